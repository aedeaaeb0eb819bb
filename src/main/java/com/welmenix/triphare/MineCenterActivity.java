/*
 * Shows the signed-in user's personal center: avatar, nickname, signature and image cache size
 * read from SPUtils preferences, plus rows that each log an analytics event and then open another
 * screen or an action sheet. onCreate wires the clicks and fills the profile. onResume fills the
 * profile again and re-derives two red-dot indicators from a stored flag and the address-book
 * database. Methods marked @Subscribe update those dots from bus events while the screen is alive.
 * Listener classes from the unnamed package handle the action bar icons, dialogs and QR callback,
 * and reach this activity's private fields through the static accessors below.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.db.AddressBookUserDBOperator;
import com.welmenix.dialog.ActionSheetDialog;
import com.welmenix.dialog.MessageOptionsDialog;
import com.welmenix.engine.ShareFriendMain1167Engine;
import com.welmenix.model.AddressBookUserModel;
import com.welmenix.model.QRCodeModel;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.otto.AddressBookUserModelRelationChangeEvent;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.GetFileSizeUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MineCenterCacheCancelListener;
import unnamed.MineCenterClearCacheSheetListener;
import unnamed.MineCenterEmptyClickListener;
import unnamed.MineCenterEmptyOnClickListener;
import unnamed.MineCenterLogoutSheetListener;
import unnamed.MineCenterOptionsClickListener;
import unnamed.MineCenterPollingClickListener;
import unnamed.MineCenterShareCancelListener;
import unnamed.MineCenterShareQrCallback;

/**
 * <p>Title: MineCenterActivity.java</p>
 * <p>Description: 用户个人中心界面</p><br>
 *
 */
@ContentView(R.layout.activity_mine_center)
public class MineCenterActivity extends BaseCarouselActivity implements View.OnClickListener {

    /**
     * The options dialog and its builder are held here only for the listener classes, which read
     * and write them through the static accessors below; both start as null.
     */
    private MessageOptionsDialog.Builder optionsDialogBuilder = null;
    private MessageOptionsDialog optionsDialog = null;

    //通讯录引导小红点
    @ViewInject(R.id.view_address_book)
    private View addressBookView;

    //活动更新小红点
    @ViewInject(R.id.view_activity)
    private View activityView;

    /**  actionBar */
    @ViewInject(R.id.mine_center_action_bar)
    private LinearLayout actionBar;
    /**  个人二维码  */
    @ViewInject(R.id.my_center_qr_code)
    private ImageView qrCodeImage;
    /**
     * Created in initViews and queried in refreshViewVisibility; initViews runs in onCreate,
     * before the first onResume, so the field is set when the address-book check runs.
     */
    private AddressBookUserDBOperator addressBookDbOperator;

    //头像
    @ViewInject(R.id.friend_user_icon)
    private ImageView userIconImage;
    //用户昵称
    @ViewInject(R.id.txt_nick_name)
    private TextView nickNameText;
    //签名
    @ViewInject(R.id.txt_signature_name)
    private TextView signatureText;

    //======self就是我自己的个人信息
    //self
    @ViewInject(R.id.mine_item)
    private LinearLayout mineItemLayout;
    //mine_visitor
    @ViewInject(R.id.mine_visitor)
    private LinearLayout visitorLayout;
    //mine_activities
    @ViewInject(R.id.mine_activities)
    private LinearLayout activitiesLayout;
    //好友列表
    @ViewInject(R.id.mine_friend)
    private LinearLayout friendLayout;
    //关注
    @ViewInject(R.id.mine_follow)
    private LinearLayout followLayout;
    //照片
    @ViewInject(R.id.mine_photo)
    private LinearLayout photoLayout;
    //收藏夹
    @ViewInject(R.id.mine_collect)
    private LinearLayout collectLayout;
    //我的足迹
    @ViewInject(R.id.mine_foot_print)
    private LinearLayout footPrintLayout;
    //账号
    @ViewInject(R.id.mine_account_security)
    private LinearLayout accountSecurityLayout;

    //账号
    @ViewInject(R.id.mine_account_line)
    private View accountLine;

