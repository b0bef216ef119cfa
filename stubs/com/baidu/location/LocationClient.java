// Stand-in for the Baidu location SDK LocationClient: start() and requestLocation() deliver, on the main looper,
// a network fix (locType 161) read from the settings in baidu-stub.properties (class path, shipped in stubs/);
// each key can be overridden by a System property of the same name. An empty latitude or longitude gives a
// failed fix (locType 62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	/**
	 * The option is ignored in this stub, so coordinate type, GPS and address settings never
	 * change the fix; the SDK applies them.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	// 0 when a fix will be delivered, 1 when the client is not started.
	public int requestLocation() {
		if (!started)
			return 1;
		deliver();
		return 0;
	}

	private void deliver() {
		main.post(() -> {
			if (!started)
				return;
			BDLocation fix = fix();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(fix);
		});
	}

	private static BDLocation fix() {
		Properties settings = new Properties();
		try (InputStream in = LocationClient.class.getResourceAsStream("/baidu-stub.properties")) {
			if (in != null)
				settings.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		BDLocation fix = new BDLocation();
		String lat = setting(settings, "baidu.latitude"), lon = setting(settings, "baidu.longitude");
		if (lat == null || lon == null) {
			fix.locType = 62;
			return fix;
		}
		fix.locType = 161;
		fix.latitude = Double.parseDouble(lat);
		fix.longitude = Double.parseDouble(lon);
		fix.radius = 40f;
		fix.addrStr = setting(settings, "baidu.address");
		fix.district = setting(settings, "baidu.district");
		fix.street = setting(settings, "baidu.street");
		return fix;
	}

	private static String setting(Properties settings, String key) {
		String value = System.getProperty(key, settings.getProperty(key, "")).trim();
		return value.isEmpty() ? null : value;
	}
}
