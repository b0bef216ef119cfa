/*
 * Posted to the voice status view to show the preparing state: it makes the status text red and
 * sets a fixed label on the UI thread.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Color;

final class VoicePreparingRunnable
  implements Runnable
{
  VoicePreparingRunnable(VoiceStatusListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    this.listener.holder.voiceStatus.setTextColor(Color.RED);
    this.listener.holder.voiceStatus.setText("正在准备中");
  }
  
  final VoiceStatusListener listener;
}
