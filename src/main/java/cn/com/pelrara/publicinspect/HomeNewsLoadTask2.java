/*
 * Loads home-page news in the background and turns it into the home activity's banner.
 * onPreExecute shows a progress view. doInBackground reads news either from local data or from the
 * server, depending on SysConfig.isDBdata, and returns a Hashtable with a bPass flag and a result
 * list. onPostExecute clears the banner lists, stores and disk-caches a successful list, and then
 * adds image and title entries, or a single fallback entry when loading fails or the list is
 * empty. In server mode, items with image path lists load asynchronously through
 * NewsImageLoadCallback, which appends entries and rebuilds the banner later.
 */
package cn.com.pelrara.publicinspect;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.home.HomeActivity2;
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

/**
 * 
 * <p>
 * Description:首页新闻异步加载
 * </p>
 **********************************************************************/
public final class HomeNewsLoadTask2 extends AsyncTask
{
    final HomeActivity2 homeActivity;
        
    public HomeNewsLoadTask2(HomeActivity2 homeActivity)
    {
        this.homeActivity = homeActivity;
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        // The response is read as a Hashtable holding a Boolean under bPass and, on success, an
        // ArrayList of HomeNewsBO under result.
        Hashtable response = (Hashtable) result;
        // 清空轮播图片和标题
        HomeActivity2.getBannerImageSources(homeActivity).clear();
        HomeActivity2.getBannerTitles(homeActivity).clear();
        
        // The banner lists are cleared above regardless of the outcome, dropping entries from an
        // earlier load. The activity's news list is replaced only on success, so after a failure
        // it keeps its previous value.
        if ((Boolean) response.get("bPass"))
        {

            // 将返回新闻传递 到全局caches
            HomeActivity2.setNewsList(homeActivity,(ArrayList<HomeNewsBO>) response.get("result"));

            // 将新闻写入磁盘缓存
            HomeNewsDAO.writeTimesCache(HomeActivity2.getNewsList(homeActivity));

        }
        // The progress view shown in onPreExecute is hidden here on every path, before any branch
        // can return early.
        HomeActivity2.getNewsProgressView(homeActivity).setVisibility(View.GONE);

        // 如果获取新闻失败
        if (!(Boolean) response.get("bPass"))
        {
            HomeActivity2.getNewsPlaceholderView(homeActivity).setVisibility(View.GONE);
            
            // On failure, the banner gets exactly one entry, the home_bg drawable with a fixed
            // title, so it is not built from empty lists.
            BannerImageSource item = new BannerImageSource();
            item.setSourceType(0);
            item.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.home_bg));
            HomeActivity2.getBannerImageSources(homeActivity).add(item);
            HomeActivity2.getBannerTitles(homeActivity).add("魅力洛阳");
        }
        // 如果获取新闻列表为空
        else if ((HomeActivity2.getNewsList(homeActivity) == null) || (HomeActivity2.getNewsList(homeActivity).size() <= 0))
        {
            // This branch is reached when bPass is true but the list is null or empty, and it adds
            // the same single home_bg fallback.
            HomeActivity2.getNewsPlaceholderView(homeActivity).setVisibility(View.GONE);
            
            BannerImageSource item = new BannerImageSource();
            item.setSourceType(0);
            item.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.home_bg));
            HomeActivity2.getBannerImageSources(homeActivity).add(item);
            HomeActivity2.getBannerTitles(homeActivity).add("魅力洛阳");
            
           
        }
        // 如果有新闻传递进来
        else
        {

            // If the activity holds no task or the task was cancelled, the method returns before
            // buildBannerView. The banner lists stay cleared in that case.
            if ((HomeActivity2.getNewsLoadTask(homeActivity) == null)
                    || (HomeActivity2.getNewsLoadTask(homeActivity).isCancelled()))
            {
                return;
            }

            HomeActivity2.getNewsPlaceholderView(homeActivity).setVisibility(View.GONE);

            // 循环加载，首先判断本地是否存在图片
            if (SysConfig.isDBdata())
            {
                Drawable defaultDraw;
                for (int i = 0; i < HomeActivity2.getNewsList(homeActivity).size(); i++)
                {
                    // The local file path is the cache directory string followed directly by the
                    // item's image path.
                    String imageAdd = Directory.CACHE_VIEWSIMAGE.toString()
                            + HomeActivity2.getNewsList(homeActivity).get(i).getImagePath();
                    if (new File(imageAdd).exists())
                    {
                        // The bitmap is decoded at screen width, and its height is that width
                        // divided by the news image scale, truncated to int. For example, a 1080
                        // px width with scale 2 gives 540 px.
                        Bitmap bm = ImageLoader.getInstance().getLoacalBitmap(
                                imageAdd,
                                PublicInspectApp.getScreenWidth(),
                                (int)(PublicInspectApp.getScreenWidth() / PublicInspectApp.getNewsImageScale()));
                        defaultDraw = new BitmapDrawable(bm);
                    }
                    else
                    {
                        // A missing local file falls back to pic_no_news, so each news item still
                        // adds exactly one image and one title. This keeps the two banner lists
                        // the same length.
                        defaultDraw = homeActivity.getResources().getDrawable(R.drawable.pic_no_news);
                    }

                    BannerImageSource item = new BannerImageSource();
                    item.setSourceType(0);
                    item.setImageDrawable(defaultDraw);
                    HomeActivity2.getBannerImageSources(homeActivity).add(item);
                    HomeActivity2.getBannerTitles(homeActivity).add(HomeActivity2.getNewsList(homeActivity).get(i).getTitle());

                }
            }
            // 加载服务器的图片
            else
            {
                for (int i = 0; i < HomeActivity2.getNewsList(homeActivity).size(); i++)
                {
                  //多幅滚动图片处理
                  if(HomeActivity2.getNewsList(homeActivity).get(i).getImagePathList()!=null&&HomeActivity2.getNewsList(homeActivity).get(i).getImagePathList().length>0)
                  {
                      // Each non-empty path starts its own load, so one news item can yield
                      // several banner entries. The index i is passed so that the callback can
                      // look up that item's title.
                      for(int k=0;k<HomeActivity2.getNewsList(homeActivity).get(i).getImagePathList().length;k++)
                      {
                          String imagePath=HomeActivity2.getNewsList(homeActivity).get(i).getImagePathList()[k];
                          // Null or empty paths are skipped and add nothing to the banner.
                          if(imagePath==null||"".equals(imagePath))
                              continue;
                          
                          String localPathAdd = Directory.CACHE_VIEWSIMAGE.toString()
                                  + imagePath;
                          // The server URL comes from HomeNewsDAO.getNewsImageChuang, and the
                          // local path gives the loader the cache file location.
                          String serverPathAdd = HomeNewsDAO.getNewsImageChuang(imagePath);
                          ImageLoader.getInstance().load(new NewsImageLoadCallback(this,i),
                                  serverPathAdd,
                                  localPathAdd);
                      }
                  }
                  else
                  {
                      String wzid=String.valueOf(HomeActivity2.getNewsList(homeActivity).get(i).getNewsId());
                                            
                      BannerImageSource item;
                      // Items without image paths get the pic_no_news placeholder at once and are
                      // saved locally through saveNews. Items with image lists are not saved on
                      // this path.
                      Drawable draw = homeActivity.getResources().getDrawable(
                              R.drawable.pic_no_news);
                      item = new BannerImageSource();
                      //设置图片源类型
                      item.setSourceType(0);
                      item.setImageDrawable(draw);
                      HomeActivity2.getBannerImageSources(homeActivity).add(item);
                      HomeActivity2.getBannerTitles(homeActivity).add(HomeActivity2.getNewsList(homeActivity).get(i)
                              .getTitle());
                    //将新闻写入本地数据库
                      HomeNewsDAO.saveNews(HomeActivity2.getNewsList(homeActivity).get(i));
                  }
                        
                }
            }
        }
        // 构造View
        HomeActivity2.buildBannerView(homeActivity);

    }

    @Override
    protected final void onPreExecute()
    {
        // The progress view is hidden again at the start of onPostExecute's shared path.
        HomeActivity2.getNewsProgressView(homeActivity).setVisibility(View.VISIBLE);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        InfoPersonalDAO dao =new InfoPersonalDAO();
        String telphone=dao.queryCurinfoPersonal().getTelPhone();
        
        //如果是获取内存新闻传递
        if(SysConfig.isDBdata())
        {
            // Both sources are asked with a count of 5, and both return the response Hashtable
            // that onPostExecute unpacks.
            return HomeNewsDAO.getLearNews(5);
        }
        else
        {
            return new HomeNewsDAO().getNewsFromServivce(1, 5,4);
        }           
    }
}
