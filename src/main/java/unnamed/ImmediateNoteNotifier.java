/*
 * Wakes the note waiters at once after a failed upload, setting isSuccess to true under the note
 * callback's monitor.
 */
package unnamed;

class ImmediateNoteNotifier implements Runnable{
	final DraftStatusHandler owner;

	ImmediateNoteNotifier(DraftStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.service.HttpCallBack_CreateNote) {
			owner.service.isSuccess = true;
			owner.service.HttpCallBack_CreateNote.notifyAll();
		}
	}
}
