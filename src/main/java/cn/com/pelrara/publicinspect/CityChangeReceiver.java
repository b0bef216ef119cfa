/*
 * Handles the city-chosen broadcast by resetting the home screen for the new city. It shows the
 * chosen city name and empties the banner image and title lists. It then hands the emptied list to
 * the banner view and asks the activity to reinitialise its home views.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class CityChangeReceiver extends BroadcastReceiver
{

	public CityChangeReceiver(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}
	
	final HomeActivity homeActivity;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 
		if(action.equals("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend")){
			CityBo cityBo = (CityBo) intent.getSerializableExtra("city");
			HomeActivity.getCityText(homeActivity).setText(cityBo.getCityName());
			// 清除banerImageList
			HomeActivity.getBannerImages(homeActivity).clear();
			HomeActivity.getBannerTitles(homeActivity).clear();
			// Passing the cleared list drops the previous city's images from the banner before
			// callInitHomeViews runs.
			HomeActivity.getBannerView(homeActivity).setImageSource(HomeActivity.getBannerImages(homeActivity));
			HomeActivity.callInitHomeViews(homeActivity);
		}
	}		
	
}
