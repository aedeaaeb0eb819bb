/*
 * Lets the user edit one profile value (a nickname, an age or a signature), chosen by an integer
 * passed in the launching intent, and hands the edited text back to the caller as the activity
 * result. onCreate reads the type and the starting value, setActivityView shows and wires the
 * matching input and fills the title text, and then initView builds the top bar from that title
 * and schedules the soft keyboard. Text watchers keep resultData in step with every edit and trim
 * nicknames or signatures that grow too long. The finish button validates nicknames and returns
 * resultData, while the back button closes without setting a result.
 */
package com.welmenix.triphare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ScreenOutput;
import com.welmenix.util.StringCode;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_mine_infor_editor)
public class MineInforEditorActivity extends BaseActivity implements View.OnClickListener{
	public Handler handler = null;

	private TextView topCenterText;
	private Button topLeftButton;
	private Button topRightButton;
	
	/**
	 * Selects the editor: 1 is the nickname, 3 the age and 5 the signature. Any other value,
	 * including the 0 left when extras are missing, shows no input section.
	 */
	public int resultType = 0;
	/**
	 * Filled by setActivityView and copied into the top bar by initView.
	 */
	public String titleType = "";
	/**
	 * The value being edited. Watchers and sex clicks overwrite it, and setBackData returns it.
	 */
	public String resultData = "";

	@ViewInject(R.id.mine_infor_editor_topbar)
	private LinearLayout mineInforEditorTopbar;
	@ViewInject(R.id.mine_infor_editor_user_name_layout)
	private LinearLayout mineInforEditorUserNameLayout;
	@ViewInject(R.id.mine_infor_editor_user_name)
	private EditText mineInforEditorUserName;
	@ViewInject(R.id.mine_infor_editor_user_delete)
	private ImageView mineInforEditorUserNameDelete;
	@ViewInject(R.id.mine_infor_editor_user_signature_layout)
	private LinearLayout mineInforEditorUserSignatureLayout;
	@ViewInject(R.id.mine_infor_editor_user_signature)
	private EditText mineInforEditorUserSignature;
	@ViewInject(R.id.mine_infor_editor_user_sex_layout)
	private LinearLayout mineInforEditorUserSexLayout;
	@ViewInject(R.id.mine_infor_editor_user_sex_man)
	private LinearLayout mineInforEditorUserSexManLayout;
	@ViewInject(R.id.mine_infor_editor_user_sex_man_select)
	private ImageView mineInforEditorUserSexManSelect;
	@ViewInject(R.id.mine_infor_editor_user_sex_woman)
	private LinearLayout mineInforEditorUserSexWomanLayout;
	@ViewInject(R.id.mine_infor_editor_user_sex_woman_select)
	private ImageView mineInforEditorUserSexWomanSelect;
	
	// 昵称最大长度限制
	public static final int MAXNAMELENGTH = 16;
	// 个性签名最大长度限制
	public static final int MAXSIGNATURELENGTH = 3 * 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields from the @ContentView layout, so every later view access
		// depends on this running first.
		ViewUtils.inject(this);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		handler = new Handler();
		Bundle extras = new Bundle();
		extras = getIntent().getExtras();
		// If the intent carries no extras, getExtras returns null and the exception is swallowed,
		// so resultType stays 0 and resultData stays empty.
		try {
			resultType = extras.getInt("mine_infor_type");
			resultData = extras.getString("mine_infor_data");
		} catch (Exception e) {
		}
		// This must run before initView, because it fills titleType, which initView reads.
		setActivityView();

