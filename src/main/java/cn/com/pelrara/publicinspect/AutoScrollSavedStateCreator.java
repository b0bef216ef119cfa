/*
 * Rebuilds AutoScrollTextView$SavedState objects from a Parcel for Android's Parcelable machinery.
 */
package cn.com.pelrara.publicinspect;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.pelrara.publicinspect.widget.AutoScrollTextView$SavedState;

/**自动滚动数据创建代理
 */
public final class AutoScrollSavedStateCreator implements Parcelable.Creator<AutoScrollTextView$SavedState> {
	@Override
	public final AutoScrollTextView$SavedState createFromParcel(Parcel in) {	
		// The byte 0 only selects the Parcel-reading constructor, which must read fields in the
		// same order the state writes them.
		return new AutoScrollTextView$SavedState(in, (byte) 0);
	}
	@Override
	public final AutoScrollTextView$SavedState[] newArray(int size) {
		// Returns an array of nulls with the requested length.
		return new AutoScrollTextView$SavedState[size];
	}
}
