/*
 * Starts MainActivity under Robolectric and reaches into its layout for the MainView, the
 * MainThread that view owns, and the shadow holder that collects posted frames. It then feeds the
 * view the same kind of touch pairs and menu clicks the tests use. After each action it reads the
 * selected chip's private index by reflection. It waits on the holder's frame counter before
 * saving a picture, and ends by tearing down the activity so the thread's exit can be reported.
 */
package jp.eldeza.apli.colorcoder;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start: runs the app in Robolectric, its host here, on a 480×800 screen. It plays the
 * actions given in -Dplay ("x,y" taps a point, "menu:N" chooses menu item N), prints what the
 * screen shows after each, writes the last frame that MainThread drew to target/screen.png, and
 * leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp", shadows = ShadowDeviceSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The view sits two levels under android.R.id.content, as the first child of the layout's
		// first child; another nesting makes this cast fail.
		MainView view = (MainView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		MainThread thread = view.getThread();
		ShadowDeviceSurfaceView.DeviceHolder holder =
			(ShadowDeviceSurfaceView.DeviceHolder) view.getHolder();
		show("start", activity, thread);

		// An unset or blank property splits into one empty string, which the next check skips.
		for (String action : System.getProperty("play", "").trim().split("\\s+")) {
			if (action.isEmpty()) {
				continue;
			}
			try {
				if (action.startsWith("menu:")) {
					shadowOf(activity).clickMenuItem(Integer.parseInt(action.substring(5)));
				} else {
					String[] xy = action.split(",");
					if (xy.length != 2) {
						// Sends wrong counts such as "10,20,30" down the same skip path as
						// unparsable numbers.
						throw new NumberFormatException();
					}
					float x = Float.parseFloat(xy[0]);
					float y = Float.parseFloat(xy[1]);
					long t = SystemClock.uptimeMillis();
					view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
					// The UP comes 50 ms after the DOWN at the same point, so the view sees one
					// tap.
					view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
				}
			} catch (NumberFormatException e) {
				// Also reached when the text after "menu:" is not an integer.
				System.out.println(action + ": not understood, skipped (give x,y or menu:1 or menu:2)");
				continue;
			}
			show(action, activity, thread);
		}

		// Two frames begun after the last action show its result.
		int frames = holder.getFrames() + 2;
		// Polls at most 500 times at 10 ms, about five seconds, so a stalled thread cannot hang
		// the run.
		for (int i = 0; i < 500 && holder.getFrames() < frames; i++) {
			Thread.sleep(10);
		}
		// Null when nothing was posted, so no file is written then.
		Bitmap frame = holder.getFrame();
		if (frame != null) {
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				frame.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("last frame written to target/screen.png");
		}

		controller.pause().stop().destroy();
		// Read after destroy, when the activity should have ended its drawing thread.
		System.out.println("left the app; drawing thread ended: " + !thread.isAlive());
	}

	private static void show(String action, MainActivity activity, MainThread thread) {
		// sel_num is private, so it is read by reflection and used as an index into Chips.
		Chip chip = thread.Chips[ReflectionHelpers.<Integer>getField(thread, "sel_num")];
		System.out.println(action + " -> RGB(16): " + chip.getRgb16() + "  RGB(10): " + chip.getRgb10());
		WebView web = activity.findViewById(R.id.webview);
		if (web != null) {
			System.out.println("   web page: " + shadowOf(web).getLastLoadedUrl()
				+ "  JavaScript: " + (web.getSettings().getJavaScriptEnabled() ? "on" : "off"));
		}
	}
}
