/*
 * ProgressBar that draws its progress as a centered white percentage label over the bar.
 */
package org.cocos2dx.androidUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DownloadProcessBar extends ProgressBar
{
	private String text;
	private Paint paint;
	/**
	 * text is null until setProgress first runs, so a progress value must be set before the first
	 * draw.
	 */
	@Override
	protected synchronized void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);

		Rect rect = new Rect();
		paint.getTextBounds(text, 0, text.length(), rect);
		// Subtracting the text bounds' center from the view center centers the label; for example,
		// a 200-by-40 view with bounds centerX 30 and centerY -8 gives x=70 and y=28.
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(text, x, y, paint);
	}
	
	public void setProgress(int progress) 
	{
		super.setProgress(progress);
		
		// Float division avoids integer truncation, and then the cast truncates; for example,
		// progress 37 of max 200 gives 18.5, shown as 18%.
		int i = (int)((progress *1.0f / this.getMax()) * 100);
		text = String.valueOf(i) + "%";
	}

	public DownloadProcessBar(Context context) {
		super(context);
		initPaint();
	}
	
	public DownloadProcessBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	public DownloadProcessBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	private void initPaint()
	{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
	}

}
