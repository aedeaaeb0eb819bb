/*
 * When voice playback ends, it releases the click listener's media player, clears that reference
 * and then calls the listener's stop routine.
 */
package unnamed;

import android.media.MediaPlayer;

import com.welmenix.listener.VoicePlayClickListener;

public class VoiceCompletionListener implements MediaPlayer.OnCompletionListener{
    final VoicePlayClickListener listener;
    public VoiceCompletionListener(VoicePlayClickListener listener_){
        this.listener = listener_;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.mediaPlayer.release();
                // Nulling the field after release keeps the released player from being used again
                // through the listener.
                listener.mediaPlayer = null;
                listener.stopPlayVoice();
    }
}
