/*
 * Collects feedback text, an optional email and a phone number, checks them, and sends them
 * through SendFeedback1044Engine, with a MineFeedbackSubmitCallback built from this activity
 * passed in for the reply. Each of the three input fields gets its own focus listener built with
 * this activity. The top bar's right text acts as the submit button.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.SendFeedback1044Engine;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.MineFeedbackFirstFocusListener;
import unnamed.MineFeedbackSecondFocusListener;
import unnamed.MineFeedbackSubmitCallback;
import unnamed.MineFeedbackThirdFocusListener;

@ContentView(R.layout.activity_mine_settings_about_feedback)
public class MineSettingsAboutFeedbackActivity extends BaseActivity implements View.OnClickListener{
	
	@ViewInject(R.id.mine_settings_about_feedback_topbar)
	private LinearLayout topbar;
	
	private ImageView leftButton;
	private TextView rightText;
	private TextView centerText;
	
	@ViewInject(R.id.mine_settings_about_feedback_info_text)
	private EditText infoText;
	
	@ViewInject(R.id.mine_settings_about_feedback_email_text)
	private EditText emailText;
	@ViewInject(R.id.mine_settings_about_feedback_phone_text)
	private EditText phoneText;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TriphareApplication)getApplicationContext()).addActivity(this);
		initView();
	}
	
	public void initView(){
		
		leftButton = (ImageView) topbar.findViewById(R.id.left_button);
		rightText = (TextView) topbar.findViewById(R.id.right_text);
		centerText = (TextView) topbar.findViewById(R.id.center_text);
		
		centerText.setText("意见反馈");
		// Removes the right text's background so the submit label appears as plain text.
		rightText.setBackgroundDrawable(null);
		rightText.setText("提交");
		leftButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		infoText.setOnFocusChangeListener(new MineFeedbackFirstFocusListener(this));
		emailText.setOnFocusChangeListener(new MineFeedbackSecondFocusListener(this));
		phoneText.setOnFocusChangeListener(new MineFeedbackThirdFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		// Stays null unless every check passes.
		Map<String,Object>  map = null;
		switch(v.getId()){
			case R.id.left_button:
				// The analytics event is logged before the screen closes.
				MobclickAgent.onEvent(this, "AA_2");
				MineSettingsAboutFeedbackActivity.this.finish();
				break;
			case R.id.right_text:
				MobclickAgent.onEvent(this, "AA_1");
				String strInfo=infoText.getText().toString();
				// The content is checked without trimming, so text made only of spaces still
				// counts as non-empty and is sent.
				if(strInfo==null||strInfo.length()==0){
					ScreenOutput.makeShort(this,"反馈内容不能为空");
					break;
				}else{
					// The email is trimmed. An empty email skips the format check; a non-empty one
					// must fully match StringUtils.pattern, or a toast appears and nothing is
					// sent.
					String strEmail=emailText.getText().toString().trim();
					if(strEmail.length()>0){
						if(!StringUtils.pattern.matcher(strEmail).matches()){
							ScreenOutput.makeShort(this,"邮箱格式不合法");
							break;
						}
					}
					// The request keys ct, em and tp carry the content, the trimmed email and the
					// phone text; the phone is not trimmed.
					map = new HashMap<String,Object>();
					map.put("ct", strInfo);
					map.put("em", strEmail);
					map.put("tp", phoneText.getText().toString());
					// If the returned object reports any non-zero HTTP code, the no-internet toast
					// is shown.
					if(SendFeedback1044Engine.getResult(new MineFeedbackSubmitCallback(this), map,this).getHttpCode()!=0){
						ScreenOutput.makeShort(this,R.string.toast_no_internet);
					}
				}
				break;
		}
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
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent event){
		super.onResultDataCodeEvent(event);
	}
	

}
