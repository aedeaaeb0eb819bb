/*
 * Limits how long the notifier's ringtone can sound by doing a delayed stop on a separate thread,
 * so the caller is not blocked.
 */
package unnamed;

import com.welmenix.easemob.applib.model.HXNotifier;

public class VoiceStopThread extends Thread{
    final HXNotifier notifier;
    public VoiceStopThread(HXNotifier notifier_){
        super();
        this.notifier=notifier_;
    }
                    // stops the tone after three seconds if it is still playing
                    @Override
                    public void run() {
                        // Any exception is swallowed, including an interrupt during the sleep or a
                        // null ringtone; in those cases the tone is not stopped.
                        try {
                            Thread.sleep(3000);
                            if (notifier.ringtone.isPlaying())
                                notifier.ringtone.stop();

                        } catch (Exception e) {
                        }

                    }

}
