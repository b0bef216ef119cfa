package cn.com.pelrara.publicinspect;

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
    // -65536 is 0xFFFF0000, opaque red.
    this.listener.holder.voiceStatus.setTextColor(-65536);
    this.listener.holder.voiceStatus.setText("正在准备中");
  }
  
  final VoiceStatusListener listener;
}
