/*
 * Animation callback that makes a view group visible only once its animation ends. The start and
 * repeat callbacks do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.law.LawBrowserActivity;

public final class ShowOnAnimationEndListener implements Animation.AnimationListener{
	final private LawBrowserActivity activity;
	final private ViewGroup group;
	
	public ShowOnAnimationEndListener(LawBrowserActivity activity, ViewGroup group) {
		this.activity = activity;
		this.group = group;
	}

	public final void onAnimationStart(Animation animation) {

	}

	public final void onAnimationRepeat(Animation animation) {

	}

	/**
	 * Until this runs, the group keeps whatever visibility it had before, such as GONE after
	 * HideOnAnimationEndListener.
	 */
	public final void onAnimationEnd(Animation animation) {
		this.group.setVisibility(View.VISIBLE);
	}
}
