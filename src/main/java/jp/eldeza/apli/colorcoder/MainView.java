/*
 * Implements a SurfaceView that hands drawing and touch handling to a MainThread, which is built
 * from the view's surface holder, the activity and a Handler. startThread starts a thread only
 * when none exists or the previous one has finished, and stopThread clears the thread's loop flag
 * and waits for it to end. Touch events go to the current thread, so startThread must run before
 * the first touch. The surface callbacks are registered but do nothing.
 */
package jp.eldeza.apli.colorcoder;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MainView extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder; //サーフェースホルダ
	private MainThread thread; //メインスレッド
	
	/*---------------------------------------------------
	 * コンストラクタ
	 *-------------------------------------------------*/
	public MainView(Context context) {
		super(context);

		holder = getHolder();

		holder.addCallback(this); //これを記述しないとsurfaceChanged()が呼ばれない
	}

	/*---------------------------------------------------
	 * タッチイベントハンドラ
	 *-------------------------------------------------*/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// thread stays null until startThread has run, so this needs startThread to have been
		// called first.
		return thread.onTouchEvent(event);
	}

	/*---------------------------------------------------
	 * スレッド開始
	 *-------------------------------------------------*/
	public void startThread(MainActivity main_act) {
		// A Java Thread can be started only once, so a terminated thread is replaced by a new
		// instance. A live thread is left running, so repeated calls never start a second loop.
		if (thread == null || thread.getState() == Thread.State.TERMINATED) {
			// new Handler() binds to the Looper of the thread that calls startThread.
			thread = new MainThread(holder, main_act, new Handler());
			thread.start();
		}
	}

	/*---------------------------------------------------
	 * スレッド停止
	 *-------------------------------------------------*/
	public void stopThread() {
		try {
			thread.setThreadLoop(false);
			// join blocks the caller until the loop notices the flag and exits. The finished
			// thread stays referenced, so a later startThread sees TERMINATED and builds a fresh
			// one.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/*---------------------------------------------------
	 * thread getter
	 *-------------------------------------------------*/
	public MainThread getThread() {
		return thread;
	}

	/*---------------------------------------------------
	 * サーフェイスサイズ変更
	 *-------------------------------------------------*/
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	/*---------------------------------------------------
	 * サーフェイス生成
	 *-------------------------------------------------*/
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	/*---------------------------------------------------
	 * サーフェイス破棄
	 *-------------------------------------------------*/
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/*---------------------------------------------------
	 * サーフェイスのフォーカス
	 *-------------------------------------------------*/
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
	}
}
