// Stand-in for the device's drawing surface, for Robolectric, the app's host here. Robolectric's
// own SurfaceView holder returns no canvas from lockCanvas(), so MainThread would never draw.
// This shadow's holder hands out a Canvas on a bitmap of the display's size, at most 60 frames a
// second as a display would take them, and keeps the last frame posted.
package jp.eldeza.apli.colorcoder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowDeviceSurfaceView extends ShadowSurfaceView {
	private final DeviceHolder holder = new DeviceHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class DeviceHolder extends FakeSurfaceHolder {
		private Bitmap back = null;
		private Bitmap front = null;
		private int frames = 0;

		@Override
		public Canvas lockCanvas() {
			try {
				Thread.sleep(16);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			if (back == null) {
				DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
				back = Bitmap.createBitmap(m.widthPixels, m.heightPixels, Bitmap.Config.ARGB_8888);
			}
			return new Canvas(back);
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			Bitmap posted = back;
			back = front;
			front = posted;
			frames++;
		}

		// A copy of the last frame posted, or null before the first.
		public synchronized Bitmap getFrame() {
			return front == null ? null : front.copy(Bitmap.Config.ARGB_8888, false);
		}

		public synchronized int getFrames() {
			return frames;
		}
	}
}
