/*
 * Drives a shop-verification form. It loads the shop's saved record, the category list and the
 * province list over HTTP, lets the user pick a category, region, opening hours and up to five
 * photos, and sends everything back with a PUT. Each request goes through its own HttpModel tagged
 * with a type code, and every response comes back to Success, which switches on that code to fill
 * views or fields. Photos flow imgType → getPermission → showDialog → camera or gallery →
 * onActivityResult → uploadImageThread, and the returned URL lands in one of the food, door,
 * check, interior or bill strings that save later sends. The operate flag picks a lenient save (0)
 * or a validated next step (1), and the edit response combines it with isAdd and merchantType to
 * choose the screen that opens before this one finishes.
 */
package com.pridenia.gx.activity.home.cash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridenia.gx.R;
import com.pridenia.gx.baseModel.EntityList;
import com.pridenia.gx.baseModel.POI;
import com.pridenia.gx.http.ErrorCodeTool;
import com.pridenia.gx.http.HttpRequest;
import com.pridenia.gx.manager.HttpModel;
import com.pridenia.gx.model.Audit;
import com.pridenia.gx.model.Categorys;
import com.pridenia.gx.model.EntityImg;
import com.pridenia.gx.model.EntityShopInfoDetail;
import com.pridenia.gx.model.SingleOptions;
import com.pridenia.gx.timewheelview.CustomDatePicker;
import com.pridenia.gx.utils.ImageUtils;
import com.pridenia.gx.utils.PhotoUtils;
import com.pridenia.gx.window.BillDialog;
import com.pridenia.gx.window.CheckDialog;
import com.pridenia.gx.window.DoorDialog;
import com.pridenia.gx.window.FoodDialog;
import com.pridenia.gx.window.InDialog;
import com.pridenia.gx.window.ScaleImgDialog;
import com.pridenia.gx.window.SelectAddressDialog;
import com.pridenia.gx.window.SelectCategoryDialog;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.IErrorCodeTool;
import zuo.biao.library.model.EntityBase;
import zuo.biao.library.ui.ItemMenuDialog;
import zuo.biao.library.util.GsonUtil;
import zuo.biao.library.util.StringUtil;

/**
 * 店铺认证
 */
