/*
 * Registers the type selection screen at "/type/select" in the "type" group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.School.TypeSelectActivity;

public class ARouter$$Group$$type implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // formType is the one declared parameter, recorded with type code 8, and the screen class is
    // referenced directly, so it must be loadable when this table is filled.
    atlas.put("/type/select", RouteMeta.build(RouteType.ACTIVITY, TypeSelectActivity.class, "/type/select", "type", new HashMap<String, Integer>() {{put("formType", 8); }}, -1, Integer.MIN_VALUE));
  }
}
