/*
 * Sets the service's isSuccess flag and wakes every thread waiting on the departure callback's
 * monitor, holding that monitor as notifyAll requires.
 */
package unnamed;

class DelayedDepartureNotifier implements Runnable {
	final DraftStatusHandler owner;

	DelayedDepartureNotifier(DraftStatusHandler owner) {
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
