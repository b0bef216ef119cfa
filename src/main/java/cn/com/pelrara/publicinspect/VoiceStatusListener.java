package cn.com.pelrara.publicinspect;

import android.graphics.drawable.AnimationDrawable;

import cn.com.pelrara.publicinspect.im.IMChatHolder;
import cn.com.pelrara.publicinspect.im.IMVoiceMessageManager;

/**
 * Switches the voice label, its color and the animation between the idle, preparing and ready
 * states.
 */
public final class VoiceStatusListener
    implements IMVoiceMessageManager.IMVoiceStatusListener
{
	final IMChatHolder holder;

    public VoiceStatusListener(IMChatHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onStop()
    {
        // This runs directly rather than being posted, so onStop must be called on the UI thread.
        holder.voiceAnimation.setVisibility(8);
        holder.voiceStatus.setText("\u6309\u4F4F\u8BF4\u8BDD");
        // -16777216 is 0xFF000000, opaque black.
        holder.voiceStatus.setTextColor(-16777216);
        ((AnimationDrawable)holder.voiceAnimation.getDrawable()).stop();
    }

    @Override
    public final void onReady()
    {
        // Posting to the view makes the change run on the UI thread, whatever thread calls this.
        holder.voiceStatus.post(new VoiceReadyRunnable(this));
    }

    @Override
    public final void inReady()
    {
        holder.voiceStatus.post(new VoicePreparingRunnable(this));
    }
}
