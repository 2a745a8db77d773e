package com.student.yxzjob.yxzRoute

/**
 * 路由路径常量, 给 @Route 注解用(注解参数须是编译期常量)。
 * 路径与 student.com.lemondm.yixiaozhao.yxzRoute.YxzRoute.Destination 的同一页面一致。
 */
object YxzRoute {
    object Destination {
        const val LIVE_DETAIL = "/teachin/livevideo"
    }
}
