/*
 * Registers one detail screen under "/professions/detail" and declares seven named parameters for
 * it, so a caller can pass any of the listed ids and flags by name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.ProfessionsDetail.ProfessionsDetailActivity;

public class ARouter$$Group$$professions implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // All seven keys share type code 8, and because the map is a HashMap, the order in which they
    // are put here is not kept.
    atlas.put("/professions/detail", RouteMeta.build(RouteType.ACTIVITY, ProfessionsDetailActivity.class, "/professions/detail", "professions", new HashMap<String, Integer>() {{put("redBagJobId", 8); put("whetherMoneyReward", 8); put("teachinId", 8); put("undersId", 8); put("professionsId", 8); put("liveAnchorId", 8); put("liveId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
