/*
 * Maps each of the nine group names to the class whose loadInto fills that group's routes, giving
 * the entry point from which the table for a path's group is found.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Root of application, entry class
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Only class objects are stored, so no group table is created or filled here; the caller
    // instantiates a class from this map when its group is needed. Group names must match the keys
    // used on lookup, and a repeated name would overwrite the earlier class.
    routes.put("account", ARouter$$Group$$account.class);
    routes.put("activity", ARouter$$Group$$activity.class);
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("company", ARouter$$Group$$company.class);
    routes.put("professions", ARouter$$Group$$professions.class);
    routes.put("rcwPosition", ARouter$$Group$$rcwPosition.class);
    routes.put("teachin", ARouter$$Group$$teachin.class);
    routes.put("type", ARouter$$Group$$type.class);
    routes.put("unders", ARouter$$Group$$unders.class);
  }
}
