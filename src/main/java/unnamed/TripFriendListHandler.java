/*
 * Applies friend-list updates on the handler's thread, chosen by message code. Codes 1 and 2 both
 * add sort letters to the given list, sort it with the activity's pinyin comparator and install a
 * fresh SortAdapter. Code 2 also scrolls the list by 35 dp. Code 3 replaces the search results,
 * and code 4 turns the loading view into a retry prompt handled by TripFriendListRetryListener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welmenix.adapter.SortAdapter;
import com.welmenix.model.UserInforModel;
import com.welmenix.triphare.R;
import com.welmenix.triphare.TripFriendActivity;
import com.welmenix.utils.DensityUtils;

import java.util.Collections;
import java.util.List;

public class TripFriendListHandler extends Handler
{
	final TripFriendActivity activity;
	
	public TripFriendListHandler(TripFriendActivity activity)
	{
		this.activity	= activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
			case 1:
				@SuppressWarnings("unchecked")
				List<UserInforModel>	tmpFriends	= (List<UserInforModel>) msg.obj;
				TripFriendActivity.setFriendList(activity, TripFriendActivity.applySortLetters(activity, tmpFriends));
				// The stored list is sorted in place before the adapter is built, so the new
				// SortAdapter sees the sorted order.
				Collections.sort(TripFriendActivity.getFriendList(activity), TripFriendActivity.getPinyinComparator(activity));
				TripFriendActivity.setSortAdapter(activity, new SortAdapter(activity, TripFriendActivity.getFriendList(activity)));
				TripFriendActivity.getListView(activity).setAdapter(TripFriendActivity.getSortAdapter(activity));	
				break;
			case 2:
				@SuppressWarnings("unchecked")
				List<UserInforModel>	syncFriends	= (List<UserInforModel>) msg.obj;
				TripFriendActivity.setFriendList(activity, TripFriendActivity.applySortLetters(activity, syncFriends));
				Collections.sort(TripFriendActivity.getFriendList(activity), TripFriendActivity.getPinyinComparator(activity));
				TripFriendActivity.setSortAdapter(activity, new SortAdapter(activity, TripFriendActivity.getFriendList(activity)));
				TripFriendActivity.getListView(activity).setAdapter(TripFriendActivity.getSortAdapter(activity));	
				// 35 dp is converted to pixels for the screen density, e.g. 70 px at density 2.0.
				TripFriendActivity.getListView(activity).scrollTo(0, DensityUtils.dip2px(activity, 35.0F));				
				break;		
			case 3:
				@SuppressWarnings("unchecked")
				List<UserInforModel> temp	= (List<UserInforModel>) msg.obj;
				// A null or empty list keeps the previous search results and leaves the adapter
				// unnotified.
				if(temp!=null && temp.size()>0)
				{
					TripFriendActivity.getSearchResults(activity).clear();
					TripFriendActivity.getSearchResults(activity).addAll(temp);
					TripFriendActivity.getFriendsAdapter(activity).notifyDataSetChanged();
				}
				break;
			case 4:
				TripFriendActivity.getLoadingView(activity)
					.updateLoadingType(2)
					.setViewIcon(R.drawable.null_wifi_icon)
					.setTipsText("网络连接失败，请点击按钮重新加载")
					.setButtonText1("重新加载")
					.setLoadingViewClickListener(new TripFriendListRetryListener(this));
				break;
		}
	}

}
