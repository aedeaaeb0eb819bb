// Stand-in for the Easemob chat SDK (com.easemob.util.PathUtil): the folders chat images, voice and video files
// are kept in, under the app's external (else internal) files folder.
package com.easemob.util;

import android.content.Context;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {

	private static final PathUtil INSTANCE = new PathUtil();

	private File baseDir;

	private PathUtil() {
	}

	public static PathUtil getInstance() {
		return INSTANCE;
	}

	private synchronized File dir(String name) {
		if (baseDir == null) {
			Context context = EMChat.getInstance().getAppContext();
			File root = context == null ? null : context.getExternalFilesDir(null);
			if (root == null && context != null) {
				root = context.getFilesDir();
			}
			baseDir = new File(root == null ? new File(System.getProperty("java.io.tmpdir")) : root, "chat");
		}
		File dir = new File(baseDir, name);
		dir.mkdirs();
		return dir;
	}

	public File getImagePath() {
		return dir("image");
	}

	public File getVoicePath() {
		return dir("voice");
	}

	public File getVideoPath() {
		return dir("video");
	}

	public File getFilePath() {
		return dir("file");
	}
}
