/*
 * Wrappers over android.util.Log that log a null message as an empty string.
 */
package com.student.yxzjob.library.log

import android.util.Log

/**
 * 日志
 */
object YxzLog {
    @JvmStatic
    fun dt(tag: String, msg: String?) {
        Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg ?: "")
    }
}
