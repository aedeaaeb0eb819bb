/*
 * Builds a bottom action sheet with a row of share targets and, for some screens, a second row of
 * screen-specific actions. The share type passed to the Builder fixes both item lists once, in the
 * constructor. create() inflates the sheet, fills the two horizontal lists through inner adapters
 * that read those lists, hides the second row when it is empty, and pins the window to the bottom
 * at full screen width. Each item click goes to a listener class that holds the adapter; it
 * reaches the builder through getBuilder and the dialog, context and delegate through the static
 * getters.
 */
package com.welmenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.UmengCustomerModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.welmenix.views.horizontalListView.HorizontalListView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import unnamed.ShareCancelClickListener;
import unnamed.ShareOperationClickListener;
import unnamed.ShareItemClickListener;

public class UmengCustomerShareDialog extends Dialog {
    public UmengCustomerShareDialog(Context context) {
        super(context);
    }

    public UmengCustomerShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        /**
         * Share type codes 1 to 11 given to the constructor. Only 3, 4, 6, 7, 8, 9 and 11 change
         * the items or the title; any other value, including ones outside this range, gets the
         * default share row and no action row.
         */
        public static final int UMENG_CUSTOMER_DYNAMIC_DETAIL = 1;
        public static final int UMENG_CUSTOMER_DYNAMIC_LIST = 2;
        public static final int UMENG_CUSTOMER_SECOND_LABEL = 3;
        public static final int UMENG_CUSTOMER_FILM_LABEL = 4;
        public static final int UMENG_CUSTOMER_POSITION_DETAIL_LABEL = 5;
        public static final int UMENG_CUSTOMER_MINE_MAIN = 6;
        public static final int UMENG_CUSTOMER_FRIEND_MAIN = 7;
        public static final int UMENG_CUSTOMER_FRIEND_MAIN_OUT_BLACK_LIST = 8;
        public static final int UMENG_CUSTOMER_INVITE_FRIEND = 9;
        public static final int UMENG_CUSTOMER_ACTIVITIES_WEB = 10;
        public static final int UMENG_CUSTOMER_ACTIVITY_MAIN = 11;

        private Context context;
        /**
         * Set by create() and read through getDialog; null until create() has run.
         */
        private UmengCustomerShareDialog dialog;
        // views
        private FrameLayout rootLayout;
        private View dividerView;
        private FrameLayout cancelLayout;
        private TextView titleTextView;
        private HorizontalListView shareListView;
        private HorizontalListView operationListView;

        private int shareType;
        /**
         * Filled once by initItems from the constructor. The adapters read these lists directly,
         * so the order they are added in is the order on screen.
         */
        private List<UmengCustomerModel> shareItems = new ArrayList<UmengCustomerModel>();
        /**
         * Stays empty for types without actions, which makes create() hide the action row and its
         * divider.
         */
        private List<UmengCustomerModel> operationItems = new ArrayList<UmengCustomerModel>();

        /**
         * Supplied by the caller and exposed only through getOptionDelegate.
         */
        private UmengCustomerOptionDelegate optionDelegate;

        public Builder(Context context, int shareType, UmengCustomerOptionDelegate optionDelegate) {
            this.context = context;
            this.optionDelegate = optionDelegate;
            this.shareType = shareType;
            // Runs after shareType is stored, because both switches in initItems depend on it.
            initItems();
        }

