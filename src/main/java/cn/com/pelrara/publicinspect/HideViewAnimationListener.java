/*
 * Hides a view group when the animation it listens to ends. It uses GONE rather than INVISIBLE, so
 * the group also stops taking layout space. Start and repeat events do nothing.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.com.pelrara.publicinspect.dealhelper.TaskDetailActivity;

public final class HideViewAnimationListener
  implements android.view.animation.Animation.AnimationListener
{
  public HideViewAnimationListener(TaskDetailActivity activity, ViewGroup view)
  {
    this.activity = activity;
    this.view = view;
  }

  public void onAnimationEnd(Animation animation)
  {
    view.setVisibility(View.GONE);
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
