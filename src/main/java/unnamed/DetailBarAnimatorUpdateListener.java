/*
 * Slides the comment box vertically while a value animation runs. The offset is the animated
 * fraction times the box's measured height. The box is also made visible if it was GONE.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.welmenix.triphare.DynamicDetailActivity;

public class DetailBarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DynamicDetailActivity activity;
    public DetailBarAnimatorUpdateListener(DynamicDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; an animator that yields Integer values would
        // throw ClassCastException here.
        float animatedValue = (Float) animation.getAnimatedValue();
        // The offset scales with the box height. With a 120-pixel box, 0 leaves it in place, 0.5
        // moves it down 60, and 1 moves it down the full 120.
        DynamicDetailActivity.getCommentBox(activity).setTranslationY(animatedValue*DynamicDetailActivity.getCommentBox(activity).getMeasuredHeight());
        // A GONE box is shown on the first frame that finds it hidden, and the frames after that
        // skip this call.
        if(DynamicDetailActivity.getCommentBox(activity).getVisibility() == View.GONE){
        	DynamicDetailActivity.getCommentBox(activity).setVisibility(View.VISIBLE);
        }
    }

}
