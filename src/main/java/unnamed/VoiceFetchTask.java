/*
 * Fetches a message's voice content through the chat manager on a background thread, then tells
 * the listener's adapter that its data changed, so the list redraws.
 */
package unnamed;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;
import com.welmenix.listener.VoicePlayClickListener;

public class VoiceFetchTask extends AsyncTask<Void, Void, Void>{
    final VoicePlayClickListener listener;
    public VoiceFetchTask(VoicePlayClickListener listener){
        super();
        this.listener = listener;
    }
                    @Override
                    protected Void doInBackground(Void... params) {
                        // The task completes as soon as this call returns; the fetch result is not
                        // checked here.
                        EMChatManager.getInstance().asyncFetchMessage(listener.message);
                        return null;
                    }    

                    
                    @Override
                    protected void onPostExecute(Void aVoid){
                        super.onPostExecute(aVoid);
                        // onPostExecute runs on the UI thread, which is where the adapter is
                        // notified.
                        VoicePlayClickListener.getAdapter(listener).notifyDataSetChanged();
                    }
}