    //分享与绑定
    @ViewInject(R.id.mine_share_binding)
    private LinearLayout shareBindingLayout;
    //消息设置
    @ViewInject(R.id.mine_message)
    private LinearLayout messageLayout;
    //私信设置
    @ViewInject(R.id.mine_letter_settings)
    private LinearLayout letterSettingsLayout;
    //私密设置
    @ViewInject(R.id.mine_privacy)
    private LinearLayout privacyLayout;
    //关于
    @ViewInject(R.id.mine_about_triphare)
    private LinearLayout aboutLayout;
    //清除缓存
    @ViewInject(R.id.mine_center_mine_settings_cache)
    private LinearLayout cacheLayout;
    //问题反馈
    @ViewInject(R.id.mine_center_mine_settings_feedback)
    private LinearLayout feedbackLayout;
    //退出登录
    @ViewInject(R.id.mine_center_exit)
    private LinearLayout exitLayout;
    //缓存大小
    @ViewInject(R.id.txt_file_size)
    private TextView fileSizeText;
    /**
     * Created in loadUserInfo, so both are null until onCreate has run; the cache listeners read
     * them through getFileUtils and getFileSizeUtils.
     */
    private GetFileSizeUtils fileSizeUtils ;
    private FileUtils fileUtils;

    // Accessors used by the listeners of this screen
    public static MessageOptionsDialog.Builder getOptionsDialogBuilder(MineCenterActivity activity) {
        return activity.optionsDialogBuilder;
    }

    /**
     * Each setter returns the value it stores, so a listener can save and use it in one
     * expression.
     */
    public static MessageOptionsDialog.Builder setOptionsDialogBuilder(MineCenterActivity activity, MessageOptionsDialog.Builder builder) {
        activity.optionsDialogBuilder = builder;
        return builder;
    }

    public static MessageOptionsDialog setOptionsDialog(MineCenterActivity activity, MessageOptionsDialog dialog) {
        activity.optionsDialog = dialog;
        return dialog;
    }

    public static MessageOptionsDialog getOptionsDialog(MineCenterActivity activity) {
        return activity.optionsDialog;
    }

    public static FileUtils getFileUtils(MineCenterActivity activity) {
        return activity.fileUtils;
    }

    public static GetFileSizeUtils getFileSizeUtils(MineCenterActivity activity) {
        return activity.fileSizeUtils;
    }

    public static TextView getFileSizeText(MineCenterActivity activity) {
        return activity.fileSizeText;
    }

