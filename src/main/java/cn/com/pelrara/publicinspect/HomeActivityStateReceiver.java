/*
 * Reacts to four broadcasts for HomeActivity2: basic-data service stage changes, the end of
 * resource initialisation, the end of city selection, and login success. When initialisation
 * fails, it shows a long toast and passes control to the activity's failure handler. When a
 * different city is chosen, it sets the service's current stage to 2 and stores the new city and
 * locate-city values in SysConfig and in the SP_CHOOSED_CITY preferences. If the locate code
 * differs from the saved located city, it also starts a POI search. After login, it hands the
 * current personal info to the grid adapter.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity;
import cn.com.pelrara.publicinspect.home.HomeActivity2;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

/******************************************************************************
 * 
 * <p>Description: service信号接收器，控制主页服务更新UI显示</p>
 **********************************************************************/
public final class HomeActivityStateReceiver extends BroadcastReceiver
{
    final HomeActivity2 homeActivity;
    
    public HomeActivityStateReceiver(HomeActivity2 homeActivity)
    {
        this.homeActivity = homeActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE".equals(action))
        {
            String.valueOf(homeActivity.basicDataService.getCurrentStage());
            
            if (homeActivity.basicDataService.getCurrentStage() >= 2)
            {
            }
        }
        else if ("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END".equals(action))
        {
            // 资源初始化失败时提示并交由主页处理
            if (!intent.getBooleanExtra("result", false))
            {
                    // getBooleanExtra defaults to false, so a missing result extra is treated as a
                    // failure as well.
                    Toast.makeText(homeActivity.getApplicationContext(), "资源初始化失败", Toast.LENGTH_LONG).show();
                   HomeActivity2.handleInitialFailure(homeActivity);
            }
        }
        else if ("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend".equals(action))
        {
            ChooseCityActivity.CityBo cityBo = (ChooseCityActivity.CityBo)intent.getSerializableExtra("city");
            
            // A broadcast without a city extra is ignored and leaves all stored city values
            // unchanged.
            if(cityBo==null)
                return;
            
            //如果同一个城市，则退出选择
            if(cityBo.getCityCode().equalsIgnoreCase(SysConfig.getNowcitycode()))
                return;
            
            //城市切换后，更新基础数据服务的当前阶段
            homeActivity.basicDataService.setCurrentStage(2, true);
            
            // These settings are reached only after the same-city check above. Reselecting the
            // current city, compared ignoring case, therefore changes neither SysConfig nor the
            // service stage.
            SysConfig.setNowcitycode(cityBo.getCityCode());
            SysConfig.setNowcityName(cityBo.getCityName());
            
            SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
            SysConfig.setNowLocateCityName(cityBo.getLocateName());
                       
            // The five keys pair with the five values by index, so the two arrays must keep the
            // same order. CHOOSED_CITY_ADDR receives the city name.
            SharedPrefTool.setValueArray("SP_CHOOSED_CITY",
                   new String[]{"CHOOSED_CITY_CODE","CHOOSED_CITY_NAME","CHOOSED_LOCATECITY_CODE","CHOOSED_LOCATECITY_NAME","CHOOSED_CITY_ADDR"},
                   new String[]{cityBo.getCityCode(),cityBo.getCityName(),cityBo.getLocateCode(),cityBo.getLocateName(),cityBo.getCityName()});
            
            // The search runs only when the chosen locate code differs from LOCATE_CITY_CODE saved
            // under SP_LOCATE_CITY. The GetSearchPoinImpl hook is set on the search listener
            // before poiSearchInCity is called, which searches the locate city with the keyword
            // 市政府.
            if(!cityBo.getLocateCode().equals(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE","")))
            {
                // 获取搜索监听
                // 设置搜索回调处理的GetSearchPoint钩子
                HomeActivity2.locateService.getSearchListener().setGetSearchPointCaller(
                        new MySearchListener.GetSearchPoinImpl());
                                         
                // POI检索
                HomeActivity2.locateService.getmMKSearch().poiSearchInCity(cityBo.getLocateName(), "市政府");              
            }
        }
        else if(HomeActivity2.LOGIN_SUCCESS.equals(action))
        {
            //登陆后
            HomeActivity2.getGridViewAdapter(this.homeActivity).setInfoPerson(new InfoPersonalDAO().queryCurinfoPersonal());
        }
    }
}
