/*
 * Adapts a chat conversation's message list into list rows, with one row layout for sent messages
 * and one for received ones. getView recycles a row, resets every optional widget to hidden, binds
 * avatar and timestamp, then sends the message to a per-type bind method for text, image, voice or
 * video. Sends, downloads and status polling run through chat-SDK callbacks, Timers and async load
 * tasks that are given this adapter or a ViewHolder. Refresh, load-more and scroll requests are
 * posted as Messages to one handler. Static accessors expose private state to code that only holds
 * an adapter reference.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.DensityUtil;
import com.easemob.util.TextFormater;
import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.listener.VoicePlayClickListener;
import com.welmenix.task.LoadImageTask;
import com.welmenix.task.LoadVideoImageTask;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.FileUtils;
import com.welmenix.utils.ImageCacheUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.ImageUtils;
import com.welmenix.utils.SPUtils;
import com.welmenix.utils.SmileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.IMChatMessageHandler;
import unnamed.IMChatSendCallback;
import unnamed.IMChatMessageClickListener;
import unnamed.IMChatSendStatusCallback;
import unnamed.IMChatLongClickListener;
import unnamed.MessageSendCallback;
import unnamed.ConsumeLongClickListener;
import unnamed.TextStatusCheckTask;
import unnamed.VideoMessageClickListener;
import unnamed.SendUserIconClickListener;
import unnamed.ResendConfirmClickListener;
import unnamed.DeleteMessageClickListener;
import unnamed.ImageContextMenuLongClickListener;
import unnamed.TextContextMenuLongClickListener;
import unnamed.RefreshAfterSendCallback;
import unnamed.ImageMessageContextMenuLongClickListener;
import unnamed.ImageStatusCheckTask;

/**
 * Row adapter over a list of EMMessage that picks one of two row layouts by message direction.
 */
public class IMChatAdapter extends BaseImageListAdapter {
	/**
	 * getItemViewType returns these values, and ListView requires them to fall in 0 to
	 * getViewTypeCount()-1, so 0 and 1 match the count of 2 returned below.
	 */
	public final static int TYPE_SEND = 0;
	public final static int TYPE_GET = 1;
	/**
	 * Passed to loadImage as the remote directory for a sent image whose local file no longer
	 * exists on disk.
	 */
	public final static String IMAGE_DIR = "chat/image/";
	private String chatUserId;
	private FileUtils fileUtils;
	/**
	 * What codes the handler receives. onRefresh and onLoadMore skip posting when a message with
	 * the same code is already queued, while select-last and seek-to are always posted.
	 */
	private static  final int MSG_REFRESH = 1;
	private static final int MSG_LOAD_MORE = 2;
	private static final int MSG_SELECT_LAST = 3;
	private static final int MSG_SEEK_TO = 4;

	/**
	 * Sizes in dp, converted with DensityUtil.dip2px for this activity's display before use. The
	 * ADDRESS_ set is used when the image message's "pn" attribute is non-empty.
	 */
	private static final int IMAGE_WIDTH = 107;
	private static final int IMAGE_HEIGHT = 100;
	private static final int ADDRESS_IMAGE_WIDTH = 202; //地址图片的大小
	private static final int ADDRESS_IMAGE_HEIGHT = 98;
	private static final int ADDRESS_TEXT_HEIGHT = 25;
	private static final int ADDRESS_TEXT_WIDTH = 195;
	
	protected LayoutInflater inflater;
	private Activity activity;
	/**
	 * Backing list for getCount, getItem and getView. setMessages can swap it out, so every method
	 * reads the field at call time rather than caching it.
	 */
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	/**
	 * Handed to every LoadImageTask, so all thumbnail loads started by this adapter share the one
	 * list.
	 */
	private List<String> pendingImageUrls = new ArrayList<String>();
	private EMConversation conversation;
	/**
	 * Only read from outside the class, through getPageSize.
	 */
	private int pageSize = 10;
	/**
	 * Read by bindAvatar for received rows: 1 and 2 load the sender's avatar, 2 also shows a
	 * nickname, and 3 uses a fixed drawable.
	 */
	private int chatMode;
	public com.welmenix.dialog.YesOrNoDialog.Builder abuilder=null;
	private OnListItemMultipleClickListener itemClickListener;
	
	/**
	 * Keyed by message ID, so each in-progress sent image or video gets at most one polling Timer,
	 * even when its row is bound many times. Hashtable synchronizes each individual call.
	 */
	private Map<String, Timer> progressTimers = new Hashtable<String, Timer>();
	
	/**
	 * Every refresh and scroll request goes through this handler as a queued Message carrying one
	 * of the MSG_ codes.
	 */
	Handler handler = new IMChatMessageHandler(this);

	/**
	 * These static accessors give code outside the class access to private fields through an
	 * adapter instance. setMessages replaces the list object, not its contents.
	 */
	public static Activity getActivity(IMChatAdapter adapter) {
		return adapter.activity;
	}

	public static List<EMMessage> getMessages(IMChatAdapter adapter) {
		return adapter.messages;
	}

	public static void setMessages(IMChatAdapter adapter, List<EMMessage> messages) {
		adapter.messages = messages;
	}

