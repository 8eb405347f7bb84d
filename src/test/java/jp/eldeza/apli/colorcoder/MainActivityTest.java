/*
 * Checks MainActivity's behaviour on a 480×800 screen, with the shadow holder standing in for the
 * drawing surface. Before each test, launch() starts a fresh activity and finds the MainView and
 * its MainThread. Tests drive the view with tap(), a DOWN and UP pair at screen coordinates that
 * land on panels, arrows, bars and buttons. They then read results from chip labels or from
 * private fields through reflection. leave() stops the activity unless a test already did.
 */
package jp.eldeza.apli.colorcoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowDeviceSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private MainView view;
	private MainThread thread;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		view = (MainView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		thread = view.getThread();
	}

	@After
	public void leave() {
		// leavingStopsTheThreadAndFinishes has already paused and stopped, leaving the activity
		// finishing, so it is not paused twice.
		if (!activity.isFinishing()) {
			controller.pause().stop();
		}
	}

	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Decimal "r,g,b" text of the panel's chip, e.g. "255,255,255".
	 */
	private String rgb(int panel) {
		return thread.Chips[panel].getRgb10();
	}

	private boolean field(Object o, String name) {
		return ReflectionHelpers.<Boolean>getField(o, name);
	}

	@Test
	public void launchRunsTheThreadThatDrawsWhitePanels() throws Exception {
		assertTrue(thread.isAlive());
		for (int i = 0; i < 9; i++) {
			assertEquals("255,255,255", rgb(i));
		}
		ShadowDeviceSurfaceView.DeviceHolder holder =
			(ShadowDeviceSurfaceView.DeviceHolder) view.getHolder();
		// Waits up to about five seconds for the first posted frame; getFrame would return null
		// before it.
		for (int i = 0; i < 500 && holder.getFrames() == 0; i++) {
			Thread.sleep(10);
		}
		Bitmap frame = holder.getFrame();
		assertEquals(480, frame.getWidth());
		// All three pixels come from one frame the thread drew, not from the chip state.
		assertEquals(Color.WHITE, frame.getPixel(150, 80));   // panel 0
		assertEquals(Color.YELLOW, frame.getPixel(96, 100));   // its frame
		assertEquals(Color.BLACK, frame.getPixel(40, 750));    // background
	}

	@Test
	public void leavingStopsTheThreadAndFinishes() {
		controller.pause().stop();
		assertFalse(thread.isAlive());
		assertTrue(activity.isFinishing());
		int flags = activity.getWindow().getAttributes().flags;
		// Leaving must also clear the keep-screen-on flag on the window.
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void tappingAPanelSelectsIt() {
		tap(240, 180);
		// The selected panel index moves from the default 0 to 4.
		assertEquals(4, (int) ReflectionHelpers.<Integer>getField(thread, "sel_num"));
	}

	@Test
	public void arrowsStepTheSelectedChannelByOne() {
		tap(330, 521);                 // Reset: panel 0 black
		tap(80, 340);                  // red ▲
		tap(150, 340);                 // green ▲
		tap(150, 590);                 // green ▼
		// Reset gives 0,0,0; red ▲ gives 1,0,0; green ▲ gives 1,1,0; green ▼ returns it to 1,0,0.
		assertEquals("1,0,0", rgb(0));
	}

	@Test
	public void arrowsHoldWithin0And255() {
		// Panels start white, so blue is already 255 and ▲ leaves it there.
		tap(220, 340);                 // blue ▲ at 255
		assertEquals("255,255,255", rgb(0));
		tap(330, 521);
		tap(220, 590);                 // blue ▼ at 0
		assertEquals("0,0,0", rgb(0));
	}

	@Test
	public void barsSetTheChannelFromTheTapHeight() {
		tap(330, 521);
		tap(100, 406);                 // red bar, top edge
		tap(175, 456);                 // green bar, 50 below the top
		tap(245, 533);                 // blue bar, bottom edge
		// The values imply two steps per pixel from 255 at the top, y 406: 50 pixels down gives
		// 255 − 100 = 155, and the bottom edge, 127 pixels down, gives 255 − 254 = 1.
		assertEquals("255,155,1", rgb(0));
	}

	@Test
	public void hideFrameTogglesTheFrameAndItsButton() {
		tap(330, 341);
		assertTrue(field(thread, "hide_sel"));
		// PrBts[0] is the button whose onflg mirrors hide_sel.
		assertTrue(field(thread.PrBts[0], "onflg"));
		tap(330, 341);
		assertFalse(field(thread, "hide_sel"));
		assertFalse(field(thread.PrBts[0], "onflg"));
	}

	@Test
	public void hideRgbTogglesEveryPanelsLabels() {
		tap(330, 401);
		// strdsp false on a chip means its labels are hidden.
		for (Chip chip : thread.Chips) {
			assertFalse(field(chip, "strdsp"));
		}
		tap(330, 401);
		for (Chip chip : thread.Chips) {
			assertTrue(field(chip, "strdsp"));
		}
	}

	@Test
	public void allResetBlacksEveryPanel() {
		tap(330, 461);
		for (int i = 0; i < 9; i++) {
			assertEquals("0,0,0", rgb(i));
		}
	}

	@Test
	public void resetBlacksOnlyTheSelectedPanel() {
		tap(336, 260);                 // panel 8
		tap(330, 521);
		assertEquals("0,0,0", rgb(8));
		// Panel 0 keeps its white, so Reset touched only panel 8.
		assertEquals("255,255,255", rgb(0));
	}

	@Test
	public void copyPastesOnTheNextPanelTapped() {
		tap(330, 521);
		tap(80, 340);                  // panel 0 is now 1,0,0
		tap(330, 581);                 // Copy
		// Copy only arms copy_flg; nothing changes until another panel is tapped.
		assertTrue(field(thread, "copy_flg"));
		tap(336, 260);                 // panel 8
		assertEquals("1,0,0", rgb(8));
		assertFalse(field(thread, "copy_flg"));
		// Pasting clears copy_flg and releases the Copy button, PrBts[4].
		assertFalse(field(thread.PrBts[4], "onflg"));
	}

	@Test
	public void tapOutsideEveryControlChangesNothing() {
		tap(20, 700);
		tap(400, 100);
		// The selection stays at its default 0 and every panel stays white.
		assertEquals(0, (int) ReflectionHelpers.<Integer>getField(thread, "sel_num"));
		for (int i = 0; i < 9; i++) {
			assertEquals("255,255,255", rgb(i));
		}
	}

	@Test
	public void privacyPolicyMenuLoadsItsPage() {
		// Menu item id 1 opens the privacy policy page.
		shadowOf(activity).clickMenuItem(1);
		WebView web = activity.findViewById(R.id.webview);
		assertEquals("https://www.samplesoft.example/android_appli/ex/privacy_policy.html",
			shadowOf(web).getLastLoadedUrl());
		// That page is loaded with JavaScript off, while item 2's page has it on.
		assertFalse(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void homePageMenuLoadsItWithJavaScript() {
		shadowOf(activity).clickMenuItem(2);
		WebView web = activity.findViewById(R.id.webview);
		assertEquals("https://www.samplesoft.example/home/", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
	}

	@Test
	public void chipLabelsAndTextColour() {
		Chip chip = thread.Chips[0];
		// Each channel becomes two upper-case hex digits with a leading zero, so 5 gives "05".
		chip.setBackColor(5, 171, 240);
		assertEquals("05ABF0", chip.getRgb16());
		assertEquals("5,171,240", chip.getRgb10());
		chip.setBackColor(128, 127, 128);
		// Label colour for a mid grey of 128,127,128 is pure green.
		assertEquals(Color.rgb(0, 255, 0), chip.getStrP().getColor());
	}
}
