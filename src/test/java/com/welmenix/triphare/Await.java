package com.welmenix.triphare;

import java.util.function.BooleanSupplier;

/** Waiting for an answer by what it changes rather than by a fixed time (a loaded machine answers late). */
final class Await {

	private Await() {
	}

	/**
	 * Lets the main looper and the HTTP threads run until the condition holds; fails after 20 s. A condition that
	 * throws (a view or dialog not there yet) counts as not holding until then, when its exception is thrown.
	 */
	static void until(String what, BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000;;) {
			try {
				if (condition.getAsBoolean()) {
					return;
				}
			} catch (RuntimeException notYet) {
				if (System.currentTimeMillis() > end) {
					throw notYet;
				}
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("waited 20 s in vain for " + what);
			}
			StartSupport.settle(100);
		}
	}
}
