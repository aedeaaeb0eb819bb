/*
 * Loads the thumbnail of a chat image message off the UI thread and makes the ImageView open it.
 * doInBackground copies seven positional arguments into fields that onPostExecute and the click
 * listener read later. execute must therefore get the thumbnail path, local full-size path, remote
 * path, chat type, ImageView, Activity and EMMessage in that order. A decoded bitmap is shown,
 * cached and made clickable; a tap opens a location screen or the image viewer and marks a
 * received message read. With no bitmap, a failed message is fetched again when the network is up.
 */
package com.welmenix.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.welmenix.triphare.FootmarkLocationActivity;
import com.welmenix.triphare.ShowImageDetailActivity;

import java.io.File;
import java.util.ArrayList;

public class LoadImageTask extends  AsyncTask<Object, Void, Bitmap> {
    private ImageView iv = null;
    String localFullSizePath = null;
    String thumbnailPath = null;
    String remotePath = null;
    EMMessage.ChatType chatType;
    Activity activity;
    EMMessage message = null;

    @Override
    protected Bitmap doInBackground(Object... args) {
        thumbnailPath = (String) args[0];
        localFullSizePath = (String) args[1];
        remotePath = (String) args[2];
        
        chatType = (EMMessage.ChatType) args[3];
        iv = ((ImageView) args[4]);
        activity = (Activity) args[5];
        
        message = (EMMessage) args[6];
        
        // The thumbnail is tried first. A sent message falls back to its local full-size file,
        // decoded at a reduced size with 160 by 160 requested. A received message with no
        // thumbnail yields null, which onPostExecute treats as not loaded.
        File file = new File(thumbnailPath);
        if (file.exists()) {
            return com.easemob.util.ImageUtils.decodeScaleImage(thumbnailPath, 160, 160);
        } else if (message.direct == EMMessage.Direct.SEND) {
            return com.easemob.util.ImageUtils.decodeScaleImage(localFullSizePath, 160, 160);
        } else {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        if (image != null) {
            iv.setImageBitmap(image);
            // Cached under thumbnailPath, the same string stored as the view tag.
            ImageCache.getInstance().put(thumbnailPath, image);
            iv.setClickable(true);
            iv.setTag(thumbnailPath);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (thumbnailPath != null) {
                        Intent intent = null;
                        ArrayList<String> listFilePath = new ArrayList<String>();
                        Bundle bundle = new Bundle();
                        // The full-size file is checked when tapped, not when loaded, so a file
                        // that appears after loading is opened locally.
                        File file = new File(localFullSizePath);
                        if (file.exists()) {
                        	// A non-empty pn attribute sends the tap to FootmarkLocationActivity
                        	// with coordinates parsed from ps instead of to the image viewer.
                        	if(!message.getStringAttribute("pn", "").equals(""))
                            {
                                intent = new Intent(activity, FootmarkLocationActivity.class);
                                String expandString = message.getStringAttribute("ps", "").toString();
                                // ps holds latitude and longitude separated by |, e.g. 31.2|121.4
                                // gives latitude 31.2 and longitude 121.4.
                                String[] array = expandString.split("\\|");
                                ScreenOutput.logE("地址  Adapter："+expandString);
                                bundle.putDouble("latitude", parseCoord(array, 0));
                                bundle.putDouble("longitude", parseCoord(array, 1));
                                bundle.putInt("type", 0);
                                intent.putExtras(bundle);
                            }
                            else
                            {
                                Uri uri = Uri.fromFile(file);
                                intent = new Intent(activity,ShowImageDetailActivity.class);
                                listFilePath.clear();    
                                listFilePath.add(file.getAbsolutePath());
                                bundle.putStringArrayList("showImages",listFilePath );
                                bundle.putInt("showIndex", 0);
                                bundle.putInt("showType",4);
                                intent.putExtras(bundle);
                                System.err.println("here need to check why download everytime");
                            }
                        } else {
                            // The full size image is not available locally, so the remote path is passed on
                            
                            if(!message.getStringAttribute("pn", "").equals(""))
                            {
                                intent = new Intent(activity, FootmarkLocationActivity.class);
                                String expandString = message.getStringAttribute("ps", "").toString();
                                String[] array = expandString.split("\\|");
                                ScreenOutput.logE("地址  Adapter："+expandString);
                                bundle.putDouble("latitude", parseCoord(array, 0));
                                bundle.putDouble("longitude", parseCoord(array, 1));
                                bundle.putInt("type", 0);
                                intent.putExtras(bundle);
                            }
                            else
                            {
	                            intent = new Intent(activity,ShowImageDetailActivity.class);
	                            listFilePath.clear();
	                            // The viewer gets the remote path in place of a local file path,
	                            // with the same extras as the local branch.
	                            listFilePath.add(remotePath);
	                            ScreenOutput.logE("remotePath："+remotePath);
	                            bundle.putStringArrayList("showImages", listFilePath);
	                            bundle.putInt("showIndex", 0);
	                            bundle.putInt("showType",4);
	                            intent.putExtras(bundle);
	                            System.err.println("here need to check why download everytime");
                            }
                        } 
                        if (message.getChatType() == EMMessage.ChatType.Chat) {
                        }
                        // isAcked is set before the call, so later taps skip the ack; a failing
                        // ack is only printed, and the activity still starts.
                        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
                            message.isAcked = true;
                            try {
                                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            // With no bitmap, a message in FAIL status is fetched on a new thread, but only while
            // the network is connected; otherwise the view is left unchanged.
            if (message.status == EMMessage.Status.FAIL) {
                if (CommonUtils.isNetWorkConnected(activity)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                                EMChatManager.getInstance().asyncFetchMessage(message);
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Returns 0 when the index is past the end of the array or the part is not a number. For
     * example, an empty ps splits into one empty part, giving 0 for both coordinates.
     */
    private static double parseCoord(String[] array, int index) {
        if (index >= array.length) {
            return 0;
        }
        try {
            return Double.parseDouble(array[index]);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
