/*
 * Runs the screen for composing and publishing a note: free text, up to nine photos, companion
 * friends, a place, a label and a private flag. Clicks open pickers for photos, friends, label and
 * place. Photo and friend picks come back through onActivityResult, while place and label come
 * back as Otto bus events. Every change lands in shared fields, and getTravelParams reads those
 * fields into one map. Back and cancel use that map to decide whether to ask before discarding.
 * Publish hands the map to UploadBackgroundService and closes the screen. After each pick, a
 * one-time hint bubble may point at a field that is still empty.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welmenix.adapter.CreateDepartureAdapter;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.model.LabelModel;
import com.welmenix.model.PositionModel;
import com.welmenix.model.UserInforModel;
import com.welmenix.otto.LabelChangeEvent;
import com.welmenix.otto.LocationEvent;
import com.welmenix.service.UploadBackgroundService;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.views.BubbleDialog;
import com.welmenix.views.TriphareEditText;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CreateNoteInputClickListener;
import unnamed.CreateNoteTextWatcher;
import unnamed.CreateNoteLabelClickListener;
import unnamed.CreateNoteBubbleClickListener;
import unnamed.CreateNoteBubbleHandler;
import unnamed.DiscardDraftClickListener;
import unnamed.CancelDraftClickListener;
import unnamed.CreateNoteRefreshHandler;

/**
 * @description 发布笔记页面
 *
 */
@ContentView(R.layout.activity_create_note)
public class CreateNoteActivity extends BaseActivity implements View.OnClickListener, CreateDepartureAdapter.CreateDepartureAdapterDelegate {

    public static final int LOCATION_SET_DATA = 2;
    /**请求照片数据**/
    public static final int PHOTO_DATA = 1;
    /**增加好友数据**/
    public static final int ADD_FRIENDS_DATA = 3;
    /**默认类型**/
    public static final int TYPE_DEFAULT = 1;
    /**打卡**/
    public static final int TYPE_CHECK_IN = 2;
    /**
     * Keys passed to showPaoPao to choose which hint bubble to show and where to anchor it.
     */
    public static final int PAOPAO_LABEL      = 0;
    public static final int PAOPAO_PHOTO      = 1;
    public static final int PAOPAO_FRIENDS    = 2;
    public static final int PAOPAO_LOCATION   = 3;

    @ViewInject(R.id.create_travel_topbar_cancel)
    private TextView topbarCancel;
    @ViewInject(R.id.create_travel_topbar_title)
    private TextView topbarTitle;
    @ViewInject(R.id.create_travel_topbar_complete)
    private TextView topbarComplete;
    @ViewInject(R.id.create_travel_content_list)
    private ListView contentList;
    @ViewInject(R.id.create_travel_bottombar_albums_layout)
    private LinearLayout albumsLayout;
    @ViewInject(R.id.create_travel_bottombar_albums)
    private ImageView albumsIcon;
    @ViewInject(R.id.create_travel_bottombar_label_layout)
    private LinearLayout labelLayout;
    @ViewInject(R.id.create_travel_bottombar_label)
    private ImageView labelIcon;
    @ViewInject(R.id.create_travel_bottombar_friends_layout)
    private LinearLayout friendsLayout;
    @ViewInject(R.id.create_travel_bottombar_friends)
    private ImageView friendsIcon;
    @ViewInject(R.id.create_travel_bottombar_location_layout)
    private LinearLayout locationLayout;
    @ViewInject(R.id.create_travel_bottombar_location)
    private ImageView locationIcon;
    @ViewInject(R.id.create_note_help_layout)
    private LinearLayout helpLayout;
    @ViewInject(R.id.create_travel_bottombar_location_text)
    private TextView  locationText;

    /**header**/
    private ImageView userIcon                 = null; //用户头像
    /**
     * Lives in the list header inflated in initView, so it stays null until initView runs.
     */
    private TriphareEditText contentEditor            = null; //文字输入


