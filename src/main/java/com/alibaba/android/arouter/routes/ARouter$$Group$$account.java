/*
 * Registers the two account screens, login and registration, in a route table keyed by path, both
 * under the "account" group and with no declared parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.LoginActivity.NewLoginActivity;
import student.com.lemondm.yixiaozhao.yxzActivity.RegisterDetail.newRegisterActivity;

public class ARouter$$Group$$account implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key repeats the path argument, and a second put with the same key would replace the
    // earlier entry.
    atlas.put("/account/login", RouteMeta.build(RouteType.ACTIVITY, NewLoginActivity.class, "/account/login", "account", null, -1, Integer.MIN_VALUE));
    atlas.put("/account/register", RouteMeta.build(RouteType.ACTIVITY, newRegisterActivity.class, "/account/register", "account", null, -1, Integer.MIN_VALUE));
  }
}
