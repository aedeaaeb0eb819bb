/*
 * Process-wide cache that maps hot ids to softly referenced AbstractHotInfor objects, so the
 * garbage collector may reclaim them under memory pressure. When a referent is reclaimed, its
 * reference is placed on a ReferenceQueue. Each put first drains that queue and removes the
 * matching stale map entries, then stores a new reference. A get returns null both for an unknown
 * id and for an entry whose object has been reclaimed.
 */
package com.welmenix.modle;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class AbstractHotInforCache {
	
	private static AbstractHotInforCache instance = null;

	private Hashtable<String, HotInforReference> entries = new Hashtable<String, HotInforReference>();
	private ReferenceQueue<AbstractHotInfor> queue = new ReferenceQueue<AbstractHotInfor>();

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized AbstractHotInforCache getInstance() {
		if (instance == null) {
			instance = new AbstractHotInforCache();
		}
		return instance;
	}

	private AbstractHotInforCache() {
	}

	public void putAbstractHotInfor(AbstractHotInfor abstractHotInfor) {
		this.evictCollected();
		HotInforReference hotInforReference = new HotInforReference(abstractHotInfor, queue);
		// A second put under the same id replaces the earlier reference. Hashtable rejects a null
		// id with NullPointerException, and a null item fails earlier, in the reference
		// constructor.
		this.entries.put(abstractHotInfor.getHotId(), hotInforReference);

	}

	public AbstractHotInfor getAbstractHotInfor(String hotId) {
		AbstractHotInfor abstractHotInfor = null;

		HotInforReference hotInforReference = this.entries.get(hotId);
		if (hotInforReference != null) {
			// Returns null once the soft referent has been cleared. get does not evict, so such a
			// stale entry stays in the map until the next put drains the queue.
			abstractHotInfor = hotInforReference.get();
		}
		return abstractHotInfor;
	}

	// Drops entries whose referents have been garbage collected
	private void evictCollected() {
		HotInforReference reference;
		while ((reference = (HotInforReference) this.queue.poll()) != null) {
			synchronized (this.entries) {
				// The same id may have been put again after this reference was enqueued. Removing
				// only when the map still holds this exact reference keeps the newer entry.
				if (this.entries.get(reference.hotId) == reference) {
					this.entries.remove(reference.hotId);
				}
			}
		}
	}

	class HotInforReference extends SoftReference<AbstractHotInfor> {
		private String hotId = "";
		public HotInforReference(AbstractHotInfor abstractHotInfor, ReferenceQueue<AbstractHotInfor> referenceQueue) {
			super(abstractHotInfor, referenceQueue);
			// The id is copied now because after collection get() returns null, and the map key
			// could no longer be read from the referent.
			hotId = abstractHotInfor.getHotId();
		}
	}

}
