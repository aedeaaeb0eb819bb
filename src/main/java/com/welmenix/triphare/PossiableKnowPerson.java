/*
 * Shows a list of people the user may know and lets the user follow or unfollow each one from its
 * row. onCreate wires the top bar, sends one list request through PersonalFriendEngine, then
 * builds the adapter. The response callback parses the JSON, tags every entry and posts the list
 * to myHander, which refills the adapter's list on the UI thread. Follow taps come back through
 * the adapter delegate, send an op chosen from the entry's fo value, and restyle the button from
 * the server's answer.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.MoreFriendsListAdapter;
import com.welmenix.controls.ImageTextButton;
import com.welmenix.engine.FriendsAttentionEngine;
import com.welmenix.engine.PersonalFriendEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.NetUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_possiable_konwn_person)
public class PossiableKnowPerson extends BaseActivity implements View.OnClickListener, MoreFriendsListAdapter.MoreFriendsAdapterDelegate {
	/**
	 * Injected fields are filled by ViewUtils.inject in onCreate and are null before that call.
	 */
	@ViewInject(R.id.topbar)
	private LinearLayout topbar;
	/**
	 * Not injected; looked up inside topbar because the title view belongs to the shared top bar
	 * layout.
	 */
	private TextView textViewTitle;
	
	@ViewInject(R.id.list_possiable_know)
	private ListView listPossiableKnow;
	
	@ViewInject(R.id.view_transparency_loading_bar)
	private LinearLayout  viewTransparencyLoadinBar;
	@ViewInject(R.id.view_loading_bar)
	private LinearLayout  viewLoadingBar;
	

	/**
	 * Created in initViews and passed to the adapter; the handler clears and refills this same
	 * instance rather than assigning a new list.
	 */
	private List<TripFriendInfor> listTripFriendInfor;
	private MoreFriendsListAdapter moreFriendsListAdapter;
	private PersonalFriendEngine personalFriendEngine;
	/**
	 * Set by initData and cleared by the handler, so a second initData call does nothing while a
	 * request is pending.
	 */
	private boolean isLoad = false;
	private static final int GET_POSSSIABLE_KNOW_DATA_SUCCESS = 1;
	private static final int SUBMIT_CONCERN_PERSONAL_KNOWN_PERSON_RESULT = 2;
	public static final int SUBMIT_CONCERN_DATA = 3;
	public static final int REDIRECT_PERSONAL_DETAIL = 4;
	private FriendsAttentionEngine friendsAttentionEngine = new FriendsAttentionEngine();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		topbar.findViewById(R.id.top_left_button).setOnClickListener(this);
		topbar.findViewById(R.id.top_right_button).setOnClickListener(this);
		// The right button gets the listener but is hidden, and onClick only acts on the left one.
		topbar.findViewById(R.id.top_right_button).setVisibility(View.INVISIBLE);
		textViewTitle = (TextView)topbar.findViewById(R.id.top_center_text);
		textViewTitle.setText("可能认识");
		personalFriendEngine = new PersonalFriendEngine();
		// initViews runs right after initData; the list and adapter it creates must exist before
		// the response message reaches the handler.
		initData();
		initViews();
	}
	
	public void initData(){
		if(isLoad == false){
			isLoad = true;
			// Without a network only a toast is shown and no request is sent.
			if (NetUtil.isNetwork(PossiableKnowPerson.this, false)) {
				// The possible-friends request carries no extra parameters.
				Map<String, Object> params = new HashMap<String, Object>();
				personalFriendEngine.getPossiableKnownPersonalList(HttpCallBack_GetPersonalFans, params,
						PossiableKnowPerson.this);
			} else {
				ToastHelper.makeShort(PossiableKnowPerson.this, R.string.toast_no_internet);
			}
		}
	}
	public void initViews() {
		listTripFriendInfor = new ArrayList<TripFriendInfor>();
		moreFriendsListAdapter = new MoreFriendsListAdapter(this,listTripFriendInfor,true);
		listPossiableKnow.setAdapter(moreFriendsListAdapter);
		// Tapping a row follows the same path as tapping its user icon, using the row position as
		// the list index.
		listPossiableKnow.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int arg2, long arg3) {
            	onClickItemUserIcon(arg2);
            }
        });
	}
	
    @Override
    public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.top_left_button:
    		finish();
    		break;
    	}
    }
    
    /**
     * Created on the UI thread, so messages posted from the network callback are handled there,
     * where adapter updates are allowed.
     */
    public Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GET_POSSSIABLE_KNOW_DATA_SUCCESS:
            	List<TripFriendInfor> list = (List<TripFriendInfor>) msg.obj;
            	// A null payload leaves the current rows untouched.
            	if(list != null){
            		listTripFriendInfor.clear();
            		listTripFriendInfor.addAll(list);
            		moreFriendsListAdapter.notifyDataSetChanged();
            	}
            	isLoad = false;
            	break;
            }
        }
    };

    /**
     * Shows the loading bar when the request starts and hides it on both success and failure.
     */
    public HttpRequestCallBack HttpCallBack_GetPersonalFans = new HttpRequestCallBack(
			PossiableKnowPerson.this) {
		@Override
		public void onStart() {
			viewLoadingBar.setVisibility(View.VISIBLE);
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			super.onSuccess(responseInfo);
			viewLoadingBar.setVisibility(View.GONE);
			// The BOM is stripped before parsing so the JSON reader does not see a stray leading
			// character.
			String JsonStr = Utility.removeBOM(responseInfo.result);
			List<TripFriendInfor> listFansInfor = personalFriendEngine.getPossiableKnownPersonalListResult(JsonStr,
					PossiableKnowPerson.this);
			if(listFansInfor != null){
				// Every returned entry gets ty set to "-1" before it is handed to the UI.
				for(int i = 0; i < listFansInfor.size(); i++){
					listFansInfor.get(i).setTy("-1");
				}
				// obtainMessage targets myHander, and sendToTarget queues the list for
				// handleMessage instead of touching the adapter from this callback.
				Message message = myHander.obtainMessage();
				message.obj = listFansInfor;
				message.what = GET_POSSSIABLE_KNOW_DATA_SUCCESS;
				message.sendToTarget();
			}
		}
		@Override
		public void onLoading(long total, long current, boolean isUploading) {
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			viewLoadingBar.setVisibility(View.GONE);
			super.onFailure(error, msg);
		}
	};

	
	@Override
    public void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart("PossiableKnowPerson");
    	MobclickAgent.onResume(this);
    }
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PossiableKnowPerson");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClickItemAttention(int itemIndex, View view) {
		// The adapter must pass the ImageTextButton that was tapped; any other view type would
		// fail this cast.
		final ImageTextButton button = (ImageTextButton) view;
		TripFriendInfor tripFriendInfor = listTripFriendInfor.get(itemIndex);
		// Only when startLoading returns true is a request sent; otherwise the tap is ignored.
		if(button.startLoading() == true){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("fid", tripFriendInfor.getFid());
			// fo of -2 or -1 sends op 1, and any other value sends op 0, so a fo of 1 produces op
			// 0.
			if (tripFriendInfor.getFo() == -2 || tripFriendInfor.getFo() == -1) {
				params.put("op", 1);
			} else {
				params.put("op", 0);
			}
			if (NetUtil.isNetwork(PossiableKnowPerson.this, false)) {
				friendsAttentionEngine.FriendsAttentionRequest(new HttpRequestCallBack(
						PossiableKnowPerson.this) {
					@Override
					public void onStart() {
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						super.onSuccess(responseInfo);
						String JsonStr = Utility.removeBOM(responseInfo.result);
						ScreenOutput.logI(JsonStr);
						// The parsed count picks the button's default and switch styles; each
						// listed case sets the drawables for that state.
						int count = friendsAttentionEngine.FriendsAttentionResult(JsonStr, PossiableKnowPerson.this);
						switch (count){
				         	case -1:
				         		button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
					         		.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
					         		.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
		                			.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
		                			.setDefaultIconStyle(R.drawable.attention_add_button_icon)
		                			.setSwitchIconStyle(R.drawable.attention_mutual_button_icon);
				         		break;
				         	case -2:
				         		button.setDefaultButtonStyle(R.drawable.arc_blue_fill_btn_style)
					         		.setSwitchButtonStyle(R.drawable.arc_gray_line_btn_style)
					         		.setDefaultLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
		                			.setSwitchLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
		                			.setDefaultIconStyle(R.drawable.attention_add_button_icon)
		                			.setSwitchIconStyle(R.drawable.attention_cancel_button_icon);
				         		break;
				         	case 1:
				         		button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
					         		.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
					         		.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
									.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
									.setDefaultIconStyle(R.drawable.attention_mutual_button_icon)
									.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				         		break;
				         	case 0:
		                    	button.setDefaultButtonStyle(R.drawable.arc_gray_line_btn_style)
	                			.setSwitchButtonStyle(R.drawable.arc_blue_fill_btn_style)
	                			.setDefaultLoadingButtonStyle(R.drawable.arc_gray_line_pressed_style)
								.setSwitchLoadingButtonStyle(R.drawable.arc_blue_fill_pressed_style)
								.setDefaultIconStyle(R.drawable.attention_cancel_button_icon)
								.setSwitchIconStyle(R.drawable.attention_add_button_icon);
				         		break;
				         	// For -3 the loading state ends and the method returns before fo is
				         	// updated, so the entry keeps its previous value.
				         	case -3:
				         		button.stopLoading(false);
				         		return;
				         }
				         // Any count other than -3, including values without a case, is stored;
				         // for example a result of 1 sets fo to 1, so the next tap on that row
				         // sends op 0.
				         tripFriendInfor.setFo(count);
				         button.stopLoading(false);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Stopping the loading state on failure lets the user tap the button
						// again.
						button.stopLoading(false);
						super.onFailure(error, msg);
					}
				}, params, PossiableKnowPerson.this);
			}else{
				// Without a network the loading started above is ended at once, so the button is
				// not left spinning.
				ToastHelper.makeShort(this, R.string.toast_no_internet);
				button.stopLoading(false);
			}
		}
	}
	@Override
	public void onClickItemUserIcon(int itemIndex) {
		TripFriendInfor friendInfo = listTripFriendInfor.get(itemIndex);
		// The stored user id, defaulting to an empty string, is compared with the entry's fid; a
		// match opens the user's own page instead of a friend detail page.
		if (SPUtil.getString(PossiableKnowPerson.this, SPUtil.USERGUID, "")
				.equals(friendInfo.getFid())) {
			Intent intent = new Intent(PossiableKnowPerson.this, PersonalMainActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(PossiableKnowPerson.this, FriendDetailActivity.class);
			Bundle bundle = new Bundle();
			// FriendDetailActivity receives the friend's id under the "TripFriendId" key.
			bundle.putString("TripFriendId", friendInfo.getFid());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

}
