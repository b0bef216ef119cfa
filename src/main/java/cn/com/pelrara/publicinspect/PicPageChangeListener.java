/*
 * Page change listener for the picture viewer pager whose three callbacks all do nothing, so
 * attaching it does not change paging.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.view.ViewPager;

import cn.com.pelrara.publicinspect.home.photoglideview.PicViewerActivity;

public final class PicPageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final PicViewerActivity activity;

    public PicPageChangeListener(PicViewerActivity activity)
    {
        this.activity = activity;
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
    }
}
