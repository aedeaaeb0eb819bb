/*
 * Opens a chat image message on click. A message with a place name opens a location screen built
 * from the coordinates in its "ps" attribute; any other message opens an image viewer over the
 * task's shared path list. The local thumbnail is used when its file exists, and the remote URL
 * otherwise. A received, unacknowledged message gets a read receipt before the screen starts.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.welmenix.task.LoadImageTask;
import com.welmenix.triphare.FootmarkLocationActivity;
import com.welmenix.triphare.ShowImageDetailActivity;

import java.io.File;
import java.util.ArrayList;

public class ImageClickListener implements View.OnClickListener {
	final LoadImageTask task ;
	public ImageClickListener(LoadImageTask task){
		this.task = task ;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens until the task has a file path.
		if (task.filePath != null) {
			Intent intent = null;
			Bundle bundle = new Bundle();
			File file = new File(task.thumbPath);
			if (file.exists()) {
				if (!task.message.getStringAttribute("pn","").equals("")) {
					intent = new Intent(task.activity, FootmarkLocationActivity.class);
					// coordinatePart returns null for a missing or non-numeric part, and a null
					// becomes 0.0 in the bundle.
					String laghongtude = coordinatePart(task.message.getStringAttribute("ps", "").toString(), 0);
					String longhongtude = coordinatePart(task.message.getStringAttribute("ps", "").toString(), 1);
					bundle.putDouble("latitude", laghongtude == null ? 0 : Double.parseDouble(laghongtude));
					bundle.putDouble("longitude", longhongtude == null ? 0 : Double.parseDouble(longhongtude));
					bundle.putString("address", task.message.getStringAttribute("pn", ""));
					bundle.putInt("type", 0);
					intent.putExtras(bundle);
				} else {
					Uri.fromFile(file);
					intent = new Intent(task.activity, ShowImageDetailActivity.class);
					// The list lives on the task, so paths build up across clicks without
					// duplicates. The cast below needs the list to be an ArrayList at runtime.
					if(!task.imagePaths.contains(file.getAbsolutePath()))
						task.imagePaths.add(file.getAbsolutePath());
					bundle.putStringArrayList("showImages", (ArrayList<String>)task.imagePaths);
					// The path was just put in the list if it was absent, so indexOf finds it and
					// 0 is only a fallback.
					bundle.putInt("showIndex", task.imagePaths.indexOf(file.getAbsolutePath()) == -1 ? 0 : task.imagePaths.indexOf(file.getAbsolutePath()));
					bundle.putInt("showType", 4);
					intent.putExtras(bundle);
					System.err.println("here need to check why download everytime");
				}
			} else {
				if (!task.message.getStringAttribute("pn","").equals("")) {
					intent = new Intent(task.activity, FootmarkLocationActivity.class);
					String laghongtude = coordinatePart(task.message.getStringAttribute("ps", "").toString(), 0);
					String longhongtude = coordinatePart(task.message.getStringAttribute("ps", "").toString(), 1);
					bundle.putDouble("latitude", laghongtude == null ? 0 : Double.parseDouble(laghongtude));
					bundle.putDouble("longitude", longhongtude == null ? 0 : Double.parseDouble(longhongtude));
					bundle.putString("address", task.message.getStringAttribute("pn", ""));
					bundle.putInt("type", 0);
					intent.putExtras(bundle);
				} else {
					intent = new Intent(task.activity, ShowImageDetailActivity.class);
					if(!task.imagePaths.contains(task.remoteUrl))
						task.imagePaths.add(task.remoteUrl);
					bundle.putStringArrayList("showImages", (ArrayList<String>)task.imagePaths);
					bundle.putInt("showIndex", task.imagePaths.indexOf(task.remoteUrl) != -1 ? task.imagePaths.indexOf(task.remoteUrl) : 0);
					bundle.putInt("showType", 4);
					intent.putExtras(bundle);
					System.err.println("here need to check why download everytime");
				}
			}
			if (task.message.getChatType() != EMMessage.ChatType.Chat) {
			}

			if (task.message != null && task.message.direct == EMMessage.Direct.RECEIVE && !task.message.isAcked) {
				// The flag is set before the call, so if the ack throws, the trace is printed and
				// the message stays marked as acked.
				task.message.isAcked = true;
				// 发送已读回执
				try {
					EMChatManager.getInstance().ackMessageRead(task.message.getFrom(), task.message.getMsgId());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			task.activity.startActivity(intent);
		}
	}

	/**
	 * Splits on "|" only when that gives exactly two parts, and on "," otherwise. For example,
	 * "31.2|121.5" gives "31.2" at index 0, and "1|2|3" falls back to a comma split. An empty
	 * string gives null for both indexes, because "" fails to parse and has no second part.
	 */
	private static String coordinatePart(String ps, int index) {
		String[] parts = ps.split("\\|").length == 2 ? ps.split("\\|") : ps.split(",");
		if (parts.length <= index) {
			return null;
		}
		try {
			Double.parseDouble(parts[index]);
			return parts[index];
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