        private void initItems() {
            // initialize sharing options
            switch (shareType) {
                case UMENG_CUSTOMER_INVITE_FRIEND:
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_wei_xin, "微信", SHARE_MEDIA.WEIXIN));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_sina, "微博", SHARE_MEDIA.SINA));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_circle_friends, "微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_note, "短信", SHARE_MEDIA.SMS));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_qq, "QQ", SHARE_MEDIA.QQ));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_qq_zone, "QQ空间", SHARE_MEDIA.QZONE));
                    break;
                default:
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_circle_friends, "微信朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_wei_xin, "微信", SHARE_MEDIA.WEIXIN));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_sina, "微博", SHARE_MEDIA.SINA));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_qq, "QQ", SHARE_MEDIA.QQ));
                    shareItems.add(new UmengCustomerModel(R.drawable.umeng_cus_qq_zone, "QQ空间", SHARE_MEDIA.QZONE));
                    break;
            }

            // initialize operations options
            switch (shareType) {
                // Actions use the two-argument model constructor, so they carry no share target.
                // Types 3, 4, 6, 7, 8 and 11 get two to four of them, and types 7 and 8 differ
                // only in the third label.
                case UMENG_CUSTOMER_SECOND_LABEL:
                    operationItems.add(new UmengCustomerModel(R.drawable.qr_code_share_icon, "主页二维码"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_return_home, "返回首页"));
                    break;
                case UMENG_CUSTOMER_FILM_LABEL:
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_film_product, "电影简介"));
                    operationItems.add(new UmengCustomerModel(R.drawable.qr_code_share_icon, "主页二维码"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_return_home, "返回首页"));
                    break;
                case UMENG_CUSTOMER_MINE_MAIN:
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_change_avator, "更换头像"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_change_bg, "更换背景"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_return_home, "返回首页"));
                    break;
                case UMENG_CUSTOMER_FRIEND_MAIN:
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_foot_mark, "TA的足迹"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_report, "举报"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_back_list, "加入黑名单"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_return_home, "返回首页"));
                    break;
                case UMENG_CUSTOMER_FRIEND_MAIN_OUT_BLACK_LIST:
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_foot_mark, "TA的足迹"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_report, "举报"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_back_list, "移除黑名单"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_return_home, "返回首页"));
                    break;
                case UMENG_CUSTOMER_ACTIVITY_MAIN:
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_created, "创建活动"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_report, "举报活动"));
                    operationItems.add(new UmengCustomerModel(R.drawable.qr_code_share_icon, "主页二维码"));
                    operationItems.add(new UmengCustomerModel(R.drawable.umeng_cus_return_home, "返回首页"));
                    break;
                // No actions, so operationItems stays empty.
                default:
                    break;
            }
        }

        /**
         * Create the custom dialog
         */
        public UmengCustomerShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Stored in the field before any listener is built below, so getDialog already returns
            // it once those listeners exist.
            dialog = new UmengCustomerShareDialog(context, R.style.ActionSheetDialogStyle);
            View dialogLayout = inflater.inflate(R.layout.umeng_customer_share_dialog, null);

            titleTextView = (TextView) dialogLayout.findViewById(R.id.txt_share_name);
            shareListView = (HorizontalListView) dialogLayout.findViewById(R.id.umeng_share_listview);
            operationListView = (HorizontalListView) dialogLayout.findViewById(R.id.operation_listview);
            cancelLayout = (FrameLayout) dialogLayout.findViewById(R.id.frame_layout_cancel);
            rootLayout = (FrameLayout) dialogLayout.findViewById(R.id.frame_root_view);
            dividerView = dialogLayout.findViewById(R.id.umeng_customer_gay_line);

            // set listeners
            cancelLayout.setOnClickListener(new ShareCancelClickListener(this));
            // The share row is always shown; only the action row depends on the type.
            shareListView.setAdapter(new UmengCustomerShareAdapter());
            // operationItems is created together with the builder, so the null test always passes
            // and the size decides. For type 1, for example, the list is empty, and both the row
            // and its divider are set to GONE.
            if(operationItems != null && operationItems.size() > 0) {
                operationListView.setAdapter(new UmengCustomerOperationAdapter());
                operationListView.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            }
            else {
                operationListView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
            // Only the invite type gets its own title; every other type uses the default one.
            switch (shareType) {
                case UMENG_CUSTOMER_INVITE_FRIEND:
                    titleTextView.setText("邀请好友");
                    break;
                default:
                    titleTextView.setText("分享到");
                    break;
            }
            dialog.setContentView(dialogLayout);
            // set up the dialog parameters
            Window dialogWindow = dialog.getWindow();
            // Bottom gravity with zero x and y offsets places the sheet flush against the bottom
            // edge.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // The attributes are written back so the offsets take effect; the root layout is then
            // forced to the full screen width.
            dialogWindow.setAttributes(lp);
            // dialog width
            rootLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            (int) DeviceInforUtils.widthScreen,
                            FrameLayout.LayoutParams.WRAP_CONTENT));

            return dialog;
        }

        /**
         * Binds shareItems to the share row. Each bind gives the icon a fresh
         * ShareItemClickListener carrying the bound model, so a recycled view clicks through to
         * its current item.
         */
        public class UmengCustomerShareAdapter extends BaseAdapter {
            /**
             * Exposes the enclosing builder to the click listener, which holds only the adapter.
             */
            public Builder getBuilder() {
                return Builder.this;
            }


            @Override
            public int getCount() {
                return shareItems.size();
            }

            @Override
            public Object getItem(int i) {
                // Returns the position itself rather than the model; a caller wanting the model
                // has to index shareItems.
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                UmengCustomerModel model = shareItems.get(i);
                View v;
                ViewHolder holder;
                // A row view is inflated only when none is recycled; its holder is cached as the
                // tag and reused afterwards.
                if(view == null) {
                    v = View.inflate(context, R.layout.umeng_customer_share_item, null);
                    holder = new ViewHolder();
                    // Only the image and text are looked up here, so the holder's linearLayout
                    // stays null for share items.
                    holder.imgDrawable = (ImageView)v.findViewById(R.id.img_drawable);
                    holder.txtValue = (TextView)v.findViewById(R.id.txt_value);
                    v.setTag(holder);
                }
                else {
                    v = view;
                    holder = (ViewHolder)v.getTag();
                }
                holder.imgDrawable.setImageResource(model.getDrawable());
                holder.txtValue.setText(model.getValue());
                // Replaced on every bind so a recycled view never keeps the previous item's model.
                holder.imgDrawable.setOnClickListener(new ShareItemClickListener(this, model));
                return v;
            }

            /**
             * Caches the row's child views on the row's tag so rebinding a recycled view skips the
             * lookups.
             */
            public class ViewHolder {
                @ViewInject(R.id.share_linear_layout)
                LinearLayout linearLayout;
                @ViewInject(R.id.img_drawable)
                public ImageView imgDrawable;
                @ViewInject(R.id.txt_value)
                public TextView txtValue;
            }
        }

        /**
         * Binds operationItems to the action row using the same item layout as the share row.
         * Clicks are attached to the whole row layout and pass only the position, not the model.
         */
        public class UmengCustomerOperationAdapter extends BaseAdapter {
            public Builder getBuilder() {
                return Builder.this;
            }


            @Override
            public int getCount() {
                return operationItems.size();
            }

            @Override
            public Object getItem(int i) {
                // As in the share adapter, the position stands in for the item.
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                UmengCustomerModel model = operationItems.get(i);
                View v;
                ViewHolder holder;
                if(view == null) {
                    v = View.inflate(context, R.layout.umeng_customer_share_item, null);
                    holder = new ViewHolder();
                    // Unlike the share adapter, this holder also keeps the row layout, because the
                    // click listener is attached to it.
                    holder.linearLayout = (LinearLayout) v.findViewById(R.id.share_linear_layout);
                    holder.imgDrawable = (ImageView) v.findViewById(R.id.img_drawable);
                    holder.txtValue = (TextView) v.findViewById(R.id.txt_value);
                    v.setTag(holder);
                }
                else {
                    v = view;
                    holder = (ViewHolder)v.getTag();
                }
                holder.imgDrawable.setImageResource(model.getDrawable());
                holder.txtValue.setText(model.getValue());
                // The position's meaning depends on the order initItems used for this share type.
                // For example, position 0 is the qr_code_share_icon item for type 3 but the
                // umeng_cus_film_product item for type 4.
                holder.linearLayout.setOnClickListener(new ShareOperationClickListener(this, i));
                return v;
            }

            public class ViewHolder {
                @ViewInject(R.id.share_linear_layout)
                LinearLayout linearLayout;
                @ViewInject(R.id.img_drawable)
                public ImageView imgDrawable;
                @ViewInject(R.id.txt_value)
                public TextView txtValue;
            }
        }

        /**
         * Callback given to the constructor and returned by getOptionDelegate to the click
         * listeners.
         */
        public interface UmengCustomerOptionDelegate {
            public void onCustomerShareClick(int type);
        }

        /**
         * Static accessors for the listener classes, which hold only the builder or reach it
         * through an adapter.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static UmengCustomerShareDialog getDialog(Builder builder) {
            return builder.dialog;
        }

        public static UmengCustomerOptionDelegate getOptionDelegate(Builder builder) {
            return builder.optionDelegate;
        }
    }
}
