package com.welmenix.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.welmenix.listener.CommentItemListener;
import com.welmenix.modle.CommentModle;
import com.welmenix.modle.TripFriendInfor;
import com.welmenix.triphare.R;

import java.util.List;

/**
 * Adapter for a travel's comment list. Position 0 uses the head view type and every other position
 * uses the comment type.
 */
public class CommentTravelAdapter extends BaseAdapter {
	private static final int TYPE_HEAD = 0;
	private static final int TYPE_COMMENT = 1;
	public Context mContext;
	public int length = 0;
	private List<TripFriendInfor> plList = null;
	private List<CommentModle> cmList = null;
	private CommentItemListener commentListener = null;
	private int commentNum = 0;
	private int praiseNum = 0;

	public void setInforNum(int pn, int cn) {
		this.praiseNum = pn;
		this.commentNum = cn;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param pl
	 * @param cm
	 */
	public CommentTravelAdapter(Context context, List<TripFriendInfor> pl,
			List<CommentModle> cm) {
		this.mContext = context;
		// The context must implement CommentItemListener, or this cast throws when the adapter is
		// built.
		this.commentListener = (CommentItemListener) context;
		this.plList = pl;
		this.cmList = cm;
	}

	@Override
	public int getCount() {
		// With no comments this still reports one row, so position 0 always exists. With 3
		// comments the count is 3, not 4.
		return cmList.size() == 0 ? 1 : cmList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// This must stay within 0 to getViewTypeCount() - 1, so adding a type means raising that
		// count too.
		return position == 0 ? TYPE_HEAD : TYPE_COMMENT;
	}

	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentTravelItemHolder commentTravelItemHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.item_comment_travel, null);
			commentTravelItemHolder = new CommentTravelItemHolder();
			ViewUtils.inject(commentTravelItemHolder, convertView);
			convertView.setTag(commentTravelItemHolder);

		} else {
			commentTravelItemHolder = (CommentTravelItemHolder) convertView
					.getTag();
		}

		return convertView;
	}

	/**
	 * Link span drawn in 0xff008ad5 with no underline. A click passes mUrl to onClickUserName.
	 */
	public class MyURLSpan extends ClickableSpan {
		private String mUrl;

		public MyURLSpan(String url) {
			mUrl = url;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setColor(0xff008ad5);
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			// An empty string is ignored. A null mUrl would throw here.
			if (mUrl.length() > 0) {
				commentListener.onClickUserName(mUrl);
			}
		}
	}


	public class CommentTravelItemHolder {
	}
}
