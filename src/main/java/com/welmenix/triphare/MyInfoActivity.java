/*
 * Shows and edits the signed-in user's profile. onCreate reads the saved user guid and asks the
 * server for that user's details. fillUserInfo then copies the returned model into the text
 * fields, and only after that makes the icon and the field rows clickable. Each text row opens an
 * editor screen under a request code from 1 to 6, and onActivityResult uses the same code to write
 * the returned text back. The address picker (code 7) and the image pick-then-crop chain (1001,
 * then 1002) also send the new value to the server through ChangeUserInfor1042Engine. Outside
 * listener, handler and callback classes are given this activity and reach its private state, such
 * as birthday, the wheel and the age and gender views, through the static accessors.
 */
package com.welmenix.triphare;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.db.CountryRegionInforDBOperator;
import com.welmenix.dialog.MyAlertDialog;
import com.welmenix.engine.ChangeUserInfor1042Engine;
import com.welmenix.engine.GetFriendDetailInformation1013Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.model.UserInforDetailModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.ActionSheet;
import com.welmenix.views.LoadingView;
import com.welmenix.views.date.WheelMain;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.AvatarUploadCallback;
import unnamed.MyInfoCallBack;
import unnamed.MyInfoHandler;
import unnamed.MyInfoNetworkCallback;
import unnamed.MyInfoBirthdayClickListener;
import unnamed.MyInfoGenderSheetListener;
import unnamed.MyInfoEmptyClickListener;
import unnamed.MyInfoLoadingDialogKeyListener;

/**
 * 编辑界面
 *
 */
