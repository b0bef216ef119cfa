/*
 * Connects HomeActivity to LocateService by storing the service in HomeActivity's static field
 * while it is bound.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.generalsearch.LocateService;
import cn.com.pelrara.publicinspect.home.HomeActivity;

public final class LocateServiceConnection implements ServiceConnection {

	public LocateServiceConnection(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	
	final HomeActivity homeActivity;

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Clears the shared static field, so every HomeActivity must check locateService for null.
		HomeActivity.locateService = null;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		// The binder must be LocateService.MyBinder. The static field is shared by all
		// HomeActivity instances and becomes null on disconnect.
		HomeActivity.locateService = ((LocateService.MyBinder) service).getService();
	}
}
