/*
 * Swallows clicks: the empty onClick gives a view a listener that takes no action when tapped.
 */
package unnamed;

import android.view.View;

import com.welmenix.triphare.MyInfoActivity;

/**
 * 空的单击事件监听
 */
public class MyInfoEmptyClickListener implements View.OnClickListener {
    /**
     * Click listener that ignores every click.
     */
    final MyInfoActivity activity;

	@Override
    public void onClick(View view) {
    }

    public MyInfoEmptyClickListener(MyInfoActivity activity) {
		super();
        this.activity = activity;
	}
}
