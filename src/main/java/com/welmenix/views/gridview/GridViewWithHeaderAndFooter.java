/*
 * Wraps the caller's adapter once at least one footer exists. The grid then shows the adapter's
 * items, then invisible filler cells to finish the last row, then one full row per footer; the
 * footer sits in that row's first cell and fillers fill the rest. A footer added before an adapter
 * is picked up when setAdapter runs. One added afterwards triggers either a change notice or a
 * fresh wrap. Row padding uses columns(), which falls back to the count last given to
 * setNumColumns until the grid reports a count of its own.
 */
package com.welmenix.views.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that can show footer views below its items, each across the full width. The footers
 * are put in rows of their own after the last item row; their cells are not clickable.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	/**
	 * Each entry is the full-width wrapper around a caller's footer, not the footer itself. List
	 * order is display order, top to bottom.
	 */
	private ArrayList<View> footerViews = new ArrayList<View>();
	/**
	 * Non-null only when the last setAdapter call ran with at least one footer; it is then the
	 * adapter the superclass holds.
	 */
	private FooterViewGridAdapter footerAdapter;
	/**
	 * Last value passed to setNumColumns. A non-positive value, including the 0 it holds before
	 * any call, makes columns() fall back to 1.
	 */
	private int requestedColumns;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addFooterView(View v) {
		// Each call puts the footer in a new wrapper, which forces it to the grid's inner width
		// when measured.
		FullWidthFixedViewLayout fl = new FullWidthFixedViewLayout(getContext());
		fl.addView(v);
		footerViews.add(fl);
		// An existing wrapper reads footerViews live, so a change notice is enough. If an
		// unwrapped adapter is set, calling setAdapter again wraps it now that a footer exists.
		if (footerAdapter != null) {
			footerAdapter.notifyDataSetChanged();
		} else if (getAdapter() != null) {
			setAdapter(getAdapter());
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no footers the adapter goes to the grid unwrapped; a later addFooterView runs this
		// method again to wrap it.
		if (footerViews.size() > 0) {
			footerAdapter = new FooterViewGridAdapter(adapter);
			super.setAdapter(footerAdapter);
		} else {
			footerAdapter = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		// Stored so columns() has a count before the grid reports one. Notifying lets the wrapper
		// recompute its padding and count with the new value.
		requestedColumns = numColumns;
		if (footerAdapter != null) {
			footerAdapter.notifyDataSetChanged();
		}
	}

	private int columns() {
		// the measured count once laid out, else the count asked for
		int n = getNumColumns();
		if (n <= 0) {
			n = requestedColumns;
		}
		// The result is never below 1, so the divisions in paddedCount and getView never divide by
		// zero.
		return n > 0 ? n : 1;
	}

	/** Holds a footer and measures it across the grid's full inner width. */
	private class FullWidthFixedViewLayout extends FrameLayout {
		public FullWidthFixedViewLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Inner width is the grid's measured width minus its side padding, e.g. 720 − 16 − 16
			// = 688 px. Without this, the footer would keep the width spec the grid passes to one
			// cell.
			int targetWidth = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
					- GridViewWithHeaderAndFooter.this.getPaddingLeft()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			// Before the grid has a measured width this is 0 or less, and the spec passed in is
			// kept.
			if (targetWidth > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/** Wraps the caller's adapter: its items, then empty cells to the row's end, then the footers. */
	private class FooterViewGridAdapter extends BaseAdapter {
		private final ListAdapter adapter;
		/**
		 * Forwards the wrapped adapter's change and invalidation notices to this wrapper's own
		 * observers.
		 */
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};
		/**
		 * Counts observers registered on this wrapper. The forwarding observer joins the wrapped
		 * adapter on the first registration and leaves it on the last unregistration.
		 */
		private int observerCount;

		FooterViewGridAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver o) {
			super.registerDataSetObserver(o);
			if (observerCount++ == 0 && adapter != null) {
				adapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver o) {
			super.unregisterDataSetObserver(o);
			if (--observerCount == 0 && adapter != null) {
				adapter.unregisterDataSetObserver(observer);
			}
		}

		private int adapterCount() {
			return adapter == null ? 0 : adapter.getCount();
		}

		private int paddedCount() {
			int count = adapterCount();
			int n = columns();
			// Rounds the item count up to whole rows. With 7 items and 3 columns, (7 + 2) / 3 * 3
			// = 9, so two fillers follow; 0 items give 0.
			return (count + n - 1) / n * n;
		}

		@Override
		public int getCount() {
			// Each footer takes a full row. With 7 items, 3 columns and one footer the count is 9
			// + 3 = 12.
			return paddedCount() + footerViews.size() * columns();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// False, so the grid asks isEnabled for each position; filler and footer cells are
			// then not clickable.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			// Positions past the real items are disabled. The adapter is never touched when null,
			// because adapterCount is then 0.
			return position < adapterCount() && adapter.isEnabled(position);
		}

		@Override
		public Object getItem(int position) {
			return position < adapterCount() ? adapter.getItem(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position < adapterCount() ? adapter.getItemId(position) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter != null && adapter.hasStableIds();
		}

		@Override
		public int getViewTypeCount() {
			return adapter == null ? 1 : adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Filler and footer cells report ITEM_VIEW_TYPE_IGNORE, so the grid does not recycle
			// them.
			return position < adapterCount() ? adapter.getItemViewType(position) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < adapterCount()) {
				return adapter.getView(position, convertView, parent);
			}
			int padded = paddedCount();
			// With padded 9 and 3 columns, position 9 gives footer 0 and position 12 gives footer
			// (12 − 9) / 3 = 1; positions 10 and 11 fall through to fillers.
			if (position >= padded && (position - padded) % columns() == 0) {
				return footerViews.get((position - padded) / columns());
			}
			// Each filler is a new invisible view that occupies its slot without showing anything.
			View empty = new View(parent.getContext());
			empty.setVisibility(View.INVISIBLE);
			empty.setMinimumHeight(0);
			return empty;
		}
	}
}
