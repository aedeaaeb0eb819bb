/*
 * Declares activity_position_edit as its content layout and adds nothing to BaseActivity's
 * onCreate.
 */
package com.welmenix.triphare;

import android.os.Bundle;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_position_edit)
public class PositionEditActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
