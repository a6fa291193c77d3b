/*
 * Lets the user pick gallery images from a grid. onCreate reads the intent options into
 * showCamera, maxCount and selectedList; then initView, initData and initEvent build the grid,
 * fill imageList from the media store newest first, and hook up taps. selectedList is the shared
 * state: onItemClick toggles entries, the adapter numbers each cell from it, and returnResult
 * hands it back. A photo taken from the camera cell is appended and returned at once, with no done
 * tap.
 */
package com.pridenia.gx.photopicker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.http.ErrorCodeTool;

import java.io.File;
import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;

/**
 * 相册选图: 网格列出手机里的图片, 多选(最多 max_select_count 张), 可带拍照项。
 * 返回 "select_result": 传入的已选列表(去掉 "000000" 占位, 网络图片原样保留)加上新选的本地路径。
 */
public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String PLACEHOLDER = "000000";
    private static final int REQUEST_TAKE_PHOTO = 1;

    private ImageView ivLeft;
    private TextView tvTitle, tvRight;
    private GridView gridView;

    private boolean showCamera;
    private int maxCount;
    /**
     * Order matters here: an entry's index plus one is the number drawn on its cell, and the list
     * is returned in this order.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    /**
     * This list holds gallery file paths only; when showCamera is set, grid positions run one
     * ahead of these indexes.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private PhotoGridAdapter adapter;
    /**
     * Media store row that the camera writes into; it survives activity recreation through
     * onSaveInstanceState.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select, this);
        if (savedInstanceState != null) {
            // Restored first so that a camera result arriving after the activity was recreated
            // still finds its row.
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }

        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", false);
        maxCount = intent.getIntExtra("max_select_count", 9);
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_result");
        // Nulls and marker entries are skipped, but duplicates stay and the total is not capped,
        // so once maxCount is reached every new pick is refused. A default that is not a gallery
        // path has no cell, so it counts toward the limit but cannot be deselected here.
        if (defaults != null) {
            for (String path : defaults) {
                if (path != null && !PLACEHOLDER.equals(path)) {
                    selectedList.add(path);
                }
            }
        }

        // initView must run before initData, because initData uses the adapter and tvRight that
        // initView assigns.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        tvTitle = findView(R.id.tv_head_title);
        tvRight = findView(R.id.tv_right);
        gridView = findView(R.id.gv_photos);

        tvTitle.setText(R.string.photo_picker_title);
        adapter = new PhotoGridAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        imageList.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped, so at load time each cell
                // points at an existing file.
                if (path != null && new File(path).exists()) {
                    imageList.add(path);
                }
            }
        } catch (SecurityException e) {
            // Without storage permission the query throws, so the list usually stays empty and
            // only the camera cell, if enabled, remains.
            showShortToast(R.string.photo_picker_no_permission);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                returnResult();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When showCamera is set, position 0 is the camera cell. It is refused at the limit
        // because a taken photo gets added to the selection.
        if (showCamera && position == 0) {
            if (selectedList.size() >= maxCount) {
                showShortToast(getString(R.string.photo_picker_max, maxCount));
                return;
            }
            takePhoto();
            return;
        }
        // This toggles the path: a selected one is removed at any count, and a new one is added
        // only below maxCount. With maxCount 9 and 9 picked, tapping a picked cell drops the count
        // to 8, and tapping any other cell shows the limit toast.
        String path = adapter.getItem(position);
        if (selectedList.contains(path)) {
            selectedList.remove(path);
        } else if (selectedList.size() >= maxCount) {
            showShortToast(getString(R.string.photo_picker_max, maxCount));
            return;
        } else {
            selectedList.add(path);
        }
        // The redraw renumbers cells: removing the first of three picks turns the others' numbers
        // 2 and 3 into 1 and 2.
        adapter.notifyDataSetChanged();
        updateDone();
    }

    /**
     * 拍照: 先在媒体库里建一条记录, 相机把照片写进去, 回来后从记录里读出文件路径
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            showShortToast(R.string.photo_picker_no_camera);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts an empty image row and keeps its uri; if the capture is cancelled,
        // onActivityResult deletes the row again.
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null) {
            showShortToast(R.string.photo_picker_no_camera);
            return;
        }
        // With this extra, the camera writes the full picture into that row instead of returning
        // it in the result.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes and any result that has no pending camera row.
        if (requestCode != REQUEST_TAKE_PHOTO || cameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // On success the new path is appended and the picker closes at once, returning the
            // whole selection. If no path can be read, nothing is added and the picker stays open.
            String path = getPath(cameraUri);
            if (path != null) {
                selectedList.add(path);
                returnResult();
            }
        } else {
            // A cancelled or failed capture removes the empty row, so no blank image is left
            // behind.
            getContentResolver().delete(cameraUri, null, null);
        }
        cameraUri = null;
    }

    private String getPath(Uri uri) {
        // Reads the file path of the single row, returning null when the cursor or the row is
        // missing; the cursor is closed either way.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void updateDone() {
        tvRight.setText(getString(R.string.photo_picker_done, selectedList.size(), maxCount));
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    /**
     * Reads imageList, selectedList and showCamera from the activity directly, so any change to
     * them needs notifyDataSetChanged to show.
     */
    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageList.size() + (showCamera ? 1 : 0);
        }

        @Override
        public String getItem(int position) {
            // Shifts past the camera cell, so with showCamera set, position 3 maps to imageList
            // index 2. Position 0 must not be passed in that case, because index -1 throws.
            return imageList.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_select, parent, false);
            }
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            TextView tvCheck = (TextView) convertView.findViewById(R.id.tv_check);
            if (showCamera && position == 0) {
                Glide.with(context).load(R.mipmap.camera).into(ivPhoto);
                tvCheck.setVisibility(View.GONE);
            } else {
                String path = getItem(position);
                Glide.with(context).load(path).into(ivPhoto);
                tvCheck.setVisibility(View.VISIBLE);
                tvCheck.setSelected(selectedList.contains(path));
                // Picked cells show their 1-based place in selectedList, so with [a, b, c] cell b
                // reads 2; unpicked cells show empty text.
                tvCheck.setText(selectedList.contains(path) ? String.valueOf(selectedList.indexOf(path) + 1) : "");
            }
            return convertView;
        }
    }
}
