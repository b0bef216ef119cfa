/*
 * Binds UpdateService for HomeActivity2. On connect it stores the bound service in HomeActivity2's
 * static field and asks it for an update; on disconnect it clears that field.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.home.HomeActivity2;
import cn.com.pelrara.publicinspect.update.UpdateService;

public final class UpdateServiceConnection implements ServiceConnection {

	public UpdateServiceConnection(HomeActivity2 homeActivity2) {
		this.homeActivity2 = homeActivity2;
	}
	
	final HomeActivity2 homeActivity2;
	
	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		HomeActivity2.updateService = null;
	}
	
	@Override
	public final void onServiceConnected(ComponentName componentName,
			IBinder service) {
		// The cast requires the service's binder to be an UpdateService.updateBinder. The field is
		// set before getUpdate, so the service is already reachable through HomeActivity2 while
		// the update runs.
		HomeActivity2.updateService = ((UpdateService.updateBinder) service).getService();
		HomeActivity2.updateService.getUpdate();
	}
}
