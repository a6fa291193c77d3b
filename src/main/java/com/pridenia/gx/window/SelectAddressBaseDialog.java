/*
 * A bottom-sheet region picker with three levels, generic over the item type T. Three tabs and
 * three RecyclerViews share one layout, and showLevel makes only one list and its underline
 * visible. Adapters from subclasses call onPicked on row taps. Picking a province clears the lower
 * lists and calls getCity, picking a city calls getDistrict, and picking a district dismisses and
 * calls confirm. The caller answers each request by passing results to updataCity or
 * updataDistrict, which copy them into the lists the adapters hold.
 */
package com.pridenia.gx.window;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenia.gx.R;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.util.StringUtil;

/**
 * 省/市/区三级地区选择（底部弹框），SelectAddressDialog 与 SelectAddressRegDialog 共用，只是数据模型不同。
 * 选省后请求市（getCity），选市后请求区（getDistrict），选区后确认并关闭。
 */
public abstract class SelectAddressBaseDialog<T> extends DialogFragment implements View.OnClickListener {

    private TextView tv1 , tv2 , tv3;
    private View line1 , line2 , line3;
    private RecyclerView rl1 , rl2 , rl3;
    private RecyclerView.Adapter adapter1 , adapter2 , adapter3;
    /**
     * The adapters keep these list instances, so the lists are final and are only cleared and
     * refilled, never replaced.
     */
    private final List<T> list1 = new ArrayList<>();
    private final List<T> list2 = new ArrayList<>();
    private final List<T> list3 = new ArrayList<>();
    /**
     * Current picks. city resets when a new province is chosen, and onPicked ignores deeper levels
     * until the higher ones are set.
     */
    private T province , city;
    /**
     * Tab captions from updateMessage, applied only when the view is built or while it exists.
     */
    private String provinceName , cityName , districtName;

    /** 建列表适配器，行点击时调用 onPicked(level, v, position) */
    protected abstract RecyclerView.Adapter createAdapter(List<T> items, int level);

    /**
     * level says which name to return when one model carries all three names, as in
     * SelectAddressRegDialog.
     */
    protected abstract String getName(T item, int level);

    /**
     * Called after a province pick; the implementation returns cities through updataCity.
     */
    protected abstract void getCity(View v, T province);

    /**
     * Called after a city pick; districts come back through updataDistrict.
     */
    protected abstract void getDistrict(View v, T province, T city);

    protected abstract void confirm(View v, T province, T city, T district);

