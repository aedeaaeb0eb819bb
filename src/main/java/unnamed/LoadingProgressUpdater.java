/*
 * Copies each animated value into the loading view's progress bar; the animator must yield Integer
 * values or the cast fails.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.welmenix.views.LoadingView;

public class LoadingProgressUpdater implements
        ValueAnimator.AnimatorUpdateListener {

    final LoadingView loadingView;

    public LoadingProgressUpdater(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {

        int progressValue = (int) arg0.getAnimatedValue();
        loadingView.loadingViewProgressbar.setProgress(progressValue);

    }

}
