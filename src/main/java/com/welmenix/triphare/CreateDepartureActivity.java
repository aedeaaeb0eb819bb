/*
 * Drives the screen for composing a trip post in one of two modes: date (isDate true) or companion
 * (false). The form collects free text with an optional label, a destination, a start place
 * (companion mode only), a time, up to nine images and a broadcast position. initView wraps the
 * image ListView with a header form and a footer button. Images and the broadcast position come
 * back through onActivityResult; label and places arrive through the Otto-subscribed
 * onLabelChangeEvent and onGetLocationEvent. After each change, canUpload decides whether the
 * complete button is enabled. On complete, getDepartureParams flattens the form into a map for
 * UploadBackgroundService; cancel and back go through backAction, which asks before discarding a
 * non-empty form.
 */
package com.welmenix.triphare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.CreateDepartureAdapter;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.model.AddLocationModel;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.otto.LocationEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.service.UploadBackgroundService;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.BubbleDialog;
import com.welmenix.views.ResizeLayout;
import com.welmenix.views.TriphareEditText;
import com.welmenix.views.date.MyDateDialog;
import com.welmenix.views.date.WheelMain;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CreateDepartureShowKeyboardClickListener;
import unnamed.CreateDepartureTimeClickListener;
import unnamed.CreateDepartureNoOpClickListener;
import unnamed.CreateDepartureLabelHandler;
import unnamed.CreateDepartureTextWatcher;
import unnamed.CreateDepartureFocusAnalyticsListener;
import unnamed.CreateDepartureResizeListener;
import unnamed.CreateDepartureNoOpFocusListener;
import unnamed.CreateDepartureLabelClickListener;
import unnamed.CreateDepartureBubbleHandler;
import unnamed.CreateDepartureSaveDialogListener;
import unnamed.CreateDepartureCancelDialogListener;

/**
 * 创建约伴
 */
@ContentView(R.layout.activity_create_departure)
@SuppressLint("NewApi")
public class CreateDepartureActivity extends BaseActivity implements View.OnClickListener,CreateDepartureAdapter.CreateDepartureAdapterDelegate {
	@ViewInject(R.id.create_departure_help_layout)private LinearLayout helpLayout;
	@ViewInject(R.id.create_departure_help_layout2)private LinearLayout helpLayout2;
	@ViewInject(R.id.create_departure_resize_layout) private ResizeLayout resizeLayout;// 监听输入键盘的出现与影藏
	@ViewInject(R.id.create_departure_content_list)private ListView contentList;//内容
	@ViewInject(R.id.create_departure_topbar_cancel)private TextView topbarCancel;// 取消
	@ViewInject(R.id.create_departure_topbar_title)private TextView topbarTitle;// 顶部title
	@ViewInject(R.id.create_departure_topbar_complete)private TextView topbarComplete;// 完成
	@ViewInject(R.id.create_departure_bottombar_albums_layout)private LinearLayout albumsLayout;// 相册
	@ViewInject(R.id.create_departure_bottombar_albums)private ImageView albumsIcon;
	@ViewInject(R.id.create_departure_bottombar_label_layout)private LinearLayout labelLayout;// 标签
	@ViewInject(R.id.create_departure_bottombar_label)private ImageView labelIcon;
	@ViewInject(R.id.create_departure_bottombar_location_layout)private LinearLayout locationLayout;// 地点地址
	@ViewInject(R.id.create_departure_bottombar_location)private ImageView locationIcon;
	@ViewInject(R.id.create_departure_bottombar_location_text)private TextView locationText;
	
	/**
	 * The views from here to addImageButton are not injected; initView finds them in the inflated
	 * header and footer, so they stay null until initView has run.
	 */
	private ImageView userIcon = null;
	private TriphareEditText contentText = null;//内容
	private LinearLayout tabLayout = null;
	private TextView tab1 = null;
	private TextView tab2 = null;
	
	private LinearLayout startLayout = null;
	private TextView startText = null;//起始地
	private View endLine = null;
	private TextView endTitle = null;
	private LinearLayout endLayout = null;
	private TextView endText = null;//目标地址
	
	private LinearLayout outsetDateLayout = null;//出发时间
	private TextView outsetDateTitle = null;
	private TextView outsetDateText = null;
	
