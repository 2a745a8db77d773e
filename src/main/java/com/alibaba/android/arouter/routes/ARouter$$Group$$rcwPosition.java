/*
 * Adds the position detail screen to the route table and declares one parameter for it,
 * positionId.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.RCWPositionDetailActivity;

public class ARouter$$Group$$rcwPosition implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // positionId is declared with type code 8, like every parameter in these tables except
    // liveVideoData.
    atlas.put("/rcwPosition/detail", RouteMeta.build(RouteType.ACTIVITY, RCWPositionDetailActivity.class, "/rcwposition/detail", "rcwposition", new HashMap<String, Integer>() {{put("positionId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
