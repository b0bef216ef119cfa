/*
 * Binds UpdateService for the home activity. On connect it stores the service in HomeActivity's
 * static field and immediately calls getUpdate; on disconnect it clears the field.
 */
package cn.com.pelrara.publicinspect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.com.pelrara.publicinspect.home.HomeActivity;
import cn.com.pelrara.publicinspect.update.UpdateService;

public final class HomeUpdateServiceConnection implements ServiceConnection {
	final HomeActivity homeActivity;

	public HomeUpdateServiceConnection(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}

	public final void onServiceDisconnected(ComponentName name) {
		HomeActivity.updateService = null;
	}

	public final void onServiceConnected(ComponentName name,
			IBinder service) {
		// The cast requires the service to return an UpdateService.updateBinder. The field is
		// static, so the reference is shared across instances rather than held by this connection.
		HomeActivity.updateService = ((UpdateService.updateBinder) service).getService();
		HomeActivity.updateService.getUpdate();
	}
}