	private LinearLayout addImageButton = null;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult acts only on PHOTO_DATA and
	 * LOCATION_SET_DATA.
	 */
	public static final int PHOTO_DATA = 1;//多图选择器
	public static final int START_SET_DATA = 2;//出发地址
	public static final int END_SET_DATA = 3;// 目的地址
	public static final int LOCATION_SET_DATA = 4;// 位置、广播
	public static final int ADD_LABEL_DATA = 5;// 加标签
	
	/**
	 * Values for showPaoPao's type argument, each choosing a bubble's anchor and text.
	 */
	public static final int PAOPAO_LABEL = 0;// 提气泡
	public static final int PAOPAO_PHOTO = 1;// 添加照片气泡
	public static final int PAOPAO_INFORM = 2;// 通知气泡
	
	private View timePickerView = null;
	private WheelMain wheelMain = null;
	private MyDateDialog myDateDialog = null;
	
	/**
	 * Adapter over imageList; both must be changed together and followed by notifyDataSetChanged
	 * so the list redraws.
	 */
	public CreateDepartureAdapter cdia = null;
	/**
	 * Declared as List but always created as an ArrayList, which the image selector call relies on
	 * when it casts it to ArrayList.
	 */
	public List<String> imageList = new ArrayList<String>();
	/**
	 * Null until a place is chosen; canUpload and getDepartureParams treat null as no destination.
	 */
	public PositionModel endLocationInfor = null;//结束位置
	public PositionModel startLocationInfor = null;//开始位置
	
	/**
	 * Broadcast position chosen by the user, or null; when null, getDepartureParams falls back to
	 * myLocationLableInfor.
	 */
	public AddLocationModel locationLableInfor = null;//广播信息
	/**
	 * Built in initView from the stored GPS address and coordinates (empty string and 0 when
	 * absent). It supplies the default broadcast text and position.
	 */
	public AddLocationModel myLocationLableInfor = null;
	
	public boolean isDate = true;//true为约会，false为结伴
	
	public static final int TYPE_DEFAULT = 1;//新建
	public static final int TYPE_DRAFT = 2;//草稿
	
	/**
	 * One-shot flags: each bubble is shown at most once, and opening the matching picker clears
	 * the flag so the bubble is never shown afterwards.
	 */
	public boolean showLocationBubble = true;
	public boolean showPhotoBubble = true;
	
	public LabelModel labelInfor = null;
	
	/**
	 * Set to 2 before opening the start-place picker and to 3 before the end-place picker.
	 * onGetLocationEvent uses it to decide which field the incoming position fills; -1 means
	 * neither.
	 */
	public int clickLocation = -1;
	/**
	 * Created lazily in backAction and reused, with its title, message and buttons reset on every
	 * use.
	 */
	public YesOrNoDialog.Builder abuilder = null;
	/**
	 * Static accessors that hand out private views to code holding an instance of this activity.
	 */
	public static ListView getContentList(CreateDepartureActivity activity) {
		return activity.contentList;
	}
	public static WheelMain getWheelMain(CreateDepartureActivity activity) {
		return activity.wheelMain;
	}
	public static TextView getOutsetDateText(CreateDepartureActivity activity) {
		return activity.outsetDateText;
	}
	
