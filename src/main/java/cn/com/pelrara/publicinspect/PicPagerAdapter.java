/*
 * Feeds the picture viewer pager one PictureSlideFragment per image URL in the activity's list.
 * The page count and each page's URL are read from that list on every call, so the pager follows
 * whatever the list holds at that moment.
 */
package cn.com.pelrara.publicinspect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.pelrara.publicinspect.home.photoglideview.PicViewerActivity;
import cn.com.pelrara.publicinspect.home.photoglideview.PictureSlideFragment;

public final class PicPagerAdapter extends FragmentStatePagerAdapter
{
    final PicViewerActivity activity;

    public PicPagerAdapter(PicViewerActivity activity, FragmentManager fm)
    {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position)
    {
        // Each element is cast to String, so the list must hold URL strings, and position must be
        // below the list size.
        return PictureSlideFragment.newInstance((String)PicViewerActivity.getImageUrls(activity).get(position));
    }

    @Override
    public final int getCount()
    {
        return PicViewerActivity.getImageUrls(activity).size();
    }
}
