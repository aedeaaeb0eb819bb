/*
 * Lists a camera's supported recording sizes and sorts them smallest first.
 */
package com.welmenix.utils;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 录像参数
 */
public class VideoUtils {

	/**
	 * 摄像头支持的录像分辨率
	 */
	public static List<Camera.Size> getResolutionList(Camera camera) {
		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
		if (sizes == null) {
			// With no video size list the preview sizes are used, and an empty list when both are
			// null.
			sizes = parameters.getSupportedPreviewSizes();
		}
		return sizes == null ? new ArrayList<Camera.Size>() : sizes;
	}

	/**
	 * 按分辨率从小到大排序
	 */
	public static class ResolutionComparator implements Comparator<Camera.Size> {
		@Override
		public int compare(Camera.Size lhs, Camera.Size rhs) {
			if (lhs.height != rhs.height) {
				// Height decides first, then width: 640x480 sorts before 720x480, which sorts
				// before 1280x720.
				return lhs.height - rhs.height;
			}
			return lhs.width - rhs.width;
		}
	}
}
