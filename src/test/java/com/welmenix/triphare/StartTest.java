package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The start: the splash routes a first run to the guide pages and a logged-in user to the main tabs, whose
 * current tab holds the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstRunOpensTheGuidePages() throws Exception {
		BackendServer.start();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StartSupport.settle(2500);
		StartSupport.follow(splash, GuidePageActivity.class);
	}

	@Test
	public void loggedInRunOpensTheMainTabs() throws Exception {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StartSupport.settle(2500);
		MainTabActivity main = StartSupport.follow(splash, MainTabActivity.class);
		// the start goes on into the current tab: the home feed
		assertEquals(NothingNewActivity.class.getName(), shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec())
				.getContentAsIntent().getComponent().getClassName());
	}
}
