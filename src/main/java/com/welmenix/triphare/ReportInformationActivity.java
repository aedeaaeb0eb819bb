/*
 * Lets the user report one target whose kind comes from the intent as a type code 0 to 5
 * (invitation, status, comment, user, activity or group). onCreate reads the target's type, name,
 * ids and text from the intent, and updateReportView fills the header from them. The six radio
 * buttons pick a reason. On the report button, buildReportParams checks the choice and any typed
 * text and returns a map, or null after a toast. Only a non-null map is sent through
 * GetReportData1015Engine with HttpCallBack_GetReportInformation.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welmenix.engine.GetReportData1015Engine;
import com.welmenix.http.HttpRequestCallBack;
import com.welmenix.otto.ResultDataCodeEvent;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import unnamed.ReportCallBack;
import unnamed.ReportHandler;

@ContentView(R.layout.activity_report_information)
public class ReportInformationActivity extends BaseActivity implements View.OnClickListener {

	private final int initialValue = 0x01;
	
	
	@ViewInject(R.id.topbar)
	private LinearLayout topBar;
	@ViewInject(R.id.txt_report_name)
	private TextView reportNameText;
	@ViewInject(R.id.txt_report_type)
	private TextView reportTypeText;
	@ViewInject(R.id.edit_information_report_value)
	private EditText reportValueEdit;
	@ViewInject(R.id.btn_report)
	private Button reportButton;
	
	@ViewInject(R.id.radio_1)
	private RadioButton radioButton1;
	@ViewInject(R.id.radio_2)
	private RadioButton radioButton2;
	@ViewInject(R.id.radio_3)
	private RadioButton radioButton3;
	@ViewInject(R.id.radio_4)
	private RadioButton radioButton4;
	@ViewInject(R.id.radio_5)
	private RadioButton radioButton5;
	@ViewInject(R.id.radio_6)
	private RadioButton radioButton6;
	
	@ViewInject(R.id.linear_report_content)
	private LinearLayout contentLayout;
	@ViewInject(R.id.txt_report_content)
	private TextView contentText;
	
	/**
	 * Type code 0 to 5 from the intent; it picks both the header layout in updateReportView and
	 * the op value sent. Any other value leaves the header label unset and sends no op.
	 */
	private int reportType = 0;
	private String reportName = "";
	private String reportId = "";
	private String reportTid = "";
	private String reportContent = "";
	
	/**
	 * Radios in order 1 to 6; a radio's position plus one becomes the ty value sent, so reordering
	 * this list changes which reason code each radio sends.
	 */
	private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	/**
	 * Built around this activity and passed to GetReportData1015Engine on every submit.
	 */
	public HttpRequestCallBack HttpCallBack_GetReportInformation = new ReportCallBack(
			this);
	public Handler mHandler = new Handler(new ReportHandler(this));
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((TriphareApplication) getApplicationContext()).addActivity(this);
		
		reportType = getIntent().getIntExtra("TYPE", 0);
		
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setVisibility(View.INVISIBLE);
		((TextView) topBar.findViewById(R.id.center_text)).setText("举报");
		
		
		reportButton.setOnClickListener(this);
		reportName = getIntent().getStringExtra("REPORT_NAME");
		reportId = getIntent().getStringExtra("REPORT_ID");
		reportTid = getIntent().getStringExtra("REPORT_TID");
		reportContent = getIntent().getStringExtra("REPORT_CONTENT");
		// The older screens hand the same values on under their own names, with the same type codes.
		if (getIntent().hasExtra("Ty")) {
			reportType = getIntent().getIntExtra("Ty", 0);
			reportName = getIntent().getStringExtra("ReportName");
			reportId = getIntent().getStringExtra("ReportId");
			reportTid = getIntent().getStringExtra("ReportTid");
			reportContent = getIntent().getStringExtra("ReportContent");
		}
		
		radioButton1.setOnClickListener(this);
		radioButton2.setOnClickListener(this);
		radioButton3.setOnClickListener(this);
		radioButton4.setOnClickListener(this);
		radioButton5.setOnClickListener(this);
		radioButton6.setOnClickListener(this);
		
		radioButtons.add(radioButton1);
		radioButtons.add(radioButton2);
		radioButtons.add(radioButton3);
		radioButtons.add(radioButton4);
		radioButtons.add(radioButton5);
		radioButtons.add(radioButton6);
		
		// Runs after the extras are final, so the header shows the older-name values when they
		// were present.
		updateReportView();
	}

	private void updateReportView() {
		switch (reportType) {
		case 0://邀约
			reportTypeText.setText("发布的邀约：");
			contentLayout.setVisibility(View.VISIBLE);
			if (!StringUtils.empty(reportContent)) {
				// Name and text are joined with a fixed label, and only the first
				// reportName.length() characters, the name, are coloured; for the name Ann the
				// span covers 0 to 3.
				Spannable span = new SpannableString(reportName + "的邀约：" + reportContent);
				span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triphare_green_color)), 0, reportName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentText.setText(span);
			} else {
				contentLayout.setVisibility(View.GONE);
			}
			break;
		case 1://用户状态
			reportTypeText.setText("发布的状态：");
			contentLayout.setVisibility(View.VISIBLE);
			if (!StringUtils.empty(reportContent)) {
				Spannable span = new SpannableString(reportName + "的状态：" + reportContent);
				span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triphare_green_color)), 0, reportName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentText.setText(span);
			} else {
				contentLayout.setVisibility(View.GONE);
			}
			break;
		case 2://用户评论
			// Unlike cases 0 and 1, the type label here is set only when there is text, so with no
			// text it keeps its layout value.
			if (!StringUtils.empty(reportContent)) {
				reportTypeText.setText("的评论：");
				contentLayout.setVisibility(View.VISIBLE);
				Spannable span = new SpannableString(reportName + "的评论：" + reportContent);
				span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.triphare_green_color)), 0, reportName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				contentText.setText(span);
			} else {
				contentLayout.setVisibility(View.GONE);
			}
			break;
		// Cases 3 to 5 show the name only; the content block is hidden whatever reportContent
		// holds.
		case 3://用户
			reportTypeText.setText("用户");
			contentLayout.setVisibility(View.GONE);
			break;
		case 4://活动
			reportTypeText.setText("活动");
			contentLayout.setVisibility(View.GONE);
			break;
		case 5://群组
			reportTypeText.setText("群组");
			contentLayout.setVisibility(View.GONE);
			break;
		}
		
		reportNameText.setText(reportName);
	}
	
	private Map<String, Object> buildReportParams() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		// op is the type code as a string; a type outside 0 to 5 leaves op out of the map.
		switch (reportType) {
		case 0:
			params.put("op", "0");
			break;
		case 1:
			params.put("op", "1");
			break;
		case 2:
			params.put("op", "2");
			break;
		case 3:
			params.put("op", "3");
			break;
		case 4:
			params.put("op", "4");
			break;
		case 5:
			params.put("op", "5");
			break;
		}
		
		params.put("fid", reportId);
		
		// tid is always put in the map, as an empty string when StringUtils.empty reports the
		// extra empty.
		if (!StringUtils.empty(reportTid)) {
			params.put("tid", reportTid);
		} else {
			params.put("tid", "");
		}
		// Typed text is required only when radio 5 or 6 is checked. With radio 2 and a blank box
		// the condition holds; with radio 6 and a blank box control goes to the else branch, which
		// toasts and returns null.
		if (!radioButton5.isChecked() && !radioButton6.isChecked()
				|| !reportValueEdit.getText().toString().trim()
						.equals("")) {
			// ct is sent trimmed even for radios 1 to 4, whose box onClick hides but does not
			// clear.
			params.put("ct", reportValueEdit.getText().toString()
					.trim());
			// The first checked radio at index i gives ty i+1, so radio_3 at index 2 sends "3". If
			// the last index is reached with none checked, the method toasts asking for a type and
			// returns null.
			for (int i = 0; i < radioButtons.size(); i++) {
				if (radioButtons.get(i).isChecked()) {
					params.put("ty", (i+1) + "");
					
					break;
				}

				if (i == radioButtons.size() - 1) {
					ScreenOutput.makeShort(ReportInformationActivity.this,
							"请选择举报类型");
					return null;
				}
			}
		} else {
			ScreenOutput.makeShort(ReportInformationActivity.this,
					"请填写举报内容");
			return null;
		}
		
		return params;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		 case R.id.left_button:
			 finish();
			 break;
		case R.id.radio_1:
			clearRadioChecks();
			radioButton1.setChecked(true);
			reportValueEdit.setVisibility(View.GONE);
			break;
		case R.id.radio_2:
			clearRadioChecks();
			radioButton2.setChecked(true);
			reportValueEdit.setVisibility(View.GONE);
			break;
		case R.id.radio_3:
			clearRadioChecks();
			radioButton3.setChecked(true);
			reportValueEdit.setVisibility(View.GONE);
			break;
		case R.id.radio_4:
			clearRadioChecks();
			radioButton4.setChecked(true);
			reportValueEdit.setVisibility(View.GONE);
			break;
		case R.id.radio_5:
			clearRadioChecks();
			radioButton5.setChecked(true);
			reportValueEdit.setVisibility(View.VISIBLE);
			break;
		case R.id.radio_6:
			clearRadioChecks();
			radioButton6.setChecked(true);
			reportValueEdit.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_report:
		{
			// Connectivity is checked before validation, so with no network the no-internet toast
			// shows even for an incomplete form.
			if (NetWorkUtils.isNetwork(this)) {
				Map<String, Object> params = buildReportParams();
				if (null != params) {
					GetReportData1015Engine
					.getResult(HttpCallBack_GetReportInformation, params, ReportInformationActivity.this);
				}
			} else {
				ScreenOutput.makeShort(ReportInformationActivity.this, R.string.toast_no_internet);
			}
		}
			break;
		}
	}

	/**
	 * Unchecks every radio; onClick calls this before checking the tapped one, so at most one
	 * stays checked.
	 */
	private void clearRadioChecks() {
		for(int i=0;i<radioButtons.size();i++) {
			radioButtons.get(i).setChecked(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired across onResume and onPause under the same local class
		// name.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResultDataCodeEvent(ResultDataCodeEvent resultDataCodeEvent) {
		super.onResultDataCodeEvent(resultDataCodeEvent);
	}
	
}
