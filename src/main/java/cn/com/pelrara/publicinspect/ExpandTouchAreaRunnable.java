/*
 * Enlarges the tap target of the home screen's person icon by installing a TouchDelegate on the
 * icon's parent, using the icon's hit rectangle grown outward.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.ImageView;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class ExpandTouchAreaRunnable implements Runnable {
	final HomeActivity homeActivity;

	public ExpandTouchAreaRunnable(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	public final void run() {
		Rect rect = new Rect();
		final ImageView personIcon = HomeActivity.getPersonIcon(homeActivity);
		// getHitRect gives bounds in the parent's coordinates, which is what TouchDelegate
		// expects. Before layout these bounds are empty, so this has to run after the icon is laid
		// out.
		personIcon.getHitRect(rect);
		// Example: a 40x40 icon at (10,10) becomes a 160x240 touch area from (-50,-90) to
		// (110,150).
		rect.top -= 100;
		rect.bottom += 100;
		rect.left -= 60;
		rect.right += 60;
		TouchDelegate touchDelegate = new TouchDelegate(rect,
				personIcon);
		// A parent can be a ViewParent that is not a View, such as the view root; in that case no
		// delegate is set.
		if (View.class.isInstance(personIcon.getParent()))
			((View) personIcon.getParent()).setTouchDelegate(touchDelegate);
	}

}
