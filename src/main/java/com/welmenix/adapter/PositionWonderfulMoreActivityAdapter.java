/*
 * Feeds a list of activity entries, each showing an image, title, place text and formatted start
 * time, optionally followed by one footer row that is either an end-of-list tip or a network-error
 * tip. The hosting Context must implement the nested delegate interface because the constructor
 * casts it, and the click listener classes reach that delegate through the static getDelegate
 * accessor. Callers toggle the footer with showLastTips, and getCount and getItemViewType then
 * place it after the last model. getView builds or recycles a holder for entry rows and inflates
 * the footer each time.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.ActivityMainModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.StringUtils;
import com.welmenix.utils.TimeUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.PositionWonderfulMoreItemClickListener;
import unnamed.PositionWonderfulMoreNoOpClickListener;
import unnamed.PositionWonderfulMoreNetworkSettingsClickListener;

public class PositionWonderfulMoreActivityAdapter extends BaseImageListAdapter
{
    /**
     * TYPE_DEFAULT and TYPE_LAST_TIPS are the row view types returned by getItemViewType, while
     * TYPE_LAST_TIPS and TYPE_NETWORK_ERROR are also the footer kinds passed to showLastTips.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LAST_TIPS = 1;
    public static final int TYPE_NETWORK_ERROR = 2;

    private Context context = null;
    private List<ActivityMainModel> models = null;
    private PositionWonderfulMoreActivityAdapterDelegate delegate = null;
    /**
     * Footer kind read by getView, and only while lastTipsVisible is true.
     */
    private int lastTipsType = TYPE_LAST_TIPS;
    private boolean lastTipsVisible = false;
    /**
     * Read by getView: modes 0, 1 and 2 all hide the interest icon, and any other value leaves it
     * visible.
     */
    private int displayMode = 0;

    // Gives the click listeners access to the delegate.
    public static PositionWonderfulMoreActivityAdapterDelegate getDelegate(PositionWonderfulMoreActivityAdapter adapter)
    {
        return adapter.delegate;
    }

    public PositionWonderfulMoreActivityAdapter(Context context,
                                                List<ActivityMainModel> models,
                                                int displayMode)
    {
        this.context = context;
        this.models = models;
        // Throws ClassCastException here if the context does not implement the delegate interface.
        this.delegate = (PositionWonderfulMoreActivityAdapterDelegate) context;
        this.displayMode = displayMode;
    }

    /**
     * Only stores state; nothing here refreshes the list, so getCount and getView see the change
     * on their next call.
     */
    public void showLastTips(boolean visible, int type)
    {
        lastTipsVisible = visible;
        lastTipsType = type;
    }

    public boolean isShowLastTipsVisible()
    {
        return lastTipsVisible;
    }

    @Override
    public int getCount()
    {
        // A null or empty model list yields no rows, so the footer never shows on its own; with 10
        // models and the footer visible the count is 11.
        if (models == null || models.size() == 0)
            return 0;
        return models.size() + (lastTipsVisible ? 1 : 0);
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than a model.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only the final index gets the footer type, and only while it is visible; with 10 models
        // and the footer on, position 10 is TYPE_LAST_TIPS and 0 to 9 are TYPE_DEFAULT.
        return (position + 1 == getCount()) && lastTipsVisible ? TYPE_LAST_TIPS : TYPE_DEFAULT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        int type = getItemViewType(position);
        switch (type)
        {
            case TYPE_DEFAULT:
                {
                    PositionWonderfulActivityItemViewHolder holder = null;
                    // A recycled view carries its injected holder in its tag, while a new view is
                    // inflated and has its annotated fields bound by xUtils injection.
                    if (convertView == null)
                    {
                        convertView = View.inflate(context, R.layout.position_wonderful_activity_item_layout, null);
                        holder = new PositionWonderfulActivityItemViewHolder();
                        x.view().inject(holder, convertView);
                        convertView.setTag(holder);
                    }
                    else
                    {
                        holder = (PositionWonderfulActivityItemViewHolder) convertView.getTag();
                    }

                    final ActivityMainModel model = models.get(position);
                    // Visibility is reset on each bind because a recycled view may carry state
                    // from another row; the prompt section is never shown in this list.
                    holder.promptLayout.setVisibility(View.GONE);
                    holder.interestImage.setVisibility(View.VISIBLE);

                    if (!StringUtils.empty(model.getImg()))
                    {
                        // Uses the bitmap the base class holds under the image URL key when
                        // present; otherwise starts a load into introImage with the big-bitmap
                        // config and a callback keyed by the same URL.
                        if (getBitmapByKey(model.getImg()) == null)
                        {
                            ImageLoaderHelper.GetInstance().display(holder.introImage,
                                                                    model.getImg(),
                                                                    BitmapDisplayConfigHelper.GetInstance().getBigBitmapUtilsConfig(),
                                                                    new ImageBitmapLoadCallBack(model.getImg()));
                        }
                        else
                        {
                            holder.introImage.setImageBitmap(getBitmapByKey(model.getImg()));
                        }
                    }
                    else
                    {
                        // Clears the image so a recycled row does not keep the previous entry's
                        // picture.
                        holder.introImage.setImageDrawable(null);
                    }

                    // A new listener is created on every bind so that it carries this row's
                    // current position.
                    holder.linearItem.setOnClickListener(new PositionWonderfulMoreItemClickListener(this, position));
                    holder.activityTitle.setText(model.getAn());
                    holder.cityText.setText(model.getPn());
                    // The st string is parsed to a date and then formatted for display.
                    holder.timeText.setText(TimeUtils.getDate2YTime(TimeUtils.StringToDate4StrikeTime(model.getSt())));
                    switch (displayMode)
                    {
                        case 0:
                            {
                                holder.interestImage.setVisibility(View.INVISIBLE);
                                break;
                            }
                        case 1:
                        case 2:
                            {
                                holder.interestImage.setVisibility(View.INVISIBLE);
                                break;
                            }
                    }
                    holder.interestImage.setOnClickListener(new PositionWonderfulMoreNoOpClickListener(this));
                    break;
                }
            case TYPE_LAST_TIPS:
                {
                    // Footer views are inflated anew on every call rather than reusing
                    // convertView, and only the network-error footer gets a click listener, which
                    // is given this adapter.
                    switch (lastTipsType)
                    {
                        case TYPE_LAST_TIPS:
                            {
                                convertView = View.inflate(context, R.layout.view_last_tips, null);
                                break;
                            }
                        case TYPE_NETWORK_ERROR:
                            {
                                convertView = View.inflate(context, R.layout.view_net_tips, null);
                                convertView.setOnClickListener(new PositionWonderfulMoreNetworkSettingsClickListener(this));
                                break;
                            }
                    }
                    break;
                }
        }
        return convertView;
    }

    public class PositionWonderfulActivityItemViewHolder
    {
        @ViewInject(R.id.position_wonderful_item_prompt)
        private LinearLayout promptLayout;
        @ViewInject(R.id.position_wonderful_item_title)
        private TextView itemTitle;
        @ViewInject(R.id.position_wonderful_item_dividing_line)
        private View dividingLine;
        @ViewInject(R.id.position_wonderful_item_more)
        private TextView itemMore;
        @ViewInject(R.id.img_wonderful_activity_intro)
        private ImageView introImage;
        @ViewInject(R.id.txt_position_wonderful_title)
        private TextView activityTitle;
        @ViewInject(R.id.txt_position_wonderful_time)
        private TextView timeText;
        @ViewInject(R.id.txt_position_wonderful_city)
        private TextView cityText;
        @ViewInject(R.id.img_position_wonderful_interest)
        private ImageView interestImage;
        @ViewInject(R.id.linear_item)
        private LinearLayout linearItem;
    }

    /**
     * Callbacks the host Context must implement; listeners obtain the instance through
     * getDelegate.
     */
    public interface PositionWonderfulMoreActivityAdapterDelegate
    {
        void onClickNetworkSettings();

        void onLinearInterestClick(int position, ImageView imageView);

        void onLinearItemClick(int position);
    }
}
