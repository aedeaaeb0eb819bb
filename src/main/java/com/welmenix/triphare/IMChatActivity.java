/*
 * Runs one chat screen on the Easemob SDK for a single friend, a group or the feedback service,
 * chosen by the chatType intent extra, with chatId taken from the matching id extra. onCreate
 * reads the user's own nickname and avatar, then initChatTarget fills chatId, chatName and the
 * title, and initChatComponents opens the conversation and builds the ten-page emoticon pager, the
 * voice recorder and the message list. onResume runs initChatTarget again, reloads the list and
 * subscribes to SDK events, and onStop unsubscribes. Each send path builds an EMMessage with the
 * same fu/nn/to_nn/to_fu attributes, sets chatId as receiver, adds it to the shared conversation
 * and has IMChatAdapter refresh to the last row. Camera, gallery, location, video and context-menu
 * results return through onActivityResult, and static accessors give outside listener and runnable
 * classes access to private views and state.
 */
package com.welmenix.triphare;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.welmenix.adapter.ExpressionAdapter;
import com.welmenix.adapter.ExpressionPagerAdapter;
import com.welmenix.adapter.FaceTypeAdapter;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.db.ChatLogDBOperator;
import com.welmenix.db.FriendsDBOperator;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.easemob.applib.controller.HXSDKHelper;
import com.welmenix.easemob.applib.model.GroupRemoveListener;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.listener.VoicePlayClickListener;
import com.welmenix.model.AddLocationModel;
import com.welmenix.model.FaceTypeModel;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.CommonUtils;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.SmileUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.ExpandGridView;
import com.welmenix.views.ResizeLayout;
import com.welmenix.views.horizontalListView.HorizontalListView;
import com.welmenix.views.indexLinearLayout.IndexLinearLayout;
import com.welmenix.views.smiliesEditText.SmiliesEditText;
import com.welmenix.views.xlist.XListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.IMChatAnimationHandler;
import unnamed.IMChatSelectLastRunnable;
import unnamed.IMChatSelectLastDelayedRunnable;
import unnamed.IMChatSelectLastPostedRunnable;
import unnamed.IMChatHideViewRunnable;
import unnamed.IMChatHideSecondViewRunnable;
import unnamed.IMChatHideThirdViewRunnable;
import unnamed.IMChatRefreshSelectLastRunnable;
import unnamed.IMChatRefreshRunnable;
import unnamed.ExpressionItemClickListener;
import unnamed.ExpressionInsertClickListener;
import unnamed.IMChatClipboardChangeListener;
import unnamed.FacePagerListener;
import unnamed.ChatAreaTouchListener;
import unnamed.ChatResizeListener;
import unnamed.InputBarFocusListener;
import unnamed.InputBarTouchListener;
import unnamed.InputBarClickListener;
import unnamed.InputTextWatcher;
import unnamed.GroupNoticeDialogTask;
import unnamed.CurrentGroupDialogTask;
import unnamed.ChatStateCheckTask;

/**
 * 环信聊天主Activity
 */

