/*
 * Screen for composing a travel note: text in a custom editor, album images, tagged friends, a
 * place, a label and a private lock. Pickers for images, friends and place return through
 * onActivityResult, while the label picker's choice arrives as a bus event in onLabelChangeEvent.
 * Each result updates shared fields (travelImages, friendsList, locationLableInfor, labelInfor,
 * isLock), and showInputMethod redraws the editor's label text from them. getTravelParams turns
 * those fields into a parameter map. Complete hands the map to UploadBackgroundService and closes
 * the screen, while back or cancel ask before discarding typed text, images or friends.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.CreateDepartureAdapter;
import com.welmenix.controls.TriphareEditText;
import com.welmenix.engine.TravelEngine;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.config.LabelRes;
import com.welmenix.model.LabelModel;
import com.welmenix.model.TravelLabelModel;
import com.welmenix.model.TravelLocationLabelModle;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.service.UploadBackgroundService;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;
import com.welmenix.view.BubbleDialog;
import com.welmenix.view.CircularImageView;
import com.welmenix.view.YesOrNoDialog;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创建游记
 */
@ContentView(R.layout.activity_create_travel)
public class CreateTravelActivity extends BaseActivity implements View.OnClickListener,CreateDepartureAdapter.CreateDepartureAdapterDelegate{
	/**
	 * Views injected from the layout by ViewUtils.inject in onCreate; they are null until that
	 * call.
	 */
	@ViewInject(R.id.create_travel_topbar_title)
	private TextView createTravelTopbarTitle;
	@ViewInject(R.id.create_travel_topbar_cancel)
	private TextView createTravelTopbarCancel;
	@ViewInject(R.id.create_travel_topbar_complete)
	private TextView createTravelTopbarComplete;
	@ViewInject(R.id.create_travel_content_list)
	private ListView createTravelContentList=null;
	@ViewInject(R.id.create_travel_bottombar_albums)
	private ImageView createTravelBottombarAlbums;
	@ViewInject(R.id.create_travel_bottombar_albums_layout)
	private LinearLayout createTravelBottombarAlbumsLayout;
	@ViewInject(R.id.create_travel_bottombar_friends)
	private ImageView createTravelBottombarFriends;
	@ViewInject(R.id.create_travel_bottombar_friends_layout)
	private LinearLayout createTravelBottombarFriendsLayout;
	@ViewInject(R.id.create_travel_bottombar_label)
	private ImageView createTravelBottombarLabel;
	@ViewInject(R.id.create_travel_bottombar_label_layout)
	private LinearLayout createTravelBottombarLabelLayout;
	@ViewInject(R.id.create_travel_bottombar_location)
	private ImageView createTravelBottombarLocation;
	@ViewInject(R.id.create_travel_bottombar_location_text)
	private TextView createTravelBottombarLocationText;
	@ViewInject(R.id.create_travel_bottombar_location_layout)
	private LinearLayout createTravelBottombarLocationLayout;
	/**
	 * Unlike the injected fields, these live in the list's header and footer views and are looked
	 * up in initView after those views are inflated.
	 */
	private CircularImageView createTravelUserIcon=null;
	private TriphareEditText createTravelEditorContent=null;
	private LinearLayout createTravelAddImageLayout=null;
	private LinearLayout createTravelLockLayout=null;
	private ImageView createTravelLock=null;
	/**
	 * 地图位置选择活动的请求码
	 */
	public static final int LOCATION_SET_DATA = 0X02,PHOTO_DATA=0X01,ADD_FRIENDS_DATA=0X03;
	/**
	 * Place chosen in LocationLableActivity; null means no place, which makes getTravelParams fall
	 * back to the stored GPS position.
	 */
	public TravelLocationLabelModle locationLableInfor=null;
	/**
	 * 添加的图片集合
	 */
	public List<String> travelImages=new ArrayList<String>();
	/**
	 * Friends returned by AddTogeterFriendActivity; it is cleared and refilled in place on each
	 * result and sent back to that screen as its starting selection.
	 */
	public List<FriendsInforModel> friendsList=new ArrayList<FriendsInforModel>();
	/**
	 * Adapter over travelImages, which is why the image list is only ever cleared, refilled or
	 * trimmed, never reassigned.
	 */
	public CreateDepartureAdapter cdia=null;
	/**
	 * 是否上锁
	 */
	public boolean isLock=false;
	public TravelEngine te=new TravelEngine();
	/**
	 * Label chosen for the note, either passed in under "create_label" or rebuilt from a
	 * LabelChangeEvent; null means no label.
	 */
	public TravelLabelModel labelInfor=null;
	/**
	 * 所选标签图标的地址，发送中的笔记在动态列表里显示它
	 */
	public String labelIconUrl="";
	/**
	 * One-shot flags: each hint bubble is shown at most once per screen instance, then its flag is
	 * set to false.
	 */
	public boolean showLocationBubble=true;
	public boolean showFriendsBubble=true;
	
