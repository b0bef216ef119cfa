/*
 * Receives walking, driving and transit route results from Baidu map search and shows each one on
 * a BusMapActivity. Each result becomes a numbered text list in the activity's route-plan panel
 * and an overlay drawn on its map view. All three handlers write into the same activity state
 * (routeOverlay or transitOverlay, and the route-plan adapter set through static accessors), so
 * the latest result replaces the previous one. Before adding its overlay, each handler keeps only
 * the activity's location overlay on the map, then refreshes, zooms to the overlay's span and
 * centres on the node passed with the result. POI and bus-line detail results are ignored here.
 */
package cn.com.pelrara.publicinspect;

import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.pelrara.publicinspect.fuzhou.R;
import cn.com.pelrara.publicinspect.generalsearch.BusMapActivity;
import cn.com.pelrara.publicinspect.generalsearch.MySearchListener;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKTransitRoutePlan;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索监听器<br/>
 * 监听从百度地图后台得到的搜索结果，包括步行，公交。
 */
public final class BusMapSearchListener implements MySearchListener.GetSearchPoint {
  /**
   * The activity whose map view, overlays and route-plan list every callback updates; set once in
   * the constructor.
   */
  final BusMapActivity activity;

  public BusMapSearchListener(BusMapActivity activity) {
    this.activity = activity;
  }

  /**
   * 步行
   */
  @Override
  public final void onGetWalking(MKRoutePlan plan, MKPlanNode node) {
    // The new overlay is stored on the activity rather than in a local, so the activity holds the
    // walking route currently drawn; only the plan's first route is drawn and listed.
    activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
    activity.routeOverlay.setData(plan.getRoute(0));
    // Steps are read back from the overlay's own route list, where index 0 is the route just
    // passed to setData.
    MKRoute route = activity.routeOverlay.mRoute.get(0);
    // With zero steps the panel and list keep whatever they showed before, but the overlay below
    // is still drawn.
    if (route.getNumSteps() > 0) {
      BusMapActivity.getRoutePlanPanel(activity).setVisibility(View.VISIBLE);
      ArrayList<String> steps = new ArrayList<String>();
      for (int i = 0; i < route.getNumSteps(); ++i) {
        // Labels are 1-based: a three-step route lists 第1步, 第2步 and 第3步, each followed by two
        // spaces and the step text.
        steps.add("第" + (i + 1) + "步  " + route.getStep(i).getContent());
      }
      // A fresh adapter is built on every call, so the list shows only this result's steps and
      // none from an earlier search.
      BusMapActivity.setRoutePlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text,
          steps));
      BusMapActivity.getRoutePlanList(activity).setAdapter(BusMapActivity.getRoutePlanAdapter(activity));
    }
    // Keeping only the location overlay first leaves just this route on the map, removing any
    // earlier walking, driving or transit overlay.
    activity.mapView.getOverlays().retainAll(Collections.singleton(activity.myOverLay));
    activity.mapView.getOverlays().add(activity.routeOverlay);
    activity.mapView.refresh();

    // Zooming uses the overlay's latitude and longitude spans in E6 units; the view is then
    // centred on the node point given with the result, not on the overlay's midpoint.
    activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
    activity.mapView.getController().setCenter(node.pt);
  }

  /**
   * POI
   */
  @Override
  public final void onGetPoint(MKPoiResult result) {
  }

  /**
   * 公交
   */
  @Override
  public final void onGetTransit(MKTransitRoutePlan plan,
      MKPlanNode node) {
    // A null plan means no transit route was found: the panel shows the single row 未找到公交路线信息, and
    // the map and its overlays are left unchanged.
    if (plan == null) {
      BusMapActivity.getRoutePlanPanel(activity).setVisibility(View.VISIBLE);
      ArrayList<String> steps = new ArrayList<String>();
      steps.add("未找到公交路线信息");
      BusMapActivity.setRoutePlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text,
          steps));
      BusMapActivity.getRoutePlanList(activity).setAdapter(BusMapActivity.getRoutePlanAdapter(activity));
    } else {
      // Both counts must be positive to rebuild the list; otherwise the panel keeps its previous
      // contents while the overlay below is still replaced.
      if ((plan.getNumRoute() > 0)
          && (plan.getNumLines() > 0)) {
        BusMapActivity.getRoutePlanPanel(activity).setVisibility(View.VISIBLE);
        ArrayList<String> steps = new ArrayList<String>();
        // The list alternates route and line entries. For example, 2 lines give 5 steps: route 0,
        // line 0, route 1, line 1, route 2.
        int stepCount = plan.getNumRoute() + plan.getNumLines();
        // even steps are route segments, odd steps are transit lines
        for (int j = 0; j < stepCount; ++j) {
          if (j % 2 == 0) {
            steps.add("第" + (j + 1) + "步  "
                + plan.getRoute(j / 2).getTip());
          } else {
            steps.add("第" + (j + 1) + "步  "
                + plan.getLine(j / 2).getTip());
          }
        }
        BusMapActivity.setRoutePlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text,
            steps));
        BusMapActivity.getRoutePlanList(activity).setAdapter(BusMapActivity.getRoutePlanAdapter(activity));
      }
      // Drawn even when there are no lines, replacing every earlier route overlay.
      activity.transitOverlay = new TransitOverlay(activity, activity.mapView);
      // setData takes the whole plan, so the overlay draws from the plan itself, independent of
      // the text list built above.
      activity.transitOverlay.setData(plan);
      activity.mapView.getOverlays().retainAll(Collections.singleton(activity.myOverLay));
      activity.mapView.getOverlays().add(activity.transitOverlay);
      activity.mapView.refresh();

      activity.mapView.getController().zoomToSpan(activity.transitOverlay.getLatSpanE6(),
          activity.transitOverlay.getLonSpanE6());
      activity.mapView.getController().setCenter(node.pt);
    }
  }

  /**
   * 公交路线详情
   */
  @Override
  public final void onGetBusDetailResult(MKBusLineResult result) {
  }

  /**
   * 驾车
   */
  @Override
  public final void onGetDriving(MKRoutePlan plan, MKPlanNode node) {
    // Driving follows the same path as walking and uses the same routeOverlay field, so a driving
    // result replaces a walking one on the activity.
    activity.routeOverlay = new RouteOverlay(activity, activity.mapView);
    activity.routeOverlay.setData(plan.getRoute(0));
    MKRoute route = activity.routeOverlay.mRoute.get(0);
    if (route.getNumSteps() > 0) {
      BusMapActivity.getRoutePlanPanel(activity).setVisibility(View.VISIBLE);
      ArrayList<String> steps = new ArrayList<String>();
      for (int i = 0; i < route.getNumSteps(); ++i) {
        steps.add("第" + (i + 1) + "步  " + route.getStep(i).getContent());
      }
      BusMapActivity.setRoutePlanAdapter(activity, new ArrayAdapter<String>(activity, R.layout.map_route_plan_text,
          steps));
      BusMapActivity.getRoutePlanList(activity).setAdapter(BusMapActivity.getRoutePlanAdapter(activity));
    }
    // The same reset as for walking leaves only the location overlay before the driving route is
    // added.
    activity.mapView.getOverlays().retainAll(Collections.singleton(activity.myOverLay));
    activity.mapView.getOverlays().add(activity.routeOverlay);
    activity.mapView.refresh();

    activity.mapView.getController().zoomToSpan(activity.routeOverlay.getLatSpanE6(), activity.routeOverlay.getLonSpanE6());
    activity.mapView.getController().setCenter(node.pt);
  }
}
