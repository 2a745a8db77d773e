/*
 * Registers the list screen at "/unders/special" and declares two parameters for it, specialType
 * and undersType.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.UndersDetail.UndersListActivity;

public class ARouter$$Group$$unders implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both parameters use type code 8, and the double-brace initializer builds a new map on each
    // loadInto call.
    atlas.put("/unders/special", RouteMeta.build(RouteType.ACTIVITY, UndersListActivity.class, "/unders/special", "unders", new HashMap<String, Integer>() {{put("specialType", 8); put("undersType", 8); }}, -1, Integer.MIN_VALUE));
  }
}
