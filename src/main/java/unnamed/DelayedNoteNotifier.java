/*
 * Does the same wake-up as the departure notifier, but on the note callback's monitor: it sets
 * isSuccess, then calls notifyAll while holding the lock.
 */
package unnamed;

class DelayedNoteNotifier implements Runnable{
	final DraftStatusHandler owner;

	DelayedNoteNotifier(DraftStatusHandler owner) {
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
