package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

/**
 * Keeps the emotion navigation in step with the selected page.
 */
public final class EmotionPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final IMChatHolder holder;

    public EmotionPageChangeListener(IMChatHolder imchatholder)
    {
        holder = imchatholder;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        // The navigation layout may be null, and then page changes are ignored.
        if(holder.emotionNaviLayout != null)
            holder.emotionNaviLayout.select(i);
    }
}
