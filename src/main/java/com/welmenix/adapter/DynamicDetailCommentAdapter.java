/*
 * Feeds a comment list to a list view, optionally followed by one extra tips row at the end.
 * getCount and getItemViewType decide whether a position is a comment or the tips row, and getView
 * builds either a tips layout chosen by lastTipsType or a recycled comment row. Comment rows show
 * an avatar, name, date and text; replies are rewritten into HTML so that the replied-to name
 * becomes a MyURLSpan link. Name-link taps reach the delegate, which is the Context passed to the
 * constructor, while avatar and network-tips taps get listener objects built with this adapter.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.CommentModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.TextViewFixTouchConsume;
import com.welmenix.views.button.ImageTextButton;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.DynamicDetailCommentNetworkSettingsClickListener;
import unnamed.DynamicDetailCommentUserIconClickListener;

/**
 * dynamic详情的评论适配器
 *
 */
public class DynamicDetailCommentAdapter extends BaseImageListAdapter {
    /**
     * TYPE_TIPS_LAST and TYPE_COMMENT double as the view-type ids from getItemViewType (0 and 1,
     * inside the range of 2 given by getViewTypeCount), while TYPE_TIPS_LAST and TYPE_TIPS_NET are
     * the lastTipsType values that getView turns into a layout.
     */
    public static final int TYPE_TIPS_LAST = 0;
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_TIPS_NET = 2;
    /**
     * Replaced by the caller's list in the constructor and shared with it; comment rows index
     * straight into it by position.
     */
    public List<CommentModel> cmComment = new ArrayList<CommentModel>();
    //委托
    private DynamicDetailCommentAdapterDelegate delegate = null;
    //最后的提示语是否显示，默认不显示
    private boolean lastTipsVisible = false;
    //最后的提示语类型
    private int lastTipsType = TYPE_COMMENT;

    public Context mContext;

    public interface DynamicDetailCommentAdapterDelegate {
        //点击了头像
        void onClickDynamicDetailCommentUserIcon(String uid);

        //点击了网络链接跳转
        void onClickDynamicDetailCommentNetworkSettings();
    }

    ;

    //返回delegate
    public static DynamicDetailCommentAdapterDelegate getDelegate(DynamicDetailCommentAdapter adapter) {
        // Static accessor, so that listener objects and MyURLSpan, which hold only the adapter,
        // can reach the private delegate.
        return adapter.delegate;
    }

    //构造函数
    public DynamicDetailCommentAdapter(Context context, List<CommentModel> comment) {
        super();
        mContext = context;
        // The context must implement DynamicDetailCommentAdapterDelegate, otherwise this cast
        // throws ClassCastException when the adapter is built.
        delegate = (DynamicDetailCommentAdapterDelegate) context;
        cmComment = comment;
    }

    //设置类型
    public void setLastTipsType(int type) {
        lastTipsType = type;
    }

    //设置显示与否comment
    public void setLastTipsVisible(boolean visible) {
        lastTipsVisible = visible;
    }

    public boolean getLastTipsVisible() {
        return lastTipsVisible;
    }

