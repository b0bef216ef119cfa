package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class BasicDataServiceConnection2 implements ServiceConnection {

	public BasicDataServiceConnection2(HomeActivity homeActivity2) {
		this.homeActivity2 = homeActivity2;
	}
	
	final HomeActivity homeActivity2;

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		homeActivity2.basicDataService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be BasicDataService.ServiceBinder. Stage 3 is requested as soon as the
		// service connects, and the reference lives on this activity instance.
		homeActivity2.basicDataService = ((BasicDataService.ServiceBinder)service).getService();
		homeActivity2.basicDataService.requestStage(3);
	}
}
