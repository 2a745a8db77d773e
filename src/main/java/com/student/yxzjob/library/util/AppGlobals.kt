/*
 * Holds one process-wide Application for code without a Context; get returns the assigned value
 * or, while it is null, looks it up by reflection.
 */
package com.student.yxzjob.library.util

import android.annotation.SuppressLint
import android.app.Application

/**
 * 全局获取Application
 */

@SuppressLint("StaticFieldLeak")
object AppGlobals {
    var application: Application? = null

    fun get(): Application? {
        if (application == null) {
            try {
                @SuppressLint("PrivateApi")
                val activityThread = Class.forName("android.app.ActivityThread")
                val method = activityThread.getMethod("currentApplication")
                // The result is cached in the field, so reflection runs only until a lookup
                // succeeds; a failing lookup leaves it null.
                application = method.invoke(null) as Application
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return application
    }
}
