/*
 * Represents a rectangular color swatch that fills itself with an RGB color. Unless turned off
 * with setStrDsp, it also prints that color as a hex string and a decimal triple on two lines at
 * its bottom-left. setBackColor keeps the stored components, both strings and the text paint in
 * step. The constructor calls it with white, so the strings are set before the first dsp. The text
 * color is chosen per channel to contrast with the background.
 */
package jp.eldeza.apli.colorcoder;

import android.graphics.Canvas;
import android.graphics.Paint;


public class Chip {
	private int posX = 0;
	private int posY = 0;
	private int num = 0;
	private int width = 0;
	private int height = 0;
	private int red = 0;
	private int green = 0;
	private int blue = 0;
	private String rgb16 = null;
	private String rgb10 = null;
	private boolean strdsp = true;

	private Paint pStr = null;
	private Paint pBack = null;



	// コンストラクタ
	public Chip(int bnum, int x, int y, int w, int h){
		num = bnum;
		posX = x;
		posY = y;
		width = w;
		height = h;

		// 文字描画
		pStr = new Paint();

		// 背景描画
		pBack = new Paint();
		setBackColor(255,255,255);

	}

	// 描画
	public void dsp(Canvas canvas){
		canvas.drawRect(posX,posY, posX+width, posY+height, pBack);
		// 文字列表示
		if(strdsp){
			float fy = 0;
			// Puts the first baseline one line height plus 2 px above the second one, which sits a
			// descent above the bottom edge.
			fy = posY + height - pStr.descent()*2 +pStr.ascent()-2;
			canvas.drawText(rgb16, posX+5,  fy ,pStr);
			fy = posY + height - pStr.descent();
			canvas.drawText(rgb10, posX+5,  fy ,pStr);
		}


	}
	// RGBで背景色設定(10進数)
	public void setBackColor(int r, int g, int b){
		red = r;
		green = g;
		blue = b;
		pBack.setARGB(255, r, g, b);
		rgb10 = r + "," + g + "," + b;
		// e.g. (255,128,0) gives "FF8000" and "255,128,0".
		rgb16 = chg10to16(r)  + chg10to16(g) + chg10to16(b);


		// 文字色、補色で設定
		int rr = 0;
		int gg = 0;
		int bb = 0;
		// A channel below 128 gets 255 in the text and any other channel gets 0; e.g. background
		// (200,50,100) gives text (0,255,255).
		if(r < 128){
			rr = 255;
		}
		if(g < 128){
			gg = 255;
		}
		if(b < 128){
			bb = 255;
		}
		pStr.setARGB(255,rr,gg,bb);
	}
	//　10進数を16進数へ(文字列で返す)
	private String chg10to16(int n1){
		String sb;
		String[] hexLetters = {"A","B","C","D","E","F"};

		int i = n1/16;
		int k = n1 - i*16;

		if(i>= 10){
			sb = hexLetters[i-10];
		} else {
			sb = i + "";
		}
		if(k>= 10){
			sb = sb + hexLetters[k-10];
		} else {
			sb = sb + k;
		}
		return sb;
	}

	// 文字サイズ設定
	public void setStrSize(int size){
		pStr.setTextSize(size);
	}



	// 引数の値を返す
	public Paint getBackP(){
		return pBack;
	}
	public int getBlue(){
		return blue;
	}
	public int getGreen(){
		return green;
	}
	public int getHeight(){
		return height;
	}
	public int getNum(){
		return num;
	}
	public int getPosX(){
		return posX;
	}
	public int getPosY(){
		return posY;
	}
	public int getRed(){
		return red;
	}
	public String getRgb10(){
		return rgb10;
	}
	public String getRgb16(){
		return rgb16;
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
	/**
	 * false hides both strings but keeps the fill.
	 */
	public void setStrDsp(boolean x){
		strdsp = x;
	}
	public void setWidth(int w){
		width = w;
	}

}
