/*
 * Connects HomeActivity to BasicDataService. It stores the service on the activity instance while
 * connected and clears the field on disconnect.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class BasicDataServiceConnection implements ServiceConnection {

	public BasicDataServiceConnection(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	
	final HomeActivity homeActivity;

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// After a disconnect the activity's field is null, so users of
		// homeActivity.basicDataService must check it.
		homeActivity.basicDataService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be BasicDataService.ServiceBinder. Stage 3 is requested as soon as the
		// service connects, and the reference lives on this activity instance.
		homeActivity.basicDataService = ((BasicDataService.ServiceBinder)service).getService();
		homeActivity.basicDataService.requestStage(3);
	}
}
