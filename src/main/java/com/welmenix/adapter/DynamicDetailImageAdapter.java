/*
 * Shows at most the first two images of a list as a stacked pair of cards whose sizes come from
 * the screen width. Each bind of position 0 or 1 sets a card's starting scale and vertical offset,
 * then starts 500 ms ValueAnimators that move the card one step up the stack; their update
 * listeners receive the adapter and the row's holder. Position 1 can also show a third, back card
 * behind it, depending on showSecondCard. Rows past position 1 are hidden, and every visible card
 * shows an index/count label.
 */
package com.welmenix.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmenix.model.ImageModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.DynamicDetailImageAlphaListener;
import unnamed.DynamicDetailImageSecondItemScaleListener;
import unnamed.DynamicDetailImageScaleListener;
import unnamed.DynamicDetailImageSecondCardAlphaListener;
import unnamed.DynamicDetailImageSecondItemTranslateListener;
import unnamed.DynamicDetailImageTranslateListener;

/**
 * dynamic详情图片的适配器
 *
 */
public class DynamicDetailImageAdapter extends BaseImageListAdapter {
    /**
     * cardWidth and offsetUnit below are both set in the constructor: cardWidth is the side of the
     * square card, the screen width minus the image padding on both sides, and offsetUnit is the
     * pixel step for both the scale shrink and the downward offset between stacked cards.
     */
    private List<ImageModel> images = null;
    //图片宽度
    private float cardWidth = 0;
    //图片偏移单元
    private float offsetUnit = 0;
    //代理
    private DynamicDetailImageAdapterDelegate delegate = null;
    //是否显示最下面的卡片
    private boolean showSecondCard = true;
    private Context context;

    public interface DynamicDetailImageAdapterDelegate {
        //点击了图片
        void onClickDynamicDetailImage(ImageModel model);
    }

    ;

    public DynamicDetailImageAdapter(Context ctx, List<ImageModel> images, boolean showSecondCard) {
        this.context = ctx;
        // The context must implement DynamicDetailImageAdapterDelegate, or this cast throws
        // ClassCastException during construction.
        delegate = (DynamicDetailImageAdapterDelegate) context;
        this.showSecondCard = showSecondCard;
        // The card size is computed once in the following lines from DeviceInforUtils.widthScreen,
        // which must already hold the screen width; later changes to it do not resize this
        // adapter's cards.
        this.images = images;
        //获取到图片宽度
        cardWidth = DeviceInforUtils.widthScreen - context.getResources().getDimension(R.dimen.dynamic_item_image_padding) * 2;
        offsetUnit = context.getResources().getDimension(R.dimen.dimens_dp_6);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //图片的viewholder
        DynamicDetailImageHolder holder;
        //初始化或者获取
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflating with the parent and attachToRoot set to false gives the row real layout
            // params from the parent without adding it to the parent.
            convertView = mInflater.inflate(R.layout.view_dynamic_detail_image_item, parent, false);
            holder = new DynamicDetailImageHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (DynamicDetailImageHolder) convertView.getTag();
        }