@ContentView(R.layout.activity_chat_layout)
public class IMChatActivity extends BaseActivity implements View.OnClickListener,
OnListItemMultipleClickListener, EMEventListener {
/**
 * Public copies of the private SINGLE/GROUP/SERVICE_CHAT_TYPE values below (1, 2, 3); the chatType
 * intent extra is compared against these numbers, and a missing extra counts as single chat.
 */
public static final int CHATTYPE_SINGLE = 1;
public static final int CHATTYPE_GROUP = 2;
public static final int CHATTYPE_SERVICE = 3;

/**
 * Shares the value 4 with REQUEST_CODE_CONTEXT_MENU, so onActivityResult tells the two apart only
 * by result code: 7, 8 or 9 reach the context-menu branch, RESULT_OK reaches the video branch.
 */
public static final int REQUEST_CODE_SELECT_VIDEO = 4;

private static final int SINGLE_CHAT_TYPE = 1;
private static final int GROUP_CHAT_TYPE = 2;
private static final int SERVICE_CHAT_TYPE = 3;

/**
 * Result codes sent back by the message context menu: 7 copies the text, 8 deletes the message, 9
 * opens the forward target picker.
 */
public static final int REQUEST_CODE_CONTEXT_MENU = 4;
public static final int RESULT_CODE_COPY = 7;
public static final int RESULT_CODE_DELETE = 8;
public static final int RESULT_CODE_TRANSPAND = 9;

/**
 * Values of the type argument to onClickItem, which picks the branch: received-avatar tap,
 * sent-avatar tap, emoticon tab tap, or a message carrying the peer's profile attributes.
 */
public static final int IM_CHAT_GET_USER_ICON_CLICK = 1;
public static final int IM_CHAT_SEND_USER_ICON_CLICK = 2;
public static final int IM_CHAT_FACE_TYPE = 3;
public static final int IM_CHAT_FRIEND_INFORMATION= 4;
/**
 * Conversation index that resendMessage resets to status CREATE; it is static, so whatever sets it
 * must do so before resendMessage runs.
 */
public static int resendPos;
public static long ShowToastIntervaltime = 2000L;
/**
 * Set in onCreate and cleared in onDestroy, so it is null whenever no chat screen is alive; a
 * second instance replaces the first.
 */
static IMChatActivity currentInstance = null;
public static String tag = "IMChatActivity";
@ViewInject(R.id.ll_face_container)
private LinearLayout faceContainer;
@ViewInject(R.id.btn_set_mode_voice)
private Button voiceModeButton;

@ViewInject(R.id.recording_container)
private RelativeLayout recordingContainer;

@ViewInject(R.id.mic_image)
private ImageView micImage;
/**
 * Nine microphone animation frames built in initChatComponents and handed to outside code through
 * getRecordFrames.
 */
private Drawable[] recordFrames;

@ViewInject(R.id.recording_hint)
private TextView recordingHint;

@ViewInject(R.id.vPager)
private ViewPager expressionPager;
@ViewInject(R.id.indexLinearLayoutFaceType)
private IndexLinearLayout faceTypeIndicator;
@ViewInject(R.id.ll_face_type)
private HorizontalListView faceTypeList;

@ViewInject(R.id.linear_chat_call)
private LinearLayout callLayout;

@ViewInject(R.id.linear_chat_video)
private LinearLayout videoLayout;

@ViewInject(R.id.btn_take_video)
private Button takeVideoButton;

@ViewInject(R.id.btn_voice_call)
private Button voiceCallButton;

@ViewInject(R.id.btn_video_call)
private Button videoCallButton;

/**
 * Created with recorderHandler in initChatComponents; started on press-to-speak, stopped by
 * sendVoiceRecording, discarded on slide-up cancel or onPause.
 */
private VoiceRecorder voiceRecorder;

/**
 * Opened by type in initChatComponents; every send method appends to it, and resendMessage and
 * context-menu deletes change it by position or id.
 */
private EMConversation conversation;

// 表情list
private List<String> expressionNames;
// 表情type1：
private List<String> type1ExpressionNames;
// 表情type2
private List<String> type2ExpressionNames;

/**
 * Used for the copy action; primaryClipboard below comes from the same system service and carries
 * the clip-changed listener.
 */
private ClipboardManager clipboardManager;


private FaceTypeAdapter faceTypeAdapter;

// 表情分类
private List<FaceTypeModel> faceTypeModels;


/**
 * Stays null when the group manager has no local group for chatId, and then the group title is
 * left unset.
 */
private EMGroup currentGroup;
/**
 * Screen-dim wake lock held only while a voice recording is in progress; released on finger up or
 * cancel, on a failed start and in onPause.
 */
private PowerManager.WakeLock wakeLock;
private FileUtils fileUtils;
/**
 * Created and registered only for group chats; onDestroy checks for null before removing it.
 */
private GroupChangeListener2 groupChangeListener;
private File pendingFile;
private ChatLogDBOperator chatLogDb;
private FriendsDBOperator friendsDb;

/**
 * Single-thread executor created in initChatComponents and shut down in onDestroy.
 */
private ExecutorService executor;

private TextView titleText;
@ViewInject(R.id.activity_chat_top_bar)
private LinearLayout topBar;

@ViewInject(R.id.im_chat_listview)
private XListView messageList;
private IMChatAdapter messageAdapter;

private Handler uiHandler;


@ViewInject(R.id.txt_edit_content)
private SmiliesEditText inputEdit;
@ViewInject(R.id.chat_bg)
private LinearLayout chatBackground;
@ViewInject(R.id.ll_btn_container)
private LinearLayout buttonContainer;
@ViewInject(R.id.btn_more)
private Button moreButton;
@ViewInject(R.id.btn_photo)
private Button photoButton;
@ViewInject(R.id.btn_pictures)
private Button pictureButton;
@ViewInject(R.id.btn_send)
private Button sendButton;
@ViewInject(R.id.btn_take_position)
private Button positionButton;

public String playMsgId;
@ViewInject(R.id.txt_press_to_speak)
private TextView pressToSpeakText;
@ViewInject(R.id.chat_resize_layout)
private ResizeLayout resizeLayout;
private TriphareApplication app;
@ViewInject(R.id.edittext_layout)
private RelativeLayout inputLayout;

/**
 * Handler that carries the 59-second check posted when recording starts; dropped to null on
 * release.
 */
private Handler longPressHandler = null;

/**
 * 更多/表情面板
 */
@ViewInject(R.id.more)
private LinearLayout moreLayout;

@ViewInject(R.id.btn_set_mode_keyboard)
private Button keyboardModeButton;

@ViewInject(R.id.btn_press_to_speak)
private LinearLayout pressToSpeakLayout;

/**
 * 表情
 */
@ViewInject(R.id.iv_emoticons_normal)
private ImageView emoticonNormalIcon;

/**
 * 切换键盘
 */
@ViewInject(R.id.iv_emoticons_checked)
private ImageView emoticonCheckedIcon;

/**
 * Flag shared with the input listeners through isKeyboardShown and setKeyboardShown;
 * deleteEmoticonBefore sets it back to true on each path that removes nothing more.
 */
private boolean keyboardShown = true;

private int pageSize = 10;
boolean canSendMedia = true;
/**
 * Holds the time of the previous list refresh; stopListRefresh shows it and then stores the
 * current time, so the first refresh shows an empty time.
 */
private String lastRefreshTime = "";

/**
 * Most recent message sent from this screen; on leaving through back or the left button it is
 * written to the chat log with chatName and chatAvatar.
 */
private EMMessage lastMessage = null;
private File cameraPhotoFile;

/**
 * True from finger down on press-to-speak until release; read by outside code through
 * isRecordingActive.
 */
private boolean recordingActive = false;
public YesOrNoDialog.Builder abuilder = null;
public YesOrNoDialog yesOrNoDialog = null;

/**
 * Intent extra that is "1" when the screen was opened from a notification; leaving then goes to
 * the main screen through skipToMain instead of finishing.
 */
private String notificationSkip = "0";
private ClipboardManager primaryClipboard = null;
private IMChatClipboardChangeListener clipChangedListener = null;
/**
 * Turns false while the finger is above the press-to-speak button and back to true when it moves
 * down or the recording is sent.
 */
private boolean voiceNotCancelled = true;
/**
 * Binds the same view id as buttonContainer, so both fields point to one layout.
 */
@ViewInject(R.id.ll_btn_container)
private LinearLayout buttonBar;

/**
 * One of 1, 2 or 3; decides conversation type, visible call/video rows, top-bar right button and
 * the group chat flag on outgoing messages.
 */
private int chatType;

/**
 * Friend user id, group id or service id, depending on chatType; also used as receiver and as the
 * key incoming messages are matched against.
 */
private String chatId = ""; // 相应ID
private String chatName = ""; // 相应名称
private String chatAvatar = ""; // 相应头像

private String myNickname = "";
private String myAvatar = "";

private boolean newMsgReceiverRegistered = false;
private boolean ackReceiverRegistered = false;
private boolean deliveryReceiverRegistered = false;

private NewMessageReceiver newMsgReceiver = new NewMessageReceiver();
private ReadAckReceiver ackReceiver = new ReadAckReceiver();
private DeliveryAckReceiver deliveryReceiver = new DeliveryAckReceiver();

/**
 * Passed to the VoiceRecorder so the recorder's messages reach this activity.
 */
private Handler recorderHandler = new IMChatAnimationHandler(this);

// 供外部监听器类访问的方法
public static Button getKeyboardModeButton(IMChatActivity activity) {
	return activity.keyboardModeButton;
}

public static void accessDeleteEmoticonBefore(IMChatActivity activity, String s) {
	activity.deleteEmoticonBefore(s);
}

public static boolean isVoiceNotCancelled(IMChatActivity activity) {
	return activity.voiceNotCancelled;
}

/**
 * Returns its argument so callers can assign and test the flag in one expression.
 */
public static boolean setKeyboardShown(IMChatActivity activity, boolean shown) {
	activity.keyboardShown = shown;
	return shown;
}

public static void accessSendHiddenText(IMChatActivity activity, String s) {
	activity.sendHiddenText(s);
}

public static Drawable[] getRecordFrames(IMChatActivity activity) {
	return activity.recordFrames;
}

public static ImageView getMicImage(IMChatActivity activity) {
	return activity.micImage;
}

public static FaceTypeAdapter getFaceTypeAdapter(IMChatActivity activity) {
	return activity.faceTypeAdapter;
}

public static IndexLinearLayout getFaceTypeIndicator(IMChatActivity activity) {
	return activity.faceTypeIndicator;
}

public static void accessHideKeyboard(IMChatActivity activity) {
	activity.hideKeyboard();
}

public static LinearLayout getMoreLayout(IMChatActivity activity) {
	return activity.moreLayout;
}

public static ImageView getEmoticonNormalIcon(IMChatActivity activity) {
	return activity.emoticonNormalIcon;
}

public static ImageView getEmoticonCheckedIcon(IMChatActivity activity) {
	return activity.emoticonCheckedIcon;
}

public static LinearLayout getFaceContainer(IMChatActivity activity) {
	return activity.faceContainer;
}

public static LinearLayout getButtonBar(IMChatActivity activity) {
	return activity.buttonBar;
}

public static IMChatAdapter getMessageAdapter(IMChatActivity activity) {
	return activity.messageAdapter;
}

public static RelativeLayout getInputLayout(IMChatActivity activity) {
	return activity.inputLayout;
}

public static Button getMoreButton(IMChatActivity activity) {
	return activity.moreButton;
}

public static Button getSendButton(IMChatActivity activity) {
	return activity.sendButton;
}

public static SmiliesEditText getInputEdit(IMChatActivity activity) {
	return activity.inputEdit;
}

public static boolean isKeyboardShown(IMChatActivity activity) {
	return activity.keyboardShown;
}

public static RelativeLayout getRecordingContainer(IMChatActivity activity) {
	return activity.recordingContainer;
}

public static String getChatId(IMChatActivity activity) {
	return activity.chatId;
}

public static boolean isRecordingActive(IMChatActivity activity) {
	return activity.recordingActive;
}

/**
 * Sends the current recording through the same path as a normal release of the press-to-speak
 * button.
 */
public static void finishVoiceRecording(IMChatActivity activity) {
	activity.sendVoiceRecording();
}

/**
 * Receiver for the SDK new-message broadcast that refreshes the list only for messages of this
 * conversation.
 */
class NewMessageReceiver extends BroadcastReceiver {

	private NewMessageReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stops an ordered broadcast from reaching lower-priority receivers, so this screen
		// consumes the event.
		abortBroadcast();
		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");
		// 根据消息ID拿到这一条消息
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		//不是当前会话的消息不刷新
		if(message.getChatType() == EMMessage.ChatType.GroupChat){
			// Group messages are addressed to the group, so the group id in getTo is what matches
			// chatId; for single chat the sender extra is kept.
			from = message.getTo();
		}
		// Messages from other conversations leave the list untouched.
		if (from.equals(chatId))
			refreshMessagesOnUi();
		Log.d(tag, "new message id:" + msgId + " from:" + from + " type:" + msgId + " conversionId:" + chatId);
	}
}

/**
 * Receiver for read receipts: marks the message acked in the sender's conversation, then refreshes
 * the list.
 */
class ReadAckReceiver extends BroadcastReceiver {

	private ReadAckReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		abortBroadcast();
		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");
		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
		if (conversation != null) {
			// 更新message为已读
			EMMessage msg = conversation.getMessage(msgId);
			if (msg != null) {
				msg.isAcked = true;

			}
		}
		// Runs even when the conversation or message was not found, so the list is redrawn for
		// each receipt.
		refreshAckOnUi();
	}
}

/**
 * Same flow as ReadAckReceiver but sets isDelivered for delivery receipts.
 */
class DeliveryAckReceiver extends BroadcastReceiver {

	private DeliveryAckReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		abortBroadcast();
		String msgId = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");
		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
		if (conversation != null) {
			// 更新message为已送达
			EMMessage msg = conversation.getMessage(msgId);
			if (msg != null) {
				msg.isDelivered = true;
			}
		}

		refreshAckOnUi();
	}
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	TriphareApplication app = (TriphareApplication) getApplicationContext();// 加到activity销毁栈
	app.addActivity(this);

	topBar.findViewById(R.id.left_button).setVisibility(View.VISIBLE);
	topBar.findViewById(R.id.left_button).setOnClickListener(this);

	// Must be found before initChatTarget, which writes the title into it.
	titleText = (TextView) topBar.findViewById(R.id.center_text);
	titleText.setEllipsize(TextUtils.TruncateAt.MIDDLE);

	// Needed before initChatComponents, which attaches the clip-changed listener to this
	// clipboard.
	primaryClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

	photoButton.setOnClickListener(this);
	moreButton.setOnClickListener(this);
	sendButton.setOnClickListener(this);
	pictureButton.setOnClickListener(this);
	positionButton.setOnClickListener(this);
	voiceModeButton.setOnClickListener(this);
	keyboardModeButton.setOnClickListener(this);

	fileUtils = new FileUtils(this);

	// Makes this screen reachable through the static field until onDestroy clears it.
	currentInstance = this;

	this.myNickname = SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, "");
	this.myAvatar = SPUtils.getString(this, SPUtils.PERSIONINFO_ICONPATH, "");

	// Order matters: initChatComponents uses chatType and chatId set by initChatTarget, and
	// bindInputListeners runs after the input views are set up.
	initChatTarget();
	initChatComponents();
	bindInputListeners();

	// When another screen passes a message id to forward, it is sent into this conversation right
	// away; forwardMessage handles text messages only.
	String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
	if (forward_msg_id != null) {
		// 显示发送要转发的消息
		forwardMessage(forward_msg_id);
	}
}

