/*
 * Creates, edits or deletes one store account, chosen by the employeeId extra: the value "new"
 * means add mode, and any other value is an account id whose details are fetched and shown.
 * onCreate builds four HttpModel instances and then runs initView, initData and initEvent in that
 * order, because initData and initEvent use views that initView looks up. Successful network
 * replies come back through Success, keyed by a request-id constant. Picks made on the assistant
 * and manager picker screens come back through onActivityResult and are kept in membersList,
 * selectManager and managerId. save() sends these along with the form fields and the role chosen
 * on the radio group.
 */
package com.pridenia.gx.activity.home.employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.pridenia.gx.R;
import com.pridenia.gx.application.DemoApplication;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpManager;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.EntityEmployee;
import com.pridenia.gx.model.Members;
import com.pridenia.gx.utils.DataTransform;
import com.pridenia.gx.widget.AutoLineFeedLayout;
import com.pridenia.gx.window.GeneralDialog;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.util.StringUtil;

public class EditEmployeeActivity extends BaseActivity implements View.OnClickListener, GeneralDialog.OnItemClick, RadioGroup.OnCheckedChangeListener {
    /**
     * Request ids passed to the HttpModel calls and matched in the switch in Success.
     */
    private final int ADD_EMPLOYEE = 1;
    private final int EDIT_EMPLOYEE = 2;
    private final int DELETE_EMPLOYEE = 3;
    private final int EMPLOYEE_DETAIL = 4;
    /**
     * Request codes given to toActivity and matched in onActivityResult.
     */
    private final static int REQUEST_TO_SELECT_MEMBER = 1;
    private final static int REQUEST_TO_SELECT_MANAGER = 2;

    private ImageView ivLeft;
    private LinearLayout llHead;
    private LinearLayout llSelectAssistant;
    private LinearLayout llSelectManager;
    private LinearLayout llSetManager;
    private EditText edtName;
    private EditText edtPhone;
    private TextView tvSave;
    private Switch swAdmin;
    private TextView tvMember;
    private AutoLineFeedLayout alMembers;
    private RadioGroup radioGroup;
    private RadioButton rbManager;
    private RadioButton rbAssistant;
    private TextView tvManager;
    private TextView tvTitle;
    private TextView tvDelete;
    private LinearLayout llyt_role;

    private HttpModel<EntityBase> addEmployeeHttpModel;
    private HttpModel<EntityBase> editEmployeeHttpModel;
    private HttpModel<EntityBase> deleteEmployeeHttpModel;
    private HttpModel<EntityEmployee> employeeDetailHttpModel;
    /**
     * Members under this account when its role is manager. The list is filled from the detail
     * response or the assistant picker, shrunk by the chip delete buttons, and sent as ids on
     * save.
     */
    private List<Members> membersList = new ArrayList<>();


    /**
     * The argument becomes the employeeId extra; pass "new" to open the screen in add mode.
     */
    public static Intent createIntent(Context context, String teamId) {
        return new Intent(context, EditEmployeeActivity.class).putExtra("employeeId", teamId);
    }

