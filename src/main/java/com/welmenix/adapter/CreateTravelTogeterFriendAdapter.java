/*
 * Shows one circular avatar per friend, loading each image from the friend's getFu() URL through
 * the ImageLoaderHelper instance with the icon display config. The list given to the constructor
 * is the adapter's only data source; getCount, getItem and getView all read it by position.
 */
package com.welmenix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.welmenix.listener.OnTravelLableEditListener;
import com.welmenix.model.FriendsInforModel;
import com.welmenix.triphare.R;
import com.welmenix.util.BitmapDisplayConfigHelper;
import com.welmenix.util.ImageLoaderHelper;
import com.welmenix.view.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class CreateTravelTogeterFriendAdapter extends BaseAdapter {

    public Context mContext;
    /** 全局数据变量 */
    public int length = 0;;
    public List<FriendsInforModel> dataList = null;
    /** 外部接口 */
    public OnTravelLableEditListener otel = null;

    public CreateTravelTogeterFriendAdapter(Context context,List<FriendsInforModel> tlm) {
        mContext=context;
        dataList=new ArrayList<FriendsInforModel>();
        // dataList ends up as the caller's own list. A null argument makes getCount throw, and
        // later edits by the caller appear once the adapter is refreshed.
        dataList=tlm;

    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

    	CreateTogeterFriendItemHolder h;

        // The layout is inflated and injected once per view. Reused views bring their holder back
        // through the tag, so only the image is rebound.
        if (convertView == null) {
        	convertView = View.inflate(mContext, R.layout.view_togeter_friend,
                    null);
        	h = new CreateTogeterFriendItemHolder();
        	ViewUtils.inject(h, convertView);
        	convertView.setTag(h);
        } else {
        	h = (CreateTogeterFriendItemHolder) convertView.getTag();
        }

        String iconUrl = dataList.get(position).getFu();
        ImageLoaderHelper.GetInstance().display(h.viewTogeterFriendUserIcon, iconUrl, BitmapDisplayConfigHelper.GetInstance().getIconBitmapUtilsConfig());

        return convertView;
    }

    public class CreateTogeterFriendItemHolder {
        @ViewInject(R.id.view_togeter_friend_user_icon)
        private CircularImageView viewTogeterFriendUserIcon;
    }

}
