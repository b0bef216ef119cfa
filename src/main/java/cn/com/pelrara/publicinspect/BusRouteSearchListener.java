/*
 * Handles Baidu search results for a BusRouteMapActivity in two stages. A POI result is filtered
 * to bus-line entries: their names fill the activity's result list and their uids go into the
 * activity's uid list. A bus-line detail result draws that line on the map and replaces the list
 * with its step texts. Clicks in each list go to BusRouteSearchListenerListener and
 * BusRouteSearchListenerListener2, both given this listener. Walking and transit results are
 * ignored.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.BusRouteMapActivity;
import cn.com.pelrara.publicinspect.generalsearch.BusRouteSearchListenerListener;
import cn.com.pelrara.publicinspect.generalsearch.BusRouteSearchListenerListener2;
import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;
import java.util.List;

public final class BusRouteSearchListener implements MySearchListener.GetSearchPoint {
  public final BusRouteMapActivity activity;

  public BusRouteSearchListener(BusRouteMapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onGetWalking(MKRoutePlan plan, MKPlanNode node) {
  }

  @Override
  public final void onGetTransit(MKTransitRoutePlan plan,
      MKPlanNode node) {
  }

  @Override
  public final void onGetPoint(MKPoiResult result) {
    MKPoiInfo poi = null;
    int poiCount = result.getCurrentNumPois();
    // The uid list is cleared first and then filled in step with the name list, so the k-th shown
    // name and the k-th stored uid come from the same POI.
    BusRouteMapActivity.getLineUids(activity).clear();
    List<String> list = new ArrayList<String>();
    // keep only bus line results
    for (int j = 0; j < poiCount; j++) {
      if (2 == result.getPoi(j).ePoiType) {
        poi = result.getPoi(j);
        BusRouteMapActivity.getLineUids(activity).add(poi.uid);
        list.add(poi.name);
      }
    }

    if (list.size() > 0) {
      BusRouteMapActivity.getResultPanel(activity).setVisibility(View.VISIBLE);
      BusRouteMapActivity.setResultAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text,
          list));
      BusRouteMapActivity.getResultList(activity).setAdapter(BusRouteMapActivity.getResultAdapter(activity));
      BusRouteMapActivity.getResultList(activity)
          .setOnItemClickListener(new BusRouteSearchListenerListener(this));
    }
    else {
      BusRouteMapActivity.getResultPanel(activity).setVisibility(View.GONE);
    }
    // poi stays null only when no entry matched the filter, which is the same case that hid the
    // panel above, so the toast appears exactly when the list is empty.
    if (poi == null) {
      Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public final void onGetBusDetailResult(MKBusLineResult result) {

    List<String> steps;
    // Earlier lines and stop markers are cleared, so only this line stays on the map.
    RouteOverlay routeOverlay = new RouteOverlay(activity,
        activity.mapView);

    routeOverlay.setData(result.getBusRoute());
    activity.mapView.getOverlays().clear();
    activity.mapView.getOverlays().add(routeOverlay);
    activity.mapView.refresh();

    // The map animates to the line's start point instead of zooming to fit the whole route.
    activity.mapView.getController().animateTo(result.getBusRoute().getStart());

    // The route is kept on the activity, and the step texts are then read through that field.
    activity.busRoute = result.getBusRoute();
    steps = new ArrayList<String>();
    for (int i = 0; i < activity.busRoute.getNumSteps(); i++) {
      steps.add(activity.busRoute.getStep(i).getContent());
    }

    // A route with no steps hides the panel, but the line stays drawn on the map.
    if (steps.size() > 0) {
      BusRouteMapActivity.getResultPanel(activity).setVisibility(View.VISIBLE);
      BusRouteMapActivity.setResultAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text,
          steps));
      BusRouteMapActivity.getResultList(activity).setAdapter(BusRouteMapActivity.getResultAdapter(activity));
      // This replaces the click listener set in onGetPoint, so taps on the list now go to the
      // second listener.
      BusRouteMapActivity.getResultList(activity)
          .setOnItemClickListener(new BusRouteSearchListenerListener2(this));
    }
    else {
      BusRouteMapActivity.getResultPanel(activity).setVisibility(View.GONE);
    }
  }
}
