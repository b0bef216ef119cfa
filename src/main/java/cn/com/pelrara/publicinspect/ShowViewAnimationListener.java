/*
 * Makes a view group visible when the animation it listens to ends, the counterpart of
 * HideViewAnimationListener setting it GONE. Until that end event the group keeps whatever
 * visibility it had, and start and repeat events do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;

public final class ShowViewAnimationListener
  implements android.view.animation.Animation.AnimationListener
{
  public ShowViewAnimationListener(TaskDetailActivity activity, ViewGroup view)
  {
    this.activity = activity;
    this.view = view;
  }

  public void onAnimationEnd(Animation animation)
  {
    view.setVisibility(View.VISIBLE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }

  final TaskDetailActivity activity;
  final ViewGroup view;
}
