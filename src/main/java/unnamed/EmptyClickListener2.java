package unnamed;

import android.view.View;

import com.welmenix.triphare.MyInfoActivity;

/**
 * 空的单击事件监听
 */
public class EmptyClickListener2 implements View.OnClickListener {
    /**
     * Click listener that ignores every click.
     */
    final MyInfoActivity activity;

	@Override
    public void onClick(View view) {
    }

    public EmptyClickListener2(MyInfoActivity activity) {
		super();
        this.activity = activity;
	}
}
