/*
 * Shows a search bar screen with a text field, a delete control that empties the field, and a
 * cancel control that closes the screen. The activity registers itself with the application when
 * created and reports page start and end to analytics in onResume and onPause.
 */
package com.welmenix.triphare;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

public class HotSearchActivity extends BaseActivity implements View.OnClickListener {

	/** 热门搜索 **/
	private LinearLayout hotSearchTopbar;

	/** 输入框 **/
	private EditText editSearchText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hot_search);
		((TriphareApplication) getApplicationContext()).addActivity(this);
		hotSearchTopbar = (LinearLayout) this
				.findViewById(R.id.activity_hot_search_layout);
		// Both controls are found inside the top bar layout, and both route to onClick, which
		// tells them apart by view id.
		hotSearchTopbar.findViewById(R.id.txt_cancle).setOnClickListener(this);
		hotSearchTopbar.findViewById(R.id.edit_search_text_delete)
				.setOnClickListener(this);

		editSearchText = (EditText) hotSearchTopbar
				.findViewById(R.id.edit_search_text);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("HotSearchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("HotSearchActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_search_text_delete:
			editSearchText.setText("");
			break;
		case R.id.txt_cancle:
			finish();
			break;
		default:
			break;
		}
	}

}
