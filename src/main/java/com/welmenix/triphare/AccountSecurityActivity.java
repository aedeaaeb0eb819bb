/*
 * Shows the signed-in user's nickname and account, read from SPUtils preferences, and opens an
 * editable confirm dialog for changing the password. xUtils annotations inject the views and
 * initView wires them. onClick handles the change-password row and the back button, logging a
 * Umeng event for each before acting. The public builder fields, pswd and the change-password HTTP
 * callback sit on the activity that the helper listener and callback classes are constructed with.
 * Page start and end are reported to Umeng from onResume and onPause.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.dialog.EditorYesOrNoDialog;
import com.welmenix.dialog.YesOrNoDialog;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.CancelDialogListener;
import unnamed.ChangePasswordCallBack;
import unnamed.ChangePasswordConfirmListener;
import unnamed.PasswordWatcher;

@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * editorAbuilder is created on the first change-password click and reused on every later one.
	 */
	public YesOrNoDialog.Builder abuilder = null;
	public EditorYesOrNoDialog.Builder editorAbuilder = null;
	public String pswd = "";

	/**
	 * Built once per activity instance and exposed publicly as the change-password HTTP callback.
	 */
	public HttpRequestCallBack HttpCallBack_ChangePassword = new ChangePasswordCallBack(this);

	@ViewInject(R.id.account_security_topbar)
	private LinearLayout topBar;
	// top-bar views
	private ImageView leftButton;
	/**
	 * These top-bar views are looked up inside topBar in initView rather than injected.
	 */
	private ImageView rightButton;
	private TextView centerText;
	
	@ViewInject(R.id.account_security_name)
	private TextView nameView;
	@ViewInject(R.id.account_security_account)
	private TextView accountView;
	
	@ViewInject(R.id.account_security_change_pswd_layout)
	private LinearLayout changePswdLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initView dereferences the @ViewInject fields, so it has to run after super.onCreate.
		initView();
	}

	public void initView() {
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		// INVISIBLE rather than GONE, so the right text still takes up its place in the bar.
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		this.leftButton = (ImageView) topBar.findViewById(R.id.left_button);
		this.rightButton = (ImageView) topBar.findViewById(R.id.right_button);
		this.centerText = (TextView) topBar.findViewById(R.id.center_text);

		this.centerText.setText("帐号与安全");

		this.leftButton.setOnClickListener(this);
		changePswdLayout.setOnClickListener(this);
		
		//set the name and account
		nameView.setText(SPUtils.getString(this, SPUtils.PERSIONINFO_NICKNAME, ""));
		// Both fall back to an empty string when nothing is stored.
		accountView.setText(SPUtils.getString(this, SPUtils.USERNAME, ""));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// pswd is cleared first, so each opening of the dialog starts from an empty password
		// whatever an earlier attempt left.
		case R.id.account_security_change_pswd_layout:{
			// change the pswd
			pswd = "";
			MobclickAgent.onEvent(AccountSecurityActivity.this,"AL_1");
			// The builder is made once, but its title, message, buttons and text watcher are set
			// again, and a new dialog is created, on every click.
			if (editorAbuilder == null) {
				editorAbuilder = new EditorYesOrNoDialog.Builder(
						AccountSecurityActivity.this);
			}
			editorAbuilder.setTitle("验证原始密码");
			editorAbuilder.setMessage("为保障数据安全，请输入原密码");
			editorAbuilder.setPositiveButton(
					"确定",
					new ChangePasswordConfirmListener(
							this));
			editorAbuilder.setNegativeButton("取消",
					new CancelDialogListener(this));
			editorAbuilder.setEditText(new PasswordWatcher(this));
			editorAbuilder.create().show();
		}
			break;

		case R.id.left_button: {
			MobclickAgent.onEvent(this,"AL_2");
			finish();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent arg0) {
		super.onResultDataCodeEvent(arg0);
	}
}
