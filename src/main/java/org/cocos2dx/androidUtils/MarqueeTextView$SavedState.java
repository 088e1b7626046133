package org.cocos2dx.androidUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class MarqueeTextView$SavedState extends View.BaseSavedState
{
    public boolean scrolling = false;
    public float scrollOffset = 0;
    public static final Parcelable.Creator<MarqueeTextView$SavedState> CREATOR = new SavedStateCreator();

    MarqueeTextView$SavedState(final Parcel in)
    {
        super(in);
        boolean[] values = new boolean[1];
        in.readBooleanArray(values);
        scrolling = values[0];
        scrollOffset = in.readFloat();
    }

    MarqueeTextView$SavedState(final Parcelable superState)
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