    /**footer**/
    private LinearLayout addImageButton        = null; //发布旅程 添加图片按钮
    private LinearLayout lockLayout            = null; //私密
    private ImageView lockIcon                 = null;

    /**
     * Set from the launch extras or from a LocationEvent; null means no place, which changes how
     * getTravelParams fills ps and om.
     */
    public PositionModel selectLocationInfor   = null; //位置

    /**
     * The same list instance is handed to the adapter in onCreate, so it is only changed in place
     * (remove, clear, addAll) and then cdia.notifyDataSetChanged is called; assigning a new list
     * would leave the adapter showing the old one.
     */
    public List<String> travelImages           = new ArrayList<String>();//图片地址
    /**
     * Filled from the friend picker result and joined into pipe-separated fid and fidnn values
     * when the map is built.
     */
    public List<UserInforModel> friendsList    = new ArrayList<UserInforModel>();//  同行好友

    public CreateDepartureAdapter cdia         = null; //发布旅程Adapter
    /**
     * Flipped by the lock icon and sent as pvl, 1 when private and 0 when public.
     */
    public boolean isLock                      = false; //是否私密
    public LabelModel labelInfor               = null; //label标签
    /**
     * Created on the first back or cancel that has unsaved content, then reused for later prompts.
     */
    public YesOrNoDialog.Builder abuilder      = null;

    /**
     * Each flag lets its hint bubble appear at most once per screen instance; a flag is cleared
     * when its bubble is shown or when the user opens that picker directly.
     */
    public boolean showPhotoBubble             = true;
    public boolean showLocationBubble          = true;
    public boolean showFriendsBubble           = true;

