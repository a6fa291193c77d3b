/*
 * Builds a bottom tab bar whose tabs map by index to fragments sharing one container. Each
 * fragment is added once under tag tab0 or tab1 and then only shown or hidden, never replaced, so
 * it keeps its views and state while the user switches. mTitles, both icon arrays and fragments
 * must keep the same length and order, because initView and selectTab index them together. Tab
 * taps reach selectTab through the listener set in initEvent.
 */
package com.pridenia.gx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridenia.gx.R;
import com.pridenia.gx.activity.home.HomeFragment;
import com.pridenia.gx.activity.my.MyFragment;
import com.pridenia.gx.entity.TabEntity;
import com.pridenia.gx.http.ErrorCodeTool;

import java.util.ArrayList;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;

/**
 * 主界面：首页和我的两个tab
 */
public class MainActivity extends BaseActivity {

    private final String[] mTitles = {"首页", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.gx_home_white, R.mipmap.gx_my_white};
    private int[] mIconSelectIds = {
            R.mipmap.gx_home_orange, R.mipmap.gx_my_orange};
    /**
     * Filled in initView in tab order and handed to the tab layout.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private CommonTabLayout commonTabLayout;
    /**
     * Tab index i maps to fragments[i].
     */
    private Fragment[] fragments;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main, this);

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        commonTabLayout = findView(R.id.tab_layout);
        // Fresh instances come first and are swapped for any fragment the manager restored after
        // recreation.
        fragments = new Fragment[]{HomeFragment.createInstance(), MyFragment.createInstance()};
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the fragment manager has already re-added the old fragments, so
            // finding them by tag reuses them instead of adding duplicates.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                ft.add(R.id.fl_content, fragments[i], "tab" + i);
            }
            // Tab 0 is shown and the rest hidden on every start, recreation included.
            if (i > 0) {
                ft.hide(fragments[i]);
            } else {
                ft.show(fragments[i]);
            }
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        ft.commit();
        commonTabLayout.setTabData(mTabEntities);
    }

    /**显示第position个tab
     */
    private void selectTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Example: position 1 shows fragments[1] and hides fragments[0].
            if (i == position) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectTab(position);
            }

            // Tapping the current tab again does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }
}
