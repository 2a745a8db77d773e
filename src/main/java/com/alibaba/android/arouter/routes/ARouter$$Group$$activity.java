/*
 * Adds the city and position selection screens to a route table under the "activity" group;
 * neither takes typed parameters, so null is passed for the parameter map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.SelectActivityAll.AddressActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.SelectActivityAll.PositionActivity;

public class ARouter$$Group$$activity implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extra Integer.MIN_VALUE are passed unchanged for every route in these
    // tables.
    atlas.put("/activity/select/city", RouteMeta.build(RouteType.ACTIVITY, AddressActivity.class, "/activity/select/city", "activity", null, -1, Integer.MIN_VALUE));
    atlas.put("/activity/select/position", RouteMeta.build(RouteType.ACTIVITY, PositionActivity.class, "/activity/select/position", "activity", null, -1, Integer.MIN_VALUE));
  }
}