    /**
     * Static accessors give code that holds an activity reference, such as the listeners and
     * handlers built with this, a way to reach views that are otherwise private fields.
     */
    public static TextView getTextActionView(CreateNoteActivity createNoteActivity)
    {
        return createNoteActivity.topbarComplete;
    }
    public static TextView getEmptyActionView(CreateNoteActivity createNoteActivity)
    {
        return createNoteActivity.topbarCancel;
    }
    public static LinearLayout getOverlayView(CreateNoteActivity createNoteActivity)
    {
        return createNoteActivity.helpLayout;
    }
    public static TriphareEditText getNoteEditText(CreateNoteActivity createNoteActivity)
    {
        return createNoteActivity.contentEditor;
    }
    public static ImageView getLabelImage(CreateNoteActivity createNoteActivity)
    {
        return createNoteActivity.labelIcon;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TriphareApplication)getApplicationContext()).addActivity(this);
        // The adapter must exist before initView, which attaches it to the list.
        cdia = new CreateDepartureAdapter(this, travelImages);
        Bundle bundle = getIntent().getExtras();
        try
        {
            // If the intent has no extras, bundle is null and the call throws; the empty catch
            // then leaves both fields null. A failed cast on the label also skips reading the
            // location.
            labelInfor = (LabelModel)bundle.getSerializable("create_label");
            selectLocationInfor = (PositionModel)bundle.getSerializable("location");
        }catch(Exception e){}
        /**initView**/
        initView();
    }

    public void initView()
    {
        topbarComplete.setOnClickListener(this);
        topbarCancel.setOnClickListener(this);
        albumsLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        labelLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View header = inflater.inflate(R.layout.view_create_note_header, null);
        View footer = inflater.inflate(R.layout.view_create_departrue_footer, null);
        // Header and footer are added before setAdapter, which older platform versions require for
        // ListView.
        contentList.addHeaderView(header);
        contentList.addFooterView(footer);
        contentList.setAdapter(cdia);

        /**header**/
        userIcon    = (ImageView)header.findViewById(R.id.create_travel_user_icon);
        contentEditor     = (TriphareEditText)header.findViewById(R.id.create_travel_editor_content_text);
        /**footer**/
        addImageButton         = (LinearLayout)footer.findViewById(R.id.create_departure_add_image_button);
        lockLayout = (LinearLayout)footer.findViewById(R.id.create_departure_lock_layout);
        lockIcon   = (ImageView)footer.findViewById(R.id.create_departure_lock);
        lockLayout.setVisibility(View.VISIBLE);
        /**single view click listener**/
        CreateNoteInputClickListener inputClickListener = new CreateNoteInputClickListener(this);
        header.setOnClickListener(inputClickListener);
        footer.setOnClickListener(inputClickListener);
        userIcon.setOnClickListener(inputClickListener);
        addImageButton.setOnClickListener(this);
        lockIcon.setOnClickListener(this);
        // The watcher and listeners in this block are built with the activity itself, so they can
        // reach its fields and the static accessors.
        contentEditor.addTextChangedListener(new CreateNoteTextWatcher(this));
        //头像图片
        String iconPath = SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, "");
        ImageLoaderHelper.GetInstance().display(userIcon, iconPath, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
        // Publish starts grey and unclickable. It is re-enabled only through the view returned by
        // getTextActionView.
        topbarComplete.setTextColor(getResources().getColor(R.color.triphare_gray_text_color));
        topbarComplete.setClickable(false);
        topbarCancel.setTextColor(getResources().getColorStateList(R.drawable.blue_gray_color_style));
        contentEditor.setOnClickTriphareEditTextLabelListener(new CreateNoteLabelClickListener(this));
        // Runs after the views are bound, because it reads locationIcon and helpLayout.
        createCheckIn();
        // A 500 ms delay on first open, compared with 100 ms after returning from pickers.
        showInputMethod(500);
    }

    /**
     * 打卡
     */
    public void createCheckIn()
    {
        if(selectLocationInfor != null)
        {
            // Marks the place icon as filled when a location came in the launch extras.
            locationIcon.setImageResource(selectLocationInfor != null ? R.drawable.create_departrue_location_pressed : R.drawable.create_departrue_location);
        }
        // The help overlay appears only once per install: the preference is set to true as soon as
        // the overlay is shown. Later opens instead send a message to the bubble handler after 300
        // ms.
        if(!SPUtils.getBoolean(this, SPUtils.HELP_PAGE_EIGHT,false))
        {
            helpLayout.setVisibility(View.VISIBLE);
            SPUtils.setBoolean(this, SPUtils.HELP_PAGE_EIGHT,true);
            helpLayout.setOnClickListener(new CreateNoteBubbleClickListener(this));
        }
        else
        {
            new Handler(new CreateNoteBubbleHandler(this)).sendEmptyMessageDelayed(0, 300);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of the back key is handled, so a held key does not open
        // several dialogs. Returning true stops the default back behaviour from closing the screen
        // before the discard check.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            backAction();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClickImageRemove(int postion) {
        // postion indexes travelImages, the same list the adapter renders. The icon is reset only
        // when the last photo is removed.
        travelImages.remove(postion);
        cdia.notifyDataSetChanged();
        if(travelImages.size() == 0)
        {
            albumsIcon.setImageResource(R.drawable.create_departrue_albums);
        }
        MobclickAgent.onEvent(CreateNoteActivity.this, "L_5");
    }

    /**back**/
    public void backAction()
    {
        // The draft counts as edited when it has text, photos, friends or a stored sid. The fid
        // entry is an empty string when friendsList is empty, so for example one friend alone is
        // enough to bring up the prompt.
        Map<String, Object> travleParams = getTravelParams();
        List<String> paths = (List<String>) travleParams.get("img.img");
        String sid = travleParams.containsKey("sid") ? travleParams.get("sid").toString() : "";
        String fid = travleParams.containsKey("fid") ? travleParams.get("fid").toString() : "";
        // A location or label alone does not trigger the prompt, so leaving with only those set
        // closes at once.
        if(sid.length() > 0 || fid.length() > 0 || contentEditor.getText().length() > 0 || paths.size() > 0)
        {
            if(abuilder == null)
            {
                abuilder = new YesOrNoDialog.Builder(this);
            }
            abuilder.setTitle("");
            abuilder.setMessage("确定要放弃已编辑的内容?");
            /**放弃发布旅程**/
            abuilder.setPositiveButton("放弃", new DiscardDraftClickListener(this));
            abuilder.setNegativeButton("取消", new CancelDraftClickListener(this));
            // The return keeps finish from running. Closing then depends on the dialog listeners,
            // which are built with this activity.
            abuilder.create().show();
            return;
        }
        finish();
    }

    /**
     * 关闭输入法
     */
    public void closeInputMethod()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the window of whichever view currently has focus.
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.create_travel_topbar_cancel:
            {
                MobclickAgent.onEvent(CreateNoteActivity.this, "L_8");
                backAction();
                break;
            }
            /**发布旅程**/
            case R.id.create_travel_topbar_complete:
            {
                MobclickAgent.onEvent(CreateNoteActivity.this, "L_6");
                // Without a network, publishing stops before the keyboard closes or any map is
                // built.
                if(!NetWorkUtils.isNetwork(this)) {
                    ScreenOutput.makeShort(this, "网络不给力，稍后再试试吧");
                    return;
                }
                closeInputMethod();
                Map<String, Object> travleParams = getTravelParams();
                // Adds upload-only fields to the draft map: the default type, status 0 and a draft
                // id taken from the current time in milliseconds.
                travleParams.put("type", TYPE_DEFAULT);
                travleParams.put("status", 0);
                travleParams.put("draftid", System.currentTimeMillis());
                Intent publish = new Intent(this, UploadBackgroundService.class);
                Bundle bundle = new Bundle();

                bundle.putInt("type", TYPE_DEFAULT);
                // The map built by getTravelParams is a HashMap, which is Serializable, so the
                // cast succeeds for the bundle.
                bundle.putSerializable("map", (Serializable) travleParams);

                publish.putExtras(bundle);
                startService(publish);
                // The recommend-friends screen opens after publishing only while the
                // NOTES_RECOMMAND preference is false or unset. This screen finishes either way.
                if(!SPUtils.getBoolean(CreateNoteActivity.this, SPUtils.NOTES_RECOMMAND, false))
                {
                    Intent intent = new Intent(this,RecommendFriendsActivity.class);
                    Bundle bd = new Bundle();
                    bd.putInt("type", 2);
                    intent.putExtras(bd);
                    startActivity(intent);
                }
                finish();
                break;
            }
            /**照片**/
            case R.id.create_travel_bottombar_albums_layout:
                // No break here on purpose: tapping the bottom albums icon clears the photo hint
                // flag and then falls through to the same picker launch as the footer add-image
                // button.
                showPhotoBubble = false;
            case R.id.create_departure_add_image_button:
            {
                MobclickAgent.onEvent(CreateNoteActivity.this, "L_9");
                Intent intent = new Intent(this,MultiImageSelectorActivity.class);
                intent.putExtra("show_camera", true);
                intent.putExtra("max_select_count", 9);
                intent.putExtra("select_count_mode", 1);
                // The current selection is passed as the default list, so the picker's result is
                // the full new selection and replaces travelImages. The cast holds because the
                // field is created as an ArrayList.
                intent.putStringArrayListExtra("default_list", (ArrayList<String>)travelImages);
                startActivityForResult(intent, PHOTO_DATA);
                break;
            }
            /**添加好友**/
            case R.id.create_travel_bottombar_friends_layout:
            {
                MobclickAgent.onEvent(CreateNoteActivity.this, "L_3");
                showFriendsBubble = false;
                // The current friends go to the picker, and the result replaces them completely in
                // onActivityResult.
                Intent friends = new Intent(this, AddTogeterFriendsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", TYPE_DEFAULT);
                bundle.putSerializable("friends_list", (Serializable)friendsList);
                friends.putExtras(bundle);
                startActivityForResult(friends, ADD_FRIENDS_DATA);
                break;
            }
            /**标签**/
            case R.id.create_travel_bottombar_label_layout:
            {
                MobclickAgent.onEvent(CreateNoteActivity.this, "L_10");
                Intent label = new Intent(this, TravelLabelActivity.class);
                Bundle bundle = new Bundle();
                // The label screen is opened without a request code. Its choice comes back as a
                // LabelChangeEvent instead of through onActivityResult.
                bundle.putInt("label_type", 0);
                bundle.putSerializable("label_old", labelInfor);
                bundle.putBoolean("create", false);
                bundle.putSerializable("location", null);
                label.putExtras(bundle);
                startActivity(label);
                break;
            }
            /**  位置 **/
            case R.id.create_travel_bottombar_location_layout:
            {
                MobclickAgent.onEvent(CreateNoteActivity.this, "K_2");
                showLocationBubble = false;
                // The place screen is also opened without a result code. The chosen place arrives
                // through onGetLocationEvent.
                Intent location = new Intent(this, TriphareLocationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", TYPE_DEFAULT);
                bundle.putSerializable("location", selectLocationInfor);
                location.putExtras(bundle);
                startActivity(location);
                break;
            }
            case R.id.create_departure_lock:
            {
                /**是否私密**/
                isLock = !isLock;
                lockIcon.setImageResource(isLock ? R.drawable.create_departrue_limit_style : R.drawable.create_departrue_open_style);
                MobclickAgent.onEvent(CreateNoteActivity.this, "L_4");
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves photos and friends unchanged.
        if(resultCode != RESULT_OK)
        {
            return;
        }
        switch(requestCode)
        {
            case PHOTO_DATA:
            {
                List<String> paths = data.getStringArrayListExtra("select_result");
                // The list is cleared before copying in the result, so a null or empty result
                // removes every photo.
                travelImages.clear();
                if(paths != null && paths.size() > 0)
                {
                    travelImages.addAll(paths);
                }
                cdia.notifyDataSetChanged();
                if(travelImages!= null && travelImages.size() > 0)
                {
                    albumsIcon.setImageResource(R.drawable.create_departrue_albums_pressed);
                }
                else
                {
                    albumsIcon.setImageResource(R.drawable.create_departrue_albums);
                }
                // Hints are chained. After photos, the place hint comes first; the friends hint
                // shows only when the place hint is not used. At most one bubble shows per return.
                if(showLocationBubble  && selectLocationInfor == null)
                {
                    showLocationBubble = false;
                    showPaoPao(PAOPAO_LOCATION);
                }
                else if(showFriendsBubble && friendsList.size() == 0)
                {
                    showFriendsBubble = false;
                    showPaoPao(PAOPAO_FRIENDS);
                }
                break;
            }
            case ADD_FRIENDS_DATA:
            {
                Bundle bundle = data.getExtras();
                // A null or empty friends result clears the list and resets the icon.
                friendsList.clear();
                List<UserInforModel> friends = (List<UserInforModel>)bundle.getSerializable("friends_list");
                if(friends != null && friends.size() > 0)
                {
                    friendsList.addAll(friends);
                    friendsIcon.setImageResource(R.drawable.create_departrue_friends_pressed);
                }
                else
                {
                    friendsIcon.setImageResource(R.drawable.create_departrue_friends);
                }
                // Hint order after friends: photos first, then place.
                if(showPhotoBubble && travelImages.size() == 0)
                {
                    showPhotoBubble = false;
                    showPaoPao(PAOPAO_PHOTO);
                }
                else if(showLocationBubble && selectLocationInfor == null)
                {
                    showLocationBubble = false;
                    showPaoPao(PAOPAO_LOCATION);
                }
                showInputMethod(100);
                break;
            }
        }
    }

    /**
     * 创建个旅程需要的参数
     */
    public Map<String, Object> getTravelParams()
    {
        Map<String, Object> params = new HashMap<>();
        // Line breaks are removed after trimming, so "hi\nthere " becomes "hithere". Because \r\n
        // is the first alternative, a CRLF pair is removed as one match.
        String dc = contentEditor.getTextString();
        if(dc != null)
        {
            dc = dc.trim().replaceAll("(\r\n|\r|\n|\n\r)", "");
        }
        params.put("dc", dc != null ? dc  : "");

        if(selectLocationInfor != null)
        {
            // The inner null checks always take the non-null branch here, because the enclosing if
            // already ensures a location.
            params.put("pn", selectLocationInfor != null ? selectLocationInfor.getPn() : "");
            params.put("psid",selectLocationInfor != null ? selectLocationInfor.getPsid() : "" );
            params.put("psi",  selectLocationInfor != null ? selectLocationInfor.getImg() : "");
            params.put("pcn", selectLocationInfor != null ? selectLocationInfor.getPcn() : "");
            //地点坐标
            params.put("ps",
                    selectLocationInfor != null ?
                            (selectLocationInfor.getLatitude() >= -90 ? selectLocationInfor.getLatitude() + "," + selectLocationInfor.getLongitude() : SPUtils.getFloat(CreateNoteActivity.this, SPUtils.GPS_LATITUDE, 0) + "," + SPUtils.getFloat(CreateNoteActivity.this, SPUtils.GPS_LONGITUDE, 0))
                            : SPUtils.getFloat(CreateNoteActivity.this, SPUtils.GPS_LATITUDE, 0) + "," + SPUtils.getFloat(CreateNoteActivity.this, SPUtils.GPS_LONGITUDE, 0));
        }
        else
        {
            //地点坐标
            params.put("ps", SPUtils.getFloat(CreateNoteActivity.this, SPUtils.GPS_LATITUDE, 0) + "," + SPUtils.getFloat(CreateNoteActivity.this, SPUtils.GPS_LONGITUDE, 0));
        }
        if(friendsList != null)
        {
            String fid = "";
            String nn  = "";
            // Joins with | only between entries. For friends whose fids are 12 and 34, fid becomes
            // "12|34"; an empty list gives "".
            for(int index = 0; index < friendsList.size(); index++)
            {
                fid += friendsList.get(index).getFid();
                nn  += friendsList.get(index).getNn();
                if(index != friendsList.size() - 1)
                {
                    fid += "|";
                    nn  += "|";
                }
            }
            params.put("fid", fid);
            params.put("fidnn", nn);
        }
        /**label**/
        params.put("tgid", labelInfor != null ? labelInfor.getTgid() : 0);
        params.put("tgicon",labelInfor != null ? labelInfor.getTgic() : 0);
        params.put("tgc",labelInfor != null ? labelInfor.getTgc() : "");
        params.put("tgic",labelInfor != null ? labelInfor.getTgic() : "");
        params.put("tgp",labelInfor != null ? labelInfor.getTgp() : "");
        params.put("ptgic",labelInfor != null ? labelInfor.getPtgic() : "");
        params.put("ptgc",labelInfor != null ? labelInfor.getPtgc() : "");
        if(labelInfor != null && labelInfor.isCustom())
        {
            // Only the presence of the custom key marks a custom label; its value is empty.
            params.put("custom", "");
        }
        //私密
        params.put("pvl", isLock == false ? 0 : 1);
        // om is 1 only for a place with no photos. Photos, or no place at all, give 0.
        if(travelImages.size() == 0 && selectLocationInfor != null)
        {
            params.put("om", 1);
        }
        else
        {
            params.put("om", 0);
        }

        // The live travelImages list is placed in the map, not a copy.
        params.put("img.img", travelImages);
        //当前的城市
        params.put("ctn", SPUtils.getString(this, SPUtils.LOCATION_CITY, ""));
        return params;
    }

    /**
     * 标签变更，刷新输入框
     * @param event
     */
    @Subscribe
    public void onLabelChangeEvent(LabelChangeEvent event)
    {
        labelInfor = event.getMsg();
        // Rebuilds the editor's label text from friends, the place name and "parent label + space
        // + label"; for example, ptgc "Food" and tgc "Noodles" give "Food Noodles".
        contentEditor.setLabelString(friendsList,
                selectLocationInfor != null ? selectLocationInfor.getPn() : "",
                labelInfor != null ? (labelInfor.getPtgc() + " " + labelInfor.getTgc()) : "" , false);
        labelIcon.setImageResource(labelInfor != null ? R.drawable.create_departrue_label_press : R.drawable.create_departrue_label);
        showInputMethod(100);
        // After a label change, only the photo hint can be offered.
        if(showPhotoBubble && travelImages.size() == 0)
        {
            showPhotoBubble = false;
            showPaoPao(PAOPAO_PHOTO);
        }
    }

    /**
     * 显示输入法
     */
    public void showInputMethod(int delay)
    {
        contentEditor.setFocusable(true);
        contentEditor.setFocusableInTouchMode(true);
        // Focus and a caret at the end of the text come first. The delayed message then goes to
        // the refresh handler built with this activity.
        contentEditor.requestFocus();
        contentEditor.setSelection(contentEditor.getTextString().length());
        new Handler(new CreateNoteRefreshHandler(this)).sendEmptyMessageDelayed(0, delay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the class name and is paired with the end call in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Subscribe
	public void onGetLocationEvent(LocationEvent event)
    {
        // A null event is ignored. A null position in the event clears the place and resets its
        // icon.
        if(event != null)
        {
			selectLocationInfor = event.getPosition();
			locationIcon.setImageResource(selectLocationInfor != null ? R.drawable.create_departrue_location_pressed : R.drawable.create_departrue_location);
			ScreenOutput.logI(selectLocationInfor != null ? selectLocationInfor.getPath() : "");
			showInputMethod(100);
	        // Hint order after a place is chosen: photos first, then friends.
	        if(showPhotoBubble && travelImages.size() == 0)
	        {
	            showPhotoBubble = false;
	            showPaoPao(PAOPAO_PHOTO);
	        }
	        else if(showFriendsBubble && friendsList.size() == 0)
	        {
	            showFriendsBubble = false;
	            showPaoPao(PAOPAO_FRIENDS);
	        }
        }
	}
    /**
     * 显示气泡提示
     * @param type 气泡类型
     */
    public void showPaoPao(int type)
    {
        // getLocationInWindow writes x into index 0 and y into index 1. Each bubble is anchored at
        // the horizontal centre of its icon; for example, an icon at x 300 with width 60 gives
        // 330.
        int[] viewsLocation = new int[2];
        switch(type)
        {
            case PAOPAO_LABEL:
            {
                labelIcon.getLocationInWindow(viewsLocation);
                new BubbleDialog(this).Builder(viewsLocation[0] + labelIcon.getWidth() / 2 , "你在做什么?").show();
                break;
            }
            case PAOPAO_PHOTO:
            {
                // The photo bubble uses x 0 and style 1 instead of anchoring on an icon.
                BubbleDialog dialog = new BubbleDialog(this).Builder(0, "精彩从照片开始！");
                dialog.setBubbleStyle(1);
                dialog.show();
                break;
            }
            case PAOPAO_LOCATION:
            {
                locationIcon.getLocationInWindow(viewsLocation);
                new BubbleDialog(this).Builder(viewsLocation[0] + locationIcon.getWidth() / 2 , "分享你的位置").show();
                break;
            }
            case PAOPAO_FRIENDS:
            {
                friendsIcon.getLocationInWindow(viewsLocation);
                new BubbleDialog(this).Builder(viewsLocation[0] + friendsIcon.getWidth() / 2 , "有一起的好友？").show();
                break;
            }
        }
    }
}