public class ShopLegalizeActivity extends BaseActivity implements View.OnClickListener ,SelectCategoryDialog.OnItemClick,
SelectAddressDialog.OnItemClick,DoorDialog.OnItemClick,CheckDialog.OnItemClick,InDialog.OnItemClick,BillDialog.OnItemClick,
FoodDialog.OnItemClick{
	/**
	 * Request type codes 1 to 7 are passed with each HttpModel call and come back as the type
	 * argument of Success, which switches on them, so each must stay unique.
	 */
	private final int SHOP_INFO_DETAIL = 1; //店铺基本信息
	private final int UPLOAD_IMG = 2; //上传图片
	/**
	 * Filled only by the CATEGORYS_LIST response through addAll and cleared in initData, so
	 * reloading does not pile up duplicates; handed to the category dialog each time it opens.
	 */
	private List<Categorys> categorysList = new ArrayList<>();
	private final int CATEGORYS_LIST = 3; //店铺类目列表
	private final int EDIT_SHOP_INFO = 4; //提交/编辑店铺信息

	private final int PROVINCE_LIST = 5; //省列表
	/**
	 * The province, city and district lists are replaced wholesale by their responses and pushed
	 * into the address dialog; the clear() before each request empties the old list object.
	 */
	private List<SingleOptions> provinceList = new ArrayList<>();
	private final int CITY_LIST = 6; //城市列表
	private List<SingleOptions> cityList = new ArrayList<>();
	private final int DISTRICT_LIST = 7; //区列表
	private List<SingleOptions> districtList = new ArrayList<>();

	private ImageView ivLeft,ivFoodCer,ivDoor,ivCheck,ivInterior,ivBill;
	private TextView tvTitle,tvRight,tvSave,tvNext,tvCategory,tvArea,tvStartTime,tvEndTime,tvFoodCerPre,tvReFoodCer
	,tvDoorPre,tvReDoor,tvCheckPre,tvReCheck,tvInteriorPre,tvReInterior,tvFoodCerDe,tvDoorDe,tvCheckDe,tvInteriorDe
	,tvBillPre,tvReBill,tvBillDe;
	private LinearLayout llHead,llNext,llCategory,llArea,llFood,llBill;
	private EditText edtDetailAddress,edtConnectName,edtConnectPhone,edtConnectEmail;

	/**
	 * id keys every shop-info URL; merchantType picks the category query and the screen opened
	 * after a validated submit.
	 */
	private String id,merchantType;
	/**
	 * Null unless the caller passed one; when present, its status drives the enabled state in
	 * initView and its merchant type decides whether the licence row shows.
	 */
	private Audit audit;
	/**
	 * Packs the four values under the keys that onCreate reads back, so a renamed key here must be
	 * renamed there too; is_new becomes isAdd and defaults to false when missing.
	 */
	public static Intent createIntent(Context context, String id, String merchantType,Audit audit,boolean is_new) {
		Bundle bundle = new Bundle();
        bundle.putString("id",id);
		bundle.putString("merchantType",merchantType);
		bundle.putSerializable("audit", audit);
		bundle.putBoolean("is_new",is_new);
		return new Intent(context, ShopLegalizeActivity.class).putExtras(bundle);

	}
	/**
	 * One HttpModel per request type, each built with the entity class its response parses into;
	 * Success reads the parsed result back with getData.
	 */
	private HttpModel<EntityShopInfoDetail> shopInfoDetailHttpModel;
	private HttpModel<EntityImg> uploadImgHttpModel;
	private HttpModel<EntityList> categorysListHttpModel;
	private HttpModel<EntityBase> editShopInfoHttpModel;
	private HttpModel<EntityList> provinceListHttpModel;
	private HttpModel<EntityList> cityListHttpModel;
	private HttpModel<EntityList> districtListHttpModel;
	/**
	 * Last loaded saved record, read only inside the SHOP_INFO_DETAIL branch.
	 */
	private EntityShopInfoDetail shopInfoDetail;
	/**
	 * True for a first-time submission: the edit response then shows the add message and, on a
	 * plain save, opens CashLegalizeActivity.
	 */
	private boolean isAdd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_legalize_gx, this);
		// Extras are read before initView and initData because both consult audit and
		// merchantType.
		id = getIntent().getStringExtra("id");
		merchantType = getIntent().getStringExtra("merchantType");
		audit = (Audit) getIntent().getSerializableExtra("audit");
		isAdd = getIntent().getBooleanExtra("is_new",false);

		// The models must exist before initData fires its requests.
		shopInfoDetailHttpModel = new HttpModel<>(EntityShopInfoDetail.class,context);
		uploadImgHttpModel = new HttpModel<>(EntityImg.class,context);
		categorysListHttpModel = new HttpModel<>(EntityList.class,context);
		editShopInfoHttpModel = new HttpModel<>(EntityBase.class,context);
		provinceListHttpModel = new HttpModel<>(EntityList.class,context);
		cityListHttpModel = new HttpModel<>(EntityList.class,context);
		districtListHttpModel = new HttpModel<>(EntityList.class,context);

		// Fixed file the camera writes into; every shot overwrites it, and onActivityResult reads
		// the same path back.
		mTempPhotoPath = Environment.getExternalStorageDirectory()
				+ File.separator + "photo.jpeg";

		// Order matters: initView finds views and wires the dialogs, initData starts requests
		// whose responses write into those views, and initEvent attaches click handlers.
		initView();
		initData();
		initEvent();
	}
 @Override
		public void initView() {
	     ivLeft = (ImageView) findView(R.id.iv_left);
	     ivLeft.setVisibility(View.VISIBLE);
	     llHead = (LinearLayout) findView(R.id.ll_head);
	     llHead.setBackgroundColor(getResources().getColor(R.color.white));
	     tvRight = (TextView) findView(R.id.tv_right);
	     tvRight.setText("保存");
	     tvRight.setVisibility(View.VISIBLE);
	     tvTitle = (TextView) findView(R.id.tv_head_title);
	     tvTitle.setText("店铺认证");

	     llNext = (LinearLayout) findView(R.id.ll_next); //next layout
		 tvSave = (TextView) findView(R.id.tv_save); //保存
		 tvNext = (TextView) findView(R.id.tv_next); //下一步

		 llCategory = (LinearLayout) findView(R.id.ll_category);
		 tvCategory = (TextView) findView(R.id.tv_category); //经营类目

		 llArea = (LinearLayout) findView(R.id.ll_area);
		 tvArea = (TextView) findView(R.id.tv_area); //地区
		 edtDetailAddress = (EditText) findView(R.id.edt_detail_address); //详细地址

		 llFood = (LinearLayout) findView(R.id.ll_food);
		 llBill = (LinearLayout) findView(R.id.ll_bill);

	     ivBill = (ImageView) findView(R.id.iv_bill);
	     tvBillPre = (TextView) findView(R.id.tv_bill_pre); //预览
	     tvBillDe = (TextView) findView(R.id.tv_bill_de); //说明
		 tvReBill = (TextView) findView(R.id.tv_re_bill); //重新上传

	    ivFoodCer = (ImageView) findView(R.id.iv_food_cer);
		tvFoodCerPre = (TextView) findView(R.id.tv_food_cer_pre); //预览
		tvFoodCerDe = (TextView) findView(R.id.tv_food_cer_de); //说明
		tvReFoodCer = (TextView) findView(R.id.tv_re_food_cer); //重新上传

		ivDoor = (ImageView) findView(R.id.iv_door);
		tvDoorPre = (TextView) findView(R.id.tv_door_pre); //预览
		tvDoorDe = (TextView) findView(R.id.tv_door_de); //说明
		tvReDoor = (TextView) findView(R.id.tv_re_door); //重新上传

		ivCheck = (ImageView) findView(R.id.iv_check);
		tvCheckPre = (TextView) findView(R.id.tv_check_pre); //预览
		tvCheckDe = (TextView) findView(R.id.tv_check_de); //说明
		tvReCheck = (TextView) findView(R.id.tv_re_check); //重新上传

		ivInterior = (ImageView) findView(R.id.iv_interior);
		tvInteriorPre = (TextView) findView(R.id.tv_interior_pre); //预览
		tvInteriorDe = (TextView) findView(R.id.tv_interior_de); //说明
		tvReInterior = (TextView) findView(R.id.tv_re_interior); //重新上传

		edtConnectName = (EditText) findView(R.id.edt_connect_name); //联系人
		edtConnectPhone = (EditText) findView(R.id.edt_connect_phone); //联系人电话
		edtConnectEmail = (EditText) findView(R.id.edt_connect_email); //邮箱
		tvStartTime = (TextView) findView(R.id.tv_start_time); //营业开始时间
		tvEndTime = (TextView) findView(R.id.tv_end_time); //营业结束时间

	     // Status 10 locks every editable field and hides the save/next bar, any other status
	     // unlocks them, and with no audit the layout defaults stay. The SHOP_INFO_DETAIL response
	     // later sets each photo view's enabled state again, based on whether that photo exists.
	     if (audit != null){
	     	if (audit.getStatus() == 10){
				llCategory.setEnabled(false);
				llArea.setEnabled(false);
				edtDetailAddress.setEnabled(false);
				ivBill.setEnabled(false);
				ivFoodCer.setEnabled(false);
				ivDoor.setEnabled(false);
				ivCheck.setEnabled(false);
				ivInterior.setEnabled(false);
				ivBill.setEnabled(false);
				edtConnectName.setEnabled(false);
				edtConnectPhone.setEnabled(false);
				edtConnectEmail.setEnabled(false);
				tvStartTime.setEnabled(false);
				tvEndTime.setEnabled(false);

				llNext.setVisibility(View.GONE);
			}else {
				llCategory.setEnabled(true);
				llArea.setEnabled(true);
				edtDetailAddress.setEnabled(true);
				ivBill.setEnabled(true);
				ivFoodCer.setEnabled(true);
				ivDoor.setEnabled(true);
				ivCheck.setEnabled(true);
				ivInterior.setEnabled(true);
				ivBill.setEnabled(true);
				edtConnectName.setEnabled(true);
				edtConnectPhone.setEnabled(true);
				edtConnectEmail.setEnabled(true);
				tvStartTime.setEnabled(true);
				tvEndTime.setEnabled(true);

				llNext.setVisibility(View.VISIBLE);
			}
		 }

	     //选择经营类目
	     selectCategoryDialog.setOnItemClick(this);

	     //选择地区
	     selectAddressDialog.setOnItemClick(this);

		 //选择时间
		 initDatePicker();

	     //门头照
		 doorDialog.setOnItemClick(this);
		 // The five photo guide dialogs cannot be dismissed by back press or outside touch, so
		 // they close only through their own handling.
		 doorDialog.setCancelable(false);

		 //收银台
		 checkDialog.setOnItemClick(this);
		 checkDialog.setCancelable(false);

		 //室内照
		 inDialog.setOnItemClick(this);
		 inDialog.setCancelable(false);

		 //营业执照
		 billDialog.setOnItemClick(this);
		 billDialog.setCancelable(false);

		 //食品经营许可证
		 foodDialog.setOnItemClick(this);
		 foodDialog.setCancelable(false);
		}

     /**
      * Dialog fragments are created once with the activity and reused on every open; their
      * listeners are set in initView.
      */
     SelectCategoryDialog selectCategoryDialog = new SelectCategoryDialog();
     SelectAddressDialog selectAddressDialog = new SelectAddressDialog();
     /**
      * These start as empty options so save can read codes and names before any selection; they
      * are filled from the saved record or from the address dialog's confirm.
      */
     private SingleOptions selectProvince = new SingleOptions();
     private SingleOptions selectCity = new SingleOptions();
     private SingleOptions selectDistrict = new SingleOptions();

	/**
	 * Guide dialogs opened by the tv_*_de links; each is shown only when it is not already added.
	 */
	private DoorDialog doorDialog = new DoorDialog();
	private CheckDialog checkDialog = new CheckDialog();
	private InDialog inDialog = new InDialog();
	private BillDialog billDialog = new BillDialog();
	private FoodDialog foodDialog = new FoodDialog();

    /**
     * 初始化营业时间选择器
     */
    private CustomDatePicker customDatePicker;
    /**
     * now is captured once when the activity is created and is the starting point passed to the
     * picker on every open.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private String now  = sdf.format(new Date());
    /**
     * Set by the start or end time click just before the picker opens, so the shared handler knows
     * which text view to fill.
     */
    private int WITCH_DATE = 0; //0,营业开始时间，1，营业结束时间
    private void initDatePicker() {
        // The picker range spans one day in 1930, with year, month and day hidden, so only the
        // time of day is chosen; the handler keeps the part after the space, e.g. 1930-01-01 09:30
        // gives 09:30.
        customDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

				if (WITCH_DATE == 0){
					tvStartTime.setText(time.split(" ")[1]);
				}else {
					tvEndTime.setText(time.split(" ")[1]);
				}
            }
        }, "1930-01-01 00:00", "1930-01-02 00:00");

        customDatePicker.showYear(false);
		customDatePicker.showMonthAndDayTime(false);
		customDatePicker.showSpecificTime(true);
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }
	private String mTempPhotoPath;         // 拍照临时图片
	/**
	 * Camera and gallery codes come back as requestCode in onActivityResult and must differ from
	 * each other and from REQUEST_TO_SELECT_AREA there.
	 */
	public static final int CAMERA_REQUEST_CODE = 0; // 相机拍照标神值
	public static final int GALLERY_REQUEST_CODE = 1; //相册选择标神值
     @Override
		public void initData() {
			// Cleared here because the category response appends rather than replaces.
			categorysList.clear();
	     	// The licence row is hidden for PERSONAL merchants; the audit's merchant type wins
	     	// over the intent value when an audit was passed, while the category query below
	     	// always uses the intent value.
	     	if ("PERSONAL".equals(audit != null ? audit.getMerchantType() : merchantType)){
	     		llBill.setVisibility(View.GONE);
			}else {
	     		llBill.setVisibility(View.VISIBLE);
			}
		 // These three requests go out together and can answer in any order; each response lands
		 // in its own Success branch.
		 shopInfoDetailHttpModel.get(HttpRequest.URL_BASE +"/mch/paychannel/v1/registry/mch-base-infos/"+id,SHOP_INFO_DETAIL,this);
		 categorysListHttpModel.get(HttpRequest.URL_BASE +"/mch/paychannel/v1/registry/categorys?merchantType="+merchantType,CATEGORYS_LIST,this);

		 getProvinceList();
		}

	/**
	 * Each list getter clears its list, then requests; the response replaces the list and pushes
	 * it into the address dialog.
	 */
	public  void getProvinceList(){
		provinceList.clear();
     	//获取省列表
		provinceListHttpModel.get(HttpRequest.URL_BASE +"/mch/paychannel/v1/provinces",PROVINCE_LIST,this);
	}
	/**
	 * Called by the address dialog when a province is picked, and by the detail response when the
	 * record has a province code.
	 */
	public  void getCityList(String provinceCode){
		cityList.clear();
     	//获取城市列表
		cityListHttpModel.get(HttpRequest.URL_BASE +"/mch/paychannel/v1/provinces/"+provinceCode+"/citys",CITY_LIST,this);
	}
	/**
	 * The district URL needs both codes, because districts sit under a city within a province.
	 */
	public  void getDistrictsList(String provinceCode,String cityCode){
		districtList.clear();
     	//获取区列表
		districtListHttpModel.get(HttpRequest.URL_BASE +"/mch/paychannel/v1/provinces/"+provinceCode+"/citys/"+cityCode+"/districts",DISTRICT_LIST,this);
	}

     @Override
		public void initEvent() {
		 ivLeft.setOnClickListener(this);
		 tvRight.setOnClickListener(this);
		 llCategory.setOnClickListener(this);
		 llArea.setOnClickListener(this);

		 tvStartTime.setOnClickListener(this);
		 tvEndTime.setOnClickListener(this);

		 ivBill.setOnClickListener(this);
		 tvBillPre.setOnClickListener(this);
		 tvReBill.setOnClickListener(this);

	     ivFoodCer.setOnClickListener(this);
		tvFoodCerPre.setOnClickListener(this);
		tvReFoodCer.setOnClickListener(this);
		ivDoor.setOnClickListener(this);
		tvDoorPre.setOnClickListener(this);
		tvReDoor.setOnClickListener(this);
		ivCheck.setOnClickListener(this);
		tvCheckPre.setOnClickListener(this);
		tvReCheck.setOnClickListener(this);
		ivInterior.setOnClickListener(this);
		tvInteriorPre.setOnClickListener(this);
		tvReInterior.setOnClickListener(this);
		tvSave.setOnClickListener(this);
		tvNext.setOnClickListener(this);

		 tvDoorDe.setOnClickListener(this);
		 tvCheckDe.setOnClickListener(this);
		 tvInteriorDe.setOnClickListener(this);
		 tvBillDe.setOnClickListener(this);
		 tvFoodCerDe.setOnClickListener(this);

		}
		/**
		 * Empty until the saved record or the category dialog sets it; during validation, save
		 * treats empty or "0" as not chosen.
		 */
		private String categoryId = "";
	@Override
	public void confirmClick(View view, String code, String name) {
		categoryId = code;
		tvCategory.setText(name);

    	if (name.contains("餐饮")){
    		llFood.setVisibility(View.VISIBLE);
		}else {
			llFood.setVisibility(View.GONE);
		}
	}

	@Override
	public void confirmClick(View view, SingleOptions province, SingleOptions city, SingleOptions district) {
		selectProvince = province;
		selectCity = city;
		selectDistrict = district;

        tvArea.setText(province.getName()+city.getName()+district.getName());
	}

	@Override
	public void getCity(View view, SingleOptions province) {
     getCityList(province.getCode());
	}

	@Override
	public void getDistrict(View view, SingleOptions province, SingleOptions city) {
     getDistrictsList(province.getCode(),city.getCode());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_left:
				finish();
				break;
			//保存
			case R.id.tv_save:
				// tv_save forces a lenient save; tv_right below calls save with operate left as it
				// was, which is 0 unless next was tapped earlier.
				operate = 0;
				save();
				break;
			case R.id.tv_right: //保存按钮
				save();
				break;
			//经营类目
			case R.id.ll_category:
           // The list is handed over on every open, so categories that arrive after the first open
           // still reach the dialog.
           selectCategoryDialog.updataCategory(categorysList);
				selectCategoryDialog.show(getSupportFragmentManager(),null);
				break;
			//选择地区
			case R.id.ll_area:
           selectAddressDialog.show(getSupportFragmentManager(),null);
           // The dialog is shown first, then given the names of the current selection.
           selectAddressDialog.updateMessage(selectProvince.getName(),selectCity.getName(),selectDistrict.getName());
				break;

			//营业时间：开始时间
			case R.id.tv_start_time:
				WITCH_DATE = 0;
				// Both time fields share one picker; WITCH_DATE is set first so the handler writes
				// to the right view.
				customDatePicker.show(now);
				break;
			//营业时间 结束时间
			case R.id.tv_end_time:
				WITCH_DATE = 1;
				customDatePicker.show(now);
				break;
			//1、上传食品经营许可证正面照-上传按钮
			case R.id.iv_food_cer:
				// The upload and re-upload entries for the same photo set the same imgType, so
				// both paths feed the same slot.
				imgType = 0;
				getPermission();
				break;
				//1、上传营业执照正面照-上传按钮
			case R.id.iv_bill:
				imgType = 4;
				getPermission();
				break;
			//2、上传门头照-上传按钮
			case R.id.iv_door:
				imgType = 1;
				getPermission();
				break;
			//3、上传收银台照片-上传按钮
			case R.id.iv_check:
				imgType = 2;
				getPermission();
				break;
			//4、上传室内照片-上传按钮
			case R.id.iv_interior:
				imgType = 3;
				getPermission();
				break;
			//food-预览
			case R.id.tv_food_cer_pre:
				// Preview links become visible only after their slot holds a URL, from the saved
				// record or an upload.
				scaleImgDialog.setImgStr(food);
				scaleImgDialog.show(getSupportFragmentManager(),null);
				break;
				//bill
			case R.id.tv_bill_pre:
				scaleImgDialog.setImgStr(bill);
				scaleImgDialog.show(getSupportFragmentManager(),null);
				break;
			//门头照-预览
			case R.id.tv_door_pre:
			    scaleImgDialog.setImgStr(door);
			    scaleImgDialog.show(getSupportFragmentManager(),null);
				break;
			//check-预览
			case R.id.tv_check_pre:
           scaleImgDialog.setImgStr(check);
				scaleImgDialog.show(getSupportFragmentManager(),null);
				break;
			//interior-预览 tv_interior_pre
			case R.id.tv_interior_pre:
           scaleImgDialog.setImgStr(interior);
				scaleImgDialog.show(getSupportFragmentManager(),null);
				break;
			//food-重新上传
			case R.id.tv_re_food_cer:
				imgType = 0;
				getPermission();
				break;
				//重新上传营业执照
			case R.id.tv_re_bill:
				imgType = 4;
				getPermission();
				break;
			//door-重新上传
			case R.id.tv_re_door: //门头照
				imgType = 1;
				getPermission();
				break;
			//check-重新上传
			case R.id.tv_re_check:
				imgType = 2;
				getPermission();
				break;
			//interior-重新上传 tv_re_interior
			case R.id.tv_re_interior:
				imgType = 3;
				getPermission();
				break;

			//下一步
			case R.id.tv_next:
				// Next sets operate to 1, so save validates every required field and the edit
				// response moves on to a qualification screen.
				operate = 1;
				save();
				break;

				//查看营业执照说明
			case R.id.tv_bill_de:
				// The isAdded check keeps the same fragment instance from being shown twice on a
				// quick double tap.
				if (!billDialog.isAdded()){
					billDialog.show(getSupportFragmentManager(),"");
				}
				break;
			//查看食品经营许可证说明
			case R.id.tv_food_cer_de:
				if (!foodDialog.isAdded()){
					foodDialog.show(getSupportFragmentManager(),"");
				}
				break;
			//查看门头照说明
			case R.id.tv_door_de:
				if (!doorDialog.isAdded()){
					doorDialog.show(getSupportFragmentManager(),"");
				}
				break;
			//查看收银台照说明
			case R.id.tv_check_de:
				if (!checkDialog.isAdded()){
					checkDialog.show(getSupportFragmentManager(),"");
				}
				break;

			//查看室内说明
			case R.id.tv_interior_de:
				if (!inDialog.isAdded()){
					inDialog.show(getSupportFragmentManager(),"");
				}
				break;
		}		
	}

	/**
	 * imgType picks which slot the next picked photo is for: 0 food permit, 1 door, 2 cashier, 3
	 * interior, 4 business licence. It must be set before getPermission. uploadImgType keeps it
	 * from the moment the upload is sent, so a tap on another slot in between changes nothing.
	 */
	private int imgType = 0; //0 是food，1是门头，2收银台，3是室内,4营业执照
	private int uploadImgType = 0; //上传时的图片类型，与 imgType 取值相同
	private ScaleImgDialog scaleImgDialog = new ScaleImgDialog();
	public void getPermission() {
		// All three permissions must already be held for the picker to open from here; otherwise
		// EasyPermissions asks for them with request code 0.
		String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE","android.permission.CAMERA"};
		if (EasyPermissions.hasPermissions(this, perms)) {
			showDialog();
		} else {
			EasyPermissions.requestPermissions(this, "该应用需要摄像头、读写内存权限", 0, perms);
		}
	}

	public void showDialog() {
		// Two-item menu: the camera writes to mTempPhotoPath under CAMERA_REQUEST_CODE, the
		// gallery returns under GALLERY_REQUEST_CODE, and each item dismisses the menu after
		// launching.
		final ItemMenuDialog dialog = new ItemMenuDialog();
		dialog.setCancelItem(true)
				.addItem("拍照", new ItemMenuDialog.OnMenuItemClick() {
					@Override
					public void menuItemClick(View itemView, String content) {
						PhotoUtils.openCamera(context, mTempPhotoPath, CAMERA_REQUEST_CODE);
						dialog.dismiss();
					}
				})
				.addItem("从手机相册选择", new ItemMenuDialog.OnMenuItemClick() {
					@Override
					public void menuItemClick(View itemView, String content) {
						PhotoUtils.openGallery(context, GALLERY_REQUEST_CODE);
						dialog.dismiss();
					}
				}).show(getSupportFragmentManager(),"");

		dialog.setCancelable(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode){
				//调用相机返回
				case CAMERA_REQUEST_CODE:
					File file = new File(mTempPhotoPath);
					uploadImageThread(file);

					break;
				//图库返回
				case GALLERY_REQUEST_CODE:
					Uri uri = data.getData();
					File file2 = ImageUtils.getFileByUri(uri,this);
					uploadImageThread(file2);
					break;
				// Reads a POI from the extras and fills the region code, area text and detailed
				// address from it; the address is the POI address followed by its name.
				case REQUEST_TO_SELECT_AREA: //返回到选定的城市
					if (data!=null) {
						selectedCity = (POI) data.getExtras().getSerializable("selected_address");
						regionId = selectedCity.getPcdt().getDistrictCode();
						String prov = selectedCity.getPcdt().getProvince();
						String city = selectedCity.getPcdt().getCity();
						String dist = selectedCity.getPcdt().getDistrict();

						tvArea.setText(prov+city+dist);
						edtDetailAddress.setText(selectedCity.getPoiAddress()+selectedCity.getPoiName()); //定位的地址，和搜索的结果
					}
					break;
			}
		}
	}
	/**
	 * Compared with requestCode in onActivityResult; its value 2 stays apart from the camera and
	 * gallery codes 0 and 1.
	 */
	private final static int REQUEST_TO_SELECT_AREA = 2;
	/**
	 * Set only from the POI result in onActivityResult.
	 */
	private String regionId;  //所在地区编码
	private POI selectedCity = null;

	/**
	 * Turns the file into a string with ImageUtils.bitmapToString, wraps it with
	 * HttpRequest.postImg and posts it; the URL in the response is handled by the UPLOAD_IMG
	 * branch of Success.
	 */
	public void uploadImageThread(File file) {
		String str = ImageUtils.bitmapToString(file.getPath());
		String result = HttpRequest.postImg(str);

		uploadImgType = imgType;
		uploadImgHttpModel.post(result, HttpRequest.URL_BASE +"/mch/paychannel/v1/upload/base64",UPLOAD_IMG,this);
	}
     //0保存 1下一步
	 private int operate = 0;
	/**
	 * Builds one request body from the fields and the five photo URLs and sends it with PUT to the
	 * same record URL that initData read; the reply arrives in the EDIT_SHOP_INFO branch.
	 */
	public void save(){
		// The region text from tvArea is checked; the detailed address field is what is sent as address.
		String address = tvArea.getText().toString().trim();

		String connectName = edtConnectName.getText().toString().trim();
		String connectPhone = edtConnectPhone.getText().toString().trim();
		String connectEmail = edtConnectEmail.getText().toString().trim();

		//保存的话，就随意；直接下一步就判断
		if (operate == 1){
			if (StringUtil.isEmpty(categoryId)||categoryId.equals("0")){
				showShortToast(R.string.select_category);
				return;
			}

			if (StringUtil.isEmpty(address)){
				showShortToast(R.string.edit_area);
				return;
			}

			if (StringUtil.isEmpty(door)){
				showShortToast(R.string.door_img);
				return;
			}

			if (StringUtil.isEmpty(check)){
				showShortToast(R.string.check_img);
				return;
			}

			if (StringUtil.isEmpty(interior)){
				showShortToast(R.string.interior_img);
				return;
			}

			// The food permit is required only when the shown category name contains 餐饮, matching
			// when the food row is visible.
			if (tvCategory.getText().toString().contains("餐饮")){
				if (StringUtil.isEmpty(food)){
					showShortToast(R.string.food_img);
					return;
				}
			}

			if (StringUtil.isEmpty(connectName)){
				showShortToast(R.string.edit_connect_name);
				return;
			}

			if (StringUtil.isEmpty(connectPhone)){
				showShortToast(R.string.edit_connect_phone);
				return;
			}

			// A phone needs at least 11 characters and must pass StringUtil.isPhone; a 10-digit
			// number fails on length alone.
			if (connectPhone.length()<11||!StringUtil.isPhone(connectPhone)){
				showShortToast(R.string.right_phone);
				return;
			}

			if (StringUtil.isEmpty(connectEmail)){
				showShortToast(R.string.edit_connect_email);
				return;
			}

			if (connectEmail.length()<3||!connectEmail.contains("@")||!connectEmail.contains(".")){
				showShortToast(R.string.check_email);
				return;
			}

		}

		// On a lenient save, empty fields and empty photo slots are sent as they are; region codes
		// and names come from the selected options.
		String result = HttpRequest.postEditShopInfo(id,edtDetailAddress.getText().toString().trim(),
				categoryId,connectName,connectPhone,tvStartTime.getText().toString().trim(),tvEndTime.getText().toString().trim(),
				door,check,interior,food,bill,connectEmail,
				selectProvince.getCode(),selectProvince.getName(),selectCity.getCode(),selectCity.getName(),
				selectDistrict.getCode(),selectDistrict.getName());
		editShopInfoHttpModel.put(result,HttpRequest.URL_BASE +"/mch/paychannel/v1/registry/mch-base-infos/"+id,EDIT_SHOP_INFO,this);
	}


	/**
	 * Raw list wrappers kept from the last responses; their getData is re-serialised into typed
	 * lists.
	 */
	private EntityList categorysList1;
	private EntityList provinceList1;
	private EntityList cityList1;
	private EntityList districtList1;
     @Override
	public IErrorCodeTool getErrorCodeTool() {
		return ErrorCodeTool.getInstance();
	}
	/**
	 * Photo URLs per slot, where empty means no photo yet; set by the saved record or an upload,
	 * previewed by the tv_*_pre links and sent by save.
	 */
	private String food="",door="", check="", interior="",bill = "";

	@Override
	public void Success(String url, int type, EntityBase data) {
		// The base class handles every response first, before the branch for its type runs.
		super.Success(url, type, data);
		EntityImg datas;
		 switch (type){
		 	case SHOP_INFO_DETAIL: //店铺基本信息
		 		shopInfoDetail = shopInfoDetailHttpModel.getData();
				// Null name fields become empty strings, so the joined area text never contains
				// the word null.
				tvCategory.setText(shopInfoDetail.getData().getCategoryName() == null?"":shopInfoDetail.getData().getCategoryName());
				String provinceName = shopInfoDetail.getData().getProvinceName() == null?"":shopInfoDetail.getData().getProvinceName();
				String cityName = shopInfoDetail.getData().getCityName() == null?"":shopInfoDetail.getData().getCityName();
				String districtName = shopInfoDetail.getData().getDistrictName() == null?"":shopInfoDetail.getData().getDistrictName();

				tvArea.setText(provinceName+cityName+districtName);
				edtDetailAddress.setText(shopInfoDetail.getData().getAddress() == null?"":shopInfoDetail.getData().getAddress());

			    // A present photo is stored in its slot, loaded with Glide and its image view
			    // disabled, so changes go through the re-upload link, which appears with the
			    // preview link; a missing photo shows the placeholder and keeps the image view
			    // tappable.
			    if (!StringUtil.isEmpty(shopInfoDetail.getData().getCategoryName())&&shopInfoDetail.getData().getCategoryName().contains("餐饮")){
			    	llFood.setVisibility(View.VISIBLE);

			    	if (!StringUtil.isEmpty(shopInfoDetail.getData().getFoodSafetyImg())){
						food = shopInfoDetail.getData().getFoodSafetyImg();
						Glide.with(context).load(shopInfoDetail.getData().getFoodSafetyImg()).into(ivFoodCer);

						ivFoodCer.setEnabled(false);
						tvFoodCerPre.setVisibility(View.VISIBLE);
						tvReFoodCer.setVisibility(View.VISIBLE);
					}else {
						Glide.with(context).load(R.mipmap.gx_food_cer).into(ivFoodCer);
						ivFoodCer.setEnabled(true);
						tvFoodCerPre.setVisibility(View.GONE);
						tvReFoodCer.setVisibility(View.GONE);
					}
				}else {
					llFood.setVisibility(View.GONE);
				}
				//1门头照
				if (!StringUtil.isEmpty(shopInfoDetail.getData().getDoorImg())){
					door = shopInfoDetail.getData().getDoorImg();
					Glide.with(context).load(shopInfoDetail.getData().getDoorImg()).into(ivDoor);

					ivDoor.setEnabled(false);
					tvDoorPre.setVisibility(View.VISIBLE);
					tvReDoor.setVisibility(View.VISIBLE);
				}else {
					Glide.with(context).load(R.mipmap.gx_shop_door).into(ivDoor);
					ivDoor.setEnabled(true);
					tvDoorPre.setVisibility(View.GONE);
					tvReDoor.setVisibility(View.GONE);
				}

				//收银台照
				if (!StringUtil.isEmpty(shopInfoDetail.getData().getCashierImg())){
					check = shopInfoDetail.getData().getCashierImg();
					Glide.with(context).load(shopInfoDetail.getData().getCashierImg()).into(ivCheck);

					ivCheck.setEnabled(false);
					tvCheckPre.setVisibility(View.VISIBLE);
					tvReCheck.setVisibility(View.VISIBLE);
				}else {
					Glide.with(context).load(R.mipmap.gx_check_out).into(ivCheck);
					ivCheck.setEnabled(true);
					tvCheckPre.setVisibility(View.GONE);
					tvReCheck.setVisibility(View.GONE);
				}


				//interior
				if (!StringUtil.isEmpty(shopInfoDetail.getData().getBusinessImg())){
					interior = shopInfoDetail.getData().getBusinessImg();
					Glide.with(context).load(shopInfoDetail.getData().getBusinessImg()).into(ivInterior);

					ivInterior.setEnabled(false);
					tvInteriorPre.setVisibility(View.VISIBLE);
					tvReInterior.setVisibility(View.VISIBLE);
				}else {
					Glide.with(context).load(R.mipmap.gx_interior).into(ivInterior);
					ivInterior.setEnabled(true);
					tvInteriorPre.setVisibility(View.GONE);
					tvReInterior.setVisibility(View.GONE);
				}

				//bill
				if (!StringUtil.isEmpty(shopInfoDetail.getData().getTransactionInvoiceImg())){
					bill = shopInfoDetail.getData().getTransactionInvoiceImg();
					Glide.with(context).load(shopInfoDetail.getData().getTransactionInvoiceImg()).into(ivBill);

					ivBill.setEnabled(false);
					tvBillPre.setVisibility(View.VISIBLE);
					tvReBill.setVisibility(View.VISIBLE);
				}else {
					Glide.with(context).load(R.mipmap.gx_shop_door).into(ivBill);
					ivBill.setEnabled(true);
					tvBillPre.setVisibility(View.GONE);
					tvReBill.setVisibility(View.GONE);
				}
				edtConnectName.setText(shopInfoDetail.getData().getLinkMan() == null?"":shopInfoDetail.getData().getLinkMan());
				edtConnectPhone.setText(shopInfoDetail.getData().getLinkManPhone() == null?"":shopInfoDetail.getData().getLinkManPhone());
				edtConnectEmail.setText(shopInfoDetail.getData().getLinkManEmail() == null?"":shopInfoDetail.getData().getLinkManEmail());
				tvStartTime.setText(shopInfoDetail.getData().getOpeningBegin() == null?"":shopInfoDetail.getData().getOpeningBegin());
				tvEndTime.setText(shopInfoDetail.getData().getOpeningEnd() == null?"":shopInfoDetail.getData().getOpeningEnd());

				// Taken from the record, so a save without reopening the category dialog still
				// sends the saved category.
				categoryId = shopInfoDetail.getData().getCategoryId();
				//加载省市区
				if (!StringUtil.isEmpty(shopInfoDetail.getData().getProvinceCode())){
					getCityList(shopInfoDetail.getData().getProvinceCode());
				}

				if (!StringUtil.isEmpty(shopInfoDetail.getData().getCityCode())){
					getDistrictsList(shopInfoDetail.getData().getProvinceCode(),shopInfoDetail.getData().getCityCode());
				}

				// Copied into the existing selection objects, so save resends the saved region
				// unless the user picks another.
				selectProvince.setCode(shopInfoDetail.getData().getProvinceCode());
				selectProvince.setName(shopInfoDetail.getData().getProvinceName());

				selectCity.setCode(shopInfoDetail.getData().getCityCode());
				selectCity.setName(shopInfoDetail.getData().getCityName());

				selectDistrict.setCode(shopInfoDetail.getData().getDistrictCode());
				selectDistrict.setName(shopInfoDetail.getData().getDistrictName());

				break;
			// The slot comes from uploadImgType, set when the request was made.
			case UPLOAD_IMG: //上传图片
				// Each upload writes its URL into the slot, loads the uploaded picture into the
				// image view, then disables the view and reveals the preview and re-upload links,
				// as a loaded record does.
				datas = uploadImgHttpModel.getData();
				if (uploadImgType == 0){
					food = datas.getData().getUrl();

					Glide.with(context).load(datas.getData().getUrl()).into(ivFoodCer);

					ivFoodCer.setEnabled(false);
					tvFoodCerPre.setVisibility(View.VISIBLE);
					tvReFoodCer.setVisibility(View.VISIBLE);
				}
				//门头照片
				else if (uploadImgType == 1){
					door = datas.getData().getUrl();

					Glide.with(context).load(datas.getData().getUrl()).into(ivDoor);

					ivDoor.setEnabled(false);
					tvDoorPre.setVisibility(View.VISIBLE);
					tvReDoor.setVisibility(View.VISIBLE);
				}
				//check
				else if (uploadImgType == 2){
					check = datas.getData().getUrl();


					Glide.with(context).load(datas.getData().getUrl()).into(ivCheck);

					ivCheck.setEnabled(false);
					tvCheckPre.setVisibility(View.VISIBLE);
					tvReCheck.setVisibility(View.VISIBLE);
				}
				//interior
				else if (uploadImgType == 3){
					interior = datas.getData().getUrl();

					Glide.with(context).load(datas.getData().getUrl()).into(ivInterior);

					ivInterior.setEnabled(false);
					tvInteriorPre.setVisibility(View.VISIBLE);
					tvReInterior.setVisibility(View.VISIBLE);
				//bill
				}else if (uploadImgType == 4){
					bill = datas.getData().getUrl();

					Glide.with(context).load(datas.getData().getUrl()).into(ivBill);

					ivBill.setEnabled(false);
					tvBillPre.setVisibility(View.VISIBLE);
					tvReBill.setVisibility(View.VISIBLE);
				}
				break;
		 	case CATEGORYS_LIST: //店铺类目列表
		 		categorysList1 = categorysListHttpModel.getData();
				// The generic data goes to JSON and back through a TypeToken to become typed
				// Categorys, then is appended to categorysList.
				List<Categorys> categorys = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(categorysList1.getData()), new TypeToken<List<Categorys>>() {
				}.getType());
		 		categorysList.addAll(categorys);
				break;
				case EDIT_SHOP_INFO: //提交/编辑店铺信息
					// The toast depends on isAdd. A first-time plain save opens
					// CashLegalizeActivity; a next step opens the screen for PERSONAL,
					// PERSONAL_COMMERCIAL or ENTERPRISE, and any other type opens nothing.
					if (isAdd) {
						showShortToast(R.string.add_succeed);

						if (operate == 0){
							toActivity(CashLegalizeActivity.createIntent(context, id,merchantType,audit));
						}
					}else {
						showShortToast(R.string.edit_success);
					}

					if (operate == 1){// 0,保存 1,下一步
						if (merchantType.equals("PERSONAL")){
							toActivity(PersonalBankQualificationActivity.createIntent(context,id,merchantType,audit,isAdd,0,"next"));
						}else  if (merchantType.equals("PERSONAL_COMMERCIAL")){
							toActivity(UnitIdCardQualificationActivity.createIntent(context,id,merchantType,audit,isAdd));
						}else if (merchantType.equals("ENTERPRISE")){
							toActivity(CompanyIdCardQualificationActivity.createIntent(context,id,merchantType,audit,isAdd));
						}
					}

					// This screen finishes after every successful edit, so going back from the
					// next screen does not return here.
					this.finish();
					break;
					case PROVINCE_LIST:
						// Each list response replaces its field and is pushed into the address
						// dialog at once.
						provinceList1 = provinceListHttpModel.getData();
						provinceList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(provinceList1.getData()), new TypeToken<List<SingleOptions>>() {
						}.getType());
						selectAddressDialog.updataProvince(provinceList);
						break;
					case CITY_LIST:
						cityList1 = cityListHttpModel.getData();
						cityList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(cityList1.getData()), new TypeToken<List<SingleOptions>>() {
						}.getType());
						selectAddressDialog.updataCity(cityList);
						break;
					case DISTRICT_LIST:
						districtList1 = districtListHttpModel.getData();
						districtList = GsonUtil.getGson().fromJson(GsonUtil.getGson().toJson(districtList1.getData()), new TypeToken<List<SingleOptions>>() {
						}.getType());
						selectAddressDialog.updataDistrict(districtList);
						break;
		 }
		}

	@Override
	public Activity getActivity() {
		return this;
	}
}
