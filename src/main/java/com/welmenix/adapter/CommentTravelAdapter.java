/*
 * Shows the comments on a travel entry, one row per CommentModle, or a single placeholder row when
 * there are none. Each row shows an avatar, a nickname, a publish time formatted by
 * Tool.publishTime and the content. Replies written in the "[@]" marker format get a clickable
 * nickname span. Taps on avatars and on nickname spans go as a user id to onClickUserName of the
 * hosting context, which the constructor casts to CommentItemListener.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.controls.TextViewFixTouchConsume;
import com.welmenix.listener.CommentItemListener;
import com.welmenix.modle.CommentModle;
import com.welmenix.modle.TripFriendInfor;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.util.Tool;
import com.welmenix.view.CircularImageView;

import java.util.List;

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
		// The context must implement CommentItemListener; otherwise this cast throws
		// ClassCastException.
		this.commentListener = (CommentItemListener) context;
		this.plList = pl;
		this.cmList = cm;
	}

	@Override
	public int getCount() {
		// An empty comment list still yields one row, which getView fills with the placeholder;
		// otherwise positions map one to one onto cmList.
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

		// Only position 0 is reported as a separate view type, so the list view recycles the first
		// row apart from the rest, though both types inflate item_comment_travel.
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
		// 评论
		commentTravelItemHolder.travelDetailNullText.setVisibility(View.GONE);
		// The comment layout is shown again in this branch because a recycled row may come from
		// the empty-list state, where it was hidden.
		if (cmList.size() > 0) {
			commentTravelItemHolder.travelDetailCommentLayout.setVisibility(View.VISIBLE);
			final CommentModle cm = cmList.get(position);
			ImageLoaderHelper.GetInstance().display(commentTravelItemHolder.travelDetailCommentIcon, cm.getFu(),
					BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
			commentTravelItemHolder.travelDetailCommentName.setText(cm.getNn());
			commentTravelItemHolder.travelDetailCommentDate.setText(Tool.publishTime(cm.getRt()));
			// The listener is set anew on each bind and captures this row's comment, so an avatar
			// tap sends the commenter's getFid.
			commentTravelItemHolder.travelDetailCommentIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commentListener.onClickUserName(cm.getFid());
				}
			});
			// 回复："回复@昵称[@]内容"，昵称链接到被回复的人
			int nameIndex = cm.getCt().indexOf("[@]");
			// A reply needs its first "@" at index 2 and a "[@]" marker. Example: content
			// "Re@Tom[@]hi" gives nameIndex 6; the text becomes "Re@Tom" + " " + "hi" = "Re@Tom
			// hi", and the span covers indices 2 to 6, "@Tom", linked to getOid.
			if (cm.getCt().indexOf("@") == 2 && nameIndex != -1) {
				SpannableStringBuilder style = new SpannableStringBuilder(cm.getCt().substring(0, nameIndex) + " "
						+ cm.getCt().substring(nameIndex + 3));
				style.setSpan(new MyURLSpan(cm.getOid()), 2, nameIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				commentTravelItemHolder.travelDetailCommentContent.setText(style);
				// A link movement method is what lets the ClickableSpan receive taps on the text.
				commentTravelItemHolder.travelDetailCommentContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod
						.getInstance());
			} else {
				// Content without the reply pattern is shown unchanged, including any marker text.
				commentTravelItemHolder.travelDetailCommentContent.setText(cm.getCt());
			}
		} else {
			// 没有评论时唯一的一行显示提示
			commentTravelItemHolder.travelDetailCommentLayout.setVisibility(View.GONE);
			// The placeholder is made visible again here because the start of getView hides it on
			// every bind.
			commentTravelItemHolder.travelDetailNullText.setVisibility(View.VISIBLE);
			commentTravelItemHolder.travelDetailNullText.setText("还没有人评论");
		}
		return convertView;
	}

	/**
	 * Clickable span that carries a user id in mUrl; it draws in a fixed ARGB color without
	 * underline and hands the id to commentListener on tap.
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
			// An empty id is ignored, so a reply with an empty getOid shows a colored but inert
			// nickname.
			if (mUrl.length() > 0) {
				commentListener.onClickUserName(mUrl);
			}
		}
	}


	/**
	 * Holder fields are filled by ViewUtils.inject from the annotated ids once per inflated row
	 * and reused through the view tag.
	 */
	public class CommentTravelItemHolder {
		@ViewInject(R.id.travel_detail_comment_user_icon)
		public CircularImageView travelDetailCommentIcon;
		@ViewInject(R.id.travel_detail_comment_user_name)
		public TextView travelDetailCommentName;
		@ViewInject(R.id.travel_detail_comment_content)
		public TextViewFixTouchConsume travelDetailCommentContent;
		@ViewInject(R.id.travel_detail_comment_date)
		public TextView travelDetailCommentDate;
		@ViewInject(R.id.travel_detail_comment_layout)
		public LinearLayout travelDetailCommentLayout;
		@ViewInject(R.id.travel_detail_null_text)
		public TextView travelDetailNullText;
	}
}