    /**
     * onCreate ====>  实现初始化的操作
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews creates addressBookDbOperator and sets the click listeners, and
        // loadUserInfo creates the file helpers the cache listeners need. onResume calls
        // loadUserInfo again, so on first launch the profile is filled twice.
        initViews();//Activity实现初始化
        loadUserInfo();//【填充用户信息对象】


    }

    private void initViews(){
        addressBookDbOperator = new AddressBookUserDBOperator(MineCenterActivity.this);
        // The account security row and its divider show only when the stored auth type is exactly
        // "normal"; a missing value defaults to the empty string and hides both with GONE, so they
        // take no space.
        if(SPUtils.getString(this,SPUtils.SSO_AUTH_TYPE,"").equals("normal")){
            accountSecurityLayout.setVisibility(View.VISIBLE);
            accountLine.setVisibility(View.VISIBLE);
        }else{
            accountSecurityLayout.setVisibility(View.GONE);
            accountLine.setVisibility(View.GONE);
        }
        // The two action bar icons use their own listener objects, because onClick has no case for
        // the search_icon or menu_icon ids.
        actionBar.findViewById(R.id.search_icon).setOnClickListener(new MineCenterPollingClickListener(this));
        actionBar.findViewById(R.id.menu_icon).setOnClickListener(new MineCenterOptionsClickListener(this));
        // Every row below routes to onClick, which dispatches on the view id.
        qrCodeImage.setOnClickListener(this);
        mineItemLayout.setOnClickListener(this);
        visitorLayout.setOnClickListener(this);
        activitiesLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        footPrintLayout.setOnClickListener(this);
        accountSecurityLayout.setOnClickListener(this);
        shareBindingLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        letterSettingsLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        cacheLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }
    /**
     * Re-derives both red dots from persisted state, so changes made on other screens show on
     * return. The activity dot follows the POSITION_SUBSCRIBE flag. INVISIBLE rather than GONE
     * keeps each dot's layout space, so rows do not shift.
     */
    private void refreshViewVisibility(){
        //设置显示隐藏
        if(SPUtils.getBoolean(this,SPUtils.POSITION_SUBSCRIBE,false)){
            activityView.setVisibility(View.VISIBLE);
        }else{
            activityView.setVisibility(View.INVISIBLE);
        }
        // The address-book dot shows when the database returns at least one contact row for the
        // current user GUID. For example, 3 rows make it visible; null or an empty list counts as
        // 0 and hides it.
        int count =  0;
        List<AddressBookUserModel> list= addressBookDbOperator.queryAddressBookUserInfor(SPUtils.getString(MineCenterActivity.this,SPUtils.USERGUID,""));
        if (list != null) {
            count = list.size();
        }
        if(count > 0){
            addressBookView.setVisibility(View.VISIBLE);
        }else{
            addressBookView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * [填充用户信息界面对象]
     **/
    private void loadUserInfo() {
        // Runs on create and on every resume, so profile values written to SPUtils elsewhere
        // appear when the user returns.
        fileSizeUtils = GetFileSizeUtils.getInstance();
        fileUtils = new FileUtils(this);
        ImageLoaderHelper.GetInstance().display(userIconImage,
                SPUtils.getString(this,SPUtils.PERSIONINFO_ICONPATH,""),
                BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
        nickNameText.setText(SPUtils.getString(this,SPUtils.PERSIONINFO_NICKNAME,""));
        signatureText.setText(SPUtils.getString(this,SPUtils.PERSIONINFO_SG,""));
        // The displayed cache size is the measured size of the image cache directory, formatted as
        // text. Any exception while measuring is only printed, and the label keeps its previous
        // text instead of crashing the screen.
        try {
            fileSizeText.setText(fileSizeUtils.FormatFileSize(fileSizeUtils.getFileSize(new File(fileUtils.getImageCachePath()))));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /***
     * 所有需要实现点击点击功能的控件，在这里进行统一操作，统一分类
     * @param v
     */
    @Override
    public void onClick(View v) {
        Intent onClickintent;
        // Each case records an analytics event id through MobclickAgent before starting a screen
        // or opening a dialog.
        switch(v.getId()){
            case R.id.mine_center_action_bar:
                //搜索
                MobclickAgent.onEvent(this,"I_2");//搜索
                onClickintent = new Intent(this, GeneralPollingActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_item:
                //查看自己的个人信息资料
                MobclickAgent.onEvent(this,"I_1");//查看自己的个人信息资料
                // Own profile reuses the friend profile screen, passing the current user's GUID
                // and nickname as FRIEND_ID and FRIEND_NN.
                onClickintent = new Intent(this, FriendMainActivity.class);
                onClickintent.putExtra(
                        "FRIEND_ID",SPUtils.getString(this,SPUtils.USERGUID,""));
                onClickintent.putExtra(
                        "FRIEND_NN",
                        SPUtils.getString(this,SPUtils.PERSIONINFO_NICKNAME,""));
                startActivity(onClickintent);
                break;
            case R.id.my_center_qr_code:
                //二维码
                MobclickAgent.onEvent(this,"I_19");//二维码
                // A QR code URL cached in SPUtils is used directly when it is non-empty, with no
                // network call. Only an empty value triggers a request with fid set to the user
                // GUID, and its result goes to MineCenterShareQrCallback. When offline, a toast is
                // shown and nothing is requested.
                shareUrl = SPUtils.getString(this, SPUtils.USERQRCODE,"");
                if(shareUrl.length() != 0){
                    showQRCode(shareUrl);
                    return;
                }
                if(NetWorkUtils.isNetwork(this)){
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("fid", SPUtils.getString(this, SPUtils.USERGUID, ""));
                    ShareFriendMain1167Engine.getResult(
                            new MineCenterShareQrCallback(this),
                            map, MineCenterActivity.this);
                }else{
                    ScreenOutput.makeShort(this, getResources().getString(R.string.toast_no_internet));
                }
                break;
            case R.id.mine_friend:
                //好友列表
                MobclickAgent.onEvent(this,"I_7");//好友列表
                onClickintent = new Intent(this,TripFriendActivity.class);
                onClickintent.putExtra("FRIEND_ID",SPUtils.getString(this,SPUtils.USERGUID,""));
                startActivity(onClickintent);
                break;
            case R.id.mine_activities:
                //活动
                MobclickAgent.onEvent(this,"I_18");
                onClickintent = new Intent(this,MineActivitiesActivity.class);
                // The dot is hidden and the flag cleared before the screen starts, so
                // refreshViewVisibility on return keeps the dot hidden.
                activityView.setVisibility(View.INVISIBLE);
                SPUtils.setBoolean(this,SPUtils.POSITION_SUBSCRIBE,false);
                startActivity(onClickintent);
                break;
            case R.id.mine_follow:
                //关注
                MobclickAgent.onEvent(this,"I_16");//关注
                onClickintent = new Intent(this,MineFollowActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_photo:
                //照片
                MobclickAgent.onEvent(this,"I_4");//照片
                onClickintent = new Intent(this,FriendPhotoActivity.class);
                onClickintent.putExtra("FRIEND_ID", SPUtils.getString(this,SPUtils.USERGUID,""));
                startActivity(onClickintent);
                break;
            case R.id.mine_visitor:
                //访客
                MobclickAgent.onEvent(this,"I_17");//访客
                // Visitors reuse FriendsListActivity, selected by the type extra 18.
                onClickintent = new Intent(this,FriendsListActivity.class);
                onClickintent.putExtra("type",18);
                startActivity(onClickintent);
                break;
            case R.id.mine_collect:
                MobclickAgent.onEvent(this,"I_8");//收藏夹
                // Favorites reuse SearchMoreDynamicActivity with type 1 and an empty iw extra.
                onClickintent = new Intent(this,SearchMoreDynamicActivity.class);
                Bundle bg = new Bundle();
                bg.putInt("type", 1);
                bg.putString("iw", "");
                onClickintent.putExtras(bg);

                startActivity(onClickintent);
                break;
            case R.id.mine_foot_print:
                MobclickAgent.onEvent(this,"I_3");//我的足迹
                // Footprint gets TYPE 1 plus the current user's GUID as FRIEND_ID.
                onClickintent = new Intent(this,FootmarkActivity.class);
                onClickintent.putExtra("TYPE", 1);
                onClickintent.putExtra("FRIEND_ID", SPUtils.getString(this,SPUtils.USERGUID,""));
                startActivity(onClickintent);
                break;
            case R.id.mine_account_security:
                //账号安全
                MobclickAgent.onEvent(this,"I_5");//账号安全
                onClickintent = new Intent(this, AccountSecurityActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_share_binding:
                //分享与绑定
                MobclickAgent.onEvent(this,"I_6");//分享与绑定
                onClickintent = new Intent(this, MineSettingsShareActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_message:
                //消息设置
                MobclickAgent.onEvent(this,"I_9");//消息设置
                onClickintent = new Intent(this, MineSettingsMessageActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_letter_settings:
                //私信设置
                MobclickAgent.onEvent(this,"I_10");//私信设置
                onClickintent = new Intent(this, MineSettingsLetterActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_privacy:
                //私密设置
                MobclickAgent.onEvent(this,"I_11");//私密设置
                onClickintent = new Intent(this, MineSettingsPrivacyActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_center_mine_settings_cache:
                //清除缓存
                MobclickAgent.onEvent(this,"I_12");//清除缓存
                // Clear-cache confirmation is a cancelable action sheet with one red item. The
                // clearing itself is done by MineCenterClearCacheSheetListener, which can reach
                // fileUtils, fileSizeUtils and fileSizeText through the static accessors.
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(MineCenterActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                actionSheetDialog.setOnCancelListener(
                        new MineCenterShareCancelListener(MineCenterActivity.this),
                        new MineCenterEmptyClickListener(MineCenterActivity.this));

                actionSheetDialog.addSheetItem("清除缓存", ActionSheetDialog.SheetItemColor.Red,
                        new MineCenterClearCacheSheetListener(MineCenterActivity.this)).show();
                break;
            case R.id.mine_center_mine_settings_feedback:
                //问题反馈
                MobclickAgent.onEvent(this,"I_13");//问题反馈
                // Feedback opens the chat screen with chatType 3, server id "1", a fixed server
                // name and an empty avatar.
                onClickintent = new Intent(this, IMChatActivity.class);
                onClickintent.putExtra(
                        "chatType",
                        3);
                onClickintent.putExtra(
                        "serverId",
                        "1");
                onClickintent.putExtra(
                        "serverName",
                        "引约");
                onClickintent.putExtra(
                        "serverAvator",
                        "");
                startActivity(onClickintent);
                break;
            case R.id.mine_about_triphare:
                //关于引约
                MobclickAgent.onEvent(this,"I_14");//关于引约
                onClickintent = new Intent(this, MineSettingsAboutActivity.class);
                startActivity(onClickintent);
                break;
            case R.id.mine_center_exit:
                // 退出登录
                MobclickAgent.onEvent(this,"I_15");//退出登录
                // Logout is confirmed through the same kind of sheet; the logout itself is done by
                // MineCenterLogoutSheetListener.
                ActionSheetDialog exitDialog = new ActionSheetDialog(MineCenterActivity.this)
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true);

                exitDialog.setOnCancelListener(
                        new MineCenterCacheCancelListener(MineCenterActivity.this),
                        new MineCenterEmptyOnClickListener(MineCenterActivity.this));

                exitDialog.addSheetItem("退出登录", ActionSheetDialog.SheetItemColor.Red,
                        new MineCenterLogoutSheetListener(MineCenterActivity.this)).show();
            default:
                break;
        }
    }

    /**
     * Builds the serializable model that ShowQRCodeActivity receives under "qr_code_info". Type is
     * 1006 when the stored gender is "0" or absent, since the default is "0", and 1005 for any
     * other value; for example, "1" gives 1005. The URL argument is used as given, and the other
     * fields come from the stored profile.
     */
    public void showQRCode(String url){
        QRCodeModel model = new QRCodeModel();
        model.setType(SPUtils.getString(MineCenterActivity.this, SPUtils.PERSIONINFO_GENDER, "0").equals("0")?1006:1005);
        model.setTt(SPUtils.getString(MineCenterActivity.this, SPUtils.PERSIONINFO_NICKNAME, ""));
        model.setUrl(url);
        model.setDes(SPUtils.getString(MineCenterActivity.this,SPUtils.PERSIONINFO_SG,""));
        model.setImg(SPUtils.getString(this,SPUtils.PERSIONINFO_ICONPATH,""));
        model.setId(SPUtils.getString(this, SPUtils.USERGUID, ""));
        Intent intent = new Intent(MineCenterActivity.this, ShowQRCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("qr_code_info", model);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        // Refreshes profile and dots on every return, then starts the page and session timing that
        // onPause ends.
        super.onResume();
        loadUserInfo();
        refreshViewVisibility();//设置显示隐藏
        MobclickAgent.onPageStart(getLocalClassName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * Adds nothing to the base class handling.
     */
    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent event) {
        super.onResultDataCodeEvent(event);
    }

    /**
     * Only events whose ty is "21" are handled, and the activity dot is then re-read from the
     * stored flag rather than from the event. A null event or any other type is ignored.
     */
    @Subscribe
    public void onUserInforMessageChangeEvent(UserInforMessageModel event) {

        if(event != null){
            if(event.getTy().equals("21")){
                if(SPUtils.getBoolean(this,SPUtils.POSITION_SUBSCRIBE,false)){
                    activityView.setVisibility(View.VISIBLE);
                }else{
                    activityView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Sets the address-book dot from a bus event. It is visible when any contact's getFo() equals
     * -1, and hidden when none does or the list is empty. A null list leaves the dot unchanged.
     * refreshViewVisibility uses a different rule, showing the dot for any stored row, so the next
     * resume can override what this event set.
     */
    @Subscribe
    public void AddressBookUserModelRelationChangeEvent(AddressBookUserModelRelationChangeEvent event) {
        if(event.getList() != null){
            if(event.getList().size() > 0){
                boolean showRemind = false;
                for(int i=0;i<event.getList().size();i++){
                    if(event.getList().get(i).getFo() == -1){
                        showRemind = true;
                        break;
                    }
                }
                if(showRemind){
                    addressBookView.setVisibility(View.VISIBLE);
                }else{
                    addressBookView.setVisibility(View.INVISIBLE);
                }
            }else{
                addressBookView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
