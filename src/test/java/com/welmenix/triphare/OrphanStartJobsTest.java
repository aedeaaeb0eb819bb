package com.welmenix.triphare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.utils.SPUtils;
import com.welmenix.views.guide.JazzyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Orphan screens of the start and of QR codes: nothing starts them, so each starts with the intent its own code
 * reads. PicturesFlashedActivity, PositionEditActivity and slidingmenu.ScenicActivity show an empty layout and do
 * nothing else: no test.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanStartJobsTest {

	@Before
	public void logIn() {
		StartSupport.logIn(RuntimeEnvironment.getApplication());
	}

	/** The second guide turns its three pages like a cube; "跳过" opens the main tabs and leaves the guide. */
	@Test
	public void hotRecommendGuideTurnsItsPagesAndBreaksToTheMainTabs() throws Exception {
		String firstIn = SPUtils.getString(RuntimeEnvironment.getApplication(), SPUtils.FIRSTIN, null);
		HotRecommendActivity guide = OldScreensTest.start(HotRecommendActivity.class, new Intent());
		JazzyViewPager pager = (JazzyViewPager) guide.findViewById(R.id.hot_recommend_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertTrue(((TriphareApplication) guide.getApplication()).getCurrentActivity() == guide);

		for (int page = 0; page < 2; page++) {
			View shown = pager.findViewFromObject(page);
			assertTrue(((ImageView) shown.findViewById(R.id.guide_viewpager_icon)).getDrawable() != null);
			// a finger drags half a page to the left: the shown page turns about its right edge
			assertTrue(pager.beginFakeDrag());
			pager.fakeDragBy(-pager.getWidth() / 2f);
			assertTrue(shown.getRotationY() < -30f && shown.getRotationY() > -60f);
			assertNotEquals(0f, pager.findViewFromObject(page + 1).getRotationY(), 0.01f);
			pager.fakeDragBy(-pager.getWidth() / 4f);
			pager.endFakeDrag();
			frames(pager);
			assertEquals(page + 1, pager.getCurrentItem());
			assertEquals(0f, pager.findViewFromObject(page + 1).getRotationY(), 0.01f);
		}

		OldScreensTest.tap(guide, "跳过");
		assertTrue(guide.isFinishing());
		MainTabActivity main = StartSupport.follow(guide, MainTabActivity.class);
		assertTrue(main.findViewById(android.R.id.tabhost) != null);
		// the guide keeps nothing: the first-run mark is as it was
		assertEquals(firstIn, SPUtils.getString(RuntimeEnvironment.getApplication(), SPUtils.FIRSTIN, null));
	}

	/** Lets the pager's settling scroll run as the display's frames would drive it (each frame calls computeScroll). */
	private static void frames(View pager) throws InterruptedException {
		for (int frame = 0; frame < 40; frame++) {
			StartSupport.settle(20);
			pager.computeScroll();
		}
	}

	/** The scan result screen shows the text of its "text" extra; Back closes it. */
	@Test
	public void qrCodeTextShowsTheScannedText() throws Exception {
		Intent scanned = new Intent().putExtra("text", "http://demo.app.example/place/41 闭馆周一");
		QRCodeTextActivity result = OldScreensTest.start(QRCodeTextActivity.class, scanned);
		assertEquals("二维码扫描结果", ((TextView) result.findViewById(R.id.center_text)).getText().toString());
		assertEquals(View.INVISIBLE, result.findViewById(R.id.right_text).getVisibility());
		assertEquals("http://demo.app.example/place/41 闭馆周一",
				((TextView) result.findViewById(R.id.qr_code_text)).getText().toString());
		assertEquals(null, shadowOf(result).getNextStartedActivity());
		result.findViewById(R.id.left_button).performClick();
		assertTrue(result.isFinishing());

		// started without extras (the scanner handed nothing): an empty result, no crash
		QRCodeTextActivity empty = OldScreensTest.start(QRCodeTextActivity.class, new Intent());
		assertEquals("", ((TextView) empty.findViewById(R.id.qr_code_text)).getText().toString());
	}
}
