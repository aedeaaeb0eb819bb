/*
 * Click listener whose onClick body is empty, so clicks on its view are accepted but have no
 * effect.
 */
package unnamed;

import android.view.View;

import com.welmenix.adapter.PositionWonderfulActivityAdapter;

/**
 * 无处理
 */
public class PositionWonderfulEmptyClickListener implements View.OnClickListener {

    final PositionWonderfulActivityAdapter adapter;

    public PositionWonderfulEmptyClickListener(PositionWonderfulActivityAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View view) {

    }
}
