/*
 * Defers a setImageRotateBitmapResetBase call with the bitmap and reset flag captured at
 * construction, so the call can be posted and run later on whichever thread executes it.
 */
package unnamed;

import com.welmenix.views.crop.ImageViewTouchBase;
import com.welmenix.views.crop.RotateBitmap;

public class SetRotateBitmapRunnable implements Runnable {

    final ImageViewTouchBase base;
    final RotateBitmap bitmap;
    final boolean resetBase;

    public SetRotateBitmapRunnable(ImageViewTouchBase base, RotateBitmap bitmap, boolean resetBase) {
        this.base = base;
        this.bitmap = bitmap;
        this.resetBase = resetBase;
    }

    @Override
    public void run() {
        base.setImageRotateBitmapResetBase(bitmap, resetBase);
    }

}
