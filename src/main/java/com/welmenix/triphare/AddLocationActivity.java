/*
 * Lets the user pick a place on a map and hands it back to the caller. For the departure type it
 * returns the chosen model as a result extra; for the chat and create types it saves a snapshot of
 * the map instead. Selection starts from the GPS position stored in SPUtils once the map loads. It
 * then moves when the user drags the map, which triggers a reverse geocode, or picks a search
 * suggestion, which triggers a forward geocode. Each path rebuilds selectLocationInfo and runs a
 * nearby POI search whose results fill locationListData, with the current selection as row zero.
 * latLonPoint is the shared current centre, and isCameraChange tells user drags apart from the
 * code's own camera moves.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welmenix.adapter.AddLocationAdapter;
import com.welmenix.dialog.SearchDialog;
import com.welmenix.map.AMapUtils;
import com.welmenix.model.AddLocationModel;
import com.welmenix.utils.BitmapUtils;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.AddLocationItemClickListener;
import unnamed.AddLocationClearClickListener;
import unnamed.AddLocationSendHandler;
import unnamed.AddLocationRetryClickListener;
import unnamed.AddLocationLocateListener;
import unnamed.AddLocationInputTipsListener;
import unnamed.AddLocationGeocodeListener;

/**
 * 添加地址界面
 */
@ContentView(R.layout.activity_add_location)
public class AddLocationActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, SearchDialog.Builder.SearchDialogDelegate {
    /** 地址选择的类型：0出发编辑，1聊天发送，2创建位置 */
    public static final int TYPE_DEPARTURE = 0;
    /**
     * TYPE_IMCHAT changes the confirm label to 发送. Like TYPE_CREATE_LOCATION, it takes the
     * map-snapshot branch in addLatLonPointFinish, while TYPE_DEPARTURE returns the model
     * directly.
     */
    public static final int TYPE_IMCHAT = 1;
    /**
     * TYPE_CREATE_LOCATION becomes the flag passed to locationAdapter in initView; the search
     * adapter is built without that flag.
     */
    public static final int TYPE_CREATE_LOCATION = 2;

    /**
     * These static getters give code outside the class, such as the listeners constructed with
     * this activity, read access to private fields. They return the live field references.
     */
    public static TextView getRightText(AddLocationActivity activity) {
        return activity.rightText;
    }
    public static float getZoomLevel(AddLocationActivity activity) {
        return activity.zoomLevel;
    }
    public static AMap getAMap(AddLocationActivity activity) {
        return activity.aMap;
    }
    public static GeocodeSearch getGeocodeSearch(AddLocationActivity activity) {
        return activity.geocodeSearch;
    }

    /** 搜索的半径 */
    private static final int SEARCH_RADIUS = 1000;

    @ViewInject(R.id.editor_travel_topbar) private LinearLayout topBar;
    /**
     * rightText is looked up from topBar in initView rather than injected, so it is null until
     * initView runs. It is hidden whenever a new lookup starts and shown again only when a
     * non-empty POI list arrives.
     */
    private TextView rightText;

    @ViewInject(R.id.add_travel_location_map_layout) private FrameLayout mapLayout;
    @ViewInject(R.id.editor_travel_search) private LinearLayout searchLayout;
    @ViewInject(R.id.add_travel_location_null_layout) private LoadingView nullLayout;
    @ViewInject(R.id.add_travel_location_data_listview) private ListView dataListView;
    @ViewInject(R.id.add_travel_location_map_view_left_icon) private Button leftIconButton;
    @ViewInject(R.id.location_storage_layout) private LinearLayout storageLayout;
    @ViewInject(R.id.location_storage_text) private TextView storageText;
    @ViewInject(R.id.location_storage_delete) private ImageView storageDelete;

    /** 搜索的视图 */
    private SearchDialog.Builder searchDialogBuilder;
    /** 高德地图类，默认的地图显示 */
    private AMap aMap;
    /**
     * mapView needs each activity lifecycle call forwarded to it; see onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy.
     */
    @ViewInject(R.id.add_travel_location_map_view) private MapView mapView;

    /**
     * Starts at 16 and is used by every camera move the code makes. After each user drag it is
     * replaced with the user's zoom, so a later jump keeps that zoom.
     */
    private float zoomLevel = 16;
    /** 子界面用的显示数据布局 */
    public AddLocationAdapter locationAdapter = null;
    /**
     * searchLocationAdapter backs the search dialog over searchListData and is kept separate from
     * the nearby list shown under the map.
     */
    public AddLocationAdapter searchLocationAdapter = null;

