/*
 * Builds one list for a position's activities: a header with a subscribe button, then upcoming
 * activities, then past ones, then an optional bottom tip. Positions are mapped by offset: 0 is
 * the header, the next broadcastModels.size() entries are upcoming items, the next
 * passedModels.size() entries are past items, and the last is the tip when showLastTips is set.
 * getView fills each row through xUtils-injected holders, shows cover images from the inherited
 * bitmap cache or through ImageLoaderHelper, and attaches listener objects built with the adapter,
 * whose delegate getDelegate exposes.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.model.PositionModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DensityUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.button.ImageLoadingButton;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.PositionWonderfulBroadcastClickListener;
import unnamed.PositionWonderfulBroadcastMoreListener;
import unnamed.PositionWonderfulEmptyClickListener;
import unnamed.PositionWonderfulItemClickListener;
import unnamed.PositionWonderfulMoreClickListener;
import unnamed.PositionWonderfulNoOpClickListener;
import unnamed.PositionWonderfulSubscribeClickListener;

public class PositionWonderfulActivityAdapter extends BaseImageListAdapter {

    /**
     * Header, upcoming and past row types; the two public values below serve both as a view type
     * and as a tip kind, but only TYPE_LAST_TIPS is returned as a view type.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_BROADCAST_ITEM = 1;
    private final int TYPE_PASSED_ITEM = 2;
    public static final int TYPE_LAST_TIPS = 3;
    public static final int TYPE_NETWORK_ERROR = 4;
    /**
     * Set together with showLastTips; TYPE_NETWORK_ERROR swaps in the network tip layout for the
     * bottom row.
     */
    private int lastTipsType = TYPE_LAST_TIPS;
    private boolean showLastTips = false;

    private Context context;
    private List<ActivityMainModel> broadcastModels;
    private List<ActivityMainModel> passedModels;
    private PositionModel positionModel;
    public PositionWonderfulActivityAdapterDelegate delegate;

    public PositionWonderfulActivityAdapter(Context context,
                                            List<ActivityMainModel> passedModels,
                                            List<ActivityMainModel> broadcastModels,
                                            PositionModel positionModel) {
        this.context = context;
        // The context must implement the delegate interface, or this cast throws a
        // ClassCastException.
        this.delegate = (PositionWonderfulActivityAdapterDelegate) context;
        this.passedModels = passedModels;
        this.broadcastModels = broadcastModels;
        this.positionModel = positionModel;
    }

    public void showLastTips(boolean flag, int type) {
        this.showLastTips = flag;
        this.lastTipsType = type;
    }

    public static PositionWonderfulActivityAdapterDelegate getDelegate(PositionWonderfulActivityAdapter adapter) {
        return adapter.delegate;
    }

    @Override
    public int getCount() {
        int count = 0;
        if ((passedModels != null && passedModels.size() != 0) ||
                (broadcastModels != null && broadcastModels.size() != 0)) {
            // The header plus every activity plus the tip; for example 2 upcoming, 3 past and a
            // tip give 2 + 3 + 1 + 1 = 7 positions.
            count = broadcastModels.size() + passedModels.size() + 1 + (showLastTips ? 1 : 0);
        }else{
            // With both lists empty, only the header and, if enabled, the tip remain.
            count = 1 + (showLastTips ? 1 : 0);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Later checks override earlier ones, so the tip test at the end wins over the item
        // ranges; in the 7-position example 0 is the header, 1 and 2 upcoming, 3 to 5 past and 6
        // the tip, and any position outside every range keeps the base class value.
        int type = super.getItemViewType(position);
        if (position == 0) type = TYPE_HEADER;
        if (position > 0 && position < broadcastModels.size() + 1) type = TYPE_BROADCAST_ITEM;
        if (position >= broadcastModels.size() + 1 && position < (broadcastModels.size() + passedModels.size() + 1))
            type = TYPE_PASSED_ITEM;
        // 底部提示项的类型固定，显示哪种提示由lastTipsType决定
        if (position + 1 == getCount() && showLastTips) type = TYPE_LAST_TIPS;
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the four types getItemViewType assigns, 0 to 3.
        return 4;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PositionWonderfulActivityHeaderItemViewHolder headerItemHolder = null;
        PositionWonderfulActivityItemViewHolder viewItemHolder = null;
        View view = convertView;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                if (convertView == null) {
                    view = View.inflate(context, R.layout.position_wonderful_activity_item_header_layout, null);
                    headerItemHolder = new PositionWonderfulActivityHeaderItemViewHolder();
                    x.view().inject(headerItemHolder, view);
                    view.setTag(headerItemHolder);
                } else {
                    view = convertView;
                    headerItemHolder = (PositionWonderfulActivityHeaderItemViewHolder) view.getTag();
                }

                // An Is value of 0 shows the add-subscription state and 1 the cancel state; any
                // other value leaves the button as it was, which for a recycled header is its
                // earlier state.
                switch (positionModel.getIs()){
                    case 0:
                        headerItemHolder.subscriptionButton.setButtonStatus(ImageLoadingButton.ADDD_SUBSCRIPTION);
                        break;
                    case 1:
                        headerItemHolder.subscriptionButton.setButtonStatus(ImageLoadingButton.CANCEL_SUBSCRIPTION);
                        break;
                }
                headerItemHolder.subscriptionButton.setOnClickListener(new PositionWonderfulSubscribeClickListener(this));
                break;
            case TYPE_BROADCAST_ITEM:
                // Position 1 is the first upcoming item, so subtracting the header gives its index
                // in broadcastModels.
                int index = position - 1;
                final ActivityMainModel broadcastModel = broadcastModels.get(index);
                if (convertView == null) {
                    view = View.inflate(context, R.layout.position_wonderful_activity_item_layout, null);
                    viewItemHolder = new PositionWonderfulActivityItemViewHolder();
                    x.view().inject(viewItemHolder, view);
                    view.setTag(viewItemHolder);
                } else {
                    view = convertView;
                    viewItemHolder = (PositionWonderfulActivityItemViewHolder) view.getTag();
                }
                // Only the first row of a section shows the section prompt and a full-width
                // divider; later rows hide it and indent the divider by 14 dp. Both branches set
                // these because rows are recycled between first and later positions.
                if (position == 1) {
                    viewItemHolder.promptLayout.setVisibility(View.VISIBLE);
                    viewItemHolder.titleView.setText("活动预告");
                    viewItemHolder.dividingLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) context.getResources().getDimension(R.dimen.dividing_line)));
                } else {
                    viewItemHolder.promptLayout.setVisibility(View.GONE);
                    viewItemHolder.titleView.setText("活动预告");
                    LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) context.getResources().getDimension(R.dimen.dividing_line));
                    layoutParams.setMargins(DensityUtils.dip2px(context, 14), 0, 0, 0);
                    viewItemHolder.dividingLine.setLayoutParams(layoutParams);
                }
                viewItemHolder.interestImage.setVisibility(View.VISIBLE);
                viewItemHolder.interestImage.setImageResource(R.drawable.activity_remind);
                if (!StringUtils.empty(broadcastModel.getImg())) {
                    // The cache is keyed by the image URL, and the same URL is passed to
                    // ImageBitmapLoadCallBack. When getImg is empty, introImage is cleared.
                    Bitmap cachedBitmap = getBitmapByKey(broadcastModel.getImg());
                    if (cachedBitmap == null) {
                        // 缓存中没有该图片时交给ImageLoaderHelper加载
                        ImageLoaderHelper.GetInstance().display(viewItemHolder.introImage,
                            broadcastModel.getImg(),
                            BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
                            new ImageBitmapLoadCallBack(broadcastModel.getImg()));
                    } else {
                        // 如果已经缓存有该图片，那么直接设置图片
                        viewItemHolder.introImage.setImageBitmap(cachedBitmap);
                    }
                } else {
                    // Clearing is needed because a recycled row would otherwise keep the previous
                    // item's cover.
                    viewItemHolder.introImage.setImageDrawable(null);
                }
                // New listeners are built on every bind, so each one carries the current index
                // into broadcastModels rather than the list position.
                viewItemHolder.linearItem.setOnClickListener(new PositionWonderfulBroadcastClickListener(this, index));
                viewItemHolder.titleText.setText(broadcastModel.getAn());
                viewItemHolder.cityText.setText(broadcastModel.getPn());
                // The start time string is parsed to a date and then reformatted for display.
                viewItemHolder.timeText.setText(TimeUtils.
                    getDate2YTime(TimeUtils.StringToDate4StrikeTime(broadcastModel.getSt())));
                viewItemHolder.interestImage.setVisibility(View.INVISIBLE);
                viewItemHolder.interestImage.setOnClickListener(new PositionWonderfulEmptyClickListener(this));
                viewItemHolder.moreView.setOnClickListener(new PositionWonderfulBroadcastMoreListener(this));
                break;
            case TYPE_PASSED_ITEM:
                if (convertView == null) {
                    view = View.inflate(context, R.layout.position_wonderful_activity_item_layout, null);
                    viewItemHolder = new PositionWonderfulActivityItemViewHolder();
                    x.view().inject(viewItemHolder, view);
                    view.setTag(viewItemHolder);
                } else {
                    view = convertView;
                    viewItemHolder = (PositionWonderfulActivityItemViewHolder) view.getTag();
                }
                // Offset past the header and every upcoming row; for example with 2 upcoming
                // items, position 3 gives index 0.
                int passIndex = position - broadcastModels.size() - 1;
                final ActivityMainModel passedModel = passedModels.get(passIndex);
                // The first past row shows its own section prompt, mirroring the upcoming section
                // at position 1.
                if (position == (broadcastModels.size() + 1)) {
                    viewItemHolder.promptLayout.setVisibility(View.VISIBLE);
                    viewItemHolder.titleView.setText("往期活动");
                    viewItemHolder.dividingLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) context.getResources().getDimension(R.dimen.dividing_line)));
                } else {
                    viewItemHolder.promptLayout.setVisibility(View.GONE);
                    viewItemHolder.titleView.setText("往期活动");
                    LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) context.getResources().getDimension(R.dimen.dividing_line));
                    layoutParams.setMargins(DensityUtils.dip2px(context, 14), 0, 0, 0);
                    viewItemHolder.dividingLine.setLayoutParams(layoutParams);
                }
                // Uses the same cache lookup and fallback load as upcoming covers, keyed by this
                // item's image URL.
                if (!StringUtils.empty(passedModel.getImg())) {
                    Bitmap cachedBitmap = getBitmapByKey(passedModel.getImg());
                    if (cachedBitmap == null) {
                        // 缓存中没有该图片时交给ImageLoaderHelper加载
                        ImageLoaderHelper.GetInstance().display(viewItemHolder.introImage,
                            passedModel.getImg(),
                            BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
                            new ImageBitmapLoadCallBack(passedModel.getImg()));
                    } else {
                        // 如果已经缓存有该图片，那么直接设置图片
                        viewItemHolder.introImage.setImageBitmap(cachedBitmap);
                    }
                } else {
                    viewItemHolder.introImage.setImageDrawable(null);
                }
                viewItemHolder.interestImage.setImageResource(R.drawable.activity_remind);
                viewItemHolder.interestImage.setVisibility(View.INVISIBLE);
                viewItemHolder.titleText.setText(passedModel.getAn());
                viewItemHolder.cityText.setText(passedModel.getPn());
                viewItemHolder.timeText.setText(TimeUtils.getDate2YTime(TimeUtils.StringToDate4StrikeTime(passedModel.getSt())));
                // passIndex rather than position is passed, so the listener refers to the entry in
                // passedModels.
                viewItemHolder.linearItem.setOnClickListener(new PositionWonderfulItemClickListener(this, passIndex));
                viewItemHolder.moreView.setOnClickListener(new PositionWonderfulMoreClickListener(this));
                break;
            case TYPE_LAST_TIPS:
                // Tip views are inflated fresh with the application context each time; any other
                // lastTipsType leaves convertView as the result.
                switch (lastTipsType) {
                    case TYPE_LAST_TIPS:
                        view = View.inflate(context.getApplicationContext(), R.layout.view_last_tips, null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        view = View.inflate(context.getApplicationContext(), R.layout.view_net_tips, null);
                        view.setOnClickListener(new PositionWonderfulNoOpClickListener(this));
                        break;
                }
                break;
        }
        return view;
    }

    /**
     * Callbacks the host context must provide; getDelegate exposes them to code that holds the
     * adapter.
     */
    public interface PositionWonderfulActivityAdapterDelegate {
        void onSubscribeItemClick(ImageLoadingButton subscribeButton);
        void onPassedItemClick(int position);
        void onPassedItemMoreClick();
        void onBroadcastItemClick(int position);
        void onBraodcastItemMoreClick();
        void onBraodcastItemInterest(int position, ImageView imageView);
    }

    public class PositionWonderfulActivityItemViewHolder {
        @ViewInject(R.id.linear_item)
        private LinearLayout linearItem;
        @ViewInject(R.id.position_wonderful_item_prompt)
        private LinearLayout promptLayout;
        @ViewInject(R.id.position_wonderful_item_title)
        private TextView titleView;
        @ViewInject(R.id.position_wonderful_item_more)
        private TextView moreView;
        @ViewInject(R.id.img_wonderful_activity_intro)
        private ImageView introImage;
        @ViewInject(R.id.txt_position_wonderful_title)
        private TextView titleText;
        @ViewInject(R.id.txt_position_wonderful_time)
        private TextView timeText;
        @ViewInject(R.id.txt_position_wonderful_city)
        private TextView cityText;
        @ViewInject(R.id.img_position_wonderful_interest)
        private ImageView interestImage;
        @ViewInject(R.id.position_wonderful_item_dividing_line)
        private View dividingLine;
    }

    /**
     * Views of the header row; getView only sets the subscription button's status and click
     * listener.
     */
    public class PositionWonderfulActivityHeaderItemViewHolder {
        @ViewInject(R.id.position_wonderful_item_header_prompt)
        private TextView headerPrompt;
        @ViewInject(R.id.position_wonderful_item_subscription)
        private ImageLoadingButton subscriptionButton;
    }
}
