/*
 * Shows a long-press menu for one chat message and returns the chosen action to the caller as an
 * activity result. The caller passes the message type as an EMMessage.Type ordinal, the sender's
 * nickname and the message's list position. The type decides which of the copy and forward rows
 * stay visible. Each row click returns the position with a result code from IMChatActivity; a
 * touch anywhere else closes the menu without setting a result.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.context_menu)
public class ContextMenuActivity extends BaseActivity implements View.OnClickListener {
	
	@ViewInject(R.id.txt_nick_name)
	private TextView nickNameText;
	
	@ViewInject(R.id.txt_copy)
	private TextView copyText;
	
	@ViewInject(R.id.txt_forward)
	private TextView forwardText;
	
	@ViewInject(R.id.txt_delete)
	private TextView deleteText;
	
	@ViewInject(R.id.linear_delete)
	private LinearLayout deleteLayout;
	
	@ViewInject(R.id.linear_forward)
	private LinearLayout forwardLayout;
	
	@ViewInject(R.id.linear_copy)
	private LinearLayout copyLayout;

	/**
	 * Message position from the caller, or -1 when the extra is missing; it is handed back
	 * unchanged in every result.
	 */
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int msgType = getIntent().getIntExtra("type", -1);
		String nn =  this.getIntent().getStringExtra("nn");
		if (!StringUtils.empty(nn)) {
			nickNameText.setText(nn); 
		} else {
			nickNameText.setText("");
		}
		// Text messages, unknown types and the -1 default keep the layout's visibility. Location
		// and image messages hide copy but keep forward. Voice hides both, leaving only delete.
		if (msgType == EMMessage.Type.TXT.ordinal()) {	
		} else if (msgType == EMMessage.Type.LOCATION.ordinal()) {
			
			copyLayout.setVisibility(View.GONE);
			forwardLayout.setVisibility(View.VISIBLE);
			
		} else if (msgType == EMMessage.Type.IMAGE.ordinal()) {
			copyLayout.setVisibility(View.GONE);
			forwardLayout.setVisibility(View.VISIBLE);
		} else if (msgType == EMMessage.Type.VOICE.ordinal()) {
			copyLayout.setVisibility(View.GONE);
			forwardLayout.setVisibility(View.GONE);
		}
		
		position = getIntent().getIntExtra("position", -1);
		
		deleteLayout.setOnClickListener(this);
		forwardLayout.setOnClickListener(this);
		copyLayout.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_copy:
			// The result code tells the caller which action was chosen, and the position tells it
			// which message to act on.
			setResult(IMChatActivity.RESULT_CODE_COPY, new Intent().putExtra("position", position));
			finish();
			break;
		case R.id.linear_forward:
			setResult(IMChatActivity.RESULT_CODE_TRANSPAND, new Intent().putExtra("position", position));
			finish();
			break;
		case R.id.linear_delete:
			setResult(IMChatActivity.RESULT_CODE_DELETE, new Intent().putExtra("position", position));
			finish();
			break;
		}
	}
	
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event) {
		super.onResultDataCodeEvent(event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
