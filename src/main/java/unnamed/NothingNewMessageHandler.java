/*
 * Applies network and cache results to the NothingNew list: message 1 carries a loaded page,
 * message 2 a replacement list, and message 3 a request failure. Every message then clears the
 * requesting and dialog flags, stops the list's refresh and load-more indicators, and shows the
 * empty view if no items remain. The page index in the activity's page model decides whether a
 * page replaces the list or is appended, and it advances only when a page brings items.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.welmenix.engine.GetPossiableKnown1102Engine;
import com.welmenix.triphare.NothingNewActivity;
import com.welmenix.triphare.R;
import com.welmenix.utils.ScreenOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络完成之后更新界面的handler
 *
 */
public class NothingNewMessageHandler implements Handler.Callback{

	final NothingNewActivity activity;
	
	@Override
	public boolean handleMessage(Message msg) {
		// The last-item tip is hidden first, and only a branch that needs it turns it back on.
		activity.adapter.setLastTipsVisible(false);
		switch(msg.what){
		case 1:
			//加载成功
			 List nothingNewList = (List) msg.obj;
			// Page index 1 means a refresh, so the list is cleared and refilled, and the received
			// page is also submitted for caching unless the executor is shut down. For example, a
			// first page of 10 items moves the index from 1 to 2, so the next message 1 appends;
			// an empty first page leaves the index at 1 and shows tip type 2.
			if(NothingNewActivity.getPageModel(activity).getPageIndex() == 1){// 刷新
				activity.allDataListItem.clear();			
				
				ScreenOutput.logI("nothingNewList "+(nothingNewList != null ? nothingNewList.size() : 0));
				if(nothingNewList != null && nothingNewList.size() > 0){
					NothingNewActivity.getPageModel(activity).setPageIndex(NothingNewActivity.getPageModel(activity).getPageIndex() + 1);
					activity.allDataListItem.addAll(nothingNewList);
					NothingNewActivity.getListView(activity).showfooterview();
				}else{
					activity.adapter.setLastTipsVisible(true);
					activity.adapter.setLastTipsType(2);
					NothingNewActivity.getListView(activity).dismissfooterview();
				}
				activity.adapter.notifyDataSetChanged();
				
				// Recommendations are requested with pg 0 only when the feed has items and fewer
				// than 5 recommendations are held. When getResult returns null, the adapter is
				// refreshed right away.
				if(activity.allDataListItem.size() != 0 && activity.recommendedData.size() < 5){
					Map<String, Object> map = new HashMap<String, Object>();
			        map.put("pg", 0);
			        if (GetPossiableKnown1102Engine.getResult(activity.statusCallback, map, activity)==null) {
			        	activity.adapter.notifyDataSetChanged();
					}
				}
				
				// 保存完整列表项
				if (!NothingNewActivity.getExecutor(activity).isShutdown())
					NothingNewActivity.getExecutor(activity).submit(new CacheWriteRunnable(this,nothingNewList));
				
			}else{//加载更多
				// Load more appends in the same way. An empty page keeps the current index, shows
				// tip type 2 and hides the footer.
				if(nothingNewList != null && nothingNewList.size() > 0){
					NothingNewActivity.getPageModel(activity).setPageIndex(NothingNewActivity.getPageModel(activity).getPageIndex() + 1);
					activity.allDataListItem.addAll(nothingNewList);
					NothingNewActivity.getListView(activity).showfooterview();
				}else{
					activity.adapter.setLastTipsVisible(true);
					activity.adapter.setLastTipsType(2);
					NothingNewActivity.getListView(activity).dismissfooterview();
				}
				activity.adapter.notifyDataSetChanged();	
			}
			NothingNewActivity.getLoadingView(activity).updateLoadingType(0);
			break;
		case 2:
			// Message 2 replaces the whole list and hides the footer without touching the page
			// index. A null or empty list leaves the list empty with tip type 2.
			List refreshlist = (List) msg.obj;
			NothingNewActivity.getListView(activity).dismissfooterview();
			activity.allDataListItem.clear();
			
			if(refreshlist != null && refreshlist.size() > 0){
				activity.allDataListItem.addAll(refreshlist);
				NothingNewActivity.getLoadingView(activity).updateLoadingType(0);
			}else{
				activity.adapter.setLastTipsVisible(true);
				activity.adapter.setLastTipsType(2);
			}
			activity.adapter.notifyDataSetChanged();
			break;
		case 3://网络请求失败
			// A failure on the first page with nothing shown falls back to
			// activity.setDbCacheDataToView, guarded by the dialog flag. Otherwise, existing items
			// get tip type 1 and the footer is hidden. The toast shows in both cases.
			if(NothingNewActivity.getPageModel(activity).getPageIndex() == 1 && activity.allDataListItem.size() == 0){
				
				if(!NothingNewActivity.isDialogShown(activity)){
					NothingNewActivity.setDialogShown(activity, true);
					
					// 显示本地缓存数据
					activity.setDbCacheDataToView();
				}
				
		    }else{
		    	if(activity.allDataListItem.size() > 0){
		    		activity.adapter.setLastTipsVisible(true);
			    	activity.adapter.setLastTipsType(1);
			    	NothingNewActivity.getListView(activity).dismissfooterview();
		    	}
		    }
			
			ScreenOutput.makeShort(activity, R.string.toast_no_internet);
			break;
		}
		
		// These resets run after every message, including unknown what values, so the dialog flag
		// set on failure lasts only for this call.
		NothingNewActivity.setRequesting(activity, false);
		NothingNewActivity.setDialogShown(activity, false);
		NothingNewActivity.getListView(activity).stopRefresh();
		NothingNewActivity.getListView(activity).stopLoadMore();
		
		// 如果没有任何数据，则显示emptyview
		if(activity.allDataListItem == null || activity.allDataListItem.size() == 0){
			 // This check runs after the switch, so an empty refresh, an empty replacement and a
			 // failure that left no items all end on loading type 2 with the null logo, the tip
			 // text and the buttons hidden.
			 NothingNewActivity.getLoadingView(activity).updateLoadingType(2)
             .setViewIcon(R.drawable.null_logo_icon)
             .setTipsText(Html.fromHtml("去<strong>发现</strong>你感兴趣的内容"))
             .setTipsTextColor(activity.getResources().getColor(R.color.triphare_black_text_color))
             .setButtonLayoutVisibility(View.GONE);
		}
		// Returning false leaves the message unconsumed by this callback.
		return false;
	}

	public NothingNewMessageHandler(NothingNewActivity activity) {
		super();
		this.activity = activity;
	}
}
