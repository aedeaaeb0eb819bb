/*
 * Shows the signed-in user's profile screen, filling the header image, avatar, name, gender, age,
 * signature and counters from SPUtil preferences in initParamsData. Each onResume requests
 * personal-center data through LoginRegisterEngine. When that response parses,
 * HttpCallBack_PersonalMain keeps the footmark list, replaces the friend rows stored for the
 * current account, and posts a message to the handler, which runs initParamsData again. Taps open
 * other screens, passing the user's GUID in a bundle. The background and avatar flows go through
 * startActivityForResult into onActivityResult, which uploads the chosen file with PostFileEngine;
 * search text and list taps go to an attached OnMainToFragmentListener fragment.
 */
package com.welmenix.triphare;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.config.Constant;
import com.welmenix.controls.ActionSheet;
import com.welmenix.db.operater.FootmarkInforOperator;
import com.welmenix.db.operater.FriendsInforDBOperator;
import com.welmenix.engine.LoginRegisterEngine;
import com.welmenix.engine.MainActivityEngine;
import com.welmenix.engine.PostFileEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.OnClickListViewMessageBellItemListener;
import com.welmenix.listener.OnClickListViewMessageItemListener;
import com.welmenix.listener.OnMainToFragmentListener;
import com.welmenix.model.FootmarkInfor;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.model.TripFriendInfor;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.ToastHelper;
import com.welmenix.util.Utility;
import com.welmenix.view.ActionSheetDialog;
import com.welmenix.view.CircularImageView;
import com.welmenix.view.SearchDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 类说明--个人中心
 */
