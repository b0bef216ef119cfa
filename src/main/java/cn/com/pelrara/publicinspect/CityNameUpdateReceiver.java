/*
 * Listens for the end-of-city-selection broadcast and writes the chosen city's name into the home
 * fragment's city name view, so the header follows the new city.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeFragment;

/******************************************************************************
 * 
 * <p>Description:城市名称切换更新</p>
 **********************************************************************/
public final class CityNameUpdateReceiver extends BroadcastReceiver
{
   final HomeFragment homeFragment;
   
   public CityNameUpdateReceiver(HomeFragment fragment)
   {
      this.homeFragment=fragment;
   }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // 城市切换成功后，更新城市名称
        if (action.equals("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend"))
        {
            // The city arrives as a serialized ChooseCityActivity.CityBo under the "city" extra,
            // and only its name is used here.
            ChooseCityActivity.CityBo cityBo = (ChooseCityActivity.CityBo) intent.getSerializableExtra("city");
            // 城市名修改
            TextView cityname = HomeFragment.getCityNameView(homeFragment);
            // The view is fetched through HomeFragment's static accessor on every broadcast rather
            // than being cached in this receiver.
            cityname.setText(cityBo.getCityName());
        }
    }
}
