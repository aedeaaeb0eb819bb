/*
 * Shows a label picker that reads the launch extras, shows the previously chosen label if one was
 * passed, binds an adapter over labelList and requests the labels through GetLabel1152Engine with
 * tgid 0. The HTTP result goes to a TravelLabelHttpCallBack and item taps go to a
 * TravelLabelItemClickListener; both are built with this activity and reach the list, list view,
 * loading view and adapter through the static getters. Cancelling finishes the screen, while
 * deleting the shown label first posts a LabelChangeEvent carrying null on the bus.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.TravelLabelAdapter;
import com.welmenix.engine.GetLabel1152Engine;
import com.welmenix.http.HttpManagerDetail;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PositionModel;
import com.welmenix.otto.BusProvider;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.TravelLabelHttpCallBack;
import unnamed.TravelLabelItemClickListener;
import unnamed.TravelLabelLoadingClickListener;

/**
 * Description:标签选择列表页面
 */
@ContentView(R.layout.activity_travel_lable)
public class TravelLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for labelType; a missing "label_type" extra reads as 0, so LABEL_TRAVEL is also the
     * default, and only LABEL_START changes the title text.
     */
    public static final int LABEL_TRAVEL=0;
    public static final int LABEL_START=1;
    @ViewInject(R.id.travel_label_cancel)
    private TextView cancelButton;
    @ViewInject(R.id.travel_label_title)
    private TextView titleView;
    @ViewInject(R.id.travel_label_complete)
    private TextView completeButton;
    @ViewInject(R.id.travel_label_select_item)
    private LinearLayout selectItemLayout;
    @ViewInject(R.id.travel_label_select_icon)
    private ImageView selectIcon;
    @ViewInject(R.id.travel_label_select_text)
    private TextView selectText;
    @ViewInject(R.id.travel_label_select_delete)
    private ImageView selectDeleteIcon;
    @ViewInject(R.id.travel_label_listview)
    private ListView listView;
    @ViewInject(R.id.travel_label_loading_view)
    private LoadingView loadingView;

    //Adapter
    private TravelLabelAdapter adapter=null;
    //Data
    private List<LabelModel> labelList=new ArrayList<>();

    public int labelType=LABEL_TRAVEL;//启动目的
    public boolean isCreate=false;//启动后是否要创建行程
    public LabelModel oldLabel=null;//之前选中的标签
    public PositionModel positionModel=null;//定位信息
    // 网络请求
    public HttpRequestCallBack HttpCallBack_Label = new TravelLabelHttpCallBack(this);

    // 供外部回调类访问私有成员
    public static List<LabelModel> getLabelList(TravelLabelActivity activity) {
        return activity.labelList;
    }

    public static ListView getListView(TravelLabelActivity activity) {
        return activity.listView;
    }

    public static LoadingView getLoadingView(TravelLabelActivity activity) {
        return activity.loadingView;
    }

    public static TravelLabelAdapter getAdapter(TravelLabelActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        // initData runs first because initView reads labelType and oldLabel, and initView must run
        // before loadingData because loadingData's else branch calls notifyDataSetChanged on the
        // adapter that initView creates.
        initData();
        initView();
        initListener();
        loadingData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initData(){
        // Started without extras, bundle is null and the first get throws, so the catch leaves
        // every field at its default; a failure part way, such as a ClassCastException on
        // label_old, keeps the fields already read and defaults for the rest.
        Bundle bundle=getIntent().getExtras();
        try{
            labelType=bundle.getInt("label_type");
            oldLabel=(LabelModel) bundle.getSerializable("label_old");
            isCreate=bundle.getBoolean("create",false);
            positionModel=(PositionModel)bundle.getSerializable("location");
        }catch (Exception e){}
    }

    public void initView(){
        titleView.setText(labelType==LABEL_START?"你想做什么":"你在做什么");
        if(oldLabel!=null){
            // tgp 2 uses the bundled activities icon; otherwise the icon URL tgic is loaded with
            // the small bitmap config when tgp is 0 and the movie config for any other value, e.g.
            // tgp 1.
            if(oldLabel.getTgp()==2){
                selectIcon.setImageResource(R.drawable.label_activities_icon);
            }else {
                ImageLoaderHelper.GetInstance().display(selectIcon, oldLabel.getTgic(), oldLabel.getTgp() == 0 ? BitmapDisplayConfigHelper.GetInstance().getSmallBitmapUtilsConfig() : BitmapDisplayConfigHelper.GetInstance().getMovieBitmapUtilsConfig());
            }
            selectText.setText(oldLabel.getTgc());
            selectItemLayout.setVisibility(View.VISIBLE);
        }
        //Adapter
        adapter=new TravelLabelAdapter(this,labelList,true);
        listView.setAdapter(adapter);
    }

    public void initListener(){
        cancelButton.setOnClickListener(this);
        selectDeleteIcon.setOnClickListener(this);
        //listView Item点击处理
        listView.setOnItemClickListener(new TravelLabelItemClickListener(this));
    }

    //网络请求数据，网络不可用判断
    public void loadingData(){
        // labelList starts empty in a new activity, so the call from onCreate takes the request
        // branch; the else branch only shows what the list already holds and sends no request.
        if(labelList.size()==0){
            listView.setVisibility(View.GONE);
            loadingView.updateLoadingType(1);
            Map<String,Object> hashMap=new HashMap<>();
            hashMap.put("tgid",0);
            HttpManagerDetail hm = GetLabel1152Engine.getResult(HttpCallBack_Label,hashMap,this);
            // A null manager skips the prompt; a non-zero HTTP code swaps the loading view to the
            // no-network prompt, whose reload button is handled by
            // TravelLabelLoadingClickListener.
            if(hm!=null&&hm.getHttpCode()!=0){
                loadingView.updateLoadingType(2)
                        .setViewIcon(R.drawable.null_wifi_icon)
                        .setTipsText("无网络连接\n请点击按钮重新加载")
                        .setButtonText1("重新加载")
                        .setLoadingViewClickListener(new TravelLabelLoadingClickListener(this));
            }
        }else{
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.travel_label_cancel:
                // Both cases log the same event id with a different action value, so cancel and
                // delete taps can be told apart in the analytics.
                Map<String,String> map_cancel = new HashMap<String,String>();
                map_cancel.put("action","cancel");
                MobclickAgent.onEvent(this,"K_16",map_cancel);
                finish();
                break;
            case R.id.travel_label_select_delete:
                Map<String,String> map_selectdel = new HashMap<String,String>();
                map_selectdel.put("action","delete");
                MobclickAgent.onEvent(this,"K_16",map_selectdel);
                // The selection is cleared and the null label posted before finish, so subscribers
                // on the bus learn that the label was removed.
                oldLabel=null;
                selectItemLayout.setVisibility(View.GONE);
                BusProvider.getInstance().post(new LabelChangeEvent(null));//发送标签删除事件
                finish();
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