@ContentView(R.layout.activity_my_info)
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    // 选择图片请求码
    private static final int REQUEST_PICK_IMAGE = 1001;
    // 裁剪图片请求码
    private static final int REQUEST_CROP_IMAGE = 1002;
    // 消息常量
    private static final int MSG_LOAD_FAILED = 0;
    //标题
    @ViewInject(R.id.my_info_action_bar)
    private LinearLayout          actionBar;

    //内容布局
    @ViewInject(R.id.my_info_layout)
    private ScrollView            scrollLayout;
    //用户头像布局
    @ViewInject(R.id.my_info_user_icon_layout)
    private LinearLayout          userIconLayout;
    //用户头像
    @ViewInject(R.id.my_info_user_icon)
    private SimpleDraweeView      userIcon;
    //用户属性布局
    @ViewInject(R.id.my_info_table_layout1)
    private TableLayout           tableLayout1;
    @ViewInject(R.id.my_info_table_layout2)
    private TableLayout           tableLayout2;
    @ViewInject(R.id.my_info_table_layout3)
    private TableLayout           tableLayout3;
    //提示加载
    @ViewInject(R.id.my_info_loading_layout)
    private LoadingView           loadingView;

    //名称
    @ViewInject(R.id.my_info_table_name)
    private TextView              nameText;

    //帐号
    @ViewInject(R.id.my_info_table_account)
    private TextView              accountText;

    //签名
    @ViewInject(R.id.my_info_table_signature)
    private TextView              signatureText;

    //性别
    @ViewInject(R.id.my_info_table_gender)
    private TextView           genderText;

    //年龄
    @ViewInject(R.id.my_info_table_age)
    private TextView              ageText;

    //地址
    @ViewInject(R.id.my_info_table_address)
    private TextView              addressText;

    //职业
    @ViewInject(R.id.my_info_table_profession)
    private TextView              professionText;

    //公司
    @ViewInject(R.id.my_info_table_company)
    private TextView              companyText;

    //学校
    @ViewInject(R.id.my_info_table_school)
    private TextView              schoolText;

    //兴趣
    @ViewInject(R.id.my_info_table_hobby)
    private TextView              hobbyText;

    /**
     * Looks up region records; fillUserInfo uses it to turn the profile's home value into the name
     * shown in the address row.
     */
    private CountryRegionInforDBOperator dbOperator;

    //用户guid
    private String userGuid = "";
    //城市信息
    private String[]               cityNames = new String[]{"", "", ""};
    //城市编码
    private String[]               cityCodes = new String[]{"", "", ""};
    //生日
    private String                      birthday  = "";
    //选择时间
    private WheelMain wheelMain = null;
    //时间选择器dialog
    private MyAlertDialog               dateDialog = null;
    //dateDialog的显示view
    private View                   timePickerView = null;

    //加载弹框
    protected Dialog dialog = null;

    /**
     * One callback object, built with this activity and reused by every profile request made in
     * requestUserInfo.
     */
    private HttpRequestCallBack infoCallBack = new MyInfoCallBack(this);

    /**
     * Messages sent here, such as MSG_LOAD_FAILED when there is no network, are handled by
     * MyInfoHandler, which is given this activity; the Handler binds to the looper of the thread
     * that constructs the activity.
     */
    private Handler                handler = new Handler(new MyInfoHandler(this));

    /**
     * These static accessors take the activity as an argument so that outside classes can read or
     * change its private members; they add no checks of their own.
     */
    public static Handler getHandler(MyInfoActivity instance)
    {
        return instance.handler;
    }

    /**
     * Stores the chosen birthday and returns it unchanged, so a caller can assign and use the
     * value in one expression; a later tap on the age row reads it back as the date dialog's
     * starting value.
     */
    public static String setBirthday(MyInfoActivity instance,String string)
    {
        instance.birthday = string;
        return string;
    }

    /**
     * 设置用户信息
     * @param model
     */
    public static void setUserInfo(MyInfoActivity                         instance,UserInforDetailModel                   model)
    {
        // Routes to fillUserInfo, which ignores a null model, so the content is only made visible
        // once a non-null profile arrives.
        instance.fillUserInfo(model);
    }

    public static LoadingView getLoadingView(MyInfoActivity instance)
    {
        return instance.loadingView;
    }

    public static void loadUserInfo(MyInfoActivity instance)
    {
        // Issues the profile request again through requestUserInfo, with the same network check.
        instance.requestUserInfo();
    }

    public static SimpleDraweeView getUserIcon(MyInfoActivity instance)
    {
        return instance.userIcon;
    }

    public static WheelMain getWheelMain(MyInfoActivity instance)
    {
        return instance.wheelMain;
    }

    public static TextView getAgeText(MyInfoActivity instance)
    {
        return instance.ageText;
    }

    public static String getBirthday(MyInfoActivity instance)
    {
        return instance.birthday;
    }
    public static TextView getGenderText(MyInfoActivity  instance)
    {
        return instance.genderText;
    }




    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The action bar and the other injected fields are used right after this call, so they
        // must already be set up by the time super returns.
        super.onCreate(savedInstanceState);

        //app添加该activity
        ((TriphareApplication) getApplication()).addActivity(this);

        //放入guid
        userGuid = SPUtils.getString(this, SPUtils.USERGUID, "");
        /*标题*/
        LinearLayout actionBarLayout = actionBar;
        // INVISIBLE hides the right-hand item but, unlike GONE, keeps its space in the action bar
        // layout.
        actionBarLayout.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
        ((TextView) actionBarLayout.findViewById(R.id.center_text)).setText("介绍");

        // Only the back button gets a listener here; the profile rows get theirs in fillUserInfo,
        // after data has loaded.
        actionBarLayout.findViewById(R.id.left_button).setOnClickListener(this);

        //实例化数据操作对象
        dbOperator = new CountryRegionInforDBOperator(this);
        //时间选择
        timePickerView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
        // The picker view is inflated once and kept in timePickerView, so every date dialog reuses
        // the same view and wheel.
        wheelMain = new WheelMain(timePickerView, false);

        // The year range goes through static setters, so it belongs to WheelMain as a class rather
        // than to this instance.
        WheelMain.setSTART_YEAR(1900);
        // The end year is the first four characters of the current time formatted as yyyy-MM-dd
        // HH:mm:ss, which are the year digits, so birthdays can be picked up to the current year.
        WheelMain.setEND_YEAR(Integer.parseInt(TimeUtils.getMillisToTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
            .substring(0, 4)));


        // The first load starts as soon as the screen is created; the result comes back through
        // infoCallBack or, when offline, as a MSG_LOAD_FAILED message.
        requestUserInfo();

    }


    /**
     * Fills every field from the model. A null model leaves the views untouched and attaches no
     * row listeners. Gender code -1 shows blank, 0 shows 女, and any other value shows 男, so both 1
     * and 2 display 男.
     */
    private void fillUserInfo(UserInforDetailModel userInforDetailModel)
    {
        if(userInforDetailModel != null)
        {
            // The content becomes visible only here, once real profile data is present.
            scrollLayout.setVisibility(View.VISIBLE);

            //填充头像
            ImageLoaderHelper.GetInstance()
                             .display(userIcon, userInforDetailModel.getFu(), BitmapDisplayConfigHelper.GetInstance()
                                                                                                       .getIconBitmapUtilsConfig());
            //填充名字
            nameText.setText(userInforDetailModel.getNn());
            //填充帐号
            accountText.setText(userInforDetailModel.getFid());
            //填充签名
            signatureText.setText(userInforDetailModel.getSg());
            //填充性别
            genderText.setText(userInforDetailModel.getGd() == -1 ? "" : (userInforDetailModel.getGd() == 0 ? "女" : "男"));
            //填充年龄
            ageText.setText(userInforDetailModel.getAg());
            //填充地址
            if(userInforDetailModel.getHm().length() == 0)
            {
                // An empty home value shows a blank address instead of querying the database with
                // it.
                addressText.setText("");
            }
            else
            {
                // A non-empty value is looked up in the region table and its name is shown; the
                // lookup result is used directly, so the value must match a stored record.
                addressText.setText(dbOperator.queryCountryProvinceRegionInfor(userInforDetailModel.getHm())
                                              .getName_());
            }

            //填充职业
            professionText.setText(userInforDetailModel.getJob());
            //填充公司
            companyText.setText(userInforDetailModel.getCp());
            //填充学校
            schoolText.setText(userInforDetailModel.getSc());
            //填充兴趣
            hobbyText.setText(userInforDetailModel.getHb());

            /*分别设置监听*/
            userIconLayout.setOnClickListener(this);
            // The account row gets no listener, so the account cannot be edited from this screen.
            nameText.setOnClickListener(this);
            signatureText.setOnClickListener(this);
            genderText.setOnClickListener(this);
            ageText.setOnClickListener(this);
            addressText.setOnClickListener(this);
            professionText.setOnClickListener(this);
            companyText.setOnClickListener(this);
            schoolText.setOnClickListener(this);
            hobbyText.setOnClickListener(this);



        }
    }

    /**
     * 从网络加载用户信息
     */
    private void requestUserInfo()
    {
        // Connectivity is checked first, so no request is built while offline.
        if(NetWorkUtils.isNetwork(this))
        {
            //request
            Map<String, Object> dataMap = new HashMap<String, Object>();
            // The request carries the guid saved under SPUtils.USERGUID in the fid key, so it
            // fetches the signed-in user's own details.
            dataMap.put("fid", userGuid);
            GetFriendDetailInformation1013Engine.getResult(infoCallBack, dataMap, MyInfoActivity.this);
        }
        else
        {
            // When offline, the failure is posted as a MSG_LOAD_FAILED message to the handler
            // rather than handled inline.
            handler.obtainMessage(MSG_LOAD_FAILED)
                   .sendToTarget();
        }
    }

    /**
     * Any result other than RESULT_OK is dropped, and super.onActivityResult is reached only for
     * successful results that do not return early.
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data)
    {
        /*只处理成功返回*/
        if (responseCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // Request codes 1 to 6 match the FRIEND_INTRO_TYPE sent in onClick, and each case
                // writes the editor's returned FRIEND_INTRO_DATA text into its row. For example, a
                // company edit starts with code 5 and lands in case 5. These cases only update the
                // view here.
                case 1: {
                    //更新名字
                    nameText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
                }
                break;
                case 2: {
                    //更新签名
                    signatureText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
                }
                break;
                case 3: {
                    //更新职业
                    professionText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
                }
                break;
                case 4: {
                    //更新学校
                    schoolText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
                }
                break;
                case 5: {
                    //更新公司
                    companyText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
                }
                break;
                case 6: {
                    //更新兴趣
                    hobbyText.setText(data.getStringExtra("FRIEND_INTRO_DATA"));
                }
                break;
                case 7: {
                    //地址选择界面返回
                    Bundle bundle = data.getExtras();
                    // Names and codes come back as parallel three-level arrays, index 0 the top
                    // level and 2 the deepest, so each array must hold at least three entries. The
                    // deepest non-empty level wins: with names {"A", "B", ""}, the city shown is
                    // "B".
                    cityNames = bundle.getStringArray("city_string");
                    //选中城市的编码
                    cityCodes = bundle.getStringArray("city_code");

                    //选择至哪一级，则那一级的地区为选择项
                    String city = (cityNames[2].length() != 0) ? cityNames[2]
                            : ((cityNames[1].length() != 0) ? cityNames[1] : cityNames[0]);

                    // The code is picked by the same deepest-non-empty rule as the name, so both
                    // point to the same level when the two arrays are filled alike.
                    String cityCode = (cityCodes[2].length() != 0) ? cityCodes[2]
                            : ((cityCodes[1].length() != 0) ? cityCodes[1] : cityCodes[0]);

                    // If no level was chosen, the saved location city and its code are used; a
                    // missing saved code falls back to "0".
                    if(city.length() == 0)
                    {
                        //未选择时使用保存的定位城市
                        city = SPUtils.getString(this, SPUtils.LOCATION_CITY, "");
                        cityCode = SPUtils.getString(this, SPUtils.LOCATION_CITY_CODE, "0");
                    }

                    // The new address is shown at once, before any server reply, and only the
                    // chosen code is sent, under the cc key.
                    addressText.setText(city);
                    //提交至服务器
                    Map<String, Object> dataMap = new HashMap<String, Object>();
                    dataMap.put("cc", cityCode);
                    // The reply goes to a new MyInfoNetworkCallback for this activity, not to the
                    // profile-load callback.
                    ChangeUserInfor1042Engine.getResult(new MyInfoNetworkCallback(this), dataMap, MyInfoActivity.this);

                }
                break;
                // Picked image paths come back under select_result. Only the first is used,
                // matching the single-select mode set in onClick, and it is handed to the crop
                // screen under path.
                case REQUEST_PICK_IMAGE:
                    ArrayList<String> result1 = data.getStringArrayListExtra("select_result");
                    // A null or empty list means nothing was picked, so no crop screen is started.
                    if (result1 != null && result1.size() > 0) {
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("path", result1.get(0));
                        startActivityForResult(intent, REQUEST_CROP_IMAGE);
                    }
                    break;
                case REQUEST_CROP_IMAGE:
                    // The crop screen signals cancel through a cancel extra; in that case the
                    // method returns without calling super.
                    if (data != null) {
                        if (data.getStringExtra("cancel") != null) {
                            return;
                        } else {

                            // The cropped file path is sent under the img.img key to the same
                            // user-update engine used for the address; a null path sends nothing.
                            String filePath = data.getStringExtra("path");
                            if (filePath != null) {//上传头像
                                Map<String, Object> dataMap = new HashMap<>();
                                dataMap.put("img.img", filePath);
                                ChangeUserInfor1042Engine.getResult(new AvatarUploadCallback(this), dataMap, this);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }//switch结束
            // Reached after every successful result except a cancelled crop, so the base class
            // sees those results too.
            super.onActivityResult(requestCode, responseCode, data);
        }

    }


    /**
     * Starts the editor for the tapped row, using a request code that onActivityResult later maps
     * back to the view to update. Most rows log an analytics event first; the gender and age rows
     * do not.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.my_info_user_icon_layout:
                //头像
            {
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_11");
                // The selector offers a camera entry and runs in single-select mode
                // (select_count_mode 0); its answer arrives as REQUEST_PICK_IMAGE.
                Intent intent = new Intent(MyInfoActivity.this, MultiImageSelectorActivity.class);
                // 是否显示拍摄图片
                intent.putExtra("show_camera", true);
                // 单选模式
                intent.putExtra("select_count_mode", 0);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
            break;
            case R.id.my_info_table_name:
                //名字
            {
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_2");
                Intent intent = new Intent(MyInfoActivity.this, ChangeFriendIntroActivity.class);
                // The type and the request code are both 1. The same number tells the editor what
                // it is editing and tells onActivityResult where the result goes, and the current
                // text is passed as the starting value.
                intent.putExtra("FRIEND_INTRO_TYPE", 1);
                intent.putExtra("FRIEND_INTRO_DATA", nameText.getText().toString());
                startActivityForResult(intent, 1);
            }
            break;
            case R.id.my_info_table_signature:
                //签名
            {
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_6");
                Intent intent = new Intent(MyInfoActivity.this, ChangeFriendIntroActivity.class);
                intent.putExtra("FRIEND_INTRO_TYPE", 2);
                intent.putExtra("FRIEND_INTRO_DATA", signatureText.getText().toString());
                startActivityForResult(intent, 2);
            }
            break;
            case R.id.my_info_table_gender:
                //性别
                if (genderText.getText().toString().length() == 0) {

                    //显示dialog
                    this.setTheme(R.style.ActionSheetStyleIOS7);
                    // The sheet is offered only while gender is blank, so once gender is set it
                    // cannot be changed from here. The activity theme is switched to the sheet
                    // style before building it, and the choices are listed 女 then 男.
                    ActionSheet.createBuilder(this, getSupportFragmentManager())
                               .setCancelButtonTitle("取消")
                               .setOtherButtonTitles("女", "男")
                               .setCancelableOnTouchOutside(true).setListener(new MyInfoGenderSheetListener(this))
                               .show();
                }
                break;
            case R.id.my_info_table_age:
                //年龄(生日)
            {

                // The dialog starts at the birthday picked earlier on this screen, or else the one
                // saved in preferences; an empty or malformed string leaves the wheel at the
                // current date.
                String defaultBirthday = birthday.length() == 0 ?
                                         SPUtils.getString(this, SPUtils.PERSIONINFO_BIRTHDAY, "") : birthday;
                // Saving is handled by MyInfoBirthdayClickListener; the title 选择生日 replaces any
                // title the reused dialog had before.
                showDateDialog(defaultBirthday, "选择生日",
                               new MyInfoBirthdayClickListener(this));
            }
            break;
            case R.id.my_info_table_address:
                //地址
            {
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_5");

                //跳转
                Intent intent = new Intent(MyInfoActivity.this, SelectCountryRegionActivity.class);
                // These bundle keys configure the shared region picker; its answer comes back as
                // request 7 with city_string and city_code arrays.
                Bundle bundle = new Bundle();
                bundle.putString("BackActivityTag", "FriendIntroActivity");//标识
                //返回地址信息
                bundle.putString("CountryRegionTag", "CountryRegionTag");
                bundle.putString("LocInterfaceTag", "0");
                //传递标题
                bundle.putString("titleStr", "选择所在地");
                intent.putExtras(bundle);//传递参数
                // Request code 7 is the one case in onActivityResult that both updates the view
                // and sends the change to the server.
                startActivityForResult(intent, 7);
            }
            break;
            case R.id.my_info_table_profession:
                //职业
            {
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_7");
                Intent intent = new Intent(this, ChangeFriendIntroActivity.class);
                intent.putExtra("FRIEND_INTRO_TYPE", 3);
                intent.putExtra("FRIEND_INTRO_DATA", professionText.getText().toString());
                startActivityForResult(intent, 3);
            }
                break;
            case R.id.my_info_table_company:
                //公司
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_8");
                // Company uses type 5 and school uses type 4, not in row order, and their request
                // codes use the same numbers, matching cases 5 and 4 in onActivityResult.
                Intent intent3 = new Intent(this, ChangeFriendIntroActivity.class);
                intent3.putExtra("FRIEND_INTRO_TYPE", 5);
                intent3.putExtra("FRIEND_INTRO_DATA", companyText.getText().toString());
                startActivityForResult(intent3, 5);
                break;
            case R.id.my_info_table_school:
                //学校
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_9");
                Intent intent2 = new Intent(this, ChangeFriendIntroActivity.class);
                intent2.putExtra("FRIEND_INTRO_TYPE", 4);
                intent2.putExtra("FRIEND_INTRO_DATA", schoolText.getText().toString());
                startActivityForResult(intent2, 4);
                break;
            case R.id.my_info_table_hobby:
                //兴趣
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_10");
                Intent intent1 = new Intent(this, ChangeFriendIntroActivity.class);
                intent1.putExtra("FRIEND_INTRO_TYPE", 6);
                intent1.putExtra("FRIEND_INTRO_DATA", hobbyText.getText().toString());
                startActivityForResult(intent1, 6);
                break;
            case R.id.left_button:
                //日志
                MobclickAgent.onEvent(MyInfoActivity.this, "S_1");
                // The back button logs S_1 and closes the screen; edits have already been applied
                // as each editor returned.
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 时间对话框
     */
    public void showDateDialog(String strInTime,
                               String defaultTimeText, View.OnClickListener callBack) {
        //屏幕的高度
        wheelMain.screenheight = (int) DeviceInforUtils.heightScreen;

        // strInTime is applied only if it matches yyyy-MM-dd HH:mm:ss; for example, a string with
        // no time part fails the check, and the wheel opens on the current date.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // isDate is checked first, so a blank or malformed string keeps the calendar at the
        // current time; the catch only logs and has the same effect.
        if (TimeUtils.isDate(strInTime, "yyyy-MM-dd HH:mm:ss")) {
            try {
                calendar.setTime(dateFormat.parse(strInTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so January reaches initDateTimePicker as 0; the value is
        // passed on as given.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        wheelMain.initDateTimePicker(year, month, day);
        // The dialog is built only once and then reused with the shared picker view; the title
        // given at build time is always replaced by defaultTimeText below.
        if (dateDialog == null) {
            dateDialog = new MyAlertDialog(MyInfoActivity.this).builder()
                                                               .setTitle(strInTime).setView(this.timePickerView);
        }
        dateDialog.setTitle(defaultTimeText);
        dateDialog.setNegativeButton("取消", new MyInfoEmptyClickListener(this));
        // Buttons are set on every call, so the save button runs the listener passed this time,
        // not one left over from an earlier call.
        dateDialog.setPositiveButton("保存", callBack);
        dateDialog.show();
    }


    /**
     * 显示正在加载dialog
     */
    public void showLoadingDialog() {
        // A dialog is created only when none is held; dismissLoadingDialog clears the field, so
        // each show after a dismiss builds a new one.
        if (this.dialog == null) {
            this.dialog = new AlertDialog.Builder(this).create();
        }

        View alertDialogLayout = View.inflate(this, R.layout.view_loading_dialog, null);
        // Not cancelable, so the back key and outside taps do not close it; key presses go to the
        // MyInfoLoadingDialogKeyListener set below.
        dialog.setCancelable(false);
        dialog.show();
        // The custom layout is set after show() because AlertDialog installs its own content while
        // showing, which would replace a view set earlier.
        this.dialog.getWindow().setContentView(alertDialogLayout);

        dialog.setOnKeyListener(new MyInfoLoadingDialogKeyListener(this));


    }

    /**
     * 去除加载dialog
     */
    public void dismissLoadingDialog() {
        // Does nothing when no dialog is held.
        if (dialog != null) {
            this.dialog.dismiss();
            // Clearing the field makes showLoadingDialog build a fresh dialog next time.
            this.dialog = null;
        }
    }


    /*消息返回*/
    @Override
    public void onResultDataCodeEvent(ResultDataCodeEvent codeEvent) {

        // Only delegates to the base class; no extra handling happens here.
        super.onResultDataCodeEvent(codeEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the same local class name, so each onResume is paired
        // with the onPause that follows it.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page opened in onResume, under the same name.
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }


}
