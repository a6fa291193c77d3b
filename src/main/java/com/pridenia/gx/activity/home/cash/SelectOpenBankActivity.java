/*
 * Lets the user choose a bank, a province and a city, then opens a branch search and passes the
 * chosen branch back to its own caller. onCreate reads an Audit and an optional Bank from the
 * intent, shows the Bank's names and requests the province list, plus the city list when a
 * province code is already set. Replies arrive in Success, which fills provinceList or cityList by
 * request code, and each picker is rebuilt from its list whenever its row is tapped. The shared
 * bank object collects every choice, and confirm checks the three labels before starting the
 * search with the typed keyword.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.Bank;
import com.pridenia.gx.model.SingleOptions;
import com.pridenia.gx.singlewheelview.SinglePicker;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

public class SelectOpenBankActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private LinearLayout llHead;
    private TextView tvTitle;
    private LinearLayout llBank;
    private TextView tvBankName;
    private LinearLayout llProvince;
    private TextView tvProvince;
    private LinearLayout llCity;
    private TextView tvCity;
    private EditText edtKeyword;
    private TextView tvConfirm;
    /**
     * Only read when opening the bank list screen, which receives it unchanged.
     */
    private Audit audit;

    private HttpModel<EntityList> provinceListHttpModel;
    private HttpModel<EntityList> cityListHttpModel;
    /**
     * Success assigns a new list to this field rather than filling it in place, so only a picker
     * built after the reply sees the loaded items.
     */
    private List<SingleOptions> provinceList = new ArrayList();
    private SinglePicker<SingleOptions> provincePicker;
    /**
     * Request codes passed to HttpModel.get and matched in Success to tell the province reply from
     * the city reply.
     */
    private final int PROVINCE_LIST = 1;
    private SinglePicker<SingleOptions> cityPicker;
    private List<SingleOptions> cityList = new ArrayList<>();
    private final int CITY_LIST = 2;

    /**
     * Collects the bank name, province and city as they are chosen, and is the object handed to
     * the branch search in select.
     */
    private Bank bank = new Bank();

    /**
     * The "audit" and "bank" keys must match the ones read back in onCreate.
     */
    public static Intent createIntent(Context context, Audit audit, Bank bank) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audit",audit);
        bundle.putSerializable("bank",bank);
        return new Intent(context, SelectOpenBankActivity.class).putExtras(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_open_bank, this);
        audit = (Audit) getIntent().getSerializableExtra("audit");
        // This replaces the field's default Bank. If no "bank" extra was passed the empty default
        // stays.
        Bank passedBank = (Bank) getIntent().getSerializableExtra("bank");
        if (passedBank != null) {
            bank = passedBank;
        }
        // Each list has its own HttpModel, and Success reads a reply from the model that matches
        // its request code.
        provinceListHttpModel = new HttpModel<EntityList>(EntityList.class, context);
        cityListHttpModel = new HttpModel<EntityList>(EntityList.class, context);
        // initView must come first because initData writes into the text views it looks up;
        // listeners are attached last.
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
        tvTitle.setText("开户行选择");
        llBank = findView(R.id.ll_bank);
        tvBankName = findView(R.id.tv_bank_name);
        llProvince = findView(R.id.ll_province);
        tvProvince = findView(R.id.tv_province);
        llCity = findView(R.id.ll_city);
        tvCity = findView(R.id.tv_city);
        edtKeyword = findView(R.id.edt_keyword);
        tvConfirm = findView(R.id.tv_confirm);
    }

    /**
     * Called on every tap of the province row, so the picker always wraps whatever provinceList
     * holds at that moment, with index 1 preselected and no wrap-around scrolling.
     */
    private void initProvincePicker(String title) {

        provincePicker = new SinglePicker<>(getActivity(), provinceList);
        provincePicker.setTitleText(title);
        provincePicker.setTitleTextSize(18);
        provincePicker.setTitleTextSize(18);
        provincePicker.setCancelTextSize(18);
        provincePicker.setSubmitTextSize(18);
        provincePicker.setCanceledOnTouchOutside(false);
        provincePicker.setSelectedIndex(1);
        provincePicker.setCycleDisable(true);
    }

    private void initCityPicker(String title) {

        cityPicker = new SinglePicker<>(getActivity(), cityList);
        cityPicker.setTitleText(title);
        cityPicker.setTitleTextSize(18);
        cityPicker.setCancelTextSize(18);
        cityPicker.setSubmitTextSize(18);
        cityPicker.setCanceledOnTouchOutside(false);
        cityPicker.setSelectedIndex(1);
        cityPicker.setCycleDisable(true);
    }

    @Override
    public void initData() {
        // With an empty Bank, the labels stay blank and only the province list is requested.
        if(bank!=null){
            tvBankName.setText(bank.getBankName()==null?"":bank.getBankName());
            tvProvince.setText(bank.getBankProvinceName()==null?"":bank.getBankProvinceName());
            tvCity.setText(bank.getBankCityName()==null?"":bank.getBankCityName());

        getProvinceList();
        // A Bank that already carries a province code also gets its cities loaded, so the city
        // picker works without choosing the province again.
        if (!StringUtil.isEmpty(bank.getBankProvinceCode())) {
            getCityList(bank.getBankProvinceCode());
        }
        }
    }

    public void getProvinceList() {
        provinceList.clear();
        // The old list is cleared; a picker opened before the reply arrives therefore shows no
        // rows.
        provinceListHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/provinces", PROVINCE_LIST, this);
    }

    public void getCityList(String provinceCode) {
        cityList.clear();
        // The province code goes into the path, for example code 11 gives
        // ".../provinces/11/citys".
        cityListHttpModel.get(HttpRequest.URL_BASE + "/mch/paychannel/v1/provinces/" + provinceCode + "/citys", CITY_LIST, this);
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        llBank.setOnClickListener(this);
        llProvince.setOnClickListener(this);
        llCity.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_bank:
                toActivity(SelectBankListActivity.createIntent(context,audit),REQUEST_TO_SELECT_BANK);
                break;
            case R.id.ll_province:
                // Tapping again while the picker is open does nothing, so no second picker is
                // stacked on top.
                if (provincePicker != null && provincePicker.isShowing()) {
                    return;
                }
                initProvincePicker("请选择开户省");
                provincePicker.show();
                provincePicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SingleOptions>() {
                    @Override
                    public void onItemPicked(int index, SingleOptions item) {
                        tvProvince.setText(provinceList.get(index).getName());
                        // The city label is emptied because the old city belongs to the previous
                        // province; confirm is refused until a city of the new province is picked.
                        tvCity.setText("");
                        bank.setBankProvinceName(provinceList.get(index).getName());
                        bank.setBankProvinceCode(String.valueOf(provinceList.get(index).getCode()));
                        // Loads the cities of the newly picked province, replacing cityList once
                        // the reply arrives.
                        getCityList(bank.getBankProvinceCode());
                    }
                });
                break;
            case R.id.ll_city:
                if (cityPicker != null && cityPicker.isShowing()) {
                    return;
                }
                initCityPicker("请选择开户市");
                cityPicker.show();
                cityPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<SingleOptions>() {
                    @Override
                    public void onItemPicked(int index, SingleOptions item) {
                        tvCity.setText(cityList.get(index).getName());
                        bank.setBankCityName(cityList.get(index).getName());
                        bank.setBankCityCode(String.valueOf(cityList.get(index).getCode()));
                    }
                });
                break;
            case R.id.tv_confirm:
                select();
                break;
        }
    }

    /**
     * Checks the shown labels in order bank, province, city and stops at the first empty one with
     * its own toast; the keyword is optional and only trimmed.
     */
    public void select() {
        if (StringUtil.isEmpty(tvBankName.getText().toString().trim())) {
            showShortToast(R.string.edit_bank);
            return;
        }
        if (StringUtil.isEmpty(tvProvince.getText().toString().trim())) {
            showShortToast(R.string.edit_bank_province);
            return;
        }
        if (StringUtil.isEmpty(tvCity.getText().toString().trim())) {
            showShortToast(R.string.edit_bank_city);
            return;
        }
        toActivity(SelectOpenBankListActivity.createIntent(context,bank,edtKeyword.getText().toString().trim()),REQUEST_TO_SELECT_OPEN_BANK);
    }

    /**
     * Request codes for the two screens this one opens, matched in onActivityResult.
     */
    private static final int REQUEST_TO_SELECT_BANK = 1;
    private static final int REQUEST_TO_SELECT_OPEN_BANK = 2;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as leaving with back, are ignored and the bank
        // stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_SELECT_BANK:
                    if(data!=null) {
                        // Only the bank name changes; the province and city already chosen are
                        // kept.
                        bank.setBankName(data.getStringExtra("select_bank"));
                        tvBankName.setText(data.getStringExtra("select_bank"));
                    }
                    break;
                case REQUEST_TO_SELECT_OPEN_BANK:
                    if(data!=null) {
                        // The chosen branch is passed on under the same "select_open_bank" key and
                        // this screen closes, so its caller receives the branch directly.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("select_open_bank",(Bank) data.getExtras().getSerializable("select_open_bank"));
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void Success(String url, int requestCode, EntityBase data) {
        super.Success(url, requestCode, data);

        switch (requestCode) {
            case PROVINCE_LIST:
                EntityList provinceListEntity = provinceListHttpModel.getData();
                provinceList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(provinceListEntity.getData()), new TypeToken<List<SingleOptions>>() {
                }.getType());
                break;
            case CITY_LIST:
                EntityList cityListEntity = cityListHttpModel.getData();
                cityList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(cityListEntity.getData()), new TypeToken<List<SingleOptions>>() {
                }.getType());
                break;
            default:
                break;
        }

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
