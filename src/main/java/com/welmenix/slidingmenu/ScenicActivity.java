/*
 * Activity that adds nothing to BaseActivity beyond calling its onCreate.
 */
package com.welmenix.slidingmenu;

import android.os.Bundle;

import com.welmenix.triphare.BaseActivity;

public class ScenicActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
