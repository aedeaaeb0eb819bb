/*
 * Shows a bottom sheet of buttons as a fragment. Builder packs the titles and the outside-tap flag
 * into the arguments, and show() adds the fragment in a back-stacked transaction. onCreateView
 * builds the views itself, attaches them to the activity's decor view and slides the panel in. A
 * click tells the listener and calls dismiss(); onDestroyView slides the panel out, posts an
 * ActionSheetDismisser and reports the dismissal. The dismissed flag keeps show and dismiss from
 * running twice in a row.
 */
package com.welmenix.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import unnamed.ActionSheetDismisser;

/**
 * iOS-style action sheet shown as a fragment over the activity's decor view: a list of buttons
 * sliding in from the bottom above a dimmed background, and a cancel button at the end.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	private static final String ARG_CANCEL_BUTTON_TITLE = "cancel_button_title";
	private static final String ARG_OTHER_BUTTON_TITLES = "other_button_titles";
	private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
	/**
	 * Other buttons get ids 101, 102 and so on, and onClick turns an id back into an index by
	 * subtracting 101: id 103 gives index 2.
	 */
	private static final int CANCEL_BUTTON_ID = 100;
	/**
	 * Id of the dim background; it lies below every button id, so the two kinds of click never
	 * mix.
	 */
	private static final int BG_VIEW_ID = 10;
	private static final int TRANSLATE_DURATION = 200;
	/**
	 * Also the delay before the ActionSheetDismisser runs, so it comes after both out animations
	 * have ended.
	 */
	private static final int ALPHA_DURATION = 300;

	/**
	 * Starts true so the first show() goes ahead; show sets it false and dismiss sets it back.
	 */
	private boolean dismissed = true;
	private ActionSheetListener listener;
	private View sheetView;
	private LinearLayout panel;
	private ViewGroup containerView;
	private View bgView;
	/**
	 * Stays true for the cancel button, background taps and the back key; only another button
	 * clears it.
	 */
	private boolean isCancel = true;

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	/** Static entries for the extracted dismiss runnable. */
	public static ViewGroup getContainerView(ActionSheet sheet) {
		return sheet.containerView;
	}

	public static View getSheetView(ActionSheet sheet) {
		return sheet.sheetView;
	}

	public void show(FragmentManager manager, String tag) {
		if (!dismissed) {
			return;
		}
		dismissed = false;
		FragmentTransaction ft = manager.beginTransaction();
		ft.add(this, tag);
		// Being on the back stack lets the back key pop the sheet, which runs onDestroyView.
		ft.addToBackStack(null);
		ft.commit();
	}

	public void dismiss() {
		if (dismissed) {
			return;
		}
		dismissed = true;
		// Pops the entry added by show, then removes this fragment in a transaction of its own.
		getFragmentManager().popBackStack();
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.remove(this);
		ft.commit();
	}

	public void setActionSheetListener(ActionSheetListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sheetView = createView();
		// The decor view holds the whole window, so the sheet and its dim background cover the
		// activity's content.
		containerView = (ViewGroup) getActivity().getWindow().getDecorView();
		// Must follow createView, which creates the panel these buttons go into.
		createItems();
		containerView.addView(sheetView);
		bgView.startAnimation(createAlphaInAnimation());
		panel.startAnimation(createTranslationInAnimation());
		// Fragment's default returns null, so the fragment has no view of its own; the sheet lives
		// only in the decor view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// Fill-after on both out animations keeps the panel below the screen and the background
		// clear after they end, instead of snapping back.
		panel.startAnimation(createTranslationOutAnimation());
		bgView.startAnimation(createAlphaOutAnimation());
		sheetView.postDelayed(new ActionSheetDismisser(this), ALPHA_DURATION);
		notifyDismiss(isCancel);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// A background tap does nothing unless the builder enabled outside cancelling.
		if (v.getId() == BG_VIEW_ID && !getArguments().getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
			return;
		}
		// Cancel and background clicks dismiss with isCancel still true; any other button first
		// reports its index.
		if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID) {
			isCancel = false;
			notifyOtherButtonClick(v.getId() - CANCEL_BUTTON_ID - 1);
		}
		dismiss();
	}

	/** Tells the listener which button (0 = first other button) was clicked. */
	protected void notifyOtherButtonClick(int index) {
		if (listener != null) {
			listener.onOtherButtonClick(this, index);
		}
	}

	/** Tells the listener the sheet is gone; isCancel is false after a button other than cancel. */
	protected void notifyDismiss(boolean isCancel) {
		if (listener != null) {
			listener.onDismiss(this, isCancel);
		}
	}

	private View createView() {
		Context context = getActivity();
		FrameLayout parent = new FrameLayout(context);
		parent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		bgView = new View(context);
		bgView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Black at alpha 136 of 255, roughly half opacity.
		bgView.setBackgroundColor(Color.argb(136, 0, 0, 0));
		bgView.setId(BG_VIEW_ID);
		bgView.setOnClickListener(this);

		panel = new LinearLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		panel.setLayoutParams(params);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(20, 20, 20, 20);

		// The background is added first so the panel draws above it and takes its own touches.
		parent.addView(bgView);
		parent.addView(panel);
		return parent;
	}

	private void createItems() {
		Context context = getActivity();
		String[] titles = getArguments().getStringArray(ARG_OTHER_BUTTON_TITLES);
		// Without other titles the sheet holds only the cancel button.
		if (titles != null) {
			for (int i = 0; i < titles.length; i++) {
				Button bt = new Button(context);
				bt.setId(CANCEL_BUTTON_ID + i + 1);
				bt.setOnClickListener(this);
				bt.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				bt.setText(titles[i]);
				bt.setTextColor(Color.rgb(0x1e, 0x82, 0xff));
				LinearLayout.LayoutParams params = createButtonLayoutParams();
				// 2-pixel gaps go between other buttons; the cancel button gets 20 pixels above
				// it.
				if (i > 0) {
					params.topMargin = 2;
				}
				panel.addView(bt, params);
			}
		}
		Button bt = new Button(context);
		bt.setId(CANCEL_BUTTON_ID);
		bt.setOnClickListener(this);
		bt.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		bt.setText(getArguments().getString(ARG_CANCEL_BUTTON_TITLE));
		bt.setTextColor(Color.rgb(0x1e, 0x82, 0xff));
		LinearLayout.LayoutParams params = createButtonLayoutParams();
		params.topMargin = 20;
		panel.addView(bt, params);
	}

	private LinearLayout.LayoutParams createButtonLayoutParams() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	private Animation createTranslationInAnimation() {
		// Y goes from one panel height down to 0, sliding the panel up from below its resting
		// place; the out animation runs the reverse.
		TranslateAnimation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		an.setDuration(TRANSLATE_DURATION);
		return an;
	}

	private Animation createAlphaInAnimation() {
		AlphaAnimation an = new AlphaAnimation(0, 1);
		an.setDuration(ALPHA_DURATION);
		return an;
	}

	private Animation createTranslationOutAnimation() {
		TranslateAnimation an = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		an.setDuration(TRANSLATE_DURATION);
		an.setFillAfter(true);
		return an;
	}

	private Animation createAlphaOutAnimation() {
		AlphaAnimation an = new AlphaAnimation(1, 0);
		an.setDuration(ALPHA_DURATION);
		an.setFillAfter(true);
		return an;
	}

	/**
	 * Fluent builder: the setters return the builder, show() adds the sheet and returns it.
	 */
	public static class Builder {

		private FragmentManager fragmentManager;
		private String cancelButtonTitle;
		private String[] otherButtonTitles;
		/**
		 * Fragment tag used for every sheet a builder shows; no setter changes it.
		 */
		private String tag = "actionSheet";
		/**
		 * Defaults to false, so background taps are ignored unless set.
		 */
		private boolean cancelableOnTouchOutside;
		private ActionSheetListener listener;

		public Builder(Context context, FragmentManager fragmentManager) {
			this.fragmentManager = fragmentManager;
		}

		public Builder setCancelButtonTitle(String title) {
			cancelButtonTitle = title;
			return this;
		}

		public Builder setOtherButtonTitles(String... titles) {
			otherButtonTitles = titles;
			return this;
		}

		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			cancelableOnTouchOutside = cancelable;
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		/** Creates the sheet the builder shows; a subclass may hand over another kind of sheet. */
		protected ActionSheet newSheet() {
			ActionSheet sheet = new ActionSheet();
			sheet.setActionSheetListener(listener);
			return sheet;
		}

		public ActionSheet show() {
			Bundle bundle = new Bundle();
			bundle.putString(ARG_CANCEL_BUTTON_TITLE, cancelButtonTitle);
			bundle.putStringArray(ARG_OTHER_BUTTON_TITLES, otherButtonTitles);
			bundle.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, cancelableOnTouchOutside);
			// Arguments are set before show() because createItems and onClick read them from the
			// fragment.
			ActionSheet actionSheet = newSheet();
			actionSheet.setArguments(bundle);
			actionSheet.show(fragmentManager, tag);
			return actionSheet;
		}
	}
}
