/*
 * Backs a grid of image thumbnails from a list of path strings, using the BaseAdapter pattern of
 * reusing convertView with a ViewHolder kept in its tag. The entry "000000" is drawn as the camera
 * icon with no delete button, and a null entry is drawn as an error image. Any other entry is
 * loaded by Glide as a path. Each cell sends an image tap to DetailClick and a delete-button tap
 * to DeleteClick. Both read the adapter's callback at tap time, so setOnItemClick can be called at
 * any point.
 */
package com.pridenia.gx.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;

import java.util.ArrayList;

public class GridAdapter2 extends BaseAdapter {
    private OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public interface OnItemClick {
        void DetailClick(View view, int postion);
        void DeleteClick(View view, int postion);
    }

    private Context activity;
    private ArrayList<String> listUrls;
    private LayoutInflater inflater;

    public GridAdapter2(ArrayList<String> listUrls, Context activity) {
        this.listUrls = listUrls;
        this.activity = activity;
        // Removes the last entry from the caller's own list when it holds exactly 10 entries, so
        // 10 entries display as 9; a null list throws here.
        if (listUrls.size() == 10) {
            listUrls.remove(listUrls.size() - 1);
        }
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return listUrls.size();
    }

    @Override
    public String getItem(int position) {
        return listUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // The click handlers below do not read the holder's stored callback; they use the
            // adapter field.
            holder = new ViewHolder(mOnItemClick);
            convertView = inflater.inflate(R.layout.item_image, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.imageView);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = listUrls.get(position);
        // "000000" marks the add-photo slot
        if ("000000".equals(path)) {
            Glide.with(activity).load(R.mipmap.camera)
                    .into(holder.image);
            // Hidden here and shown again in the other branch, since a reused cell may have drawn
            // either kind of entry before.
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            if (path != null) {
                Glide.with(activity).load(path)
                        .into(holder.image);
            } else {
                Glide.with(activity).load(R.mipmap.default_error)
                        .into(holder.image);
            }
        }
        // Listeners are replaced on every call because a reused cell now stands for a different
        // position.
        holder.image.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.DetailClick(v, position);
                }
            }
        }));
        holder.ivDelete.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.DeleteClick(v, position);
                }
            }
        }));

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        ImageView ivDelete;

        private OnItemClick mOnItemClick;

        public ViewHolder(OnItemClick mOnItemClick) {
            this.mOnItemClick = mOnItemClick;
        }

    }
}
