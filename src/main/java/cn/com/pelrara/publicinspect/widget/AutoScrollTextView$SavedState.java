/*
 * Carries the scrolling text's running flag and offset through a state save and restore. Both are
 * written after the base view state.
 */
package cn.com.pelrara.publicinspect.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import cn.com.pelrara.publicinspect.AutoScrollSavedStateCreator;

/**
 * 滚动文字的保存状态：是否在滚动、已滚动的距离。
 */
public final class AutoScrollTextView$SavedState extends View.BaseSavedState {
	public static final Parcelable.Creator<AutoScrollTextView$SavedState> CREATOR = new AutoScrollSavedStateCreator();

	public boolean isStarting;

	public float step;

	AutoScrollTextView$SavedState(Parcelable superState) {
		super(superState);
	}

	private AutoScrollTextView$SavedState(Parcel in) {
		super(in);
		// Reads the fields in the same order writeToParcel writes them: the flag as one byte, then
		// the offset as a float.
		isStarting = in.readByte() != 0;
		step = in.readFloat();
	}

	/**
	 * @param marker 未使用的区分参数
	 */
	public AutoScrollTextView$SavedState(Parcel in, byte marker) {
		// A public way to the private parcel constructor, so that code outside this class can
		// build an instance from a parcel.
		this(in);
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeByte((byte) (isStarting ? 1 : 0));
		out.writeFloat(step);
	}
}
