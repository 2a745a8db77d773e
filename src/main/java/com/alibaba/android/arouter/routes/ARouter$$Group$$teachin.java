/*
 * Registers the live video screen under "/teachin/livevideo" with one declared parameter,
 * liveVideoData.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

import student.com.lemondm.yixiaozhao.yxzActivity.LiveVidoeDetail.LiveDataWebViewActivity;

public class ARouter$$Group$$teachin implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // liveVideoData is the only parameter in these tables declared with type code 9 instead of 8,
    // so its recorded type differs from every other parameter here.
    atlas.put("/teachin/livevideo", RouteMeta.build(RouteType.ACTIVITY, LiveDataWebViewActivity.class, "/teachin/livevideo", "teachin", new HashMap<String, Integer>() {{put("liveVideoData", 9); }}, -1, Integer.MIN_VALUE));
  }
}
