/*
 * Shows one country or region: onCreate reads the "countryRegionCode" extra, initViews builds the
 * helpers, the adapter and an empty shared model, and initData then requests that code's data. The
 * HTTP callback parses the response and posts the result to myHander, which copies it into the
 * shared model, assigns pinyin sort letters, sorts the list, refreshes the adapter and hides the
 * loading page. Taps on list cells open either another instance of this activity or CityActivity.
 * The more button and the menu key show an action sheet whose single extra button calls
 * removeActivity(-1).
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.CountryRegionInforAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.controls.WListView;
import com.welmenix.engine.HotActivityEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.CityRegionDataInfor;
import com.welmenix.model.CountryRegionDataInfor;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.CharacterParser;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.NetUtil;
import com.welmenix.util.PinyinComparator;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringUtil;
import com.welmenix.util.Utility;
import com.welmenix.view.LoadingPage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_country_region_infor)
public class CountryRegionInforActivity extends BaseActivity implements OnListItemMultipleClickListener,
        View.OnClickListener, ActionSheet.ActionSheetListener{
	/**
	 * Flag values that onClickItem switches on; only SET_SECTION, HOT_REGION_CELL_CLICK and
	 * REGION_CELL_CLICK have cases there, and any other flag does nothing.
	 */
	public static final int COUNTRY_REGION_RETURN_BACK = 2;
    public static final int COUNTRY_REGION_SET_SECTION = 3;
    public static final int COUNTRY_HOT_REGION_CELL_CLICK = 4;
    public static final int COUNTRY_REGION_CELL_CLICK = 5;
    
	@ViewInject(R.id.country_region_infor_back_icon)private ImageView countryRegionInforBackIcon;
	@ViewInject(R.id.country_region_infor_topbar)private ImageView countryRegionInforTopBar;
	@ViewInject(R.id.country_region_infor_title_text)private TextView countryRegionInforTitleText;
	@ViewInject(R.id.country_region_infor_head_more)private ImageView countryRegionInforHeadMore;
	@ViewInject(R.id.list_country_region_infor)private WListView listCountryRegionInfor;
	@ViewInject(R.id.view_loading_bar)private LoadingPage viewLoadingBar;
	private ImageLoaderHelper mBitmapUtils;
	private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private CountryRegionInforAdapter countryRegionInforAdapter;
    /**
     * Created once in initViews and handed to the adapter, so the handler fills this same object
     * in place rather than replacing it, and the adapter keeps seeing the data.
     */
    private CountryRegionDataInfor cuntryRegionDataInfor;
    private String countryRegionCode = "";
    /**
     * Non-null while an action sheet opened here is showing; onKeyDown uses it to toggle the sheet
     * and onDismiss clears it.
     */
    private ActionSheet actionSheetBuidler = null;
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * The what code myHander expects for a parsed country result.
     */
    private static final int GET_NETWORK_COUNTRY_REGION_DATA_SUCCESS = 1;
  	
	private HotActivityEngine hotActivityEngine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, since the next lines already call methods on the injected
		// views.
		ViewUtils.inject(this);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		countryRegionInforHeadMore.setOnClickListener(this);
		countryRegionCode = getIntent().getStringExtra("countryRegionCode");
		// initViews must run before initData, because initData uses hotActivityEngine, which
		// initViews creates.
		initViews();
		initData();
	}
    
	public void showActionSheet(){
    	actionSheetBuidler = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("返回首页")
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }
	
	/**
	 * Also called again by the reload page's button, so each retry sends a fresh request with the
	 * same "cc" code.
	 */
	public void initData(){
		//如果网络可用
		if(NetUtil.isNetwork(this, false)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("cc",countryRegionCode);
			hotActivityEngine.getCountryRegionInformation(HttpCallBack_GetCountryRegionInforResult,
					params, this);	
		}else{
			showReloadPage();
		}
	}

	private void showReloadPage() {
		// Type 2 turns the loading view into the no-network page; myHander later passes 0 to hide
		// it once data has arrived.
		viewLoadingBar.updateLoadingType(2)
		.setViewIcon(R.drawable.null_wifi_icon)
		.setTipsText("无网络连接\n请点击按钮重新加载")
		.setButtonText1("重新加载")
		.setLoadingPageClickListener(new LoadingPage.OnLoadingPageClickListener() {

			@Override
			public void onClickType(int type) {
				initData();
			}
		});
	}
    
	/**
	 * 填充对应的拼音
	 * */
	private List<CityRegionDataInfor> fillData(List<CityRegionDataInfor> listCityRegionDataInfor){
		// Changes each entry in place and returns the same list. For example, a name whose pinyin
		// is "beijing" gets "B", pinyin starting with a digit gets "#", and a name with empty
		// pinyin gets " ".
		for (int i =0; i < listCityRegionDataInfor.size();++i) {
			String pinyin = characterParser.getSelling(listCityRegionDataInfor.get(i).getCtn());
			if(!StringUtil.empty(pinyin)){
				// Runs only when StringUtil.empty reported the pinyin as non-empty, so it can take
				// the first character.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// 判断是否为A-Z 以外的自负
				if(sortString.matches("[A-Z]")){
					listCityRegionDataInfor.get(i).setSortLetters(sortString.toUpperCase());
				}else{
					listCityRegionDataInfor.get(i).setSortLetters("#");
				}	
			}else {
				listCityRegionDataInfor.get(i).setSortLetters(" ");
			}		
		}
		
		return listCityRegionDataInfor;
	}
	
	
	public void initViews() {
		//实例化汉字转拼音类
        pinyinComparator = new PinyinComparator();
        characterParser = CharacterParser.getInstance();
        hotActivityEngine = new HotActivityEngine();
        cuntryRegionDataInfor = new CountryRegionDataInfor();
        // The adapter gets the shared model while it is still empty; the list fills only after
        // myHander copies the network data into it.
        countryRegionInforAdapter = new CountryRegionInforAdapter(this, cuntryRegionDataInfor);  
      // 设置数据
       
        listCountryRegionInfor.setAdapter(countryRegionInforAdapter);
        listCountryRegionInfor.setOnShowTopBarListener(new WListView.onShowTopBarListener() {
			
			/*
			 * 是否显示置顶栏
			 * @see com.welmenix.controls.WListView.onShowTopBarListener#onShowTopBar(boolean)
			 */
			@Override
			public void onShowTopBar(boolean isShow) {
				ScreenOutput.logI("onShowTopBar "+isShow);
				// The bar shows the country name only while WListView reports it should be shown;
				// otherwise the title is cleared so stale text is not left behind.
				if(isShow){
					countryRegionInforTopBar.setVisibility(View.VISIBLE);
					countryRegionInforTitleText.setText(cuntryRegionDataInfor.getCtn());
				}else {
					countryRegionInforTopBar.setVisibility(View.INVISIBLE);
					countryRegionInforTitleText.setText("");
				}
				
			}
		});
        
        countryRegionInforBackIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CountryRegionInforActivity.this.finish();
			}
		});
	}
	
	@Override
	public void onClickItem(int position, int flag, Object o) {
		switch (flag) {
		case CountryRegionInforActivity.COUNTRY_REGION_SET_SECTION://switch covery section
			// Flips the adapter between collapsed and full views of the section. On collapse the
			// list jumps back to row 0, so it sits at the top of the shorter content, and each
			// toggle is logged as event "U_1".
			countryRegionInforAdapter.setShowAll(!countryRegionInforAdapter.getIsShowAll());
			countryRegionInforAdapter.notifyDataSetChanged();
			if(!countryRegionInforAdapter.getIsShowAll()){
				listCountryRegionInfor.setSelection(0); //滚动到顶部
			}
			MobclickAgent.onEvent(CountryRegionInforActivity.this, "U_1"); //箭头切换次数
			
			break;
			
			//热点地方点击
		case CountryRegionInforActivity.COUNTRY_HOT_REGION_CELL_CLICK://热点地点

			// position indexes the hot-places list. Type "state" opens a new instance of this
			// activity with the child code, type "city" opens CityActivity with "cityCode", and
			// any other type does nothing.
			CityRegionDataInfor cityRegionDataInfor = cuntryRegionDataInfor.getListCityHotRegionDataInfor().get(position);
			if(cityRegionDataInfor != null){
				if(cityRegionDataInfor.getTy().equals("state")){ //跳转到该州
					Intent intent = new Intent(CountryRegionInforActivity.this, CountryRegionInforActivity.class);
					intent.putExtra("countryRegionCode", cityRegionDataInfor.getCc());
					startActivity(intent);

				}
				else if(cityRegionDataInfor.getTy().equals("city")){//跳转到该城市
					Intent intent = new Intent(CountryRegionInforActivity.this, CityActivity.class);
					intent.putExtra("cityCode", cityRegionDataInfor.getCc());
					startActivity(intent);

				}
			}
			break;
		
			
			//城市和州的点击
		case CountryRegionInforActivity.COUNTRY_REGION_CELL_CLICK://城市和州

			// Here position indexes the full list, which myHander has already sorted by pinyin, so
			// it refers to the sorted order.
			cityRegionDataInfor = cuntryRegionDataInfor.getListCityRegionDataInfor().get(position);
			if(cityRegionDataInfor != null){
				if(cityRegionDataInfor.getTy().equals("state")){ //跳转到该州
					Intent intent = new Intent(CountryRegionInforActivity.this, CountryRegionInforActivity.class);
					intent.putExtra("countryRegionCode", cityRegionDataInfor.getCc());
					startActivity(intent);

				}
				else if(cityRegionDataInfor.getTy().equals("city")){//跳转到该城市
					Intent intent = new Intent(CountryRegionInforActivity.this, CityActivity.class);
					intent.putExtra("cityCode", cityRegionDataInfor.getCc());
					startActivity(intent);

				}
			}
			break;

		default:
			break;
		}
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause so the page's visible time is counted.
		MobclickAgent.onPageStart("CountryRegionInforActivity"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CountryRegionInforActivity"); // 保证 onPageEnd 在onPause	之前调用,因为 onPause中会保存信息
		MobclickAgent.onPause(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.country_region_infor_head_more:
			showActionSheetView();//显示操作菜单
			break;
		}
		
	}
	
	private void showActionSheetView() {
		// The theme is set before the builder runs, so the sheet uses the ActionSheetStyleIOS7
		// style.
		setTheme(R.style.ActionSheetStyleIOS7);
		showActionSheet();
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the sheet: it opens one when none is tracked, otherwise it
		// dismisses the tracked sheet and forgets it. Returning true consumes the key, and all
		// other keys go to the superclass.
		switch(keyCode)
        {
			case KeyEvent.KEYCODE_MENU:
			{
				if(actionSheetBuidler == null){
					showActionSheetView();  
				}
				else {
					actionSheetBuidler.dismiss();
					actionSheetBuidler = null;
				}
			}
			return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	/**
     * 处理网络获取的国家地区数据
     */
    public Handler myHander = new Handler(){
    	@Override
   	    public void handleMessage(Message msg)
    	{
    		// The Handler is built while the activity is being constructed, so its messages run on
    		// that thread's looper, where the view updates below take place.
    		switch(msg.what){
			case GET_NETWORK_COUNTRY_REGION_DATA_SUCCESS:
				CountryRegionDataInfor cuntryRegionDataInforCopy = (CountryRegionDataInfor) msg.obj;
				// A null parse result shows the reload page, whose button repeats the request.
				if(cuntryRegionDataInforCopy != null){
					// Fields are copied into the existing object because the adapter holds that
					// reference; assigning the new object to the field would leave the adapter
					// with the old empty one.
					cuntryRegionDataInfor.setCde(cuntryRegionDataInforCopy.getCde());
					cuntryRegionDataInfor.setCtn(cuntryRegionDataInforCopy.getCtn());
					cuntryRegionDataInfor.setImg(cuntryRegionDataInforCopy.getImg());
					// Sort letters must be filled before sorting, because pinyinComparator orders
					// the entries, and the list is sorted before it reaches the shared model, so
					// the adapter only ever sees sorted rows.
					cuntryRegionDataInforCopy.setListCityRegionDataInfor(fillData(cuntryRegionDataInforCopy.getListCityRegionDataInfor()));
					//在这里排列相关的数据
					Collections.sort(cuntryRegionDataInforCopy.getListCityRegionDataInfor(), pinyinComparator);
					cuntryRegionDataInfor.setListCityRegionDataInfor(cuntryRegionDataInforCopy.getListCityRegionDataInfor());
					cuntryRegionDataInfor.setListCityHotRegionDataInfor(cuntryRegionDataInforCopy.getListCityHotRegionDataInfor());//热点地点
					countryRegionInforAdapter.notifyDataSetChanged();
					//加载顶部背景图
					ImageLoaderHelper.GetInstance().display(countryRegionInforTopBar, cuntryRegionDataInforCopy.getImg(), BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig()); //下载大图用
					// The loading page is hidden only after the data and the header image request
					// are in place.
					viewLoadingBar.updateLoadingType(0); //消失loading
				}else{
					showReloadPage();
				}
				
				break;

			default:
				break;
    		}

   	    }
    };
    
	//获取国家地区
	public HttpRequestCallBack HttpCallBack_GetCountryRegionInforResult = new HttpRequestCallBack((BaseActivity)this) {

		@Override
		public void onStart() {
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			// The byte-order mark is stripped before parsing. The parsed result, which may be
			// null, goes to myHander instead of being applied here, and a null result brings up
			// the reload page.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			 ScreenOutput.logI("Findings :"+JsonStr);
			 CountryRegionDataInfor countryRegionDataInfor = hotActivityEngine.getCountryRegionInformationResult(JsonStr, CountryRegionInforActivity.this);
			 Message mesage = myHander.obtainMessage();
			 mesage.what = GET_NETWORK_COUNTRY_REGION_DATA_SUCCESS;
			 mesage.obj = countryRegionDataInfor;
			 mesage.sendToTarget();
			
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// After logging and the superclass handling, the reload page is shown, so a failed
			// request can be retried through initData.
			Utility.logI(error.getExceptionCode() + " : onFailure " + msg);
			super.onFailure(error, msg);
			showReloadPage();
		}

	};
    
	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
		// The reference is cleared only when it is the sheet this activity is tracking, so the
		// next menu key press opens a new sheet. A cancel is logged as event "U_2" with the key
		// and value "取消".
		if (actionSheetBuidler == actionSheet) {
			actionSheetBuidler = null;
		}
		Map<String, String> mapParams = new HashMap<String, String>();
		if (isCancel) {
			mapParams.clear();
			mapParams.put("取消", "取消");  //纬度“取消”，值“取消”
			MobclickAgent.onEvent(CountryRegionInforActivity.this, "U_2", mapParams);
		}
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		Map<String, String> mapParams = new HashMap<String, String>();
		// Index 0 is the only extra button, "返回首页". It asks the application to remove activities
		// with -1 and logs event "U_2" with that label.
		switch (index) {
		case 0:
			//返回首页
    		((TriphareApplication)getApplicationContext()).removeActivity(-1);
			mapParams.clear();
			mapParams.put("返回首页", "返回首页"); //纬度“返回首页”，值“返回首页”
			MobclickAgent.onEvent(CountryRegionInforActivity.this, "U_2", mapParams);
			break;
		default:
			break;
		}
	}
    
    
}
