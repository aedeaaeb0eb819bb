/*
 * Country and region picker that can be opened as a chain of several instances of itself. Each
 * instance pushes itself onto the static activityStack shared by all instances, starts an
 * AddressLoaderThread, and lets CountryRegionHandler and CountryRegionItemClickListener drive the
 * screen through setRegionList, refreshList and closeStack. closeStack finishes every stacked
 * instance above the bottom one and, when the origin tag is FriendIntroActivity, sets a result on
 * the bottom one carrying the static cityNames and cityCodes before finishing it. Because the
 * arrays and the stack are static, their contents carry across instances.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.SelectedCountryRegionAdapter;
import com.welmenix.db.CountryRegionInforDBOperator;
import com.welmenix.model.CountryRegionInfor;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CountryRegionHandler;
import unnamed.CountryRegionItemClickListener;
import unnamed.AddressLoaderThread;

/**
 * Country / region selection screen.
 */
@ContentView(R.layout.activity_select_country_region)
public class SelectCountryRegionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Handler message codes.
     */
    private static final int MSG_INIT = 0;
    
    private static final int MSG_LOADED = 1;
    
    private static final int MSG_FAILED = 2;
    
    /**
     * Static three-slot arrays shared by every instance; getCityNames and getCityCodes return
     * these same arrays, so writes through them are what returnSelectedRegion sends back.
     */
    private static String[] cityNames = {"", "", ""};
    
    private static String[] cityCodes = {"", "", ""};

    @ViewInject(R.id.select_country_region_topbar)
    private LinearLayout topBarLayout;
    
    private ImageView leftButton;
    private TextView rightText;
    private TextView centerText;
    
    @ViewInject(R.id.select_country_region_list_view)
    private ListView listView;
    
    private View headerView;
    private TextView locationText;
    
    private SelectedCountryRegionAdapter adapter;
    
    private CountryRegionInforDBOperator dbOperator = null;
    /**
     * backActivityTag, countryRegionTag, locInterfaceTag and titleStr come from the intent extras
     * in initView and are null when an extra is missing.
     */
    private String backActivityTag = null;
    private String countryRegionTag = null;
    private String locInterfaceTag = null;
    private String titleStr = null;
    private List<CountryRegionInfor> regionList = new ArrayList<CountryRegionInfor>();
    /**
     * Built with this activity and reachable from other classes through the static getHandler.
     */
    private Handler handler = new CountryRegionHandler(this);
    /**
     * Static, so it spans every open picker; each instance pushes itself in onCreate and removes
     * itself in onDestroy.
     */
    private static Stack<FragmentActivity> activityStack = new Stack<FragmentActivity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        // Created before initView and the loader thread start, so getDbOperator already returns it
        // when they run.
        dbOperator = new CountryRegionInforDBOperator(SelectCountryRegionActivity.this);
        initView();
        startLocating();
        // The push comes after the loader thread is started, so the stack holds this instance only
        // from this point.
        activityStack.push(this); // add current activity.
        // set list view item click listener.
        listView.setOnItemClickListener(new CountryRegionItemClickListener(this));
    }
    
    /**
     * return selected region.
     */
    private void returnSelectedRegion() { 
        // Finishes every instance except the bottom one. For example, with A, B, C stacked, C and
        // B are popped and finished and A stays.
        while (!activityStack.empty() && activityStack.size() > 1) {
            activityStack.pop().finish();
        }
        
        // Only when the origin tag is FriendIntroActivity does the bottom instance get a result
        // and finish; for any other tag it stays open.
        if (!activityStack.empty()
                && backActivityTag.equals("FriendIntroActivity")) {
            Intent data = new Intent(this, MyInfoActivity.class);
            data.putExtra("city_string", cityNames);
            data.putExtra("city_code", cityCodes);
            // The result is set on the bottom instance, so it reaches whatever started that first
            // picker.
            activityStack.peek().setResult(RESULT_OK, data);
            activityStack.pop().finish(); 
        }
    }
    
    /**
     * Init view and add onClick event
     */
    public void initView() {
        leftButton = (ImageView) topBarLayout.findViewById(R.id.left_button);
        rightText = (TextView) topBarLayout.findViewById(R.id.right_text);
        centerText = (TextView) topBarLayout.findViewById(R.id.center_text);
        rightText.setVisibility(View.INVISIBLE);
        
        leftButton.setOnClickListener(this);

        // init params.
        backActivityTag = getIntent().getStringExtra("BackActivityTag");
        countryRegionTag = getIntent().getStringExtra("CountryRegionTag");
        locInterfaceTag = getIntent().getStringExtra("LocInterfaceTag");
        titleStr = getIntent().getStringExtra("titleStr");
        
        // init header view.
        if (countryRegionTag.equals("CountryRegionTag")) {
            headerView = LayoutInflater.from(this).inflate(R.layout.view_location_topbar, null);
            listView.addHeaderView(headerView);
            locationText = (TextView) headerView.findViewById(R.id.view_location_topbar_text);
            // Shows the stored GPS address, or the placeholder text when none is stored.
            locationText.setText(SPUtils.getString(this,
                    SPUtils.GPS_ADDRES, "正在定位中..."));
        }
        centerText.setText(titleStr);
    }
    
    /**
     * Starts the address loader thread.
     */
    private void startLocating() {
        // A new loader thread is started on every onCreate, holding this activity.
        new AddressLoaderThread(this).start();
    }
    
    private void updateListView() {
        if (listView != null) {
            // A non-empty list gets a new adapter on each refresh; an empty list hides the list
            // view.
            if (regionList.size() > 0) {
                adapter = new SelectedCountryRegionAdapter(this, regionList);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        // Only this instance is removed, before super runs, so the static stack holds no destroyed
        // activity.
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The back button finishes only this instance; its stack entry goes in onDestroy.
        case R.id.left_button:
            finish();
            break;
        default:
            break;
        }
    }
    /**
     * Replaces the list reference only; nothing is shown until refreshList builds a new adapter
     * over it.
     */
    public List<CountryRegionInfor> setRegionList(List<CountryRegionInfor> list) {
        regionList = list;
        return regionList;
    }
    public void refreshList() {
        updateListView();
    }
    public static String[] getCityNames() {
        return cityNames;
    }
    public static String[] getCityCodes() {
        return cityCodes;
    }
    /**
     * Public entry that runs returnSelectedRegion.
     */
    public void closeStack() {
        returnSelectedRegion();
    }
    public SelectedCountryRegionAdapter getAdapter() {
        return adapter;
    }
    public List<CountryRegionInfor> getRegionList() {
        return regionList;
    }
    public static CountryRegionInforDBOperator getDbOperator(SelectCountryRegionActivity selectCountryRegionActivity) {
        return selectCountryRegionActivity.dbOperator;
    }
    public String getBackActivityTag() {
        return backActivityTag;
    }
    public static String getCountryRegionTag(SelectCountryRegionActivity selectCountryRegionActivity) {
        return selectCountryRegionActivity.countryRegionTag;
    }
    public static String getLocInterfaceTag(SelectCountryRegionActivity selectCountryRegionActivity) {
        return selectCountryRegionActivity.locInterfaceTag;
    }
    public static Handler getHandler(SelectCountryRegionActivity selectCountryRegionActivity) {
        return selectCountryRegionActivity.handler;
    }
}
