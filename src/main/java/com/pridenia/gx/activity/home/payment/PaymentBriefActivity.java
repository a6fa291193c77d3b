/*
 * Hosts two swipeable tabs, a payment list (PaymentFragment) and the e-card list (ECardFragment),
 * in a ViewPager kept in step with a CommonTabLayout header. onCreate runs initView, which builds
 * the fragments, tab entries and pager adapter and then links tabs and pages in tabLayout.
 * initEvent then hooks up the back and search buttons. The current tab index, shared by both
 * widgets, also decides which search screen the search button opens.
 */
package com.pridenia.gx.activity.home.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridenia.gx.R;
import com.pridenia.gx.adapter.SlidingPagerAdapter;
import com.pridenia.gx.entity.TabEntity;
import com.pridenia.gx.http.ErrorCodeTool;

import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;

/**
 * 收款记录
 */
public class PaymentBriefActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llHead;
    private TextView tvTitle;
    private LinearLayout llSearch;
    private ImageView ivLeft;

    private SlidingPagerAdapter mViewPagerAdapter;

    private CommonTabLayout commonTabLayout;
    private ViewPager mViewPager;
    /**
     * Pager pages in tab order: index 0 is payments and index 1 is e-card, matching mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles, selected icons and unselected icons are parallel arrays read by the same index when
     * mTabEntities is built, so they must keep the same length and order.
     */
    private final String[] mTitles = {"收款记录", "e卡支付"};

    //另一种设置icon
    private int[] mIconUnselectIds = {
            R.mipmap.gx_home_white, R.mipmap.gx_my_white};
    private int[] mIconSelectIds = {
            R.mipmap.gx_home_orange, R.mipmap.gx_my_orange};
    /**
     * One CustomTabEntity per tab, fed to the tab layout in tabLayout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int type = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, PaymentBriefActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_brief_gx, this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        tvTitle = findView(R.id.tv_head_title);
        tvTitle.setText("收款记录");
        llSearch = findView(R.id.ll_search);
        commonTabLayout = findView(R.id.tl_7);
        mViewPager = findView(R.id.viewPager);


        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any fragments still held from an earlier setup are removed and the transaction run at
        // once, so the manager no longer holds them when the new adapter adds its own; on the
        // first call the list is empty and this is skipped.
        if (mFragments.size() > 0) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : mFragments) {
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        mFragments.clear();


        PaymentFragment paymentFragment = new PaymentFragment();
        ECardFragment eCardFragment = new ECardFragment();

        mFragments.add(paymentFragment);
        mFragments.add(eCardFragment);

        // One entry per title: i = 0 gives 收款记录 with the gx_home icons, and i = 1 gives e卡支付 with
        // the gx_my icons.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter = null;
        }
        mViewPagerAdapter = new SlidingPagerAdapter(fragmentManager, mFragments, mTitles, context);
        // With two pages and an offscreen limit of 2, both fragments stay attached, so
        // ECardFragment loads its first page before its tab is shown.
        mViewPager.setAdapter(mViewPagerAdapter);
        //设置 预加载页面数量
        mViewPager.setOffscreenPageLimit(2);
        tabLayout();
    }

    private void tabLayout() {
        commonTabLayout.setTabData(mTabEntities);
        // The two listeners mirror each other: tapping a tab moves the pager and swiping the pager
        // moves the tab, which keeps getCurrentTab matching the visible page.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        commonTabLayout.setIndicatorAnimEnable(false);

        // Starts on tab 0, the page the ViewPager shows by default.
        commonTabLayout.setCurrentTab(0);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        llSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_search:
                // The search target follows the current tab: index 0 opens payment search, and any
                // other index opens e-card search.
                if (commonTabLayout.getCurrentTab() == 0) {
                    toActivity(SearchPaymentActivity.createIntent(context));
                } else {
                    toActivity(SearchEcardActivity.createIntent(context));
                }

                break;
        }
    }

    @Override
    public Activity getActivity() {
        return PaymentBriefActivity.this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase result) {
        super.Success(url, requestCode, result);
    }
}
