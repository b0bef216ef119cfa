/*
 * Animation callback that hides a view group once its animation finishes, so the group stays on
 * screen while it animates. The start and repeat callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.law.LawBrowserActivity;

public final class HideOnAnimationEndListener implements Animation.AnimationListener{
	final private LawBrowserActivity activity;
	final private ViewGroup group;
	
	public HideOnAnimationEndListener(LawBrowserActivity activity, ViewGroup group) {
		this.activity = activity;
		this.group = group;
	}
	
	public final void onAnimationStart(Animation animation) {
		
	}
	
	public final void onAnimationRepeat(Animation animation) {
		
	}
	
	/**
	 * GONE, unlike INVISIBLE, also takes the group out of layout, so the views around it can use
	 * its space.
	 */
	public final void onAnimationEnd(Animation animation) {
		this.group.setVisibility(View.GONE);
	}
}
