/*
 * Loads a chat group's member list off the UI thread, then shows each member's avatar in a
 * matching ImageView and writes the group name into a TextView. doInBackground unpacks the
 * caller's positional arguments into fields and passes a fid query and a FriendListCallBack
 * wrapping this task to GetSubListFriends1200Engine. onPostExecute expects a List of
 * UserInforModel as its result. It is public, so code outside the AsyncTask machinery can call it
 * with that list.
 */
package com.welmenix.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.engine.GetSubListFriends1200Engine;
import com.welmenix.model.UserInforModel;
import com.welmenix.utils.BitmapDisplayConfigHelper;
import com.welmenix.utils.ImageLoaderHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FriendListCallBack;

public class LoadChatGroupImageTask extends AsyncTask<Object, Void, Object> {

	private Context mContext;
	private HashMap<String, ImageView> mImageViews;
	private String mGroupId;
	private String mGroupName;
	private String mMemberNames;
	private TextView mNameTv;

	@Override
	protected Void doInBackground(Object... params) {
		// receive the para from activity
		mImageViews = (HashMap<String, ImageView>) params[0];
		mGroupId = (String) params[1];
		mGroupName = (String) params[2];
		mNameTv = (TextView) params[3];
		mContext = (Context) params[4];
		//to get firend list by fid
		Map<String, Object> params2 = new HashMap<String, Object>();
		params2.put("fid", mGroupId);
		GetSubListFriends1200Engine.getResult(new FriendListCallBack(this), params2,mContext);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onPostExecute(Object result) {

		super.onPostExecute(result);
		// A null result, such as the one doInBackground itself returns, leaves every view
		// untouched.
		if (result != null) {
			List<UserInforModel> resultData = (List<UserInforModel>) result;
			for (int i = 0; i < resultData.size(); i++) {
				UserInforModel temp = resultData.get(i);
				ImageLoaderHelper.GetInstance()
						.display(mImageViews.get(temp.getFid()),
								temp.getFu(),
								BitmapDisplayConfigHelper.GetInstance()
										.getIconBitmapUtilsConfig());
				// The first eight members' names are joined with 、 and the ninth adds 。。。 instead
				// of a name; later members add nothing. So 10 members give eight names followed by
				// one ellipsis.
				if(i == 0)
					this.mMemberNames = temp.getNn();
				else if(i < 8)
					this.mMemberNames += "、" +temp.getNn();
				else if(i == 8)
					this.mMemberNames+="。。。";
			}
			// Only a group whose name is the placeholder 未命名 takes the joined member names as its
			// title.
			if(mGroupName.equals("未命名"))
			{
				mGroupName = mMemberNames;
			}
			mNameTv.setText(mGroupName);
		}

	}

}
