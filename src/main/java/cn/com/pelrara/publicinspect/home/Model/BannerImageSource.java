/*
 * Gives the Banner library one drawable through its ImageSource interface; getImageDrawable
 * returns the last drawable set, or null before any is set.
 */
package cn.com.pelrara.publicinspect.home.Model;

import android.graphics.drawable.Drawable;

import com.youth.banner.Banner;

/**
 * 轮播图的一张图片；sourceType 0 为已载入的 Drawable.
 */
public class BannerImageSource implements Banner.ImageSource {
	private int sourceType;
	private Drawable imageDrawable;

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public Drawable getImageDrawable() {
		return imageDrawable;
	}

	public void setImageDrawable(Drawable imageDrawable) {
		this.imageDrawable = imageDrawable;
	}
}