		initView();
	}

	/**
	 * 初始化标题栏和输入框
	 */
	public void initView() {
		topLeftButton = (Button) mineInforEditorTopbar.findViewById(R.id.top_left_button);
		topRightButton = (Button) mineInforEditorTopbar.findViewById(R.id.top_right_button);
		topCenterText = (TextView) mineInforEditorTopbar.findViewById(R.id.top_center_text);
		topCenterText.setText(titleType);
		topRightButton.setBackgroundDrawable(null);
		topRightButton.setText("完成");
		topRightButton.setPadding((int) (12.0f * DeviceInfor.densityScreen), 0, 0, 0);
		topRightButton.setTextColor(MineInforEditorActivity.this.getResources().getColorStateList(
				R.drawable.main_button_text_color_style));
		topLeftButton.setOnClickListener(this);
		topRightButton.setOnClickListener(this);
		mineInforEditorUserSignature.setFocusable(true);
		mineInforEditorUserSignature.setFocusableInTouchMode(true);
		mineInforEditorUserSignature.requestFocus();
		mineInforEditorUserSignature.setSelection(mineInforEditorUserSignature.getText().length()); // 将光标移至文字末尾
		// Posting a delayed message makes showSoftInput run on the main thread 500 ms later, after
		// onCreate has returned, instead of during setup.
		Handler handler = new Handler() {
            @Override  
            public void handleMessage(Message msg) {  
                super.handleMessage(msg);  
                InputMethodManager inputManager =  
                    (InputMethodManager)mineInforEditorUserSignature.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
                inputManager.showSoftInput(mineInforEditorUserSignature, 0);
            }  
        };
        // 延迟弹出软键盘
        handler.sendEmptyMessageDelayed(0, 500);
	}
	public void setActivityView(){
		switch (resultType) {
		case 1:
			mineInforEditorUserNameLayout.setVisibility(View.VISIBLE);
			mineInforEditorUserNameDelete.setOnClickListener(this);
			// The text is set before the watcher is attached, so the starting nickname is neither
			// counted nor trimmed.
			mineInforEditorUserName.setText(resultData);
			mineInforEditorUserName.setSelection(resultData.length());
			mineInforEditorUserName.addTextChangedListener(new TextWatcher() {
			     

				int cou = 0;
				int selectionEnd = 0;
				int normalLength = 0;

				@Override
				public void onTextChanged(CharSequence text, int start, int before, int count) {
					// Each edit copies the text into resultData and forces the caret to the end,
					// so selectionEnd in afterTextChanged equals the text length.
					resultData = text.toString();
					mineInforEditorUserName.setSelection(mineInforEditorUserName.getText().length());
					cou = StringCode.getLen(resultData.toString());
				}
				@Override
				public void beforeTextChanged(CharSequence text, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// When the measured length exceeds 16, everything from the index
					// getNormalLength returns for that limit up to the caret is deleted. The
					// deletion fires this watcher again, which recounts cou. For example, a count
					// of 18 is over 16, so the tail past the allowed prefix is removed.
					if (cou > MAXNAMELENGTH) {
						selectionEnd = mineInforEditorUserName.getSelectionEnd();
						normalLength = StringCode.getNormalLength(MAXNAMELENGTH, mineInforEditorUserName.getText()
								.toString());
						s.delete(normalLength, selectionEnd);
					}

				}
			});
			titleType = "修改昵称";
			break;
		case 3:
			mineInforEditorUserNameLayout.setVisibility(View.VISIBLE);
			mineInforEditorUserNameDelete.setOnClickListener(this);
			// changeListener is attached before setText, so the starting age already sets the
			// delete icon's visibility.
			mineInforEditorUserName.addTextChangedListener(changeListener);
			mineInforEditorUserName.setText(resultData);
			// Limits input to digits, at most 3 characters per the length filter.
			mineInforEditorUserName.setInputType(InputType.TYPE_CLASS_NUMBER);
			//设置EditText的显示方式为数字
			mineInforEditorUserName.setFilters(new InputFilter[] {
		            new InputFilter.LengthFilter(3) });
			//设置EditText的最大长度为3
			mineInforEditorUserName.setSelection(resultData.length());
			titleType = "修改年龄";
			break;
		case 5:
			mineInforEditorUserSignatureLayout.setVisibility(View.VISIBLE);
			mineInforEditorUserSignatureLayout.setOnClickListener(this);
			mineInforEditorUserSignature.addTextChangedListener(changeListener);
			mineInforEditorUserSignature.setText(resultData);
			// This trimming watcher is added after setText, so an over-long starting signature is
			// kept until it is edited. Both attached watchers write resultData on every change.
			mineInforEditorUserSignature.addTextChangedListener(new TextWatcher() {
				int cou = 0;
				int selectionEnd = 0;
				int normalLength = 0;

				@Override
				public void onTextChanged(CharSequence text, int start, int before, int count) {
					resultData = text.toString();
					mineInforEditorUserSignature.setSelection(mineInforEditorUserSignature.getText().length());
					cou = StringCode.getLen(resultData.toString());
				}
				@Override
				public void beforeTextChanged(CharSequence text, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Same trimming rule as the nickname, but with the limit 3 * 20 = 60 as
					// measured by StringCode.getLen.
					if (cou > MAXSIGNATURELENGTH) {
						selectionEnd = mineInforEditorUserSignature.getSelectionEnd();
						normalLength = StringCode.getNormalLength(MAXSIGNATURELENGTH, mineInforEditorUserSignature
								.getText().toString());
						s.delete(normalLength, selectionEnd);
					}
				}
			});
			titleType = "个性签名";
			break;
		default:
			break;
		}
		
	}
	public void setBackData() {
		Intent intent = new Intent();
		Bundle bd = new Bundle();
		// Returns resultData under the same key the caller used to pass it in, paired with
		// RESULT_OK.
		bd.putString("mine_infor_data", resultData);
		intent.putExtras(bd);
		// 设置返回参数
		setResult(RESULT_OK, intent);
	}
	/**
	 * Shared by the age and signature inputs. It tracks resultData and, only for type 3, hides the
	 * delete icon when the field is empty and shows it otherwise.
	 */
	public TextWatcher changeListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		    resultData = s.toString();
		    StringCode.getLen(resultData);
		    ScreenOutput.logI(resultData +"   "+resultData.length());
		    switch (resultType) {
            case 3:
                if(resultData.length() < 1){
                    mineInforEditorUserNameDelete.setVisibility(View.INVISIBLE);
                }else {
                    mineInforEditorUserNameDelete.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
            }
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	
	@Override
	public void onClick(View v) {
		Map<String, String> param = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.top_left_button:
			// Closes without calling setBackData, so the caller receives the default canceled
			// result and no edited value.
			finish();
			break;
		case R.id.top_right_button:
		    // Only nicknames are validated here, and other types return resultData as it is, even
		    // when empty.
		    switch (resultType) {
            case 1:
                if (resultData.length() < 1) {
                    ScreenOutput.makeShort(MineInforEditorActivity.this, "请填写昵称");
                    return;
                }
                // Accepts 1 to 20 characters, each an ASCII letter, a digit or a CJK character in
                // U+4E00 to U+9FA5. For example, "Tom_1" fails on the underscore and "小明2" passes.
                if(!resultData.matches("^[A-Za-z0-9\u4E00-\u9FA5]{1,20}$")){
                    ScreenOutput.makeShort(MineInforEditorActivity.this, "昵称只能由汉字、字母和数字组成");
                    return;
                }
                break;
            default:
                break;
            }
			setBackData();
			finish();
			break;
		case R.id.mine_infor_editor_user_sex_woman:
			// Moves the check mark and sets resultData to a fixed value, which reaches the caller
			// only if the finish button is pressed afterwards.
			mineInforEditorUserSexManSelect.setVisibility(View.INVISIBLE);
			mineInforEditorUserSexWomanSelect.setVisibility(View.VISIBLE);
			resultData = "女";
			param.clear();
			param.put("女", "女");
			MobclickAgent.onEvent(MineInforEditorActivity.this, "O_3");
			break;
		case R.id.mine_infor_editor_user_sex_man:
			mineInforEditorUserSexManSelect.setVisibility(View.VISIBLE);
			mineInforEditorUserSexWomanSelect.setVisibility(View.INVISIBLE);
			resultData = "男";
			param.clear();
			param.put("男", "男");
			MobclickAgent.onEvent(MineInforEditorActivity.this, "O_3");
			break;
		case R.id.mine_infor_editor_user_delete:
			// Clearing the field also fires its watchers, which set resultData to the empty text
			// again.
			resultData = "";
			mineInforEditorUserName.setText("");
			mineInforEditorUserNameDelete.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}
	@Override
    public void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same name, so each visible span
        // of this screen is reported once.
        MobclickAgent.onPageStart("MineInforEditorActivity");
        MobclickAgent.onResume(this);
    }	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MineInforEditorActivity");
        MobclickAgent.onPause(this);
	}
}
