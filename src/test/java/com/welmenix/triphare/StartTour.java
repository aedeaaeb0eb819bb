package com.welmenix.triphare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start, as a user starts the app: runs the backend stand-in, launches the manifest's launcher activity and
 * follows each activity that the current one starts, printing each screen's class and visible texts and saving a
 * PNG of it under target/screens/. Run it with the README's start command; the test run leaves it out. Robolectric
 * can't host the screens of a TabActivity's tabs, so after the main tabs it goes on to the current tab's activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTour {

	@Test
	public void tour() throws Exception {
		BackendServer.start();
		if (Boolean.getBoolean("start.loggedIn")) {
			StartSupport.logIn(RuntimeEnvironment.getApplication());
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		for (int screen = 1; intent != null && screen <= 6; screen++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			StartSupport.settle(4000);
			View root = activity.getWindow().getDecorView();
			List<String> texts = new ArrayList<>();
			collectTexts(root, texts);
			System.out.println("screen " + screen + ": " + activity.getClass().getName() + " " + texts);
			File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
			save(root, png);
			System.out.println("  saved " + png);
			// a TabActivity's tab hosts no activity here: go on with the intent its current tab holds
			intent = activity instanceof TabActivity
					? shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent()
					: shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static void save(View root, File png) throws Exception {
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
