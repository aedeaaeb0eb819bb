// Stand-in for the Easemob chat SDK (com.easemob.util.DensityUtil): dp to pixels.
package com.easemob.util;

import android.content.Context;

public class DensityUtil {

	private DensityUtil() {
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
