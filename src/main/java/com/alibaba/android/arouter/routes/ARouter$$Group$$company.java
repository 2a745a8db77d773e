/*
 * Registers the company detail screen under "/company/detail", along with the names of the two
 * values it expects.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.CompanyDetail.CompanyDetailActivity;

public class ARouter$$Group$$company implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The anonymous HashMap subclass fills itself in its initializer block, and companyId and
    // undersId both carry type code 8.
    atlas.put("/company/detail", RouteMeta.build(RouteType.ACTIVITY, CompanyDetailActivity.class, "/company/detail", "company", new HashMap<String, Integer>() {{put("companyId", 8); put("undersId", 8); }}, -1, Integer.MIN_VALUE));
  }
}
