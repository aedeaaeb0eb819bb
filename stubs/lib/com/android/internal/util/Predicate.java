// Stand-in for the hidden Android interface com.android.internal.util.Predicate (gone from recent Android),
// which Fresco 0.9.0 (com.facebook.common.internal.AndroidPredicates) implements and needs at run time.
package com.android.internal.util;

public interface Predicate<T> {

	boolean apply(T t);
}
