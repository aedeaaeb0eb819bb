/*
 * Shows a position's photos in a list as rows of three square cells, and drives uploads of locally
 * picked photos while showing their progress over each cell. getCount and getItemViewType split
 * positions into photo rows, a single placeholder row when there are no photos, and an optional
 * bottom tip row. getView fills each row, and bindItem decides per photo: a remote image is just
 * loaded, while a local one's upload state picks the overlay text, a repeating timer, or a new
 * upload. Upload state lives on each ImageModel. Refresh requests go to handler as MSG_SCHEDULE
 * messages through onSchedule, which keeps at most one pending.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.engine.PostImageFile1146Engine;
import com.welmenix.model.ImageModel;
import com.welmenix.triphare.PositionPhotoActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.utils.NetWorkUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.PositionPhotoFirstClickListener;
import unnamed.PositionPhotoItemPositionListener;
import unnamed.PositionPhotoItemTapListener;
import unnamed.PositionPhotoNetworkSettingsListener;
import unnamed.PositionPhotoRefreshHandler;
import unnamed.PositionPhotoRetryTask;
import unnamed.PositionPhotoUploadCallback;

public class PositionPhotoAdapter extends BaseImageListAdapter {

    /**
     * What onSchedule posts to handler; checking hasMessages for this code is how repeated refresh
     * requests collapse into one.
     */
    private static final int MSG_SCHEDULE = 0x01;
    public static String TAG = "PositionPhotoAdapter";

    // 列表项类型；TYPE_LAST_TIPS 与 TYPE_NETWORK_ERROR 同时用作底部提示的类型
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_EMPTY_ITEM = 1;
    public static final int TYPE_LAST_TIPS = 2;
    public static final int TYPE_NETWORK_ERROR = 3;

    /**
     * Side length in pixels of every square cell, computed once in the constructor from the screen
     * width.
     */
    public float itemSize = 0;
    public PositionPhotoActivity activity;
    public List<ImageModel> imageModels;

    // 每行中三个图片格子共用的布局参数
    private LinearLayout.LayoutParams itemParams = null;

    // 点击事件的代理，即PositionPhotoActivity
    public PositionPhotoAdapterDelegate delegate = null;

    private int tipsType = TYPE_LAST_TIPS; // 底部提示的类型
    private boolean showLastItem = false; // 是否显示最后不满三张的一行
    private boolean showTips = false; // 是否显示列表中的底部提示
    // 上传进度定时器，以本地图片路径为键
    private Map<String, Timer> uploadTimers = new Hashtable<String, Timer>();

    /**
     * One object shared by the guide overlay view of every bound cell; getView resets its height
     * to itemSize on each pass before handing it out.
     */
    public FrameLayout.LayoutParams frameParams = null;

    /**
     * Local path of the photo most recently handed to the upload engine; each new upload
     * overwrites it.
     */
    private String currentLocalUrl = "";

    /**
     * Both casts need the activity to be a PositionPhotoActivity that also implements
     * PositionPhotoAdapterDelegate, or a ClassCastException is thrown here.
     */
    public PositionPhotoAdapter(Activity _activity,
                                List<ImageModel> models) {
        super();
        this.activity = (PositionPhotoActivity) _activity;
        this.imageModels = models;

        delegate = (PositionPhotoAdapterDelegate) activity;

        // Screen width minus four dimens_dp_4 gaps, split three ways; for example 1080 px wide
        // with an 8 px gap gives (1080 - 32) / 3 = 349.33, truncated to 349 for both layout
        // params.
        itemSize = (DeviceInforUtils.widthScreen - activity.getResources().
            getDimension(R.dimen.dimens_dp_4) * 4) / 3;
        itemParams = new LinearLayout.LayoutParams((int) itemSize, (int) itemSize);

        frameParams = new FrameLayout.LayoutParams((int) itemSize, (int) itemSize);
    }

    /**
     * These static accessors return the adapter's fields as they are, without copying, so callers
     * see and can change the live list and layout params.
     */
    public static List getModels(PositionPhotoAdapter adapter) {
        return adapter.imageModels;
    }

    public static PositionPhotoAdapterDelegate getDelegate(PositionPhotoAdapter adapter) {
        return adapter.delegate;
    }

    public static PositionPhotoActivity getActivity(PositionPhotoAdapter adapter){
        return adapter.activity;
    }

    public static FrameLayout.LayoutParams getFrameParams (PositionPhotoAdapter adapter){
        return adapter.frameParams;
    }

    public static float getItemSize(PositionPhotoAdapter adapter){
        return adapter.itemSize;
    }


    // 通过Handler发送刷新消息，队列中已有时不重复发送
    public void onSchedule() {
        // Only posts when no MSG_SCHEDULE message is already queued, so a burst of calls before
        // the handler runs leads to a single refresh.
        if (!handler.hasMessages(MSG_SCHEDULE)) {
            Message message = handler.obtainMessage(MSG_SCHEDULE);
            handler.sendMessage(message);
        }
    }

    /**
     * Reports whether no photo is still pending: states 0, 1 and 2 (not yet started, waiting,
     * uploading) make the result false, and an empty list returns true.
     */
    public boolean isUpLoaded(){
        boolean result = true;
        for (int  i = 0; i < imageModels.size(); i++) {
            if (imageModels.get(i).getState() == 1 ||
                    imageModels.get(i).getState() == 2 ||
                    imageModels.get(i).getState() == 0){
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * 是否显示最后不满三张的一行
     *
     * @param flag
     */
    public void showLastItem(boolean flag) {
        this.showLastItem = flag;
    }

    /**
     * 是否显示列表底部的提示
     *
     * @param flag 是否显示提示
     * @param type 提示类型：TYPE_LAST_TIPS 或 TYPE_NETWORK_ERROR
     */
    public void showLastTips(boolean flag, int type) {
        this.showTips = flag;
        this.tipsType = type;
    }

    @Override
    public int getCount() {
        int count = 1; // 列表为空时显示一个空白项
        // With no photos the count stays 1 even if showTips is set, so the tip row never appears
        // next to the empty placeholder.
        if (imageModels != null && imageModels.size() != 0) {
            if (showLastItem) {// 最后不满三张的一行也显示
                // Example with 7 photos and the tip shown: 7 / 3 = 2 full rows, 7 % 3 = 1 adds a
                // partial row, and 1 more for the tip, giving 4.
                count = imageModels.size() / 3 +
                        (imageModels.size() % 3 == 0 ? 0 : 1) +
                        (showTips ? 1 : 0);
            } else {
                count = imageModels.size() / 3 + (showTips ? 1 : 0); // 只显示完整的行
            }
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

    /**
     * 列表项共有3种类型
     */
    @Override
    public int getViewTypeCount() {
        // Covers view types 0 to 2 only; TYPE_NETWORK_ERROR is never returned as a view type and
        // serves only as a tipsType value.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_DEFAULT; // 默认item类型：这里的TYPE_DEFAULT默认为0
        // The empty check comes first, so with no photos position 0 is the placeholder even when
        // tips are on; otherwise the last position is the tip row, e.g. position 3 of 4 in the
        // 7-photo example.
        if (position == 0 && imageModels.size() == 0) type = TYPE_EMPTY_ITEM;
        else if (position + 1 == getCount() && showTips) type = TYPE_LAST_TIPS; // 最后一项显示底部提示
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionPhotoViewHolder holder = null;
        View view = convertView;
        // Both row types reuse convertView through the holder in its tag, which relies on ListView
        // only handing back a view of the same type; tip rows ignore convertView.
        switch (getItemViewType(position)) {
            case TYPE_DEFAULT:
                if (convertView == null) {
                    view = View.inflate(activity, R.layout.position_photo_item_layout, null);
                    holder = new PositionPhotoViewHolder();
                    x.view().inject(holder, view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (PositionPhotoViewHolder) view.getTag();
                }
                // Collects the three cells so the loop below can fill them by column index.
                List<FrameLayout> list = new ArrayList<FrameLayout>();
                list.add(holder.itemFrame1);
                list.add(holder.itemFrame2);
                list.add(holder.itemFrame3);
                for (int i = 0; i < 3; i++){
                    // Row p covers photos 3p, 3p+1 and 3p+2; for example row 2 with 7 photos maps
                    // to 6, 7 and 8, so only the first cell is filled.
                    int imageIndex = position * 3 + i;
                    FrameLayout itemFrame = list.get(i);
                    itemFrame.setLayoutParams(itemParams);
                    frameParams.height = (int)itemSize;
                    ImageView imageView = (ImageView)itemFrame.getChildAt(0);
                    View guideView = itemFrame.getChildAt(1);
                    TextView guideTextView = (TextView)itemFrame.getChildAt(2);
                    if (imageIndex < imageModels.size()){
                        itemFrame.setVisibility(View.VISIBLE);
                        guideView.setLayoutParams(frameParams);
                        bindItem(imageModels.get(position * 3 + i), itemFrame, imageIndex);
                    }else {
                        // Cells past the end of the list stay INVISIBLE rather than GONE, which
                        // keeps the row's width, and lose their listener and bitmap so a recycled
                        // row shows nothing stale.
                        itemFrame.setVisibility(View.INVISIBLE);
                        itemFrame.setOnClickListener(null);
                        imageView.setImageBitmap(null);
                    }
                }
                break;
            case TYPE_EMPTY_ITEM: // 列表为空的item
                if (convertView == null) {
                    view = View.inflate(activity, R.layout.position_photo_item_layout, null);
                    holder = new PositionPhotoViewHolder();
                    x.view().inject(holder, view);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (PositionPhotoViewHolder) view.getTag();
                }
                List<FrameLayout> list2 = new ArrayList<FrameLayout>();
                list2.add(holder.itemFrame1);
                list2.add(holder.itemFrame2);
                list2.add(holder.itemFrame3);
                for (int i = 0; i < 3; i++){
                    FrameLayout itemFrame = list2.get(i);
                    itemFrame.setLayoutParams(itemParams);
                    ImageView imageView = (ImageView)itemFrame.getChildAt(0);
                    View guideView = itemFrame.getChildAt(1);
                    TextView guideTextView = (TextView)itemFrame.getChildAt(2);
                    int index = position * 3 + i;
                    // Only the first cell of the placeholder row shows the empty-item drawable and
                    // takes clicks; its overlay is hidden and its text cleared because the view
                    // may be recycled from a photo row.
                    if (index == 0){
                        itemFrame.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        guideView.setVisibility(View.INVISIBLE);
                        guideTextView.setVisibility(View.INVISIBLE);
                        guideTextView.setText("");
                        imageView.setImageResource(R.drawable.photo_empty_item);
                        itemFrame.setOnClickListener(new PositionPhotoFirstClickListener(this));
                    }else{
                        itemFrame.setVisibility(View.INVISIBLE);
                        itemFrame.setOnClickListener(null);
                        imageView.setImageBitmap(null);
                    }
                }
                break;
            case TYPE_LAST_TIPS: // 列表底部的提示
                // Any tipsType other than these two leaves view as the convertView that was passed
                // in.
                switch (tipsType) {
                    case TYPE_LAST_TIPS:
                        // Inflated with the application context and given no holder, so a new tip
                        // view is built on every call.
                        view = View.inflate(activity.getApplicationContext(), R.layout.view_last_tips, null);
                        break;
                    case TYPE_NETWORK_ERROR:
                        view = View.inflate(activity.getApplicationContext(), R.layout.view_net_tips, null);
                        view.setOnClickListener(new PositionPhotoNetworkSettingsListener(this));
                        break;
                }
                break;
        }
        return view;
    }

    /**
     * xUtils injection fills these fields from the row layout; each frame must hold an ImageView,
     * an overlay View and a TextView as children 0, 1 and 2, since getView and bindItem read them
     * by index.
     */
    public class PositionPhotoViewHolder{
        @ViewInject(R.id.photo_image_layout)
        private LinearLayout photoImageLayout;
        @ViewInject(R.id.item_photo_frame1)
        private FrameLayout itemFrame1;
        @ViewInject(R.id.item_photo_frame2)
        private FrameLayout itemFrame2;
        @ViewInject(R.id.item_photo_frame3)
        private FrameLayout itemFrame3;
    }

    /**
     * Local photos load from their local path and open through PositionPhotoItemTapListener;
     * remote ones load from getTu and use PositionPhotoItemPositionListener; Picasso resizes both
     * to itemSize and center-crops them.
     */
    private void bindItem(final ImageModel item, final FrameLayout itemFrame, final int index){
        ImageView imageView = (ImageView)itemFrame.getChildAt(0);
        View guideView = itemFrame.getChildAt(1);
        TextView guideTextView = (TextView)itemFrame.getChildAt(2);
        if (item.isLocal()) {
            Picasso.with(activity)
                    .load(item.getLocalUrl())
                    .placeholder(R.drawable.default_error)
                    .tag("me.nereo.multi_image_selector.MultiImageSelectorFragment")
                    .resize((int) itemSize, (int) itemSize)
                    .centerCrop()
                    .into(imageView);
            itemFrame.setOnClickListener(new PositionPhotoItemTapListener(this, index));
            // The state picks the overlay: 1 shows waiting text, 2 runs a progress timer, 3 means
            // done and hides the overlay, and 4 shows retry; any other value, including 0, starts
            // an upload.
            switch (item.getState()) {
                case 1:
                    // 等待上传
                    guideView.setVisibility(View.VISIBLE);
                    guideTextView.setVisibility(View.VISIBLE);
                    guideTextView.setText("等待上传");
                    break;
                case 2:
                    // 上传中
                    // 每张图片只启动一个Timer，每500毫秒更新一次
                    if(!uploadTimers.containsKey(item.getLocalUrl())) {
                        Timer timer = new Timer();
                        uploadTimers.put(item.getLocalUrl(), timer);
                        // The key is stored before scheduling, so a rebind during the first run
                        // already finds it; the task is also given the timer instance itself.
                        timer.schedule(new PositionPhotoRetryTask(this, item, guideView, guideTextView, timer), 0, 500);
                    }
                    break;
                case 3:
                    // Leaving the uploading state ends that photo's timer; stopUploadTimer does
                    // nothing when no timer exists.
                    stopUploadTimer(item.getLocalUrl());
                    guideView.setVisibility(View.INVISIBLE);
                    guideTextView.setVisibility(View.INVISIBLE);
                    guideTextView.setText("");
                    break;
                case 4:
                    // 显示重试
                    stopUploadTimer(item.getLocalUrl());
                    guideView.setVisibility(View.VISIBLE);
                    guideTextView.setVisibility(View.VISIBLE);
                    guideTextView.setText("重试");
                    break;
                // uploadImage sets the state to 2 or 4 before returning, so the next bind of this
                // photo takes another branch instead of uploading again.
                default:
                    guideView.setVisibility(View.VISIBLE);
                    guideTextView.setVisibility(View.VISIBLE);
                    uploadImage(item, itemFrame);
            }

        } else {
            guideView.setVisibility(View.INVISIBLE);
            guideTextView.setVisibility(View.INVISIBLE);
            Picasso.with(activity)
                    .load(item.getTu())
                    .placeholder(R.drawable.default_error)
                    .tag("me.nereo.multi_image_selector.MultiImageSelectorFragment")
                    .resize((int) itemSize, (int) itemSize)
                    .centerCrop()
                    .into(imageView);
            itemFrame.setOnClickListener(new PositionPhotoItemPositionListener(this, index));
        }
    }

    /**
     * The timer is removed from the map before it is cancelled, so the map never holds a cancelled
     * timer; an unknown path does nothing.
     */
    private void stopUploadTimer(String localId) {
        Timer timer = uploadTimers.remove(localId);
        if (timer != null) {
            timer.cancel();
        }
    }

    private void uploadImage(final ImageModel imageModel, final FrameLayout frame){
        ImageView imageView = (ImageView)frame.getChildAt(0);
        View guideView = frame.getChildAt(1);
        TextView guideTextView = (TextView)frame.getChildAt(2);
        // Without a network the photo goes straight to state 4 (retry) and a refresh is queued
        // instead of calling the engine.
        if(NetWorkUtils.isNetwork(activity)) {
            Map<String, Object> map = new HashMap<>();
            // Request fields: psid carries the activity's position ID and img.img carries the
            // local file path.
            map.put("psid", activity.getPositionID());
            currentLocalUrl = imageModel.getLocalUrl();
            map.put("img.img", currentLocalUrl);
            // Marked as uploading before the engine call, so a refresh during the request binds
            // this photo to the timer branch.
            imageModel.setState(2);
            PostImageFile1146Engine.getResult(new PositionPhotoUploadCallback(this, guideTextView, imageModel, guideView), map, activity);
        } else {
            imageModel.setState(4);
            PositionPhotoAdapter.this.onSchedule();
        }
    }

    /**
     * Like the other field initializers, this runs before the constructor body; MSG_SCHEDULE
     * messages from onSchedule are delivered to it.
     */
    private final Handler handler = new PositionPhotoRefreshHandler(this);

    /**
     * Implemented by the hosting activity; the constructor gets it by casting that activity.
     */
    public interface PositionPhotoAdapterDelegate {
        void onPositionPhotoItemClick(int position, int requsetType);

        void onClickNetworkSettings();
    }

}
