/*
 * Keeps one process-wide map from an item's hot id to a soft reference to that item, so the
 * garbage collector can reclaim items under memory pressure. Every put first drains the shared
 * reference queue and drops stale entries. A lookup returns null both for an unknown id and for an
 * item that has been collected.
 */
package com.welmenix.model;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class AbstractHotInforCache {
    private static AbstractHotInforCache cache;

    public static synchronized AbstractHotInforCache getInstance() {
        if (cache == null) {
            cache = new AbstractHotInforCache();
        }
        return cache;
    }

    private Hashtable<String, AbstractHotInforRef> abstractHotInforRefs = new Hashtable<String, AbstractHotInforRef>();
    private ReferenceQueue<AbstractHotInfor> q = new ReferenceQueue<AbstractHotInfor>();

    private AbstractHotInforCache() {
       
    }

    public void putAbstractHotInfor(AbstractHotInfor hotInfor) {
        cleanCache();
        AbstractHotInforRef ret = new AbstractHotInforRef(hotInfor, q);
        // Hashtable rejects a null key, so an item whose hot id is null throws here. Putting an id
        // that is already present replaces the old reference.
        abstractHotInforRefs.put(hotInfor.getHotId(), ret);
    }

    public AbstractHotInfor getAbstractHotInfor(String ID) {
        AbstractHotInfor hotInfor = null;
        AbstractHotInforRef ref = abstractHotInforRefs.get(ID);
        if (ref != null) {
            hotInfor = ref.get();
        }
        return hotInfor;
    }

    // Drops entries whose referents were collected by the GC
    private void cleanCache() {
        AbstractHotInforRef ref = null;
        while ((ref = (AbstractHotInforRef) q.poll()) != null) {
            synchronized (abstractHotInforRefs) {
                // Removes the entry only if the id still maps to this exact reference. A later put
                // with the same id may have stored a live reference, and that one must stay.
                if (abstractHotInforRefs.get(ref._key) == ref) {
                    abstractHotInforRefs.remove(ref._key);
                }
            }
        }
    }

    private class AbstractHotInforRef extends SoftReference<AbstractHotInfor> {
        private String _key = "";

        public AbstractHotInforRef(AbstractHotInfor hotInfor,
                ReferenceQueue<AbstractHotInfor> q) {
            super(hotInfor, q);
            // Captures the key at construction because cleanCache needs it after the referent is
            // gone, when get() already returns null.
            _key = hotInfor.getHotId();
        }
    }

}
