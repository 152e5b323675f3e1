/*
 * Centres a logo, scaled to three quarters of the background's size, over a copy of the background
 * on a new ARGB_8888 bitmap of the same size. For a 400x400 background, the logo becomes 300x300
 * and is drawn at (50,50).
 */
package com.sellavio.ercode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

public class LogoConfig {
	public Bitmap modifyLogo(Bitmap bgBitmap,Bitmap logoBitmap){
		int bgWidth = bgBitmap.getWidth();
		int bgHeigh = bgBitmap.getHeight();
		// OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the caller's logo bitmap, so the
		// caller must not draw it afterwards.
		logoBitmap = ThumbnailUtils.extractThumbnail(logoBitmap, bgWidth*3/4, bgHeigh*3/4, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		Bitmap cvBitmap = Bitmap.createBitmap(bgWidth, bgHeigh, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(cvBitmap);
		canvas.drawBitmap(bgBitmap, 0, 0, null);
		canvas.drawBitmap(logoBitmap, (bgWidth-logoBitmap.getWidth())/2, (bgHeigh-logoBitmap.getHeight())/2, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
	
		if(cvBitmap.isRecycled()){
			cvBitmap.recycle();
		}
		

		return cvBitmap;
	}
}
