/*
 * Collects a new place from the user and submits it once the required fields are filled: name,
 * category, city, address and map point are required, while the zip code and an image are
 * optional. buildLocationParams is the single validity check, returning the request map or null.
 * updateCompleteButton turns that result into the complete button's colour and clickability. The
 * image and the address with its coordinates come back from other screens through
 * onActivityResult, the category through an event bus subscription, and the address and category
 * paths both refresh the button. The embedded map is centred on latLonPoint at zoom 16 once loaded
 * and again after each address pick.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.welmenix.engine.CreateLocation1136Engine;
import com.welmenix.map.AMapUtils;
import com.welmenix.model.AddLocationModel;
import com.welmenix.model.CreateLocationCategoryModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.LocationCategoryEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.LocationNameFocusListener;
import unnamed.LocationAddressFocusListener;
import unnamed.LocationZipCodeFocusListener;
import unnamed.LocationSearchWatcher;
import unnamed.LocationCreateCallback;
import unnamed.LocationLoadingKeyListener;

/**
 * 创建位置Activity
 *
 */
@ContentView(R.layout.activity_create_location)
public class CreateLocationActivity extends BaseActivity implements
        View.OnClickListener, AMap.OnMapLoadedListener {

    /** 属性控件 **/
    @ViewInject(R.id.triphare_location_actionbar_cancel)
    private TextView cancelButton;// 取消按钮
    @ViewInject(R.id.triphare_location_actionbar_complete)
    private TextView completeButton;// 完成按钮
    @ViewInject(R.id.create_location_name)
    private EditText nameEdit;// 位置名称
    @ViewInject(R.id.create_location_user_icon)
    private ImageView userIconView;// 用户图标
    @ViewInject(R.id.create_location_category_index_layout)
    private LinearLayout categoryIndexLayout;// 类别索引布局
    @ViewInject(R.id.create_location_category_layout)
    private LinearLayout categoryLayout;// 类别布局
    @ViewInject(R.id.create_location_category_text)
    private TextView categoryText;// 类别文本
    @ViewInject(R.id.create_location_map_layout)
    private FrameLayout mapLayout;// 地图布局
    @ViewInject(R.id.create_location_map_view)
    private MapView mapView;// 地图视图
    @ViewInject(R.id.create_location_map_view_cover)
    private View mapCoverView;// 地图遮盖视图
    @ViewInject(R.id.create_location_address)
    private EditText addressEdit;// 地址
    @ViewInject(R.id.create_location_city)
    private TextView cityText;// 城市
    @ViewInject(R.id.create_location_zip_code)
    private EditText zipCodeEdit;// 邮编

    /** Activity请求结果代码 **/
    private static final int REQUEST_SELECT_IMAGE = 1001;// 选择图片请求代码
    /**
     * The request codes tell the two onActivityResult cases apart; the category picker is not
     * started for a result.
     */
    private static final int REQUEST_ADD_ADDRESS = 1002;// 添加地址请求代码

    /** 全局变量 **/
    private File photoFile = null;// 图片文件
    /**
     * Only the first selected image path is kept; while it stays null, img.img is left out of the
     * request.
     */
    private String selectedImagePath = null;// 选择的图片路径
    private CreateLocationCategoryModel category = null;// 类别

    /** 地图 **/
    private AMap aMap = null;// 地图管理器
    /**
     * Public and mutable: onCreate seeds it from stored GPS values, each defaulting to 0.0, and an
     * address pick overwrites its fields in place instead of replacing the object.
     */
    public LatLonPoint latLonPoint = null;// 位置GPS
    /**
     * Used for both camera moves, on map load and after an address pick.
     */
    private float zoomLevel = 16;// 地图缩放级别

    /** 位置类型 **/
    public int locationType = 2;
    /**
     * Created lazily by showLoadingDialog and set back to null by dismissLoadingDialog.
     */
    protected Dialog dialog = null;// 请求对话框
    public PositionModel position = new PositionModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 添加Activity
        ((TriphareApplication) getApplicationContext()).addActivity(this);

        // 初始化地图
        mapView.onCreate(savedInstanceState);
        // Map view lifecycle is forwarded in onResume, onPause and onDestroy.

        // 接收Intent
        Bundle bundle = getIntent().getExtras();
        // Any exception here is swallowed: with no extras the call on a null bundle throws before
        // locationType is set, so it keeps 2; a bundle without type yields 0; with no address
        // string the length call throws after type is already read.
        try {
            // POI位置类别
            locationType = bundle.getInt("type");

            // 获取位置名称
            String address = bundle.getString("address");
            nameEdit.setText(address);
            // 游标置于文本末尾
            nameEdit.setSelection(address.length());
        } catch (Exception e) {
        }

        // 获取当前经纬度
        latLonPoint = new LatLonPoint(SPUtils.getFloat(this, SPUtils.GPS_LATITUDE, 0.0f),
                SPUtils.getFloat(this, SPUtils.GPS_LONGITUDE, 0.0f));

        // 初始化视图控件
        initViewListeners();
        // 更新完成按钮
        updateCompleteButton();
    }

    /**
     * 初始化视图控件
     */
    private void initViewListeners() {
        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        nameEdit.setOnFocusChangeListener(new LocationNameFocusListener(this));
        addressEdit.setOnFocusChangeListener(new LocationAddressFocusListener(this));
        zipCodeEdit.setOnFocusChangeListener(new LocationZipCodeFocusListener(this));
        nameEdit.addTextChangedListener(new LocationSearchWatcher(this));
        categoryLayout.setOnClickListener(this);

        // aMap is null on the first call, so sizing and map settings run once; the map layout is
        // full screen width and half as tall, for example 1080 by 540.
        if (aMap == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DeviceInforUtils.widthScreen,
                    (int) DeviceInforUtils.widthScreen / 2);
            mapLayout.setLayoutParams(params);
            // 初始化地图管理器
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            // 隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
            // 隐藏定位按钮
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // 设置Logo位置
            aMap.getUiSettings().setLogoPosition(0);
            // The cover view's click opens the same address picker as the city text.
            mapCoverView.setOnClickListener(this);
        }

        cityText.setOnClickListener(this);
        // 设置默认城市
        cityText.setText(SPUtils.getString(this, SPUtils.LOCATION_CITY, ""));
        addressEdit.setText(SPUtils.getString(this, SPUtils.GPS_ADDRES, ""));
    }

    /**
     * 更新完成按钮
     */
    private void updateCompleteButton() {
        // Builds the full request map only to test it for null.
        Map<String, Object> params = buildLocationParams();
        if (params != null) {
            // 设置绿色字体取色
            completeButton.setTextColor(getResources().getColor(R.color.triphare_green_color));
            // 设置可点击
            completeButton.setClickable(true);
        } else {
            // 设置灰色字体取色
            completeButton.setTextColor(getResources().getColor(R.color.triphare_gray_text_color));
            // 设置不可点击
            completeButton.setClickable(false);
        }
    }

    /**
     * 获取创建位置参数，必填项缺失时返回null
     */
    private Map<String, Object> buildLocationParams() {
        // Checks run in the order name, category, city, address, coordinates and return null at
        // the first one missing; the zip code and image are only added when present.
        Map<String, Object> params = new HashMap<String, Object>();

        // 标题
        String text = nameEdit.getText().toString().trim();
        // Trimming keeps inner spaces, so "Big Ben" is sent as is, and an all-space entry counts
        // as empty.
        if (text.length() > 0) {
            // 标题
            params.put("pn", text);
        } else {
            return null;
        }

        if (category != null) {
            // 分类名称
            params.put("pcn", category.getPcn());
            // 分类小图标
            params.put("psi", category.getPsi());
        } else {
            return null;
        }

        // City and zip code lose every space, not only the ends, so " New York " becomes
        // "NewYork"; a value of spaces only fails the check.
        text = cityText.getText().toString().trim().replace(" ", "");
        if (text.length() > 0) {
            // 城市名称
            params.put("ctn", text);
        } else {
            return null;
        }

        text = addressEdit.getText().toString().trim();
        if (text.length() > 0) {
            // 地址
            params.put("ad", text);
        } else {
            return null;
        }

        if (latLonPoint != null) {
            // 经纬度
            params.put("ps", latLonPoint.getLatitude() + "," + latLonPoint.getLongitude());
        } else {
            return null;
        }

        text = zipCodeEdit.getText().toString().trim().replace(" ", "");
        if (text.length() > 0) {
            // 邮编
            params.put("ptc", text);
        }

        if (selectedImagePath != null) {
            // 图片路径
            params.put("img.img", selectedImagePath);
        }
        return params;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.triphare_location_actionbar_cancel:// 取消
                // 友盟统计
                MobclickAgent.onEvent(this, "AAE_2");

                finish();
                break;
            case R.id.triphare_location_actionbar_complete:// 完成
                // 友盟统计
                MobclickAgent.onEvent(this, "AAE_1");

                // The network check comes first, so without a connection nothing is validated or
                // sent.
                if (!NetWorkUtils.isNetwork(this)) {
                    ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
                    return;
                }

                // Validation runs again here; a null map sends nothing, and the same map goes to
                // both the callback and the request.
                Map<String, Object> params = buildLocationParams();
                // 创建位置接口
                if (params != null) {
                    CreateLocation1136Engine.getResult(new LocationCreateCallback(this, params), params, this);
                }
                break;
            case R.id.create_location_user_icon:// 用户图标
                // 友盟统计
                MobclickAgent.onEvent(this, "AAE_5");

                // 跳转至图片库
                Intent picGalleryIntent = new Intent(this, MultiImageSelectorActivity.class);
                // Results return under REQUEST_SELECT_IMAGE, with the camera option on and the
                // count mode set to 0.
                picGalleryIntent.putExtra("show_camera", true);
                picGalleryIntent.putExtra("select_count_mode", 0);
                startActivityForResult(picGalleryIntent, REQUEST_SELECT_IMAGE);
                break;
            case R.id.create_location_category_layout:// 类别
                // 友盟统计
                MobclickAgent.onEvent(this, "AAE_6");

                // Started without a result; the chosen category arrives through
                // onSelectLocationCategoryEvent instead. The extras pass null for all and
                // category, and index 0.
                Intent intent = new Intent(this, CreateLocationCategoryActivity.class);
                Bundle bundle = new Bundle();
                // 全部类别
                bundle.putSerializable("all", null);
                // 选中类别
                bundle.putSerializable("category", null);
                // 选中类别的显示索引
                bundle.putInt("index", 0);
                // 本页标题
                bundle.putString("title", "类别");
                // 上页提示
                bundle.putString("back_tips", "创建位置");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Both the map cover and the city text open the address picker and log both events.
            case R.id.create_location_map_view_cover:// 编辑地址
            case R.id.create_location_city:// 编辑城市
                // 友盟统计
                MobclickAgent.onEvent(this, "AAE_7");
                MobclickAgent.onEvent(this, "AAE_9");

                Intent addressIntent = new Intent(this, AddLocationActivity.class);
                Bundle addressBundle = new Bundle();
                // 位置类别
                addressBundle.putInt("type", 2);
                // 选中位置
                addressBundle.putSerializable("location", null);
                addressIntent.putExtras(addressBundle);
                startActivityForResult(addressIntent, REQUEST_ADD_ADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so the previous image, address and city stay.
        if (resultCode == RESULT_OK) {
            ArrayList<String> result = null;
            switch (requestCode) {
                case REQUEST_SELECT_IMAGE:// 获取图片
                    // Only the first path of the returned list is used; a null or empty list
                    // changes nothing.
                    result = data.getStringArrayListExtra("select_result");
                    if (result != null && result.size() > 0) {
                        // 选择的图片路径
                        selectedImagePath = result.get(0);
                        // 更新用户图标
                        ImageLoaderHelper.GetInstance().display(
                                userIconView,
                                selectedImagePath,
                                BitmapDisplayConfigHelper.GetInstance().getCircularImageUtilsConfig());
                    }
                    break;
                case REQUEST_ADD_ADDRESS:// 添加地址
                    Bundle bundle = data.getExtras();
                    // A null location leaves coordinates, address and city unchanged.
                    AddLocationModel addressModel = (AddLocationModel) bundle.getSerializable("location");
                    if (addressModel != null) {
                        // 经纬度
                        latLonPoint.setLatitude(addressModel.getLatitude());
                        latLonPoint.setLongitude(addressModel.getLongitude());

                        // 更新定位信息
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AMapUtils.convertToLatLng(latLonPoint), zoomLevel));
                        // 地址
                        addressEdit.setText(addressModel.getAddress());
                        // 城市名称
                        cityText.setText(addressModel.getCityName());
                        // 更新完成按钮
                        updateCompleteButton();
                    }
                    break;
            }
        }
    }

    @Override
    public void onMapLoaded() {
        // Centres the map on the current point at zoomLevel once the map reports it has loaded.
        if (latLonPoint != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(AMapUtils.convertToLatLng(latLonPoint), zoomLevel));
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // The dialog is reused while it exists, but a fresh loading view is inflated on every
        // call.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
        }
        View view = View.inflate(this, R.layout.view_loading_dialog, null);
        // Back cannot cancel it; key events go to the listener set below.
        dialog.setCancelable(false);
        dialog.show();
        // Set after show so the custom view replaces the content the dialog installs when first
        // shown.
        dialog.getWindow().setContentView(view);
        dialog.setOnKeyListener(new LocationLoadingKeyListener(this));
    }

    /**
     * 终止加载对话框
     */
    public void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Set to null so the next showLoadingDialog builds a new dialog.
            dialog = null;
        }
    }

    @Subscribe
    public void onSelectLocationCategoryEvent(LocationCategoryEvent event) {
        // Delivered through the event bus; the category's pcn becomes both the shown text and,
        // through buildLocationParams, a request value.
        if (event != null) {
            category = event.getCategory();
            categoryText.setText(category.getPcn());
            updateCompleteButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // 友盟统计
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // 友盟统计
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        // Only forwards to the base class handler.
        super.onResultDataCodeEvent(event);
    }

    /**
     * 提供监听器使用的访问控件
     */
    public static TextView getCreateButton(CreateLocationActivity instance) {
        // These static accessors expose private views, and refreshing of the complete button, to
        // code outside the class that holds an instance.
        return instance.completeButton;
    }

    /**
     * 提供监听器使用的访问控件
     */
    public static LinearLayout getSearchItemParent(CreateLocationActivity instance) {
        return instance.categoryIndexLayout;
    }

    /**
     * 提供监听器使用的访问控件
     */
    public static MapView getMapView(CreateLocationActivity instance) {
        return instance.mapView;
    }

    /**
     * 提供监听器使用的访问方法
     */
    public static void refreshCompleteButton(CreateLocationActivity instance) {
        instance.updateCompleteButton();
    }

    /**
     * 提供监听器使用的访问控件
     */
    public static ImageView getPreviewImg(CreateLocationActivity instance) {
        return instance.userIconView;
    }
}
