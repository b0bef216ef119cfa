/*
 * Dispatches the home activity's broadcasts by action. A failed resource initialisation shows a
 * toast and closes the activity. A city change stores the new city in SysConfig and shared
 * preferences and, when the located city changed, starts a new POI search. A login refreshes the
 * grid adapter's personal info, and a new-message poll shows or hides the unread badge. Every
 * branch reaches the activity through HomeActivity's static accessors or its basicDataService
 * field.
 */
package cn.com.pelrara.publicinspect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.generalsearch.MySearchListener.GetSearchPoinImpl;
import cn.com.pelrara.publicinspect.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspect.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspect.infopersonal.V2.message.MessageDAO;
import cn.com.pelrara.publicinspect.util.StringUtils;
import cn.com.pelrara.publicinspect.util.config.SysConfig;
import cn.com.pelrara.publicinspect.util.sharedpref.SharedPrefTool;

public final class HomeActivityReceiver extends BroadcastReceiver {

	public HomeActivityReceiver(HomeActivity homeActivity){
		this.homeActivity = homeActivity;
	}
	
	final HomeActivity homeActivity;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 
		if("cn.com.pelrara.publicinspect.BasicDataService.STAGE_CHANGE".equals(action)) {
			String.valueOf(homeActivity.basicDataService.getCurrentStage());
			if(!(homeActivity.basicDataService.getCurrentStage() >= 2)) {
			}
		}
		else if("cn.com.pelrara.publicinspect.BasicDataService.INITIAL_END".equals(action)) {
			// A missing result extra defaults to false, so an INITIAL_END broadcast without it is
			// treated as a failure and closes the activity.
			boolean initialResult = intent.getBooleanExtra("result", false);
			if(!initialResult) {
				Toast.makeText(homeActivity.getApplicationContext(), "资源初始化失败", Toast.LENGTH_LONG).show();
				HomeActivity.closeActivity(homeActivity);
			}
		}
		//接收更换城市广播，重新获取
		else if("cn.com.pelrara.publicinspect.home.ChooseCityActivity.cityend".equals(action)){
			CityBo cityBo = (CityBo) intent.getSerializableExtra("city");
			// Nothing happens when the broadcast carries no city or names the city that is already
			// current; the code comparison ignores case.
			if(null != cityBo && !cityBo.getCityCode().equalsIgnoreCase(SysConfig.getNowcitycode())){
				homeActivity.basicDataService.setCurrentStage(2,true);
				SysConfig.setNowcitycode(cityBo.getCityCode());
				SysConfig.setNowcityName(cityBo.getCityName());
				SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
				SysConfig.setNowLocateCityName(cityBo.getLocateName());
				// The five keys pair with the five values by position. The city name is stored
				// twice, as the name and as the address.
				SharedPrefTool.setValueArray("SP_CHOOSED_CITY", 
						new String[]{"CHOOSED_CITY_CODE",
					        "CHOOSED_CITY_NAME",
					        "CHOOSED_LOCATECITY_CODE",
					        "CHOOSED_LOCATECITY_NAME",
					        "CHOOSED_CITY_ADDR"},
					          new String[]{cityBo.getCityCode(), cityBo.getCityName(),
						         cityBo.getLocateCode(), cityBo.getLocateName(), cityBo.getCityName()	});
				
				// The previous located-city code comes from a separate preference file with an
				// empty default, so on first use any non-empty locate code counts as changed.
				String oldLocateCityCode = SharedPrefTool.getValue(
						"SP_LOCATE_CITY", "LOCATE_CITY_CODE", "");
				if(!cityBo.getLocateCode().equals(oldLocateCityCode)){
					//修改定位到的城市时，需要重新扫描政务信息
					HomeActivity.locateService.getSearchListener().setGetSearchPointCaller(
						new GetSearchPoinImpl());
					HomeActivity.locateService.getmMKSearch().poiSearchInCity(
							cityBo.getLocateName(), "市政府");
				}
			}
		} else if(HomeActivity.LOGIN_SUCCESS.equals(action)){
			HomeActivity.getGridAdapter(homeActivity).setInfoPerson(new InfoPersonalDAO().queryCurinfoPersonal());
		} else if("cn.com.pelrara.publicinspect.infopersonal.V2.message.PollingService.ACTION_NEW_MESSAGE".equals(action)){
			// 显示新消息数量
			InfoPersonalBO contantor = new InfoPersonalDAO().queryCurinfoPersonal();
			// Without a phone number no unread count is looked up, and control falls through to
			// hiding the badge.
			if (StringUtils.isNotEmpty(contantor.getTelPhone())) {
				int numAll = MessageDAO.getUnReadMessageCount(contantor.getTelPhone());
				// Counts above 10 are capped in the text: 7 shows "7", and 12 shows "10+". The
				// return stops the GONE below from hiding the badge that was just shown.
				if (numAll > 0) {
					HomeActivity.getNewMessageTip(homeActivity).setVisibility(View.VISIBLE);
					HomeActivity.getNewMessageTipText(homeActivity).setText(
							numAll > 10 ? "10+" : String.valueOf(numAll));
					return;
				}
			}
			HomeActivity.getNewMessageTip(homeActivity).setVisibility(View.GONE);
		}
	}		
}
