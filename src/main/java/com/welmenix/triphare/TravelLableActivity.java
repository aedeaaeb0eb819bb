/*
 * Lets the user build a list of up to nine trip labels and hands it back to the calling screen.
 * The selected row holds the chosen TextViewLabels followed by an edit view that stays its last
 * child, and a second row offers eight labels picked at random from allDefaultLable. onEditChange
 * mirrors typed text into selectView, and onLableComplete adds that text; labels passed in under
 * "label_list" are added first. The first onLableDelete marks the last label with status 1, and a
 * second one removes it. The confirm button returns the labels in order under "label_list" with
 * RESULT_OK.
 */
package com.welmenix.triphare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.TextViewLabel;
import com.welmenix.listener.OnTravelLableEditListener;
import com.welmenix.util.DeviceInfor;
import com.welmenix.util.ScreenOutput;
import com.welmenix.view.AutomaticLayoutView;
import com.welmenix.view.TravelLableEditView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TravelLableChildClickListener;
import unnamed.TravelLableContainerClickListener;
import unnamed.TravelLableLabelClickListener;
import unnamed.TravelLableSelectClickListener;

@ContentView(R.layout.activity_travel_lable)
public class TravelLableActivity extends BaseActivity implements
		View.OnClickListener, OnTravelLableEditListener {
	@ViewInject(R.id.travel_lable_topbar)
	private LinearLayout topBar;
	private Button leftButton;
	private Button rightButton;
	private TextView titleView; // 标题

	@ViewInject(R.id.travel_lable_layout_view)
	private AutomaticLayoutView selectedLayout;
	/**
	 * For this reason, loops over selectedLayout stop at getChildCount() - 1 and cast only the
	 * children before the edit view to TextViewLabel.
	 */
	private TravelLableEditView editView;// 始终位于已选标签布局的末尾

	@ViewInject(R.id.options_lable_layout_view)
	private AutomaticLayoutView optionsLayout;

	@ViewInject(R.id.travel_lable_select_view)
	private TextView selectView;

	/**
	 * Has 15 entries, and initView shows 8 of them. With fewer than 8, list.get in that loop would
	 * throw IndexOutOfBoundsException.
	 */
	public String[] allDefaultLable = new String[] { "自驾游", "自由行", "徒步", "单车旅行",
			"摩托日记", "美食之旅", "购物", "有钱就任性", "商务出行", "旅游攻略", "探险", "心动旅行", "全家总动员",
			"情感之旅", "屌丝之行" };

	public boolean isDelete = false; // 是否要删除

	public static TravelLableEditView getEditView(TravelLableActivity activity) {
		return activity.editView;
	}

	public static TextView getSelectView(TravelLableActivity activity) {
		return activity.selectView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	public void initView() {
		leftButton = (Button) topBar.findViewById(R.id.top_left_button); // 左上按钮
		rightButton = (Button) topBar.findViewById(R.id.top_right_button); // 右上按钮
		titleView = (TextView) topBar.findViewById(R.id.top_center_text); // 标题
		titleView.setText("添加标签");

		rightButton.setBackgroundDrawable(null);
		rightButton.setText("确定");
		// Applies 8 scaled by DeviceInfor.densityScreen and truncated to int to each side; for
		// example, 2.0 gives 16 pixels.
		rightButton.setPadding((int) (8 * DeviceInfor.densityScreen), 0,
				(int) (8 * DeviceInfor.densityScreen), 0);
		rightButton.setTextColor(getResources().getColorStateList(R.drawable.main_button_text_color_style));

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		editView = new TravelLableEditView(this);
		editView.setEditHint("自定义标签");
		// The layout is empty at this point, so index 0 makes the edit view its only child.
		// Because labels are later inserted before it, it stays last.
		selectedLayout.addView(editView, 0);
		selectedLayout.setOnClickListener(new TravelLableContainerClickListener(this));

		List<String> list = new ArrayList<String>(
				Arrays.asList(allDefaultLable)); // 转化
		String string = "";
		int count = 8; // 显示8个
		int position = 0;
		for (int i = 0; i < count; i++) {
			// Picks a random index in [0, size - 1]. Removing the picked entry keeps the eight
			// choices distinct: the first pick is from 15 entries and the last from 8.
			position = (int) (Math.random() * list.size());
			string = list.get(position);
			list.remove(position);

			TextViewLabel textViewLabel = new TextViewLabel(this);
			textViewLabel.setLabelText(string);
			textViewLabel.setLabelStatus(0);
			textViewLabel.setOnClickListener(new TravelLableLabelClickListener(this, textViewLabel));
			optionsLayout.addView(textViewLabel);
		}

		selectView.setOnClickListener(new TravelLableSelectClickListener(this));

		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		List<String> oldLabels;
		try {
			// getExtras returns null when no extras were given, and getStringArrayList returns
			// null when the key is absent. The NullPointerException that follows ends in the
			// catch, so no old labels are added.
			oldLabels = bundle.getStringArrayList("label_list");
			// Each old label goes through addTextViewLabel, so a duplicate is refused with a toast
			// and any label beyond the ninth is dropped.
			for (int i = 0; i < oldLabels.size(); i++) {
				addTextViewLabel(oldLabels.get(i)); // 添加旧标签
			}
		} catch (Exception e) {
			// 没有旧标签时忽略
		}

	}

	/**
	 * Adds string as a new selected label just before the edit view and returns true. It returns
	 * false for an empty string, when nine labels are already present, or for a duplicate. On
	 * success the typed text and selectView are cleared. Every outcome except a duplicate also
	 * puts marked labels back to status 0.
	 */
	public boolean addTextViewLabel(String string) {
		if (string.length() > 0
				&& selectedLayout.getChildCount() < 10) { // 连同编辑框在内最多10个子视图
			markOptionsTextViewLabel(string); // 标记
			// Checks only the children before the edit view; with labels A and B plus the edit
			// view, the count is 3 and i covers 0 and 1.
			for (int i = 0; i < selectedLayout.getChildCount() - 1; i++) {
				if (string.equals(((TextViewLabel) selectedLayout.getChildAt(i)).getLabelText())) {
					ScreenOutput.makeShort(this, "标签重复，添加失败");
					return false;
				}
			}
			TextViewLabel textViewLabel = new TextViewLabel(this);
			textViewLabel.setLabelText(string);
			textViewLabel.setLabelStatus(0);
			textViewLabel.setOnClickListener(new TravelLableChildClickListener(this, textViewLabel));
			// childCount - 1 is the edit view's index, so inserting there moves the edit view one
			// place to the right and keeps it last.
			selectedLayout.addView(
					textViewLabel,
					(selectedLayout.getChildCount() - 1));

			selectView.setText("");
			editView.setEditText("");
			cancelLableState();
			return true;
		} else {
			cancelLableState();
			return false;
		}
	}

	/**
	 * Sets every option label with this text to status 0, then removes the first selected label
	 * with the same text and returns true. It returns false if the string is empty or nothing
	 * matches.
	 */
	public boolean removeTextViewLabel(String string) {
		if (string.length() > 0) {
			for (int i = 0; i < optionsLayout.getChildCount(); i++) {
				TextViewLabel textViewLabel = (TextViewLabel) optionsLayout.getChildAt(i);
				if (string.equals(textViewLabel.getLabelText())) {
					textViewLabel.setLabelStatus(0);
				}
			}
			for (int i = 0; i < selectedLayout.getChildCount() - 1; i++) {
				if (string.equals(((TextViewLabel) (selectedLayout.getChildAt(i))).getLabelText())) {
					selectedLayout.removeViewAt(i);
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	@Override
	public void onEditChange(String string) {
		selectView.setText(string);

	}

	@Override
	public void onLableDelete() {
		// More than one child means at least one label exists besides the edit view. The first
		// call on the last label marks it with status 1, and a second call while it is still
		// marked removes it. For labels A and B, one delete marks B, the next removes B, and a
		// third marks A.
		if (selectedLayout.getChildCount() > 1) {
			TextViewLabel textViewLabel = ((TextViewLabel) selectedLayout.getChildAt(selectedLayout.getChildCount() - 2)); // 不计算末尾的editView
			if (textViewLabel.getLabelStatus() == 0) {
				textViewLabel.setLabelStatus(1);
			} else {
				removeTextViewLabel(textViewLabel.getLabelText());
			}
		}
	}

	@Override
	public void onLableComplete() {
		// Adds whatever onEditChange last put into selectView; the empty check in addTextViewLabel
		// ignores a blank entry.
		addTextViewLabel(selectView.getText().toString()); // 添加标签
	}

	/**
	 * Puts every selected label back to status 0, so a label marked by onLableDelete is no longer
	 * one delete away from removal.
	 */
	public void cancelLableState() {
		for (int i = 0; i < selectedLayout.getChildCount() - 1; i++) {
			((TextViewLabel) selectedLayout.getChildAt(i)).setLabelStatus(0);
		}
	}

	/**
	 * Sets every option label whose text equals string to status 0; an empty string changes
	 * nothing.
	 */
	public void markOptionsTextViewLabel(String string) {

		if (string.length() > 0) {
			for (int i = 0; i < optionsLayout.getChildCount(); i++) {
				TextViewLabel textViewLabel = (TextViewLabel) optionsLayout.getChildAt(i);
				if (string.equals(textViewLabel.getLabelText())) {
					textViewLabel.setLabelStatus(0);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_button:
			cancelLableState(); // 取消选择状态

			// No result is set, so the caller receives RESULT_CANCELED and no label list.
			finish();
			break;
		case R.id.top_right_button:
			cancelLableState(); // 取消选择状态

			List<String> list = new ArrayList<String>();
			// Collects label texts in on-screen order and stops before the edit view, so text that
			// was typed but never completed is not included.
			for (int i = 0; i < selectedLayout.getChildCount() - 1; i++) {
				list.add(((TextViewLabel) selectedLayout.getChildAt(i)).getLabelText());
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The cast holds because list was created as an ArrayList.
			bundle.putStringArrayList("label_list", (ArrayList<String>) list);

			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TravelLableActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TravelLableActivity"); // 保证 onPageEnd
		// 在onPause 之前调用,因为onPause 中会保存信息
		MobclickAgent.onPause(this);
	}
}