private void bindInputListeners() {
	inputEdit.setOnClickListener(this);
}

private void initChatTarget() {
	app = (TriphareApplication) getApplication();
	clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);

	// Missing extra falls back to single chat; the right top-bar button, the title and chatId
	// depend on this value.
	chatType = getIntent().getIntExtra("chatType", SINGLE_CHAT_TYPE);
	if (chatType == SINGLE_CHAT_TYPE) {
		topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
		topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
		((ImageView) topBar.findViewById(R.id.right_button)).setImageResource(R.drawable.top_chat_navigation);
		topBar.findViewById(R.id.right_button).setOnClickListener(this);

		chatId = getIntent().getStringExtra("userId");// 得到传过来的用户帐号

		chatName = getIntent().getStringExtra("userName");
		chatAvatar = getIntent().getStringExtra("userAvata");
		titleText.setText(chatName);
	} else if (chatType == GROUP_CHAT_TYPE) {
		topBar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
		topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
		((ImageView) topBar.findViewById(R.id.right_button)).setImageResource(R.drawable.top_chatgroup_navigation);
		topBar.findViewById(R.id.right_button).setOnClickListener(this);

		chatId = getIntent().getStringExtra("groupId");
		// Group data comes from the SDK's local group manager, so a group not yet synced there
		// leaves currentGroup null.
		currentGroup = EMGroupManager.getInstance().getGroup(chatId);
		if (currentGroup != null) {
			String groupString = currentGroup.getGroupName();
			// The group name field holds JSON: "groupname" is the display name and "jsonArray"
			// lists members whose "nn" is their nickname.
			JSONObject groupObject = JSONObject.parseObject(groupString);
			JSONArray groupJSONArray = groupObject.getJSONArray("jsonArray");
			String groupName = groupObject.getString("groupname");

			String nameString = "";
			int size = groupJSONArray.size();
			// Joins the first eight nicknames with "、"; later members add nothing. Example with 10
			// members A..J: "A、B、C、D、E、F、G、H", and the title adds "(10)".
			for (int i = 0; i < size; i++) {
				JSONObject object = (JSONObject) groupJSONArray.get(i);
				if (i == 0)
					nameString = object.getString("nn");
				else if (i < 8)
					nameString = nameString + "、" + object.getString("nn");
				else if (i == 8)
					nameString = nameString + "";
			}
			// The literal "未命名" means the group has no chosen name, so the member list is shown
			// instead; the count in brackets is the member array size.
			chatName = groupName.equals("未命名") ? nameString : groupName;
			titleText.setText(chatName + "(" + size + ")");
		}
	}else if (chatType == SERVICE_CHAT_TYPE) {
		topBar.findViewById(R.id.right_button).setVisibility(View.INVISIBLE);
		topBar.findViewById(R.id.right_text).setVisibility(View.GONE);
		topBar.findViewById(R.id.right_button).setOnClickListener(null);
		
		// Service chat hides the right button and clears its click listener, and the title is the
		// fixed feedback text, not the service name.
		chatId = getIntent().getStringExtra("serverId");// 得到传过来的用户帐号
		chatName = getIntent().getStringExtra("serverName");
		chatAvatar = getIntent().getStringExtra("serverAvator");
		titleText.setText("意见反馈");
	}
}

private void initChatComponents() {
	// Read once here; dispatchKeyEvent and the left button compare it with "1".
	notificationSkip = getIntent().getStringExtra("NOTIFICATION_INTERT_SKIP");
	executor = Executors.newSingleThreadExecutor();

	chatLogDb = new ChatLogDBOperator(this);
	friendsDb = new FriendsDBOperator(this);

	if (chatType == SINGLE_CHAT_TYPE) {
		// Service chats use the same single-chat conversation type as friends; only the id
		// differs.
		conversation = EMChatManager.getInstance().getConversationByType(chatId, EMConversation.EMConversationType.Chat);
	} else if (chatType == GROUP_CHAT_TYPE) {
		conversation = EMChatManager.getInstance().getConversationByType(chatId, EMConversation.EMConversationType.GroupChat);
	}else if(chatType == SERVICE_CHAT_TYPE){
		conversation = EMChatManager.getInstance().getConversationByType(chatId, EMConversation.EMConversationType.Chat);
	}

	// 把此会话的未读数置为0
	conversation.markAllMessagesAsRead();
	// An empty service conversation gets a local welcome message, so it is shown until the
	// conversation holds any message.
	if(chatType == SERVICE_CHAT_TYPE && conversation.getAllMessages().size() == 0){
		sendWelcomeMessage();
	}

	// Attached to primaryClipboard here and removed in onDestroy.
	clipChangedListener = new IMChatClipboardChangeListener(this);
	primaryClipboard.addPrimaryClipChangedListener(clipChangedListener);
	// 判断单聊还是群聊
	if (chatType == SINGLE_CHAT_TYPE) {
		videoLayout.setVisibility(View.VISIBLE);
		callLayout.setVisibility(View.VISIBLE);

	} else if (chatType == GROUP_CHAT_TYPE) {
		videoLayout.setVisibility(View.VISIBLE);
		callLayout.setVisibility(View.GONE);
		// Only groups need removal and destroy notices; onDestroy removes this listener again.
		groupChangeListener = new GroupChangeListener2();
		EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
	}else if(chatType == SERVICE_CHAT_TYPE){
		videoLayout.setVisibility(View.GONE);
		callLayout.setVisibility(View.GONE);
	} 

	// Names are 1-based: 100 small ones ee_1..ee_100, 27 large type-1 and 15 large type-2, which
	// the page builders below slice.
	expressionNames = getExpressionRes(100, 0);
	type1ExpressionNames = getExpressionRes(27, 1);
	type2ExpressionNames = getExpressionRes(15, 2);

	// Pager order gives indices 0–4 for the small pages, 5–7 for type-1 and 8–9 for type-2;
	// onClickItem jumps to 0, 5 and 8 for the three tabs.
	List<View> views = new ArrayList<View>();
	View gv1 = createExpressionPage(1);
	View gv2 = createExpressionPage(2);
	View gv3 = createExpressionPage(3);
	View gv4 = createExpressionPage(4);
	View gv5 = createExpressionPage(5);
	View gifv1 = createLargeExpressionPage(1, 1);
	View gifv2 = createLargeExpressionPage(2, 1);
	View gifv3 = createLargeExpressionPage(3, 1);
	View gifv4 = createLargeExpressionPage(1, 2);
	View gifv5 = createLargeExpressionPage(2, 2);
	views.add(gv1);
	views.add(gv2);
	views.add(gv3);
	views.add(gv4);
	views.add(gv5);
	views.add(gifv1);
	views.add(gifv2);
	views.add(gifv3);
	views.add(gifv4);
	views.add(gifv5);

	faceTypeIndicator.removeAllViews();
	faceTypeIndicator.setIndex(0, 5);
	expressionPager.setAdapter(new ExpressionPagerAdapter(views));
	expressionPager.setOnPageChangeListener(new FacePagerListener(this));

	// Three tab icons, one per emoticon group, in the same order as the pager sections.
	faceTypeModels = new ArrayList<FaceTypeModel>();
	FaceTypeModel model1 = new FaceTypeModel(R.drawable.face_type_01, false);
	FaceTypeModel model2 = new FaceTypeModel(R.drawable.face_type_02, false);
	FaceTypeModel model3 = new FaceTypeModel(R.drawable.face_type_03, false);
	faceTypeModels.add(model1);
	faceTypeModels.add(model2);
	faceTypeModels.add(model3);
	faceTypeAdapter = new FaceTypeAdapter(this, faceTypeModels);
	faceTypeList.setAdapter(faceTypeAdapter);

	// 初始化语音播放、录制组件
	wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "triphare");

	// The recorder reports through recorderHandler, which receives the recorder's messages for
	// this screen.
	voiceRecorder = new VoiceRecorder(recorderHandler);
	recordFrames = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
			getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
			getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05),
			getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07),
			getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09) };

	// Adapter reads the conversation through chatId and chatType; refreshes and loads pass through
	// its onRefresh, onLoadMore and refreshSelectLast.
	messageAdapter = new IMChatAdapter(this, chatId, chatType);
	messageList.setDivider(null);
	messageList.dismissfooterview();
	// Pulling down calls ListRefreshListener.onRefresh, which loads older messages.
	messageList.setPullLoadEnable(true);
	messageList.setXListViewListener(new ListRefreshListener());
	messageList.setAdapter(messageAdapter);
	messageList.setOnTouchListener(new ChatAreaTouchListener(this));
	// Press-to-speak gestures go to VoiceTouchListener, which starts, cancels or sends a
	// recording.
	pressToSpeakLayout.setOnTouchListener(new VoiceTouchListener());

	emoticonNormalIcon.setOnClickListener(this);
	emoticonCheckedIcon.setOnClickListener(this);
	takeVideoButton.setOnClickListener(this);
	voiceCallButton.setOnClickListener(this);
	videoCallButton.setOnClickListener(this);

	uiHandler = new Handler();

	inputEdit.setOnClickListener(this);
	
	// First load of the message list; onResume loads again when the screen becomes visible.
	messageAdapter.onRefresh();
	
	inputLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
	inputLayout.requestFocus();
	
	resizeLayout.setOnResizeListener(new ChatResizeListener(this));
	
	inputEdit.setOnFocusChangeListener(new InputBarFocusListener(this));
	inputEdit.setOnTouchListener(new InputBarTouchListener(this));
	inputEdit.setOnClickListener(new InputBarClickListener(this));
	
	// Text changes go to InputTextWatcher, which shares state with this activity through the
	// static accessors.
	inputEdit.addTextChangedListener(new InputTextWatcher(this));
}

