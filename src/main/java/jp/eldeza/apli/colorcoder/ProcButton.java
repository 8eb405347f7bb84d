/*
 * Holds a button's rectangle, label and three Paints, and draws them onto a Canvas. dsp fills the
 * rectangle with the background paint, then places the label from pStr's metrics. When the active
 * flag is set, the label is drawn with the larger pStrOn paint. Setters change the fields and
 * Paints that the next dsp reads. The Paint getters return the live objects, so edits made through
 * them also change drawing.
 */
package jp.eldeza.apli.colorcoder;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ProcButton {
	private int posX = 0, posY = 0, width = 0, height = 0, num = 0;
	private String name = null;
	private Paint pStr = null, pStrOn = null, pBack = null;
	/**
	 * Picks pStrOn instead of pStr for the label in dsp.
	 */
	private boolean onflg = false;

	/*---------------------------------------------------
	 * コンストラクタ
	 * 引数:int 実行フラグ番号,int ボタン座標(X),int ボタン座標(Y),int 幅,int 高さ,String ボタン名,int 文字色,int 文字色(アクティブ時),int 背景色
	 *-------------------------------------------------*/
	public ProcButton(int int_num, int int_posX, int int_posY, int int_width, int int_height, String str_btnName, int col_str, int col_strOn, int col_back) {
		num = int_num;
		posX = int_posX;
		posY = int_posY;
		width = int_width;
		height = int_height;
		name = str_btnName;
		pStr = new Paint();
		pStr.setColor(col_str);
		pStr.setTextSize(20);
		pStrOn = new Paint();
		pStrOn.setColor(col_strOn);
		// The active label is size 30 against 20 for the normal one, but its position is still
		// computed from pStr, so it is placed as if it were the smaller size.
		pStrOn.setTextSize(30);
		pBack = new Paint();
		pBack.setColor(col_back);
	}

	/*---------------------------------------------------
	 * 表示
	 * 引数:Canvas キャンバス
	 *-------------------------------------------------*/
	public void dsp(Canvas canvas) {
		//background
		canvas.drawRect(posX, posY, posX + width, posY + height, pBack);
		//string
		int strX = (int) (posX + (width - ((pStr.getTextSize() * name.length()) / 2)) / 2);
		// strX assumes each character is half the text size wide: width 100, size 20 and 4
		// characters give posX + (100 - 40) / 2 = posX + 30. For strY, ascent is negative, so with
		// height 60, ascent -19 and descent 5 the baseline is posY + (60 + 14) / 2 - 5 = posY +
		// 32.
		int strY = (int) (posY + (((height - (pStr.descent() + pStr.ascent())) / 2) - pStr.descent()));
		canvas.drawText(name, strX, strY, onflg ? pStrOn : pStr);
	}

	/*---------------------------------------------------
	 * setter
	 *-------------------------------------------------*/
	//背景色
	public void setBackColor(int colR, int colG, int colB) {
		// Alpha is fixed at 255, so the colour is always opaque.
		pBack.setARGB(255, colR, colG, colB);
	}
	//文字色
	public void setStrColor(int colR, int colG, int colB) {
		pStr.setARGB(255, colR, colG, colB);
	}
	//背景色(組込)
	public void setBackColor(int int_col) {
		pBack.setColor(int_col);
	}
	//文字色(組込)
	public void setStrColor(int int_col) {
		pStr.setColor(int_col);
	}
	//文字サイズ
	public void setStrSize(int int_size) {
		// Changes only pStr, which sets both the normal label size and the centring estimate.
		// pStrOn stays at 30.
		pStr.setTextSize(int_size);
	}

	/*---------------------------------------------------
	 * getter
	 *-------------------------------------------------*/
	//背景色
	public Paint getBackP() {
		return pBack;
	}
	//高さ
	public int getHeight() {
		return height;
	}
	//ボタン番号
	public int getNum() {
		return num;
	}
	//位置X
	public int getPosX() {
		return posX;
	}
	//位置Y
	public int getPosY() {
		return posY;
	}
	//文字色
	public Paint getStrP() {
		return pStr;
	}
	//幅
	public int getWidth() {
		return width;
	}

	/*---------------------------------------------------
	 * setter
	 *-------------------------------------------------*/
	//高さ
	public void setHeight(int height) {
		this.height = height;
	}
	//ボタン番号
	public void setNum(int num) {
		this.num = num;
	}
	//位置X
	public void setPosX(int int_posX) {
		posX = int_posX;
	}
	//位置Y
	public void setPosY(int int_posY) {
		posY = int_posY;
	}
	//アクティブフラグ
	public void setStrOn(boolean onflg) {
		// Takes effect on the next dsp call.
		this.onflg = onflg;
	}
	//幅
	public void setWidth(int width) {
		this.width = width;
	}
}
