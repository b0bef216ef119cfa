/*
 * Loads home news off the main thread and turns it into the banner's images and titles.
 * doInBackground reads from the local database or the server, depending on SysConfig.isDBdata.
 * onPostExecute expects a Hashtable with a Boolean under "bPass" and, on success, an ArrayList of
 * HomeNewsBO under "result". It rebuilds the activity's banner image and title lists, falling back
 * to one default image when loading fails or returns nothing. In server mode, images arrive later
 * through BannerImageCallback.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.home.HomeNewsBO;
import cn.com.pelrara.publicinspect.home.HomeNewsDAO;
import cn.com.pelrara.publicinspect.home.Model.BannerImageSource;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.cache.ImageLoader;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.constance.Directory;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

public final class HomeNewsLoadTask extends AsyncTask<Object, Object, Object> {
	final HomeActivity homeActivity;

	public HomeNewsLoadTask(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Both lists are cleared first, so each run rebuilds the banner from scratch.
		Hashtable itemAll = (Hashtable) result;
		HomeActivity.getBannerImages(homeActivity).clear();
		// 清除banerTitleList
		HomeActivity.getBannerTitles(homeActivity).clear();
		// "bPass" must be present, since it is unboxed. Only a passing result replaces the
		// activity's news list and writes it to the times cache.
		if (((Boolean) itemAll.get("bPass"))) {
			HomeActivity.setNewsList(homeActivity, (ArrayList<HomeNewsBO>) itemAll.get("result"));
			HomeNewsDAO.writeTimesCache(HomeActivity.getNewsList(homeActivity));
		}
		// 隐藏新闻轮播正在加载条
		HomeActivity.getProgressBar(homeActivity).setVisibility(View.GONE);
		// 没有新闻获取默认图片
		if (!(Boolean) itemAll.get("bPass")) {
			// On failure the activity's earlier news list is left untouched but not shown; the
			// banner gets only the default background and a fixed title.
			HomeActivity.getNewsLoadFailText(homeActivity).setVisibility(View.GONE);
			// 获取最新的新闻失败的话，用本地的
			BannerImageSource bims = new BannerImageSource();
			bims.setSourceType(0);
			bims.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.home_bg));
			HomeActivity.getBannerImages(homeActivity).add(bims);
			HomeActivity.getBannerTitles(homeActivity).add("魅力洛阳");
		} else {
			if (HomeActivity.getNewsList(homeActivity) != null && HomeActivity.getNewsList(homeActivity).size() > 0) {
				// If the banner task is null or cancelled, the method returns here. That skips
				// callBindBannerImages and leaves both lists empty.
				if (HomeActivity.getBannerTask(homeActivity) == null
							|| HomeActivity.getBannerTask(homeActivity).isCancelled())
						return;
				HomeActivity.getNewsLoadFailText(homeActivity).setVisibility(View.GONE);
				// In database mode each image path is resolved under the view-image cache
				// directory and decoded at screen width, with height equal to width divided by the
				// news image scale (width 1080 and scale 2 give 540). A missing file gets the
				// placeholder, so each news item adds exactly one image and one title.
				if (SysConfig.isDBdata()) {
					Drawable draw = null;
					for (int j = 0; j < HomeActivity.getNewsList(homeActivity).size(); j++) {
						String imageUrl = Directory.CACHE_VIEWSIMAGE.toString()
								+ HomeActivity.getNewsList(homeActivity).get(j).getImagePath();
						if (new File(imageUrl).exists()) {
							Bitmap img = ImageLoader.getInstance().getLoacalBitmap(imageUrl,
									PublicInspectApp.getScreenWidth(),
									(int) (PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale()));
							draw = new BitmapDrawable(img);
						} else {
							draw = homeActivity.getResources().getDrawable(R.drawable.pic_no_news);
						}
						BannerImageSource bims = new BannerImageSource();
						bims.setSourceType(0);
						bims.setImageDrawable(draw);
						HomeActivity.getBannerImages(homeActivity).add(bims);
						HomeActivity.getBannerTitles(homeActivity).add(HomeActivity.getNewsList(homeActivity).get(j).getTitle());
					}
				} else {
					// In server mode no images are added here. Each non-empty path starts an
					// ImageLoader load, and its callback appends the image and title on arrival,
					// possibly after callBindBannerImages below has run. An item without paths
					// gets the placeholder at once and is saved through HomeNewsDAO.saveNews.
					for (int j = 0; j < HomeActivity.getNewsList(homeActivity).size(); j++) {
						if (HomeActivity.getNewsList(homeActivity).get(j).getImagePathList() != null
								&& HomeActivity.getNewsList(homeActivity).get(j).getImagePathList().length > 0) {
							for (int k = 0; k < HomeActivity.getNewsList(homeActivity).get(j).getImagePathList().length; k++) {
								String imagePath = HomeActivity.getNewsList(homeActivity).get(j).getImagePathList()[k];
								// Null and empty entries are skipped, so they start no load.
								if (imagePath == null || "".equals(imagePath)) {
									continue;
								}
								// filepath为文件本地存放地址
								String filePath = Directory.CACHE_VIEWSIMAGE.toString()
										+ imagePath;
								// The local cache file and the network address are both derived
								// from the same image path.
								String netPath =
										HomeNewsDAO.getNewsImageChuang(imagePath);
								ImageLoader.getInstance().load(new BannerImageCallback(this, j), netPath, filePath);
							}
						} else {
							HomeActivity.getNewsList(homeActivity).get(j).getNewsId();
							BannerImageSource bims = new BannerImageSource();
							bims.setSourceType(0);
							bims.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.pic_no_news));
							HomeActivity.getBannerImages(homeActivity).add(bims);
							HomeActivity.getBannerTitles(homeActivity).add(HomeActivity.getNewsList(homeActivity).get(j).getTitle());
							HomeNewsDAO.saveNews(HomeActivity.getNewsList(homeActivity).get(j));
						}
					}
				}
			} else {
				HomeActivity.getNewsLoadFailText(homeActivity).setVisibility(View.GONE);
				BannerImageSource bims = new BannerImageSource();
				bims.setSourceType(0);
				bims.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.home_bg));
				HomeActivity.getBannerImages(homeActivity).add(bims);
				HomeActivity.getBannerTitles(homeActivity).add("魅力洛阳");
			}
		}
		// Binds whatever the lists hold right now. In server mode each arriving image triggers
		// another bind from BannerImageCallback.
		HomeActivity.callBindBannerImages(homeActivity);
	}

	@Override
	protected final void onPreExecute() {
		// 显示新闻轮播正在加载条
		HomeActivity.getProgressBar(homeActivity).setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		new InfoPersonalDAO().queryCurinfoPersonal().getTelPhone();
		return SysConfig.isDBdata() ? HomeNewsDAO.getLearNews(5)
				: new HomeNewsDAO().getNewsFromServivce(1,
								5, 4);
	}
}
