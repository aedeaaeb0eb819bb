/*
 * Supplies the row of emoticon category tabs for IMChatActivity: each item shows its drawable on
 * either a selected or a default background, and a click is routed through a FaceTypeItemClick
 * built for that position. Selection is single-choice state stored in the FaceTypeModel items
 * themselves. setFaceTypeSelected clears every item, marks one, and then redraws. The constructor
 * requires an IMChatActivity that also implements the multi-click listener.
 */
package com.welmenix.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welmenix.listener.OnListItemMultipleClickListener;
import com.welmenix.model.FaceTypeModel;
import com.welmenix.triphare.IMChatActivity;
import com.welmenix.triphare.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import unnamed.FaceTypeItemClick;

/**
 * 表情分类适配器
 */
public class FaceTypeAdapter extends BaseAdapter {

    private Activity activity;
    private List<FaceTypeModel> faceTypes;
    protected LayoutInflater inflater;
    private OnListItemMultipleClickListener clickListener;

    public static OnListItemMultipleClickListener getClickListener(FaceTypeAdapter adapter) {
        return adapter.clickListener;
    }

    /**
     * The context must be an IMChatActivity that also implements OnListItemMultipleClickListener,
     * or a cast throws ClassCastException.
     */
    public FaceTypeAdapter(Context context, List<FaceTypeModel> faceTypes) {
        activity = (IMChatActivity) context;
        inflater = LayoutInflater.from(activity);
        clickListener = (OnListItemMultipleClickListener) context;
        this.faceTypes = faceTypes;
    }

    @Override
    public int getCount() {
        return faceTypes.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers cannot get a model through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.face_type_layout, null);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imgFaceType.setImageResource(faceTypes.get(position).getDrawable());

        // The background is chosen from the model's own flag on every bind, so selection survives
        // view recycling.
        if (faceTypes.get(position).isSelected()) {
            holder.relativeFaceType.setBackgroundResource(R.drawable.face_type_selected);
        } else {
            holder.relativeFaceType.setBackgroundResource(R.drawable.face_type_default);
        }

        // A new listener is bound with the current position each time, so a recycled view reports
        // the position it now shows.
        holder.relativeFaceType.setOnClickListener(new FaceTypeItemClick(this, position));

        return convertView;
    }

    /**
     * The position must be non-negative; a position at or beyond the size leaves the selection
     * unchanged but still redraws.
     */
    public void setFaceTypeSelected(int position) {
        if (position < faceTypes.size()) {
            // Clears every item first so that exactly one tab ends up selected.
            for (int i = 0; i < faceTypes.size(); i++) {
                faceTypes.get(i).setSelected(false);
            }
            faceTypes.get(position).setSelected(true);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {

        @ViewInject(R.id.relative_face_type)
        RelativeLayout relativeFaceType;

        @ViewInject(R.id.img_face_type)
        ImageView imgFaceType;
    }
}