	public static LinearLayout getHelpLayout(CreateDepartureActivity activity) {
		return activity.helpLayout;
	}
	public static LinearLayout getHelpLayout2(CreateDepartureActivity activity) {
		return activity.helpLayout2;
	}
	public static TriphareEditText getContentText(CreateDepartureActivity activity) {
		return activity.contentText;
	}
	public static ImageView getLabelIcon(CreateDepartureActivity activity) {
		return activity.labelIcon;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		// If the intent carries no extras, bundle is null and the getSerializable call throws. The
		// empty catch swallows this and both fields stay null, so the screen opens blank.
		Bundle bundle = getIntent().getExtras();
		try {
			labelInfor = (LabelModel)bundle.getSerializable("create_label");//创建标签
			endLocationInfor = (PositionModel)bundle.getSerializable("location");
		} catch (Exception e) {
		}
		// The adapter must exist before initView, which attaches it to contentList.
		cdia = new CreateDepartureAdapter(CreateDepartureActivity.this,imageList);
		initView();
	}
	public void initView(){
		// isDate is still true here, so the first title and destination caption are always those
		// of date mode.
		topbarTitle.setText(isDate?"想 约会":"想 结伴");
		
		//底部导航条
		topbarComplete.setOnClickListener(this);//导航条
		topbarCancel.setOnClickListener(this);
		albumsLayout.setOnClickListener(this);
		labelLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view1 = layoutInflater.inflate(R.layout.view_create_departrue_header, null);
		View view3 = layoutInflater.inflate(R.layout.view_create_departrue_footer, null);
		
		// Header and footer are added before setAdapter, the order ListView has long required for
		// header and footer views.
		contentList.addHeaderView(view1);
		contentList.addFooterView(view3);
		contentList.setAdapter(cdia);
		
		userIcon = (ImageView)view1.findViewById(R.id.create_departrue_user_icon);// 用户头像
		contentText = (TriphareEditText)view1.findViewById(R.id.create_departrue_editor_content_text);// 内容
		
		tabLayout = (LinearLayout)view1.findViewById(R.id.create_departure_tab_layout);
		tab1 = (TextView)view1.findViewById(R.id.create_departure_tab1);// 约会
		tab2 = (TextView)view1.findViewById(R.id.create_departure_tab2);// 结伴
		
		startLayout = (LinearLayout)view1.findViewById(R.id.create_departure_infor_start_layout);// 出发地
		startText = (TextView)view1.findViewById(R.id.create_departure_infor_start_text);
		endLine = view1.findViewById(R.id.create_departure_infor_end_line);
		endLayout = (LinearLayout)view1.findViewById(R.id.create_departure_infor_end_layout);// 目的地
		endTitle = (TextView)view1.findViewById(R.id.create_departure_infor_end_title);// 目的地
		endText = (TextView)view1.findViewById(R.id.create_departure_infor_end_text);// 目的地
		
		outsetDateLayout = (LinearLayout)view1.findViewById(R.id.create_departure_infor_outset_date_layout);// 出发时间
		outsetDateTitle = (TextView)view1.findViewById(R.id.create_departure_infor_outset_date_title);// 出发时间
		outsetDateText = (TextView)view1.findViewById(R.id.create_departure_infor_outset_date_text);// 出发时间
		
		addImageButton = (LinearLayout)view3.findViewById(R.id.create_departure_add_image_button);// 添加图片
		
		endTitle.setText(isDate?" 约会地点":" 目的地");
		//事件
		CreateDepartureShowKeyboardClickListener cdak = new CreateDepartureShowKeyboardClickListener(CreateDepartureActivity.this);
		// One listener instance is shared by the header, the footer and the avatar.
		view1.setOnClickListener(cdak);
		view3.setOnClickListener(cdak);
		userIcon.setOnClickListener(cdak);
		
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		
		startLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
		outsetDateLayout.setOnClickListener(this);
		
		addImageButton.setOnClickListener(this);
		
		contentText.addTextChangedListener(new CreateDepartureTextWatcher(this));
		contentText.setOnFocusChangeListener(new CreateDepartureFocusAnalyticsListener(this));
		
		resizeLayout.setOnResizeListener(new CreateDepartureResizeListener(this));
		contentText.setOnFocusChangeListener(new CreateDepartureNoOpFocusListener(this));
		
		// Avatar path comes from preferences; an empty default is passed straight to the image
		// loader.
		String imgPath = SPUtils.getString(CreateDepartureActivity.this,SPUtils.PERSIONINFO_ICONPATH,"");
		ImageLoaderHelper.GetInstance().display(userIcon,imgPath,BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		
		// The title "[位置]" is the marker onActivityResult tests to tell a plain position label
		// from a named place.
		myLocationLableInfor = new AddLocationModel();
		myLocationLableInfor.setTitle("[位置]");
		myLocationLableInfor.setAddress(SPUtils.getString(CreateDepartureActivity.this, SPUtils.GPS_ADDRES, ""));
		myLocationLableInfor.setLatitude(SPUtils.getFloat(CreateDepartureActivity.this, SPUtils.GPS_LATITUDE, 0));
		myLocationLableInfor.setLongitude(SPUtils.getFloat(CreateDepartureActivity.this, SPUtils.GPS_LONGITUDE, 0));
		
		String myLocation = myLocationLableInfor.getAddress().length()>0?myLocationLableInfor.getAddress():"";
		locationText.setText(myLocation);
		locationIcon.setImageResource(R.drawable.create_departrue_broadcast);
		
		timePickerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		wheelMain = new WheelMain(timePickerView,true);
		contentText.setOnClickTriphareEditTextLabelListener(new CreateDepartureLabelClickListener(this));
		
		// Placeholder text depends on mode. When a destination came in through the intent, it is
		// shown as city name, colon, place name, in dark text.
		String endAddress = isDate?"添加约会地点":"添加目的地";
		if(endLocationInfor != null){
			endText.setTextColor(endLocationInfor == null ? 0xffb0b0b0  : 0xff333333);
			endAddress = endLocationInfor.getCtn()+":"+endLocationInfor.getPn();
		}
		// 判断是否可以上传
		canUpload();
		endText.setText(endAddress);
		
		// When the stored help flag is true, the bubble handler fires after 400 ms and the
		// keyboard after 500 ms. Otherwise only the keyboard is scheduled, after 10 ms.
		if(SPUtils.getBoolean(CreateDepartureActivity.this, SPUtils.HELP_PAGE_SEVEN, false)){
			new Handler(new CreateDepartureBubbleHandler(this)).sendEmptyMessageDelayed(0, 400);
		}
		showInputMethod(SPUtils.getBoolean(CreateDepartureActivity.this, SPUtils.HELP_PAGE_SEVEN, false)?500:10);
	}
	/**
	 * 气泡	 
	 */
	public void showPaoPao(int type){
		// Each bubble's x offset is the anchor icon's left edge in the window plus half its width,
		// so the bubble points at the icon's centre. For example, an icon at x=300 with width 60
		// gives 330. The photo bubble uses x=0 with style 1 instead.
		BubbleDialog bd  = null;
		int [] position = new int[2];
		switch (type) {
		case PAOPAO_LABEL:
			
			labelIcon.getLocationInWindow(position);
			bd = new BubbleDialog(CreateDepartureActivity.this).Builder(position[0] + labelIcon.getWidth()/2, "想做些什么?");
			bd.show();
			break;
		case PAOPAO_PHOTO:
			bd = new BubbleDialog(CreateDepartureActivity.this).Builder(0, "精彩从照片开始！");
			bd.setBubbleStyle(1);
			bd.show();
			break;
		case PAOPAO_INFORM:
			locationIcon.getLocationInWindow(position);
			bd = new BubbleDialog(CreateDepartureActivity.this).Builder(position[0] + locationIcon.getWidth()/2, "通知周围的人");
			bd.show();
			break;
		default:
			break;
		}
	}
	/**
	 * 目的地重置
	 */
	public void changeHitEndAddress(){
		// Only resets when no destination is set, so a mode switch refreshes the placeholder but
		// never overwrites a chosen place.
		if(endLocationInfor == null){
			endText.setTextColor(0xffb0b0b0);
			endText.setText(isDate?"添加约会地点":"添加目的地");
		}
	}
	/**
	 * 判断是否可以创建约伴
	 */
	public void canUpload(){
		// 约会（目的地,时间,内容）结伴( 目的地，出发地，时间，内容)
		if(((isDate && endLocationInfor != null) || (!isDate && endLocationInfor != null && startLocationInfor != null)) 
				&& contentText.getText().toString().trim().length()>0 && outsetDateText.getText().toString().trim().length()>0){
			topbarComplete.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
			topbarComplete.setClickable(true);
			topbarCancel.setTextColor(0xffb0b0b0);
			if(locationLableInfor == null){//无位置标签
				if(showLocationBubble ){
					showLocationBubble = false;
					showPaoPao(PAOPAO_INFORM);
				}
				
			}
			
		}else{
			topbarComplete.setTextColor(0xffb0b0b0);
			topbarComplete.setClickable(false);
			topbarCancel.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
		}
	}
	/**
	 * 后退
	 */
	public void backAction(){
		//判断内容是否为空
		Map<String,Object> p = this.getDepartureParams();
		List<String> img = (List<String>)p.get("img.img");
		String sct = p.containsKey("sct")?p.get("sct").toString():"";//起始地址
		String ect = p.containsKey("ect")?p.get("ect").toString():"";//目的地址
		String tgc = p.containsKey("tgc")?p.get("tgc").toString():"";//标签内容
		
		// Any non-empty start name, destination name, label content, raw text or image list
		// triggers the discard dialog; otherwise the activity just finishes.
		if(sct.length()>0 || ect.length()>0 || tgc.length()>0 || contentText.getText().length() > 0 || img.size()>0){
			if(abuilder == null){
				abuilder = new YesOrNoDialog.Builder(this);
			}
			abuilder.setTitle("");
			abuilder.setMessage("确定要放弃已编辑的内容?");
			abuilder.setPositiveButton("放弃", new CreateDepartureSaveDialogListener(CreateDepartureActivity.this));
			abuilder.setNegativeButton("取消", new CreateDepartureCancelDialogListener(CreateDepartureActivity.this));
			
			abuilder.create().show();
		}
		else{
			finish();
		}
		
	}
	/**
	 * 关闭软键盘
	 */
	public void closeInputMethod(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		// Uses the window token of whatever view currently has focus.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	@Override
	public void onClick(View v) {
		// Empty map, sent as attributes only with the photo analytics event.
		Map<String,String> people = new HashMap<String, String>();
		switch (v.getId()) {
			case R.id.create_departure_topbar_cancel://取消
				MobclickAgent.onEvent(this, "K_2");
				backAction();
				break;
			case R.id.create_departure_topbar_complete:
				MobclickAgent.onEvent(this, "K_11");
				// Without a network, nothing is uploaded and the screen stays open with a short
				// toast.
				if(NetWorkUtils.isNetwork(CreateDepartureActivity.this)){
					this.closeInputMethod();
					Map<String,Object> p = this.getDepartureParams();
					// Adds type 0, status 0 and a draftid taken from the current time in
					// milliseconds to the form map. The map is a HashMap, so the Serializable cast
					// holds for the bundle.
					p.put("type", 0);
					p.put("status", 0);
					p.put("draftid", System.currentTimeMillis());//草稿id
					Intent intent = new Intent(CreateDepartureActivity.this, UploadBackgroundService.class);
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putSerializable("map", (Serializable)p);
					intent.putExtras(bundle);
					startService(intent);
					
					// 未推荐过好友时打开推荐页
					if(!SPUtils.getBoolean(CreateDepartureActivity.this,SPUtils.DEPARTURE_RECOMMAND,false)){
						Intent intent2 = new Intent(CreateDepartureActivity.this,RecommendFriendsActivity.class);
						Bundle bundle2 = new Bundle();
						bundle2.putInt("type", 1);
						intent2.putExtras(bundle2);
						startActivity(intent2);
					}
					
					finish();
				}
				else{
					ScreenOutput.makeShort(CreateDepartureActivity.this, "网络不给力，稍后再试试吧");
				}
				break;
			// No break: the album button clears the photo bubble flag, then falls through to the
			// same image picker as the footer button.
			case R.id.create_departure_bottombar_albums_layout://相册
				showPhotoBubble = false;//不再需要引导气泡
			case R.id.create_departure_add_image_button://内容中的添加图片按钮
				MobclickAgent.onEvent(this, "K_1",people);
				Intent intent = new Intent(CreateDepartureActivity.this, MultiImageSelectorActivity.class);
				// whether show camera
				intent.putExtra("show_camera", true);
				// max select image amount
				intent.putExtra("max_select_count", 9);
				// select mode
				intent.putExtra("select_count_mode", 1);
				// default select images (support array list)
				
				intent.putStringArrayListExtra("default_list", (ArrayList<String>) imageList);
				startActivityForResult(intent, PHOTO_DATA);
				break;
			// The current label is sent as "label_old" so the label screen can start from it.
			case R.id.create_departure_bottombar_label_layout://标签
				MobclickAgent.onEvent(this, "K_16");
				
				Intent intent1 = new Intent(CreateDepartureActivity.this,TravelLabelActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("label_type", 1);
				bundle.putSerializable("label_old", labelInfor);
				bundle.putBoolean("create", false);
				bundle.putSerializable("location", null);
				intent1.putExtras(bundle);
				startActivityForResult(intent1, ADD_LABEL_DATA);
				break;
			case R.id.create_departure_bottombar_location_layout://地点、位置
				MobclickAgent.onEvent(this, "K_10");
				// Opening the broadcast picker suppresses the inform bubble for the rest of the
				// screen's life.
				showLocationBubble = false;
				Intent intent2 = new Intent(CreateDepartureActivity.this,AddLocationActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("type", 0);
				bundle2.putSerializable("location", locationLableInfor);
				intent2.putExtras(bundle2);
				startActivityForResult(intent2, LOCATION_SET_DATA);
				
				break;
			
			// Date mode hides the start row and its divider and relabels time and place. It then
			// resets the placeholder and rechecks whether upload is allowed, because the required
			// fields differ.
			case R.id.create_departure_tab1://约会
				MobclickAgent.onEvent(this, "K_18");
				isDate = true;
				endLine.setVisibility(View.GONE);
				startLayout.setVisibility(View.GONE);
				this.tabLayout.setBackgroundResource(R.drawable.create_departure_tab_left);
				tab1.setTextColor(getResources().getColor(R.color.triphare_green_color));
				tab2.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				
				outsetDateTitle.setText(" 约会时间");
				endTitle.setText(" 约会地点");
				topbarTitle.setText("想 约会");
				changeHitEndAddress();
				
				// 判断是否可以上传
				canUpload();
				break;
			// Companion mode shows the start row and uses departure and destination captions.
			// canUpload now also requires startLocationInfor.
			case R.id.create_departure_tab2://结伴
				MobclickAgent.onEvent(this, "K_18");
				isDate = false;
				endLine.setVisibility(View.VISIBLE);
				startLayout.setVisibility(View.VISIBLE);
				this.tabLayout.setBackgroundResource(R.drawable.create_departure_tab_right);
				tab1.setTextColor(getResources().getColor(R.color.triphare_black_text_color));
				tab2.setTextColor(getResources().getColor(R.color.triphare_green_color));
				
				outsetDateTitle.setText(" 出发时间");
				endTitle.setText(" 目的地");
				topbarTitle.setText("想 结伴");
				changeHitEndAddress();
				// 判断是否可以上传
				canUpload();
				break;
			// The place pickers are started without a result code; the chosen place comes back
			// through onGetLocationEvent, routed by clickLocation.
			case R.id.create_departure_infor_start_layout://出发地址
				MobclickAgent.onEvent(this, "K_3");
				clickLocation = 2;
				Intent intent4 = new Intent(CreateDepartureActivity.this,TriphareLocationActivity.class);
				Bundle bundle4 = new Bundle();
				bundle4.putInt("type", 0);
				bundle4.putSerializable("location", startLocationInfor);
				intent4.putExtras(bundle4);
				startActivity(intent4);
				break;
			case R.id.create_departure_infor_end_layout://目标地址
				MobclickAgent.onEvent(this, "K_4");
				clickLocation = 3;
				Intent intent3 = new Intent(CreateDepartureActivity.this,TriphareLocationActivity.class);
				Bundle bundle3 = new Bundle();
				bundle3.putInt("type", 0);
				bundle3.putSerializable("location", endLocationInfor);
				intent3.putExtras(bundle3);
				startActivity(intent3);
				break;
			case R.id.create_departure_infor_outset_date_layout://选择时间
				MobclickAgent.onEvent(this, "K_5");
				// The time listener is created fresh on every open and becomes the dialog's save
				// button.
				showDateDialog("选择时间",new CreateDepartureTimeClickListener(CreateDepartureActivity.this));
				break;
			default:
				break;
		}
	}
	/**
	 * 选择时间对话框
	 */
	public void showDateDialog(String title,View.OnClickListener addListener){
		// The wheel gets the screen height before it is initialised.
		wheelMain.screenheight = (int)DeviceInforUtils.heightScreen;
		
		Calendar cld = Calendar.getInstance();
		// The picker starts ten minutes after now; for example, 14:55 opens at 15:05, with month
		// zero-based as Calendar returns it.
		cld.setTimeInMillis(System.currentTimeMillis()+10*60*1000);
		int year = cld.get(Calendar.YEAR);
		int month = cld.get(Calendar.MONTH);
		int day = cld.get(Calendar.DAY_OF_MONTH);
		int hour = cld.get(Calendar.HOUR_OF_DAY);
		int minute = cld.get(Calendar.MINUTE);
		
		wheelMain.initDateTimePicker(year, month, day,hour,minute);//显示时间
		// The dialog and its title are built only on the first call; later calls reuse it and
		// replace only the buttons.
		if(myDateDialog == null){
			myDateDialog = new MyDateDialog(CreateDepartureActivity.this).builder()
					.setTitle(title)
					.setView(timePickerView);
		}
		myDateDialog.setNegativeButton("取消", new CreateDepartureNoOpClickListener(this));
		myDateDialog.setPositiveButton("保存", addListener);
		myDateDialog.show();
		
	}

	/**
	 * 删除图片
	 */
	@Override
	public void onClickImageRemove(int position) {
		// position indexes imageList directly, so it must be within the list's range. Once the
		// last image is removed, the album icon reverts to its unselected look.
		imageList.remove(position);
		cdia.notifyDataSetChanged();
		if(imageList.size() == 0){
			albumsIcon.setImageResource(R.drawable.create_departrue_albums);
		}
		MobclickAgent.onEvent(this, "K_13");
	}
	
	/**
	 * 后退事件
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean isUseBack = false;
		// Only the first back-key press (ACTION_DOWN with repeat count 0) is consumed and routed
		// to backAction. All other events, including the matching ACTION_UP, go to the default
		// dispatch.
		if(event.getKeyCode()== KeyEvent.KEYCODE_BACK&&event.getAction()== KeyEvent.ACTION_DOWN&&event.getRepeatCount()== 0)
		{
			backAction();
			isUseBack = true;
		}else{
			isUseBack = super.dispatchKeyEvent(event);
		}
		return isUseBack;
	}
	/**
	 * 获取约伴参数
	 */
	public Map<String, Object> getDepartureParams() {
		Map<String,Object> p = new HashMap<String,Object>();
		// 出发地
		String ctn = "";
		String spi = "";
		// Start-place values are filled only in companion mode with a start place set; otherwise
		// "sct" and "spi" stay empty.
		if(startLocationInfor != null){
			if(!isDate){//约会隐藏掉
				ctn = this.startText.getText().toString();
				spi = startLocationInfor.getPsid();
			}
		}
		p.put("sct", ctn.length()<=0?"":ctn);// 出发地址名称
		p.put("spi", spi);// 出发地ID
		
		// 目的地
		ctn = "";
		// Coordinates are "latitude,longitude", with "0,0" when no destination is set.
		String ps = "0,0";
		spi = "";
		if(endLocationInfor != null){
			ctn = endText.getText().toString();
			ps = endLocationInfor.getLatitude()+","+endLocationInfor.getLongitude();
			spi = endLocationInfor.getPsid();
		}
		p.put("ps", ps);// 目的地坐标
		// A destination name of one character or fewer is sent as empty.
		p.put("ect", ctn.length()<=1?"":ctn);// 目的地名称
		p.put("epi", spi);// 目的地ID
		// 时间
		String tmp = outsetDateText.getText().toString();
		// Dots become dashes and ":00" seconds are appended, so text of the form Y.M.D h:m becomes
		// Y-M-D h:m:00.
		tmp = tmp != null?tmp.replace(".", "-")+":00":"";
		p.put("st", tmp);
		
		ctn = contentText.getTextString();
		// After trimming, every carriage return and line feed is removed, so multi-line text is
		// sent as one line.
		ctn = ctn != null ? ctn.trim().replaceAll("(\r\n|\r|\n|\n\r)", "") : "";
		p.put("dc", ctn);// 内容 
		
		// 城市
		ctn = SPUtils.getString(CreateDepartureActivity.this, SPUtils.LOCATION_CITY, "");// 当前城市
		
		p.put("ctn", ctn);// 当前城市
		// 标签
		
		p.put("tgid", labelInfor != null ? labelInfor.getTgid():0);//标签ID
		p.put("tgicon", labelInfor != null ? labelInfor.getTgic():0);//标签ICON
		p.put("tgc", labelInfor != null ? labelInfor.getTgc():"");//CONTENT
		p.put("tgic", labelInfor != null ? labelInfor.getTgic():"");
		p.put("tgp", labelInfor != null ? labelInfor.getTgp():"");
		
		p.put("ptgic", labelInfor != null ? labelInfor.getPtgic() : "");//标签父ICON
		p.put("ptgc", labelInfor != null ? labelInfor.getPtgc() : "");//CONTENT
		
		// The "custom" key is present, with an empty value, only for a custom label; its presence
		// is the flag.
		if(labelInfor != null){
			if(labelInfor.isCustom()){
				p.put("custom", "");
			}
		}
		// 广播
		String bps = "";
		// A chosen broadcast position is used only when its latitude is zero or more; otherwise
		// the stored GPS position from myLocationLableInfor is sent.
		if(locationLableInfor != null && locationLableInfor.getLatitude()>=0){
			bps = locationLableInfor.getLatitude()+","+locationLableInfor.getLongitude();
		}else{
			bps = myLocationLableInfor.getLatitude()+","+myLocationLableInfor.getLongitude();
		}
		p.put("bps", bps);// 广播位置
		//已添加的图片
		p.put("img.img", imageList);//图片list
		return p;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so the form keeps its previous images and
		// broadcast position.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PHOTO_DATA:
					List<String> resultList = data.getStringArrayListExtra("select_result");
					// The selection replaces the whole list; a null or empty result clears all
					// images. The album icon then reflects whether any remain.
					this.imageList.clear();
					if(resultList != null && resultList.size()>0){
						this.imageList.addAll(resultList);
					}
					cdia.notifyDataSetChanged();
					albumsIcon.setImageResource(imageList != null && imageList.size()>0?R.drawable.create_departrue_albums_pressed:R.drawable.create_departrue_albums);
					break;
				case LOCATION_SET_DATA:
					locationLableInfor = (AddLocationModel)data.getExtras().getSerializable("location");
					// A null location means the broadcast label was removed. The stored GPS
					// address returns in grey with the plain broadcast icon.
					if(locationLableInfor == null){
						locationText.setText(myLocationLableInfor.getAddress());
						locationText.setTextColor(getResources().getColor(R.color.triphare_gray_text_color));
						locationIcon.setImageResource(R.drawable.create_departrue_broadcast);
					}
					else{
						// A label titled "[位置]" is a plain position, so its address is shown; any
						// other label shows its title. Both are shown in green with the pressed
						// icon.
						if(locationLableInfor.getTitle().equals("[位置]")){
							locationText.setText(locationLableInfor.getAddress());
						}
						else{
							locationText.setText(locationLableInfor.getTitle());
						}
						locationText.setTextColor(getResources().getColor(R.color.triphare_green_color));
						locationIcon.setImageResource(R.drawable.create_departrue_broadcast_press);
					}
					showInputMethod(100);
					break;
				default:
					break;
			}
		}
	}
	/**
	 * 内容框获取焦点，延时显示软键盘
	 */
	public void showInputMethod(int pm) {
		// Focus is forced onto the text box and the cursor moved to the end of its text. A message
		// is then posted to the handler after pm milliseconds.
		contentText.setFocusable(true);
		contentText.setFocusableInTouchMode(true);
	    contentText.requestFocus();
	    contentText.setSelection(contentText.getTextString().length());//光标放置在后面
	    Handler handler = new Handler(new CreateDepartureLabelHandler(this));
	    handler.sendEmptyMessageDelayed(0,pm);
	}
	/**
	 * 添加标签
	 */
	@Subscribe
	public void onLabelChangeEvent(LabelChangeEvent event){
		// A label is shown in the text box as parent content, a space, then its own content; a
		// null label clears that text and the icon. The photo bubble appears once if no images
		// have been added yet.
		labelInfor = event.getMsg();
		if(labelInfor != null){
			contentText.setLabelString(null, "", labelInfor.getPtgc()+" "+labelInfor.getTgc(), true);
			labelIcon.setImageResource(R.drawable.create_departrue_label_press);
			if(imageList == null || imageList.size() == 0){
				if(showPhotoBubble ){
					showPhotoBubble = false;
					showPaoPao(PAOPAO_PHOTO);
				}
			}
		}else{
			contentText.setLabelString(null, "", "", true);
			labelIcon.setImageResource(R.drawable.create_departrue_label);
		}
		showInputMethod(100);
	}

	
	/**
	 * 获取位置
	 */
	@Subscribe
	public void onGetLocationEvent(LocationEvent event){
		// The position fills whichever field was tapped last. A null position restores the grey
		// placeholder, and a place is shown as city name, colon, place name.
		if(clickLocation == 2){
			startLocationInfor = event.getPosition();
			this.startText.setTextColor(startLocationInfor==null ? 0xffb0b0b0  : 0xff333333);
			String startAddress = startLocationInfor==null ? "添加出发地"  : startLocationInfor.getCtn()+":"+startLocationInfor.getPn();
			
			this.startText.setText(startAddress);
			topbarTitle.setText(isDate?"想 约会":"想 结伴");
			// 判断是否可以上传
			canUpload();
			showInputMethod(100);
		}
		else if(clickLocation == 3){
			endLocationInfor = event.getPosition();
			endText.setTextColor(endLocationInfor==null ? 0xffb0b0b0  : 0xff333333);
			String endAddress = isDate?"添加约会地点":"添加目的地";
			if(endLocationInfor != null){
				endAddress = endLocationInfor.getCtn()+":"+endLocationInfor.getPn();
			}
			endText.setText(endAddress);
			topbarTitle.setText(isDate?"想 约会":"想 结伴");
			// 判断是否可以上传
			canUpload();
			showInputMethod(100);
		}
		// This runs for every location event, whichever field was filled.
		if(imageList == null || imageList.size() == 0){
			if(showPhotoBubble ){
				showPhotoBubble = false;
				showPaoPao(PAOPAO_PHOTO);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end are tracked under the same local class name, paired in onResume and
		// onPause.
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent rcode) {
		super.onResultDataCodeEvent(rcode);
	}
	
}
