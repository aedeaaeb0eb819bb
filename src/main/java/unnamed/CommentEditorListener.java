/*
 * Bridges the comment editor dialog to the comment request. A non-empty text is checked for
 * network access, packed into a parameter map and sent with a CommentCallback bound to this
 * listener, which later marks the model as commented. Cancelling the dialog clears the activity's
 * builderComment.
 */
package unnamed;

import com.welmenix.engine.SendComment1027Engine;
import com.welmenix.model.DynamicModel;
import com.welmenix.triphare.BaseDynamicActivity;
import com.welmenix.utils.NetWorkUtils;
import com.welmenix.utils.ScreenOutput;
import com.welmenix.utils.StringCodeUtils;
import com.welmenix.views.EditorDialog;

import java.util.HashMap;
import java.util.Map;

public class CommentEditorListener implements EditorDialog.Builder.OnEditorDialogListener {

	public CommentEditorListener(BaseDynamicActivity activity, DynamicModel model) {
		this.activity = activity;
		this.model = model;
	}

	BaseDynamicActivity activity;
	DynamicModel model;
	
	@Override
	public void onDialogCancel() {
		activity.builderComment = null;
	}

	@Override
	public void onTextChange(String text) {
		
	}

	@Override
	public void onTextComplete(String text) {
		if(text.length() > 0){
			if(!NetWorkUtils.isNetwork(activity)){
				ScreenOutput.makeLong(activity, "网络不给力，稍后再试试吧");
				return;
			}
			Map<String,Object> maps = new HashMap<String,Object>();
			maps.put("fid", model.getFid());
			// Type 0 items are addressed by sid and all others by tid. The cid and tid entries
			// carry the same value, and fid is sent again as oid.
			maps.put("cid", model.getTy() == 0 ? model.getSid() : model.getTid());
			// Line breaks are removed before the UTF-8 conversion, so "a\nb" is sent as "ab".
			maps.put("dc", StringCodeUtils.toUTF8(text.replaceAll("(\r\n|\r|\n|\n\r)", "")));
			maps.put("ty", model.getTy()+"");
			maps.put("oid", model.getFid());
			maps.put("tid", model.getTy() == 0 ? model.getSid() : model.getTid());
			SendComment1027Engine.getResult(new CommentCallback(this), maps, activity);
		}else{
			ScreenOutput.makeShort(activity, "评论内容不能为空");
		}
	}

	@Override
	public void onTextClear() {
		
	}
}
