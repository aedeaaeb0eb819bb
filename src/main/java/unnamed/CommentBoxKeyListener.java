/*
 * Closes the detail screen's comment box when the home, menu or back key reaches the view this
 * listener is set on. It always returns false, so the key still gets its usual handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.welmenix.triphare.DynamicDetailActivity;

public class CommentBoxKeyListener implements View.OnKeyListener {
    final DynamicDetailActivity activity;

    public CommentBoxKeyListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 监听Home键、菜单键和回退键
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:// 监听Home键
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_BACK:// 点击回退键
                this.activity.closeCommentBox();
                break;
            default:
                break;
        }
        return false;
    }
}
