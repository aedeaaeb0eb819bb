/*
 * Creates a new travel location at coordinates passed in by the caller and returns it as the
 * activity result. onCreate reads "tableType", "lat" and "lng" from the extras and starts an
 * asynchronous reverse geocode whose result fills in only the city code. Three radio buttons
 * choose the category, mapped to types 2, 3 and 4. The confirm button checks the name, fills
 * defaults and returns the model under "addLocationInfo" with RESULT_OK.
 */
package com.welmenix.triphare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.welmenix.modle.AddTravelLocationInfoModle;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ScreenOutput;
import com.umeng.analytics.MobclickAgent;

//创建旅行位置
@ContentView(R.layout.activity_create_travel_location)
public class CreateTravelLocationActivity extends BaseMapActivity implements View.OnClickListener{
	@ViewInject(R.id.create_travel_location_topbar)
    private LinearLayout topBar;//topBar布局
	private Button leftButton;//返回按钮
	private Button rightButton;//确定按钮
	private TextView titleText;//标题栏TextView
	
	@ViewInject(R.id.create_travel_location_name)
	private EditText nameEdit;//位置名称
	
	@ViewInject(R.id.create_travel_location_address)
	private EditText addressEdit;//位置地址
	
	@ViewInject(R.id.create_travel_location_table_button1)
	private RadioButton table1Button;//日程表button
	
	@ViewInject(R.id.create_travel_location_table_button2)
	private RadioButton table2Button;//日程表button
	
	@ViewInject(R.id.create_travel_location_table_button3)
	private RadioButton table3Button;//日程表button
	
	private GeocodeSearch geocodeSearch;//高德地址解析
	
	/**
	 * Label of the chosen category; it is only set for types 2, 3 and 4.
	 */
	public String tableStr = "";//日程表的字符串表示 默认为空
	public int tableType = -1;//日程表标记 默认为-1
	
	public AddTravelLocationInfoModle addLocationInfo = null;//创建的新位置信息
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CreateTravelLocationActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CreateTravelLocationActivity");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		addLocationInfo = new AddTravelLocationInfoModle();
		// getExtras must return a bundle here; a missing "tableType" reads as 0 and missing
		// coordinates as 0.0.
		Bundle buddle = new Bundle();
		buddle = this.getIntent().getExtras();
		tableType = buddle.getInt("tableType");
		addLocationInfo.setLatitude(buddle.getDouble("lat"));
		addLocationInfo.setLongitude(buddle.getDouble("lng"));
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		// Searches within 200 around the passed point using AMAP coordinates; the answer arrives
		// later in notificationRegeocode.
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(addLocationInfo.getLatitude(), addLocationInfo.getLongitude()), 200,GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
		initView();
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	@Override
	public void notificationGeocode(GeocodeResult result) {
	}

	@Override
	public void notificationRegeocode(RegeocodeResult res) {
		// Only the city code is taken from the reverse geocode; title and address come from the
		// user.
		addLocationInfo.setCityCode(res.getRegeocodeAddress().getCityCode());
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_left_button://返回
			finish();
			break;
		case R.id.top_right_button:
			String name = nameEdit.getText().toString();
			String address = addressEdit.getText().toString();
			// A blank name blocks the result and keeps the screen open.
			if (name == null || name.length() < 1) {
				ScreenOutput.makeShort(this, "位置名称不能为空");
				return;
			}
			addLocationInfo.setTitle(name);
			// A blank address is stored as "未知" instead of rejecting the input.
			if (address == null || address.length() < 1) {
				address = "未知";
			}
			addLocationInfo.setAddress(address);
			addLocationInfo.setType(tableType);
			// An empty city code, for example when geocoding gave none, is sent as "-1".
			if (addLocationInfo.getCityCode().length() < 1) {
				addLocationInfo.setCityCode("-1");
			}
			Intent intent = new Intent();  
            //把返回数据存入Intent  
            Bundle bundle = new Bundle();
            // The whole model travels in the bundle as a Serializable for the caller's
            // onActivityResult.
            bundle.putSerializable("addLocationInfo", addLocationInfo);
            intent.putExtras(bundle);
            //设置返回数据  
            this.setResult(Activity.RESULT_OK, intent);  
            //关闭Activity  
            this.finish(); 
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClickPaoPao(Marker marker) {
	}
	
	//位置1点击事件
	@OnClick(R.id.create_travel_location_table_button1)
	public void onTableClick1(View view) {
		// Button 1 maps to type 2, button 2 to type 3 and button 3 to type 4.
		setTableStyle(2);
	}
	
	//位置2点击事件
	@OnClick(R.id.create_travel_location_table_button2)
	public void onTableClick2(View view) {
		setTableStyle(3);
	}
	
	//位置3点击事件
	@OnClick(R.id.create_travel_location_table_button3)
	public void onTableClick3(View view) {
		setTableStyle(4);
	}
	
	//初始化布局
	public void initView() {
		leftButton = (Button) topBar.findViewById(R.id.top_left_button);
		rightButton = (Button) topBar.findViewById(R.id.top_right_button);
		titleText = (TextView) topBar.findViewById(R.id.top_center_text);// 标题栏TextView
		
		titleText.setText("创建位置");
		// 设置rightButton属性
		rightButton.setBackgroundDrawable(null);
		rightButton.setText("确定");
		// 8 density-independent units on each side; at density 2.0 this is 16 pixels.
		rightButton.setPadding((int) (8 * DeviceInfor.densityScreen), 0, (int) (8 * DeviceInfor.densityScreen), 0);
		rightButton.setTextColor(this.getResources().getColorStateList(R.drawable.main_button_text_color_style));
		
		leftButton.setOnClickListener(this);// 左边退出
		rightButton.setOnClickListener(this);// 右边点击
		// Selects the radio button matching the type passed in by the caller.
		setTableStyle(tableType);
	}
	
	/**
	 * 调整日程表样式
	 */
	public void setTableStyle(int type) {
		// The type is stored even when it matches no case; then tableStr and the buttons keep
		// their previous state.
		tableType = type;
		switch (type) {
		case 4:
			tableStr = "餐饮";
			table3Button.setChecked(true);
			break;
		case 3:
			tableStr = "住宿";
			table2Button.setChecked(true);
			break;
		case 2:
			tableStr = "景点";
			table1Button.setChecked(true);
			break;
		default:
			break;
		}
	}
}