    /** POI检索数据 */
    public List<AddLocationModel> locationListData = new ArrayList<AddLocationModel>();
    /**
     * searchListData holds the dialog's suggestions; onListViewClick reads the title and city code
     * from it by position.
     */
    public List<AddLocationModel> searchListData = new ArrayList<AddLocationModel>();

    /** 当前选中的地址数据 */
    public AddLocationModel selectLocationInfo = new AddLocationModel();
    /** 收藏的地址信息 */
    public AddLocationModel storageLocationInfo = new AddLocationModel();

    /** POI检索：经纬度、检索内容 */
    public LatLonPoint latLonPoint = null;
    /**
     * searchData and searchCityCode are set in onListViewClick and read back in onGeocodeSearched,
     * whose reply carries neither the chosen title nor the code.
     */
    public String searchData = "";
    public String searchCityCode = "";

    /**
     * Set false just before each moveCamera the code makes, so the resulting onCameraChangeFinish
     * skips the reverse geocode. That method resets it to true, so only one camera stop is
     * skipped.
     */
    public boolean isCameraChange = true;
    /**
     * Stays TYPE_DEPARTURE when there are no extras, because Bundle.getInt yields 0 for an absent
     * key.
     */
    public int locationType = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mapView.onCreate must receive the saved state before initMapView asks it for the map.
        mapView.onCreate(savedInstanceState);
        // Both extras are optional and any exception while reading them is swallowed. An absent
        // location key makes storageLocationInfo null, which initView checks.
        if (this.getIntent().getExtras() != null) {
            /** 传递参数：地址类型和收藏的地址 */
            try {
                locationType = this.getIntent().getExtras().getInt("type");
                storageLocationInfo = (AddLocationModel) this.getIntent().getExtras().getSerializable("location");
            } catch (Exception e) {}
        }

