/*
 * Shows the settings screen and handles what each row does. After view injection, initView wires
 * the title bar and the settings rows to onClick, hides the account-security row unless the login
 * type is "normal", and shows the measured size of cacheDir. onClick logs an analytics event for
 * most rows and either opens a sub-screen or, for cache and exit, shows an ActionSheet. The cache
 * sheet reports to this activity's own onOtherButtonClick and onDismiss, which delete and
 * re-measure cacheDir. The exit sheet has its own listener, which wipes stored login data and
 * globals, revokes the matching third-party authorization, stops background services, logs out of
 * chat and returns to MainTabActivity.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.Constant;
import com.welmenix.config.GlobalVariable;
import com.welmenix.controls.ActionSheet;
import com.welmenix.service.AddressBookService;
import com.welmenix.service.GetMessageService;
import com.welmenix.service.HXImchatService;
import com.welmenix.service.ImChatService;
import com.welmenix.service.PollingPositioningService;
import com.welmenix.util.FileUtil;
import com.welmenix.util.GetFileSizeUtil;
import com.welmenix.util.SPUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_mine_settings)
public class MineSettingsActivity extends BaseActivity implements View.OnClickListener,ActionSheet.ActionSheetListener {
	
	@ViewInject(R.id.mine_settings_topbar)
	private LinearLayout mineSettingsTopbar;
	
	@ViewInject(R.id.fragment_personal_center_mine_account_layout)
	private LinearLayout fragmentPersonalCenterMineAaccountLayout;
	@ViewInject(R.id.fragment_personal_center_mine_binding_layout)
	private LinearLayout fragmentPersonalCenterMineBindingLayout;
	@ViewInject(R.id.fragment_personal_center_mine_settings_message)
	private LinearLayout fragmentPersonalCenterMineSettingsMSG;
	@ViewInject(R.id.fragment_personal_center_mine_settings_letter)
	private LinearLayout fragmentPersonalCenterMineSettingsLetter;
	@ViewInject(R.id.fragment_personal_center_mine_settings_privacy)
	private LinearLayout fragmentPersonalCenterMineSettingsPrivacy;
	@ViewInject(R.id.fragment_personal_center_mine_settings_cache)
	private LinearLayout fragmentPersonalCenterMineSettingsCache;
	@ViewInject(R.id.fragment_personal_center_mine_settings_feedback)
	private LinearLayout fragmentPersonalCenterMineSettingsFeedback;
	@ViewInject(R.id.fragment_personal_center_mine_settings_about)
	private LinearLayout fragmentPersonalCenterMineSettingsAbout;
	@ViewInject(R.id.fragment_personal_center_mine_settings_exit)
	private LinearLayout fragmentPersonalCenterMineSettingsExit;
	@ViewInject(R.id.txtFileSize)
	private TextView txtFileSize;
	
	private Button topLeftButton,topRightButton;
	private TextView topCenterText;
	
	/**
	 * Built once per instance from Constant.apkCacheFile. The same File is measured in initView
	 * and in onOtherButtonClick, and passed to FileUtil.deleteFile, so all three act on one
	 * directory.
	 */
	private File cacheDir = new File(Constant.apkCacheFile);
	
	/**
	 * Looked up by the descriptor string "com.umeng.login". The logout listener removes SSO
	 * handlers from this controller's config and deletes OAuth grants through it.
	 */
	UMSocialService mControllerLogin = UMServiceFactory.getUMSocialService("com.umeng.login");
	
	/**
	 * Assigned in initView and used again in onOtherButtonClick, so the cache sheet works only
	 * after initView has run.
	 */
	private GetFileSizeUtil getFileSizeUtil;

	/**
	 * Injection must follow super.onCreate and come before initView, because initView reads the
	 * injected views. The activity is also registered with the application's activity list, which
	 * the logout path later calls removeActivity on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置布局
		ViewUtils.inject(this);
		
		((TriphareApplication)getApplicationContext()).addActivity(this);
		//初始化视图
		initView();
	}
	
	public void initView(){
        //初始化标题栏
        topLeftButton = (Button)mineSettingsTopbar.findViewById(R.id.top_left_button);
        topRightButton = (Button)mineSettingsTopbar.findViewById(R.id.top_right_button);
        topCenterText = (TextView)mineSettingsTopbar.findViewById(R.id.top_center_text);
        topRightButton.setVisibility(View.INVISIBLE);
        topCenterText.setText("设置");
        
        // Only the left button gets a listener, and onClick maps it to finish. The right button is
        // hidden with INVISIBLE, so it keeps its space in the title bar.
        topLeftButton.setOnClickListener(this);
        fragmentPersonalCenterMineSettingsExit.setOnClickListener(this);
        //账号安全
        //如果不是普通登录，则隐藏账号安全选项
        if(!SPUtil.getString(MineSettingsActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("normal")){
        	fragmentPersonalCenterMineAaccountLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the row was hidden above, but a GONE view receives no
        // clicks. The row is reachable only when the stored auth type is exactly "normal"; a
        // missing value reads as "" and hides it.
        fragmentPersonalCenterMineAaccountLayout.setOnClickListener(this);
        fragmentPersonalCenterMineBindingLayout.setOnClickListener(this);
        fragmentPersonalCenterMineSettingsMSG.setOnClickListener(this);
        fragmentPersonalCenterMineSettingsPrivacy.setOnClickListener(this);
        fragmentPersonalCenterMineSettingsCache.setOnClickListener(this);
        fragmentPersonalCenterMineSettingsFeedback.setOnClickListener(this);
        fragmentPersonalCenterMineSettingsAbout.setOnClickListener(this);
        fragmentPersonalCenterMineSettingsLetter.setOnClickListener(this);
        //根据文件路径获取文件大小
        getFileSizeUtil = GetFileSizeUtil.getInstance();
        // If measuring or formatting throws, the exception is only printed, and txtFileSize keeps
        // whatever text the layout gave it.
        try {
            txtFileSize.setText(getFileSizeUtil.FormetFileSize(getFileSizeUtil.getFileSize(cacheDir)));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onClick(View v) {
        Map<String,String> mapParams = new HashMap<String, String>();
		// Rows that open a sub-screen start it on top of this activity without finishing it, so
		// back returns here. The cache row and the exit row open ActionSheets instead.
		switch (v.getId()) {
        case R.id.fragment_personal_center_mine_account_layout:
            MobclickAgent.onEvent(MineSettingsActivity.this, "T_1");
            startActivity(new Intent(MineSettingsActivity.this, AccountSecurityActivity.class));
            break;
        case R.id.fragment_personal_center_mine_binding_layout:
            MobclickAgent.onEvent(MineSettingsActivity.this, "T_2");
        	startActivity(new Intent(MineSettingsActivity.this, MineSettingsShareActivity.class));
            break;
        case R.id.fragment_personal_center_mine_settings_message:
            MobclickAgent.onEvent(MineSettingsActivity.this, "T_3");
        	startActivity(new Intent(MineSettingsActivity.this, MineSettingsMessageActivity.class));
            break;
        // Unlike the other sub-screen rows, this one logs no analytics event before opening its
        // screen.
        case R.id.fragment_personal_center_mine_settings_letter:
        	startActivity(new Intent(MineSettingsActivity.this, MineSettingsLetterActivity.class));
            break;
        case R.id.fragment_personal_center_mine_settings_privacy:
            MobclickAgent.onEvent(MineSettingsActivity.this, "T_4");
        	startActivity(new Intent(MineSettingsActivity.this, MineSettingsPrivacyActivity.class));
        	break;
        case R.id.fragment_personal_center_mine_settings_cache:
            MobclickAgent.onEvent(MineSettingsActivity.this, "T_5");
            // The theme is set right before each sheet is built. The cache and exit rows each set
            // their own style, so neither sheet depends on which one was opened last.
            setTheme(R.style.ActionSheetStyleIOS7);
            showActionSheet();
        	break;
        case R.id.fragment_personal_center_mine_settings_feedback:
            MobclickAgent.onEvent(MineSettingsActivity.this, "T_6");
        	startActivity(new Intent(MineSettingsActivity.this,MineSettingsAboutFeedbackActivity.class));
        	break;
        case R.id.fragment_personal_center_mine_settings_about:
            MobclickAgent.onEvent(MineSettingsActivity.this, "T_7");
        	startActivity(new Intent(MineSettingsActivity.this,MineSettingsAboutActivity.class));
        	break;
        case R.id.fragment_personal_center_mine_settings_exit:
        	setTheme(R.style.ActionSheetStyleIOS7_RED);
        	// This sheet gets an anonymous listener rather than this activity. The activity's
        	// onOtherButtonClick and onDismiss therefore handle only the cache sheet, and the exit
        	// sheet's single button comes back here as the only index.
        	ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
					.setOtherButtonTitles("退出登录")
					.setCancelableOnTouchOutside(true)
					.setListener(new ActionSheet.ActionSheetListener() {
						
						@Override
						public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            MobclickAgent.onEvent(MineSettingsActivity.this, "T_8");
                            //清空上传无变化数据集合
                            GlobalVariable.uploadNothingNewDataList.clear();
                            //清空登录保持字段
                            SPUtil.setBoolean(MineSettingsActivity.this.getApplicationContext(), SPUtil.ISKEEP, false);
                            //清空本地扫描保存数据
                            SPUtil.setString(MineSettingsActivity.this, SPUtil.PERSIONINFO_ICONPATH, "");
                            // The nickname, icon paths, user GUID and token are overwritten with
                            // "" rather than removed. The keep-logged-in flag is set false and the
                            // in-memory globals are blanked as well.
                            SPUtil.setString(MineSettingsActivity.this, SPUtil.PERSIONINFO_CENTER_PHOTR, "");
                            SPUtil.setString(MineSettingsActivity.this, SPUtil.PERSIONINFO_NICKNAME, "");
                            SPUtil.setString(MineSettingsActivity.this, SPUtil.PERSIONINFO_SG, "");
                            SPUtil.setString(MineSettingsActivity.this, SPUtil.USERGUID, "");
                            SPUtil.setString(MineSettingsActivity.this, SPUtil.USERTOKEN, "");
                            GlobalVariable.USERID = "";
                            GlobalVariable.USERTOKEN = "";
                            GlobalVariable.USERACCOUNT = "";
                            //登出友盟的授权信息
                            if(SPUtil.getString(MineSettingsActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("tencent")){
                                // SSO_AUTH_TYPE is not among the keys blanked above, so it still
                                // names the provider used to log in. Each branch drops that
                                // provider's SSO handler and deletes its OAuth grant. The
                                // callbacks are empty, so logout goes on without waiting for or
                                // checking the result, and a "normal" or unknown type skips all
                                // three branches.
                                mControllerLogin.getConfig().removeSsoHandler(SHARE_MEDIA.QQ);
                                mControllerLogin.deleteOauth(MineSettingsActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.SocializeClientListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onComplete(int status, SocializeEntity entity) {
                                    }
                                });
                            }else if(SPUtil.getString(MineSettingsActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("sina")){
                                mControllerLogin.getConfig().removeSsoHandler(SHARE_MEDIA.SINA);
                                mControllerLogin.deleteOauth(MineSettingsActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onComplete(int status, SocializeEntity entity) {
                                    }
                                });
                            }else if(SPUtil.getString(MineSettingsActivity.this, SPUtil.SSO_AUTH_TYPE, "").equals("weixin")){
                                mControllerLogin.getConfig().removeSsoHandler(SHARE_MEDIA.WEIXIN);
                                mControllerLogin.deleteOauth(MineSettingsActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SocializeClientListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onComplete(int status, SocializeEntity entity) {
                                    }
                                });
                            }
                            // 停止后台服务
                            stopCustomService("com.welmenix.service.ImChatService", ImChatService.class);
                            // Each service is stopped through stopCustomService, which takes both
                            // the class name string and the class.
                            stopCustomService("com.welmenix.service.AddressBookService", AddressBookService.class);
                            stopCustomService("com.welmenix.service.PollingPositioningService", PollingPositioningService.class);
                            stopCustomService("com.welmenix.service.GetMessageService", GetMessageService.class);
                            stopCustomService("com.welmenix.service.HXImchatService", HXImchatService.class);
                            //logout HuanXin
                            EMChatManager.getInstance().logout();
                            ((TriphareApplication)getApplicationContext()).removeActivity(-2);
                            // MainTabActivity is started before finish, so a screen is in place
                            // when this one closes.
                            startActivity(new Intent(MineSettingsActivity.this, MainTabActivity.class));
							finish();

						}
						
						@Override
						public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
						}
					}).show();
			break;
		case R.id.top_left_button:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 弹出ActionSheet页面
	 */
	public void showActionSheet() {
		// This sheet passes the activity itself as listener, so the clear button and a dismissal
		// land in onOtherButtonClick and onDismiss below.
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("清除缓存")
				.setCancelableOnTouchOutside(true).setListener(this).show();
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // Only a cancel is logged here, as event "Y_5" with a "取消" entry. A clear is logged under
        // the same event id from onOtherButtonClick, with a "清除" entry.
        if(isCancel){
            Map<String,String> mapParams = new HashMap<String, String>();
            mapParams.clear();
            mapParams.put("取消", "取消");
            MobclickAgent.onEvent(this, "Y_5", mapParams);
        }
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Map<String,String> mapParams = new HashMap<String, String>();
		// The cache sheet has one other button, "清除缓存", so index 0 is the only case; any other
		// index does nothing.
		switch(index){
		case 0://点击 清除缓存
        	FileUtil.deleteFile(cacheDir);
            try {
                // Re-measuring after the delete shows what remains in cacheDir. If this throws,
                // the old size stays on screen, but the toast and the analytics event still
                // follow.
                txtFileSize.setText(getFileSizeUtil.FormetFileSize(getFileSizeUtil.getFileSize(cacheDir)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        	Toast.makeText(getApplicationContext(), "缓存清除完毕", Toast.LENGTH_SHORT).show();
            mapParams.clear();
            mapParams.put("清除", "清除");
            MobclickAgent.onEvent(this, "Y_5", mapParams);
			break;
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        // The same page name string is used here and in onPause, so the start and end of each
        // visit are recorded under one page.
        MobclickAgent.onPageStart("MineSettingsActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineSettingsActivity");
        MobclickAgent.onPause(this);
    }
}
