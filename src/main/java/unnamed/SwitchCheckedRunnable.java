/*
 * Applies a checked state captured at construction when run, so setChecked can be posted and run
 * later.
 */
package unnamed;

import com.welmenix.views.SwitchButton;

/**
 * 同步Check状态的回调动作
 */
public class SwitchCheckedRunnable implements Runnable {

    final SwitchButton switchButton;
    final boolean checked;

    public SwitchCheckedRunnable(SwitchButton switchButton, boolean checked) {
        this.switchButton = switchButton;
        this.checked = checked;
    }

    @Override
    public void run() {
        switchButton.setChecked(checked);
    }

}