    @Override
    public int getCount() {
        // One extra row is added only while the tips are visible: three comments with the tips
        // visible give a count of 4, and row 3 becomes the tips row.
        return cmComment.size() + (lastTipsVisible ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Comment rows return their CommentModel; the tips row lies past the end of the list, so
        // it returns its own position as an Integer instead.
        return position < cmComment.size() ? cmComment.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        //当position 为最后一个并且 lastTipsVisible为true的时候，返回为最后提示语的类型，否则为都返回type_comment
        return position + 1 == getCount() && lastTipsVisible ? TYPE_TIPS_LAST : TYPE_COMMENT;
    }

    ;

    @Override
    public int getViewTypeCount() {
        // Two types, matching the values 0 and 1 that getItemViewType returns, so the list view
        // keeps separate recycle pools for tips rows and comment rows.
        return 2;
    }

    ;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TIPS_LAST:
                switch (lastTipsType) {
                    case TYPE_TIPS_LAST:
                        // Tips rows are inflated fresh with the application context on every bind,
                        // and any recycled view is ignored.
                        convertView = View.inflate(mContext.getApplicationContext(), R.layout.view_last_tips, null);
                        break;
                    case TYPE_TIPS_NET:
                        // Only the network tips row is made clickable; its listener is constructed
                        // with this adapter.
                        convertView = View.inflate(mContext.getApplicationContext(), R.layout.view_net_tips, null);
                        //设置点击事件
                        convertView.
                                setOnClickListener(new DynamicDetailCommentNetworkSettingsClickListener(DynamicDetailCommentAdapter.this));
                        break;
                }
                break;
            case TYPE_COMMENT:
                DepartureDetailCommentHolder holder;
                // Comment rows reuse a recycled view and its tagged holder when one is given;
                // otherwise they inflate view_comment_item and let xUtils inject the holder's
                // fields.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.view_comment_item, null);
                    holder = new DepartureDetailCommentHolder();
                    x.view().inject(holder, convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (DepartureDetailCommentHolder) convertView.getTag();
                }
                //数据填充
                if (cmComment.size() > 0) {
                    // The avatar URL getFu() is the key for getBitmapByKey: when that returns a
                    // bitmap it is set directly, otherwise the image loader fetches the URL with a
                    // callback built for that same key.
                    CommentModel commentModel = cmComment.get(position);

                    //头像
                    if (getBitmapByKey(commentModel.getFu()) == null) {
                        ImageLoaderHelper.GetInstance().display(holder.travelDetailCommentIcon, commentModel.getFu(), BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig(),
                                new IconBitmapLoadCallBack(commentModel.getFu()));
                    } else {
                        holder.travelDetailCommentIcon.setImageBitmap(getBitmapByKey(commentModel.getFu()));
                    }
                    holder.travelDetailCommentName.setText(commentModel.getNn());
                    //日期可能为"刚刚"，无法转换，此时直接显示
                    holder.travelDetailCommentDate.setText(
                            commentModel.getRt().equals("刚刚") ? commentModel.getRt()
                                    : TimeUtils.publishTime(commentModel.getRt())
                    );
                    // The avatar listener receives the adapter and this row's model, so each bind
                    // gives a recycled row a fresh listener tied to its current comment.
                    holder.travelDetailCommentIcon.setOnClickListener(new DynamicDetailCommentUserIconClickListener(DynamicDetailCommentAdapter.this, commentModel));

                    //需要判断是否为回复，[@]是特殊字符，需要截取后面的内容
                    if (commentModel.getCt().indexOf("@") == 2 && commentModel.getCt().indexOf("[@]") > 2) {
                        holder.travelDetailCommentContent.setText("回复" + commentModel.getCt());
                        int index = commentModel.getCt().indexOf("[@]");
                        String userName = commentModel.getCt().substring(2, index);
                        // The name is wrapped in an anchor whose href is getOid(), so the span
                        // that Html.fromHtml creates carries that id as its URL; the example
                        // becomes 回复, then an anchor around "@Tom " pointing at getOid(), then
                        // "hi".
                        String sha = "回复<a href=\"" + commentModel.getOid() + "\">" + userName + " </>" + commentModel.getCt().substring(index + 3);
                        holder.travelDetailCommentContent.setText(Html.fromHtml(sha));
                        holder.travelDetailCommentContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

                        CharSequence text = holder.travelDetailCommentContent.getText();
                        if (text instanceof Spannable) {
                            int end = text.length();
                            Spannable sp = (Spannable) holder.travelDetailCommentContent.getText();
                            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            // Clearing every span copied from the parsed HTML drops the default
                            // URLSpans, whose click would open the href as a link; each one is
                            // then replaced by a MyURLSpan over the same start and end.
                            style.clearSpans();// should clear old spans
                            for (URLSpan url : urls) {
                                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                                style.setSpan(myURLSpan, sp.getSpanStart(url),
                                        sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            holder.travelDetailCommentContent.setText(style);
                        }
                    } else {
                        // Content that is not a reply is shown as plain text, with no spans.
                        holder.travelDetailCommentContent.setText(commentModel.getCt());
                    }
                }
                break;

            default:
                break;
        }
        return convertView;
    }

    //头部的viewholder
    public class DepartureDetailHeaderViewHolder {

        //分享
        @ViewInject(R.id.departure_detail_share_button)
        private ImageTextButton shareButton;

        //聊天
        @ViewInject(R.id.departure_detail_chat_button)
        private ImageTextButton chatButton;

        //点赞
        @ViewInject(R.id.departure_detail_praise_button)
        private ImageTextButton praiseButton;

        //paddingTop
        @ViewInject(R.id.triphare_item_padding_top)
        private View paddingTop;

        //triphare_item_padding_top_line
        @ViewInject(R.id.triphare_item_padding_top_line)
        private View paddingTopLine;

        @ViewInject(R.id.departure_item_infor_user_icon)
        public ImageView departureItemInforUserIcon;

        @ViewInject(R.id.departure_item_infor_user_name)
        public TextViewFixTouchConsume departureItemInforUserName;

        @ViewInject(R.id.departure_item_infor_location)
        public TextView departureItemInforUserLocation;

        @ViewInject(R.id.departure_item_infor_date)
        public TextView departureItemInforUserDate;

        @ViewInject(R.id.departure_contents)
        public TextView departureItemContents;

        @ViewInject(R.id.departure_item_all_image_layout)
        public LinearLayout departureItemAllImageLayout;

        @ViewInject(R.id.departure_item_image_layout)
        public LinearLayout departureItemImageLayout;

        @ViewInject(R.id.departure_item_image_line1)
        public LinearLayout departureItemImageLine1;

        @ViewInject(R.id.departure_item_image_line2)
        public LinearLayout departureItemImageLine2;

        @ViewInject(R.id.departure_item_image_line3)
        public LinearLayout departureItemImageLine3;

        @ViewInject(R.id.departure_date)
        public TextView departureItemDate;

        @ViewInject(R.id.departure_type)
        public TextView departureItemInforType;

        @ViewInject(R.id.departure_type_icon)
        public ImageView departureItemInforTypeIcon;

        //行程布局
        @ViewInject(R.id.departure_route_start_layout)
        public LinearLayout departureRouteStartLayout;

        @ViewInject(R.id.departure_route_start)
        public TextView departureItemRouteStart;

        @ViewInject(R.id.departure_route_end_layout)
        public LinearLayout departureRouteEndLayout;

        @ViewInject(R.id.departure_route_end)
        public TextView departureItemRouteEnd;

        //访客与点赞布局
        @ViewInject(R.id.departure_detail_visitors_layout)
        public LinearLayout departureDetailVisitorsLayout;

        @ViewInject(R.id.departure_detail_visitors_text)
        public TextView departureDetailVisitorsText;

        @ViewInject(R.id.departure_detail_praise_layout)
        public LinearLayout departureDetailPraiseLayout;

        @ViewInject(R.id.departure_detail_praise_text)
        public TextView departureDetailPraiseText;

        @ViewInject(R.id.departure_detail_praise_icon_layout)
        public LinearLayout departureDetailPraiseIconLayout;
    }

    //cell的viewholder
    public class DepartureDetailCommentHolder {

        //头像
        @ViewInject(R.id.travel_detail_comment_user_icon)
        public ImageView travelDetailCommentIcon;

        //名字
        @ViewInject(R.id.travel_detail_comment_user_name)
        public TextView travelDetailCommentName;

        //内容
        @ViewInject(R.id.travel_detail_comment_content)
        public TextViewFixTouchConsume travelDetailCommentContent;

        //日期
        @ViewInject(R.id.travel_detail_comment_date)
        public TextView travelDetailCommentDate;

    }

    /**
     * 实现ClickableSpan
     *
     */
    public class MyURLSpan extends ClickableSpan {

        /**
         * Holds the href taken from the parsed anchor, which is the comment's getOid() value.
         */
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link text in the fixed ARGB colour 0xff008ad5 after the default link
            // styling, then turns off the underline that the default adds.
            ds.setColor(0xff008ad5);
			/* 去掉下划线 */
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {
            // An empty href does nothing; otherwise the id is sent to the delegate through the
            // same callback that an avatar tap uses.
            if (url.length() > 0) {
                getDelegate(DynamicDetailCommentAdapter.this).onClickDynamicDetailCommentUserIcon(url);
            }
        }

    }

}
