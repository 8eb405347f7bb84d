/*
 * Runs the drawing loop and touch handling for a single-screen color editor: a 3×3 grid of panels
 * (Chip), red, green and blue step buttons with vertical level bars, and five function buttons.
 * The constructor lays out all of these objects from the display size once. run then repeatedly
 * locks the SurfaceHolder canvas and, while holding the holder's monitor, clears it and redraws
 * everything from the current state. Touches arrive through onTouchEvent and change the same
 * fields (selected panel, hide and copy flags, copy buffer, panel colors) that the next frame
 * reads. Only scene SCRN_GAME_001 has any drawing or touch handling.
 */
package jp.eldeza.apli.colorcoder;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class MainThread extends Thread {

	// 処理名定義用のstatic変数
	public static final int SCRN_GAME_XXX = -1;
	public static final int SCRN_GAME_001 = 1;	// メイン画面
	/**
	 * Scene ids 2 to 9 can be stored through setScrn, but mainProc and onTouchEvent act only on
	 * SCRN_GAME_001, so under any other scene the screen is just cleared to black and touches are
	 * ignored.
	 */
	public static final int SCRN_GAME_002 = 2;
	public static final int SCRN_GAME_003 = 3;
	public static final int SCRN_GAME_004 = 4;
	public static final int SCRN_GAME_005 = 5;
	public static final int SCRN_GAME_006 = 6;
	public static final int SCRN_GAME_007 = 7;
	public static final int SCRN_GAME_008 = 8;
	public static final int SCRN_GAME_009 = 9;

	// 定数
	private static final int BTN_X = 0;
	/**
	 * Index positions inside the int[4] rectangles passed to touchBtnRect and the drawBtnRect
	 * methods: x, y, width, height in that order.
	 */
	private static final int BTN_Y = 1;
	private static final int BTN_W = 2;
	private static final int BTN_H = 3;

	////////////////////////////////////////
	// 参照型
	private MainActivity context = null;
	private SurfaceHolder holder = null;

	// 画面サイズ
	private int SCREEN_WIDTH = 0;
	/**
	 * Read once in the constructor; every layout position derives from these values and none is
	 * recomputed later.
	 */
	private int SCREEN_HEIGHT = 0;
	private int CENTER_X = 0;
	private int CENTER_Y = 0;

	private String appName = null;			// アプリ名称
	/**
	 * volatile so that the render thread's while test sees a write made by setThreadLoop from
	 * another thread.
	 */
	private volatile boolean loopFlg = true;			// ループ継続用フラグ
	private Handler handler = null;			// Handlerクラス
	/**
	 * Read by the posted Runnable when it runs, not when it is posted.
	 */
	private String tstMsg = null;			// Toast表示用メッセージ

	private String dlgMsg1 = null;			// AlertDialog1表示用メッセージ
	private String dlgMsg2 = null;			// AlertDialog2表示用メッセージ

	// SharedPreferences関連
	private SharedPreferences preferences = null;
			private SharedPreferences.Editor editor = null;
	private AlertDialog.Builder alertDialog1 = null;
	private AlertDialog.Builder alertDialog2 = null;

	// ゲーム処理用
	private int scrn = SCRN_GAME_001;	// 現在の場面
	private int proc = 0;				// 場面内での動き
	private int pCnt = 0;				// 場面内でのカウンタ

	// Paint
	private Paint pBLACK    = null;
	private Paint pWHITE    = null;
	private Paint pYELLOW   = null;
	private Paint pBLUE     = null;
	private Paint pBLUE2    = null;

	private Paint pRED      = null;
	private Paint pRED2     = null;

	/**
	 * The stroke paints pRED2, pGREEN2 and pBLUE2 outline the three level bars; pRED2 also
	 * outlines the panel while a copy is pending.
	 */
	private Paint pGREEN2   = null;

	// オブジェクト
	Chip Chips[] = new Chip[9];
	/**
	 * ArBts holds 6 rows of 3 buttons, index = row * 3 + column, with column 0, 1, 2 meaning red,
	 * green, blue. PrBts follows the order of btsName: 0 Hide Frame, 1 Hide RGB, 2 All Reset, 3
	 * Reset, 4 Copy, and the touch code switches on these indexes.
	 */
	ArrowButton ArBts[] = new ArrowButton[18];
	ProcButton PrBts[] = new ProcButton[5];

	/**
	 * Index 0..8 into Chips of the selected panel; starts at the top-left panel.
	 */
	private int sel_num = 0;
	private boolean hide_sel = false;
	private boolean hide_rgb = false;
	/**
	 * True while a copy is pending: the next panel touch pastes red, green and blue into that
	 * panel and clears the flag.
	 */
	private boolean copy_flg = false;
	/**
	 * Copy buffer filled by the Copy button; the bar-touch handler in scrnGame001 also writes
	 * these fields.
	 */
	private int red = 0;
	private int green = 0;
	private int blue = 0;

	// 3:乱数
	Random rnd = new Random();

	/*══════════════════════════════*/
	public MainThread(SurfaceHolder holder, MainActivity context, Handler handler) {
	/*──────────────────────────────*/

	this.holder = holder;
	this.context = context;
	this.handler = handler;

	// アプリ名の取得
	appName = context.getResources().getString(this.context.getResources().getIdentifier("app_name", "string", this.context.getPackageName()));

	// 画面サイズ格納
	Display display = ((WindowManager)this.context.getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
	SCREEN_WIDTH = display.getWidth();
	SCREEN_HEIGHT = display.getHeight();

	// 画面中央の座標格納
	CENTER_X = SCREEN_WIDTH / 2;
	CENTER_Y = SCREEN_HEIGHT / 2;

	// SharedPreferences取得
	preferences = this.context.getSharedPreferences("colorcoder", this.context.MODE_PRIVATE);
	editor = preferences.edit();

	// AlertDialog用Builder作成
	alertDialog1 = new AlertDialog.Builder(this.context);
	alertDialog2 = new AlertDialog.Builder(this.context);

	// 1:ペイント
	pBLACK = new Paint();
	pBLACK.setColor(Color.BLACK);

	pWHITE = new Paint();
	pWHITE.setColor(Color.WHITE);
	pWHITE.setTextSize(20);

	pYELLOW = new Paint();
	pYELLOW.setColor(Color.YELLOW);
	pYELLOW.setTextSize(30);
	pYELLOW.setStyle(Paint.Style.STROKE);
	pYELLOW.setStrokeWidth(4);

	pBLUE = new Paint();
	pBLUE.setColor(Color.BLUE);

	pBLUE2 = new Paint();
	pBLUE2.setColor(Color.BLUE);
	pBLUE2.setStrokeWidth(4);
	pBLUE2.setStyle(Paint.Style.STROKE);

	pGREEN2 = new Paint();
	pGREEN2.setColor(Color.GREEN);
	pGREEN2.setStrokeWidth(4);
	pGREEN2.setStyle(Paint.Style.STROKE);

	pRED = new Paint();
	pRED.setColor(Color.RED);
	pRED.setTextSize(20);

	pRED2 = new Paint();
	pRED2.setColor(Color.RED);
	pRED2.setTextSize(30);
	pRED2.setStyle(Paint.Style.STROKE);
	pRED2.setStrokeWidth(4);

	// 色が変化するパネル
	int x = SCREEN_WIDTH / 5;
	// Panels are a fifth of the screen width wide and start one fifth in. With a 720-pixel width
	// they sit at x 144, 288, 432, are 144 wide, and the rows are at y 60, 140, 220, each 80 tall.
	// Node numbering is row-major.
	int y = 60;
	int w = SCREEN_WIDTH / 5;
	int h = 80;
	int node = 0;
	for (int i = 0; i < 3; i++) {
		for (int j = 0; j < 3; j++) {
			node  = i * 3 + j;
			Chips[node] = new Chip(node, x, y, w, h);
			x += w;
		}
		y += h;
		// Resetting x to w returns to the first column because the start x and the width are both
		// SCREEN_WIDTH / 5.
		x = w;
	}

	// ▲▼◀▶ボタン
	y = Chips[6].getPosY() + Chips[6].getHeight() + Chips[6].getHeight() / 3;
	// Controls start a third of a panel height below the grid: 220 + 80 + 80 / 3 gives y = 326.
	w = 50;
	h = 50;
	// Three 50-pixel columns are spread by gap_x. With a 720-pixel width, gap_x = (720 - 400) / 4
	// = 80, so the columns sit at x 50, 180, 310.
	int gap_x = (SCREEN_WIDTH - (w * 8)) / 4;
	// With a 1280-pixel height, gap_y = (640 - 420) / 6 = 36. It goes negative when half the
	// height is under 420 pixels, pulling rows 1 to 4 closer together.
	int gap_y = (SCREEN_HEIGHT / 2 - (h * 8 + 20)) / 6;
	int node_ArBt = 0;
	int mv = 0;
	int col = 0;
	int point = 0;

	for (int i = 0; i < 6; i++) {
		x = 50;
		for (int j = 0; j < 3; j++) {
			node_ArBt = i * 3 + j;

			// Nodes 0..8 are the raise buttons (mv UP) and 9..17 the lower buttons. The 4-pixel
			// shift is applied once, at node 9, and carries to every later row.
			if (node_ArBt <= 8) {
				mv = ArrowButton.UP;
			} else {
				// 減算側のボタンは少し下にずらす
				if (node_ArBt == 9) {
					y += 4;
				}
				mv = ArrowButton.DOWN;
			}

			// 列ごとの色(赤・緑・青)
			if (node_ArBt % 3 == 0) {
				col = Color.RED;
			} else if (node_ArBt % 3 == 1) {
				col = Color.GREEN;
			} else {
				col = Color.BLUE;
			}

			// ボタンを押したときの増減量
			if (node_ArBt < 0 || node_ArBt >= 3) {
				if (node_ArBt >= 3 && node_ArBt < 6) {
					point = 10;
				} else if (node_ArBt >= 6 && node_ArBt < 9) {
					point = 1;
				} else if (node_ArBt >= 9 && node_ArBt < 12) {
					point = -1;
				} else if (node_ArBt >= 12 && node_ArBt < 15) {
					point = -10;
				} else if (node_ArBt >= 15 && node_ArBt < 18) {
					// 最下段はカラーバーの下に配置
					y = ArBts[0].getPosY() + ArBts[0].getHeight() + 207;
					point = -1;
				} else {
					point = 0;
				}
			} else {
				point = 1;
			}
			// The button height passed is 40, while the row step below uses h = 50.
			ArBts[node_ArBt] = new ArrowButton(node_ArBt, x, y, w, 40, mv, col, Color.TRANSPARENT, point);
			x = x + w + gap_x;
		}
		y = y + h + gap_y;
	}

	// x still holds the position after the last column: 50 + 3 * (50 + gap_x), plus 20. With gap_x
	// 80 that is 460, and the process buttons form one column there.
	x += 20;

	/*════════════════════════════════════╗*/
	// ボタン名
	String btsName[] = {"Hide Frame", "Hide RGB", "All Reset", "Reset", "Copy"};
	int btn_w = 100;
	int btn_h = 50;
	// The process buttons start 10 pixels above the arrow rows (326 - 10 = 316) and stack 60
	// pixels apart: a height of 50 plus a gap of 10.
	int btn_ypos = Chips[6].getPosY() + Chips[6].getHeight() + Chips[6].getHeight() / 3 - 10;

	// ボタン配列に格納
	for (int i = 0; i < 5; i++) {
		PrBts[i] = new ProcButton(
						/*id         */ i,
						/*x          */ x,
						/*y          */ btn_ypos,
						/*w          */ btn_w,
						/*h          */ btn_h,
						/*str        */ btsName[i],
						/*strColor   */ Color.LTGRAY,
						/*strOnColor */ Color.YELLOW,
						/*backColor  */ Color.BLUE);
		btn_ypos += btn_h + 10;
	}
	/*════════════════════════════════════╝*/

	} // MainThread


	/*══════════════════════════════*/
	public void run() {
	/*──────────────────────────────*/

	Canvas canvas = null;
	// init has an empty body and is called once, before the first frame.
	init();

	// ループ
	while (loopFlg) {
	// An exception in a frame is printed and the loop goes on to the next frame; the finally block
	// pairs each successful lockCanvas with unlockCanvasAndPost.
	try {
	  canvas = holder.lockCanvas();
	  // lockCanvas gives null while the surface is unavailable; that frame is skipped and the loop
	  // retries at once.
	  if (canvas != null) {
	    // This is the same monitor that setThreadLoop takes, so stopping the loop waits for the
	    // frame in progress to finish.
	    synchronized (holder) {
	      // 1フレーム分の処理
	      mainProc(canvas);
	    }
	  }
	} catch (Exception e) {
	  // エラーのログ出力
	  e.printStackTrace();
	} finally {
	  if (canvas != null) {
	    holder.unlockCanvasAndPost(canvas);
	  }
	}

	} // while

	} // run


	/*══════════════════════════════*/
	public void setThreadLoop(boolean loopFlg) {
	/*──────────────────────────────*/
	synchronized (holder) {
	  this.loopFlg = loopFlg;
	}
	} // setThreadLoop


	/*══════════════════════════════*/
	public boolean onTouchEvent(MotionEvent event) {
	/*──────────────────────────────*/

	// 画面ごとに処理を振り分ける
	if (scrn == SCRN_GAME_001) {
	  scrnGame001(null, event);
	}

	// Returns true on every scene, so each event counts as consumed.
	return true;
	} // onTouchEvent


	/*══════════════════════════════*/
	private void mainProc(Canvas canvas) {
	/*──────────────────────────────*/

	// 画面の背景をクリア
	canvas.drawRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, pBLACK);

	// シーンによって処理を変化させる
	if (scrn == SCRN_GAME_001) {
	  // With both arguments null, scrnGame001 matches neither branch and does nothing; only the
	  // second call draws.
	  scrnGame001(null, null);
	  scrnGame001(canvas, null);
	}

	} // mainProc


	/*══════════════════════════════*/
	private void scrnGame001(Canvas canvas, MotionEvent event) {
	/*──────────────────────────────*/
	// メイン処理

	// canvasが渡されている場合 → 画面描画
	if (canvas != null) {
	  // 3×3のパネルを描画
	  for (int i = 0; i < 3; i++) {
	    for (int j = 0; j < 3; j++) {
	      (Chips[i * 3 + j]).dsp(canvas);
	    }
	  }

	  // 黄色枠を付けて選択しているパネルを示す
	  if (!hide_sel) {
	    // The yellow frame marks the selection unless Hide Frame is on.
	    canvas.drawRect(
	      Chips[sel_num].getPosX(),
	      Chips[sel_num].getPosY(),
	      Chips[sel_num].getPosX() + Chips[sel_num].getWidth(),
	      Chips[sel_num].getPosY() + Chips[sel_num].getHeight(),
	      pYELLOW
	    );
	  }

	  // 選択しているパネルを赤枠で囲う
	  if (copy_flg) {
	    // Drawn after the yellow frame on the same rectangle and with the same stroke width, so
	    // red replaces yellow while a copy is pending.
	    canvas.drawRect(
	      Chips[sel_num].getPosX(),
	      Chips[sel_num].getPosY(),
	      Chips[sel_num].getPosX() + Chips[sel_num].getWidth(),
	      Chips[sel_num].getPosY() + Chips[sel_num].getHeight(),
	      pRED2
	    );
	  }

	  // ▲▼◀▶ボタン
	  for (int i = 0; i < 6; i++) {
	    // Only row 0 (the +1 buttons) and row 5 (the -1 buttons) are drawn.
	    if (i == 0 || i == 5) {
	      for (int j = 0; j < 3; j++) {
	          // 1行目と6行目のボタンを表示
	          int node_ArBt = i * 3 + j;
	          (ArBts[node_ArBt]).dsp(canvas);
	          // In row 0 node_ArBt equals j, so each bar hangs below its + button.
	          if (i == 0) {

	            // Each bar frame spans button x + 40 to x + width + 20, and button y + height + 40
	            // to y + height + 167, a box 127 pixels tall. The bar touch handler below uses the
	            // same bounds.
	            Paint pp = null;
	            switch (j) {
	              case 0:
	                pp = pRED2;
	                break;
	              case 1:
	                pp = pGREEN2;
	                break;
	              case 2:
	                pp = pBLUE2;
	                break;
	            }
	            // RGBごとの色でバーの枠を表示
	            canvas.drawRect(ArBts[j].getPosX() + 40,
	              ArBts[j].getPosY() + ArBts[j].getHeight() + 40, 
	              ArBts[j].getPosX() + ArBts[j].getWidth() + 20,
	              ArBts[j].getPosY() + ArBts[j].getHeight() + 167,
	              pp);

	            // 選択パネルの色の値をバーで描画
	            for (int k = 0; k < 255; k += 2) {
	              int c;
	              Paint p = new Paint();
	              switch (j) {
	                case 0:
	                  c = Chips[sel_num].getRed();
	                  p.setColor(Color.RED);
	                  break;
	                case 1:
	                  c = Chips[sel_num].getGreen();
	                  p.setColor(Color.GREEN);
	                  break;
	                case 2:
	                  c = Chips[sel_num].getBlue();
	                  p.setColor(Color.BLUE);
	                  break;
	                default:
	                  c = 0;
	              }
	              // The bar fills from the bottom up with about c / 2 lines. For c = 100, k runs
	              // 156..254 in steps of 2, so 50 lines are drawn at offsets 78..127. For c = 0
	              // nothing is drawn, since k never reaches 255; for c = 255 every offset 0..127
	              // is filled.
	              if (255 - c <= k) {
	                canvas.drawLine(ArBts[node_ArBt].getPosX() + 40,
	                              ArBts[node_ArBt].getPosY() + ArBts[node_ArBt].getHeight() + 40 + k / 2,
	                              ArBts[node_ArBt].getPosX() + ArBts[node_ArBt].getWidth() + 20,
	                              ArBts[node_ArBt].getPosY() + ArBts[node_ArBt].getHeight() + 40 + k / 2,
	                              p);
	              }
	            }
	          }
	      } // j
	    }
	  } // i

	  // プロセスボタン
	  for (int i = 0; i < 5; i++) {
	    PrBts[i].dsp(canvas);
	  }

	  // 選択パネルのRBGデータを表示
	  canvas.drawText("選択中のパネルのRGB(16進数)：" + Chips[sel_num].getRgb16(), 20, 20, pWHITE);
	  canvas.drawText("選択中のパネルのRGB(10進数)：" + Chips[sel_num].getRgb10(), 20, 50, pWHITE);

	} else if (event != null) {
	  // タッチ処理

	  boolean touchFlg = true;

	  // パネルのタッチ反応処理
	  int r = 0;
	  // The r and g values are read fresh from the selected panel inside the arrow loop; b is
	  // declared there.
	  int g = 0;
	  for (int i = 0; i < 3; i++) {
	    for (int j = 0; j < 3; j++) {
	      // パネルのタッチ効果を適用
	      int[] rect = new int[4];
	      int node = i * 3 + j;
	      rect[BTN_X] = Chips[node].getPosX();
	      rect[BTN_Y] = Chips[node].getPosY();
	      rect[BTN_W] = Chips[node].getWidth();
	      rect[BTN_H] = Chips[node].getHeight();
	      if (touchBtnRect(
	            event,
	            rect,
	            MotionEvent.ACTION_DOWN)) {
	        // Selecting a panel always shows its frame again and sets the Hide Frame button's text
	        // state to off.
	        sel_num = node;
	        hide_sel = false;
	        PrBts[0].setStrOn(hide_sel);
	        touchFlg = false;
	        // The pending copy is pasted into the newly touched panel, so a touch on the source
	        // panel itself pastes its own values back.
	        if (copy_flg) {
	          copy_flg = false;
	          Chips[sel_num].setBackColor(red, green, blue);
	          PrBts[4].setStrOn(copy_flg);
	        }
	      }
	    }
	  }

	  // ▲▼◀▶ボタンのタッチ反応処理
	  for (int i = 0; i < 6; i++) {
	    if (i == 0 || i == 5) {
	      for (int j = 0; j < 3; j++) {
	        int[] rect = new int[4];
	        int node_ArBt = i * 3 + j;
	        // The hit box is offset from the drawn button: it runs from 10 pixels right of the
	        // left edge to 30 pixels past the right edge, and from 10 pixels above the top edge to
	        // 10 pixels below the bottom.
	        rect[BTN_X] = ArBts[node_ArBt].getPosX() + 10;
	        rect[BTN_Y] = ArBts[node_ArBt].getPosY() - 10;
	        rect[BTN_W] = ArBts[node_ArBt].getWidth() + 20;
	        rect[BTN_H] = ArBts[node_ArBt].getHeight() + 20;
	        if (touchBtnRect(
	              event,
	              rect,
	              MotionEvent.ACTION_DOWN)) {

	          // RGBデータを算出
	          r = Chips[sel_num].getRed();
	          g = Chips[sel_num].getGreen();
	          int b = Chips[sel_num].getBlue();

	          int k = node_ArBt % 3;
	          if (k == 0) { // RED
	            if (node_ArBt <= 8) { // 加算
	              // The channel is clamped to 0..255. For example, 254 + 1 becomes 255, and 255 +
	              // 1 stays at 255.
	              r = (r + ArBts[node_ArBt].getPoint() >= 255) ? 255 : r + ArBts[node_ArBt].getPoint();
	            } else {              // 減算
	              // Example: 0 + (-1) becomes 0.
	              r = (r + ArBts[node_ArBt].getPoint() <= 0) ? 0 : r + ArBts[node_ArBt].getPoint();
	            }
	          } else if (k == 1) {  // GREEN
	            if (node_ArBt <= 8) { // 加算
	              g = (g + ArBts[node_ArBt].getPoint() >= 255) ? 255 : g + ArBts[node_ArBt].getPoint();
	            } else {              // 減算
	              g = (g + ArBts[node_ArBt].getPoint() <= 0) ? 0 : g + ArBts[node_ArBt].getPoint();
	            }
	          } else if (k == 2) {  // BLUE
	            if (node_ArBt <= 8) { // 加算
	              b = (b + ArBts[node_ArBt].getPoint() >= 255) ? 255 : b + ArBts[node_ArBt].getPoint();
	            } else {              // 減算
	              b = (b + ArBts[node_ArBt].getPoint() <= 0) ? 0 : b + ArBts[node_ArBt].getPoint();
	            }
	          }
	          Chips[sel_num].setBackColor(r, g, b);
	          // Marks the touch as handled so the bar handler below skips it.
	          touchFlg = false;
	        }
	      }
	    }
	  }

	  // その他ボタンの処理
	  for (int i = 0; i < 5; i++) {
	    int[] rect = new int[4];
	    rect[BTN_X] = PrBts[i].getPosX();
	    rect[BTN_Y] = PrBts[i].getPosY();
	    rect[BTN_W] = PrBts[i].getWidth();
	    rect[BTN_H] = PrBts[i].getHeight();
	    if (touchBtnRect(
	          event,
	          rect,
	          MotionEvent.ACTION_DOWN)) {
	      touchFlg = false;

	      // フレーム消去
	      if (i == 0) {
	        // Each process button acts on ACTION_DOWN only, so one press toggles once.
	        hide_sel = (hide_sel) ? false : true;
	        PrBts[i].setStrOn(hide_sel);

	      // RGBデータ消去
	      } else if (i == 1) {
	        hide_rgb = (hide_rgb) ? false : true;
	        for (int j = 0; j < Chips.length; j++) {
	          // Each panel's text is shown exactly when Hide RGB is off.
	          Chips[j].setStrDsp(!hide_rgb);
	        }
	        PrBts[i].setStrOn(hide_rgb);

	      // All clear
	      } else if (i == 2) {
	          for (int j = 0; j < Chips.length; j++) {
	            Chips[j].setBackColor(0, 0, 0);
	          }

	      // 選択パネルRESET
	      } else if (i == 3) {
	        Chips[sel_num].setBackColor(0, 0, 0);

	      // COPY
	      } else if (i == 4) {
	        // The selected panel's channels are captured on both toggles, turning the flag on or
	        // off.
	        copy_flg = (copy_flg) ? false : true;
	        PrBts[i].setStrOn(copy_flg);
	        red = Chips[sel_num].getRed();
	        green = Chips[sel_num].getGreen();
	        blue = Chips[sel_num].getBlue();
	      }
	    }
	  }

	  // その他の画面タッチ
	  if (touchFlg) {
	    // This runs only when the touch hit no panel, arrow or process button.
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {

	      // タッチしたバーの位置で選択されたパネルの色を変更
	      for (int i = 0; i < 3; i++) {
	        if (event.getX() >= ArBts[i].getPosX() + 40 &&
	            event.getX() <= ArBts[i].getPosX() + ArBts[i].getWidth() + 20) {
	          if (event.getY() >= ArBts[i].getPosY() + ArBts[i].getHeight() + 40 &&
	              event.getY() <= ArBts[i].getPosY() + ArBts[i].getHeight() + 167) {
	            // Maps the touch height to a value: an offset of 0 from the bar top gives 255, an
	            // offset of 60 gives 135, and the bottom offset of 127 gives 1.
	            int pp = 255 - ((int)event.getY() - (ArBts[i].getPosY() + ArBts[i].getHeight() + 40)) * 2;
	            // Starts from the panel's current channels so that only the touched channel
	            // changes.
	            red = Chips[sel_num].getRed();
	            green = Chips[sel_num].getGreen();
	            blue = Chips[sel_num].getBlue();
	            switch (i) {
	              case 0:
	                red = pp;
	                break;
	              case 1:
	                green = pp;
	                break;
	              case 2:
	                blue = pp;
	                break;
	            }
	            Chips[sel_num].setBackColor(red, green, blue);
	          }
	        }
	      }

	    }
	  } // touchFlg

	} // event

	} // scrnGame001


	/*══════════════════════════════*/
	private void showToastMessage(String message) {
	/*──────────────────────────────*/

	// メッセージをメンバ変数に格納し、UIスレッドでToast表示
	this.tstMsg = message;
	// Toast must be shown on the Handler's thread, so the call is posted instead of run here.
	handler.post(new Runnable() {
	  @Override
	  public void run() {
	    Toast.makeText(context, tstMsg, Toast.LENGTH_SHORT).show();
	  }
	});

	return;
	} // showToastMessage


	/*══════════════════════════════*/
	public int rand(int size) {
	/*──────────────────────────────*/
	return rnd.nextInt(size);
	} // rand


	/*══════════════════════════════*/
	public void drawBtnRect(Canvas canvas, String str, Paint paintStr, int[] rect, Paint paintBtn) {
	/*──────────────────────────────*/
	// ボタン枠塗りつぶし
	drawBtnRect(canvas, paintStr, rect, paintBtn);
	// ボタン文字
	canvas.drawText(str,
	  rect[BTN_X] + rect[BTN_W] / 2 - (paintStr.getTextSize() * str.length()) / 2,
	  rect[BTN_Y] + rect[BTN_H] / 2 + paintStr.getFontMetrics(null) / 3,
	  paintStr);
	} // drawBtnRect


	/*══════════════════════════════*/
	public void drawBtnRectAutoS(Canvas canvas, String str, Paint paintStr, int[] rect, Paint paintBtn) {
	/*──────────────────────────────*/

	float textSize = paintStr.getTextSize();
	// Paint.getFontMetrics(null) returns the font's recommended line spacing, which serves here as
	// the line height.
	float textHeight = paintStr.getFontMetrics(null);
	// The width estimate treats each character as textSize wide.
	float textWidth = textSize * str.length();

	ArrayList<String> arrayList = new ArrayList<String>();

	int len;
	int lin;
	String wks;
	// ボタン幅に収まらない場合は複数行に分割
	if (rect[BTN_W] <= textWidth) {
	  // When wrapping, wid = characters per line and lin = ceil(length / wid). For a width of 100,
	  // textSize 20 and "Hide Frame" (10 characters): 200 >= 100, so wid = 5 and lin = 2, giving
	  // the lines "Hide " and "Frame". The last line takes the rest of the string.
	  int wid = ((int)(rect[BTN_W] / textSize));
	  double t1 = (double)str.length() / (double)wid;
	  if (t1 == (int)t1) {
	    lin = (int)t1;
	  } else {
	    lin = (int)t1 + 1;
	  }
	  len = 0;
	  for (int i = 0; i < lin; i++) {
	    if (i == lin - 1 && wid < str.length()) {
	      wks = str.substring(len, str.length());
	    } else {
	      wks = str.substring(len, wid * (i + 1));
	      len = wid * (i + 1);
	    }
	    arrayList.add(wks);
	  }

	  // Each line is then centered as if it were wid characters wide.
	  textWidth = wid * textSize;

	} else {
	  arrayList.add(str);
	}

	// ボタン背景
	canvas.drawRect(
	      rect[BTN_X],
	      rect[BTN_Y],
	      rect[BTN_X] + rect[BTN_W],
	      rect[BTN_Y] + rect[BTN_H], paintBtn);

	// ボタン文字
	// textHeightの間にlin行だけ描く
	int ofs_y = (rect[BTN_H] - (int)textHeight * arrayList.size()) / 2;
	String wkS;
	// The text block is centered vertically: ofs_y splits the leftover height, and line i's
	// baseline is ofs_y + (i + 1) * line height below the top.
	for (int i = 0; i < arrayList.size(); i++) {
	  wkS = arrayList.get(i);
	  canvas.drawText(wkS,
	    rect[BTN_X] + rect[BTN_W] / 2 - textWidth / 2,
	    rect[BTN_Y] + ofs_y + ((i + 1) * textHeight),
	    paintStr);
	}

	} // drawBtnRectAutoS


	/*══════════════════════════════*/
	public void drawBtnRectAutoS2(Canvas canvas, String str, Paint paintStr, int[] rect, Paint paintBtn) {
	/*──────────────────────────────*/

	float textSize = paintStr.getTextSize();
	float textHeight = paintStr.getFontMetrics(null);
	float textWidth = textSize * str.length();

	ArrayList<String> arrayList = new ArrayList<String>();

	int len;
	int lin;
	String wks;
	// ボタン幅に収まらない場合は複数行に分割
	if (rect[BTN_W] <= textWidth) {
	  // Uses the same wrapping as drawBtnRectAutoS.
	  int wid = ((int)(rect[BTN_W] / textSize));
	  double t1 = (double)str.length() / (double)wid;
	  if (t1 == (int)t1) {
	    lin = (int)t1;
	  } else {
	    lin = (int)t1 + 1;
	  }
	  len = 0;
	  for (int i = 0; i < lin; i++) {
	    if (i == lin - 1 && wid < str.length()) {
	      wks = str.substring(len, str.length());
	    } else {
	      wks = str.substring(len, wid * (i + 1));
	      len = wid * (i + 1);
	    }
	    arrayList.add(wks);
	  }

	  textWidth = wid * textSize;

	} else {
	  arrayList.add(str);
	}


	// ボタン背景
	// 行数分の高さで描く
	for (int i = 0; i < arrayList.size(); i++) {
	// Each pass draws a taller background, from the top down to (i + 1) lines + 5. The last one
	// covers them all, so the height follows the line count and ignores rect[BTN_H]. The
	// background is widened by textSize on each side.
	canvas.drawRect(
	      rect[BTN_X] - paintStr.getTextSize(),
	      rect[BTN_Y],
	      rect[BTN_X] + rect[BTN_W] + paintStr.getTextSize(),
	      rect[BTN_Y] + ((i + 1) * textHeight) + 5, paintBtn);
	}


	// ボタン文字
	String wkS;
	// Lines start at the rect top with no vertical centering.
	for (int i = 0; i < arrayList.size(); i++) {
	  wkS = arrayList.get(i);
	  canvas.drawText(wkS,
	    rect[BTN_X] + rect[BTN_W] / 2 - textWidth / 2,
	    rect[BTN_Y] + ((i + 1) * textHeight),
	    paintStr);
	}

	} // drawBtnRectAutoS2


	/*══════════════════════════════*/
	public void drawBtnRectAutoR(Canvas canvas, String str, Paint paintStr, int[] rect, Paint paintBtn) {
	/*──────────────────────────────*/
	// 文字列の長さに合わせたボタン背景
	float btnWidth = str.length() * paintStr.getTextSize();
	// The background is sized to the string itself: length * textSize wide, plus textSize on each
	// side, and one line spacing tall. The text x works out to rect x.
	float btnHeight = paintStr.getFontMetrics(null);
	canvas.drawRect(
	      rect[BTN_X] - paintStr.getTextSize(),
	      rect[BTN_Y],
	      rect[BTN_X] + btnWidth + paintStr.getTextSize(),
	      rect[BTN_Y] + btnHeight, paintBtn);
	// ボタン文字
	canvas.drawText(str,
	  rect[BTN_X] + btnWidth / 2 - (paintStr.getTextSize() * str.length()) / 2,
	  rect[BTN_Y] + btnHeight / 2 + paintStr.getFontMetrics(null) / 3,
	  paintStr);
	} // drawBtnRectAutoR


	/*══════════════════════════════*/
	public void drawBtnRect(Canvas canvas, Paint paint, int[] rect, Paint paint2) {
	/*──────────────────────────────*/
	canvas.drawRect(rect[BTN_X] - paint.getTextSize(), rect[BTN_Y], rect[BTN_X] + rect[BTN_W] + paint.getTextSize(), rect[BTN_Y] + rect[BTN_H], paint2);
	} // drawBtnRect

	/**
	 * Plain fill of the rect, with no widening.
	 */
	public void drawBtnRect(Canvas canvas, int[] rect, Paint paint) {
	canvas.drawRect(rect[BTN_X], rect[BTN_Y], rect[BTN_X] + rect[BTN_W], rect[BTN_Y] + rect[BTN_H], paint);
	} // drawBtnRect


	/*══════════════════════════════*/
	public boolean touchBtnRect(MotionEvent event, int[] rect, int action){
	/*──────────────────────────────*/
	if (event.getAction() == action &&
	    event.getX() > rect[BTN_X] && event.getX() < rect[BTN_X] + rect[BTN_W] &&
	    event.getY() > rect[BTN_Y] && event.getY() < rect[BTN_Y] + rect[BTN_H]) {
	  // The comparisons are strict, so a touch exactly on an edge misses, and the event action
	  // must equal the requested one.
	  return true;
	} else {
	  return false;
	}
	} // touchBtnRect


	/*══════════════════════════════*/
	public void init() {
	/*──────────────────────────────*/

	} // init


	/*══════════════════════════════*/
	public void setScrn(int scrn) {
	/*──────────────────────────────*/
	if (scrn == MainThread.SCRN_GAME_XXX) {
	  // SCRN_GAME_XXX is ignored and keeps the current scene; any other value is stored without a
	  // range check.
	  return;
	}
	this.scrn = scrn;

	} // setScrn


} // MainThread
