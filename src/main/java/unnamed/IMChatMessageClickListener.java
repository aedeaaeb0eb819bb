/*
 * Handles a tap on a chat message: chooses a location screen or an image viewer, acknowledges a
 * received one-to-one message as read, then starts the chosen screen. A non-empty "pn" attribute
 * selects FootmarkLocationActivity; otherwise ShowImageDetailActivity gets the adapter's shared
 * pending image list and this image's index in it. Whether the file at mPath exists decides two
 * things: whether the sent-status check applies, and whether the full path or mThumbPath is
 * listed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.welmenix.adapter.IMChatAdapter;
import com.welmenix.triphare.FootmarkLocationActivity;
import com.welmenix.triphare.ShowImageDetailActivity;

import java.io.File;
import java.util.ArrayList;

public class IMChatMessageClickListener implements View.OnClickListener
{
	private final IMChatAdapter mAdapter;
	private final String mPath;
	private final EMMessage mMessage;
	private final String mThumbPath;

	public IMChatMessageClickListener(IMChatAdapter mAdapter, String mPath,
			EMMessage mMessage, String mThumbPath)
	{
		this.mAdapter = mAdapter;
		this.mPath = mPath;
		this.mMessage = mMessage;
		this.mThumbPath = mThumbPath;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = null;
		Bundle extras = new Bundle();
		File file = new File(mPath);
		if (file.exists())
		{
			if (!mMessage.getStringAttribute("pn", "").equals(""))
			{
				// If the local file exists but the status is not successful, intent stays null and
				// nothing opens, though the read acknowledgement below still runs.
				if (mMessage.status == EMMessage.Status.SUCCESS)
				{
					intent = new Intent(IMChatAdapter.getActivity(mAdapter), FootmarkLocationActivity.class);
					// "ps" is split on "|" first, so "31.2|121.5" gives two parts. "31.2,121.5"
					// gives one part, so the comma split replaces it. An empty value gives one
					// empty part, and coordinate then yields 0 for both values.
					String[] latlong = mMessage.getStringAttribute("ps",
							"").toString().split("\\|");
					String[] latlong2 = mMessage.getStringAttribute("ps",
							"").toString().split(",");
					if (latlong.length != 2)
					{
						latlong = latlong2;
					}

					extras.putDouble("latitude", coordinate(latlong, 0));
					extras.putDouble("longitude", coordinate(latlong, 1));
					extras.putString("address", mMessage.getStringAttribute("pn", ""));
					extras.putInt("type", 0);
					intent.putExtras(extras);
				}
			}
			else
			{
				if (mMessage.status == EMMessage.Status.SUCCESS)
				{
					Uri uri = Uri.fromFile(file);
					intent = new Intent(IMChatAdapter.getActivity(mAdapter), ShowImageDetailActivity.class);
					// The full path is added to the adapter's shared list only once, so repeated
					// taps do not add duplicates.
					if (!IMChatAdapter.getPendingImageUrls(mAdapter).contains(file.getAbsolutePath()))
					{
						IMChatAdapter.getPendingImageUrls(mAdapter).add(file.getAbsolutePath());
					}
					// This cast needs the adapter's list to be an ArrayList at run time; otherwise
					// a ClassCastException is thrown here.
					extras.putStringArrayList("showImages", (ArrayList<String>) IMChatAdapter.getPendingImageUrls(mAdapter));
					// After the add above, the path is normally found and its position is used; an
					// index of -1 falls back to the first image.
					extras.putInt("showIndex", IMChatAdapter.getPendingImageUrls(mAdapter).indexOf(file.getAbsolutePath()) == -1 ? 0 
							: IMChatAdapter.getPendingImageUrls(mAdapter).indexOf(file.getAbsolutePath()));
					extras.putInt("showType", 4);
					intent.putExtras(extras);
					System.err.println("here need to check why download everytime");
				}
			}
		}
		else
		{
			// 文件还未下载
			if (!mMessage.getStringAttribute("pn", "").equals(""))
			{
				intent = new Intent(IMChatAdapter.getActivity(mAdapter), FootmarkLocationActivity.class);
				String[] latlong = mMessage.getStringAttribute("ps", "").toString().split("\\|");
				String[] latlong2 = mMessage.getStringAttribute("ps", "").toString().split(",");
				if (latlong.length != 2)
				{
					latlong = latlong2;
				}

				extras.putDouble("latitude", coordinate(latlong, 0));
				extras.putDouble("longitude", coordinate(latlong, 1));
				extras.putString("address", mMessage.getStringAttribute("pn",""));
				extras.putInt("type", 0);
				intent.putExtras(extras);
			}
			else
			{
				intent = new Intent(IMChatAdapter.getActivity(mAdapter), ShowImageDetailActivity.class);
				// When no file has been downloaded, the thumbnail path is what gets added to the
				// shared list and indexed for the viewer.
				if (!IMChatAdapter.getPendingImageUrls(mAdapter).contains(mThumbPath))
				{
					IMChatAdapter.getPendingImageUrls(mAdapter).add(mThumbPath);
				}
				extras.putStringArrayList("showImages", (ArrayList<String>) IMChatAdapter.getPendingImageUrls(mAdapter));
				extras.putInt("showIndex", IMChatAdapter.getPendingImageUrls(mAdapter).indexOf(mThumbPath)==-1?0:IMChatAdapter.getPendingImageUrls(mAdapter).indexOf(mThumbPath));
				extras.putInt("showType", 4);
				intent.putExtras(extras);
				System.err.println("here need to check why download everytime");
			}
		}

		// Only received, not yet acked, non-group messages are acked; isAcked is set after the
		// call succeeds, so a failed ack is tried again on the next tap.
		if (mMessage != null && mMessage.direct == EMMessage.Direct.RECEIVE
				&& !mMessage.isAcked && mMessage.getChatType() != EMMessage.ChatType.GroupChat)
		{
			try
			{
				EMChatManager.getInstance().ackMessageRead(mMessage.getFrom(), mMessage.getMsgId());
				mMessage.isAcked = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// 消息尚未发送成功时没有可打开的页面
		if (intent != null)
		{
			IMChatAdapter.getActivity(mAdapter).startActivity(intent);
		}

	}

	// A missing or unreadable part gives 0, as for a message without coordinates.
	private static double coordinate(String[] latlong, int index)
	{
		try
		{
			return index < latlong.length ? Double.parseDouble(latlong[index]) : 0;
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

}
