/*
 * Shows second-level label entries in one of two row layouts, picked by the type string given at
 * construction rather than by position: "0" gives the common row with icon, follow markers and
 * name, and any other value gives the film row with icon and name. getView looks up the view type,
 * reuses or inflates the matching layout with an xUtils-injected holder, binds the entry's image
 * URI and name, and attaches new click listeners that carry this adapter and the row position. The
 * static accessors expose the list and the delegate, which is the constructing context cast to
 * MoreSecondGradeDelegate.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmenix.model.LabelFilmInforChildModel;
import com.welmenix.triphare.R;
import com.welmenix.utils.DeviceInforUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.LabelFilmChildClickListener;
import unnamed.LabelFilmChildTapListener;
import unnamed.LabelFilmChildSelectListener;
import unnamed.LabelFilmChildPressListener;

public class MoreSecondGradeAdapter extends BaseImageListAdapter {
    /**
     * Callback for a tapped child entry. The adapter gets its implementation by casting its
     * context, so the context passed in must implement it.
     */
    public interface MoreSecondGradeDelegate {
        public void onLableFilmChildItemClick(LabelFilmInforChildModel item);
    }
    public final static int COMMON_ITEM = 0;
    public final static int FILM_ITEM = 1;
    private Context context;
    public List<LabelFilmInforChildModel> dataList;
    public MoreSecondGradeDelegate delegate;
    /**
     * Decides the row layout for every position and must not be null, since getItemViewType calls
     * equals on it.
     */
    private String type = "";
    private float itemWidth = 0;
    private LinearLayout.LayoutParams itemLayoutParams = null;

    // Accessors used by the click listeners
    public static List<LabelFilmInforChildModel> getDataList(MoreSecondGradeAdapter adapter) {
        return adapter.dataList;
    }

    public static MoreSecondGradeDelegate getDelegate(MoreSecondGradeAdapter adapter) {
        return adapter.delegate;
    }

    public MoreSecondGradeAdapter(Context context, List<LabelFilmInforChildModel> dataList, String type) {
        this.context = context;
        this.dataList = dataList;
        // Construction throws ClassCastException if the context does not implement
        // MoreSecondGradeDelegate.
        this.delegate = (MoreSecondGradeDelegate) this.context;
        this.type = type;
        // Half of the screen width left after four dimens_dp_20 gaps. For example, a 1080 px
        // screen with that dimension at 60 px gives (1080 - 240) / 2 = 420 px, used for both sides
        // of the square layout params below.
        itemWidth = (DeviceInforUtils.widthScreen - context.getResources().getDimension(R.dimen.dimens_dp_20) * 4) / 2;
        itemLayoutParams = new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth);
    }

    @Override
    public int getCount() {
        return dataList.size();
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
    public int getViewTypeCount() {
        // Two layouts, matching COMMON_ITEM and FILM_ITEM, so the list recycles rows of each kind
        // separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        // The type string is fixed for the adapter's lifetime, so every position returns the same
        // view type.
        if(type.equals("0")){
            viewType = COMMON_ITEM;
        }else {
            viewType = FILM_ITEM;
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // Because rows are recycled per view type, a non-null convertView in each branch carries
        // that branch's holder class, so the cast on getTag holds.
        switch (getItemViewType(position)) {
            case COMMON_ITEM:
                LabelFilmInforChildModel child = dataList.get(position);
                CommonViewHolder commonViewHolder;
                if (convertView == null) {
                    view = View.inflate(context, R.layout.activity_more_second_grade_item, null);
                    commonViewHolder = new CommonViewHolder();
                    x.view().inject(commonViewHolder, view);
                    view.setTag(commonViewHolder);
                } else {
                    view = convertView;
                    commonViewHolder = (CommonViewHolder) view.getTag();
                }

                Uri uri = Uri.parse(child.getTgic());
                commonViewHolder.itemTgic.setImageURI(uri);//图标
                // A fo value of 0 hides both follow markers and any other value shows them.
                // INVISIBLE keeps their space, so the row layout does not shift.
                commonViewHolder.itemTgicAttention.setVisibility(child.getFo() == 0 ? View.INVISIBLE : View.VISIBLE);//关注图片
                commonViewHolder.itemTgicAttentionIcon.setVisibility(child.getFo() == 0 ? View.INVISIBLE : View.VISIBLE);//数据图片
                commonViewHolder.itemValue.setText(child.getTgc());//类型名字

                // Each bind attaches new listeners holding the current position, replacing the
                // ones a recycled row carried from an earlier position.
                commonViewHolder.itemTgic.setOnClickListener(new LabelFilmChildTapListener(this, position));
                commonViewHolder.itemValue.setOnClickListener(new LabelFilmChildClickListener(this, position));
                break;
            case FILM_ITEM:
                LabelFilmInforChildModel filmChild = dataList.get(position);
                FilmViewHolder filmViewHolder;
                if (convertView == null) {
                    view = View.inflate(context, R.layout.activity_more_second_grade_film_item, null);
                    filmViewHolder = new FilmViewHolder();
                    x.view().inject(filmViewHolder, view);
                    view.setTag(filmViewHolder);
                } else {
                    view = convertView;
                    filmViewHolder = (FilmViewHolder) view.getTag();
                }
                Uri uri1 = Uri.parse(filmChild.getTgic());
                filmViewHolder.itemFilmTgic.setImageURI(uri1);
                filmViewHolder.itemFilmValue.setText(filmChild.getTgc());
                filmViewHolder.itemFilmTgic.setOnClickListener(new LabelFilmChildSelectListener(this, position));
                filmViewHolder.itemFilmValue.setOnClickListener(new LabelFilmChildPressListener(this, position));
                break;
        }
        return view;
    }

    public class CommonViewHolder {

        @ViewInject(R.id.item_tgic)
        public SimpleDraweeView itemTgic;//标签图标

        @ViewInject(R.id.item_tgic_attention)
        public ImageView itemTgicAttention;//关注图片

        @ViewInject(R.id.item_tgic_attention_icon)
        public ImageView itemTgicAttentionIcon;//关注时的对应数据图片

        @ViewInject(R.id.item_value)
        public TextView itemValue;//标签名称
    }
    public class FilmViewHolder {
        @ViewInject(R.id.item_film_tgic)
        public SimpleDraweeView itemFilmTgic;//标签图标

        @ViewInject(R.id.item_film_value)
        public TextView itemFilmValue;//标签名称

    }
}
