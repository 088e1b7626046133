/*
 * Parcelable creator for MarqueeTextView.SavedState; it rebuilds saved state from a parcel and
 * makes typed arrays of it.
 */
package org.cocos2dx.androidUtils;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator
{
	public final Object createFromParcel(Parcel source)
	{
		return new MarqueeTextView.SavedState(source);
	}

	public final Object[] newArray(int size)
	{
        return new MarqueeTextView.SavedState[size];
    }
}
