// Stand-in for the Baidu map SDK 2.x search service. It answers POI, geocode, reverse-geocode, bus-line and
// route searches from the place table baidu-stub-places.csv (on the class path, shipped in stubs/), matching
// by keyword and city and sorting nearby results by distance; routes are built from the plan nodes given.
// The listener is called on the main looper as the SDK does: error 0 with a result, or 100 (nothing found)
// / 4 (a route end not found) with null.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MKSearch {
	public static final int TYPE_POI_LIST = 7;
	public static final int TYPE_AREA_POI_LIST = 10;
	public static final int TYPE_AREA_MULTI_POI_LIST = 11;
	private static final int NOT_FOUND = 100, ROUTE_ADDR = 4, MAX_WALK = 2000;
	private static List<MKPoiInfo> places;
	private final Handler main = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int poiSearchInCity(String city, String key) {
		List<MKPoiInfo> res = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo p : places())
			if (sameCity(p.city, city) && matches(p, key))
				res.add(p);
		return poi(res, TYPE_POI_LIST);
	}

	public int poiSearchNearBy(String key, GeoPoint pt, int radius) {
		return poi(nearBy(new String[] { key }, pt, radius), TYPE_AREA_POI_LIST);
	}

	public int poiMultiSearchNearBy(String[] keys, GeoPoint pt, int radius) {
		return poi(nearBy(keys, pt, radius), TYPE_AREA_MULTI_POI_LIST);
	}

	public int geocode(String strAddr, String city) {
		MKAddrInfo info = null;
		for (MKPoiInfo p : places())
			if (p.ePoiType != 2 && sameCity(p.city, city) && matches(p, strAddr)) {
				info = addr(p, p.pt, MKAddrInfo.MK_GEOCODE, p.city + p.address);
				break;
			}
		return addrResult(info);
	}

	public int reverseGeocode(GeoPoint pt) {
		MKPoiInfo near = null;
		// A point farther than 20 km from every non-line place gives error 100 in this stub, where
		// the SDK still resolves an address.
		double best = 20000;
		ArrayList<MKPoiInfo> around = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo p : places()) {
			if (p.ePoiType == 2)
				continue;
			double d = DistanceUtil.getDistance(pt, p.pt);
			if (d <= best) {
				best = d;
				near = p;
			}
			if (d <= 1000 && p.ePoiType == 0)
				around.add(p);
		}
		MKAddrInfo info = null;
		if (near != null) {
			// The house number only when the point is at the place itself.
			info = addr(near, pt, MKAddrInfo.MK_REVERSEGEOCODE, near.city + (best <= 50 ? near.address : near.district + near.street));
			info.poiList = around.isEmpty() ? null : around;
		}
		return addrResult(info);
	}

	public int busLineSearch(String city, String uid) {
		MKBusLineResult res = null;
		for (MKPoiInfo line : places())
			if (line.ePoiType == 2 && line.uid.equals(uid) && sameCity(line.city, city)) {
				MKRoute route = new MKRoute();
				route.tip = line.name;
				for (MKPoiInfo stop : stops(line))
					route.steps.add(new MKStep(stop.pt, stop.name));
				res = new MKBusLineResult(route);
			}
		final MKBusLineResult r = res;
		main.post(() -> {
			if (listener != null)
				listener.onGetBusDetailResult(r, r == null ? NOT_FOUND : 0);
		});
		return 0;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return route(startCity, start, endCity, end, "步行", new MKWalkingRouteResult());
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		return route(startCity, start, endCity, end, "驾车行驶", new MKDrivingRouteResult());
	}

	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		MKPlanNode a = node(city, start, "起点"), b = node(city, end, "终点");
		MKTransitRouteResult res = new MKTransitRouteResult();
		if (a != null && b != null) {
			res.start = a;
			res.end = b;
			// Plans here ride exactly one bus line, with a walk of at most MAX_WALK metres at each
			// end and boarding and alighting at different stops. The SDK also offers plans with
			// transfers.
			for (MKPoiInfo line : places()) {
				if (line.ePoiType != 2 || !sameCity(line.city, city))
					continue;
				List<MKPoiInfo> stops = stops(line);
				int i = nearest(stops, a.pt), j = nearest(stops, b.pt);
				MKPoiInfo on = stops.get(i), off = stops.get(j);
				if (i == j || DistanceUtil.getDistance(a.pt, on.pt) > MAX_WALK || DistanceUtil.getDistance(off.pt, b.pt) > MAX_WALK)
					continue;
				MKTransitRoutePlan plan = new MKTransitRoutePlan();
				plan.routes.add(leg(a.pt, a.name, on.pt, on.name + "站", "步行"));
				plan.lines.add(new MKLine("乘坐" + line.name + ",经过" + Math.abs(i - j) + "站,到达" + off.name + "站"));
				plan.routes.add(leg(off.pt, off.name + "站", b.pt, b.name, "步行"));
				plan.distance = plan.routes.get(0).distance + plan.routes.get(1).distance + (int) DistanceUtil.getDistance(on.pt, off.pt);
				res.plans.add(plan);
			}
			res.plans.sort(Comparator.comparingInt(p -> p.distance));
		}
		final MKTransitRouteResult r = res.plans.isEmpty() ? null : res;
		final int error = a == null || b == null ? ROUTE_ADDR : r == null ? NOT_FOUND : 0;
		main.post(() -> {
			if (listener != null)
				listener.onGetTransitRouteResult(r, error);
		});
		return 0;
	}

	private int route(String startCity, MKPlanNode start, String endCity, MKPlanNode end, String verb, final MKDrivingRouteResult res) {
		res.start = node(startCity, start, "起点");
		res.end = node(endCity, end, "终点");
		final boolean found = res.start != null && res.end != null;
		if (found) {
			MKRoutePlan plan = new MKRoutePlan();
			plan.routes.add(leg(res.start.pt, res.start.name, res.end.pt, res.end.name, verb));
			res.plans.add(plan);
		}
		main.post(() -> {
			if (listener == null)
				return;
			if (res instanceof MKWalkingRouteResult)
				listener.onGetWalkingRouteResult(found ? (MKWalkingRouteResult) res : null, found ? 0 : ROUTE_ADDR);
			else
				listener.onGetDrivingRouteResult(found ? res : null, found ? 0 : ROUTE_ADDR);
		});
		return 0;
	}

	// A walk or drive from a to b: first east or west, then north or south.
	private static MKRoute leg(GeoPoint a, String from, GeoPoint b, String to, String verb) {
		// The leg runs along an L through this corner, so its distance is the two straight sides
		// rather than a path along roads as in the SDK.
		GeoPoint corner = new GeoPoint(a.getLatitudeE6(), b.getLongitudeE6());
		int d1 = (int) DistanceUtil.getDistance(a, corner), d2 = (int) DistanceUtil.getDistance(corner, b);
		MKRoute route = new MKRoute();
		route.steps.add(new MKStep(a, "从" + from + "向" + (b.getLongitudeE6() >= a.getLongitudeE6() ? "东" : "西") + verb + d1 + "米"));
		route.steps.add(new MKStep(corner, "向" + (b.getLatitudeE6() >= a.getLatitudeE6() ? "北" : "南") + verb + d2 + "米"));
		route.steps.add(new MKStep(b, "到达" + to));
		route.distance = d1 + d2;
		route.tip = verb + "约" + route.distance + "米,到达" + to;
		return route;
	}

	// The node with its point: the one given, or that of the first place in the city matching its name.
	private static MKPlanNode node(String city, MKPlanNode n, String unnamed) {
		MKPlanNode r = new MKPlanNode();
		r.pt = n.pt;
		r.name = n.name == null ? unnamed : n.name;
		for (MKPoiInfo p : places())
			if (r.pt == null && n.name != null && p.ePoiType != 2 && sameCity(p.city, city) && matches(p, n.name))
				r.pt = p.pt;
		return r.pt == null ? null : r;
	}

	private static int nearest(List<MKPoiInfo> list, GeoPoint pt) {
		int best = 0;
		for (int i = 1; i < list.size(); i++)
			if (DistanceUtil.getDistance(pt, list.get(i).pt) < DistanceUtil.getDistance(pt, list.get(best).pt))
				best = i;
		return best;
	}

	private List<MKPoiInfo> nearBy(String[] keys, GeoPoint pt, int radius) {
		List<MKPoiInfo> res = new ArrayList<MKPoiInfo>();
		for (MKPoiInfo p : places())
			for (String key : keys)
				if (matches(p, key) && DistanceUtil.getDistance(pt, p.pt) <= radius) {
					res.add(p);
					break;
				}
		res.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(pt, p.pt)));
		return res;
	}

	private int poi(List<MKPoiInfo> res, int type) {
		main.post(() -> {
			if (listener != null)
				listener.onGetPoiResult(res.isEmpty() ? null : new MKPoiResult(res), type, res.isEmpty() ? NOT_FOUND : 0);
		});
		// Always 0 in this stub, even when nothing matches; the SDK returns -1 when the request
		// cannot be sent.
		return 0;
	}

	private static MKAddrInfo addr(MKPoiInfo p, GeoPoint pt, int type, String strAddr) {
		MKAddrInfo info = new MKAddrInfo();
		info.type = type;
		info.geoPt = pt;
		info.strAddr = strAddr;
		info.addressComponents = new MKGeocoderAddressComponent();
		info.addressComponents.city = p.city;
		info.addressComponents.district = p.district;
		info.addressComponents.street = p.street;
		return info;
	}

	private int addrResult(MKAddrInfo info) {
		main.post(() -> {
			if (listener != null)
				listener.onGetAddrResult(info, info == null ? NOT_FOUND : 0);
		});
		return 0;
	}

	private static boolean matches(MKPoiInfo p, String key) {
		return p.name.contains(key) || p.address.contains(key) || p.keywords.contains(key);
	}

	private static boolean sameCity(String a, String b) {
		return b != null && a.replace("市", "").equals(b.replace("市", ""));
	}

	// The stops of a bus line, listed in its address separated by ';'.
	private static List<MKPoiInfo> stops(MKPoiInfo line) {
		List<MKPoiInfo> res = new ArrayList<MKPoiInfo>();
		for (String name : line.address.split(";"))
			for (MKPoiInfo p : places)
				if (p.ePoiType == 1 && p.name.equals(name) && p.city.equals(line.city))
					res.add(p);
		return res;
	}

	private static synchronized List<MKPoiInfo> places() {
		if (places != null)
			return places;
		List<MKPoiInfo> list = new ArrayList<MKPoiInfo>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(MKSearch.class.getResourceAsStream("/baidu-stub-places.csv"), "UTF-8"))) {
			String row;
			while ((row = in.readLine()) != null) {
				if (row.trim().isEmpty() || row.startsWith("#"))
					continue;
				String[] f = row.split(",", -1);
				MKPoiInfo p = new MKPoiInfo();
				p.name = f[0];
				p.city = f[1];
				p.district = f[2];
				p.street = f[3];
				p.address = f[4];
				p.ePoiType = Integer.parseInt(f[7]);
				p.keywords = f[8];
				p.uid = "stub" + (list.size() + 1);
				if (!f[5].isEmpty())
					p.pt = new GeoPoint((int) Math.round(Double.parseDouble(f[5]) * 1E6), (int) Math.round(Double.parseDouble(f[6]) * 1E6));
				list.add(p);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		places = list;
		// A bus line has no point of its own: it is placed at its first stop.
		for (MKPoiInfo p : list)
			if (p.pt == null)
				p.pt = stops(p).get(0).pt;
		return places;
	}
}