    /**
     * 回显当前所选的省市区名称，可在弹框视图创建前调用。
     */
    public void updateMessage(String provinceName, String cityName, String districtName) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.districtName = districtName;
        // tv1 is set only in initView, so before that the names wait in fields for initView's
        // applyMessage.
        if(tv1!=null){
            applyMessage();
        }
    }

    public void updataProvince(List<T> list) {
        update(list1, adapter1, list);
    }

    public void updataCity(List<T> list) {
        update(list2, adapter2, list);
    }

    public void updataDistrict(List<T> list) {
        update(list3, adapter3, list);
    }

    /**
     * Works before the view exists: adapter is then null and the data waits in the list. A null
     * list empties that level.
     */
    private void update(List<T> target, RecyclerView.Adapter adapter, List<T> list) {
        // 调用方每次传入新的列表对象，复制到适配器自己的列表
        target.clear();
        if(list != null){
            target.addAll(list);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NoTitleDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_address, null, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    /**
     * Unlike the other dialogs there is no transparent background; BOTTOM gravity with full width
     * anchors it to the screen's bottom edge.
     */
    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0.3f;//灰度
            lp.gravity = Gravity.BOTTOM; //位置
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;//高度
            window.setAttributes(lp);
        }
    }

    private void initView(View view) {
        tv1 = (TextView)view.findViewById(R.id.tv_1);
        tv1.setOnClickListener(this);
        tv2 = (TextView)view.findViewById(R.id.tv_2);
        tv2.setOnClickListener(this);
        tv3 = (TextView)view.findViewById(R.id.tv_3);
        tv3.setOnClickListener(this);
        line1 = view.findViewById(R.id.line_1);
        line2 = view.findViewById(R.id.line_2);
        line3 = view.findViewById(R.id.line_3);
        rl1 = (RecyclerView)view.findViewById(R.id.rl_1);
        rl2 = (RecyclerView)view.findViewById(R.id.rl_2);
        rl3 = (RecyclerView)view.findViewById(R.id.rl_3);
        // Levels 0, 1 and 2 are province, city and district; the adapter passes the level back
        // through onPicked.
        adapter1 = initList(rl1, list1, 0);
        adapter2 = initList(rl2, list2, 1);
        adapter3 = initList(rl3, list3, 2);
        // applyMessage always ends at level 0, so the province list shows first even when names
        // were filled in beforehand.
        applyMessage();
    }

    private RecyclerView.Adapter initList(RecyclerView rl, List<T> list, int level) {
        rl.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerView.Adapter adapter = createAdapter(list, level);
        rl.setAdapter(adapter);
        return adapter;
    }

    private void applyMessage() {
        // Example: updateMessage("A", "B", null) shows tab one "A" and tab two "B" and hides tab
        // three; an empty province name shows "请选择".
        tv1.setText(StringUtil.isEmpty(provinceName) ? "请选择" : provinceName);
        tv2.setText(cityName);
        tv2.setVisibility(StringUtil.isEmpty(cityName) ? View.GONE : View.VISIBLE);
        tv3.setText(districtName);
        tv3.setVisibility(StringUtil.isEmpty(districtName) ? View.GONE : View.VISIBLE);
        showLevel(0);
    }

    private void showLevel(int level) {
        rl1.setVisibility(level == 0 ? View.VISIBLE : View.GONE);
        rl2.setVisibility(level == 1 ? View.VISIBLE : View.GONE);
        rl3.setVisibility(level == 2 ? View.VISIBLE : View.GONE);
        // Underlines use INVISIBLE rather than GONE, so each tab keeps its height; lists use GONE
        // to free the space.
        line1.setVisibility(level == 0 ? View.VISIBLE : View.INVISIBLE);
        line2.setVisibility(level == 1 ? View.VISIBLE : View.INVISIBLE);
        line3.setVisibility(level == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 列表行点击
     */
    protected void onPicked(int level, View v, int position) {
        switch (level){
            case 0:
                province = list1.get(position);
                // A new province cancels the old city, so a stale city can't be confirmed with the
                // new province.
                city = null;
                tv1.setText(getName(province, 0));
                tv2.setText("请选择");
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.GONE);
                // Clears the lower lists at once, so old cities and districts are not shown while
                // getCity's answer is pending.
                update(list2, adapter2, null);
                update(list3, adapter3, null);
                showLevel(1);
                getCity(v, province);
                break;
            case 1:
                // A city row tapped before any province pick in this instance is ignored.
                if(province == null){
                    return;
                }
                city = list2.get(position);
                tv2.setText(getName(city, 1));
                tv3.setText("请选择");
                tv3.setVisibility(View.VISIBLE);
                update(list3, adapter3, null);
                showLevel(2);
                getDistrict(v, province, city);
                break;
            case 2:
                // A district needs both higher picks; the district itself is not stored and goes
                // straight to confirm.
                if(province == null || city == null){
                    return;
                }
                T district = list3.get(position);
                tv3.setText(getName(district, 2));
                // Dismisses before confirm, so the callback runs with the dialog already closing.
                dismiss();
                confirm(v, province, city, district);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs only switch which list is visible and do not clear picks; picking a province again
        // goes back through onPicked case 0.
        switch (v.getId()){
            case R.id.tv_1:
                showLevel(0);
                break;
            case R.id.tv_2:
                showLevel(1);
                break;
            case R.id.tv_3:
                showLevel(2);
                break;
        }
    }
}
