/*
 * Shows the entries under a parent label (baseLabel) as a searchable list of ActivityMainModel
 * items. The entries come from GlobalVariable.labelBranchActivitiesDefaultList when that list is
 * set, and otherwise from a page-1 request through GetActivitiesLabel1185Engine carrying the
 * stored GPS position, whose result goes to a BranchActivitiesHttpCallBack. The search box is
 * assembled from views found inside searchLayout; focus changes, text edits and search results are
 * handled by helper objects that receive this activity and reach its private views and list
 * through the static getters. onCreate's order matters: initData builds the adapter, initView
 * finds the search views and binds the adapter, and initListener and loadingData rely on both.
 */
package com.welmenix.triphare;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.TravelLabelActivitiesAdapter;
import com.welmenix.constant.GlobalVariable;
import com.welmenix.engine.GetActivitiesLabel1185Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.SPUtils;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.BranchActivitiesFocusChangeListener;
import unnamed.BranchActivitiesHttpCallBack;
import unnamed.BranchActivitiesItemClickListener;
import unnamed.BranchActivitiesLoadingClickListener;
import unnamed.BranchActivitiesSearchHttpCallBack;
import unnamed.BranchActivitiesSearchWatcher;

@ContentView(R.layout.activity_travel_lable_branch_film)
public class TravelLabelBranchActivitiesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values for labelType; a missing "label_type" extra reads as 0, so LABEL_TRAVEL is the
     * default, and only LABEL_START switches the back button's text.
     */
    public static final int LABEL_TRAVEL=0;
    public static final int LABEL_START=1;

    @ViewInject(R.id.travel_label_branch_cancel)
    private TextView cancelButton;
    @ViewInject(R.id.travel_label_branch_title)
    private TextView titleView;
    @ViewInject(R.id.travel_label_branch_complete)
    private TextView completeButton;
    @ViewInject(R.id.travel_label_branch_search)
    private LinearLayout searchLayout;
    /**
     * These search views are not injected; they stay null until initView looks them up inside
     * searchLayout, so the matching static getters return null before then.
     */
    private LinearLayout searchButtonLayout;
    private TextView searchButtonText;
    private LinearLayout searchEditorLayout;
    private EditText searchEditText;
    private ImageView searchDeleteIcon;
    @ViewInject(R.id.travel_label_branch_film_loading_view)
    private LoadingView loadingView;
    @ViewInject(R.id.travel_label_branch_film_select_item)
    private LinearLayout selectItemLayout;
    @ViewInject(R.id.travel_label_branch_film_select_icon)
    private ImageView selectIcon;
    @ViewInject(R.id.travel_lable_branch_film_select_text)
    private TextView selectText;
    @ViewInject(R.id.travel_lable_branch_film_select_delete)
    private ImageView selectDeleteIcon;
    @ViewInject(R.id.travel_label_branch_listview)
    private ListView listView;
    private TravelLabelActivitiesAdapter adapter=null;
    private List<ActivityMainModel> activityList=new ArrayList<>();

    public int labelType=LABEL_TRAVEL;//启动目的
    public boolean isCreate=false;//启动后是否要创建行程
    public LabelModel oldLabel=null;//之前选中的标签
    /**
     * Parent label read from the "label_base" extra; its tgc becomes the page title.
     */
    public LabelModel baseLabel=null;//上级标签数据
    public PositionModel positionModel=null;//定位信息
    // 搜索类
    public HttpManagerDetail searchHttpUtils = null;//搜索服务
    public HttpRequestCallBack HttpCallBack_ActivitiesLabel = new BranchActivitiesHttpCallBack(this);
    public HttpRequestCallBack HttpCallBack_SearchActivitiesLabel = new BranchActivitiesSearchHttpCallBack(this);

    // 供外部回调类访问私有成员
    public static EditText getSearchEditText(TravelLabelBranchActivitiesActivity activity) {
        return activity.searchEditText;
    }

    public static LinearLayout getSearchButtonLayout(TravelLabelBranchActivitiesActivity activity) {
        return activity.searchButtonLayout;
    }

    public static LinearLayout getSearchEditorLayout(TravelLabelBranchActivitiesActivity activity) {
        return activity.searchEditorLayout;
    }

    public static List<ActivityMainModel> getActivityList(TravelLabelBranchActivitiesActivity activity) {
        return activity.activityList;
    }

    public static ListView getListView(TravelLabelBranchActivitiesActivity activity) {
        return activity.listView;
    }

    public static LoadingView getLoadingView(TravelLabelBranchActivitiesActivity activity) {
        return activity.loadingView;
    }

    public static TravelLabelActivitiesAdapter getAdapter(TravelLabelBranchActivitiesActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        initData();
        initView();
        initListener();

        loadingData();
    }

    /**
     * 加载数据
     */
    public void loadingData() {
        // The global list works as a shared cache: when it is set, no request is sent and its
        // contents are copied in; when it is null, page 1 is fetched.
        if(GlobalVariable.labelBranchActivitiesDefaultList ==null){
            Map<String,Object> hashMap=new HashMap<>();
            // ps joins the stored latitude and longitude floats with a comma, e.g. 31.2 and 121.5
            // give "31.2,121.5"; with nothing stored both default to 0 and the value is "0.0,0.0".
            hashMap.put("ps", SPUtils.getFloat(getApplicationContext(), SPUtils.GPS_LATITUDE,0)+","+SPUtils.getFloat(getApplicationContext(),SPUtils.GPS_LONGITUDE,0));
            hashMap.put("pg",1);
            listView.setVisibility(View.GONE);
            loadingView.updateLoadingType(1);
            HttpManagerDetail hm = GetActivitiesLabel1185Engine.getResult(HttpCallBack_ActivitiesLabel,hashMap,this);
            // Only a non-null manager with a non-zero HTTP code swaps the loading view to the
            // no-network prompt, whose reload button is handled by
            // BranchActivitiesLoadingClickListener.
            if(hm!=null&&hm.getHttpCode()!=0){
                loadingView.updateLoadingType(2)
                        .setViewIcon(R.drawable.null_wifi_icon)
                        .setTipsText("无网络连接\n请点击按钮重新加载")
                        .setButtonText1("重新加载")
                        .setLoadingViewClickListener(new BranchActivitiesLoadingClickListener(this));
            }
        }else{
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Clearing first keeps a repeated call from appending the cached entries a second
            // time.
            activityList.clear();
            activityList.addAll(GlobalVariable.labelBranchActivitiesDefaultList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearCache can rely on the adapter, since initData creates it after its try block even
        // when reading the extras failed.
        adapter.clearCache();
    }

    public void initData(){
        Bundle bundle=getIntent().getExtras();
        // Without extras bundle is null and the first get throws; the catch keeps the defaults,
        // and a failure part way keeps the fields already read.
        try{
            labelType=bundle.getInt("label_type");
            oldLabel=(LabelModel) bundle.getSerializable("label_old");
            baseLabel=(LabelModel) bundle.getSerializable("label_base");
            isCreate=bundle.getBoolean("create",false);
            positionModel=(PositionModel)bundle.getSerializable("location");
        }catch (Exception e){}
        // Built here, outside the try, so initView can bind it and loadingData's cached branch can
        // notify it whatever happened with the extras.
        adapter=new TravelLabelActivitiesAdapter(this,activityList);
    }

    public void initView(){
        // With no label_base passed, the title falls back to the fixed text.
        titleView.setText(baseLabel!=null?baseLabel.getTgc():"未知");
        // The cancel button doubles as a back control: its text is the question for the label type
        // and a back arrow is drawn at its left.
        cancelButton.setText(labelType==LABEL_START?"你想做什么？":"你在做什么？");
        //添加返回按钮
        Drawable backDrawable=getResources().getDrawable(R.drawable.green_back_button);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first; with empty bounds the arrow would not show.
        backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
        cancelButton.setCompoundDrawables(backDrawable,null,null,null);
        //获取搜索布局各个组件
        searchButtonLayout=(LinearLayout)searchLayout.findViewById(R.id.view_search_button);
        ((TextView)searchLayout.findViewById(R.id.view_search_button_text)).setText("搜索");
        ((EditText)searchLayout.findViewById(R.id.view_search_edit_text)).setHint("搜索");
        searchEditorLayout=(LinearLayout)searchLayout.findViewById(R.id.view_search_editor_layout);
        searchEditText=(EditText)searchLayout.findViewById(R.id.view_search_edit_text);
        searchDeleteIcon =(ImageView)searchLayout.findViewById(R.id.view_search_edit_delete);
        searchButtonLayout.setOnClickListener(this);
        searchDeleteIcon.setOnClickListener(this);
        searchEditText.setOnFocusChangeListener(new BranchActivitiesFocusChangeListener(this));
        searchEditText.addTextChangedListener(new BranchActivitiesSearchWatcher(this));
        if(oldLabel!=null){
            // Unlike the top-level picker, the previous label's icon is loaded from its URL with
            // the movie config whatever its tgp.
            ImageLoaderHelper.GetInstance().display(selectIcon, oldLabel.getTgic(),BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig());
            selectText.setText(oldLabel.getTgc());
            selectItemLayout.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(adapter);
    }

    public void initListener(){
        cancelButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        searchButtonLayout.setOnClickListener(this);
        selectDeleteIcon.setOnClickListener(this);
        //listView Item点击处理
        listView.setOnItemClickListener(new BranchActivitiesItemClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.travel_label_branch_cancel:

                MobclickAgent.onEvent(this,"AH_1");

                finish();
                break;
            case R.id.travel_lable_branch_film_select_delete:

                MobclickAgent.onEvent(this,"H_3");

                // As in the top-level picker, the null LabelChangeEvent tells subscribers the
                // label is gone; this screen then calls the application's removeActivity with 2
                // and does not call finish itself.
                oldLabel=null;
                selectItemLayout.setVisibility(View.GONE);
                BusProvider.getInstance().post(new LabelChangeEvent(null));
                ((TriphareApplication)getApplicationContext()).removeActivity(2);
                break;
            case R.id.view_search_button:
                Map<String,String> map_viewSearchBtn = new HashMap<String,String>();
                map_viewSearchBtn.put("search","search");
                MobclickAgent.onEvent(this,"AH_2",map_viewSearchBtn);

                // The button is hidden and the editor shown, and the box takes focus before
                // showSoftInput, since the keyboard attaches to the focused view.
                searchButtonLayout.setVisibility(View.GONE);
                searchEditorLayout.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                InputMethodManager inputMethodManager=(InputMethodManager)searchEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(searchEditText,0);
                break;
            case R.id.view_search_edit_delete:
                Map<String,String> map_viewDel = new HashMap<String,String>();
                map_viewDel.put("cancel","cancel");
                MobclickAgent.onEvent(this,"AH_2",map_viewDel);
                // The delete icon acts in two steps: with text present it only clears it, which
                // also fires the registered text watcher; tapped again on the empty box it
                // collapses the editor back to the search button.
                if(searchEditText.getText().toString().length()>0){
                    searchEditText.setText("");
                }else if(searchEditText.getText().toString().length()==0){
                    searchButtonLayout.setVisibility(View.VISIBLE);
                    searchEditorLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired across onResume and onPause so each visit is timed under
        // the class name.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

}
