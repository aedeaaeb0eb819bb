/*
 * Shows an AMap map in one of three modes chosen by the launching intent: a single point (chat or
 * plain location) with an address marker, or a list of footmarks with one marker each. onCreate
 * copies the extras into fields, then initView sets up the action bar and initMapView places the
 * camera and markers, both branching on type. In the point modes the right bar button opens an
 * action sheet of two navigation items, gated by the sheetShown flag. The lifecycle overrides
 * forward each event to the MapView and to page analytics.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.model.FootmarkModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.FootmarkLocationCancelListener;
import unnamed.FootmarkLocationCloseListener;
import unnamed.FootmarkMapLoadedListener;
import unnamed.FootmarkNavigationSheetListener;
import unnamed.NavigateToMapListener;

@ContentView(R.layout.activity_footmark_location)
public class FootmarkLocationActivity extends BaseActivity implements View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener {

    /**
     * Values of the "type" extra; any other value, including the -1 default, gets the point-style
     * action bar but no camera move or marker.
     */
    public final static int TYPE_IMCHAT            = 0;
    public final static int TYPE_FOOTMARK          = 1;
    public final static int TYPE_LOCATION          = 2;
    /**
     * Both point modes zoom to 16, while a footmark list uses 4, or 6 when it holds exactly one
     * entry.
     */
    public final static float CAMERAZOOM_IMCHAT    = 16;
    public final static float CAMERAZOOM_LOCATION  = 16;
    public final static float CAMERAZOOM_FOOTMARK  = 4;
    public final static float CAMERAZOOM_SINGLE_FOOTMARK  = 6;


    @ViewInject(R.id.footmark_location_map_view) private MapView mapView;
    @ViewInject(R.id.footmark_location_actionbar) private LinearLayout actionBar;

    private AMap aMap;
    /**
     * Set when the sheet is shown; onClick never clears it, so the sheet opens again only after
     * setSheetShown(activity, false) is called.
     */
    private boolean sheetShown = false;
    private FileUtils fileUtils = null;

    //获取足迹相关数据
    private List<FootmarkModel> footmarks = null;
    //获取用户昵称
    private String nickname = "";
    //页面类型及位置信息
    private int type = -1;
    /**
     * Boxed defaults of 0.0 stay in place in footmark mode and when the extras lack coordinates.
     */
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private String address = "";

    /**
     * These static accessors take the activity as an argument, giving other classes read access to
     * type, the action bar and the coordinates, and letting them reset sheetShown; setSheetShown
     * returns the value it stored.
     */
    public static int getType(FootmarkLocationActivity activity) {
        return activity.type;
    }

    public static boolean setSheetShown(FootmarkLocationActivity activity, boolean isShown) {
        activity.sheetShown = isShown;
        return isShown;
    }

    public static LinearLayout getActionBar(FootmarkLocationActivity activity) {
        return activity.actionBar;
    }

    public static Double getLatitude2(FootmarkLocationActivity activity) {
        return activity.latitude;
    }

    public static Double getLongitude2(FootmarkLocationActivity activity) {
        return activity.longitude;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TriphareApplication application = (TriphareApplication)this.getApplicationContext();
        application.addActivity(FootmarkLocationActivity.this);
        // MapView needs its own onCreate with the saved state before getMap is used in
        // initMapView, so mapView must already be injected by this point.
        mapView.onCreate(savedInstanceState);
        fileUtils = new FileUtils(FootmarkLocationActivity.this);
        Bundle bundle = this.getIntent().getExtras();
        // If the extras are null or a read throws, the exception is swallowed and the fields keep
        // their defaults, so type stays -1; if extras exist but lack "type", getInt returns 0 and
        // chat mode is chosen.
        try{
            type = bundle.getInt("type");
            if (type == TYPE_IMCHAT || type == TYPE_LOCATION) {
                this.latitude = bundle.getDouble("latitude");
                this.longitude = bundle.getDouble("longitude");
                this.address = bundle.getString("address");
            } else if (type == TYPE_FOOTMARK) {
                // Unchecked cast of the serialized extra; a wrong element type surfaces only
                // later, when getCtn or the coordinates are read.
                footmarks = (List<FootmarkModel>) bundle.getSerializable("footmarkInfor");
                nickname = bundle.getString("nn");
            }
        } catch (Exception e) {

        }
        initView();
        initMapView();
    }

    public void initView() {
        actionBar.findViewById(R.id.left_button).setOnClickListener(this);
        // Footmark mode hides the right text but keeps its space (INVISIBLE) and never wires the
        // right button, so it has no navigation sheet; the title is the nickname plus a fixed
        // suffix.
        if (type == TYPE_FOOTMARK) {
            actionBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
            ((TextView)actionBar.findViewById(R.id.center_text)).setText(nickname + "的足迹");
        } else {
            actionBar.findViewById(R.id.right_text).setVisibility(View.GONE);
            actionBar.findViewById(R.id.right_button).setOnClickListener(this);
            ((ImageView)actionBar.findViewById(R.id.right_button)).setImageResource(R.drawable.top_more_button);
            ((TextView)actionBar.findViewById(R.id.center_text)).setText("位置");
        }
    }

    public void initMapView() {
        // The null check limits listener, UI and marker setup to one pass even if this is called
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnInfoWindowClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapLoadedListener(new FootmarkMapLoadedListener(this));
            //设置地图控件
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            // The my-location layer is on while its button stays hidden.
            aMap.setMyLocationEnabled(true);
            if (type == TYPE_IMCHAT || type == TYPE_LOCATION) {
                // An intent without coordinates centres the camera and the marker on 0.0, 0.0.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), type == TYPE_IMCHAT ? CAMERAZOOM_IMCHAT : CAMERAZOOM_LOCATION));
                aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(new LatLng(latitude, longitude))
                        .title("位置：")
                        .snippet(address)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon)))
                    .showInfoWindow();
            } else if (type == TYPE_FOOTMARK){
                if (footmarks != null && footmarks.size() > 0) {
                    // The camera moves once, on the first entry with non-empty ctn, but always to
                    // entry 0; e.g. with three entries where only the third has text, the move
                    // happens at i = 2 and centres on entry 0 at zoom 4. If no entry has text, the
                    // camera never moves.
                    boolean hasMoveCamera = false;
                    for (int i=0;i<footmarks.size();i++) {
                        if (footmarks.get(i).getCtn() != null && footmarks.get(i).getCtn().length() > 0) {
                            if (!hasMoveCamera) {
                                if (footmarks.size() == 1) {
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(footmarks.get(0).getLatitude(), footmarks.get(0).getLongitude()), CAMERAZOOM_SINGLE_FOOTMARK));
                                } else {
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(footmarks.get(0).getLatitude(), footmarks.get(0).getLongitude()), CAMERAZOOM_FOOTMARK));
                                }
                                hasMoveCamera = true;
                            }
                            aMap.addMarker(new MarkerOptions()
                                            .anchor(0.5f, 0.5f)
                                            .position(new LatLng(footmarks.get(i).getLatitude(), footmarks.get(i).getLongitude()))
                                            .title("足迹:")
                                            .snippet(footmarks.get(i).getCtn())
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon))
                            ).showInfoWindow();
                        } else {
                            // Entries with null or empty ctn still get a marker, with a fixed
                            // placeholder snippet in place of content.
                            aMap.addMarker(new MarkerOptions()
                                            .anchor(0.5f, 0.5f)
                                            .position(new LatLng(footmarks.get(i).getLatitude(), footmarks.get(i).getLongitude()))
                                            .title("足迹:")
                                            .snippet("未知")
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.footmark_icon))
                            ).showInfoWindow();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                this.finish();
                break;
            case R.id.right_button:
                // Without this check, repeated taps would stack one sheet on top of another.
                if (!sheetShown) {
                    ActionSheetDialog dialog = new ActionSheetDialog(this)
                            .builder()
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                    // Both listeners are handed the activity, through which they can reach the
                    // static accessors above.
                    dialog.setOnCancelListener(new FootmarkLocationCancelListener(this), new FootmarkLocationCloseListener(this));
                    dialog.addSheetItem("百度地图导航", ActionSheetDialog.SheetItemColor.Blue, new FootmarkNavigationSheetListener(this));
                    dialog.addSheetItem("高德地图导航", ActionSheetDialog.SheetItemColor.Blue, new NavigateToMapListener(this));
                    dialog.show();
                    sheetShown = true;
                }
                break;
            default:break;
        }
    }

    /**
     * Taps on an info window do nothing.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Page tracking is keyed by the local class name and matched by onPageEnd in onPause.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Map state goes into the same bundle that onCreate later passes back to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the MapView release its map resources along with the activity.
        mapView.onDestroy();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null from both adapter methods makes AMap draw its default info window from
        // each marker's title and snippet.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent err_code_event) {
        super.onResultDataCodeEvent(err_code_event);
    }
}
