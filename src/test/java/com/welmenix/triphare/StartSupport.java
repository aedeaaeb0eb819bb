package com.welmenix.triphare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welmenix.utils.SPUtils;

import java.time.Duration;

import org.robolectric.Robolectric;

import backend.BackendServer;
import backend.Store;

/** Shared steps of the start command and the tests: the backend stand-in, a logged-in user, waiting for answers. */
public final class StartSupport {

	private StartSupport() {
	}

	/** Runs the main looper for about the given time, letting background threads (HTTP) answer meanwhile. */
	public static void settle(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Leaves the preferences as a finished log-in leaves them, for a user that the backend stand-in knows. */
	public static Store.User logIn(Context context) {
		Store store = BackendServer.start().store();
		Store.User user = new Store.User();
		user.id = store.nextId();
		user.tk = "tk" + user.id;
		user.pid = "1380000" + user.id;
		user.pwd = "secret";
		user.nn = "Tester" + user.id;
		store.users.put(user.id, user);
		SPUtils.setString(context, SPUtils.FIRSTIN, "1.0");
		SPUtils.setString(context, SPUtils.USERGUID, user.id);
		SPUtils.setString(context, SPUtils.USERTOKEN, user.tk);
		SPUtils.setBoolean(context, SPUtils.ISKEEP, true);
		return user;
	}

	/** Starts the activity that the given activity started last, as Android would, and returns it settled. */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws InterruptedException {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
			throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
		}
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		settle(500);
		return activity;
	}
}
