/*
 * Interpolator for the ease-out curve 1 + (x - 1)^3, which rises steeply at 0 and flattens as it
 * nears 1.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.welmenix.views.guide.OutlineContainer;

public class OutlineContainerInterpolator implements Interpolator

{
	public OutlineContainerInterpolator(OutlineContainer container) {
		this.container = container;
	};
    
    // Cubic ease-out
    @Override
    public float getInterpolation(float factor)
    {
        factor -= 1.0F;
        // For example, 0.5 becomes -0.5, and 1 + (-0.125) gives 0.875. Input 0 maps to 0 and input
        // 1 maps to 1.
        return 1.0F + factor * (factor * factor);
    }

    final OutlineContainer container;

}
