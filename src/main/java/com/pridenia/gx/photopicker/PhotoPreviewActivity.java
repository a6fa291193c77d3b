/*
 * Shows a swipeable pager over image paths or URLs passed in the intent, with a one-based position
 * title and a delete action for the visible image. onCreate drops placeholder entries and maps the
 * requested index onto the filtered list before it wires views, adapter and listeners. The
 * activity and its inner adapter share the photos list, so each deletion edits it and makes the
 * pager rebuild its pages. Every exit goes through finish, which hands back the remaining list.
 */
package com.pridenia.gx.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;

import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;

/**
 * 图片预览: 左右滑动查看已选图片(本地路径或网址), 可删除当前一张。
 * 返回时带 "preview_result": 删除后剩下的图片(不含 "000000" 占位)。
 */
public class PhotoPreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private static final String PLACEHOLDER = "000000";

    private ImageView ivLeft;
    private TextView tvTitle, tvRight;
    private ViewPager viewPager;

    private ArrayList<String> photos = new ArrayList<>();
    private PreviewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview, this);

        ArrayList<String> paths = getIntent().getStringArrayListExtra("extra_photos");
        int current = getIntent().getIntExtra("extra_current_item", 0);
        // Counts the kept photos that come before the requested index, which turns an index into
        // the raw extra into an index into photos. For example, with [a, placeholder, b, c] and
        // current 2, start ends at 1, which is b. A current that lands on a placeholder selects
        // the next real photo.
        int start = 0;
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                if (PLACEHOLDER.equals(paths.get(i))) {
                    continue;
                }
                if (i < current) {
                    start++;
                }
                photos.add(paths.get(i));
            }
        }

        initView();
        initData();
        initEvent();
        // Clamps to the last page, or to 0 when every entry was a placeholder. The title is then
        // set directly rather than left to a page-change callback.
        viewPager.setCurrentItem(Math.min(start, Math.max(photos.size() - 1, 0)));
        updateTitle();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        tvTitle = findView(R.id.tv_head_title);
        tvRight = findView(R.id.tv_right);
        viewPager = findView(R.id.vp_photos);
        tvRight.setText(R.string.photo_preview_delete);
    }

    @Override
    public void initData() {
        adapter = new PreviewAdapter();
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                if (photos.isEmpty()) {
                    return;
                }
                // Removes the image at the pager's current position. If this empties the list, the
                // activity ends and still returns the now-empty list as its result.
                photos.remove(viewPager.getCurrentItem());
                if (photos.isEmpty()) {
                    finish();
                    return;
                }
                // Rebinds the pager to the shorter list. The title is refreshed after this, so the
                // count reflects the deletion.
                adapter.notifyDataSetChanged();
                updateTitle();
                break;
        }
    }

    private void updateTitle() {
        tvTitle.setText(photos.isEmpty() ? "" : (viewPager.getCurrentItem() + 1) + "/" + photos.size());
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("preview_result", photos);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView that Glide fills from the path or URL at that position.
            // The view itself is returned as the page key, which isViewFromObject matches by
            // identity and destroyItem removes.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(context).load(photos.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后让所有页重建
            return POSITION_NONE;
        }
    }
}
