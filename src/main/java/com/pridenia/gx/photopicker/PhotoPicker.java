/*
 * Compound view that shows image paths in a grid. The trailing placeholder entry opens a
 * multi-select picker, and any other entry opens a preview; both are launched for a result from
 * the hosting Activity. loadAdapter clears and refills the same list object GridAdapter2 was built
 * with, then notifies the adapter. The grid changes only when the host passes returned paths back
 * through requestCameraCallback or loadAdapter.
 */
package com.pridenia.gx.photopicker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pridenia.gx.R;
import com.pridenia.gx.adapter.my.GridAdapter2;
import com.pridenia.gx.photopicker.intent.PhotoPickerIntent;
import com.pridenia.gx.photopicker.intent.PhotoPreviewIntent;
import com.pridenia.gx.widget.MyGridView;

import java.util.ArrayList;

import org.json.JSONArray;

public class PhotoPicker extends LinearLayout {
    private String TAG = PhotoPicker.class.getSimpleName();

    /**
     * Request codes for the picker and preview launches, which the hosting Activity's
     * onActivityResult receives.
     */
    private static final int REQUEST_CAMERA_CODE = 19;
    private static final int REQUEST_PREVIEW_CODE = 20;

    private View rootView;
    private MyGridView gridView;
    private GridAdapter2 gridAdapter;

    private Context context;


    /**
     * Cap on selected photos, 9 unless the layout attribute overrides it; once the list reaches
     * the cap, no placeholder is added.
     */
    private int maxTotal = 9;

    private ArrayList<String> imagePaths = new ArrayList<String>();

    public PhotoPicker(Context context) {
        super(context, null);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PhotoPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PhotoPicker);
        if (a != null) {
            // Reads the first attribute of the PhotoPicker styleable, falling back to 9. recycle
            // hands the TypedArray back for reuse, so it must come after the read.
            maxTotal = a.getInteger(0, 9);
            a.recycle();
        }
        init();
    }

    public interface OnItemClick {
        void DetailClick(View view, int position);

        void DeleteClick(View view, int position);
    }

    public OnItemClick mOnItemClick;

    public void setOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }


    public void setEnableByStatus(boolean isStauts) {
        if (isStauts) {
            gridView.setEnabled(true);
        } else {
            gridView.setEnabled(false);
        }
    }

    private void init() {
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_photo_picker, this);

        gridView = (MyGridView) rootView.findViewById(R.id.gridView);
        // 获取屏幕相关的信息
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Integer division gives the screen width in whole inches. For example, 1080 px at 480 dpi
        // gives 2, which is raised to 3, while 1440 px at 320 dpi gives 4 columns.
        int nums = dm.widthPixels / dm.densityDpi;
        if (nums < 3) {
            nums = 3; //最少三列
        }
        gridView.setNumColumns(nums);

        // "000000" 为添加照片的占位项
        imagePaths.add("000000");
        gridAdapter = new GridAdapter2(imagePaths, context);
        gridView.setAdapter(gridAdapter);

        gridAdapter.setOnItemClick(new GridAdapter2.OnItemClick() {
            @Override
            public void DetailClick(View view, int position) {
                // The listener is called first, without a null check, so setOnItemClick must run
                // before any tap. The context must also be an Activity for the launch casts below.
                mOnItemClick.DetailClick(view, position);
                //拍照功能
                if ("000000".equals(imagePaths.get(position))) {
                    PhotoPickerIntent intent = new PhotoPickerIntent(PhotoPicker.this.context);
                    intent.setSelectModel(SelectModel.MULTI);
                    intent.setShowCarema(true); // 是否显示拍照
                    intent.setMaxTotal(maxTotal); // 最多选择照片数量
                    intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
                    ((Activity) PhotoPicker.this.context).startActivityForResult(intent, REQUEST_CAMERA_CODE);
                } else { //预览功能
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(PhotoPicker.this.context);
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    ((Activity) PhotoPicker.this.context).startActivityForResult(intent, REQUEST_PREVIEW_CODE);

                }
            }

            @Override
            public void DeleteClick(View v, int position) {
                mOnItemClick.DeleteClick(v, position);
            }
        });

    }

    public void requestCameraCallback(ArrayList<String> list) {
        Log.d(TAG, "list: list = [" + list.size());
        loadAdapter(list);
    }

    public void loadAdapter(ArrayList<String> paths) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }

        // This changes the caller's list. remove drops only the first placeholder, then one
        // placeholder is appended while fewer than maxTotal paths remain. With maxTotal 9, three
        // paths show four cells, and nine paths show nine cells with no add entry.
        if (paths.contains("000000")) {
            paths.remove("000000");
        }

        if (paths.size() < maxTotal) {
            paths.add("000000");
        }
        imagePaths.addAll(paths);
        gridAdapter.notifyDataSetChanged();
        // Any exception while building the JSON log line is caught and printed, so logging never
        // stops the update.
        try {
            Log.e("--", (new JSONArray(imagePaths)).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
