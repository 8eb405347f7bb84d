/*
 * Holds the position, size, direction and point number of a rectangular arrow button, and draws it
 * onto a Canvas using three Paint objects: a background fill, a large arrow glyph and a small
 * light-gray number. The constructor creates all three paints, so dsp can be called right after
 * construction. The setters only change fields or paints that dsp reads, so their changes show on
 * the next dsp call.
 */
package jp.eldeza.apli.colorcoder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;


public class ArrowButton {
	private int posX =0;
	private int posY =0;
	private int num = 0;
	private int width =0;
	private int height =0;
	private int updown = 0;
	private int point = 0;
	private Paint pStr = null;
	private Paint pStr2 = null;
	private Paint pBack = null;

	// updown 候補
	static public final int DOWN = 0;
	static public final int UP  = 1;



	// コンストラクタ
	// num,	//コントロール番号
	// int x, //X位置
	// int y, //Y位置
	// int w, //横幅
	// int h, //縦幅
	// int updown
	// int color_str
	// int color_back
	// int point

	public ArrowButton(int bnum, int x, int y, int w, int h, int ud,
		int color_str, int color_back, int p){
		num = bnum;
		posX = x;
		posY = y;
		width = w;
		height = h;
		updown = ud;
		point = p;

		// 文字描画
		pStr = new Paint();
		pStr.setColor(color_str);
		// The default size of 80 is also the width dsp uses when it centers the glyph
		// horizontally.
		pStr.setTextSize(80);

		// 背景描画
		pBack = new Paint();
		pBack.setColor(color_back);

		// ポイント用
		pStr2 = new Paint();
		pStr2.setColor(Color.LTGRAY);
		pStr2.setTextSize(20);


	}

	// 描画
	public void dsp(Canvas canvas){
		canvas.drawRect(posX,posY, posX+width, posY+height, pBack);
		// Centers a box as wide as the text size inside the button; e.g. width 200 and size 80
		// give x = 60, and the extra 30 below puts the glyph 90 px from posX.
		float x = (width-pStr.getTextSize())/2;
		// ascent is negative, so subtracting descent+ascent puts the baseline so the glyph's
		// height sits in the middle of the button.
		float y = (height - ((pStr.descent()+pStr.ascent())))/2;
		// 描画位置は整数に切り捨てる
		int dx = (int)(posX + x + 30);
		int dy = (int)(posY + y);
		// Any updown other than DOWN or UP draws only the background.
		switch(updown){
			case DOWN:
				canvas.drawText("▼ ", dx, dy, pStr);
				// The number overlays the glyph, 16 px right of it and 8 px above its baseline.
				canvas.drawText(point+"", dx+16, dy-8, pStr2);
				break;
			case UP:
				canvas.drawText("▲ ", dx, dy, pStr);
				canvas.drawText(point+"", dx+16, dy-8, pStr2);
				break;
		}
	}
	// 背景色設定
	public void setBackColor(int r, int g, int b){
		// Alpha is fixed at 255, so colors set here are always opaque.
		pBack.setARGB(255, r, g, b);

	}
	// 文字色設定
	public void setStrColor(int r, int g, int b){
		pStr.setARGB(255, r, g, b);
	}
	// 文字サイズ設定
	public void setStrSize(int size){
		pStr.setTextSize(size);
	}



	// 引数の値を返す
	public Paint getBackP(){
		// Returns the field itself, so changes made by the caller affect later drawing.
		return pBack;
	}
	public int getHeight(){
		return height;
	}
	public int getNum(){
		return num;
	}
	public int getPoint(){
		return point;
	}
	public int getPosX(){
		return posX;
	}
	public int getPosY(){
		return posY;
	}
	public Paint getStrP(){
		return pStr;
	}
	public int getWidth(){
		return width;
	}

	// 引数の値を変更する
	public void setHeight(int h){
		height = h;
	}
	public void setNum(int i){
		num = i;
	}
	public void setPosX(int x){
		posX = x;
	}
	public void setPosY(int y){
		posY = y;
	}
	public void setWidth(int w){
		width = w;
	}
}