        // initView runs before initMapView so that locationAdapter and rightText exist before any
        // map callback reaches onPoiSearched or updateLoadingView.
        initView();
        initMapView();
    }

    /*****************************************************************************************************
     * 初始化数据
     ****************************************************************************************************/
    /** 初始化界面 */
    public void initView() {
        topBar.findViewById(R.id.left_button).setOnClickListener(this);
        topBar.findViewById(R.id.right_button).setVisibility(View.GONE);
        ((TextView)topBar.findViewById(R.id.center_text)).setText("位置");
        rightText = (TextView)topBar.findViewById(R.id.right_text);
        // The confirm label depends on the type but stays invisible until onPoiSearched has filled
        // the list.
        rightText.setText(locationType == TYPE_IMCHAT ? "发送" : "确定");
        rightText.setOnClickListener(this);
        rightText.setVisibility(View.INVISIBLE);
        leftIconButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        // The nearby list and the dialog get separate adapters so that a search does not disturb
        // the rows under the map.
        locationAdapter = new AddLocationAdapter(AddLocationActivity.this, locationListData, (locationType == TYPE_CREATE_LOCATION));
        searchLocationAdapter = new AddLocationAdapter(AddLocationActivity.this, searchListData);

        dataListView.setAdapter(locationAdapter);
        dataListView.setOnItemClickListener(new AddLocationItemClickListener(this));
        // A stored location is shown only when its title is non-empty. The placeholder title [位置],
        // which this class gives to entries built from raw coordinates, is replaced by the address
        // for display.
        if (storageLocationInfo != null && storageLocationInfo.getTitle().length() > 0) {
            storageText.setText(storageLocationInfo.getTitle().equals("[位置]") ? storageLocationInfo.getAddress() : storageLocationInfo.getTitle());
            storageLayout.setVisibility(View.VISIBLE);
            storageDelete.setOnClickListener(new AddLocationClearClickListener(this));
        } else
            storageLayout.setVisibility(View.GONE);
    }

    /** 初始化MapView和地理编码搜索 */
    public void initMapView() {
        // The null check keeps repeated calls from rebuilding the map. The view is sized to full
        // screen width and half that height, so a 1080-pixel-wide screen gives 1080x540.
        if (aMap == null) {
            mapView.setLayoutParams(new FrameLayout.LayoutParams((int)DeviceInforUtils.widthScreen, (int)DeviceInforUtils.widthScreen / 2));
            aMap = mapView.getMap();

            aMap.setOnMapClickListener(null);
            aMap.setOnMapLoadedListener(this);
            aMap.setOnCameraChangeListener(this);
            aMap.getUiSettings().setLogoPosition(0);
            aMap.getUiSettings().setZoomGesturesEnabled(true);
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            // The built-in zoom controls and location button are off; the left icon button
            // re-centres on the stored GPS position instead.
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.setMyLocationEnabled(false);
        }
        // geocodeSearch is recreated on every call, outside the null check. This single instance
        // serves both the reverse geocode in onCameraChangeFinish and the forward geocode in
        // onListViewClick.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /** 移动到已保存的GPS位置，并检索周边POI */
    public void initMyLocation() {
        // Uses the last GPS position stored in SPUtils rather than a live location. An empty
        // stored address counts as no position, and only a toast is shown.
        if (!SPUtils.getString(this, SPUtils.GPS_ADDRES, "").equals("")) {
            // The stored position becomes the selected entry with the [位置] title, and will be row
            // zero once the POI list arrives.
            selectLocationInfo = new AddLocationModel();
            selectLocationInfo.setSelected(true);
            selectLocationInfo.setTitle("[位置]");
            selectLocationInfo.setAddress(SPUtils.getString(this, SPUtils.GPS_ADDRES, "未知"));
            selectLocationInfo.setLatitude(SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0));
            selectLocationInfo.setLongitude(SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0));
            selectLocationInfo.setCityName(SPUtils.getString(this, SPUtils.LOCATION_CITY, "未知"));
            latLonPoint = new LatLonPoint(selectLocationInfo.getLatitude(), selectLocationInfo.getLongitude());
            // Clearing isCameraChange stops this move from reverse-geocoding the same point; the
            // address is already known, so the POI search runs directly.
            isCameraChange = false;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AMapUtils.convertToLatLng(latLonPoint), zoomLevel));

            // When offline, the retry view replaces the list instead of starting a search.
            if (NetWorkUtils.isNetwork(AddLocationActivity.this))
                searchPOI(latLonPoint);
            else
                netErrorLoadingView();
        } else {
            ScreenOutput.makeShort(AddLocationActivity.this, "GPS定位失败！");
        }
    }

    /** POI检索 */
    private PoiResult poiResult;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiSearch.SearchBound poiBound;
    private List<PoiItem> poiItems;
    /**
     * Searches with an empty keyword and a category list joined by |, taking the first page of up
     * to 20 results inside a circle of SEARCH_RADIUS around the point. Results arrive in
     * onPoiSearched. A null point leaves poiBound null and starts nothing, so any earlier reply
     * then fails the bound check.
     */
    public void searchPOI(LatLonPoint latLonPoint) {
        poiQuery = new PoiSearch.Query("", "综合酒楼|西餐厅|肯德基|麦当劳|必胜客|永和豆浆|咖啡厅|甜品店|购物中心|普通商场|国美|大中|苏宁|超级市场|步行街|运动场所|高尔夫相关|夜总会|KTV|迪厅|酒吧|游戏厅|度假村|电影院|音乐厅|剧场|综合医院|宾馆酒店|青年旅舍|公园|动物园|植物园|水族馆|城市广场|世界遗产|国家级景点|纪念馆|教堂|海滩|观景点|产业园区|商务写字楼|商住两用楼宇|住宅区|国家级机关及事业单位|省直辖市级政府及事业单位|地市级政府及事业单位|外国使领馆|博物馆|展览馆|会展中心|美术馆|图书馆|科技馆|天文馆|文化宫|电视台|高等院校|中学|飞机场|火车站|港口码头|长途汽车站|地铁站|轻轨站|普通地名|自然地名|标志性建筑物|热点地名", "");
        poiQuery.setPageSize(20);
        poiQuery.setPageNum(0);
        poiBound = null;
        if (latLonPoint != null) {
            // The bound takes a copy because onCameraChangeFinish later moves latLonPoint in
            // place. Sharing the object would shift a pending bound and break the equality check
            // in onPoiSearched.
            poiBound = new PoiSearch.SearchBound(latLonPoint.copy(), SEARCH_RADIUS, true);
            // A new PoiSearch is made per call. poiQuery and poiBound stay in fields so that
            // onPoiSearched can compare each reply against the latest request.
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(poiBound);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opening search clears the old suggestions and hides the search bar, which
            // onDialogCancel shows again. The builder is created once and reused.
            case R.id.editor_travel_search:
                // 统计事件：搜索
                MobclickAgent.onEvent(AddLocationActivity.this, "AX_2");
                searchListData.clear();
                searchLayout.setVisibility(View.GONE);
                if (searchDialogBuilder == null) {
                    searchDialogBuilder = new SearchDialog.Builder(this, searchLocationAdapter);
                    searchDialogBuilder.setClickItemClose(true);
                }
                searchDialogBuilder.create().show();
                break;

            case R.id.add_travel_location_map_view_left_icon:
                initMyLocation();
                break;

            case R.id.left_button:
                // 统计事件：返回
                MobclickAgent.onEvent(AddLocationActivity.this, "AX_1");
                finish();
                break;

            case R.id.right_text:
                // 统计事件：保存图片,并确定
                MobclickAgent.onEvent(AddLocationActivity.this, "AX_6");
                addLatLonPointFinish();
                break;

            default: break;
        }
    }

    /*****************************************************************************************************
     * 确定选择地址
     ****************************************************************************************************/
    public void addLatLonPointFinish() {
        // 出发编辑：直接返回地址信息
        if (locationType == TYPE_DEPARTURE) {
            // The departure type returns selectLocationInfo under the location key with RESULT_OK,
            // the same key that onCreate reads.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("location", selectLocationInfo);
            intent.putExtras(bundle);
            AddLocationActivity.this.setResult(RESULT_OK, intent);
            AddLocationActivity.this.finish();
        } else {
            // 其它类型：需要截取地图图片
            mapView.destroyDrawingCache();
            mapView.setDrawingCacheEnabled(true);
            Bitmap bitmap = mapView.getDrawingCache();
            FileUtils fileUtils = new FileUtils(this);
            if (bitmap != null) {
                BitmapUtils.saveImageFile(bitmap, fileUtils.getImageCachePath(), BitmapUtils.getHashString("" + System.currentTimeMillis()), 100, new Handler(new AddLocationSendHandler(this)));
            }
        }
    }


    /*****************************************************************************************************
     * 按键事件与地图加载回调
     ****************************************************************************************************/
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /** 地图加载完成：定位到保存的位置 */
    @Override
    public void onMapLoaded() {
        // Centring waits for the map to finish loading, so the camera move in initMyLocation acts
        // on a ready map.
        initMyLocation();
    }

    /*****************************************************************************************************
     * 接口回调：地理编码、POI检索
     ****************************************************************************************************/
    private GeocodeSearch geocodeSearch;

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // This is the reply to the forward geocode from onListViewClick, and only the first
        // address is used. On failure or an empty list, the list already cleared by
        // onListViewClick is shown as the empty state.
        if (i == AMapException.CODE_AMAP_SUCCESS && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null && geocodeResult.getGeocodeAddressList().size() > 0) {
            List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
            latLonPoint = new LatLonPoint(geocodeAddressList.get(0).getLatLonPoint().getLatitude(), geocodeAddressList.get(0).getLatLonPoint().getLongitude());
            selectLocationInfo = new AddLocationModel();
            selectLocationInfo.setSelected(true);
            selectLocationInfo.setTitle(searchData);
            selectLocationInfo.setLongitude(latLonPoint.getLongitude());
            selectLocationInfo.setLatitude(latLonPoint.getLatitude());
            selectLocationInfo.setCityCode(searchCityCode);
            // 市 is removed from the city name, so 杭州市 becomes 杭州. The same rule applies in
            // onRegeocodeSearched and to each POI row.
            selectLocationInfo.setCityName(geocodeAddressList.get(0).getCity().replace("市", ""));
            selectLocationInfo.setAddress(geocodeAddressList.get(0).getFormatAddress());
            // This is a programmatic move, so the reverse geocode is skipped and searchPOI runs
            // directly for the found point.
            isCameraChange = false;
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AMapUtils.convertToLatLng(latLonPoint), zoomLevel));
            searchPOI(latLonPoint);
        } else {
            updateLoadingView();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        ScreenOutput.logI("onRegeocodeSearched");
        // This is the reply to the reverse geocode from onCameraChangeFinish. latLonPoint already
        // holds the camera centre, so the coordinates come from it and only the names come from
        // the reply.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
            ScreenOutput.logI("notificationRegeocode : " + regeocodeResult.getRegeocodeAddress().getFormatAddress());
            selectLocationInfo = new AddLocationModel();
            selectLocationInfo.setSelected(true);
            selectLocationInfo.setTitle("[位置]");
            selectLocationInfo.setLongitude(latLonPoint.getLongitude());
            selectLocationInfo.setLatitude(latLonPoint.getLatitude());
            // An empty city falls back to the province name before 市 is removed.
            String cityName = regeocodeResult.getRegeocodeAddress().getCity().length() == 0 ? regeocodeResult.getRegeocodeAddress().getProvince() : regeocodeResult.getRegeocodeAddress().getCity();
            selectLocationInfo.setCityName(cityName.replace("市", ""));
            selectLocationInfo.setCityCode(regeocodeResult.getRegeocodeAddress().getCityCode());
            selectLocationInfo.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
            // No camera move is needed here, since the map already rests on this point.
            searchPOI(latLonPoint);
        } else {
            updateLoadingView();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItemDetail, int i) {}

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // searchPOI replaces poiQuery and poiBound on every call, so a result from an older
                // request (another point) fails this check and is dropped. A late reply therefore
                // cannot overwrite a newer list.
                if (poiResult.getQuery().equals(poiQuery) && poiBound != null && poiBound.equals(poiResult.getBound())) {
                    this.poiResult = poiResult;
                    poiItems = this.poiResult.getPois();
                    if (poiItems != null && poiItems.size() > 0) {
                        locationListData.clear();
                        // The current selection is always row zero, and POI rows follow in result
                        // order.
                        locationListData.add(selectLocationInfo);

                        rightText.setVisibility(View.VISIBLE);

                        for (int j = 0; j < poiItems.size(); j++) {
                            // POIs with an empty snippet are skipped: 20 results with 3 empty
                            // snippets give 1 + 17 = 18 rows.
                            if (poiItems.get(j).getSnippet().length() == 0)
                                continue;

                            AddLocationModel addLocationInfo = new AddLocationModel();
                            addLocationInfo.setSelected(false);
                            addLocationInfo.setTitle(poiItems.get(j).getTitle());
                            addLocationInfo.setAddress(poiItems.get(j).getSnippet());
                            addLocationInfo.setLatitude(poiItems.get(j).getLatLonPoint().getLatitude());
                            addLocationInfo.setLongitude(poiItems.get(j).getLatLonPoint().getLongitude());
                            addLocationInfo.setCityCode(poiItems.get(j).getCityCode());
                            addLocationInfo.setCityName(poiItems.get(j).getCityName().replace("市", ""));
                            locationListData.add(addLocationInfo);
                        }

                        updateLoadingView();
                    } else {
                        ScreenOutput.logI("未搜索到数据");
                        locationListData.clear();
                        updateLoadingView();
                    }
                }
            } else {
                // A null result or query clears the list and shows the empty state. A non-matching
                // reply above changes nothing and leaves the loading state of the newer request.
                ScreenOutput.logI("未搜索到数据");
                locationListData.clear();
                updateLoadingView();
            }
        } else if (i == AMapException.CODE_AMAP_CLIENT_SOCKET_TIMEOUT_EXCEPTION || i == AMapException.CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION
        		|| i == AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION) {
            // Socket timeout, unknown host and network errors show the retry view. An invalid key
            // clears the list, and any other code redraws whatever list is held.
            netErrorLoadingView();
        } else if (i == AMapException.CODE_AMAP_INVALID_USER_KEY) {
            locationListData.clear();
            updateLoadingView();
        } else {
            updateLoadingView();
        }
    }

    /*****************************************************************************************************
     * 各种加载界面的布局
     ****************************************************************************************************/

    /** 网络错误设置加载视图 */
    public void netErrorLoadingView() {
        locationListData.clear();
        // Type 2 shows the tip layout with a retry button whose tap goes to
        // AddLocationRetryClickListener. The list is emptied first, so a later updateLoadingView
        // shows the empty state unless new rows arrive.
        nullLayout.updateLoadingType(2)
                .setViewIcon(R.drawable.null_wifi_icon)
                .setTipsLayoutVisibility(View.VISIBLE)
                .setTipsText("网络出错啦，请点击按钮重新加载")
                .setButtonText1("重新加载")
                .setLoadingViewClickListener(new AddLocationRetryClickListener(AddLocationActivity.this));
        dataListView.setVisibility(View.GONE);
    }

    public void updateLoadingView() {
        // For a non-empty list, type 0 hides the overlay, refreshes the adapter and scrolls back
        // to the selected row zero. For an empty list, type 2 shows a tip with no button.
        if (locationListData.size() > 0) {
            nullLayout.updateLoadingType(0);
            dataListView.setVisibility(View.VISIBLE);
            locationAdapter.notifyDataSetChanged();
            dataListView.setSelection(0);
        } else {
            nullLayout.updateLoadingType(2)
                    .setViewIcon(R.drawable.null_antenna_icon)
                    .setTipsLayoutVisibility(View.VISIBLE)
                    .setTipsText("查无地点，请重新搜索")
                    .setButtonLayoutVisibility(View.GONE);
            dataListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {}
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only user drags arrive here with isCameraChange true. Before any point is set,
        // latLonPoint is null and drags do nothing.
        if (isCameraChange) {
            if (latLonPoint != null) {
                // Type 1 shows loading while the reverse geocode runs. The list and confirm button
                // are cleared meanwhile so that an outdated selection cannot be confirmed.
                nullLayout.updateLoadingType(1);
                dataListView.setVisibility(View.GONE);
                zoomLevel = cameraPosition.zoom;
                // latLonPoint is updated in place, which is why searchPOI copies it into the
                // bound.
                latLonPoint.setLatitude(cameraPosition.target.latitude);
                latLonPoint.setLongitude(cameraPosition.target.longitude);

                locationListData.clear();
                rightText.setVisibility(View.INVISIBLE);
                if (NetWorkUtils.isNetwork(AddLocationActivity.this)) {
                    // Reverse-geocodes within a 1000 radius around the new centre, with coordinate
                    // type autonavi; the reply arrives in onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
                    geocodeSearch.getFromLocationAsyn(query);
                } else {
                    // When offline, the retry button goes to AddLocationLocateListener instead of
                    // starting the lookup.
                    nullLayout.updateLoadingType(2)
                            .setViewIcon(R.drawable.null_wifi_icon)
                            .setTipsLayoutVisibility(View.VISIBLE)
                            .setTipsText("无网络连接，请重试")
                            .setButtonText1("重新搜索")
                            .setLoadingViewClickListener(new AddLocationLocateListener(AddLocationActivity.this));
                    dataListView.setVisibility(View.GONE);
                }
            }
        }
        // The flag is reset on every call, so a programmatic move suppresses exactly one camera
        // stop.
        isCameraChange = true;
    }

    /** 输入提示搜索回调 */
    @Override
    public void onTextChange(String newText) {
        // A new Inputtips is made for each text change with an empty city argument, and
        // AddLocationInputTipsListener receives its results.
        Inputtips inputTips = new Inputtips(AddLocationActivity.this, new AddLocationInputTipsListener(AddLocationActivity.this));
        try {
            // A failing request is only printed, and the dialog keeps its previous suggestions.
            inputTips.requestInputtips(newText, "");
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDialogCancel() {
        // Restores the search bar that the search click hid.
        searchLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onTextClear() {
        // Clearing the text empties the suggestions and redraws the dialog list at once.
        searchListData.clear();
        searchLocationAdapter.notifyDataSetChanged();
    }
    @Override
    public void onListViewClick(int itemPostion) {
        // Positions past the end of searchListData are ignored.
        if (searchListData != null && searchListData.size() > itemPostion) {
            rightText.setVisibility(View.INVISIBLE);
            locationListData.clear();
            // Kept for onGeocodeSearched, which uses them as the new selection's title and city
            // code.
            searchData = searchListData.get(itemPostion).getTitle();
            searchCityCode = searchListData.get(itemPostion).getCityCode();
            if (NetWorkUtils.isNetwork(AddLocationActivity.this)) {
                GeocodeQuery query = new GeocodeQuery(searchData, searchCityCode);
                geocodeSearch.getFromLocationNameAsyn(query);
            } else {
                // When offline, the retry button goes to AddLocationGeocodeListener, which still
                // has searchData and searchCityCode to work with.
                nullLayout.updateLoadingType(2)
                        .setViewIcon(R.drawable.null_wifi_icon)
                        .setTipsLayoutVisibility(View.VISIBLE)
                        .setTipsText("网络出错啦，请点击按钮重新加载")
                        .setButtonText1("重新加载")
                        .setLoadingViewClickListener(new AddLocationGeocodeListener(AddLocationActivity.this));
                dataListView.setVisibility(View.GONE);
            }
        }
    }

    /*****************************************************************************************************
     * 以下是生命周期的回调
     ****************************************************************************************************/

    @Override
    protected void onResume() {
        super.onResume();
        // mapView must receive each activity lifecycle call. Analytics page tracking pairs
        // onPageStart here with onPageEnd in onPause, both keyed by the local class name.
        mapView.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its own state into the bundle that onCreate later passes back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        // The map view is destroyed together with the activity; it needs no further lifecycle
        // calls after this.
        super.onDestroy();
        //清除地图数据
        mapView.onDestroy();
    }

}
