/*
 * Sends message 2000 to the holder's handler and then counts down the latch, releasing whatever
 * thread waits on it.
 */
package unnamed;

import com.welmenix.views.crop.CropImage;

import java.util.concurrent.CountDownLatch;

public class HandlerMessagePostTask implements Runnable {

    final CropImage.HandlerHolder handler;
    final CountDownLatch latch;

    public HandlerMessagePostTask(CropImage.HandlerHolder handler, CountDownLatch latch) {
        this.handler = handler;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            CropImage.HandlerHolder.handlerOf(handler).sendMessage(CropImage.HandlerHolder.handlerOf(handler).obtainMessage(2000));
        } catch (Exception e) {
        }
        // Outside the try, so the latch is released even when sending throws.
        latch.countDown();
    }

}
