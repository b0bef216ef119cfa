/*
 * Receives one asynchronously loaded news image and appends it to the home activity's banner,
 * paired with the title of the news item at the stored position, then rebuilds the banner view. It
 * reaches the activity through the HomeNewsLoadTask2 that created it.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.com.pelrara.publicinspect.home.HomeActivity2;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspect.itf.ICallBack;

final class NewsImageLoadCallback implements ICallBack
{
    final HomeNewsLoadTask2 newsLoadTask;
    /**
     * This is an index into the activity's news list. It is read only when the image arrives, so
     * it indexes whatever list the activity holds at that moment.
     */
    final int newsPosition;

    NewsImageLoadCallback(HomeNewsLoadTask2 task, int position)
    {
        this.newsLoadTask= task;
        this.newsPosition=position;
    }

    @Override
    public final void onResult(int resultCode, Object data)
    {
        Bitmap bitmap = (Bitmap) data;
        
        BannerImageSource item;
       
        // The delivered data is cast to Bitmap and wrapped as a drawable of source type 0,
        // matching the entries built in HomeNewsLoadTask2.
        BitmapDrawable draw = new BitmapDrawable(bitmap);
        item = new BannerImageSource();
        //设置图片源类型
        item.setSourceType(0);
        item.setImageDrawable(draw);
        HomeActivity2.getBannerImageSources(this.newsLoadTask.homeActivity).add(item);
        HomeActivity2.getBannerTitles(this.newsLoadTask.homeActivity).add(HomeActivity2.getNewsList(this.newsLoadTask.homeActivity).get(newsPosition).getTitle());
        
        
        // The banner is rebuilt once per delivered image, so several images cause several rebuilds
        // as they arrive.
        HomeActivity2.buildBannerView(this.newsLoadTask.homeActivity);
    }
}