/**
 * Runs after the delete key has removed one character: input is the text before that edit and the
 * cursor is already after it. If the text from the last "[" before the removed character up to it
 * is a known smiley key, the rest of the key is removed too; otherwise the key's own delete stands.
 * Example: cursor 5 (was 6) and "[" at 2 tests input.substring(2, 6); a match deletes editable
 * range 2..5. Where nothing more is deleted, keyboardShown is set back here (a delete here sets it
 * back through the text watcher), so that the next key press is checked again.
 */
private void deleteEmoticonBefore(String input){
	if(!TextUtils.isEmpty(input)){
		int end = inputEdit.getSelectionStart();
		if(end > 0){//删除表情
			int start = input.lastIndexOf("[", end);
			if(start == -1){
				keyboardShown = true;
				return;
			}
			end++;
			// substring throws when cursor + 1 runs past the input; the catch makes that a
			// silent no-op.
			try {
				if(SmileUtils.containsKey(input.substring(start, end).toString())){
					inputEdit.getEditableText().delete(start, end - 1);
				}else {
					keyboardShown = true;
				}
			} catch (Exception e) {
				keyboardShown = true;
				return;
			}
		}else {
			keyboardShown = true;
		}
	}
	
}
/**
 * 拼接输入的表情文本
 * @param text
 * @return
 */
