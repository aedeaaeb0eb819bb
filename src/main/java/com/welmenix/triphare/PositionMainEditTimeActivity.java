/*
 * Lets the user choose one of four business-hours modes, pre-checking the option that matches the
 * label passed in as "position_time". The three preset choices return their label to the caller
 * with RESULT_OK and finish. The appointed-time choice instead opens the arrangement screen,
 * pre-filled from PositionMainEditActivity.ARRANGE_TIME_VALUE, and finishes without setting a
 * result, so that text comes back through an Otto event. Checkbox listeners are attached only
 * after the initial pre-check, so pre-checking does not return at once.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_position_main_edit_time)
public class PositionMainEditTimeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.linear_appoint_time)
	private LinearLayout linearAppoint;
	@ViewInject(R.id.linear_throughout_day)
	private LinearLayout linearThroughout;
	@ViewInject(R.id.linear_business_time_none)
	private LinearLayout linearBusinessNone;
	@ViewInject(R.id.linear_permanently_closed)
	private LinearLayout linearClosed;

	@ViewInject(R.id.cbx_appoint_time)
	private CheckBox cbxAppoint;
	@ViewInject(R.id.cbx_throughout_day)
	private CheckBox cbxThroughout;
	@ViewInject(R.id.cbx_business_time_none)
	private CheckBox cbxBusinessNone;
	@ViewInject(R.id.cbx_permanently_closed)
	private CheckBox cbxClosed;
	
	@ViewInject(R.id.position_main_edit_time_top_bar)
	private LinearLayout topBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_relative).setVisibility(View.INVISIBLE);
		((TextView) topBar.findViewById(R.id.center_text)).setText("营业安排");
		try {
			currentTime = this.getIntent().getStringExtra("position_time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		linearAppoint.setOnClickListener(this);
		linearThroughout.setOnClickListener(this);
		linearBusinessNone.setOnClickListener(this);
		linearClosed.setOnClickListener(this);
		
		// Must run before the listeners below are attached; otherwise pre-checking a preset would
		// fire onCheckedChanged and close the screen immediately.
		selectCheckedOption();
		// cbxAppoint gets no listener; only its row click opens the arrangement screen.
		cbxThroughout.setOnCheckedChangeListener(this);
		cbxBusinessNone.setOnCheckedChangeListener(this);
		cbxClosed.setOnCheckedChangeListener(this);
	}

	/**
	 * The initializer runs before onCreate, so the switch sees "" when the intent read fails.
	 */
	private String currentTime = "";

	private void selectCheckedOption() {
		switch (currentTime) {
			case "全天营业":
				cbxThroughout.setChecked(true);
				break;
			case "营业时间未知":
				cbxBusinessNone.setChecked(true);
				break;
			case "永久关闭":
				cbxClosed.setChecked(true);
				break;
			// Any label other than the three presets, including custom arrangement text,
			// pre-checks appointed time.
			default:
				cbxAppoint.setChecked(true);
				break;
		}
	}

	private Intent intent;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_appoint_time:
				cbxAppoint.setChecked(true);
				cbxThroughout.setChecked(false);
				cbxBusinessNone.setChecked(false);
				cbxClosed.setChecked(false);
				// Finishing without setResult gives the caller RESULT_CANCELED, which it ignores;
				// the arranged text reaches it through the event posted by the arrange screen.
				intent =  new Intent(PositionMainEditTimeActivity.this, PositionMainEditTimeArrangeActivity.class);
				intent.putExtra("position_time", PositionMainEditActivity.ARRANGE_TIME_VALUE);
				startActivity(intent);
				this.finish();
				break;
			case R.id.linear_throughout_day:
				cbxAppoint.setChecked(false);
				// Checking this box also fires onCheckedChanged, which sets the same result and
				// finishes.
				cbxThroughout.setChecked(true);
				cbxBusinessNone.setChecked(false);
				cbxClosed.setChecked(false);
				intent =  new Intent();
				intent.putExtra("position_time", "全天营业");
				setResult(RESULT_OK, intent);
				this.finish();
				break;
			case R.id.linear_business_time_none:
				cbxAppoint.setChecked(false);
				cbxThroughout.setChecked(false);
				cbxBusinessNone.setChecked(true);
				cbxClosed.setChecked(false);
				intent =  new Intent();
				intent.putExtra("position_time", "营业时间未知");
				setResult(RESULT_OK, intent);
				this.finish();
				break;
			case R.id.linear_permanently_closed:
				cbxAppoint.setChecked(false);
				cbxThroughout.setChecked(false);
				cbxBusinessNone.setChecked(false);
				cbxClosed.setChecked(true);
				intent =  new Intent();
				intent.putExtra("position_time", "永久关闭");
				setResult(RESULT_OK, intent);
				this.finish();
				break;
			case R.id.left_button:
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a box becoming checked acts; the unchecks caused by the mutual clearing below are
		// ignored, so they cannot return a second choice.
		switch (buttonView.getId()) {
			case R.id.cbx_throughout_day:
				if (isChecked) {
					cbxAppoint.setChecked(false);
					cbxBusinessNone.setChecked(false);
					cbxClosed.setChecked(false);
					intent =  new Intent();
					intent.putExtra("position_time", "全天营业");
					setResult(RESULT_OK, intent);
					this.finish();
				}
				break;
			case R.id.cbx_business_time_none:
				if (isChecked) {
					cbxAppoint.setChecked(false);
					cbxThroughout.setChecked(false);
					cbxClosed.setChecked(false);
					intent =  new Intent();
					intent.putExtra("position_time", "营业时间未知");
					setResult(RESULT_OK, intent);
					this.finish();
				}
				break;
			case R.id.cbx_permanently_closed:
				if (isChecked) {
					cbxAppoint.setChecked(false);
					cbxThroughout.setChecked(false);
					cbxBusinessNone.setChecked(false);
					intent =  new Intent();
					intent.putExtra("position_time", "永久关闭");
					setResult(RESULT_OK, intent);
					this.finish();
				}
				break;
			default:
				break;
		}
	}

}
