/*
 * Binds a list of user notification models to the rows of a list adapter: each row shows the
 * sender's avatar, name, an unread badge, a multi-select checkbox, an operation label and message
 * text chosen by the model's numeric type, and a formatted time. The constructor casts the host
 * Context to both a checked-change delegate and a multi-click listener, so whatever creates the
 * adapter must implement both. The checkbox's visibility and checked state come from two
 * adapter-wide flags, not from per-item state. Each bind attaches new listener objects that carry
 * this adapter, the row position and its model.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.UserInforMessageModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.ImageLoaderHelper;
import com.welmenix.utils.TimeUtils;
import com.welmenix.views.BadgeView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.DynamicRemindCheckedChangeListener;
import unnamed.DynamicRemindItem10Click;
import unnamed.DynamicRemindItem11Click;
import unnamed.DynamicRemindItem14Click;
import unnamed.DynamicRemindItem15Click;
import unnamed.DynamicRemindItem16Click;
import unnamed.DynamicRemindItem19Click;
import unnamed.DynamicRemindItem20Click;
import unnamed.DynamicRemindItem4Click;
import unnamed.DynamicRemindItem5Click;
import unnamed.DynamicRemindItem6Click;
import unnamed.DynamicRemindItem7Click;
import unnamed.DynamicRemindItem8Click;
import unnamed.DynamicRemindItem9Click;
import unnamed.DynamicRemindItemTypeThirteenClickListener;
import unnamed.DynamicRemindItemTypeTwelveClickListener;

/**
 * 动态通知列表适配器
 */
public class DynamicRemindAdapter extends BaseImageListAdapter {

    /**
     * Used to inflate rows; it is also the object cast into the delegate and the click listener
     * below.
     */
    private Context context;
    /**
     * When false, every row's checkbox is hidden and unchecked on bind.
     */
    private boolean leftCheckVisible = false;
    /**
     * One flag for all rows, so select-all and deselect-all are the only states it can express.
     */
    private boolean leftChecked = false;
    /**
     * Stored by reference, so changes the caller makes to this list show up after
     * notifyDataSetChanged.
     */
    private List<UserInforMessageModel> models;
    /**
     * The same object as context, seen through the delegate interface.
     */
    private DynamicRemindAdapterDelegate delegate;
    private OnListItemMultipleClickListener itemClickListener;

    /**
     * Static accessor for the private delegate, for code that holds only an adapter reference.
     */
    public static DynamicRemindAdapterDelegate getDelegate(DynamicRemindAdapter adapter) {
        return adapter.delegate;
    }

    /**
     * Static accessor for the private click listener, for the same use as getDelegate.
     */
    public static OnListItemMultipleClickListener getItemClickListener(DynamicRemindAdapter adapter) {
        return adapter.itemClickListener;
    }

    /**
     * Precondition: context must implement both DynamicRemindAdapterDelegate and
     * OnListItemMultipleClickListener, or the casts throw ClassCastException here.
     */
    public DynamicRemindAdapter(Context context, List<UserInforMessageModel> models) {
        this.context = context;
        delegate = (DynamicRemindAdapterDelegate) context;
        this.models = models;
        itemClickListener = (OnListItemMultipleClickListener)this.context;
    }

    /**
     * Only sets the flag and does not refresh, so visible rows keep their old checkbox state until
     * the next bind; call it before showLeftCheck or notifyDataSetChanged.
     */
    public void  checkedLeft(boolean leftCheckFlag){
        leftChecked = leftCheckFlag;
    }

