/*
 * Subclasses the views ActionSheet so that old-package callers get callbacks typed with this
 * class. Builder holds the listener, and its newSheet override creates this subclass and hands it
 * that listener. The overridden notify methods then forward button clicks and dismissals to the
 * listener. The setter overrides only narrow the return type, so chained calls stay on this
 * Builder.
 */
package com.welmenix.controls;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Old-package action sheet: the sheet is com.welmenix.views.ActionSheet; this class only keeps the
 * old listener type, whose methods take this class.
 */
public class ActionSheet extends com.welmenix.views.ActionSheet {

	private ActionSheetListener listener;

	public interface ActionSheetListener {
		void onDismiss(ActionSheet actionSheet, boolean isCancel);

		void onOtherButtonClick(ActionSheet actionSheet, int index);
	}

	public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
		return new Builder(context, fragmentManager);
	}

	@Override
	protected void notifyOtherButtonClick(int index) {
		// With no listener set, clicks and dismissals are dropped silently.
		if (listener != null) {
			listener.onOtherButtonClick(this, index);
		}
	}

	@Override
	protected void notifyDismiss(boolean isCancel) {
		if (listener != null) {
			listener.onDismiss(this, isCancel);
		}
	}

	public static class Builder extends com.welmenix.views.ActionSheet.Builder {

		private ActionSheetListener listener;

		public Builder(Context context, FragmentManager fragmentManager) {
			super(context, fragmentManager);
		}

		@Override
		public Builder setCancelButtonTitle(String title) {
			super.setCancelButtonTitle(title);
			return this;
		}

		@Override
		public Builder setOtherButtonTitles(String... titles) {
			super.setOtherButtonTitles(titles);
			return this;
		}

		@Override
		public Builder setCancelableOnTouchOutside(boolean cancelable) {
			super.setCancelableOnTouchOutside(cancelable);
			return this;
		}

		public Builder setListener(ActionSheetListener listener) {
			this.listener = listener;
			return this;
		}

		@Override
		protected com.welmenix.views.ActionSheet newSheet() {
			ActionSheet sheet = new ActionSheet();
			// The sheet gets the listener that the builder holds at the moment newSheet runs, so
			// setListener should be called before the sheet is built.
			sheet.listener = listener;
			return sheet;
		}

		@Override
		public ActionSheet show() {
			return (ActionSheet) super.show();
		}
	}
}
