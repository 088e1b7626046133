package org.cocos2dx.androidUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.cocos2dx.GoldenFishGame.FishingJoyWrapper;

/**
 * Text view that scrolls its text right to left when it is wider than the view. After repeatCount
 * passes it hides itself.
 */
public class MarqueeTextView extends TextView
{
	public static final String TAG = MarqueeTextView.class.getSimpleName();

	private int repeatCount = 3;
	private int loopCount = 0;
	private String clickAction = "";
	private float textWidth = 0;
	private float viewWidth = 0;
	private float scrollOffset = 0; // initial offset of the scrolling text
	// needs to be set based on the view size and text length
	private float baseline = 0; // the baseline of the scrolling text
	// needs to be set based on the view size and text length
	private float paddingLeft = 0.0f; // left padding value from XML
	private float startX = 0.0f;
	private float endX = 0.0f;
	public boolean scrolling = false;
	private Paint paint = getPaint();
	private String text = "";
	private boolean firstDraw = true;

	private float scrollSpeed = 2.5f;

	public MarqueeTextView(final Context context)
	{
		super(context);
		setFocusable(true);
	}

	public MarqueeTextView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		setFocusable(true);
	}

	public MarqueeTextView(final Context context, final AttributeSet attrs, final int defStyle)
	{
		super(context, attrs, defStyle);
		setFocusable(true);
	}

	/**
	 * Slows scrolling from the default 2.5 to 1 pixel per frame.
	 */
	public final void resetSpeed()
	{
		this.scrollSpeed = 1.0f;
	}

	public final void startScroll(final WindowManager wm, final String text, final String clickAction, int loopcount, float size, int r, int g, int b)
	{
		if (size > 0)
        {
            this.setTextSize(size);
        }
		// Grey is the default, replaced at the end only when r, g and b all lie in 0..255.
		paint = getPaint();
	    paint.setARGB(255, 197, 197, 197);
	    this.text = getText().toString();
		textWidth = paint.measureText(this.text);
	    viewWidth = getWidth();
		
		// Before layout getWidth is 0, so the display width stands in.
		if (viewWidth == 0 && wm != null)
	    {
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            viewWidth = metrics.widthPixels;
	    }
		
		// check for scrolling
		if (textWidth > viewWidth)
		{
			scrolling = true;
		}

		// Setup the start and end values for the scrolling text
		// Initial offset should set the text off screen, we use the viewWidth
		// so it scrolls in nicely. Starting X is set based on the viewWidth
		// Ending X is set as y where the text scroll off. (y = viewWidth +
		// textWidth * 2)
		scrollOffset = textWidth;
		startX = viewWidth + textWidth;
		endX = viewWidth + textWidth * 2;
		// The baseline of the text
		baseline = getTextSize() + getPaddingTop();
		// Left padding from XML
		paddingLeft = getPaddingLeft();
		
		loopCount = 0;

		// The values above came from the view's current text. Here they are measured again for the
		// new text.
		this.text = text;
		textWidth = paint.measureText(text);
		// check for scrolling
		if (textWidth > viewWidth)
		{
			scrolling = true;
		}
		else
		{
		    scrolling = false;
		}

		// Setup the start and end values for the scrolling text
		// Initial offset should set the text off screen, we use the viewWidth
		// so it scrolls in nicely. Starting X is set based on the viewWidth
		// Ending X is set as y where the text scroll off. (y = viewWidth +
		// textWidth * 2)
		scrollOffset = textWidth;
		// Example: viewWidth 480 and textWidth 600 move the text from x = 480 to x = -600. At 2.5
		// pixels per frame that is 432 frames per pass.
		startX = viewWidth + textWidth;
		endX = viewWidth + textWidth * 2;
		// The baseline of the text
		baseline = getTextSize() + getPaddingTop();
		// Left padding from XML
		paddingLeft = getPaddingLeft();

		invalidate();
		
		this.clickAction = clickAction;
		
		// Passes to run before the view hides itself. A value of 0 or less hides it on the next
		// draw.
		this.repeatCount = loopcount;


		// Any component outside 0..255, e.g. r = -1, keeps the grey.
		if (r >= 0 && r <= 255 && g >= 0 && g <= 255 && b >= 0 && b <= 255)
		{
		    paint = getPaint();
		    paint.setARGB(255, r, g, b);
		}
	}

	/**
	 * Forces scrolling even when the text fits the view.
	 */
	public final void enableScroll()
	{
		this.scrolling = true;
		invalidate();
	}
	
	public final void resetLoop()
	{
		loopCount = 0;
	}

	@ Override
	public void onDraw(final Canvas canvas)
	{
		// Non-scrolling text never advances loopCount, so it hides here only when repeatCount is 0
		// or less.
		if (loopCount >= repeatCount)
		{
			loopCount = 0;
			setVisibility(GONE);
		}
		
		// Only viewWidth is refreshed here; startX and endX keep the values set in startScroll.
		if (firstDraw == true)
		{
    		viewWidth = getWidth();
			firstDraw = false;
		}
		
		if (!scrolling)
		{
			canvas.drawText(text, paddingLeft, baseline, paint);
		}
		else
		{
			canvas.drawText(text, startX - scrollOffset, baseline, paint);
			scrollOffset += scrollSpeed;
			// A pass ends once the text is fully past the left edge. The offset restarts so the
			// text re-enters from the right.
			if (scrollOffset > endX)
			{
				loopCount += 1;
				scrollOffset = textWidth;
			}
			// Redrawing every frame drives the scroll, so scrollSpeed is pixels per frame.
			invalidate();
		}
	}

	/**
	 * Only the offset and the scrolling flag are restored; text, widths and loop count are not
	 * saved.
	 */
	public void onRestoreInstanceState(final Parcelable state)
	{
		if (!(state instanceof SavedState))
		{
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		scrollOffset = savedState.scrollOffset;
		scrolling = savedState.scrolling;
	}

	public Parcelable onSaveInstanceState()
	{	
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.scrollOffset = scrollOffset;
		savedState.scrolling = scrolling;
		return savedState;
	}
	
	/**
	 * Any touch opens the bulletin for clickAction when it is set. Returning true consumes every
	 * touch event.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		if (clickAction != null && !clickAction.equals(""))
		{
			FishingJoyWrapper.showBulletin(clickAction);
		}
		
		return true;
	};

	public static class SavedState extends View.BaseSavedState
	{
		public boolean scrolling = false;
		public float scrollOffset = 0;
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		SavedState(final Parcel in)
		{
			super(in);
			// Read order must match writeToParcel: a one-element boolean array, then the float.
			boolean[] values = new boolean[1];
			in.readBooleanArray(values);
			scrolling = values[0];
			scrollOffset = in.readFloat();
		}

		SavedState(final Parcelable superState)
		{
			super(superState);
		}

		public void writeToParcel(final Parcel out, final int flags)
		{
			super.writeToParcel(out, flags);
			out.writeBooleanArray(new boolean[]
			{
					scrolling
			});
			out.writeFloat(scrollOffset);
		}
	}
}