    /**
     * Redraws the whole list so every row picks up the new visibility.
     */
    public void showLeftCheck(boolean isVisible){
        this.leftCheckVisible = isVisible;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Read on every call, recycled or not, so a reused row is always rebound to the model at
        // this position; position must be below models.size().
        final UserInforMessageModel model = models.get(position);

        // A null convertView means there is no recycled row; inflate one and cache its holder in
        // the tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.dynamic_remind_item, null);
            viewHolder = new ViewHolder();
            // xUtils fills each @ViewInject field of the holder with the child view whose id is
            // named in its annotation.
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        /**ui数据设置*/
        //图片资源
        ImageLoaderHelper.GetInstance().display(
                viewHolder.imageView,
                model.getFu(),  
                BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());
        //用户名称
        viewHolder.txtUserName.setText(model.getNn());
        // Caps the name at 40% of the screen width; for example, a widthScreen of 1080 gives a
        // maximum width of 432.
        viewHolder.txtUserName.setMaxWidth((int) (DeviceInforUtils.widthScreen / 2.5));
        // "0" shows the unread badge and "1" hides it; because equals is called on the returned
        // value, a null isRead throws NullPointerException.
        if (model.getIsRead().equals("0")) {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        } else {
			if (model.getIsRead().equals("1")) {
				viewHolder.badgeView.setVisibility(View.INVISIBLE);
			}
		}
        //多选框
        // A new listener is attached on every bind, so a recycled row reports changes against the
        // model now in that position.
        viewHolder.checkDynamic.setOnCheckedChangeListener(new DynamicRemindCheckedChangeListener(this, model));
        // The listener is attached before setChecked, so any state change made here also fires
        // DynamicRemindCheckedChangeListener for this model.
        if(this.leftCheckVisible){
        	if (leftChecked) {
        		viewHolder.checkDynamic.setChecked(true);
			}else{
				viewHolder.checkDynamic.setChecked(false);
			}
            viewHolder.checkDynamic.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.checkDynamic.setVisibility(View.GONE);
        	viewHolder.checkDynamic.setChecked(false);
        }

        //通知类型
        viewHolder.txtMessage.setVisibility(View.VISIBLE);
        // The type arrives as a string; a null or non-numeric value makes parseInt throw
        // NumberFormatException.
        switch (Integer.parseInt(model.getTy())) {
            //关注。
            case 0:
                viewHolder.txtOperation.setText("关注了你。");
                // A follow notice has no content to show, so only the operation label is
                // displayed.
                viewHolder.txtMessage.setVisibility(View.GONE);
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem4Click(this, position, model));
                break;
            //发布了一条新邀约。
            case 1:
                viewHolder.txtOperation.setText("发布了一条新邀约。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem5Click(this, position, model));
                break;
            //评论了你的状态。
            case 4:
                viewHolder.txtOperation.setText("评论了你的状态。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.txtMessage.setVisibility(View.VISIBLE);
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem6Click(this, position, model));
                break;
            //评论了你的邀约。
            case 5:
                viewHolder.txtOperation.setText("评论了你的邀约。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem7Click(this, position, model));
                break;
            //赞了你的状态。
            case 6:
                viewHolder.txtOperation.setText("赞了你的状态。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem8Click(this, position, model));
                break;
            //赞了你的邀约。
            case 7:
                viewHolder.txtOperation.setText("赞了你的邀约。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem9Click(this, position, model));
                break;
            //回复了你在该状态的评论。
            case 8:
                viewHolder.txtOperation.setText("回复了你在该状态的评论。");
                // Replies store a "[@]" separator, which is shown as a colon; for example,
                // "Tom[@]hello" becomes "Tom:hello".
                viewHolder.txtMessage.setText(model.getStraightMatter().replace("[@]", ":"));
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem10Click(this, position, model));
                break;
            //回复了你在该邀约的评论。
            case 9:
                viewHolder.txtOperation.setText("回复了你在该邀约的评论。");
                viewHolder.txtMessage.setText(model.getStraightMatter().replace("[@]", ":"));
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem11Click(this, position, model));
                break;
            //在状态中添加你为同行好友。
            case 10:
                viewHolder.txtOperation.setText("在状态中添加你为同行好友。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                // The listeners report the click codes of DynamicRemindActivity, not the type
                // numbers: types 0-9 report 4-11, 10 reports 12, 12 reports 13, 13 reports 14, 21
                // reports 19 and 22 reports 20.
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItemTypeTwelveClickListener(this, position, model));
                break;
            //赞了你的邀约照片。
            case 12:
                viewHolder.txtOperation.setText("赞了你的邀约照片。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItemTypeThirteenClickListener(this, position, model));
                break;
            //赞了你的状态照片。
            case 13:
                viewHolder.txtOperation.setText("赞了你的状态照片。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem14Click(this, position, model));
                break;
            //发布了一条邀约广播。
            case 15:
                viewHolder.txtOperation.setText("发布了一条邀约广播。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem15Click(this, position, model));
                break;
            //发布了一条新状态。
            case 16:
                viewHolder.txtOperation.setText("发布了一条新状态。");
                viewHolder.txtMessage.setText(model.getStraightMatter());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem16Click(this, position, model));
                break;
            //有了新活动
            case 21:
                viewHolder.txtOperation.setText("有了新活动。");
                // The activity types 21 and 22 show getTt(), not getStraightMatter() as the other
                // types do.
                viewHolder.txtMessage.setText(model.getTt());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem19Click(this, position, model));
                break;
            //邀你参加活动
            case 22:
                viewHolder.txtOperation.setText("邀你参加活动。");
                viewHolder.txtMessage.setText(model.getTt());
                viewHolder.linearMessageItem.setOnClickListener(new DynamicRemindItem20Click(this, position, model));
                break;
            // Unlisted types set no operation text and no click listener in this bind.
            default:
                break;
        }

        //时间显示.
        viewHolder.txtTime.setText(TimeUtils.getFormatMessageTime(model.getRt()));

        // The same view is returned whether it was new or recycled, with its holder still in the
        // tag.
        return convertView;
    }

    /**消息条目视图*/
    public class ViewHolder{

        /**
         * Each holder field is filled by x.view().inject from the id in its annotation.
         */
        @ViewInject(R.id.img_user_photo)
        public ImageView imageView;

        @ViewInject(R.id.badge_view_point_out)
        public BadgeView badgeView;

        @ViewInject(R.id.txt_user_name)
        public TextView txtUserName;

        @ViewInject(R.id.txt_operation)
        public TextView txtOperation;

        @ViewInject(R.id.txt_message)
        public TextView txtMessage;

        @ViewInject(R.id.txt_time)
        public TextView txtTime;

        //状态item列表
        @ViewInject(R.id.personal_message_item_linear)
        public LinearLayout linearMessageItem;

        //多选框
        @ViewInject(R.id.check_dynamic)
        public CheckBox checkDynamic;
    }

    //动态内容交出delegate
    public interface DynamicRemindAdapterDelegate{
        /**
         * The host must implement this; the constructor casts the context to it.
         */
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked,int id);
    }
}
