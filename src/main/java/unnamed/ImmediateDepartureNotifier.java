/*
 * Wakes the departure waiters right away after a failed upload, setting isSuccess to true under
 * the departure callback's monitor.
 */
package unnamed;

class ImmediateDepartureNotifier implements Runnable {
	final DraftStatusHandler owner;

	ImmediateDepartureNotifier(DraftStatusHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.service.HttpCallBack_CreateDeparture) {
			owner.service.isSuccess = true;
			owner.service.HttpCallBack_CreateDeparture.notifyAll();
		}
	}
}
