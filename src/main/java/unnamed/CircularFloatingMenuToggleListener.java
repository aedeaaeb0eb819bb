/*
 * Opens or closes the circular menu on each toggle click. Opening fans children 1 onward out along
 * an arc, fades the mask in and makes it clickable. Closing pulls the children back to the origin
 * and fades the mask out. The shared isOpen flag picks the branch and is flipped at the end.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.welmenix.triphare.R;
import com.welmenix.views.CircularFloatingMenu;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class CircularFloatingMenuToggleListener implements View.OnClickListener {
	final CircularFloatingMenu menu;
	
	public CircularFloatingMenuToggleListener(CircularFloatingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		
		if(!menu.isOpen){
			// Child 0 is never moved; only children 1 to itemCount-1 are animated.
			for(int i = 1; i < menu.itemCount; i++){
				// Item i sits at angle startAngle + angleStep*(i-1) degrees, converted to radians.
				// For example, radius 200, startAngle 180, step 45 and i=2 give 225°, so endX =
				// endY = (int)(-141.4) = -141.
				int endX = (int) (menu.radius * Math.cos((menu.startAngle + menu.angleStep * (i - 1)) * Math.PI/ 180f));
				int endY = (int) (menu.radius * Math.sin((menu.startAngle + menu.angleStep * (i - 1)) * Math.PI/ 180f));
				View item = menu.getChildAt(i);
				ViewHelper.setRotation(item, menu.initialRotation);
				ViewHelper.setAlpha(item, menu.initialAlpha);
				ViewPropertyAnimator.animate(item).translationX(endX).translationY(endY).rotation(0f).alpha(1f).setInterpolator(menu.openInterpolator).setDuration(600L).start();
			}
			ViewPropertyAnimator.animate(menu.maskView).alpha(1f).setDuration(600).start();
			((AnimationDrawable)menu.toggleButton.getDrawable()).stop();
			menu.toggleButton.setImageResource(R.drawable.create_menu_anim_open);
			((AnimationDrawable)menu.toggleButton.getDrawable()).start();
			menu.maskView.setClickable(true);
			// A fresh close listener is attached on every open, so a mask tap replays the toggle
			// click.
			menu.maskView.setOnClickListener(new CircularFloatingMenuCloseListener(this));
		}else {
			for(int i = 1; i < menu.itemCount; i++){
				View item = menu.getChildAt(i);
				ViewHelper.setRotation(item, menu.initialRotation);
				ViewPropertyAnimator.animate(item).translationX(0).translationY(0).rotation(0f).alpha(menu.initialAlpha).setInterpolator(menu.closeInterpolator).setDuration(600L).start();
			}
			((AnimationDrawable)menu.toggleButton.getDrawable()).stop();
			menu.toggleButton.setImageResource(R.drawable.create_menu_anim_close);
			((AnimationDrawable)menu.toggleButton.getDrawable()).start();
			ViewPropertyAnimator.animate(menu.maskView).alpha(0f).setDuration(600).start();
			menu.maskView.setClickable(false);
		}
		
		// The flag flips only after all animations are started, so the next click takes the
		// opposite branch.
		menu.isOpen = !menu.isOpen;
		if(CircularFloatingMenu.getItemClickListener(menu) == null){
			
		}
	}
}
