/*
 * Routes a click on the menu's mask to the toggle listener, as if the toggle button were pressed,
 * so tapping outside closes the open menu.
 */
package unnamed;

import android.view.View;

class CircularFloatingMenuCloseListener implements View.OnClickListener {
	final CircularFloatingMenuToggleListener parent;
	
	CircularFloatingMenuCloseListener(CircularFloatingMenuToggleListener toggleListener) {
		parent = toggleListener;
	}

	@Override
	public void onClick(View v) {
		parent.menu.toggleListener.onClick(parent.menu.toggleButton);
	}
}
