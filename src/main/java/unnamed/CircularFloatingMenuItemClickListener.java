/*
 * Item click for the circular menu: it reports the clicked view and its tag to the item listener,
 * if one is set, then closes the menu through the toggle path when closeOnItemClick is set.
 */
package unnamed;

import android.view.View;

import com.welmenix.views.CircularFloatingMenu;

public class CircularFloatingMenuItemClickListener implements View.OnClickListener {
	final CircularFloatingMenu menu;
	
	public CircularFloatingMenuItemClickListener(CircularFloatingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		if(CircularFloatingMenu.getItemClickListener(menu) != null)
			CircularFloatingMenu.getItemClickListener(menu).onItemClick(v, (Integer)v.getTag());
		if(menu.closeOnItemClick)
			menu.toggleListener.onClick(menu.toggleButton);
	}
	
}
