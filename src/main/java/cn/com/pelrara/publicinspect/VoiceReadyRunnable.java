/*
 * Posted to the voice status view when voice input is ready. It clears the status text, turns it
 * green, shows the animation view and starts its frame animation. Because it runs through post,
 * these view changes happen on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

final class VoiceReadyRunnable
  implements Runnable
{
	  VoiceReadyRunnable(VoiceStatusListener listener)
	  {
	    this.listener = listener;
	  }

	  @Override
	  public final void run()
	  {
	    this.listener.holder.voiceStatus.setText("");
	    // The view's drawable must be an AnimationDrawable.
	    this.listener.holder.voiceStatus.setTextColor(Color.GREEN);
	    this.listener.holder.voiceAnimation.setVisibility(View.VISIBLE);
	    ((AnimationDrawable)this.listener.holder.voiceAnimation.getDrawable()).start();
	  }
	    final VoiceStatusListener listener;
}