	public static final int TYPE_DEFAULT = 1;
	public static final int TYPE_DRAFT = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before initView, which dereferences the injected views.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		cdia=new CreateDepartureAdapter(this,travelImages);
		Bundle bundle=getIntent().getExtras();
		// With no extras the bundle is null and the call throws; the catch leaves labelInfor null,
		// as it does for a value of another type.
		try{
			labelInfor=(TravelLabelModel) bundle.getSerializable("create_label");
		}catch(Exception e){
			
		}
		initView();
	}
	/**
	 * Confirmation dialog builder, created on the first back press and reused afterwards.
	 */
	public YesOrNoDialog.Builder abuilder=null;
	/**
	 * Wires the top and bottom bars, adds the header (avatar and editor) and footer (add-image and
	 * lock) around the image list, and sets the initial button states.
	 */
	public void initView(){
		
		createTravelTopbarComplete.setOnClickListener(this);
		createTravelTopbarCancel.setOnClickListener(this);
		createTravelBottombarAlbumsLayout.setOnClickListener(this);
		createTravelBottombarFriendsLayout.setOnClickListener(this);
		createTravelBottombarLabelLayout.setOnClickListener(this);
		createTravelBottombarLocationLayout.setOnClickListener(this);
		LayoutInflater inflater=LayoutInflater.from(this);
		View headerView=inflater.inflate(R.layout.view_create_travel_header, null);
		View footerView=inflater.inflate(R.layout.view_create_departrue_footer, null);
		createTravelContentList.addHeaderView(headerView);
		createTravelContentList.addFooterView(footerView);
		// Header and footer are added before setAdapter so that they are part of the list.
		createTravelContentList.setAdapter(cdia);
		
		createTravelUserIcon=(CircularImageView)headerView.findViewById(R.id.create_travel_user_icon);
		createTravelEditorContent=(TriphareEditText)headerView.findViewById(R.id.create_travel_editor_content_text);
		
		createTravelAddImageLayout=(LinearLayout)footerView.findViewById(R.id.create_departure_add_image_button);
		createTravelLockLayout=(LinearLayout)footerView.findViewById(R.id.create_departure_lock_layout);
		createTravelLock=(ImageView)footerView.findViewById(R.id.create_departure_lock);
		createTravelLockLayout.setVisibility(View.VISIBLE);
		// Taps on the header, footer or avatar just move focus to the editor and raise the
		// keyboard.
		View.OnClickListener OnClickEditText=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInputMethod(50);
			}
		};
		headerView.setOnClickListener(OnClickEditText);
		footerView.setOnClickListener(OnClickEditText);
		createTravelUserIcon.setOnClickListener(OnClickEditText);
		createTravelAddImageLayout.setOnClickListener(this);
		createTravelLock.setOnClickListener(this);
		// Complete is enabled only while the editor has text; e.g. typing one character turns it
		// blue-styled and clickable and grays cancel, and deleting back to empty reverses this.
		createTravelEditorContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				if(s.toString().length()>0){
					createTravelTopbarComplete.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
					createTravelTopbarComplete.setClickable(true);
					createTravelTopbarCancel.setTextColor(0xffb0b0b0);
				}else{
					createTravelTopbarComplete.setTextColor(0xffb0b0b0);
					createTravelTopbarComplete.setClickable(false);
					createTravelTopbarCancel.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
		String path=SPUtil.getString(this, SPUtil.PERSIONINFO_ICONPATH, "");
		ImageLoaderHelper.GetInstance().display(createTravelUserIcon,path,BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
		
		// setOnClickListener earlier made complete clickable, so it has to be switched off after
		// that call for an empty note to start disabled.
		createTravelTopbarComplete.setTextColor(getResources().getColor(R.color.triphare_gray_text_color));
		createTravelTopbarComplete.setClickable(false);
		
		createTravelTopbarCancel.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
		// The editor reports taps on its label segments by type: 0 opens the friend picker, 1 the
		// place picker, 2 the label screen. Each records event L_11 twice, once plain and once
		// with an action.
		createTravelEditorContent.setOnClickTriphareEditTextLabelListener(new TriphareEditText.onClickTriphareEditTextLabelListener() {
			
			@Override
			public void onClickLabel(int type) {
				MobclickAgent.onEvent(CreateTravelActivity.this, "L_11");
				switch (type) {
				case 0:
					HashMap<String, String> map=new HashMap<String, String>();
					map.put("action", "position");
					MobclickAgent.onEvent(CreateTravelActivity.this, "L_11",map);
					Intent loctaionLabelIntent=new Intent(CreateTravelActivity.this,AddTogeterFriendActivity.class);
					Bundle bundleLocation=new Bundle();
					bundleLocation.putInt("type", TYPE_DEFAULT);
					bundleLocation.putSerializable("friends_list",(Serializable)friendsList);
					loctaionLabelIntent.putExtras(bundleLocation);
					startActivityForResult(loctaionLabelIntent, ADD_FRIENDS_DATA);
					break;
				case 1:
					HashMap<String, String> friendMap=new HashMap<String, String>();
					friendMap.put("action", "friend");
					MobclickAgent.onEvent(CreateTravelActivity.this, "L_11",friendMap);
					Intent intentFriend=new Intent(CreateTravelActivity.this,LocationLableActivity.class);
					Bundle bundleFriend=new Bundle();
					bundleFriend.putInt("type", 3);
					bundleFriend.putSerializable("old_location", locationLableInfor);
					intentFriend.putExtras(bundleFriend);
					startActivityForResult(intentFriend, LOCATION_SET_DATA);
					break;
				case 2://标签
					HashMap<String, String> tabMap=new HashMap<String, String>();
					tabMap.put("action", "tag");
					MobclickAgent.onEvent(CreateTravelActivity.this, "L_11",tabMap);
					Intent intent=new Intent(CreateTravelActivity.this,TravelLabelActivity.class);
					Bundle bundle=new Bundle();
					bundle.putInt("label_type", 0);
					bundle.putSerializable("label_old",labelInfor);
					bundle.putBoolean("create", false);
					intent.putExtras(bundle);
					// Started without a result; the chosen label comes back through
					// onLabelChangeEvent.
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		showInputMethod(500);
		
	}
	/**
	 * Catches only the first down event of the back key, so a held key does not reopen the dialog;
	 * returning true stops the default back handling from closing the screen directly.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			backAction();
			flag = true;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}
	/**
	 * 删除图片后刷新列表和相册图标
	 */
	@Override
	public void onClickImageRemove(int index) {
		travelImages.remove(index);
		cdia.notifyDataSetChanged();
		if(travelImages.size()==0){
			
			createTravelBottombarAlbums.setImageResource(R.drawable.create_departrue_albums);
		}
		MobclickAgent.onEvent(this, "L_5");
	}
	@SuppressWarnings("unchecked")
	public void backAction(){
		Map<String,Object> maps = getTravelParams();
		List<String> img = (List<String>) maps.get("img.img");
		
		String tid = maps.containsKey("sid") ? maps.get("sid").toString() : "";
		String did = maps.containsKey("fid") ? maps.get("fid").toString() : "";
		if(tid.length() > 0 || did.length() > 0 || createTravelEditorContent.getText().length() > 0 || img.size() > 0){
			if(abuilder == null){
				abuilder = new YesOrNoDialog.Builder(this);
			}
			abuilder.setTitle("取消发布？");
			abuilder.setMessage("如果现在返回，内容将会丢失");
			abuilder.setPositiveButton("放弃",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							CreateTravelActivity.this.finish();
						}
					});
			abuilder.setNegativeButton("保留", new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			abuilder.create().show();
		}else{
			finish();
		}
	}
	/**
	 * Dispatches bar and footer taps by view id; the albums bar and the footer add-image button
	 * share one case.
	 */
	@Override
	public void onClick(View v) {
		Map<String,Object> map;
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {
		case R.id.create_travel_topbar_cancel:
			MobclickAgent.onEvent(this, "L_8");
			backAction();
			break;
		case R.id.create_travel_topbar_complete:
			// Complete: adds the default type, status 0 and a draftid from the current time in
			// milliseconds, and starts the upload service with the map. That works because HashMap
			// is Serializable, and so is its image-list value.
			map = getTravelParams();
			
			map.put("type", TYPE_DEFAULT);
			map.put("status", 0);
			map.put("draftid", System.currentTimeMillis());
			
			Intent serviceIntent=new Intent(this,UploadBackgroundService.class);
			bundle=new Bundle();
			bundle.putInt("type", TYPE_DEFAULT);
			bundle.putSerializable("map", (Serializable) map);
			serviceIntent.putExtras(bundle);
			startService(serviceIntent);
			
			// The recommendation screen opens only while the NOTES_RECOMMAND preference is false;
			// this screen finishes either way.
			if(!SPUtil.getBoolean(this, SPUtil.NOTES_RECOMMAND, false)){
				intent=new Intent(this,RecommandCityAndTripFriendActivity.class);
				bundle=new Bundle();
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			finish();
			MobclickAgent.onEvent(this, "L_6");
			
			break;
		case R.id.create_travel_bottombar_albums_layout:
		case R.id.create_departure_add_image_button://本地相册
			 intent=new Intent(this,PhotoAlbumActivity.class);
			bundle=new Bundle();
			// The cast holds because travelImages is created as an ArrayList and never reassigned.
			bundle.putStringArrayList("image_list", (ArrayList<String>)travelImages);
			intent.putExtras(bundle);
			startActivityForResult(intent, PHOTO_DATA);
			
			HashMap<String,String> paramsAlbum = new HashMap<String,String>();
			paramsAlbum.put("action", "album");
			MobclickAgent.onEvent(this, "L_9",paramsAlbum);
			break;
		case R.id.create_travel_bottombar_friends_layout:
			intent=new Intent(this,AddTogeterFriendActivity.class);
			bundle=new Bundle();
			bundle.putInt("type", TYPE_DEFAULT);
			bundle.putSerializable("friends_list",(Serializable)friendsList);
			intent.putExtras(bundle);
			startActivityForResult(intent, ADD_FRIENDS_DATA);
			MobclickAgent.onEvent(this, "L_3");
			break;
		case R.id.create_travel_bottombar_label_layout:
			MobclickAgent.onEvent(this, "L_10");
			intent=new Intent(this,TravelLabelActivity.class);
			bundle=new Bundle();
			bundle.putInt("label_type", 0);
			bundle.putSerializable("label_old",labelInfor);
			bundle.putBoolean("create", false);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.create_travel_bottombar_location_layout://地点
			intent=new Intent(this,LocationLableActivity.class);
			bundle=new Bundle();
			bundle.putInt("type", 3);
			bundle.putSerializable("old_location", locationLableInfor);
			intent.putExtras(bundle);
			startActivityForResult(intent, LOCATION_SET_DATA);
			MobclickAgent.onEvent(this, "K_10");
			break;
		case R.id.create_departure_lock:
			// Flips the lock; getTravelParams sends it as pvl, 1 when locked and 0 when open.
			isLock=isLock?false:true;
			createTravelLock.setImageResource(isLock?R.drawable.create_departrue_limit_style:R.drawable.create_departrue_open_style);
			MobclickAgent.onEvent(this, "L_4");
			break;
		default:
			break;
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==Activity.RESULT_OK){
			Bundle bundle;
			switch (requestCode) {
			case PHOTO_DATA:
				bundle=data.getExtras();
				// Replaced in place rather than reassigned, keeping it the list given to the
				// adapter.
				travelImages.clear();
				List<String> imgs = bundle.getStringArrayList("image_list");
				if(imgs!=null&&imgs.size()>0){
					travelImages.addAll(imgs);
				}
				cdia.notifyDataSetChanged();
				if(travelImages!=null&&travelImages.size()>0){
					// An empty editor gets default text, which also fires onTextChanged and
					// enables complete.
					if(createTravelEditorContent.getText().length()==0){
						createTravelEditorContent.setText("分享图片");
					}
					createTravelBottombarAlbums.setImageResource(R.drawable.create_departrue_albums_pressed);
					if(showLocationBubble&&locationLableInfor==null){
						showLocationBubble=false;
						int location[] = new int[2];
						createTravelBottombarLocation.getLocationInWindow(location);
						// The bubble's x is the icon's left edge in the window plus half its
						// width, e.g. left 300 and width 60 give 330.
						BubbleDialog bb=new BubbleDialog(this).Builder(location[0]+createTravelBottombarLocation.getWidth()/2);
						bb.setBubbleTitle("拍摄地点在哪里？");
						bb.show();
					}
				}else{
					createTravelBottombarAlbums.setImageResource(R.drawable.create_departrue_albums);
				}
				break;
			case LOCATION_SET_DATA:
				// A null location_label clears the place and resets the icon to its plain image.
				locationLableInfor=(TravelLocationLabelModle) data.getExtras().getSerializable("location_label");
				createTravelBottombarLocation.setImageResource(locationLableInfor!=null?R.drawable.create_departrue_location_pressed:R.drawable.create_departrue_location);
				showInputMethod(100);
				if(showFriendsBubble&&friendsList.size()==0){
					showFriendsBubble=false;
					int location[] = new int[2];
					createTravelBottombarFriends.getLocationInWindow(location);
					BubbleDialog bb=new BubbleDialog(this).Builder(location[0]+createTravelBottombarFriends.getWidth()/2);
					bb.setBubbleTitle("你和谁在一起？");
					bb.show();
				}
				break;
			case ADD_FRIENDS_DATA:
				bundle=data.getExtras();
				// Cleared first, so a result with no friends removes every earlier selection.
				friendsList.clear();
				List<FriendsInforModel> fimList=(List<FriendsInforModel>) bundle.getSerializable("friends_list");
				if(fimList!=null&&fimList.size()>0){
					friendsList.addAll(fimList);
					createTravelBottombarFriends.setImageResource(R.drawable.create_departrue_friends_pressed);
					if(showLocationBubble&&locationLableInfor==null){
						showLocationBubble=false;
						int location[] = new int[2];
						createTravelBottombarLocation.getLocationInWindow(location);
						BubbleDialog bb=new BubbleDialog(this).Builder(location[0]+createTravelBottombarLocation.getWidth()/2);
						bb.setBubbleTitle("你在哪里？");
						bb.show();
					}
				}else{
					createTravelBottombarFriends.setImageResource(R.drawable.create_departrue_friends);
				}
				// Last case, so control leaves the switch here without a break.
				showInputMethod(100);
			}
		}
	}
	/**
	 * 组装发布游记的参数
	 * @return
	 */
	public Map<String,Object> getTravelParams(){
		Map<String,Object> map=new HashMap<String, Object>();
		String tid="",did="";
		String dcString=createTravelEditorContent.getTextString();
		if(dcString!=null){
			// Removes every line break, e.g. "a\r\nb\nc" becomes "abc"; \r\n is tried first so a
			// Windows break is dropped as one match.
			Pattern p=Pattern.compile("(\r\n|\r|\n|\n\r)");
			Matcher m=p.matcher(dcString);
			dcString=m.replaceAll("");
		}else{
			dcString="";
		}
		map.put("dc", dcString);
		map.put("pn", locationLableInfor!=null?locationLableInfor.getTitle():"");
		//未选地点时使用当前定位的经纬度
		map.put("ps", 
				locationLableInfor!=null?
						(locationLableInfor.getLatitude()>=0.0
								?(locationLableInfor.getLatitude()+","+locationLableInfor.getLongitude())
								:"")
						:
					(SPUtil.getFloat(this, SPUtil.GPS_LATITUDE, 0.0F)+","+SPUtil.getFloat(this, SPUtil.GPS_LONGITUDE, 0.0F)));
		if(friendsList!=null){
			// Joins friend ids and nicknames with "|", no trailing bar: friends (7,"A") and
			// (9,"B") give fid "7|9" and fidnn "A|B"; an empty list gives "" for both.
			for (int i = 0; i < friendsList.size(); i++) {
				tid=tid+friendsList.get(i).getFid();
				did=did+friendsList.get(i).getNn();
				if(i!=friendsList.size()-1){
					tid+="|";
					did+="|";
				}
			}
			map.put("fid", tid);
			map.put("fidnn", did);
		}
		// Without a label the id and icon are sent as 0 and the text as empty.
		map.put("tgid",labelInfor!=null?labelInfor.getId():0);
		map.put("tgicon", labelInfor!=null?labelInfor.getIcon():0);
		map.put("tgc", labelInfor!=null?labelInfor.getLabel():"");
		// The feed's row for a post being sent reads these too; an old place has no category or image.
		map.put("tgic", labelIconUrl);
		map.put("pcn", "");
		map.put("psi", "");
		map.put("pvl", isLock?1:0);
		// The live image list itself is stored, not a copy.
		map.put("img.img",travelImages);
		map.put("ctn",SPUtil.getString(this, SPUtil.LOCATION_CITY, ""));
		return map;
	}
	@Subscribe
	public void onLabelChangeEvent(LabelChangeEvent event){
		// The label screen is started with startActivity, not for a result, so the chosen label
		// comes back through this bus event.
		// The label screens post a LabelModel; its id picks the drawable from LabelRes (the default icon for an unknown id).
		LabelModel label=event.getMsg();
		labelIconUrl=label==null?"":label.getTgic();
		// Unknown ids take the icon stored under -100. A null label clears labelInfor and the icon
		// URL, and the label icon goes back to its plain image.
		labelInfor=label==null?null:new TravelLabelModel(label.getTgid(),LabelRes.labelIcon.containsKey(label.getTgid())?LabelRes.labelIcon.get(label.getTgid()):LabelRes.labelIcon.get(-100),label.getTgc(),label.getTgp());
		// Passes -1 as the icon when no label is set.
		createTravelEditorContent.setLabelString(friendsList,locationLableInfor==null?"":locationLableInfor.getTitle(),labelInfor==null?"":labelInfor.getLabel(),labelInfor==null?-1:labelInfor.getIcon(),false);
		createTravelBottombarLabel.setImageResource(labelInfor!=null?R.drawable.create_departrue_label_press:R.drawable.create_departrue_label);
		showInputMethod(100);
	}
	
	/**
	 * Focuses the editor and puts the cursor at the end. After timer milliseconds it shows the
	 * keyboard and rebuilds the editor's label string from friends, place and label, so that work
	 * runs once the screen is showing: 500 ms at startup, 100 ms after a picker returns.
	 */
	public void showInputMethod(int timer){
		createTravelEditorContent.setFocusable(true);
		createTravelEditorContent.setFocusableInTouchMode(true);
		createTravelEditorContent.requestFocus();
		createTravelEditorContent.setSelection(createTravelEditorContent.getTextString().length());
		(new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				InputMethodManager inputManager =
		                (InputMethodManager)createTravelEditorContent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
		             inputManager.showSoftInput(createTravelEditorContent,0);
		             createTravelEditorContent.setLabelString(friendsList,locationLableInfor==null?"":locationLableInfor.getTitle(),labelInfor==null?"":labelInfor.getLabel(),labelInfor==null?-1:labelInfor.getIcon(),false);
		             createTravelBottombarLabel.setImageResource(labelInfor!=null?R.drawable.create_departrue_label_press:R.drawable.create_departrue_label);
			}
			
		}).sendEmptyMessageDelayed(0, timer);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause so the analytics page time covers
		// only the visible period.
		MobclickAgent.onPageStart("CreateTravelActivity"); 
	    MobclickAgent.onResume(this);         //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CreateTravelActivity");
	    MobclickAgent.onPause(this); 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