    /**
     * Overwritten in onCreate by the extra. initView and initData call equals on it, so a missing
     * extra (null) would throw there.
     */
    private String employeeId = "";
    /**
     * Role sent on save, set to "manager" or "member" by the radio group or the detail response.
     * It also chooses which toast text save() shows for an empty field.
     */
    private String role = "manager";
    /**
     * Stays null unless the detail response or the manager picker sets it, and is passed to
     * postEditEmployee as is.
     */
    private String managerId = null;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_employee, this);

        employeeId = getIntent().getStringExtra("employeeId");
        addEmployeeHttpModel = new HttpModel<>(EntityBase.class, context);
        editEmployeeHttpModel = new HttpModel<>(EntityBase.class, context);
        deleteEmployeeHttpModel = new HttpModel<>(EntityBase.class, context);
        employeeDetailHttpModel = new HttpModel<>(EntityEmployee.class, context);
        initView();
        initData();
        initEvent();
    }

    /**
     * Rebuilds every chip from membersList. Each delete button captures its own index, and because
     * the whole row is rebuilt after each removal, the remaining chips get fresh indexes. For
     * example, deleting index 0 of [A, B] leaves [B], which is redrawn as index 0.
     */
    public void refreshMembers() {

        // Guards against a call made before initView has found the layout.
        if (alMembers == null) {
            return;
        }

        alMembers.removeAllViews();
        List<TextView> textViews = new ArrayList<>();

        for (int i = 0; i < membersList.size(); i++) {
            // Inflated without a parent, then added at position i so the chips keep list order.
            View view = LayoutInflater.from(context).inflate(R.layout.list_al_select_assistant, null);
            TextView tv_assistantName = view.findViewById(R.id.btn);
            ImageView iv_delete = view.findViewById(R.id.iv_delete);
            tv_assistantName.setText(membersList.get(i).getName());
            tv_assistantName.setTag(i);
            textViews.add(tv_assistantName);
            final int index = i;
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    membersList.remove(index);
                    refreshMembers();
                    // Hides the chip layout once the last member is removed.
                    if (membersList.size() == 0) {
                        alMembers.setVisibility(View.GONE);
                    } else {
                        alMembers.setVisibility(View.VISIBLE);
                    }
                }
            });
            alMembers.addView(view, i);
        }

        // The tvMember prompt text shows only while no member is selected.
        if (membersList.size() > 0) {
            tvMember.setText("");
        } else {
            tvMember.setText("请选择下级店员");
        }
    }

    /**
     * Confirmation dialog for delete. Its buttons reach confirmClick and cancelClick because
     * initView registers this activity as its listener.
     */
    private GeneralDialog generalDialog = new GeneralDialog();

    @Override
    public void initView() {
        ivLeft = findView(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        llHead = findView(R.id.ll_head);
        llHead.setBackgroundColor(getResources().getColor(R.color.white));
        radioGroup = findView(R.id.rg);
        radioGroup.setOnCheckedChangeListener(this);
        rbManager = findView(R.id.rb_manager);
        rbAssistant = findView(R.id.rb_assistant);
        tvTitle = findView(R.id.tv_head_title);
        tvManager = findView(R.id.tv_manager);
        tvDelete = findView(R.id.tv_delete);
        tvSave = findView(R.id.tv_save);
        llyt_role = findView(R.id.llyt_role);
        // Title and delete button depend on the mode. The delete button can still be hidden later
        // if the detail response marks the account as admin.
        if (employeeId.equals("new")) {
            tvTitle.setText("新增员工");
            tvDelete.setVisibility(View.GONE);
        } else {
            tvTitle.setText("编辑员工");
            tvDelete.setVisibility(View.VISIBLE);
        }
        llSelectAssistant = findView(R.id.ll_select_assistant);
        llSelectManager = findView(R.id.ll_select_manager);
        llSetManager = findView(R.id.ll_set_manager);
        edtName = findView(R.id.edt_name);
        DemoApplication.getInstance().setEditTextInhibitInputSpeChat(edtName, 10);
        edtPhone = findView(R.id.edt_phone);
        alMembers = findView(R.id.al);
        swAdmin = findView(R.id.sw_admin);
        tvSave = findView(R.id.tv_save);
        tvMember = findView(R.id.tv_member);
        generalDialog.setOnItemClick(this);
    }

    /**
     * Manager handed to the manager picker. initData presets it to a placeholder entry with id
     * "new", and the picker's result replaces it.
     */
    Members selectManager = new Members();

    @Override
    public void initData() {
        selectManager.setName("暂不指派");
        selectManager.setId("new");

        // Details are fetched only for an existing account; the reply fills the form in the
        // EMPLOYEE_DETAIL branch of Success.
        if (!employeeId.equals("new")) {
            employeeDetailHttpModel.get(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts/" + employeeId, EMPLOYEE_DETAIL, this);
        }
        // The admin-switch row is shown only when the signed-in user's role is owner.
        if (HttpManager.getInstance().getRole().equals("owner")) {
            llSetManager.setVisibility(View.VISIBLE);
        } else {
            llSetManager.setVisibility(View.GONE);
        }
        // For a signed-in manager, both the manager picker and the role group are hidden, so role
        // keeps its default unless the detail response changes it.
        if (HttpManager.getInstance().getRole().equals("manager")) {
            llSelectManager.setVisibility(View.GONE);
            llyt_role.setVisibility(View.GONE);
        }
    }

    @Override
    public void initEvent() {
        ivLeft.setOnClickListener(this);
        llSelectAssistant.setOnClickListener(this);
        llSelectManager.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSave.setOnClickListener(this);
    }

    @Override
    public IErrorCodeTool getErrorCodeTool() {
        return ErrorCodeTool.getInstance();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_select_assistant:
                // Passes the account id and the current membersList; the picker's answer returns
                // under "select_member".
                toActivity(SelectAssistantListActivity.createIntent(context, employeeId, membersList), REQUEST_TO_SELECT_MEMBER);
                break;
            case R.id.ll_select_manager:
                toActivity(SelectManagerListActivity.createIntent(context, selectManager), REQUEST_TO_SELECT_MANAGER);
                break;
            case R.id.tv_delete:
                // The delete_employee string is used as a format with the trimmed name. Confirming
                // the dialog leads to confirmClick.
                String format = getResources().getString(R.string.delete_employee);
                String result = String.format(format, edtName.getText().toString().trim());
                generalDialog.setTitle(result);
                generalDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    @Override
    public void confirmClick(View view) {
        // Sends DELETE for this account; on success the DELETE_EMPLOYEE branch shows a toast and
        // closes the screen.
        deleteEmployeeHttpModel.delete(HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts/" + employeeId, DELETE_EMPLOYEE, this);
    }

    @Override
    public void cancelClick(View view) {

    }

    /**
     * Checks the name, then checks that the phone is non-empty, then checks its format, and stops
     * at the first failure with a toast. Only then does it build the request body.
     */
    public void save() {
        String name = edtName.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            if (role.equals("manager")) {
                showShortToast(R.string.edit_name);
            } else {
                showShortToast(R.string.edit_name1);
            }
            return;
        }

        String phone = edtPhone.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            if (role.equals("manager")) {
                showShortToast(R.string.edit_mobile);
            } else {
                showShortToast(R.string.edit_mobile1);
            }
            return;
        }
        // The phone needs at least 11 characters and must pass StringUtil.isPhone. For example, a
        // 10-digit number is rejected by the length test before isPhone is reached.
        if (phone.length() < 11 || !StringUtil.isPhone(phone)) {
            showShortToast(R.string.right_phone);
            return;
        }

        // managerId may still be null here; member ids come from membersList through
        // DataTransform.
        String parmas = HttpRequest.postEditEmployee(
                employeeId,
                name,
                phone,
                role,
                swAdmin.isChecked(),
                managerId,
                DataTransform.getSelectMemberId(membersList)
        );

        // "new" POSTs to the account collection, and any other id PUTs to that account's URL. Both
        // calls carry ADD_EMPLOYEE as request id, so either success reaches that branch of
        // Success.
        if (employeeId.equals("new")) {
            addEmployeeHttpModel.post(parmas, HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts", ADD_EMPLOYEE, this);
        } else {
            editEmployeeHttpModel.put(parmas, HttpRequest.URL_BASE + "/mch/store/v1/stores/" + HttpManager.getInstance().getStoreId() + "/store-accounts/" + employeeId, ADD_EMPLOYEE, this);
        }
    }

    @Override
    public void Success(String url, int requestId, EntityBase entityBase) {
        // Calls the base class first so BaseActivity still handles the reply before the branch
        // below.
        super.Success(url, requestId, entityBase);
        switch (requestId) {
            case ADD_EMPLOYEE:
                showShortToast(R.string.save_succeed);
                finish();
                break;
            case EDIT_EMPLOYEE:
                showShortToast(R.string.save_succeed);
                finish();
                break;
            case DELETE_EMPLOYEE:
                showShortToast(R.string.delete_succeed);
                finish();
                break;
            case EMPLOYEE_DETAIL:
                EntityEmployee entityEmployee = employeeDetailHttpModel.getData();
                // A null name, mobile or manager name is shown as empty text.
                managerId = entityEmployee.getData().getManagerId();
                edtName.setText(entityEmployee.getData().getName() == null ? "" : entityEmployee.getData().getName());
                edtPhone.setText(entityEmployee.getData().getMobile() == null ? "" : entityEmployee.getData().getMobile());
                tvManager.setText(entityEmployee.getData().getManagerName() == null ? "" : entityEmployee.getData().getManagerName());
                role = entityEmployee.getData().getRole();
                // Calling setChecked on a button in the group also fires onCheckedChanged, which
                // sets role and these same visibilities again. A role other than manager or member
                // leaves the radio group and rows untouched.
                if (entityEmployee.getData().getRole().equals("manager")) {
                    rbManager.setChecked(true);
                    llSelectAssistant.setVisibility(View.VISIBLE);
                    llSelectManager.setVisibility(View.GONE);
                    edtName.setHint("请输入店长姓名");
                    edtPhone.setHint("请输入店长手机号");
                } else if (entityEmployee.getData().getRole().equals("member")) {
                    rbAssistant.setChecked(true);
                    llSelectAssistant.setVisibility(View.GONE);
                    llSelectManager.setVisibility(View.VISIBLE);
                    edtName.setHint("请输入员工姓名");
                    edtPhone.setHint("请输入员工手机号");
                }
                swAdmin.setChecked(entityEmployee.getData().isIfAdmin());

                // Detail members are appended to membersList with addAll, not swapped in, before
                // the chips are redrawn.
                if (entityEmployee.getData().getRole().equals("manager")) {
                    alMembers.setVisibility(View.VISIBLE);
                    membersList.addAll(entityEmployee.getData().getMembers());
                    refreshMembers();
                }

                // The delete button is hidden for admin accounts, which overrides the choice made
                // in initView.
                if (entityEmployee.getData().isIfAdmin()) {
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        switch (checkId) {
            case R.id.rb_manager:
                role = "manager";
                llSelectAssistant.setVisibility(View.VISIBLE);
                llSelectManager.setVisibility(View.GONE);
                alMembers.setVisibility(View.VISIBLE);
                edtName.setHint("请输入店长姓名");
                edtPhone.setHint("请输入店长手机号");
                break;
            case R.id.rb_assistant:
                role = "member";
                llSelectAssistant.setVisibility(View.GONE);
                llSelectManager.setVisibility(View.VISIBLE);
                alMembers.setVisibility(View.GONE);
                edtName.setHint("请输入员工姓名");
                edtPhone.setHint("请输入员工手机号");
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every field unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TO_SELECT_MEMBER:
                if (data != null) {
                    // The list from the picker replaces membersList, and entries with id "new" are
                    // dropped. The i-- rechecks the slot that the next element shifts into. For
                    // example, [A, new, new, B] loses index 1, i steps back to 0, the loop then
                    // sees the second "new" at index 1, and the list ends as [A, B].
                    membersList = (List<Members>) data.getExtras().getSerializable("select_member");
                    for (int i = 0; i < membersList.size(); i++) {
                        if (membersList.get(i).getId().equals("new")) {
                            membersList.remove(i);
                            i--;
                        }
                    }
                    alMembers.setVisibility(View.VISIBLE);
                    refreshMembers();
                }
                break;
            case REQUEST_TO_SELECT_MANAGER:
                if (data != null) {
                    // The picked manager's id becomes managerId, including the placeholder id
                    // "new" if that entry comes back.
                    selectManager = (Members) data.getExtras().getSerializable("select_manager");
                    tvManager.setText(selectManager.getName());
                    managerId = selectManager.getId();
                }
                break;
        }
    }
}