private boolean handleEmoticonText(String text){
	if(!TextUtils.isEmpty(text) && inputEdit.getSelectionStart() > 0){
		int start = text.lastIndexOf("[");
		int end1 = text.lastIndexOf("]");
		if(start != -1){
			CharSequence str = text.substring(start, end1+1);//截取起始的表情符字符串
			if(SmileUtils.containsKey(str.toString())){
				ScreenOutput.logE("IMChatActivity："+str.toString());
				try {
					Class.forName("com.welmenix.utils.SmileUtils"); 
					Editable editable = inputEdit.getEditableText();
					editable.delete(start,end1+1);
					String text1 = text.substring(0,start);//截取表情符前字符串
					inputEdit.append(SmileUtils.getSmiledText(this,str.toString()));
					handleEmoticonText(text1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	return true;
}

/**
 * 注册新消息接收广播
 */
private void registerNewMessageReceiver() {
	// 注册接收消息广播接收者
	IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
	intentFilter.setPriority(5);
	registerReceiver(newMsgReceiver, intentFilter);
	newMsgReceiverRegistered = true;
	Log.d(tag, "注册接收消息的广播");
}

/**
 * 注册新ACK接收广播
 */
private void registerAckReceiver() {
	// 注册一个ack回执消息的BroadcastReceiver
	IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
	ackMessageIntentFilter.setPriority(3);
	registerReceiver(ackReceiver, ackMessageIntentFilter);
	ackReceiverRegistered = true;
}

/**
 * 注册新回执接收广播
 */
private void registerDeliveryAckReceiver() {
	// 注册回执消息已送达广播接收者
	IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
	deliveryAckMessageIntentFilter.setPriority(5);
	registerReceiver(deliveryReceiver, deliveryAckMessageIntentFilter);
	deliveryReceiverRegistered = true;
}

@Override
protected void onStart() {
	super.onStart();
}

@Override
public boolean dispatchKeyEvent(KeyEvent event) {
	// Handles only the first down event of a back press; repeats and the up event fall through to
	// super without extra work.
	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
		if (null != notificationSkip && notificationSkip.equals("1")) {
			skipToMain();
		} else {
			if (null != lastMessage) {
				// Records the last sent message in the local chat log before leaving; with no
				// message sent here, nothing is written.
				chatLogDb.updateChatLog(lastMessage, 0, chatName, chatAvatar);
			}
			finish();
		}
	}
	return super.dispatchKeyEvent(event);
}

@Override
public void onClick(View view) {
	// Reused for the analytics extras of the different cases; each case clears it first.
	Map<String, String> map = new HashMap<String, String>();
	switch (view.getId()) {
	case R.id.btn_set_mode_voice:
		setModeVoice(view);
		map.clear();
		map.put("action", "voice");
		MobclickAgent.onEvent(this, "AI_2",map);
		break;
	case R.id.btn_set_mode_keyboard:
		setModeKeyboard(view);
		map.clear();
		map.put("action", "keyboard");
		MobclickAgent.onEvent(this, "AI_2",map);
		break;
	case R.id.txt_edit_content:
		emoticonNormalIcon.setVisibility(View.VISIBLE);
		emoticonCheckedIcon.setVisibility(View.INVISIBLE);
		moreLayout.setVisibility(View.GONE);
		moreButton.setBackgroundResource(R.drawable.attach_backgroun_img);
		break;
	case R.id.iv_emoticons_normal:
		moreLayout.setVisibility(View.VISIBLE);
		emoticonNormalIcon.setVisibility(View.INVISIBLE);
		emoticonCheckedIcon.setVisibility(View.VISIBLE);
		buttonBar.setVisibility(View.GONE);
		faceContainer.setVisibility(View.VISIBLE);
		hideKeyboard();
		// Waits 200 ms after hiding the keyboard so the list selects its last row after the layout
		// has changed.
		new Handler().postDelayed(new IMChatSelectLastDelayedRunnable(this), 200L);
		break;
	case R.id.iv_emoticons_checked:
		emoticonNormalIcon.setVisibility(View.VISIBLE);
		emoticonCheckedIcon.setVisibility(View.INVISIBLE);
		buttonBar.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		new Handler().postDelayed(new IMChatSelectLastPostedRunnable(this), 200L);
		break;
	case R.id.btn_more:
		MobclickAgent.onEvent(this, "AI_4");
		more(view);
		new Handler().postDelayed(new IMChatSelectLastRunnable(this), 200L);
		break;
	case R.id.btn_send:// 点击发送按钮(发文字和表情)
		// Keeps the list scrolled to the bottom as the new message is added.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		// Without a network connection the text stays in the input field and only a toast is
		// shown.
		if (NetWorkUtils.isNetwork(getApplicationContext())) {
			sendTextInput();
		} else {
			ScreenOutput.makeShort(getApplicationContext(), R.string.toast_no_internet);
		}
		break;
	case R.id.btn_pictures:
		map.clear();
		map.put("action", "take_photo");
		MobclickAgent.onEvent(this, "AI_4",map);
		doPickPhotoFromGallery();// 选择图片
		break;
	case R.id.btn_photo:
		map.clear();
		map.put("action", "album");
		MobclickAgent.onEvent(this, "AI_4",map);
		// The camera writes to external storage, so it is opened only when storage is mounted.
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {// 拍照
			openCamera();
		} else {
			ScreenOutput.makeShort(this, "请挂载SD卡");
		}
		break;
	case R.id.btn_take_position:
		map.clear();
		map.put("action", "position");
		MobclickAgent.onEvent(this, "AI_4",map);
		Intent location = new Intent(this, AddLocationActivity.class);
		location.putExtra("type", 1);
		// Request code 3 is read in onActivityResult as a picked location.
		startActivityForResult(location, 3);
		break;
	case R.id.btn_take_video:
		// The recorder's result arrives in onActivityResult with duration "dur" and "path".
		startActivityForResult(new Intent(this, RecorderVideoActivity.class), REQUEST_CODE_SELECT_VIDEO);
		break;
	case R.id.btn_voice_call: // 语音电话
		String voiceNotConnectedText = getResources().getString(R.string.not_connect_to_server);
		// Calls need a live SDK connection; otherwise only a toast is shown.
		if (!EMChatManager.getInstance().isConnected()) {
			Toast.makeText(this, voiceNotConnectedText, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent2 = new Intent(this, VoiceCallActivity.class);
			intent2.putExtra("username", chatId);
			intent2.putExtra("isComingCall", false);
			intent2.putExtra("fu", myAvatar);
			intent2.putExtra("nn", myNickname);
			intent2.putExtra("to_nn", chatName);
			intent2.putExtra("to_fu", chatAvatar);
			startActivity(intent2);
			// Disabled so a second tap cannot start another call; onResume enables both call
			// buttons again.
			voiceCallButton.setEnabled(false);
			// Passing null works because more does not read its argument; it toggles the panel by
			// its current visibility.
			more(null);
		}
		break;
	case R.id.btn_video_call: // 视频电话
		String videoNotConnectedText = getResources().getString(R.string.not_connect_to_server);
		if (!EMChatManager.getInstance().isConnected()) {
			Toast.makeText(this, videoNotConnectedText, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent1 = new Intent(this, VideoCallActivity.class);
			intent1.putExtra("username", chatId);
			intent1.putExtra("isComingCall", false);
			intent1.putExtra("fu", myAvatar);
			intent1.putExtra("nn", myNickname);
			intent1.putExtra("to_nn", chatName);
			intent1.putExtra("to_fu", chatAvatar);

			startActivity(intent1);
			videoCallButton.setEnabled(false);
			more(null);
		}

		break;
	// Same exit path as the back key in dispatchKeyEvent.
	case R.id.left_button: // 退出聊天
		if (null != notificationSkip && notificationSkip.equals("1")) {
			skipToMain();
		} else {
				if (null != lastMessage) {
					chatLogDb.updateChatLog(lastMessage, 0, chatName, chatAvatar);
				}
				finish();
		}
		break;
	case R.id.right_button:
		// Service chats fall through with nothing to open, as their right button is hidden and has
		// no listener.
		if (chatType == SINGLE_CHAT_TYPE) {
			Intent intent11 = new Intent(this, ChatSetting.class);
			intent11.putExtra("friendId", chatId);
			intent11.putExtra("friendFu", chatAvatar);
			intent11.putExtra("friendName", chatName);
			startActivity(intent11);
			MobclickAgent.onEvent(this, "AI_1");
		} else if (chatType == GROUP_CHAT_TYPE) {
			Intent intent = new Intent(this, ChatRoomSettingActivity.class);
			intent.putExtra("groupid", chatId);
			startActivity(intent);
		}
		break;
	default:
		break;
	}
}

/**
 * 切换更多面板
 * @param view
 */
public void more(View view) {
	// Three states: panel hidden shows it with the button bar; panel showing emoticons switches to
	// the button bar; panel showing buttons hides it.
	if (moreLayout.getVisibility() == View.GONE) {
		System.out.println("more gone");
		hideKeyboard();
		moreLayout.setVisibility(View.VISIBLE);
		buttonBar.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);
	} else {
		if (faceContainer.getVisibility() == View.VISIBLE) {
			faceContainer.setVisibility(View.GONE);
			buttonBar.setVisibility(View.VISIBLE);
			emoticonNormalIcon.setVisibility(View.VISIBLE);
			emoticonCheckedIcon.setVisibility(View.INVISIBLE);
		} else {
			moreLayout.setVisibility(View.GONE);
		}

	}
}
/**
 * 设置语音消息模式
 * @param view
 */
public void setModeVoice(View view) {
	// Voice mode hides the text input and panel, shows the press-to-speak area and resets the
	// emoticon toggle icons.
	hideKeyboard();
	inputLayout.setVisibility(View.GONE);
	moreLayout.setVisibility(View.GONE);
	view.setVisibility(View.GONE);
	keyboardModeButton.setVisibility(View.VISIBLE);
	sendButton.setVisibility(View.GONE);
	moreButton.setVisibility(View.VISIBLE);
	pressToSpeakLayout.setVisibility(View.VISIBLE);
	emoticonNormalIcon.setVisibility(View.VISIBLE);
	emoticonCheckedIcon.setVisibility(View.INVISIBLE);
	buttonBar.setVisibility(View.VISIBLE);
	faceContainer.setVisibility(View.GONE);
}

/**
 * 设置键盘消息模式
 * @param view
 */
public void setModeKeyboard(View view) {
	inputLayout.setVisibility(View.VISIBLE);
	moreLayout.setVisibility(View.GONE);
	// The tapped mode button is hidden and the other mode button shown, so only one of the pair is
	// visible.
	view.setVisibility(View.GONE);
	voiceModeButton.setVisibility(View.VISIBLE);
	inputEdit.requestFocus();
	 sendButton.setVisibility(View.VISIBLE);
	pressToSpeakLayout.setVisibility(View.GONE);

	// An empty input shows the more button, any text shows send; this last check overrides the
	// send button shown a few lines above.
	if (TextUtils.isEmpty(inputEdit.getText())) {
		moreButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
	} else {
		moreButton.setVisibility(View.GONE);
		sendButton.setVisibility(View.VISIBLE);
	}
}

/**
 * HIDE_NOT_ALWAYS closes the keyboard unless the user opened it explicitly.
 */
private void hideKeyboard() {
	((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
}

/**
 * 拍照获取图片
 * 
 */
private void openCamera() {
	if (FileUtils.sdcardUsable()) {
		// File name is the stored user id plus the current millis, so each shot gets its own file;
		// missing parent folders are created next.
		cameraPhotoFile = new File(fileUtils.getImageCachePath(), SPUtils.getString(this, SPUtils.USERGUID, "") + System.currentTimeMillis() + ".jpg");
		cameraPhotoFile.getParentFile().mkdirs();
		// Request code 1; the camera writes straight to cameraPhotoFile, which onActivityResult
		// checks before sending.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile)),
				1);
	} else {
		ScreenOutput.makeShort(getApplicationContext(), "请先挂载SD卡");
	}
}
/**
 * 从相册选择图片
 */
protected void doPickPhotoFromGallery() {
	Intent intent = new Intent(this, MultiImageSelectorActivity.class);
	// 是否显示调用相机拍照
	boolean showCamera = false;
	// The picker opens without its own camera cell.
	intent.putExtra("show_camera", showCamera);
	// Single-select mode; onActivityResult sends only the first path of "select_result".
	intent.putExtra("select_count_mode", 0); //0单选，1多选
	startActivityForResult(intent, 2);
}

@Override
public void onEvent(EMNotifierEvent event) {
	// Called by the SDK for the events registered in onResume; list updates go through
	// runOnUiThread inside refreshMessagesOnUi and refreshAckOnUi.
	switch (event.getEvent()) {
	case EventNewMessage: // 普通消息
		EMMessage message = (EMMessage) event.getData();
		// Group and chat-room messages are keyed by recipient, single chats by sender, so username
		// is comparable with chatId in each case.
		String username = null;
		// 群组消息
		if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
			username = message.getTo();
		} else {
			// 單聊消息
			username = message.getFrom();
		}

		// 如果是当前会话的消息，刷新聊天页面
		if (username.equals(chatId)) {
			// Messages for this conversation refresh the list with only sound and vibration;
			// others go to the notifier as a new-message notice.
			refreshMessagesOnUi();
			// 声音和震动提示有新消息
			HXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
		} else {
			// 如果消息不是和当前聊天ID的消息
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
		}

		break;
	// Delivery and read receipts only redraw the list so the adapter can show the new state.
	case EventDeliveryAck: // 发送消息送达回执
		message = (EMMessage) event.getData();
		// 当前会话的消息改变
		refreshAckOnUi();
		break;
	case EventReadAck: // 发出消息已读送回执
		message = (EMMessage) event.getData();
		// 当前会话的消息改变
		refreshAckOnUi();
		break;
	// Offline messages also just redraw the list.
	case EventOfflineMessage: // 离线消息
		refreshAckOnUi();
		break;
	default:
		break;
	}
}

/**
 * Touch handler for press-to-speak: down starts recording, moving above the button marks cancel,
 * and up or cancel discards or sends.
 */
public class VoiceTouchListener implements View.OnTouchListener {
	public final IMChatActivity activity = IMChatActivity.this;

	VoiceTouchListener() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Map<String, String> map = new HashMap<String, String>();
		map.clear();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Set before the storage check, so it is true on a down event even when recording does
			// not start.
			recordingActive = true;
			MobclickAgent.onEvent(IMChatActivity.this, "AI_6");
			voiceNotCancelled = true;
			pressToSpeakText.setText("松开结束");
			// Returning false on a down event means this view gets no further events for the
			// gesture.
			if (!CommonUtils.isExitsSdcard()) {
				String sdcardNeededText = getResources().getString(R.string.Send_voice_need_sdcard_support);
				return false;
			}
			try {
				v.setPressed(true);
				wakeLock.acquire();
				// Stops any voice message playing so playback and recording do not overlap.
				if (VoicePlayClickListener.isPlaying)
					VoicePlayClickListener.currentPlayListener.stopPlayVoice();
				recordingContainer.setVisibility(View.VISIBLE);
				recordingHint.setText(getString(R.string.move_up_to_cancel));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				// Records into a file named for chatId; a failure here is caught below.
				voiceRecorder.startRecording(null, chatId, getApplicationContext());
				longPressHandler = new Handler();
				// Posts ChatStateCheckTask to run 59 seconds after recording starts.
				longPressHandler.postDelayed(new ChatStateCheckTask(this), 59 * 1000);
			} catch (Exception e) {
				e.printStackTrace();
				// Undoes the start: releases the wake lock, discards the partial file and hides
				// the overlay so no stale state is left.
				v.setPressed(false);
				if (wakeLock.isHeld())
					wakeLock.release();
				if (voiceRecorder != null)
					voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.INVISIBLE);
				return false;
			}
			return true;
		case MotionEvent.ACTION_MOVE: {
			// A negative y means the finger is above the button's top edge, which switches the
			// overlay and hint to cancel mode.
			if (event.getY() < 0) {
				voiceNotCancelled = false;
				micImage.setImageResource(R.drawable.record_cancle);
				recordingHint.setText(getString(R.string.release_to_cancel));
				recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				pressToSpeakText.setText("松开手指，取消发送");
			} else {
				voiceNotCancelled = true;
				micImage.setImageResource(R.drawable.record_animate_01);
				recordingHint.setText(getString(R.string.move_up_to_cancel));
				recordingHint.setBackgroundColor(Color.TRANSPARENT);
				pressToSpeakText.setText("松开结束");
			}
			return true;
		}
		// Both up and cancel end the recording; the overlay and wake lock are cleared before the
		// send or discard decision.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pressToSpeakText.setText("按住说话");
			v.setPressed(false);
			longPressHandler = null;
			recordingContainer.setVisibility(View.INVISIBLE);
			if (wakeLock.isHeld())
				wakeLock.release();
			// Final finger position decides: above the button discards the file, anywhere else
			// sends it.
			if (event.getY() < 0) {
				recordingActive = false;
				voiceRecorder.discardRecording();
				longPressHandler = null;
			} else {
				recordingActive = false;
				sendVoiceRecording();
				voiceNotCancelled = true;
			}

			return true;
		default:
			return false;
		}
	}
}

/**
 * 发送录制的语音
 */
private void sendVoiceRecording() {
	// Text loaded before stopping, so each outcome below can show its hint at once.
	String noPermissionText = getResources().getString(R.string.Recording_without_permission);
	String tooShortText = getResources().getString(R.string.The_recording_time_is_too_short);
	String sendFailedText = getResources().getString(R.string.send_failure_please);
	try {
		int length = 0;
		// The returned length picks the branch: positive sends, -1011 shows the no-permission
		// hint, any other value shows the too-short hint.
		length = voiceRecorder.stopRecoding();
		if (length > 0) {
			sendVoiceFile(voiceRecorder.getVoiceFilePath(), voiceRecorder.getVoiceFileName(chatId), Integer.toString(length), false);
		} else if (length == -1011) {
			recordingContainer.setVisibility(View.VISIBLE);
			recordingHint.setText(noPermissionText);
			recordingHint.setBackgroundColor(Color.TRANSPARENT);
			// Each hint stays visible for 1000 ms before a runnable hides the overlay.
			new Handler().postDelayed(new IMChatHideViewRunnable(this), 1000);
		} else {
			recordingContainer.setVisibility(View.VISIBLE);
			recordingHint.setText(tooShortText);
			recordingHint.setBackgroundColor(Color.TRANSPARENT);
			new Handler().postDelayed(new IMChatHideSecondViewRunnable(this), 1000);
		}
	} catch (Exception e) {
		e.printStackTrace();
		recordingContainer.setVisibility(View.VISIBLE);
		recordingHint.setText(sendFailedText);
		recordingHint.setBackgroundColor(Color.TRANSPARENT);
		new Handler().postDelayed(new IMChatHideThirdViewRunnable(this), 1000);
	}
}
/**
 * 跳转消息转发
 * 
 * @param forward_msg_id
 */
protected void forwardMessage(String forward_msg_id) {
	// Message is looked up by id in the SDK store; only TXT bodies are resent, other types do
	// nothing.
	final EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
	EMMessage.Type type = forward_msg.getType();
	switch (type) {
	case TXT:
		// 发送文本消息
		String text = ((TextMessageBody) forward_msg.getBody()).getMessage();
		sendForwardedText(text);
		break;
	default:
		break;
	}

}

/**
 * Resets the message at resendPos to CREATE and has the adapter refresh at that position.
 */
public void resendMessage() {
	conversation.getMessage(resendPos).status = EMMessage.Status.CREATE;
	messageAdapter.refreshSeekTo(resendPos);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Map<String, String> map = new HashMap<String, String>();
	// Context-menu results carry the list position in "position"; copy and delete default to -1
	// when it is missing.
	if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
		switch (resultCode) {
		case RESULT_CODE_COPY: // 复制消息
			map.clear();
			map.put("action", "copy");
			MobclickAgent.onEvent(IMChatActivity.this, "AI_5", map);
			EMMessage copyMsg = messageAdapter.getItem(data.getIntExtra("position", -1));
			clipboardManager.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
			break;
		case RESULT_CODE_DELETE: // 删除消息
			map.clear();
			map.put("action", "delete");
			MobclickAgent.onEvent(IMChatActivity.this, "AI_5", map);
			EMMessage deleteMsg = messageAdapter.getItem(data.getIntExtra("position", -1));
			conversation.removeMessage(deleteMsg.getMsgId());
			// Keeps the view near the removed row: deleting position 5 refreshes to 4.
			messageAdapter.refreshSeekTo(data.getIntExtra("position", messageAdapter.getCount()) - 1);
			break;

		case RESULT_CODE_TRANSPAND: // 转发消息
			map.clear();
			map.put("action", "forward");
			MobclickAgent.onEvent(IMChatActivity.this, "AI_5", map);
			// Opens the friend list with type 6 and the message id so the user can pick a target;
			// forwarding then reaches onCreate through "forward_msg_id".
			EMMessage forwardMsg = messageAdapter.getItem(data.getIntExtra("position", 0));
			Intent intent = new Intent(IMChatActivity.this, FriendRealtionActivity.class);
			intent.putExtra("FRIEND_ID", SPUtils.getString(this, SPUtils.USERGUID, ""));
			intent.putExtra("FRIEND_TYPE", 6);
			intent.putExtra("", forwardMsg.getMsgId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	// Cancelled pickers return another result code and send nothing.
	if (resultCode == RESULT_OK) {
		switch (requestCode) {
		case 1: // 拍照
			// The camera may return OK without writing, so the file is sent only if it exists.
			if (cameraPhotoFile != null && cameraPhotoFile.exists()) {
				sendImageFile(cameraPhotoFile.getAbsolutePath());
				// Media scan makes the new photo appear in the device gallery.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.fromFile(cameraPhotoFile));
				sendBroadcast(mediaScanIntent);
			}
			break;
		case 2: // 相册
			// Only the first selected path is sent, matching the single-select mode set when the
			// picker opened.
			ArrayList<String> path  = data.getStringArrayListExtra("select_result");
			if(path != null && path.size() > 0){
				if (canSendMedia) {
					sendImageFile(path.get(0));
				} else {
					ScreenOutput.makeShort(getApplicationContext(), "获取照片失败,请检查sd是否可用后再试!");
				}
			}
			break;
		case 3: // 选择位置
			Bundle bundle = new Bundle();
			// The location picker returns an AddLocationModel under "location"; a null model sends
			// nothing.
			bundle = data.getExtras();
			AddLocationModel model = (AddLocationModel) bundle.getSerializable("location");
			if (null != model && canSendMedia) {
				sendLocation(model);
			}
			break;
		case REQUEST_CODE_SELECT_VIDEO: // 发送视频
						// Duration arrives as "dur" and the recorded file as "path"; a thumbnail
						// JPEG is written under the SDK image path named "thvideo" plus the
						// millis.
						int duration = data.getIntExtra("dur", 0);
						String videoPath = data.getStringExtra("path");
						File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
						FileOutputStream fos = null;
						Bitmap bitmap = null;
						try {
							if (!file.getParentFile().exists()) {
								file.getParentFile().mkdirs();
							}
							// When no thumbnail can be made from the video, the app's video icon
							// is used so the message still has an image.
							bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
							if (bitmap == null) {
								EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
								bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
							}
							// Quality 100 JPEG into the new file; an exception is printed and the
							// video is still sent below.
							fos = new FileOutputStream(file);

							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Stream closing and bitmap recycling run whatever the outcome, so the
							// file handle and bitmap memory are freed.
							try {
								if (fos != null)
									fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							if (bitmap != null)
								bitmap.recycle();
						}

						// Divides by 1000 with integer division: 12500 gives 12.
						sendVideoFile(videoPath, file.getAbsolutePath(), duration / 1000);

			break;
		default:
			break;
		}
	}
}

/**
 * Builds a received text message from the service to the current user with the service's avatar
 * and name, so it shows as the service's bubble.
 */
private void sendWelcomeMessage() {
	// 默认添加有新消息
		EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		TextMessageBody txtBody = new TextMessageBody("亲爱的朋友，欢迎使用引约客服，请简要描述遇到的问题或建议");
		// 设置消息body
		msg.setAttribute("ep", false);
		msg.setAttribute("fu", chatAvatar);
		msg.setAttribute("nn", chatName);
		msg.addBody(txtBody);
		msg.setFrom(chatId);
		msg.setTo(SPUtils.getString(this, SPUtils.USERGUID, ""));
		msg.setMsgTime(System.currentTimeMillis());
		// Imports the message into the local store; nothing is sent over the network.
		EMChatManager.getInstance().importMessage(msg, true);
}

private void sendTextInput() {
	// Trims before the empty check, so input of only spaces counts as empty and is cleared.
	String s = inputEdit.getText().toString().trim();
	if (TextUtils.isEmpty(s)) {
		ScreenOutput.makeShort(getApplicationContext(), "请输入信息");
		inputEdit.setText("");
	} else {
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// 如果是群聊，设置chattype,默认是单聊
		if (chatType == GROUP_CHAT_TYPE)
			msg.setChatType(EMMessage.ChatType.GroupChat);
		TextMessageBody txtBody = new TextMessageBody(s);
		// 设置消息body
		msg.setAttribute("ep", false);
		msg.setAttribute("fu", myAvatar);
		msg.setAttribute("nn", myNickname);
		msg.setAttribute("to_nn", chatName);
		msg.setAttribute("to_fu", chatAvatar);
		msg.addBody(txtBody);
		// chatId is the receiver for single, group and service chats; only group chats also get
		// the GroupChat type above.
		msg.setReceipt(chatId);
		conversation.addMessage(msg);
		// Remembered for the chat log update on exit; refreshSelectLast then shows the new row at
		// the bottom.
		lastMessage = msg;
		messageAdapter.refreshSelectLast();
		inputEdit.setText("");
	}
}

/**
 * Same message as sendTextInput, built from the forwarded text and without the empty check.
 */
private void sendForwardedText(String s) {
	EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
	if (chatType == GROUP_CHAT_TYPE)
		msg.setChatType(EMMessage.ChatType.GroupChat);
	TextMessageBody txtBody = new TextMessageBody(s);
	msg.setAttribute("ep", false);
	msg.setAttribute("fu", myAvatar);
	msg.setAttribute("nn", myNickname);
	msg.setAttribute("to_nn", chatName);
	msg.setAttribute("to_fu", chatAvatar);
	msg.addBody(txtBody);
	msg.setReceipt(chatId);
	conversation.addMessage(msg);
	lastMessage = msg;
	messageAdapter.refreshSelectLast();

	inputEdit.setText("");
}

/**
 * Same build as sendForwardedText but with ep set to true and the input field left as it is.
 */
private void sendHiddenText(String s) {
	EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
	if (chatType == GROUP_CHAT_TYPE)
		msg.setChatType(EMMessage.ChatType.GroupChat);
	TextMessageBody txtBody = new TextMessageBody(s);
	msg.setAttribute("ep", true);
	msg.setAttribute("fu", myAvatar);
	msg.setAttribute("nn", myNickname);
	msg.setAttribute("to_nn", chatName);
	msg.setAttribute("to_fu", chatAvatar);
	msg.addBody(txtBody);
	msg.setReceipt(chatId);
	conversation.addMessage(msg);
	lastMessage = msg;
	messageAdapter.refreshSelectLast();
}

/**
 * 发送图片文件
 * 
 * @param fileName
 */
private void sendImageFile(String fileName) {
	// Image message from a local file path; camera, gallery and the adapter all pass through here.
	EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
	// 如果是群聊，设置chattype,默认是单聊
	if (chatType == GROUP_CHAT_TYPE)
		msg.setChatType(EMMessage.ChatType.GroupChat);
	msg.setReceipt(chatId);
	ImageMessageBody body = new ImageMessageBody(new File(fileName));
	msg.setAttribute("fu", myAvatar);
	msg.setAttribute("nn", myNickname);
	msg.setAttribute("to_nn", chatName);
	msg.setAttribute("to_fu", chatAvatar);
	msg.addBody(body);
	conversation.addMessage(msg);
	lastMessage = msg;
	ScreenOutput.logE("filePath：" + fileName);
	messageAdapter.refreshSelectLast();
}

/**
 * A location is sent as an image message: the map image is the body, and the place text and
 * coordinates travel as attributes.
 */
private void sendLocation(AddLocationModel model){
	EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
	if (chatType == GROUP_CHAT_TYPE)
		msg.setChatType(EMMessage.ChatType.GroupChat);
	msg.setReceipt(chatId);
	ImageMessageBody body = new ImageMessageBody(new File(model.getImgPath()));
	msg.setAttribute("fu", myAvatar);
	msg.setAttribute("nn", myNickname);
	msg.setAttribute("to_nn", chatName);
	msg.setAttribute("to_fu", chatAvatar);
	msg.setAttribute("pn", model.getAddress());
	// Coordinates are joined as "latitude|longitude", for example "31.2|121.5".
	msg.setAttribute("ps", model.getLatitude()+"|"+model.getLongitude());
	ScreenOutput.logE("地址："+model.getLatitude()+"|"+model.getLongitude());
	msg.addBody(body);
	conversation.addMessage(msg);
	lastMessage = msg;
	messageAdapter.refreshSelectLast();
}
/**
 * 发送语音
 * @param filePath
 * @param fileName
 * @param length
 * @param isResend
 */
private void sendVoiceFile(String filePath, String fileName, String length, boolean isResend) {
	// A missing recording file returns with no message and no hint.
	if (!(new File(filePath).exists())) {
		return;
	}
	try {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		// 如果是群聊，设置chattype,默认是单聊
		if (chatType == GROUP_CHAT_TYPE)
			message.setChatType(EMMessage.ChatType.GroupChat);
		message.setReceipt(chatId);
		message.setAttribute("fu", myAvatar);
		message.setAttribute("nn", myNickname);
		message.setAttribute("to_nn", chatName);
		message.setAttribute("to_fu", chatAvatar);
		message.setAttribute("ISLISTENED_KEY", false);
		// Length arrives as text from sendVoiceRecording and is parsed back; a non-number lands in
		// the catch and nothing is sent.
		int len = Integer.parseInt(length);
		VoiceMessageBody body = new VoiceMessageBody(new File(filePath), len);
		message.addBody(body);
		conversation.addMessage(message);
		lastMessage = message;
		messageAdapter.refreshSelectLast();
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * 发送视频
 * 
 * @param videoPath
 * @param thumbPath
 * @param videoLength
 */
private void sendVideoFile(String videoPath, String thumbPath, int videoLength) {
	// The recorder returns no path when the media scan found no row.
	if (videoPath == null) {
		return;
	}
	// A path whose file is gone sends nothing.
	File videoFile = new File(videoPath);
	if (videoFile.exists()) {
		try {
			EMMessage videoMessage = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
			// 如果是群聊，设置chattype,默认是单聊
			if (chatType == GROUP_CHAT_TYPE)
				videoMessage.setChatType(EMMessage.ChatType.GroupChat);
			// 视频参数
			videoMessage.setAttribute("fu", myAvatar);
			videoMessage.setAttribute("nn", myNickname);
			videoMessage.setAttribute("to_nn", chatName);
			videoMessage.setAttribute("to_fu", chatAvatar);
			videoMessage.setReceipt(chatId);
			// Body carries the thumbnail path, length in seconds and file size in bytes.
			VideoMessageBody videoBody = new VideoMessageBody(videoFile, thumbPath, videoLength, videoFile.length());
			videoMessage.addBody(videoBody);
			conversation.addMessage(videoMessage);
			messageAdapter.refreshSelectLast();
			// Marks this activity's result as OK once a video message is added.
			setResult(RESULT_OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

@Override
protected void onDestroy() {
	
	// Clears the static instance first, then undoes what initChatComponents set up: executor,
	// group listener and clipboard listener.
	currentInstance = null;
	if (executor != null) {
		executor.shutdown();
	}
	
	if (messageAdapter != null) {
	}
	if (groupChangeListener != null) {
		EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
	}
	// Paired with the add in initChatComponents.
	primaryClipboard.removePrimaryClipChangedListener(clipChangedListener);
	super.onDestroy();
}

@Override
protected void onPause() {
	// Leaving the screen releases the wake lock, stops voice playback and discards any recording
	// in progress.
	super.onPause();
	MobclickAgent.onPageEnd(this.getLocalClassName());
	MobclickAgent.onPause(this);
	// 暂停录音
	if (wakeLock.isHeld())
		wakeLock.release();
	if (VoicePlayClickListener.isPlaying && VoicePlayClickListener.currentPlayListener != null) {
		// 停止语音播放
		VoicePlayClickListener.currentPlayListener.stopPlayVoice();
	}

	// Errors from the recorder here are ignored so onPause finishes.
	try {
		// 停止录音
		if (voiceRecorder.isRecording()) {
			voiceRecorder.discardRecording();
			recordingContainer.setVisibility(View.INVISIBLE);
		}
	} catch (Exception e) {
	}
}

@Override
public void onClickItem(int checkedPos, int type, Object extra) {
	// Dispatches adapter clicks by type; checkedPos is used only for emoticon tabs and extra
	// carries the EMMessage for the others.
	Map<String, String> map = new HashMap<String, String>();
	map.clear();
	switch (type) {
	case IM_CHAT_GET_USER_ICON_CLICK:
		// In single chat the other avatar is the peer, so chatId and chatName identify the profile
		// to open.
		if(chatType == SINGLE_CHAT_TYPE){
			EMMessage msg = (EMMessage)extra;
			Intent intent = new Intent(this,FriendMainActivity.class);
			intent.putExtra("FRIEND_ID", chatId);
			intent.putExtra("FRIEND_NN", chatName);
			startActivity(intent);
		}else if(chatType == GROUP_CHAT_TYPE){
			// In group chat each message has its own sender, so the profile comes from the
			// message's sender and its "nn" attribute.
			EMMessage msg = (EMMessage)extra;
			Intent intent = new Intent(this,FriendMainActivity.class);
			intent.putExtra("FRIEND_ID", msg.getFrom());
			intent.putExtra("FRIEND_NN", msg.getStringAttribute("nn", ""));
			startActivity(intent);
		}
		break;
	case IM_CHAT_SEND_USER_ICON_CLICK:
		// Tapping an own avatar opens the current user's profile from stored preferences, for
		// single and group chats.
		if (chatType == SINGLE_CHAT_TYPE || chatType == GROUP_CHAT_TYPE) {
			EMMessage msg = (EMMessage)extra;
			Intent intent = new Intent(this,FriendMainActivity.class);
			intent.putExtra("FRIEND_ID", SPUtils.getString(this, SPUtils.USERGUID, ""));
			intent.putExtra("FRIEND_NN", SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
			startActivity(intent);
		}
		break;
	case IM_CHAT_FACE_TYPE:
		// Tab 0 jumps to page 0, tab 1 to page 5 and tab 2 to page 8, the first pages of each
		// section in the pager order built in initChatComponents.
		switch (checkedPos) {
		case 0:
			expressionPager.setCurrentItem(0);
			map.clear();
			map.put("tab", "1");
			MobclickAgent.onEvent(this, "AI_3",map);
			break;
		case 1:
			expressionPager.setCurrentItem(0 + 5);
			map.clear();
			map.put("tab", "2");
			MobclickAgent.onEvent(this, "AI_3",map);
			break;
		case 2:
			expressionPager.setCurrentItem(0 + 8);
			map.clear();
			map.put("tab", "3");
			MobclickAgent.onEvent(this, "AI_3",map);
			break;

		default:
			break;
		}
		break;
	case IM_CHAT_FRIEND_INFORMATION:
		EMMessage msg = (EMMessage)extra;
		// getStringAttribute throws when the attribute is missing; if "fu" is missing, chatName is
		// not updated either.
		try {
			chatAvatar = msg.getStringAttribute("fu");
			chatName = msg.getStringAttribute("nn");
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		
		break;
	default:
		break;
	}
}

/**
 * Runs initChatTarget again so the title and group data are read fresh each time the screen
 * returns, then re-enables the call buttons, reloads the list and subscribes to SDK events.
 */
@Override
protected void onResume() {
	super.onResume();
	 //初始化聊天与消息对象
	 initChatTarget();
	voiceCallButton.setEnabled(true);
	videoCallButton.setEnabled(true);
	
	//加载消息
	messageAdapter.onRefresh();
	
	MobclickAgent.onPageStart(this.getLocalClassName());
	MobclickAgent.onResume(this);
	// Four event types are delivered to onEvent until onStop unregisters this listener.
	EMChatManager.getInstance().registerEventListener(this,
			new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
}

/**
 * 加载更多消息记录
 */
private void refreshListOnLoad() {
	//加载消息记录
	messageAdapter.onLoadMore();
	//停止下拉刷新
	stopListRefresh();
}

/**
 * Ends both pull animations and shows the previous refresh time, then stores now for the next
 * pull.
 */
private void stopListRefresh() {
	messageList.stopRefresh();
	messageList.stopLoadMore();
	messageList.setRefreshTime(lastRefreshTime);
	lastRefreshTime = TimeUtils.getCurrentTime();
}

public XListView getListView() {
	return messageList;
}

/**
 * Pull down loads older messages; pull up only ends the animation.
 */
class ListRefreshListener implements XListView.IXListViewListener {

	private ListRefreshListener() {
	}

	@Override
	public void onRefresh() {
		refreshListOnLoad();
	}

	@Override
	public void onLoadMore() {
		stopListRefresh();
	}
}

/**
 * Receives SDK group changes, which are handled on the UI thread through dialog tasks.
 */
public class GroupChangeListener2 extends GroupRemoveListener {
	public final IMChatActivity activity = IMChatActivity.this;

	private GroupChangeListener2() {
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		// GroupNoticeDialogTask gets the group id of the removal.
		IMChatActivity.this.runOnUiThread(new GroupNoticeDialogTask(this, groupId));
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		IMChatActivity.this.runOnUiThread(new CurrentGroupDialogTask(this));
	}
}

/**
 * Runs the refresh on the UI thread, since broadcasts and SDK events call this from their own
 * threads.
 */
private void refreshMessagesOnUi() {
	runOnUiThread(new IMChatRefreshSelectLastRunnable(this));
}

/**
 * Redraws the list on the UI thread without selecting the last row, for receipts and offline
 * messages.
 */
private void refreshAckOnUi() {
	runOnUiThread(new IMChatRefreshRunnable(this));
}

// 普通表情页
private View createExpressionPage(int page) {
	// Each small page is a grid of 20 names plus a delete cell handled by
	// ExpressionItemClickListener.
	View view = View.inflate(this, R.layout.expression_gridview, null);
	ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
	List<String> list = new ArrayList<String>();
	// Pages 1 to 4 take 20 names each, for example page 3 takes indices 40 to 59, ee_41..ee_60;
	// page 5 takes 80 to 99.
	if (page < 5) {
		list.addAll(expressionNames.subList((page - 1) * 20, page * 20));
	} else {
		list.addAll(expressionNames.subList(80, 100));
	}
	// The extra last cell is the delete key, so each small page holds 21 cells.
	list.add("delete_expression");
	ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
	gv.setAdapter(expressionAdapter);
	gv.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
	return view;
}

// 大表情页
private View createLargeExpressionPage(int page, int type) {
	// Large pages have five columns, no delete cell and a separate click listener.
	View view = View.inflate(this, R.layout.expression_gridview_large, null);
	ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
	gv.setNumColumns(5);
	List<String> list = new ArrayList<String>();
	switch (type) {
	case 1:// 类型1
		// Type 1 has 27 names: pages 1 and 2 take 10 each and page 3 takes the remaining 7; type 2
		// has 15, split 10 and 5.
		if (page < 3) {
			list.addAll(type1ExpressionNames.subList((page - 1) * 10, page * 10));
		} else {
			list.addAll(type1ExpressionNames.subList(20, type1ExpressionNames.size()));
		}
		break;
	case 2:// 类型2
		if (page < 2) {
			list.addAll(type2ExpressionNames.subList((page - 1) * 10, page * 10));
		} else {
			list.addAll(type2ExpressionNames.subList(10, type2ExpressionNames.size()));
		}
		break;
	default:
		break;
	}

	ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
	gv.setAdapter(expressionAdapter);
	gv.setOnItemClickListener(new ExpressionInsertClickListener(this, expressionAdapter));
	return view;
}

/**
 * Builds 1-based names with prefix "ee_", "ee_type1_" or "ee_type2_"; any other type returns an
 * empty list.
 */
public List<String> getExpressionRes(int getSum, int type) {
	List<String> reslist = new ArrayList<String>();
	switch (type) {
	case 0:
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_" + x;
			reslist.add(filename);
		}
		break;
	case 1:
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_type1_" + x;
			reslist.add(filename);
		}
		break;
	case 2:
		for (int x = 1; x <= getSum; x++) {
			String filename = "ee_type2_" + x;
			reslist.add(filename);
		}
		break;
	}
	return reslist;
}

@Override
protected void onRestart() {
	super.onRestart();
}

@Override
@Subscribe
public void onResultDataCodeEvent(ResultDataCodeEvent event) {
	// Otto delivers the event here, and handling is left to BaseActivity.
	super.onResultDataCodeEvent(event);
}

@Override
protected void onStop() {
	super.onStop();
	// Paired with registerEventListener in onResume, so SDK events reach onEvent only between
	// onResume and onStop.
	EMChatManager.getInstance().unregisterEventListener(this);
}
}