	public static List<String> getPendingImageUrls(IMChatAdapter adapter) {
		return adapter.pendingImageUrls;
	}

	public static EMConversation getConversation(IMChatAdapter adapter) {
		return adapter.conversation;
	}

	public static int getPageSize(IMChatAdapter adapter) {
		return adapter.pageSize;
	}

	public static int getChatMode(IMChatAdapter adapter) {
		return adapter.chatMode;
	}

	public static OnListItemMultipleClickListener getItemClickListener(IMChatAdapter adapter) {
		return adapter.itemClickListener;
	}
	
	/**
	 * The activity must implement OnListItemMultipleClickListener, or the cast throws
	 * ClassCastException. bindVoiceMessage also casts it to IMChatActivity. The conversation is
	 * fetched once from the chat manager by chatId.
	 */
	public IMChatAdapter(Activity activity, String chatId, int chatMode){
		this.activity = activity;
		itemClickListener = (OnListItemMultipleClickListener) activity;
		inflater = LayoutInflater.from(this.activity);
		fileUtils = new FileUtils(activity);
		conversation = EMChatManager.getInstance().getConversation(chatId);
		this.chatMode = chatMode;
	}
	
	/**
	 * RECEIVE and any other non-SEND direction map to TYPE_GET, so a recycled convertView always
	 * comes from the layout matching the message's direction.
	 */
	public int getItemViewType(int position) {

		EMMessage message = messages.get(position);
		if (message.direct==EMMessage.Direct.SEND) {
			return TYPE_SEND;
		}else{
			return TYPE_GET;
		}
	}

	public int getViewTypeCount() {
		return 2;
	}
	
	
	public int getCount() {
		return messages.size();
	}
	
