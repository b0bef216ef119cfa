/*
 * Mirrors voice message state in the chat holder's views. inReady and onReady post
 * VoicePreparingRunnable and VoiceReadyRunnable to the status view, so those updates run on the UI
 * thread. onStop changes the views directly: it hides the animation, restores a black fixed label
 * and stops the animation.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.com.pelrara.publicinspect.im.IMChatHolder;
import cn.com.pelrara.publicinspect.im.IMVoiceMessageManager;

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
        // Unlike the other two callbacks, this one is not posted, so it must be called on the UI
        // thread.
        holder.voiceAnimation.setVisibility(View.GONE);
        holder.voiceStatus.setText("\u6309\u4F4F\u8BF4\u8BDD");
        holder.voiceStatus.setTextColor(Color.BLACK);
        ((AnimationDrawable)holder.voiceAnimation.getDrawable()).stop();
    }

    @Override
    public final void onReady()
    {
        holder.voiceStatus.post(new VoiceReadyRunnable(this));
    }

    @Override
    public final void inReady()
    {
        holder.voiceStatus.post(new VoicePreparingRunnable(this));
    }
}
