/*
 * Runnable that carries a MyConnectionListener and an integer connection code, which run compares
 * against -1023 and -1014.
 */
package unnamed;

import com.welmenix.triphare.ChatLogActivity;

public class ConnectionStatusTask implements Runnable {

	final ChatLogActivity.MyConnectionListener listener;
	final int code;

	public ConnectionStatusTask(ChatLogActivity.MyConnectionListener listener, int code) {
		this.listener = listener;
		this.code = code;
	}

	@Override
	public void run() {

		if (code == -1023 || code != -1014) {
		}

	}
}
