/*
 * Listens for the end-of-city-selection broadcast and empties the home activity's banner. It
 * clears the banner image list and title list held by HomeActivity2, gives the cleared image list
 * back to the banner view, and then asks the activity to reset the banner.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.HomeActivity2;

/******************************************************************************
 * 
 * <p>Description: 城市切换后重置首页轮播内容</p>
 **********************************************************************/
public final class CityChangeResetReceiver extends BroadcastReceiver
{

    final HomeActivity2 homeActivity;
    
    public CityChangeResetReceiver(HomeActivity2 activity)
    {
        this.homeActivity=activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        //城市切换成功后，重置轮播图片和标题
        if(action.equals("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend"))
        {
            intent.getSerializableExtra("city");
                    
        			// 清空轮播图片和标题
        			HomeActivity2.getBannerImageSources(homeActivity).clear();
        			HomeActivity2.getBannerTitles(homeActivity).clear();
        			// The image list is read again after clearing, so the banner view is handed an
        			// empty source until new items are added and the banner is rebuilt.
        			HomeActivity2.getBannerView(homeActivity).setImageSource(HomeActivity2.getBannerImageSources(homeActivity));
        			HomeActivity2.resetBanner(homeActivity);	
        }
    }

}
