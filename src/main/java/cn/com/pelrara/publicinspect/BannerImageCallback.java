/*
 * Takes one downloaded news image from ImageLoader and appends it to the home activity's banner
 * image list. It pairs the image with the title of the news item at the captured index, then
 * rebinds the banner.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspect.itf.ICallBack;

final class BannerImageCallback implements ICallBack {
	final HomeNewsLoadTask outer;
	final int index;

	BannerImageCallback(HomeNewsLoadTask task, int index) {
		this.outer = task;
		this.index = index;
	}

	/**
	 * data is cast to Bitmap with no check, so the loader has to deliver a Bitmap. One image and
	 * one title are appended per call. Several callbacks can share one index when a news item has
	 * several image paths, so that item's title can appear more than once.
	 */
	public final void onResult(int code, Object data) {
		Bitmap bmp = (Bitmap) data;
		BannerImageSource bims = new BannerImageSource();
		Drawable draw = new BitmapDrawable(bmp);
		bims.setSourceType(0);
		bims.setImageDrawable(draw);
		HomeActivity.getBannerImages(outer.homeActivity).add(bims);
		HomeActivity.getBannerTitles(outer.homeActivity).add(HomeActivity.getNewsList(outer.homeActivity).get(this.index).getTitle());
		HomeActivity.callBindBannerImages(outer.homeActivity);
	}
}
