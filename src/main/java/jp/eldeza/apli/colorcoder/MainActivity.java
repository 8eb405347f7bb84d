/*
 * Runs a single full-screen activity whose content is a MainView inside a vertical LinearLayout,
 * and starts the view's drawing thread once the view is placed. The screen is kept awake from
 * onResume until onPause. onPause also stops the thread and finishes the activity, and onStop
 * calls stopThread too. The options menu replaces the content with a layout holding a WebView and
 * loads one of two pages into it.
 */
package jp.eldeza.apli.colorcoder;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;


//////////////////////////////////////////////////
// MainActivity
//////////////////////////////////////////////////
public class MainActivity extends Activity {
	/**
	 * Makes the view fill the whole width and height of its layout.
	 */
	private static final int FP = ViewGroup.LayoutParams.FILL_PARENT;

	private MainView view = null;
	private LinearLayout layout = null;
	private Window window = null; // 画面スリープ用

	// 初回起動時に１度だけ
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 全画面へ戻す
		this.getWindow().clearFlags(
			WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.getWindow().addFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTheme(android.R.style.Theme_Holo);

		// SCRN_GAME_XXX leaves the drawing thread's screen mode as it is.
		dspMainLayout(MainThread.SCRN_GAME_XXX);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The window is kept in a field so that onPause can clear the same flag.
		window = getWindow();                               // 画面スリープ用
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  // 画面スリープ用
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 画面スリープ用

		// スレッド停止
		view.stopThread();
		// Finishing here means leaving the screen ends the activity, so the next launch goes
		// through onCreate and builds a new view and thread.
		finish();

	}

	@Override
	protected void onStop() {
		super.onStop();
		// スレッド停止
		view.stopThread();				// Threadの停止

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onRestart(){
		super.onRestart();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		// Returning true lets the menu show every time it is opened.
		return true;
	}

	// MENU ボタン押下時
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		menu.add(Menu.NONE, Menu.FIRST+0, Menu.NONE,"プライバシーポリシー");
		menu.add(Menu.NONE, Menu.FIRST+1, Menu.NONE,"SampleSoft Home Page");
		return true;
	}

	// MENU ボタン押下後
	@Override
	public boolean onOptionsItemSelected(MenuItem Item) {
		String strUrl = null;
		// The ids match the Menu.FIRST offsets given in onCreateOptionsMenu.
		switch (Item.getItemId()) {
		case Menu.FIRST:
			// The drawing view is no longer shown, and nothing in this class puts it back.
			setContentView(R.layout.main);
			WebView webview = findViewById(R.id.webview);
			strUrl = "https://www.samplesoft.example/android_appli/ex/privacy_policy.html";
			webview.loadUrl(strUrl);
			break;
		case Menu.FIRST + 1:
			setContentView(R.layout.main);
			WebView webview1 = findViewById(R.id.webview);
			// JavaScript is turned on only for this second page; the first page loads with the
			// WebView's default settings.
			webview1.getSettings().setJavaScriptEnabled(true);
			strUrl = "https://www.samplesoft.example/home/";
			webview1.loadUrl(strUrl);
			break;
		default:
			break;
		}
		return true;
	}


	//////////////////////////////////////////////////
	// メイン画面レイアウト
	//////////////////////////////////////////////////
	public void dspMainLayout(int scrn){
			// 内容
			view = new MainView(this);
			// A new view and layout are built on each call, and the view field is replaced, so
			// stopThread in onPause and onStop acts on the latest view.
			view.setLayoutParams(new ViewGroup.LayoutParams(FP,FP));

			// メインレイアウトに配置
			layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			// The view is placed and shown before its thread starts, and setScrn is called through
			// getThread only after startThread.
			layout.addView(view);

			// レイアウト追加
			setContentView(layout);

			// スレッド起動
			view.startThread(this);			// Threadの開始

			// 表示モード
			view.getThread().setScrn(scrn);

	}

}
