/*
 * Keeps the emotion page indicator in step with the emotion pager. Only page selection is handled:
 * it moves the navigation layout's highlight to the newly selected index, and scroll events are
 * ignored.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.im.IMChatHolder;

public final class EmotionPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final IMChatHolder holder;

    public EmotionPageChangeListener(IMChatHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        // The navigation layout can be null, and then the selection is skipped instead of
        // throwing.
        if(holder.emotionNaviLayout != null)
            holder.emotionNaviLayout.select(position);
    }
}
