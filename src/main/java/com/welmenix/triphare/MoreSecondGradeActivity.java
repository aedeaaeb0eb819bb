/*
 * Shows a paged grid of labels or films. The intent's TYPE selects second-grade labels for tgid
 * (0) or hot labels (1); for type 0, tgTp picks label paging ("0") or film paging ("1") and sets
 * the column count. loadingData marks a load in progress, shows the footer's loading tip, and
 * sends one of three engine requests with the current page index, answered through httpCallBack;
 * when offline it posts DATA_ERROR to setDataHandler instead. The static accessors expose the
 * loading flags, page model, list and adapter to the callback, handler and scroll listener.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.adapter.MoreSecondGradeAdapter;
import com.welmenix.engine.GetHotLable1170Engine;
import com.welmenix.engine.GetMoreSecondFilm1173Engine;
import com.welmenix.engine.GetMoreSecondGradeLabel1155Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.LabelFilmInforChildModel;
import com.welmenix.model.PageModel;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.views.LoadingView;
import com.welmenix.views.MyFooterView;
import com.welmenix.views.gridview.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MoreSecondGradeCallBack;
import unnamed.MoreSecondGradeHandler;
import unnamed.MoreSecondGradeScrollListener;

/**
 * 二级标签
 *
 */
@ContentView(R.layout.activity_more_second_grade)
public class MoreSecondGradeActivity extends BaseActivity
		implements View.OnClickListener, MoreSecondGradeAdapter.MoreSecondGradeDelegate {
	@ViewInject(R.id.more_second_grade_topbar) 
	private LinearLayout topBar;
	@ViewInject(R.id.more_second_grade_grid_view)
	private GridViewWithHeaderAndFooter gridView;
	@ViewInject(R.id.more_second_null_layout)
	private LoadingView emptyLoadingView;// 无数据的loading
	private TextView centerText;

	/**
	 * Read from the TYPE extra; getInt gives 0 for a missing key, so an intent without it is
	 * treated as GET_SECOND_GRADE.
	 */
	private int type;
	public static final int GET_SECOND_GRADE = 0;			// 二级标签
	public static final int HOT_LABE = 1;					// 热门标签
    private List<LabelFilmInforChildModel> labelFilmList;   // 数据列表
    private MoreSecondGradeAdapter adapter;		// 适配器
    private String tgid = "";					// 标签id
    private String title = "";					// 活动，标签，电影名字
    /**
     * "0" means a label grid and "1" a film list; for hot labels, initList forces it to "0".
     */
    private String tgTp = "";// 用于判断是否是影片列表
    /**
     * Set true by loadingData; nothing in this class sets it back, so it is cleared only through
     * setLoading.
     */
    private boolean isLoading = false;          // 标识是否在加载
    /**
     * Once true, loadingData does nothing; it changes only through setDataComplete.
     */
    private boolean isDataComplete = false;     // 标识是否所有数据加载完成
    /**
     * Supplies the pg value for each request; this class never advances it, so paging relies on
     * code that reaches it via getPageModel.
     */
    private PageModel pageModel = new PageModel();
    private MyFooterView footerView = null;           // 当前listview的底部视图

	/**
	 * Message codes for setDataHandler; this class itself posts only DATA_ERROR, when there is no
	 * network.
	 */
	public static final int DATA_EMPTY = 0;			// 加载无数据
	public static final int DATA_COMPLETE = 1;		// 加载完成
	public static final int DATA_ERROR = 2;			// 加载失败

	/**
	 * The Handler is built at field initialization on the thread constructing the activity, so its
	 * callback runs on that thread.
	 */
	public Handler setDataHandler = new Handler(new MoreSecondGradeHandler(this));

	private HttpRequestCallBack httpCallBack = new MoreSecondGradeCallBack(this);

	/* 供外部监听器和回调访问私有成员 */
	public static MyFooterView getFooterView(MoreSecondGradeActivity activity) {
		return activity.footerView;
	}

	/**
	 * Returns its argument so the call can sit inside an expression.
	 */
	public static boolean setLoading(MoreSecondGradeActivity activity, boolean loading) {
		activity.isLoading = loading;
		return loading;
	}

	public static PageModel getPageModel(MoreSecondGradeActivity activity) {
		return activity.pageModel;
	}

	public static boolean setDataComplete(MoreSecondGradeActivity activity, boolean complete) {
		activity.isDataComplete = complete;
		return complete;
	}

	public static List<LabelFilmInforChildModel> getLabelFilmList(MoreSecondGradeActivity activity) {
		return activity.labelFilmList;
	}

	public static MoreSecondGradeAdapter getAdapter(MoreSecondGradeActivity activity) {
		return activity.adapter;
	}

	public static LoadingView getEmptyLoadingView(MoreSecondGradeActivity activity) {
		return activity.emptyLoadingView;
	}

	public static int getType(MoreSecondGradeActivity activity) {
		return activity.type;
	}

	public static boolean isDataComplete(MoreSecondGradeActivity activity) {
		return activity.isDataComplete;
	}

	public static boolean isLoading(MoreSecondGradeActivity activity) {
		return activity.isLoading;
	}

	public static String getTgTp(MoreSecondGradeActivity activity) {
		return activity.tgTp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		// If the intent has no extras, bundle is null and the exception is swallowed. type stays 0
		// and tgid, title and tgTp stay empty, so initList picks two columns and loadingData sends
		// no request while the footer shows its loading tip.
		try {
			type = bundle.getInt("TYPE");
			switch (type) {
			case GET_SECOND_GRADE:
				tgid = bundle.getString("tgid");
				title = bundle.getString("tg_name");
				tgTp = bundle.getString("tg_tgp");
				break;
			case HOT_LABE:
				title = "热门标签";
				break;
			}
		} catch (Exception e) {}

		centerText = (TextView) topBar.findViewById(R.id.center_text);
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		
		ImageView right_ll = (ImageView) topBar.findViewById(R.id.right_button);
		right_ll.setImageResource(R.drawable.top_search_button);
		topBar.findViewById(R.id.right_button).setVisibility(View.INVISIBLE);
		topBar.findViewById(R.id.right_text).setVisibility(View.GONE);

		centerText.setText(title);
		
		((TriphareApplication)getApplication()).addActivity(this);

		// initList must run first because loadingData writes to footerView and reads the tgTp that
		// initList may set.
		initList();
		loadingData();
	}

	private void initList() {
        labelFilmList = new ArrayList<LabelFilmInforChildModel>();

        footerView = new MyFooterView(this);

        switch (type) {
	    	case GET_SECOND_GRADE:
	    		// Example: tgTp "0" gives a 3-column label grid and "1" a 2-column film grid; any
	    		// other value also gives 2 columns.
	    		if (tgTp.equals("0")) {
	    			gridView.setNumColumns(3);
	    		}else {
	    			gridView.setNumColumns(2);
	    		}
	    		break;
	    	case HOT_LABE:
	    		gridView.setNumColumns(3);
	    		// Setting tgTp here makes the adapter and getTgTp treat hot labels as a label
	    		// grid.
	    		tgTp = "0";
	    		break;
		}

        gridView.addFooterView(footerView);
        // The adapter receives the same labelFilmList reference that getLabelFilmList returns.
        adapter = new MoreSecondGradeAdapter(MoreSecondGradeActivity.this, labelFilmList, tgTp);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new MoreSecondGradeScrollListener(this));
	}

	/** 加载数据 */
	public void loadingData() {
        if (!isDataComplete) {
            isLoading = true;

            // 2 表示正在加载
            footerView.setFooterViewTips(2);
            switch (type) {
	            case GET_SECOND_GRADE:
	        		// A tgTp other than "0" or "1" sends no request, leaving isLoading true.
	        		if (tgTp.equals("0")) {
		            	requestGradeLabels();
	        		}else if(tgTp.equals("1")){
                        requestFilmList();
                    }
	        		break;
	            case HOT_LABE:
	            	requestHotLabels();
	        		break;
	        }
        }
	}

    private void requestGradeLabels() {
        // When offline, no request is sent; the DATA_ERROR message is queued and handled later by
        // setDataHandler.
        if (NetWorkUtils.isNetwork(this)) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            // Only the second-grade label request carries tgid; the film and hot-label requests
            // send the page index alone.
            paramsMap.put("tgid", tgid);
            paramsMap.put("pg", pageModel.getPageIndex());
            GetMoreSecondGradeLabel1155Engine.getResult(httpCallBack, paramsMap, this);
        }else {
            setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
        }
    }

    private void requestFilmList() {
        if (NetWorkUtils.isNetwork(this)) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("pg", pageModel.getPageIndex());
            GetMoreSecondFilm1173Engine.getResult(httpCallBack, paramsMap, this);
        }else {
            setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
        }
    }

    private void requestHotLabels() {
        if (NetWorkUtils.isNetwork(this)) {
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("pg", pageModel.getPageIndex());
            GetHotLable1170Engine.getResult(httpCallBack, paramsMap, this);
        }else {
            setDataHandler.obtainMessage(DATA_ERROR).sendToTarget();
        }
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
				finish();
			break;
		}
	}

    /** 点击标签进入详情界面 */
	@Override
	public void onLableFilmChildItemClick(LabelFilmInforChildModel model) {
        if (model != null) {
            // Routing by tgp: "0" opens LabelFilmMainActivity, and "2" opens ActivityMainActivity
            // under the ACTIVITIES_ID key; any other value, such as "1", opens FilmMainActivity.
            // Each passes the item's tgid.
            if (model.getTgp().equals("0")) {
                Intent intent = new Intent(MoreSecondGradeActivity.this, LabelFilmMainActivity.class);
                intent.putExtra("tgid", model.getTgid());
                startActivity(intent);
            }else if(model.getTgp().equals("2")){
                Intent intent = new Intent(MoreSecondGradeActivity.this, ActivityMainActivity.class);
                intent.putExtra("ACTIVITIES_ID", model.getTgid());
                startActivity(intent);
            }else {
                Intent intent = new Intent(MoreSecondGradeActivity.this, FilmMainActivity.class);
                intent.putExtra("tgid", model.getTgid());
                startActivity(intent);
            }
        }
	}

}
