/*
 * Free-text editor for a custom business-hours arrangement, pre-filled with the text passed in.
 * Leaving through the top-bar back button or the hardware Back key posts a
 * PositionMainTimeArrangeEvent carrying the text on the Otto bus and then finishes, and the edit
 * screen's @Subscribe handler applies it. Empty input posts nothing, so the previous value stays.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.PositionMainTimeArrangeEvent;
import com.welmenix.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_position_main_edit_time_arrange)
public class PositionMainEditTimeArrangeActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.position_main_edit_time_arrange_top_bar)
	private LinearLayout topBar;
	@ViewInject(R.id.edit_business_time)
	private EditText timeInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		((TextView)topBar.findViewById(R.id.center_text)).setText("营业安排");
		topBar.findViewById(R.id.right_relative).setVisibility(View.INVISIBLE);
		try {
			String businessTime = this.getIntent().getStringExtra("position_time");
			timeInput.setText(businessTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				if(!StringUtils.empty(timeInput.getText().toString())){
					BusProvider.getInstance().post(new PositionMainTimeArrangeEvent(timeInput.getText().toString()));
				}
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first Back key-down acts, so key repeats and the key-up do not post a second
		// event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_DOWN &&
				event.getRepeatCount() == 0) {
			if(!StringUtils.empty(timeInput.getText().toString())){
				BusProvider.getInstance().post(new PositionMainTimeArrangeEvent(timeInput.getText().toString()));
			}
			this.finish();
		}
		return super.dispatchKeyEvent(event);
	}

}
