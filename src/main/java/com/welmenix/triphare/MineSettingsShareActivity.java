/*
 * Lists five sharing platforms and lets the user log in to or out of each one. initView walks the
 * parallel arrays shareMedia, shareLogin and shareExit by index, labels each row by
 * OauthHelper.isAuthenticated, and gives each row a ShareButtonClickListener that holds that
 * index. The static toggleOauthFor and removeOauthFor let those outside listeners reach the
 * private toggleOauth and removeOauth, which both work through the single mUMSocialService.
 * Confirmation dialogs come from one reused YesOrNoDialog.Builder.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.dialog.YesOrNoDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.DialogDismissListener;
import unnamed.ShareBindClientListener;
import unnamed.ShareButtonClickListener;
import unnamed.ShareExitClientListener;
import unnamed.ShareUnbindDialogListener;

/**
 * 三方绑定页
 */
@ContentView(R.layout.activity_mine_settings_share)
public class MineSettingsShareActivity extends BaseShareActivity implements View.OnClickListener {
    @ViewInject(R.id.mine_settings_share_topbar)
    private LinearLayout topBar;
    private ImageView leftButton;
    private TextView rightText;
    private TextView centerText;

    @ViewInject(R.id.fragment_personal_center_mine_settings_share_layout)
    private LinearLayout shareLayout;

    /**
     * The three arrays are parallel: index i in each names the same platform, so their order and
     * length must match. The loop in initView is bounded by shareMedia.length, so a shorter label
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] shareLogin         = new String[] {"登录微信", "登录微信朋友圈", "登录QQ空间", "登录新浪微博", "登录QQ"};
    public static final String[] shareExit          = new String[] {"退出微信", "退出微信朋友圈", "退出QQ空间", "退出新浪微博", "退出QQ"};
    public static final SHARE_MEDIA[] shareMedia    = new SHARE_MEDIA[] {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};

    /** 自定义控制器对象 */
    public final UMSocialService mUMSocialService = UMServiceFactory.getUMSocialService(
            "com.umeng.login", RequestType.ANALYTICS);
    /**
     * The four SSO handlers are created in onCreate and stay null until then.
     */
    public UMWXHandler weixinHandler = null;    // 微信
    public UMWXHandler weixinCircleHandler = null;  // 微信朋友圈
    public QZoneSsoHandler qzoneHandler = null; // QQ空间
    public UMQQSsoHandler qqHandler = null;     // QQ

    /**
     * Created lazily on the first dialog and reused for every later one.
     */
    public YesOrNoDialog.Builder shareDialogBuilder = null;

    /** 供外部监听器调用私有的 toggleOauth */
    public static void toggleOauthFor(MineSettingsShareActivity activity, TextView updateTextView, String shareText, SHARE_MEDIA share_media) {
        activity.toggleOauth(updateTextView, shareText, share_media);
    }

    /** 供外部监听器调用私有的 removeOauth */
    public static void removeOauthFor(MineSettingsShareActivity activity, TextView updateTextView, String shareText, SHARE_MEDIA share_media) {
        activity.removeOauth(updateTextView, shareText, share_media);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication)getApplicationContext()).addActivity(this);

        weixinHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET"); // 微信
        weixinHandler.setRefreshTokenAvailable(false);

        weixinCircleHandler = new UMWXHandler(this, "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET"); // 微信朋友圈
        weixinCircleHandler.setRefreshTokenAvailable(false);

        qzoneHandler = new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");    // QQ空间
        qqHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");         // QQ

        addToSocialSDK();

        initView();
    }

    public void addToSocialSDK() {
    }

    public void initView() {
        leftButton = (ImageView) topBar.findViewById(R.id.left_button);
        rightText = (TextView) topBar.findViewById(R.id.right_text);
        centerText = (TextView) topBar.findViewById(R.id.center_text);

        rightText.setVisibility(View.INVISIBLE);
        centerText.setText("分享绑定");

        leftButton.setOnClickListener(this);

        // 分享模式
        for (int i = 0; i < shareMedia.length; ++i) {
            // Rows sit at even child indexes: i << 1 is 2 * i, so platform 3 (SINA) reads child 6
            // and children at odd indexes are skipped. shareLayout therefore needs at least nine
            // children.
            LinearLayout ll = (LinearLayout) shareLayout.getChildAt(i << 1);
            // Child 1 of each row must be the TextView for the label; it is set from the
            // authorization state when the page is built, and this method does not refresh it
            // later.
            TextView updateTextView = (TextView) ll.getChildAt(1);

            // 判断是否已经登录授权
            if (OauthHelper.isAuthenticated(this, shareMedia[i])) {
                updateTextView.setText(shareExit[i]);
            }
            else {
                updateTextView.setText(shareLogin[i]);
            }

            // The index passed here selects this row's entry in all three arrays.
            ll.setOnClickListener(new ShareButtonClickListener(this, i));
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.left_button:
            finish();
            break;
        }
    }

    /** 点击登录和退出对话框 */
    public void showYesOrNoDialog(SHARE_MEDIA share_media, TextView updateTextView, String shareText, String shareStr) {
        if (shareDialogBuilder == null) {
            shareDialogBuilder = new YesOrNoDialog.Builder(this);
        }

        // Title, message and both buttons are set again on every call because the builder is
        // shared, and the positive listener is built anew with this call's platform, row text view
        // and label.
        shareDialogBuilder.setTitle("帐号管理");
        shareDialogBuilder.setMessage("你确定要" + shareStr + "吗？");

        // 确定
        shareDialogBuilder.setPositiveButton("确定", new ShareUnbindDialogListener(this, share_media, updateTextView, shareText));

        // 取消
        shareDialogBuilder.setNegativeButton("取消", new DialogDismissListener(this));

        // create() builds a new dialog from the shared builder each time one is shown.
        shareDialogBuilder.create().show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * [私有方法]
     * 1. 实体已初始化时直接退出授权, 否则先初始化实体.
     *
     */
    private void toggleOauth(TextView updateTextView, final String shareText, SHARE_MEDIA share_media) {
        // Reads the entity's mInitialized flag; when it is not set, initEntity starts with a
        // ShareBindClientListener that carries the same row view, label and platform.
        if (mUMSocialService.getEntity().mInitialized) {
            removeOauth(updateTextView, shareText, share_media);
        }
        else {
            mUMSocialService.initEntity(this, new ShareBindClientListener(this, updateTextView, shareText, share_media));
        }
    }

    /**
     * [自定义方法]
     * 1. 退出授权三方帐号.
     *
     */
    private void removeOauth(TextView updateTextView, final String shareText, SHARE_MEDIA share_media) {
        // Revokes authorization for the one platform given; the outcome goes to a
        // ShareExitClientListener holding the row's text view and label, but not the platform.
        mUMSocialService.deleteOauth(this, share_media, new ShareExitClientListener(this, updateTextView, shareText));
    }

    public class MyOnClickListener implements View.OnClickListener {
        public int index = 0;
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