@ContentView(R.layout.activity_personal_main)
public class PersonalMainActivity extends BaseActivity implements View.OnClickListener,OnClickListViewMessageBellItemListener,OnClickListViewMessageItemListener,SearchDialog.Builder.SearchDialogDelegate,ActionSheet.ActionSheetListener,
        AMap.OnMapClickListener {

    public  static final float CAMERAZOOM_FOOTMARK = 4;

    /**
     * Value of msg.what that makes the handler rerun initParamsData after a successful
     * personal-center response; no other value is acted on.
     */
    private static final int PERSONAL_MAIN_ACTIVITY_RESULT = 1;
    //是否嵌入在TabHost中
    private boolean isPersonal = true;
    /**mCurrentPhotoFile**/
    private File    	         mCurrentPhotoFile;
    /**
     * Request code for CropImageActivity; its OK result carries the cropped avatar path and starts
     * the avatar upload. The codes 6 to 9 differ so onActivityResult can tell each flow apart.
     */
    public static final int SETDATA_USERICON          = 6;
    //选择照片:读取相册中的照片方式选择
    public static final int PICKPHOTO_USERICON        = 7;
    //优先打开照相机选择照片:通过拍照方式选择
    public static final int TAKEPHOTO_USERICON        = 8;

    /**
     * Request code for the album picker opened from the action sheet; its OK result's "image_path"
     * is uploaded as the new profile background.
     */
    public static final int SETBACKGROUND_IMAGE       = 9;
    /**缓存位置**/
    public static final File FILE_PIC_SCREENSHOT = new File(Constant.apkfile, "images/screenshots");
    /** 图片文本名称 **/
    private static  String  localTempImageFileName = null;

    /**
     * Path of the most recently cropped avatar, sent as "img" in the avatar upload; it stays ""
     * until a crop result supplies a path.
     */
    private String                              userImg            = "";
    //服务类
    private LoginRegisterEngine                 loginRegisterEngine;
    /**
     * Null until the first parsed personal-center response; toMapActivity will not open the map
     * while it is null or empty.
     */
    private List<FootmarkInfor>                 footmarkInfor      = null;
    /**
     * Set true right after the action sheet is shown and set back to false on each cancel path and
     * on the sheet item tap.
     */
    private boolean isActionSheetShow = false;
    /**
     * Set in onAttachFragment only when the attached fragment implements the interface, so every
     * use checks it for null first.
     */
    private OnMainToFragmentListener            onMainToFragmentListener;
    private MainActivityEngine                  mainActivityEngine;
    private FriendsInforDBOperator              friendsInforDBOperator;
    private FootmarkInforOperator               footmarkInforOperator;
    private PostFileEngine                      postFileEngine;
    /**
     * Avatar and background bitmaps keyed by their image path or URI. A SoftReference can be
     * cleared under memory pressure, so each lookup checks both the reference and what it still
     * holds before reusing it.
     */
    private Map<String, SoftReference<Bitmap>>  bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    @ViewInject(R.id.personal_main_mine_footmark_layout)
    private LinearLayout        personalCenterMineFootmarkLayout;
    @ViewInject(R.id.personal_main_mine_footmark_layout_line)
    private View                personalCenterMineFootmarkLayoutLine;
    @ViewInject(R.id.personal_main_mine_footmark_country)
    private TextView            personalCenterMineFootmarkCountry;
    @ViewInject(R.id.personal_main_mine_footmark_city)
    private TextView            personalCenterMineFootmarkCity;
    @ViewInject(R.id.personal_main_top_bar)
    private LinearLayout        personalMainTopBar;
    @ViewInject(R.id.personal_main_header_img)
    private ImageView           personalMainHeaderImageView;
    @ViewInject(R.id.personal_main_header_user_icon)
    private CircularImageView   personalMainHeaderUserIcon;
    @ViewInject(R.id.personal_main_header_user_name)
    private TextView            personalMainHeaderUserName;
    @ViewInject(R.id.personal_main_header_user_gender_icon)
    private ImageView personalMainHeaderUserGenderIcon;
    @ViewInject(R.id.personal_main_header_user_age)
    private TextView personalMainHeaderUserAge;

    @ViewInject(R.id.personal_main_header_dream_direction_count)
    private TextView            personalMainHeaderDreamDirectionCount;
    @ViewInject(R.id.personal_main_header_dream_direction_layout)
    private LinearLayout        personalMainHeaderDreamDirectionLayout;
    @ViewInject(R.id.personal_main_header_fans_count)
    private TextView            personalMainHeaderFansCount;
    @ViewInject(R.id.personal_main_header_fans_layout)
    private LinearLayout        personalMainHeaderFansLayout;
    @ViewInject(R.id.personal_main_header_attention_count)
    private TextView            personalMainHeaderAttentionCount;
    @ViewInject(R.id.personal_main_header_attention_layout)
    private LinearLayout        personalMainHeaderAttentionLayout;
    @ViewInject(R.id.txt_signature)
    private TextView            txtSignature;

    /**
     * The three top-bar views are found inside personalMainTopBar in onCreate rather than
     * injected.
     */
    private Button              topLeftButton;
    private Button              topRightButton;
    private TextView            topCenterText;
    @ViewInject(R.id.personal_main_mine_friend)
    private LinearLayout        personalMainMineFriend;
    /**收藏 **/
    @ViewInject(R.id.personal_main_mine_favorites)
    private LinearLayout        personalCenterMineFavoritesLayout;

    @ViewInject(R.id.personal_main_mine_start)
    private LinearLayout        personalCenterMineStartLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the ContentView layout and every ViewInject field, so it must run before any of
        // those fields is used below.
        ViewUtils.inject(this); // 注入view和事件

        // With no parent activity the screen was started on its own: isPersonal becomes false and
        // the left button later acts as back. Otherwise it is hosted inside a parent, and the
        // application tracks it in its tab-host list instead.
        if(this.getParent()==null){
            ((TriphareApplication) getApplicationContext()).addActivity(this);
            isPersonal =false;
        }
        else{
            ((TriphareApplication) getApplicationContext()).addTabHostActivitys(this);
        }

        // Square size taken from one dimension resource and applied to both top-bar buttons.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.main_top_bar_layout_left_icon_height),(int) getResources().getDimension(R.dimen.main_top_bar_layout_left_icon_height));
        topLeftButton = (Button) personalMainTopBar.findViewById(R.id.top_left_button);
        topRightButton = (Button) personalMainTopBar.findViewById(R.id.top_right_button);
        // When hosted, the left button is made INVISIBLE, which keeps its space in the bar, and it
        // gets no click listener.
        if(isPersonal){
            topLeftButton.setBackgroundResource(R.drawable.view_tab_topbar_left_button);
            topLeftButton.setLayoutParams(lp);
            topLeftButton.setVisibility(View.INVISIBLE);
        }else{
            topLeftButton.setOnClickListener(this);
        }
        topRightButton.setBackgroundResource(R.drawable.view_tab_topbar_right_setting_button);
        topRightButton.setLayoutParams(lp);
        topRightButton.setOnClickListener(this);

        topCenterText = (TextView) personalMainTopBar.findViewById(R.id.top_center_text);
        topCenterText.setText("我");
        // The footmark row and its divider stay hidden until a personal-center response parses;
        // HttpCallBack_PersonalMain makes them visible.
        personalCenterMineFootmarkLayout.setVisibility(View.GONE);
        personalCenterMineFootmarkLayoutLine.setVisibility(View.GONE);

        personalMainHeaderUserIcon.setOnClickListener(this);

        loginRegisterEngine = new LoginRegisterEngine();
        friendsInforDBOperator = new FriendsInforDBOperator(this);
        // Draws the values already stored in preferences at once, before the network request made
        // in onResume returns.
        initParamsData();

        mainActivityEngine = new MainActivityEngine();

        personalMainHeaderImageView.setOnClickListener(this);
        personalCenterMineFootmarkLayout.setOnClickListener(this);
        personalMainHeaderDreamDirectionLayout.setOnClickListener(this);
        personalMainHeaderFansLayout.setOnClickListener(this);
        personalMainHeaderAttentionLayout.setOnClickListener(this);
        personalMainMineFriend.setOnClickListener(this);
        postFileEngine = new PostFileEngine();

        personalCenterMineFavoritesLayout.setOnClickListener(this);
        personalCenterMineStartLayout.setOnClickListener(this);
        personalCenterMineFavoritesLayout.setOnClickListener(this);
        ScreenOutput.logI("PersonalMainActivity onCreate !!!");
    }

    /**
     * Sends the personal-center request with no parameters; HttpCallBack_PersonalMain handles the
     * reply. Because onResume calls this, every return to the screen refreshes the data.
     */
    private void initData() {
        loginRegisterEngine.getPersonalCenterData(HttpCallBack_PersonalMain, null, this);
    }
    /**
     * Built with the default constructor during activity construction, so it is bound to the main
     * thread's looper and initParamsData runs there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case PERSONAL_MAIN_ACTIVITY_RESULT:
                    initParamsData();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Rebuilds every header view from preferences, so it can be called again after any change.
     * Each image key is looked up in bitmapCache first; only on a miss or a cleared reference does
     * ImageLoaderHelper load it, and the completed bitmap is then cached for later calls.
     */
    private void initParamsData(){

        SoftReference<Bitmap> iconBitmap = bitmapCache.get(SPUtil.getString(this, SPUtil.PERSIONINFO_ICONPATH, ""));
        if (iconBitmap != null && iconBitmap.get() != null) {
            personalMainHeaderUserIcon.setImageBitmap(iconBitmap.get());

        } else {
            // Avatar load uses the icon display config; on failure the loader's supplied drawable
            // is shown instead of a bitmap.
            ImageLoaderHelper.GetInstance().display(personalMainHeaderUserIcon, SPUtil.getString(this, SPUtil.PERSIONINFO_ICONPATH, ""), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                    new BitmapLoadCallBack<View>() {
                        @Override
                        public void onLoadFailed(View view, String uri, Drawable drawable) {
                            ((ImageView) view).setImageDrawable(drawable);

                        }

                        @Override
                        public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
                            // The bitmap is cached under the uri this load started with.
                            bitmapCache.put(uri, softBitmap);
                            ((ImageView) view).setImageBitmap(bitmap);

                        }
                    });
        }
        // Same cache-then-load steps for the background image, using the large-bitmap display
        // config.
        SoftReference<Bitmap> bgBitmap = bitmapCache.get(SPUtil.getString(this, SPUtil.PERSIONINFO_CENTER_PHOTR, ""));
        if (bgBitmap != null && bgBitmap.get() != null) {
            personalMainHeaderImageView.setImageBitmap(bgBitmap.get());

        } else {
            ImageLoaderHelper.GetInstance().display(personalMainHeaderImageView, SPUtil.getString(this, SPUtil.PERSIONINFO_CENTER_PHOTR, ""), BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
                    new BitmapLoadCallBack<View>() {
                        @Override
                        public void onLoadFailed(View view, String uri, Drawable drawable) {
                            ((ImageView) view).setImageDrawable(drawable);

                        }

                        @Override
                        public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                            SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(bitmap);
                            // The key is the uri the loader reports, which is what the next lookup
                            // of the same preference value has to match.
                            bitmapCache.put(uri, softBitmap);
                            ((ImageView) view).setImageBitmap(bitmap);

                        }
                    });
        }
        txtSignature.setText(SPUtil.getString(this,SPUtil.PERSIONINFO_SG, ""));
        // Caps the name at 42% of the screen width; on a 1080-pixel-wide screen 1080 × 0.42 =
        // 453.6, which the int cast truncates to 453.
        personalMainHeaderUserName.setMaxWidth((int)(DeviceInfor.widthScreen*0.42f));
        personalMainHeaderUserName.setText(SPUtil.getString(this,SPUtil.PERSIONINFO_NICKNAME,""));
        // Counts fall back to "0" when no value has been stored yet.
        personalMainHeaderDreamDirectionCount.setText(SPUtil.getString(this,SPUtil.REGISTRATION_DREAMCOUNT,"0"));
        personalMainHeaderFansCount.setText(SPUtil.getString(this,SPUtil.REGISTRATION_FANSCOUNT,"0"));
        personalMainHeaderAttentionCount.setText(SPUtil.getString(this,SPUtil.REGISTRATION_INTERESTCOUNT,"0"));
        personalCenterMineFootmarkCountry.setText(SPUtil.getString(this,SPUtil.PERSIONINFO_COUNTRY_NUM,"0"));
        personalCenterMineFootmarkCity.setText(SPUtil.getString(this,SPUtil.PERSIONINFO_CITY_NUM,"0"));

        // Only the stored value "0" selects the female icon; the default "-1" and any other value
        // show the male icon.
        String gender = SPUtil.getString(this, SPUtil.PERSIONINFO_GENDER, "-1");
        personalMainHeaderUserGenderIcon.setImageResource(gender.equals("0")?R.drawable.female:R.drawable.male);

        String age = SPUtil.getString(this, SPUtil.PERSIONINFO_AGE, "0");
        personalMainHeaderUserAge.setText(age);
    }
    @Override
    public void onAttachFragment(Fragment fragment) {
        try{
            // A fragment that does not implement the interface throws ClassCastException here.
            // That exception is swallowed, so the listener keeps whatever value it had, and a
            // later fragment that does implement it replaces the earlier one.
            onMainToFragmentListener = (OnMainToFragmentListener)fragment;
        }
        catch (Exception ex){
        }
        super.onAttachFragment(fragment);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page and session tracking opened in onResume.
        MobclickAgent.onPageEnd("PersonalMainActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Inherited setup call, made on each resume before the data request.
        initAddressBookService();
        initData();
        MobclickAgent.onPageStart("PersonalMainActivity");
        MobclickAgent.onResume(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id. Most branches record an analytics event and start a
        // screen, passing the user's GUID from preferences under the key that screen reads ("fid",
        // "user_id" or "id").
        switch (v.getId())
        {
            //更换背景
            case R.id.personal_main_header_img:
                setTheme(R.style.ActionSheetStyleIOS7);
                showActionSheet();

                break;
            case R.id.personal_main_header_user_icon:
                // 基本信息
                Intent intent = new Intent(this,MineInforActivity.class);
                MobclickAgent.onEvent(this, "I_1");
                startActivity(intent);
                break;
            //我的梦想之所,即梦想动向
            case R.id.personal_main_header_dream_direction_layout:
                intent = new Intent(this,PersonalDreamPlaceActivity.class);
                Bundle dreamBundle = new Bundle();
                dreamBundle.putString("fid", SPUtil.getString(this, SPUtil.USERGUID, ""));
                intent.putExtras(dreamBundle);
                MobclickAgent.onEvent(this, "I_4");
                startActivity(intent);
                break;
            //我的关注
            case R.id.personal_main_header_attention_layout:
                intent = new Intent(this,PersonalAttentionActivity.class);
                Bundle attentionBundle = new Bundle();
                attentionBundle.putString("fid",SPUtil.getString(this,SPUtil.USERGUID,""));
                // PersonalAttentionActivity gets type 1 in addition to the user id.
                attentionBundle.putInt("type", 1);
                intent.putExtras(attentionBundle);
                MobclickAgent.onEvent(this, "I_5");
                startActivity(intent);
                break;
            //我的粉丝
            case R.id.personal_main_header_fans_layout:
                intent = new Intent(this,PersonalFansActivity.class);
                Bundle fansBundle = new Bundle();
                fansBundle.putString("fid",SPUtil.getString(this,SPUtil.USERGUID,""));
                intent.putExtras(fansBundle);
                MobclickAgent.onEvent(this, "I_6");
                startActivity(intent);
                break;
            //我的足迹
            case R.id.personal_main_mine_footmark_layout:
                MobclickAgent.onEvent(this, "I_3");
                // The footmark row only becomes visible after data arrives, and toMapActivity
                // checks the list itself anyway.
                toMapActivity();
                break;

            case R.id.personal_main_mine_friend:
                MobclickAgent.onEvent(this, "I_7");
                intent = new Intent(this, TripFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_main_mine_favorites:
                Intent intentFavorites = new Intent(this,FriendsHomepageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", SPUtil.getString(this, SPUtil.USERGUID, ""));
                intentFavorites.putExtras(bundle);
                MobclickAgent.onEvent(this, "I_8");
                startActivity(intentFavorites);
                break;
            case R.id.personal_main_mine_start:
                Intent intentStart = new Intent(this,MinePublishActivity.class);
                Bundle bundleStart = new Bundle();
                // MinePublishActivity is started with gender fixed at 0 and the user's GUID as
                // "id".
                bundleStart.putInt("gender", 0);
                bundleStart.putString("id",  SPUtil.getString(this, SPUtil.USERGUID, ""));
                intentStart.putExtras(bundleStart);
                MobclickAgent.onEvent(this, "I_9");
                startActivity(intentStart);
                break;
            case R.id.top_left_button:
                // The listener is attached in onCreate only when no parent exists, where
                // isPersonal is false, so a tap there finishes the screen.
                if(isPersonal){
                    startActivity(new Intent(this,HotActivity.class));
                }else{
                    finish();
                }
                break;
            case R.id.top_right_button:
                MobclickAgent.onEvent(this, "I_12");
                startActivity(new Intent(this,MineSettingsActivity.class));
                break;
            default:
                    break;
        }
    }
    /**
     * Builds a cancelable sheet with one item for changing the background. Back-press cancel and
     * the cancel button both clear the flag and record the same analytics event. The item opens
     * the album picker for SETBACKGROUND_IMAGE only when the ISKEEP preference is true; otherwise
     * it opens LoginActivity.
     */
    public void showActionSheet() {


        ActionSheetDialog builder = new ActionSheetDialog(this)
                .builder()

                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isActionSheetShow = false;
                Map<String, String> mapAgent = new HashMap<String, String>();
                mapAgent.clear();
                mapAgent.put( "取消","取消");
                MobclickAgent.onEvent(PersonalMainActivity.this, "D_9", mapAgent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isActionSheetShow = false;

                Map<String, String> mapAgent = new HashMap<String, String>();
                mapAgent.clear();
                mapAgent.put("取消","取消");
                MobclickAgent.onEvent(PersonalMainActivity.this, "D_9", mapAgent);
            }
        });
        builder.addSheetItem("更改个人中心背景", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        isActionSheetShow = false;

                        // When the ISKEEP flag is false or never stored, the user is sent to
                        // LoginActivity instead of the picker.
                        if(SPUtil.getBoolean(PersonalMainActivity.this,SPUtil.ISKEEP,false)){
                            try{
                                Intent setBackgroundIntent = new Intent(PersonalMainActivity.this,UserIconPhotoAlbumActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("showType", 0);
                                setBackgroundIntent.putExtras(bundle);
                                startActivityForResult(setBackgroundIntent, SETBACKGROUND_IMAGE);
                                Map<String, String> mapParams = new HashMap<String, String>();
                                mapParams.put("更改个人中心背景", "更改个人中心背景");
                                MobclickAgent.onEvent(PersonalMainActivity.this, "H_2", mapParams);
                            }catch(ActivityNotFoundException e){
                                ToastHelper.makeShort(PersonalMainActivity.this,"选取图片 异常!!!");
                            }
                        }else{
                            Intent intent = new Intent(PersonalMainActivity.this,LoginActivity.class);
                            startActivity(intent);
                        }

                    }

        });
        builder.show();
        // Set after show() so the flag is true only once the dialog is actually on screen.
        isActionSheetShow = true;
    }
    @Override
    public void onMessageItemClick(int position, Object eventSource, View view) {
    }
    @Override
    public void onMessageBellItemClick(int position,Object eventSource) {
    }

    @Override
    public void onTextChange(String text) {
        // Blank or whitespace-only text sends nothing. Otherwise the trimmed text goes out as "iw"
        // with page "1"; for example "  Tom " is sent as "Tom". Results come back to
        // HttpCallBack_GetTripFriendInformationDataResult.
        if(!text.trim().toString().equals("")){
            Map<String, Object> params = new HashMap<String, Object>();
			params.put("iw", text.trim());
			params.put("pg", "1");
            mainActivityEngine.getFindingsSearchTripFriend(HttpCallBack_GetTripFriendInformationDataResult, params, this);
        }
    }
    @Override
    public void onTextClear() {
    }

    @Override
    public void onListViewClick(int index) {
        // List taps are forwarded only when a fragment listener is attached; otherwise they are
        // dropped.
        if(onMainToFragmentListener!=null){
            onMainToFragmentListener.activityCommunicationListItemClickListener(index);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a user cancel, is ignored for every request
        // code.
        if(resultCode==RESULT_OK){
          switch (requestCode){
              //打开系统相册处理选取图片结果
              case SETBACKGROUND_IMAGE:
                  Bundle bundle = new Bundle();
                  bundle = data.getExtras();
                  String bgPath = bundle.getString("image_path");
                  if(null != bgPath && !"".equals(bgPath)){
                      Map<String, Object> mapParams = new HashMap<String, Object>();
                      mapParams.put("img", bgPath);
                      postFileEngine.PostImageFile(HttpCallBack_PostImageFile, mapParams, this);
                  }
                  else {
                      Utility.logI("SETBACKGROUND_IMAGE ERROR!!!");
                  }

                  break;
              //拍照获得图片
              case TAKEPHOTO_USERICON:
                  // Camera flow: the photo file is expected in the screenshot folder under
                  // localTempImageFileName and is passed on to the cropper.
                  File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
                  doCropPhoto(f.getAbsolutePath());
                  break;
              //调用系统相册
              case PICKPHOTO_USERICON:
                  // Album flow for the avatar: the picked path is kept in mCurrentPhotoFile and
                  // cropped, and the crop result returns under SETDATA_USERICON.
                  bundle = new Bundle();
                  bundle = data.getExtras();
                  String path = bundle.getString("image_path");
                  if(null != path && !"".equals(path)){
                      mCurrentPhotoFile = new File(path);
                      doCropPhoto(mCurrentPhotoFile.getAbsolutePath());
                  }
                  else {
                      Utility.logI("PHOTO_PICKED_WITH_DATA  ERROR!!!");
                  }
                  break;
              // A "cancel" extra ends the flow with no upload. Otherwise the cropped "path"
              // becomes userImg and is uploaded with ty "0". If data is null, the upload still
              // runs with whatever userImg held before.
              case SETDATA_USERICON:
                  if(data!=null){
                      if(data.getStringExtra("cancel")!=null)
                      {
                          return;
                      }

                      String path1=data.getStringExtra("path");

                      BitmapFactory.decodeFile(path1);
                      userImg=path1;

                  }
                  //服务器端上传
                  Map<String, Object> mapParams = new HashMap<String, Object>();
                  mapParams.put("ty", "0");
                  mapParams.put("img", userImg);
                  postFileEngine.PostImageFile(HttpCallBack_PostImageFile, mapParams, this);
                  break;
              default:
                  break;
          }

        }

    }

    /**图片编辑**/
    protected void doCropPhoto(String path) {
        // Second step of both avatar flows: the crop screen's answer comes back to
        // onActivityResult as SETDATA_USERICON.
        Intent intent = new Intent(PersonalMainActivity.this, CropImageActivity.class);
        intent.putExtra("path",path);
        startActivityForResult(intent, SETDATA_USERICON);
    }
    @Override
    public void onDialogCancel() {
        // Tells the attached fragment that the search dialog closed, identified by
        // R.id.linear_search with no payload.
        if(onMainToFragmentListener!=null){
            onMainToFragmentListener.activityCommunicationFragmentListener(R.id.linear_search,null);
        }
    }


    /**
     * Handles the personal-center reply. The BOM is stripped before parsing, and UserLoginResult
     * must return at least two entries: index 0 is the footmark list and index 1 is the friends
     * list. Anything shorter, or null, leaves the screen unchanged.
     */
    public HttpRequestCallBack HttpCallBack_PersonalMain = new HttpRequestCallBack(this) {
        @Override
        public void onStart() {

        }
        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> result) {
            super.onSuccess(result);
            String JsonStr = Utility.removeBOM(result.result);
            ScreenOutput.logI("onSuccess : " + JsonStr);
            Object[] arrayObject = loginRegisterEngine.UserLoginResult(JsonStr, PersonalMainActivity.this.getApplicationContext());
            //解析数据成功
            if(arrayObject != null && arrayObject.length > 1) {

                footmarkInfor = (List<FootmarkInfor>)arrayObject[0];
                personalCenterMineFootmarkLayout.setVisibility(View.VISIBLE);
                personalCenterMineFootmarkLayoutLine.setVisibility(View.VISIBLE);
                List<FriendsInforModel> listFriendsInforModel = (List<FriendsInforModel>)arrayObject[1];
                // Deletes the current account's stored friends before inserting the new list, so
                // rows are replaced rather than duplicated across refreshes.
                friendsInforDBOperator.deleteFriendsInforByAccount(SPUtil.getString(PersonalMainActivity.this, SPUtil.USERGUID,""));
                int count = listFriendsInforModel.size();
                for(int i=0;i<count;i++){
                    friendsInforDBOperator.insertFriendsInfor(listFriendsInforModel.get(i));
                }
                // The view refresh is posted to the handler and runs after this callback returns.
                Message message = handler.obtainMessage();
                message.what = PERSONAL_MAIN_ACTIVITY_RESULT;
                message.obj = null;
                message.sendToTarget();
            }
        }
        @Override
        public void onFailure(HttpException exception, String message) {
            // Failures are only passed to the base callback; the footmark row stays hidden and the
            // screen keeps showing stored values.
            super.onFailure(exception, message);
        }
    };
    /**
     * Receives both the background and the avatar uploads. initParamsData reruns whether or not
     * getPostImageFileResult reports success, so the views show whatever the preferences hold
     * afterwards.
     */
    public HttpRequestCallBack HttpCallBack_PostImageFile = new HttpRequestCallBack(this) {
        @Override
        public void onStart() {
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> result) {
            super.onSuccess(result);
            String JsonStr = Utility.removeBOM(result.result);
            ScreenOutput.logI(JsonStr);
            boolean isSuccess = postFileEngine.getPostImageFileResult(JsonStr,PersonalMainActivity.this);
            initParamsData();
            if(!isSuccess)
            {
                // The toast appears only when the parsed upload result is false.
                ScreenOutput.makeShort(PersonalMainActivity.this,"背景上传失败");
            }

        }
        @Override
        public void onFailure(HttpException exception, String message) {
            super.onFailure(exception, message);

        }
    };
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        if(isCancel){
            Map<String, String> mapParams = new HashMap<String, String>();
            mapParams.put("取消", "取消");
            MobclickAgent.onEvent(this, "H_2", mapParams);
        }
    }
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        // Only button index 0, which opens the album picker for SETBACKGROUND_IMAGE, is handled;
        // any other index does nothing.
        switch (index) {
            case 0:
                try{
                    //打开系统相册选取图片
                    Intent setBackgroundIntent = new Intent(this,UserIconPhotoAlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("showType", 0);
                    setBackgroundIntent.putExtras(bundle);
                    startActivityForResult(setBackgroundIntent, SETBACKGROUND_IMAGE);
                    Map<String, String> mapParams = new HashMap<String, String>();

                    mapParams.put("action", "album");
                    MobclickAgent.onEvent(this, "I_2", mapParams);
                    break;
                }catch(ActivityNotFoundException e){
                    Toast.makeText(this, "选取图片 异常!!!",Toast.LENGTH_LONG).show();
                    break;
                }
        }
    }
    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap takes the same path as tapping the footmark row.
        toMapActivity();
    }

    /**去足迹*/
    public void toMapActivity(){
        // Opens the footmark map only with at least one entry and passes type 1. The Serializable
        // cast throws ClassCastException if the list object does not implement Serializable.
        if(footmarkInfor!=null && footmarkInfor.size()>0){
            Intent intent = new Intent(this,FootmarkLocationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("footmarkInfor", (Serializable) footmarkInfor);
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            // An empty or not-yet-loaded list shows a toast instead of opening the map.
            ScreenOutput.makeShort(this,"还没有足迹");
        }
    }

    /**
     * Handles search replies started by onTextChange. The parsed list reaches the fragment only
     * when parsing returns a list and a fragment listener is attached; otherwise the results are
     * dropped.
     */
    public HttpRequestCallBack HttpCallBack_GetTripFriendInformationDataResult = new HttpRequestCallBack(this)
    {
        @Override
        public void onStart() {

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
        }

        @Override
        public void onSuccess(ResponseInfo<String> result) {
            super.onSuccess(result);
            String JsonStr = Utility.removeBOM(result.result);
            List<TripFriendInfor> listTripFriendInfor = mainActivityEngine.getFindingsSearchTripFriendResult(JsonStr, PersonalMainActivity.this);
            if(listTripFriendInfor!=null && onMainToFragmentListener!=null){
                onMainToFragmentListener.activityCommunicationSendObject(listTripFriendInfor);
            }
        }
        @Override
        public void onFailure(HttpException exception, String message) {
            super.onFailure(exception, message);
        }
    };
}
