/*
 * Shows the comments on one travel note and lets the user post, reply to, report or delete them.
 * onCreate reads the user and note codes from the intent and builds the adapter over the shared
 * cmList and plList. It then wires the views and asks commentEngine for page 1 of comments.
 * Tapping a comment stores its index in commentFocus and opens an action sheet whose choice
 * decides what the send button posts. commentFocus stays at -1 for a top-level comment, and
 * isInput marks that the reply keyboard is open. The back key and the top-left button either
 * finish or jump to the main screen, depending on whether the page was opened from a notification.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.adapter.CommentTravelAdapter;
import com.welmenix.controls.ActionSheet;
import com.welmenix.db.operater.PersonalRemindMessageInforDBOperator;
import com.welmenix.engine.commentEngine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.listener.CommentItemListener;
import com.welmenix.modle.CommentModle;
import com.welmenix.modle.TripFriendInfor;
import com.welmenix.util.SPUtil;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.welmenix.view.xlist.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.TravelCommentCallBack;
import unnamed.DelayedRefreshTask;
import unnamed.DeleteCommentCallBack;
import unnamed.EditorTouchListener;
import unnamed.ListViewRefreshListener;
import unnamed.ListViewTouchListener;
import unnamed.SendTravelCommentCallBack;

@ContentView(R.layout.activity_comment_travel)
public class CommentTravelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ActionSheet.ActionSheetListener, CommentItemListener {

    /**
     * 标题栏
     */
    @ViewInject(R.id.comment_travel_topbar)
    private LinearLayout topBar;
    /**
     * These are not injected; initView looks them up inside topBar, so they stay null until
     * initView has run.
     */
    private Button topLeftButton;
    private Button topRightButton;
    private TextView topTitleText;

    /**
     * 评论列表
     */
    @ViewInject(R.id.comment_travel_listview)
    private XListView commentListView;

    /**
     * 评论条
     */
    @ViewInject(R.id.comment_travel_comment_bar)
    private LinearLayout commentBar;
    /**
     * Looked up inside commentBar in initView, like the top bar buttons.
     */
    private EditText commentEditor;
    private TextView commentSendButton;

    /**
     * loading bar
     */
    @ViewInject(R.id.view_loading_bar)
    private LinearLayout loadingBar;

    // 加载状态
    public final int FIRSTREFRESH = 0;
    /**
     * loadingType holds one of these three values and starts at FIRSTREFRESH.
     */
    public final int LOADINGREFRESH = 1;
    public final int MOREREFRESH = 2;
    public int loadingType = FIRSTREFRESH;

    // 评论内容适配器
    private CommentTravelAdapter commentAdapter = null;
    /**
     * Sends the list, send and delete requests; each answer arrives on the callback object passed
     * with it.
     */
    public commentEngine ce = new commentEngine();

    // 列表
    public List<CommentModle> cmList = new ArrayList<CommentModle>();
    /**
     * These same list instances are handed to the adapter in onCreate; cmList is indexed by
     * commentFocus.
     */
    public List<TripFriendInfor> plList = new ArrayList<TripFriendInfor>();

    // 评论对焦
    public int commentFocus = -1;
    /**
     * The hint holds "@" only while replying, and the back key and praise-list handlers test for
     * it to tell reply mode apart.
     */
    public String editHintTextString = "请输入评论内容";
    /**
     * Set when "回复" is chosen; while true, the back key and a praise-list tap only close the
     * keyboard instead of leaving or opening the praise list.
     */
    public boolean isInput = false;

    // 用户与游记编号
    public String mFid = "";
    /**
     * getStringExtra returns null for an absent extra, so these defaults are replaced by null when
     * the intent lacks the key.
     */
    public String mTid = "";

    // 加载
    public int nPage = 1;
    public boolean isCommentPlus = false;

    public int commentNum = 0;
    public int[] numPrCm = { 0, 0 };

    // 通知
    private PersonalRemindMessageInforDBOperator remindMessageDbOperator;
    /**
     * "1" means the screen was reached from a notification, so leaving goes to the main screen;
     * the checks test for null first because the extra may be absent.
     */
    private String notificationSkip = "0";
    /**
     * Passed to the remind-message update when leaving through the top-left button.
     */
    private String notificationType;

    /**
     * These static accessors give code outside the class, such as the listener and callback
     * objects built with this activity, read access to the private views and adapter.
     */
    public static XListView getCommentListView(CommentTravelActivity activity) {
        return activity.commentListView;
    }

    public static EditText getCommentEditor(CommentTravelActivity activity) {
        return activity.commentEditor;
    }

    public static CommentTravelAdapter getCommentAdapter(CommentTravelActivity activity) {
        return activity.commentAdapter;
    }

    public static LinearLayout getLoadingBar(CommentTravelActivity activity) {
        return activity.loadingBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which dereferences topBar, commentBar and commentListView.
        ViewUtils.inject(this);
        ((TriphareApplication) getApplicationContext()).addActivity(this);
        try {
            mFid = getIntent().getStringExtra("userID");
            mTid = getIntent().getStringExtra("travelCode");
            notificationSkip = getIntent().getStringExtra("NOTIFICATION_INTERT_SKIP");
            notificationType = getIntent().getStringExtra("NOTIFICATION_TYPE");
        } catch (Exception e) {
        }
        // Created before initView because initView installs it on the list view.
        commentAdapter = new CommentTravelAdapter(this, plList, cmList);
        initView();
        // Resets paging so the first request fetches page 1.
        nPage = 1;
        getTravelComment();
    }

    /**
     * 获取游记评论
     */
    public void getTravelComment() {
        Map<String, Object> rparams = new HashMap<String, Object>();
        rparams.put("fid", mFid);
        rparams.put("tid", mTid);
        rparams.put("pg", nPage);
        rparams.put("ty", "1");
        // The callback is a field initialized during construction, so it already exists when
        // onCreate reaches this call; pg carries the current nPage.
        ce.GetCommentList(HttpCallBack_TravelComment, rparams, this);
    }

    /******************************************** UI ********************************************/

    /**
     * 初始化页面控件
     */
    public void initView() {
        // Used only when the user leaves through the top-left button after arriving from a
        // notification.
        remindMessageDbOperator = new PersonalRemindMessageInforDBOperator(this);
        // top bar
        topLeftButton = (Button) topBar.findViewById(R.id.top_left_button);
        topRightButton = (Button) topBar.findViewById(R.id.top_right_button);
        topTitleText = (TextView) topBar.findViewById(R.id.top_center_text);
        // INVISIBLE keeps the button's space so the title stays centred.
        topRightButton.setVisibility(View.INVISIBLE);
        topTitleText.setText("评论笔记");
        topLeftButton.setOnClickListener(this);
        // bottom bar
        commentEditor = (EditText) commentBar.findViewById(R.id.comment_bar_editor_text);
        commentEditor.setHint(editHintTextString);
        // Touches on the editor and on the list are handled by separate listener objects that hold
        // this activity.
        commentEditor.setOnTouchListener(new EditorTouchListener(this));
        // listview
        commentListView.setOnTouchListener(new ListViewTouchListener(this));
        // bottom
        commentSendButton = (TextView) commentBar.findViewById(R.id.comment_bar_send);
        commentSendButton.setOnClickListener(this);
        // listview
        commentListView.setAdapter(commentAdapter);
        commentListView.setOnItemClickListener(this);
        commentListView.setDivider(null);
        // The footer starts hidden while pull-to-load stays enabled; refresh and load-more events
        // go to ListViewRefreshListener.
        commentListView.dismissfooterview();
        commentListView.setPullLoadEnable(true);
        // 监听
        commentListView.setXListViewListener(new ListViewRefreshListener(this));
    }

    /**
     * 点击评论列表Item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 does not map to a comment; other rows are shifted by one, so tapping position 3
        // focuses cmList.get(2).
        if (position != 0) {
            commentFocus = position - 1;
            // Set before the sheet is built so the sheet takes this style.
            setTheme(R.style.ActionSheetStyleIOS7);
            // Only the viewer's own comment gets the third option; the button order reply, report,
            // delete matches indexes 0, 1 and 2 in onOtherButtonClick.
            if (cmList.get(commentFocus).getFid().equals(SPUtil.getString(this, SPUtil.USERGUID, ""))) {
                ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("回复", "举报", "删除").setCancelableOnTouchOutside(true).setListener(this).show();
            } else {
                ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles("回复", "举报").setCancelableOnTouchOutside(true).setListener(this).show();
            }
        }
        ScreenOutput.logI("onItemClick   " + position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled, so results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            default:
                break;
            }
        }
    }

    /******************************************** 控件事件 ********************************************/

    /**
     * 控件事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.comment_bar_send:
            // 发评论
            String mComment = commentEditor.getText().toString();
            // Empty text sends nothing.
            if (mComment.length() > 0) {
                Map mtParams = new HashMap();
                // 构造
                if (commentFocus != -1) {
                    mtParams.put("fid", cmList.get(commentFocus).getFid());
                    mtParams.put("cid", cmList.get(commentFocus).getCid());
                    mtParams.put("dc", StringCode.toUTF8(("回复@" + cmList.get(commentFocus).getNn() + "[@]" + mComment.replaceAll("(\r\n|\r|\n|\n\r)", ""))));
                    mtParams.put("ty", "3");
                } else {
                    // Without focus the comment targets the note itself, using the activity's user
                    // code as fid and the note code as cid with ty 1.
                    mtParams.put("fid", mFid);
                    mtParams.put("cid", mTid);
                    mtParams.put("dc", StringCode.toUTF8(mComment.replaceAll("(\r\n|\r|\n|\n\r)", "")));
                    mtParams.put("ty", "1");
                }
                // oid and tid are added in both cases, so the server always gets the note owner
                // and note code.
                mtParams.put("oid", mFid);
                mtParams.put("tid", mTid);
                ce.sendTravelComment(HttpCallBack_SendTravelComment, mtParams, this);
            }
            break;
        case R.id.top_left_button:
            // Unlike the back key, this path also marks the remind message for the current user,
            // notification type and note before going to the main screen.
            if (notificationSkip != null && notificationSkip.equals("1")) {
                remindMessageDbOperator.updatePersonalRemindMessageInfor(SPUtil.getString(CommentTravelActivity.this, SPUtil.USERGUID, ""), notificationType, mTid, mFid);
                skipToMain();
            } else {
                this.finish();
            }
            break;
        default:
            break;
        }
    }

    /**
     * 点击赞列表
     */
    @Override
    public void onClickPraiseList() {
        // When the reply keyboard is open, a tap here only closes it; the reply target is dropped
        // only if the hint is a reply hint and nothing was typed, so typed text can still be sent
        // as a reply.
        if (isInput) {
            isInput = false;
            commentEditor.requestFocus();
            InputMethodManager imm = (InputMethodManager) commentEditor.getContext().getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentEditor.getWindowToken(), 0);
            if (editHintTextString.indexOf("@") != -1) {
                if (commentEditor.getText().toString().length() == 0) {
                    commentFocus = -1;
                    editHintTextString = "请输入评论内容";
                    commentEditor.setHint(editHintTextString);
                }
            }
        } else {
            // 跳更多赞
            if (plList.size() > 0) {
                // Opens the full praise list only when at least one praiser is loaded, after
                // logging analytics event AA_2.
                Map<String, String> params = new HashMap<String, String>();
                params.clear();
                params.put("头像", "头像");
                MobclickAgent.onEvent(CommentTravelActivity.this, "AA_2", params);
                Intent intent = new Intent(CommentTravelActivity.this, MoreFriendsActivity.class);
                Bundle bundle = new Bundle();
                // type 2 and ty "1" are passed to MoreFriendsActivity with the user and note
                // codes.
                bundle.putInt("type", 2);
                bundle.putString("fid", mFid);
                bundle.putString("tid", mTid);
                bundle.putString("ty", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 点击人名之后的操作
     */
    @Override
    public void onClickUserName(String Id) {
        // A tap on the viewer's own name opens their personal page; any other id opens that
        // friend's detail page.
        if (!Id.equals(SPUtil.getString(CommentTravelActivity.this, SPUtil.USERGUID, ""))) {
            Intent intent = new Intent(CommentTravelActivity.this, FriendDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TripFriendId", Id);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            startActivity(new Intent(CommentTravelActivity.this, PersonalMainActivity.class));
        }
    }

    /**
     * 取消操作菜单时重置评论焦点
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        // Only a cancel dismissal clears the focus here; for the other options, onOtherButtonClick
        // decides whether to keep it.
        if (isCancel) {
            commentFocus = -1;
            Map<String, String> params = new HashMap<String, String>();
            params.clear();
            params.put("点击评论", "取消");
            MobclickAgent.onEvent(CommentTravelActivity.this, "AA_1", params);
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        Map<String, String> params = new HashMap<String, String>();
        // With no focused comment, every option is ignored.
        if (commentFocus >= 0) {
            switch (index) {
            case 0:
                // Reply keeps commentFocus so the next send builds a reply; the nickname goes into
                // the hint, the keyboard is toggled open and isInput is set.
                editHintTextString = "回复：@" + cmList.get(commentFocus).getNn() + " ";
                commentEditor.setHint(editHintTextString);
                commentEditor.requestFocus();
                InputMethodManager imm = (InputMethodManager) commentEditor.getContext().getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                isInput = true;
                break;
            case 1:
                // Reporting needs the ISKEEP flag set; without it the login screen opens, and the
                // focus is cleared either way.
                if (SPUtil.getBoolean(this, SPUtil.ISKEEP, false)) {
                    Intent intent = new Intent(CommentTravelActivity.this, ReportInformationActivity.class);
                    // pass the type out
                    intent.putExtra("Ty", 3);
                    intent.putExtra("ReportName", "@" + cmList.get(commentFocus).getNn());
                    intent.putExtra("ReportId", mFid);
                    // ReportId is the note owner's code and ReportTid is the focused comment's
                    // cid.
                    intent.putExtra("ReportTid", cmList.get(commentFocus).getCid());
                    params.clear();
                    params.put("点击评论", "举报");
                    MobclickAgent.onEvent(CommentTravelActivity.this, "AB_1", params);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(CommentTravelActivity.this, LoginActivity.class));
                }
                commentFocus = -1;
                break;
            case 2:
                params.clear();
                params.put("点击评论", "删除");
                MobclickAgent.onEvent(CommentTravelActivity.this, "AA_1", params);
                Map<String, Object> rparams = new HashMap<String, Object>();
                rparams.put("fid", mFid);
                rparams.put("cid", cmList.get(commentFocus).getCid());
                // The callback gets the index now because commentFocus is reset to -1 right after
                // the request starts.
                DeleteCommentCallBack DCCcallBack = new DeleteCommentCallBack(CommentTravelActivity.this, this, commentFocus);
                ce.deleteComment(DCCcallBack, rparams, this);
                commentFocus = -1;
                break;
            default:
                break;
            }
        }
    }

    /**
     * 拦截返回键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The back key is consumed on both down and up, but acts only on down, so one press
        // triggers once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (isInput) {
                    isInput = false;
                    commentEditor.requestFocus();
                    InputMethodManager imm = (InputMethodManager) commentEditor.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(commentEditor.getWindowToken(), 0);
                    if (editHintTextString.indexOf("@") != -1) {
                        if (commentEditor.getText().toString().length() == 0) {
                            commentFocus = -1;
                            editHintTextString = "请输入评论内容";
                            commentEditor.setHint(editHintTextString);
                        }
                    }
                } else {
                    // From a notification the back key goes to the main screen without updating
                    // the remind message.
                    if (notificationSkip != null && notificationSkip.equals("1")) {
                        skipToMain();
                    } else {
                        this.finish();
                    }
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is counted once.
        MobclickAgent.onPageStart("CommentTravelActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentTravelActivity");
        MobclickAgent.onPause(this);
    }

    /******************************************** 回调 ********************************************/

    /**
     * 获取评论列表回调
     */
    public HttpRequestCallBack HttpCallBack_TravelComment = new TravelCommentCallBack(CommentTravelActivity.this, this);

    /**
     * 发送评论回调
     */
    public HttpRequestCallBack HttpCallBack_SendTravelComment = new SendTravelCommentCallBack(CommentTravelActivity.this, this);

    /**
     * Created during construction, so it is bound to the thread that builds the activity.
     */
    public Handler handler = new Handler();

    /**
     * Built once with this activity, so the same Runnable instance can be posted to and removed
     * from the handler.
     */
    public Runnable delayedTask = new DelayedRefreshTask(this);

}