	/**
	 * Returns null instead of throwing for a position at or past the end, or when the list is
	 * null.
	 */
	public EMMessage getItem(int position) {
		if (messages != null && position < messages.size()) {
			return messages.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each branch follows the same order: reuse or inflate the row, reset all optional widgets,
	 * bind avatar and timestamp, then bind the type-specific content. The reset has to run first
	 * because a recycled row still shows whatever the previous message set.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final EMMessage message = messages.get(position);
		int viewType = getItemViewType(position);
		EMMessage.ChatType chatType = message.getChatType();
		switch (viewType) {
		case TYPE_SEND:
			ViewHolder sendHolder;
			// The view holder is created and injected only on inflation. A recycled view of this
			// type was inflated from the same layout, so its tag is a ViewHolder for
			// row_send_layout.
			if ( convertView == null) {
				sendHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.row_send_layout, parent, false);
				x.view().inject(sendHolder, convertView);
				
				convertView.setTag(sendHolder);
			}else{
				sendHolder = (ViewHolder) convertView.getTag();
			}
			// The listener is recreated on every bind because recycling gives the same view a
			// different position and message.
			sendHolder.avatar.setOnClickListener(new SendUserIconClickListener(this,position,message));
			sendHolder.nickName.setVisibility(View.GONE);
			sendHolder.image.setImageBitmap(null);
			sendHolder.image.setVisibility(View.GONE);
			sendHolder.imageFrame.setVisibility(View.GONE);
			sendHolder.messageText.setVisibility(View.GONE);
			sendHolder.errorIcon.setVisibility(View.GONE);
			sendHolder.voicePromptLayout.setVisibility(View.GONE);
			sendHolder.voiceReadStatus.setVisibility(View.GONE);
			sendHolder.voiceLengthText.setVisibility(View.GONE);
			sendHolder.progressBar.setVisibility(View.GONE);
			sendHolder.locationText.setVisibility(View.GONE);
			sendHolder.voiceIcon.setVisibility(View.GONE);
			sendHolder.voiceLayout.setVisibility(View.GONE);
			sendHolder.messageText.setBackgroundResource(R.drawable.chat_to_bg);
			sendHolder.videoFrame.setVisibility(View.GONE);
			sendHolder.videoThumb.setImageBitmap(null);
			sendHolder.voiceCallLayout.setVisibility(View.GONE);
			sendHolder.videoCallLayout.setVisibility(View.GONE);
			
			bindAvatar(message, sendHolder);

			// The timestamp header shows on the first row. On later rows it is hidden when
			// DateUtils.isCloseEnough judges this message's time close to the previous one. So
			// with two messages in a row that it judges close, only the first carries a header.
			if (position == 0) {
				sendHolder.timeStampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				sendHolder.timeStampLayout.setVisibility(View.VISIBLE);
			}else{
				EMMessage prevMessage = getItem(position-1);
				if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
					sendHolder.timeStampLayout.setVisibility(View.GONE);
				}else{
					sendHolder.timeStampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
					sendHolder.timeStampLayout.setVisibility(View.VISIBLE);
				}
			}
			
			// In group chats this step is skipped, so the error icon stays hidden from the reset
			// unless the bind method below shows it.
			if (chatType != EMMessage.ChatType.GroupChat) {
				if (message.status == EMMessage.Status.FAIL) {
					sendHolder.errorIcon.setVisibility(View.VISIBLE);
				}else{
					sendHolder.errorIcon.setVisibility(View.GONE);
				}
				
			}
			
			switch (message.getType()) {
			case TXT:
				// Text messages flagged "is_voice_call" or "is_video_call" show a call layout
				// instead of the text bubble. The voice flag is checked first, so a message with
				// both flags shows only the voice-call layout.
				if (message.getBooleanAttribute("is_voice_call", false)) {
					sendHolder.voiceCallLayout.setVisibility(View.VISIBLE);
					showCallText(message, sendHolder, position);
				} else if(message.getBooleanAttribute("is_video_call", false)) {
					sendHolder.videoCallLayout.setVisibility(View.VISIBLE);
					showCallText(message, sendHolder, position);
				} else {
					sendHolder.messageText.setVisibility(View.VISIBLE);
					bindTextMessage(message, sendHolder,position);
				}
				break;
			case IMAGE:
				// 图片文字
				if(!message.getStringAttribute("pn", "").equals("")){
					// With a non-empty "pn" attribute the image uses the larger 202x98 dp frame,
					// and the location text is sized to 195x25 dp and shown over it.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, ADDRESS_IMAGE_WIDTH), DensityUtil.dip2px(activity, ADDRESS_IMAGE_HEIGHT));
					android.widget.FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, ADDRESS_IMAGE_WIDTH), DensityUtil.dip2px(activity, ADDRESS_IMAGE_HEIGHT));
					android.widget.FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, ADDRESS_TEXT_WIDTH), DensityUtil.dip2px(activity, ADDRESS_TEXT_HEIGHT));
					// Sent rows pin the location text to the bottom-left, and received rows pin it
					// to the bottom-right.
					params3.gravity = Gravity.BOTTOM | Gravity.LEFT;
					sendHolder.imageBackground.setImageResource(R.drawable.chat_to_img_address_bg);
					sendHolder.locationText.setLayoutParams(params3);
					sendHolder.imageBackground.setLayoutParams(params2);
					sendHolder.image.setLayoutParams(params2);
					sendHolder.imageFrame.setLayoutParams(params);
					sendHolder.image.setVisibility(View.VISIBLE);
					sendHolder.imageFrame.setVisibility(View.VISIBLE);
					sendHolder.locationText.setVisibility(View.VISIBLE);
				}else{
					// A plain image gets the 107x100 dp frame, and the location text stays hidden.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, IMAGE_WIDTH), DensityUtil.dip2px(activity, IMAGE_HEIGHT));
					android.widget.FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, IMAGE_WIDTH), DensityUtil.dip2px(activity, IMAGE_HEIGHT));
					sendHolder.imageBackground.setImageResource(R.drawable.chat_to_img_bg);
					sendHolder.imageBackground.setLayoutParams(params2);
					sendHolder.image.setLayoutParams(params2);
					sendHolder.imageFrame.setLayoutParams(params);
					sendHolder.image.setVisibility(View.VISIBLE);
					sendHolder.imageFrame.setVisibility(View.VISIBLE);
					sendHolder.locationText.setVisibility(View.GONE);
				}
				// Binding runs after sizing so the thumbnail and click handlers apply to views
				// that already have their final layout.
				bindImageMessage(message, sendHolder, position,convertView);
				break;
				
			case VOICE:
				sendHolder.voicePromptLayout.setVisibility(View.VISIBLE);
				sendHolder.voiceLengthText.setVisibility(View.VISIBLE);
				sendHolder.voiceIcon.setVisibility(View.VISIBLE);
				sendHolder.voiceLayout.setVisibility(View.VISIBLE);
				bindVoiceMessage(message, sendHolder, position ,convertView);
				break;
				
			case VIDEO:
				sendHolder.videoFrame.setVisibility(View.VISIBLE);
				// There is no break here, so control falls into the LOCATION case, whose break
				// ends the switch with no further work.
				bindVideoMessage(message, sendHolder, position, convertView);
				
			case LOCATION:
				break;
			default:
				break;
			}
			
			// A tap on the error icon hands this row's position to ResendConfirmClickListener.
			sendHolder.errorIcon.setOnClickListener(new ResendConfirmClickListener(this,position));
			break;
		case TYPE_GET:
			
			ViewHolder getHolder;
			if ( convertView == null) {
				getHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.row_received_layout, parent, false);
				x.view().inject(getHolder, convertView);
				convertView.setTag(getHolder);
			}else{
				getHolder = (ViewHolder) convertView.getTag();
			}
			// Received rows attach DeleteMessageClickListener to the avatar, where sent rows use
			// SendUserIconClickListener.
			getHolder.avatar.setOnClickListener(new DeleteMessageClickListener(this,position,message));
			getHolder.nickName.setVisibility(View.GONE);
			getHolder.image.setImageBitmap(null);
			getHolder.image.setVisibility(View.GONE);
			getHolder.imageFrame.setVisibility(View.GONE);
			getHolder.messageText.setVisibility(View.GONE);
			getHolder.errorIcon.setVisibility(View.GONE);
			getHolder.voicePromptLayout.setVisibility(View.GONE);
			getHolder.voiceReadStatus.setVisibility(View.GONE);
			getHolder.voiceLengthText.setVisibility(View.GONE);
			getHolder.progressBar.setVisibility(View.GONE);
			getHolder.locationText.setVisibility(View.GONE);
			getHolder.voiceIcon.setVisibility(View.GONE);
			getHolder.voiceLayout.setVisibility(View.GONE);
			getHolder.messageText.setBackgroundResource(R.drawable.chat_from_bg);
			getHolder.videoFrame.setVisibility(View.GONE);
			getHolder.videoThumb.setImageBitmap(null);
			getHolder.voiceCallLayout.setVisibility(View.GONE);
			getHolder.videoCallLayout.setVisibility(View.GONE);
			
			bindAvatar(message, getHolder);

			
			if (position == 0) {
				getHolder.timeStampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
				getHolder.timeStampLayout.setVisibility(View.VISIBLE);
			}else{
				EMMessage prevMessage = getItem(position-1);
				if (prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())) {
					getHolder.timeStampLayout.setVisibility(View.GONE);
				}else{
					getHolder.timeStampText.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
					getHolder.timeStampLayout.setVisibility(View.VISIBLE);
				}
			}
			
			// A read receipt is sent only for received text or location messages in non-group
			// chats that are not voice calls and not yet acked.
			if (message.getType() == EMMessage.Type.TXT || message.getType() == EMMessage.Type.LOCATION) {
				if (!message.isAcked && chatType != EMMessage.ChatType.GroupChat && !message.getBooleanAttribute("is_voice_call", false)) {
					try {
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
						// isAcked is set only after ackMessageRead returns. If it throws, the flag
						// stays false and the ack is tried again the next time the row is bound.
						message.isAcked = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			switch (message.getType()) {
			case TXT:
				if (message.getBooleanAttribute("is_voice_call", false)) {
					getHolder.voiceCallLayout.setVisibility(View.VISIBLE);
					showCallText(message, getHolder, position);
				} else if (message.getBooleanAttribute("is_video_call", false)) {
					getHolder.videoCallLayout.setVisibility(View.VISIBLE);
					showCallText(message, getHolder, position);
				} else {
					getHolder.messageText.setVisibility(View.VISIBLE);
					bindTextMessage(message, getHolder,position);
				}
				break;
			case IMAGE:
				// 图片文字
				if(!message.getStringAttribute("pn", "").equals("")){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, ADDRESS_IMAGE_WIDTH), DensityUtil.dip2px(activity, ADDRESS_IMAGE_HEIGHT));
					android.widget.FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, ADDRESS_IMAGE_WIDTH), DensityUtil.dip2px(activity, ADDRESS_IMAGE_HEIGHT));
					android.widget.FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, ADDRESS_TEXT_WIDTH), DensityUtil.dip2px(activity, ADDRESS_TEXT_HEIGHT));
					getHolder.imageBackground.setImageResource(R.drawable.chat_from_img_address_bg);
					// Received address images pin the location text bottom-right, the mirror of
					// the sent layout.
					params3.gravity = Gravity.BOTTOM | Gravity.RIGHT;
					getHolder.imageBackground.setLayoutParams(params2);
					getHolder.image.setLayoutParams(params2);
					getHolder.imageFrame.setLayoutParams(params);
					getHolder.locationText.setLayoutParams(params3);
					getHolder.image.setVisibility(View.VISIBLE);
					getHolder.imageFrame.setVisibility(View.VISIBLE);
					getHolder.locationText.setVisibility(View.VISIBLE);
				}else{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, IMAGE_WIDTH), DensityUtil.dip2px(activity, IMAGE_HEIGHT));
					android.widget.FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(DensityUtil.dip2px(activity, IMAGE_WIDTH), DensityUtil.dip2px(activity, IMAGE_HEIGHT));
					getHolder.imageBackground.setImageResource(R.drawable.chat_from_img_bg);
					getHolder.imageBackground.setLayoutParams(params2);
					getHolder.image.setLayoutParams(params2);
					getHolder.imageFrame.setLayoutParams(params);
					getHolder.image.setVisibility(View.VISIBLE);
					getHolder.imageFrame.setVisibility(View.VISIBLE);
					getHolder.locationText.setVisibility(View.GONE);
				}
				bindImageMessage(message, getHolder, position,convertView);
				break;
			case VOICE:
				getHolder.voicePromptLayout.setVisibility(View.VISIBLE);
				getHolder.voiceLengthText.setVisibility(View.VISIBLE);
				getHolder.voiceIcon.setVisibility(View.VISIBLE);
				getHolder.voiceLayout.setVisibility(View.VISIBLE);
				bindVoiceMessage(message, getHolder, position,convertView);
				break;
				
			case VIDEO:
				getHolder.videoFrame.setVisibility(View.VISIBLE);
				bindVideoMessage(message, getHolder, position, convertView);
				
			case LOCATION:
				break;
			default:
				break;
			}
			
			break;
		}
		
		return convertView;
	}

	private void showCallText(EMMessage message, ViewHolder holder, int position) {
		// The cast assumes a TXT message; getView calls this only from the TXT case.
		TextMessageBody txtBody = (TextMessageBody) message.getBody();
		if (message.getBooleanAttribute("is_voice_call", false)) {
			holder.voiceCallText.setText(txtBody.getMessage());
		} else if (message.getBooleanAttribute("is_video_call", false)) {
			holder.videoCallText.setText(txtBody.getMessage());
		}
	}

	private void bindTextMessage(EMMessage ttype, ViewHolder holder, int position){
		TextMessageBody txtBody = (TextMessageBody) ttype.getBody();
		// SmileUtils turns the raw text into a Spannable, and BufferType.SPANNABLE keeps those
		// spans in the TextView.
		Spannable span = SmileUtils.getSmiledText(activity, txtBody.getMessage());
		// 设置内容
		holder.messageText.setText(span, TextView.BufferType.SPANNABLE);
		// 设置长按事件监听
		if (ttype.getBooleanAttribute("ep", false)) {
			// Color.alpha(0) evaluates to 0, so the bubble background becomes fully transparent
			// for messages with the "ep" attribute set.
			holder.messageText.setBackgroundColor(Color.alpha(0));
			holder.messageText.setOnLongClickListener(new ImageContextMenuLongClickListener(this,position,ttype));
		}else{
			holder.messageText.setOnLongClickListener(new TextContextMenuLongClickListener(this,position,ttype));
		}
		
		// Only outgoing messages show send status. SUCCESS, FAIL and INPROGRESS just set the
		// progress and error widgets, and any other status starts the send.
		if (ttype.direct == EMMessage.Direct.SEND) {
			switch (ttype.status) {
			case SUCCESS: // 发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.errorIcon.setVisibility(View.GONE);
				break;
			default:
				// 发送消息
				sendMsgInBackground(ttype, holder);
			}
		}
		
	}

	/**
	 * Shows the spinner, then hands the message to the chat manager. RefreshAfterSendCallback
	 * receives this adapter, not the holder.
	 */
	public void sendMsgInBackground(final EMMessage message, final ViewHolder holder) {
		holder.errorIcon.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.VISIBLE);
		
		final long start = System.currentTimeMillis();
		EMChatManager.getInstance().sendMessage(message, new RefreshAfterSendCallback(this));
	}
	
	private void bindImageMessage(final EMMessage ttype, ViewHolder holder, final int position,View convertView){
		// The progress bar is tagged with the row position it was last bound for.
		holder.progressBar.setTag(position);
		if (!ttype.getStringAttribute("pn", "").equals("")) {
			holder.locationText.setText(ttype.getStringAttribute("pn", ""));
		}
		holder.image.setOnLongClickListener(new ImageMessageContextMenuLongClickListener(this,position,ttype));
		
		// A received image still downloading gets a placeholder and a download callback. Otherwise
		// a thumbnail is loaded, but only when the body already has a local URL.
		if (ttype.direct == EMMessage.Direct.RECEIVE) {
			if (ttype.status == EMMessage.Status.INPROGRESS) {
				holder.image.setImageResource(R.drawable.default_rect_image);
				showImageDownloadProgress(ttype, holder);
			} else {
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.GONE);
				holder.image.setImageResource(R.drawable.default_image);
				
				ImageMessageBody imgBody = (ImageMessageBody) ttype.getBody();
				if (imgBody.getLocalUrl() != null) {
					// Both the full-size and thumbnail cache paths are derived by ImageUtils from
					// the body's remote and thumbnail URLs.
					String filePath = ImageUtils.getImagePath(imgBody.getRemoteUrl());
					boolean result=	loadImage(ImageUtils.getThumbnailImagePath(imgBody.getThumbnailUrl()), holder.image, filePath, imgBody.getRemoteUrl(), ttype);
				}
			}
		} else {
			// For sent images the thumbnail path is derived from the local file path. remoteDir is
			// null when that file exists and IMAGE_DIR when it does not.
			String filePath = ((ImageMessageBody) ttype.getBody()).getLocalUrl();
			if(filePath!=null&&new File(filePath).exists()){
				boolean result=	loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.image, filePath, null, ttype);
			}else{
				boolean result=	loadImage(ImageUtils.getThumbnailImagePath(filePath), holder.image, filePath, IMAGE_DIR, ttype);
			}
			
			switch (ttype.status) {
			case SUCCESS:
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.GONE);
				break;
			case FAIL:
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				holder.errorIcon.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
				// Polling starts at once and repeats every 500 ms. The Timer itself is passed to
				// the task, and the map entry stops rebinds from starting a second Timer for the
				// same message.
				if(!progressTimers.containsKey(ttype.getMsgId())){
					Timer timer=new Timer();
					progressTimers.put(ttype.getMsgId(), timer);
					timer.schedule(new ImageStatusCheckTask(this, holder,ttype,timer),0,500);
				}
				break;
			default:
				// Any status other than the three above goes to retrySend.
				retrySend(ttype, holder);
			}
		}
	}

	
	/**
	 * The cast to FileMessageBody covers both image and video bodies, because this is called for
	 * both. The progress bar is null-checked before it is shown.
	 */
	private void showImageDownloadProgress(EMMessage ttype,ViewHolder curHolder){
		System.err.println("!!! show download image progress");
		FileMessageBody fileMessageBody = (FileMessageBody) ttype.getBody();
		if (curHolder.progressBar != null) {
			curHolder.progressBar.setVisibility(View.VISIBLE);
		}
		// The download callback is set on the message body, not on the view, so it stays attached
		// to the message across row recycling.
		fileMessageBody.setDownloadCallback(new IMChatSendCallback(this,ttype, curHolder));
	}
	
	/**
	 * On a cache hit the thumbnail is shown at once and made clickable to open the full-size
	 * image. On a miss LoadImageTask loads it in the background with the same arguments.
	 */
	private  boolean  loadImage(String thumbernailPath, ImageView iv, String localFullSizePath, String remoteDir, EMMessage ttype) {
		
		Bitmap bitmap = ImageCacheUtils.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new IMChatMessageClickListener(this,localFullSizePath, ttype,remoteDir));
		} else {
			new LoadImageTask().execute(thumbernailPath, localFullSizePath, remoteDir, ttype.getChatType(), iv,activity, ttype,pendingImageUrls);
		}
		// Both paths return true, and every caller ignores the result.
		return true;
	}
	
	/**
	 * Any exception from getTo or sendMessage is printed and not rethrown.
	 */
	private void retrySend(final EMMessage msg, final ViewHolder holder) {
		try {
			msg.getTo();
			holder.errorIcon.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
			
			final long start = System.currentTimeMillis();
			// Unlike sendMsgInBackground, the callback here is given the holder, so it can update
			// this row's widgets directly.
			EMChatManager.getInstance().sendMessage(msg, new IMChatSendStatusCallback(this,holder));
		} catch (final Exception e1) {
			e1.printStackTrace();
		}

	}
	
	private void bindVoiceMessage(final EMMessage ttype, ViewHolder holder, final int pos,View convertView) {
		VoiceMessageBody voiceBody = (VoiceMessageBody) ttype.getBody();
		// The label is the length followed by a double-quote mark, for example 12".
		holder.voiceLengthText.setText(voiceBody.getLength() + "\"");
		// 根据长度设置显示长度
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		
		float maxWidth = activity.getResources().getDimension(R.dimen.chat_max_voice_length);
		// The width scales linearly with length, so 59 seconds maps to exactly
		// chat_max_voice_length. For example, with a 200 px maximum, a 30-second clip gives
		// (int)(30*200/59) = 101 px.
		lp.width = (int) (voiceBody.getLength() * maxWidth / 59f);
		// A short or zero-length clip is raised to chat_min_voice_length so the bubble stays
		// tappable.
		if (lp.width < activity.getResources().getDimension(R.dimen.chat_min_voice_length)) {
			lp.width = (int) activity.getResources().getDimension(R.dimen.chat_min_voice_length);
		}
		holder.voiceLayout.setLayoutParams(lp);
		holder.voiceLayout.setOnClickListener(new VoicePlayClickListener(ttype, holder.voiceIcon, holder.voiceReadStatus,this, activity,chatUserId));
		holder.voiceLayout.setOnLongClickListener(new IMChatLongClickListener(this,pos, ttype));
		// When this message is the one currently playing, the animated icon is set and restarted.
		// That keeps a rebound or recycled row showing playback state instead of the static icon.
		if(((IMChatActivity)activity).playMsgId != null
				&& ((IMChatActivity)activity).playMsgId.equals(ttype.getMsgId())&& VoicePlayClickListener.isPlaying) {
			if (ttype.direct == EMMessage.Direct.RECEIVE) {
				holder.voiceIcon.setImageResource(R.anim.voice_from_icon);
			}else{
				holder.voiceIcon.setImageResource(R.anim.voice_to_icon);
			}
			// The cast requires the R.anim icon resources to inflate as an AnimationDrawable.
			AnimationDrawable voiceAnimation = (AnimationDrawable) holder.voiceIcon.getDrawable();
			voiceAnimation.start();
		}else{
			if (ttype.direct == EMMessage.Direct.RECEIVE) {
				holder.voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
			}else{
				holder.voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
			}
		}
		
		
		if (ttype.direct == EMMessage.Direct.RECEIVE) {
			// INVISIBLE hides the unread marker but keeps its space, so the row layout does not
			// shift once the clip is heard.
			if (ttype.isListened()) {
				// 隐藏语音未播放状态
				holder.voiceReadStatus.setVisibility(View.INVISIBLE);
			}
			else {
				holder.voiceReadStatus.setVisibility(View.VISIBLE);
			}
			System.err.println("it is receive msg");
			// A received voice file still downloading shows progress and attaches
			// MessageSendCallback to the body.
			if (ttype.status == EMMessage.Status.INPROGRESS) {
				holder.progressBar.setVisibility(View.VISIBLE);
				System.err.println("!!!! back receive");
				((FileMessageBody) ttype.getBody()).setDownloadCallback(new MessageSendCallback(this,holder));
			} else {
				holder.progressBar.setVisibility(View.GONE);
			}

		} else {
			// Sent voice messages follow the same status handling as text, including starting the
			// send for any other status.
			switch (ttype.status) {
			case SUCCESS: //发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.GONE);
				break;
			case FAIL:  //发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: //发送中
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.errorIcon.setVisibility(View.GONE);
				break;
			default:
				sendMsgInBackground(ttype, holder);
			}
		}
	}
	
	
	private void bindVideoMessage(final EMMessage ttype, ViewHolder holder, final int pos,View convertView){
		VideoMessageBody videoBody = (VideoMessageBody) ttype.getBody();
		String thumbernailPath = videoBody.getLocalThumb();
		// ConsumeLongClickListener is attached to the thumbnail on every bind, before any
		// thumbnail load.
		holder.videoThumb.setOnLongClickListener(new ConsumeLongClickListener(this));
		// The thumbnail URL is passed as the remote directory argument of loadVideoThumb.
		if (thumbernailPath != null) {
			String thumbUrl = videoBody.getThumbnailUrl();
			loadVideoThumb(thumbernailPath, holder.videoThumb, thumbUrl, ttype);
		}
		
		// A zero length leaves the length text as the row last had it.
		if (videoBody.getLength() > 0) {
			String length = DateUtils.toTimeBySecond(videoBody.getLength());
			holder.videoLengthText.setText(length);
		}
		
		
		 holder.statusButton.setImageResource(R.drawable.video_download_btn_nor);
		
		
		// Received videos show the size reported by the message body, and sent videos show the
		// size of the local file on disk.
		if (ttype.direct == EMMessage.Direct.RECEIVE) {
			if (videoBody.getVideoFileLength() > 0) {
				String size = TextFormater.getDataSize(videoBody.getVideoFileLength());
				holder.videoSizeText.setText(size);
			}
		}else{
			if (videoBody.getLocalUrl() != null && new File(videoBody.getLocalUrl()).exists()) {
				String size = TextFormater.getDataSize(new File(videoBody.getLocalUrl()).length());
				holder.videoSizeText.setText(size);
			}
		}
		
		if (ttype.direct == EMMessage.Direct.RECEIVE) {
			if (ttype.status == EMMessage.Status.INPROGRESS) {
				holder.videoThumb.setImageResource(R.drawable.default_image);
				showImageDownloadProgress(ttype, holder);
			} else {
				// After the placeholder replaces the thumbnail, loadVideoThumb runs again, so a
				// cached bitmap ends up displayed over it.
				holder.videoThumb.setImageResource(R.drawable.default_image);
				//没做下载缩略图处理
				if (thumbernailPath != null) {
					loadVideoThumb(thumbernailPath, holder.videoThumb, videoBody.getThumbnailUrl(), ttype);
				}
			}

		} else {
			switch (ttype.status) {
			case SUCCESS: //发送成功
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.GONE);
				break;
			case FAIL: //发送失败
				holder.progressBar.setVisibility(View.GONE);
				holder.errorIcon.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: //发送中
				
				// Polling uses TextStatusCheckTask with the same shared progressTimers map as
				// images. This case does not change the progress bar itself.
				if(!progressTimers.containsKey(ttype.getMsgId())){
					Timer timer=new Timer();
					progressTimers.put(ttype.getMsgId(), timer);
					timer.schedule(new TextStatusCheckTask(this,holder,ttype,timer), 0, 500);
				}
				break;
			default:
				// As with images, any other send status goes to retrySend.
				retrySend(ttype, holder);
			}
		}
	}
	
	/**
	 * A cache hit shows the thumbnail and makes it open the video on click. A miss starts
	 * LoadVideoImageTask, which is also given this adapter.
	 */
	private void loadVideoThumb(String thumbernailPath,ImageView iv,String remoteDir,EMMessage ttype){
		Bitmap bitmap = ImageCacheUtils.getInstance().get(thumbernailPath);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
			iv.setClickable(true);
			iv.setOnClickListener(new VideoMessageClickListener(this,ttype));
		} else {
			
			new LoadVideoImageTask().execute(thumbernailPath, remoteDir, iv, activity, ttype,this);
			
		}
	}

	public class ViewHolder {

		@ViewInject(R.id.rl_voice_call)
		RelativeLayout voiceCallLayout;
		@ViewInject(R.id.iv_voice_call_icon)
		ImageView voiceCallIcon;
		@ViewInject(R.id.tv_voice_chatcontent)
		TextView voiceCallText;
		@ViewInject(R.id.rl_video_call)
		RelativeLayout videoCallLayout;
		@ViewInject(R.id.iv_video_call_icon)
		ImageView videoCallIcon;
		@ViewInject(R.id.tv_video_chatcontent)
		TextView videoCallText;
		@ViewInject(R.id.row_send_prompt_error)
		public ImageView errorIcon;
		@ViewInject(R.id.row_send_voice_prompt)
		LinearLayout voicePromptLayout;
		@ViewInject(R.id.row_send_voice_read_status)
		ImageView voiceReadStatus;
		@ViewInject(R.id.row_send_void_time_length)
		TextView voiceLengthText;
		@ViewInject(R.id.row_send_progress)
		public ProgressBar progressBar;
		@ViewInject(R.id.linear_time_stamp)
		LinearLayout timeStampLayout;
		@ViewInject(R.id.txt_time_stamp)
		TextView timeStampText;
		@ViewInject(R.id.row_send_head)
		ImageView avatar;
		@ViewInject(R.id.row_send_nick)
		TextView nickName;
		@ViewInject(R.id.relative_row_send)
		RelativeLayout rowLayout;
		@ViewInject(R.id.row_send_content)
		LinearLayout contentLayout;
		@ViewInject(R.id.row_send_msg)
		TextView messageText;
		@ViewInject(R.id.row_send_img)
		ImageView image;
		@ViewInject(R.id.row_send_img_bg)
		ImageView imageBackground;
		@ViewInject(R.id.txt_row_send_location_text)
		TextView locationText;
		@ViewInject(R.id.row_frame_send_img)
		FrameLayout imageFrame;
		@ViewInject(R.id.row_rl_vocie)
		RelativeLayout voiceLayout;
		@ViewInject(R.id.row_iv_voice)
		ImageView voiceIcon;
		@ViewInject(R.id.row_frame_send_video)
		FrameLayout videoFrame;
		@ViewInject(R.id.row_frame_send_video_img)
		ImageView videoThumb;
		@ViewInject(R.id.row_frame_send_video_img_bg)
		ImageView videoThumbBackground;
		@ViewInject(R.id.row_frame_send_video_data)
		LinearLayout videoDataLayout;
		@ViewInject(R.id.row_text_video_size)
		TextView videoSizeText;
		@ViewInject(R.id.row_text_video_length)
		TextView videoLengthText;
		@ViewInject(R.id.row_container_status)
		LinearLayout statusContainer;
		@ViewInject(R.id.row_container_status_btn)
		ImageView statusButton;
	}

	/**
	 * Queues a refresh followed by a select-last. Both go on the same handler, so the selection is
	 * handled after the refresh.
	 */
	public void refreshSelectLast() {
		handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
		handler.sendMessage(handler.obtainMessage(MSG_SELECT_LAST));
	}
	
	public void selectLast(){
		handler.sendMessage(handler.obtainMessage(MSG_SELECT_LAST));
	}
	
	/**
	 * Skips posting when a refresh is already queued, so a burst of calls yields one refresh.
	 */
	public void onRefresh() {
		if (!handler.hasMessages(MSG_REFRESH)) {
			Message msg = handler.obtainMessage(MSG_REFRESH);
			handler.sendMessage(msg);
		}
	}

	/**
	 * The target position travels in arg1 of the MSG_SEEK_TO message, which is queued after the
	 * refresh.
	 */
	public void refreshSeekTo(int position) {
		handler.sendMessage(handler.obtainMessage(MSG_REFRESH));
		Message msg = handler.obtainMessage(MSG_SEEK_TO);
		msg.arg1 = position;
		handler.sendMessage(msg);
	}

	/**
	 * As with onRefresh, a load-more already waiting in the queue suppresses this one.
	 */
	public void onLoadMore() {
		if (!handler.hasMessages(MSG_LOAD_MORE)) {
			Message msg = handler.obtainMessage(MSG_LOAD_MORE);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Avatars are looked up through getBitmapByKey before any network load. A miss hands the image
	 * view, the URL and an IconBitmapLoadCallBack built with the same key to ImageLoaderHelper.
	 */
	private void bindAvatar(EMMessage mess,ViewHolder sendHolder){
		if (mess.direct == EMMessage.Direct.SEND) {
			// For sent rows the key is the current user's USERGUID stored in SPUtils, and the
			// image URL is the stored PERSIONINFO_ICONPATH.
			if ( getBitmapByKey(SPUtils.getString(activity, SPUtils.USERGUID, "")) == null) {
				ImageLoaderHelper.GetInstance().display(sendHolder.avatar, SPUtils.getString(activity, SPUtils.PERSIONINFO_ICONPATH, ""), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),new IconBitmapLoadCallBack(SPUtils.getString(activity, SPUtils.USERGUID, "")));
			}else{
				sendHolder.avatar.setImageBitmap(getBitmapByKey(SPUtils.getString(activity, SPUtils.USERGUID, "")));
			}
		} else {
			// chat modes 1 and 2 show the sender's avatar (2 also the nickname), 3 shows the server avatar
			switch (chatMode) {
			case 1:
			case 2:
				
				// For modes 1 and 2 the key is the sender's ID, and the URL comes from the
				// message's "fu" attribute.
				if (getBitmapByKey(mess.getFrom()) == null) {
					ImageLoaderHelper.GetInstance().display(sendHolder.avatar, mess.getStringAttribute("fu", ""), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),new IconBitmapLoadCallBack(mess.getFrom()));
				}else{
					sendHolder.avatar.setImageBitmap(getBitmapByKey(mess.getFrom()));
				}
				
				
				// The nickname comes from the "nn" attribute and defaults to an empty string. Mode
				// 1 keeps it hidden from the reset in getView.
				if (chatMode == 2) {
					String em = mess.getStringAttribute("nn","");
					sendHolder.nickName.setText(em); 
					sendHolder.nickName.setVisibility(View.VISIBLE);
				}	
				
				break;
			// Any chatMode other than 1, 2 or 3 leaves the received avatar and nickname as getView
			// left them.
			case 3:
				sendHolder.avatar.setImageResource(R.drawable.server_avator);
				sendHolder.nickName.setVisibility(View.GONE);
				break;
			}
		}
	}
	
}
