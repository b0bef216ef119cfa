package cn.com.pelrara.publicinspect;

import android.graphics.drawable.AnimationDrawable;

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
	    // -16711936 is 0xFF00FF00, opaque green. The view's drawable must be an AnimationDrawable.
	    this.listener.holder.voiceStatus.setTextColor(-16711936);
	    this.listener.holder.voiceAnimation.setVisibility(0);
	    ((AnimationDrawable)this.listener.holder.voiceAnimation.getDrawable()).start();
	  }
	    final VoiceStatusListener listener;
}
