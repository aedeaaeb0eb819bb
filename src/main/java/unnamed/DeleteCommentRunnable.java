/*
 * Removes the deleted comment from the shown item's local data after the server has confirmed the
 * deletion. It reads the item, the long-click position, the pager and the view list through
 * DynamicDetailActivity's static accessors. It updates the comment count and collapses the comment
 * page when the list becomes empty. It then broadcasts the new counts and refreshes the comment
 * list.
 */
package unnamed;

import com.welmenix.otto.BusProvider;
import com.welmenix.otto.UpdateDynamicEvent;
import com.welmenix.triphare.DynamicDetailActivity;
import com.welmenix.utils.ScreenOutput;

class DeleteCommentRunnable implements Runnable{
    final DeleteCommentRequestCallback callback;
    DeleteCommentRunnable(DeleteCommentRequestCallback deleteCommentRequestCallback) {
        this.callback = deleteCommentRequestCallback;
    }
    @Override
    public void run() {
        // Types 1 and 2 use the note detail, and every other type uses the departure detail; both
        // branches do the same steps.
        if(DynamicDetailActivity.getDynamicType(callback.activity) != 1 && DynamicDetailActivity.getDynamicType(callback.activity) != 2){
            // The entry removed is the one at the stored long-click position, so that position
            // must still match the list it was recorded against.
            DynamicDetailActivity.getDepartureDetail(callback.activity).getCmComment().remove(DynamicDetailActivity.getLongClickPosition(callback.activity));
            // The count drops by one, separately from the list. For example, with 3 comments and
            // Cm 3, one delete leaves 2 entries and Cm 2.
            DynamicDetailActivity.getDepartureDetail(callback.activity).setCm(DynamicDetailActivity.getDepartureDetail(callback.activity).getCm()-1);
            // When the last comment goes, the pager returns to page 0 first. Only then is the
            // second page dropped, so the current item never points at the removed page.
            if(DynamicDetailActivity.getDepartureDetail(callback.activity).getCmComment().size() == 0){
                DynamicDetailActivity.getViewPager(callback.activity).setCurrentItem(0);
                // The size check keeps a second removal from taking out a page that is no longer
                // the comment page.
                if(DynamicDetailActivity.getViewList(callback.activity).size() == 2){
                	DynamicDetailActivity.getViewList(callback.activity).remove(1);
                    callback.activity.adapter.notifyDataSetChanged();
                }
                // After the last comment is removed, the comment style is set to 1.
                DynamicDetailActivity.setCommentStyle(callback.activity, 1);
            }
            // The first argument is 0, the same value the like toggle sends, so listeners get
            // refreshed counts for the item.
            BusProvider.getInstance().post(new UpdateDynamicEvent(0,  DynamicDetailActivity.getDepartureDetail(callback.activity).getSid(),  DynamicDetailActivity.getDepartureDetail(callback.activity).getCm(), DynamicDetailActivity.getDepartureDetail(callback.activity).getPr(), DynamicDetailActivity.getDepartureDetail(callback.activity).getPy()));
        }else{
            DynamicDetailActivity.getNoteDetail(callback.activity).getCmComment().remove(DynamicDetailActivity.getLongClickPosition(callback.activity));
            DynamicDetailActivity.getNoteDetail(callback.activity).setCm(DynamicDetailActivity.getNoteDetail(callback.activity).getCm()-1);
            if(DynamicDetailActivity.getNoteDetail(callback.activity).getCmComment().size() == 0){
            	DynamicDetailActivity.getViewPager(callback.activity).setCurrentItem(0);
                if(DynamicDetailActivity.getViewList(callback.activity).size() == 2){
                	DynamicDetailActivity.getViewList(callback.activity).remove(1);
                    callback.activity.adapter.notifyDataSetChanged();
                }
                DynamicDetailActivity.setCommentStyle(callback.activity, 1);
            }
            BusProvider.getInstance().post(new UpdateDynamicEvent(0,  DynamicDetailActivity.getNoteDetail(callback.activity).getTid(),  DynamicDetailActivity.getNoteDetail(callback.activity).getCm(), DynamicDetailActivity.getNoteDetail(callback.activity).getPr(), DynamicDetailActivity.getNoteDetail(callback.activity).getPy()));
        }
        // Runs after either branch so the comment list redraws from the shortened data.
        callback.activity.adapter.commentNotifyDataSetChanged();
        ScreenOutput.makeShort(callback.activity, "评论已删除");
    }
}
