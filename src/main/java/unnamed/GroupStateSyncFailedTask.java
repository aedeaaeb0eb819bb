package unnamed;

/**
 * Posted to the UI thread when group sync fails; run takes no action.
 */
class GroupStateSyncFailedTask implements Runnable {

	final GroupStateSyncTask owner;

	GroupStateSyncFailedTask(GroupStateSyncTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}

}
