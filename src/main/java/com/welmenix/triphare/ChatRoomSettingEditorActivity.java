/*
 * Edits either a group name or a group notice, chosen by the "TYPE" extra and starting from the
 * text in the "name" extra. The confirm button returns the edited text in a "name" extra with
 * RESULT_OK, but only when the trimmed text is not empty. The back button finishes with no result,
 * which callers see as a cancel.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @description 群聊资料设置页面
 */
@ContentView(R.layout.activity_chat_room_setting_editor)
public class ChatRoomSettingEditorActivity extends BaseActivity implements
		View.OnClickListener {

    //群聊名称设置
	public static final int CHAT_ROOM_UPDATE_NAME = 1;
	//群公告设置
	public static final int CHAT_ROOM_UPDATE_BROAD_CAST = 2;

	@ViewInject(R.id.activity_top_bar)
	private LinearLayout topBar;
	@ViewInject(R.id.linear_chat_room_name)
	private LinearLayout nameLayout;
	@ViewInject(R.id.et_chat_room_name)
	private EditText nameEditText;
	@ViewInject(R.id.img_chat_room_delete)
	private ImageView deleteImage;
	@ViewInject(R.id.linear_max_editor)
	private LinearLayout maxEditorLayout;
	@ViewInject(R.id.et_linear_max_editor)
	private EditText maxEditorText;

	private TextView centerText;

	private int editType;
	private String initialText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any other value, including the default 0, shows neither edit layout and makes the
		// confirm button do nothing.
		editType = getIntent().getIntExtra("TYPE", 0);//0表示无效属性
		initialText = getIntent().getStringExtra("name");

		topBar.findViewById(R.id.left_button).setOnClickListener(this);
		topBar.findViewById(R.id.right_text).setOnClickListener(this);
		centerText = (TextView) topBar.findViewById(R.id.center_text);

		updateViewsByType();
		initExtra();
	}

	private void updateViewsByType() {

		switch (editType) {

			// 群聊名称设置
			case CHAT_ROOM_UPDATE_NAME:

				nameLayout.setVisibility(View.VISIBLE);
				nameEditText.setText(initialText);
				// The clear icon is wired only when editing a name.
				deleteImage.setOnClickListener(this);
				centerText.setText("群聊名称");
				break;

			// 群公告设置
			case CHAT_ROOM_UPDATE_BROAD_CAST:
				maxEditorLayout.setVisibility(View.VISIBLE);
				maxEditorText.setText(initialText);
				centerText.setText("群公告");
				break;

			default:
				break;
		}
	}

	private void initExtra() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;

			case R.id.img_chat_room_delete:
				// Clearing only empties the field, and the empty check on confirm then blocks
				// returning it.
				nameEditText.setText("");
				break;

			case R.id.right_text:

				switch (editType) {
					// 群聊名称设置
					case CHAT_ROOM_UPDATE_NAME:
						// The trimmed text is checked but the untrimmed text is returned, so "
						// Trip " passes and comes back with its spaces.
						if (StringUtils.empty(nameEditText.getText().toString()
								.trim())) {
							ScreenOutput.makeShort(
									ChatRoomSettingEditorActivity.this,
									"请填写群聊名称");
							break;
						}
						intent = new Intent();
						intent.putExtra("name", nameEditText.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
						break;

					// 群公告设置
					case CHAT_ROOM_UPDATE_BROAD_CAST:
						// Same check as for the name: whitespace-only notice text shows a prompt
						// and keeps the editor open.
						if (StringUtils.empty(maxEditorText.getText().toString()
								.trim())) {
							ScreenOutput.makeShort(
									ChatRoomSettingEditorActivity.this,
									"请填写群公告");
							break;
						}
						intent = new Intent();
						intent.putExtra("name", maxEditorText.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
						break;

					default:
						break;
				}
				break;
			default:
				break;
		}
	}
}
