/*
 * Opens the friend's main page for a tapped row, passing the friend id as FRIEND_ID and logging
 * event Q_6.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.welmenix.triphare.FriendMainActivity;
import com.welmenix.triphare.TripFriendActivity;
import com.umeng.analytics.MobclickAgent;

public class TripFriendItemClickListener 
	implements AdapterView.OnItemClickListener
{
	final TripFriendActivity activity;
	
	public TripFriendItemClickListener(TripFriendActivity activity)
	{
		this.activity	= activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		Log.v("TripFriendActivity","position:"+position+" id:"+id);
		// The row id, not the position, indexes the friend list; id -1 is skipped, and any other
		// id is cast to int and used as the index.
		if(id!=-1)
		{
			Intent intent	= new Intent(activity,FriendMainActivity.class);
			intent.putExtra("FRIEND_ID", TripFriendActivity.getFriendList(activity).get((int) id).getFid());
			MobclickAgent.onEvent(activity, "Q_6");			
			activity.startActivity(intent);
		}
	}
	
}
