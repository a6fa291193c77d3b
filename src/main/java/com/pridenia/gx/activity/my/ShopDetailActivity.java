/*
 * Shows the current store's details on a read-only screen and offers an edit button. onCreate
 * inflates the layout, creates the HTTP model and wires views and click listeners. onResume issues
 * the GET for the store named by HttpManager's store id, so the data is fetched after the first
 * onCreate and again every time the screen comes back to the foreground, for example after
 * returning from EditShopActivity. The reply reaches Success under SHOP_DETAIL. It fills the text
 * fields, loads the logo with rounded corners, refills photoList and notifies the three-column
 * photo grid.
 */
package com.pridenia.gx.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.my.PhotoThreeAdapter;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityShopDetail;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

/**
 * 店铺详情Activity
 *
 */
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener{
    public static Intent createIntent(Context context) {
        return new Intent(context, ShopDetailActivity.class);
    }
    /**
     * Created in onCreate; Success reads the parsed reply through getData() rather than from the
     * data argument.
     */
    private HttpModel<EntityShopDetail> shopDetailHttpModel;
    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvRight;
    private TextView tvTitle;
    private ImageView ivDoor;
    private TextView tvShopName;
    private TextView tvCategory;
    private TextView tvConnectPhone;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvArea;
    private TextView tvDetailAddress;
    private TextView tvIntroduction;
    private RecyclerView rclPhoto;
    private PhotoThreeAdapter photoThreeAdapter;
    /**
     * Handed to the grid adapter in initView, then emptied and refilled on each successful detail
     * reply.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Request code passed to get and matched in Success to route this reply.
     */
    private final int SHOP_DETAIL = 1;

    /**
     * The load lives here instead of onCreate, so each resume refetches and edits made elsewhere
     * show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_gx,this);
        shopDetailHttpModel = new HttpModel<>(EntityShopDetail.class, context);
        initView();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvRight = findView(R.id.tv_right);
        tvRight.setText("编辑");
        tvRight.setVisibility(View.VISIBLE);
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("店铺信息");
        ivDoor = findView(R.id.iv_door);
        tvShopName = findView(R.id.tv_shop_name);
        tvCategory = findView(R.id.tv_category);
        tvConnectPhone = findView(R.id.tv_connect_phone);
        tvStartTime = findView(R.id.tv_start_time);
        tvEndTime = findView(R.id.tv_end_time);
        tvArea = findView(R.id.tv_area);
        tvDetailAddress = findView(R.id.tv_detail_address);
        tvIntroduction = findView(R.id.tv_introduction);
        rclPhoto = findView(R.id.rcl_photo);
        // Disabling nested scrolling leaves scroll gestures to the enclosing layout instead of the
        // photo grid.
        rclPhoto.setHasFixedSize(true);
        rclPhoto.setNestedScrollingEnabled(false);
        // Three photos per row.
        rclPhoto.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        photoThreeAdapter = new PhotoThreeAdapter(photoList);
        rclPhoto.setAdapter(photoThreeAdapter);
    }

    @Override
    public void initData() {
        // The store id is appended directly to the path, so the request always targets the store
        // HttpManager currently holds.
        String url = HttpRequest.URL_BASE + "/mch/store/v2/stores/" + HttpManager.getInstance().getStoreId();
        shopDetailHttpModel.get(url,SHOP_DETAIL,this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                toActivity(EditShopActivity.createIntent(context));
                break;
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int type, EntityBase data) {
        super.Success(url, type, data);
        switch (type){
            case SHOP_DETAIL:
                // Clearing first makes repeated loads, one per resume, replace the images instead
                // of appending to them.
                photoList.clear();
                EntityShopDetail data1 = shopDetailHttpModel.getData();
                // The reply can arrive after the screen has closed, and then no view is touched.
                if (!isAlive()){
                    return;
                }
                // An empty or missing logo skips loading, so ivDoor keeps its layout default or
                // the previously loaded logo.
                if (!StringUtil.isEmpty(data1.getData().getLogo())){
                    // RoundedCornersTransformation(8, 0, ALL) rounds all four corners with radius
                    // 8 and no margin.
                    Glide.with(context)
                            .load(data1.getData().getLogo())
                            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(8, 0, RoundedCornersTransformation.CornerType.ALL)))
                            .into(ivDoor);
                }
                // Each null field is shown as an empty string.
                tvShopName.setText(data1.getData().getName() == null ? "" : data1.getData().getName());
                tvCategory.setText(data1.getData().getCategoryName() == null ? "":data1.getData().getCategoryName());
                tvConnectPhone.setText(data1.getData().getMobile() == null ? "" : data1.getData().getMobile());
                tvStartTime.setText(data1.getData().getOpeningBegin() == null ? "" : data1.getData().getOpeningBegin());
                tvEndTime.setText(data1.getData().getOpeningEnd() == null ? "" : data1.getData().getOpeningEnd());
                tvArea.setText(data1.getData().getRegionName() == null ? "" : data1.getData().getRegionName());
                tvDetailAddress.setText(data1.getData().getAddress() == null ? "" : data1.getData().getAddress());
                tvIntroduction.setText(data1.getData().getMemo() == null ? "" : data1.getData().getMemo());
                // addAll needs a non-null collection, so getDetailImgs must return a list,
                // possibly empty.
                photoList.addAll(data1.getData().getDetailImgs());
                photoThreeAdapter.notifyDataSetChanged();

                break;
        }
    }
    /**
     * Returns this activity for the base class's use.
     */
    @Override
    public Activity getActivity() {
        return ShopDetailActivity.this;
    }
}