        //只显示前两项
        if (position <= 1) {
            // Only positions 0 and 1 are drawn; later rows are set GONE but still counted, so
            // getCount stays the full number of images.
            convertView.setVisibility(View.VISIBLE);
            ImageModel model = images.get(position);
            // Picasso loads the URL into the image view with a placeholder, resized to a
            // dimens_dp_128 square and center-cropped.
            Picasso.with(context)
                    .load(model.getUrl())
                    .placeholder(R.drawable.default_image)
                    .resizeDimen(R.dimen.dimens_dp_128, R.dimen.dimens_dp_128)
                    .centerCrop()
                    .into(holder.dynamicDetailImage);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.dynamicDetailImageCardLayout.getLayoutParams();
            layoutParams.width = (int) cardWidth;
            // The outer layout is one card wide and 2 * offsetUnit taller than a card, which
            // leaves room for the downward translation; with cardWidth 300 and offsetUnit 6 it is
            // 300 by 312.
            layoutParams.height = (int) (cardWidth + offsetUnit * 2);
            holder.dynamicDetailImageCardLayout.setLayoutParams(layoutParams);

            //处理缩放
            ValueAnimator cardAnimatorScaleOne, cardAnimatorScaleTwo;
            ValueAnimator cardAnimatorTranslateOne, cardAnimatorTranslateTwo;

            ValueAnimator cardAnimatorAlphaThree;

            // Position 0 hides the back card, which also resets a recycled row that showed it at
            // position 1; position 1 sets the back card up according to showSecondCard.
            switch (position) {
                //第一张卡片
                case 0: {
                    //不显示最下面的卡片
                    holder.dynamicDetailImageCard2.setVisibility(View.GONE);
                    FrameLayout.LayoutParams imageCardLayoutParams = (FrameLayout.LayoutParams) holder.dynamicDetailImageCard.getLayoutParams();
                    imageCardLayoutParams.width = (int) cardWidth;
                    imageCardLayoutParams.height = (int) cardWidth;
                    holder.dynamicDetailImageCard.setLayoutParams(imageCardLayoutParams);
                    //初始化缩放比例
                    holder.dynamicDetailImageCard.setScaleX((cardWidth - offsetUnit * 2) / cardWidth);
                    holder.dynamicDetailImageCard.setScaleY((cardWidth - offsetUnit * 2) / cardWidth);
                    //translation为正，往下移
                    holder.dynamicDetailImageCard.setTranslationY(offsetUnit * 2);

                    //缩放到1
                    cardAnimatorScaleOne = ValueAnimator.ofFloat((cardWidth - offsetUnit * 2) / cardWidth, 1f)
                            .setDuration(500);
                    cardAnimatorScaleOne.addUpdateListener(new DynamicDetailImageScaleListener(DynamicDetailImageAdapter.this, holder));
                    //translation也需要进行动画的监听，缩回0
                    cardAnimatorTranslateOne = ValueAnimator.ofFloat(offsetUnit * 2, 0).setDuration(500);
                    cardAnimatorTranslateOne.addUpdateListener(new DynamicDetailImageTranslateListener(DynamicDetailImageAdapter.this, holder));

                    // The scale and translation animators start together with the same 500 ms
                    // duration, so both finish at once; a new pair starts on every bind of this
                    // row.
                    cardAnimatorScaleOne.start();
                    cardAnimatorTranslateOne.start();
                    break;
                }
                //第二张卡片
                case 1: {
                    //初始化缩放比例
                    FrameLayout.LayoutParams imageCardLayoutParams1 = (FrameLayout.LayoutParams) holder.dynamicDetailImageCard.getLayoutParams();
                    imageCardLayoutParams1.width = (int) cardWidth;
                    imageCardLayoutParams1.height = (int) cardWidth;
                    holder.dynamicDetailImageCard.setLayoutParams(imageCardLayoutParams1);

                    // The second card starts four units in, at scale (300 - 24)/300 = 0.92 and
                    // translationY 24 in the same example, and animates to the front card's
                    // starting values of 0.96 and 12, one step behind it.
                    holder.dynamicDetailImageCard.setScaleX((cardWidth - offsetUnit * 4) / cardWidth);
                    holder.dynamicDetailImageCard.setScaleY((cardWidth - offsetUnit * 4) / cardWidth);
                    //translation为正，往下移
                    holder.dynamicDetailImageCard.setTranslationY(offsetUnit * 4);

                    cardAnimatorScaleTwo = ValueAnimator.ofFloat((cardWidth - offsetUnit * 4) / cardWidth, (cardWidth - offsetUnit * 2) / cardWidth)
                            .setDuration(500);
                    cardAnimatorScaleTwo.addUpdateListener(new DynamicDetailImageSecondItemScaleListener(DynamicDetailImageAdapter.this, holder));
                    //translation从offsetUnit*4到offsetUnit*2
                    cardAnimatorTranslateTwo = ValueAnimator.ofFloat(offsetUnit * 4, offsetUnit * 2).setDuration(500);
                    cardAnimatorTranslateTwo.addUpdateListener(new DynamicDetailImageSecondItemTranslateListener(DynamicDetailImageAdapter.this, holder));

                    cardAnimatorScaleTwo.start();
                    cardAnimatorTranslateTwo.start();

                    // With showSecondCard set, the back card is drawn at the same 0.92 scale and
                    // 24 offset that this card starts from, and an alpha animator from 0 to 1
                    // drives it through its listener; otherwise the back card is hidden and the
                    // same 0-to-1 animator goes to a different listener type.
                    if (showSecondCard) {
                        //显示最下面的那张卡片
                        holder.dynamicDetailImageCard2.setVisibility(View.VISIBLE);
                        FrameLayout.LayoutParams imageCard2LayoutParams = (FrameLayout.LayoutParams) holder.dynamicDetailImageCard2.getLayoutParams();
                        imageCard2LayoutParams.width = (int) cardWidth;
                        imageCard2LayoutParams.height = (int) cardWidth;
                        holder.dynamicDetailImageCard2.setLayoutParams(imageCard2LayoutParams);

                        //初始化缩放比例
                        holder.dynamicDetailImageCard2.setScaleX((cardWidth - offsetUnit * 4) / cardWidth);
                        holder.dynamicDetailImageCard2.setScaleY((cardWidth - offsetUnit * 4) / cardWidth);
                        //translation为正，往下移
                        holder.dynamicDetailImageCard2.setTranslationY(offsetUnit * 4);

                        //透明度动画,没有显示时为0，动画完成后为1
                        cardAnimatorAlphaThree = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
                        cardAnimatorAlphaThree.addUpdateListener(new DynamicDetailImageSecondCardAlphaListener(DynamicDetailImageAdapter.this, holder));

                        cardAnimatorAlphaThree.start();

                    } else {
                        holder.dynamicDetailImageCard2.setVisibility(View.GONE);
                        //透明度动画,没有显示时为0，动画完成后为1
                        cardAnimatorAlphaThree = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
                        cardAnimatorAlphaThree.addUpdateListener(new DynamicDetailImageAlphaListener(DynamicDetailImageAdapter.this, holder));

                        cardAnimatorAlphaThree.start();
                    }//end of if...else...
                    break;
                }
            }//end of switch_case

            holder.dynamicDetailImageCountLayout.setVisibility(View.VISIBLE);
            // The label adds one to getIndex(): an image with index 0 in a list of five reads 1/5.
            holder.dynamicDetailImageCount.setText((model.getIndex() + 1) + "/" + images.size());
        } else {
            // The recycled view must be hidden here, because a row once bound at position 0 or 1
            // was made visible and could come back that way.
            convertView.setVisibility(View.GONE);
        }//end of if...else...

        return convertView;
    }

    //cell的viewholder
    public class DynamicDetailImageHolder {
        //图片
        @ViewInject(R.id.dynamic_detail_image)
        public ImageView dynamicDetailImage;

        //卡片
        @ViewInject(R.id.dynamic_detail_image_card)
        public FrameLayout dynamicDetailImageCard;

        //卡片2
        @ViewInject(R.id.dynamic_detail_image_card2)
        public View dynamicDetailImageCard2;

        //图片布局
        @ViewInject(R.id.dynamic_detail_image_card_layout)
        public FrameLayout dynamicDetailImageCardLayout;

        //图片数目提示
        @ViewInject(R.id.dynamic_detail_image_count)
        public TextView dynamicDetailImageCount;

        //图片数目提示
        @ViewInject(R.id.dynamic_detail_image_count_layout)
        public LinearLayout dynamicDetailImageCountLayout;

    }

}
