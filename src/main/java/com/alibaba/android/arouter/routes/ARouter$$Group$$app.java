/*
 * Maps the single path "/app/search" to the search screen in the "app" group, with no parameter
 * types and the same priority and extra values as the other tables.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.SearchDetail.newSearchActivity;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/search", RouteMeta.build(RouteType.ACTIVITY, newSearchActivity.class, "/app/search", "app", null, -1, Integer.MIN_VALUE));
  }
}
