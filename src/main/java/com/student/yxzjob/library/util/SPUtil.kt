/*
 * Reads and writes simple values in one private preferences file, reached through AppGlobals so
 * callers need no Context. Every accessor reopens the file through getShared. When no Application
 * is found, writes do nothing and reads give an empty string, false or 0.
 */
package com.student.yxzjob.library.util

import android.content.Context
import android.content.SharedPreferences

object SPUtil {
    val CACHE_FILE = "cache_file"

    //用户相关的内容
    const val IDENTITY = "IDENTITY" //用户身份
    const val IS_CHANGE_PASSWORD = "IS_CHANGE_PASSWORD" //是否修改过密码
    const val IS_INPUT_USER_INFO = "IS_INPUT_USER_INFO" //是否录入过用户信息
    const val IS_STUDENT = "IS_STUDENT"  //学生认证状态
    const val USER_TOKEN = "USER_TOKEN" //用户token

    const val USER_ID = "USER_ID" // 用户id
    const val JMESSAGE_ACCOUNT = "JMESSAGE_ACCOUNT" //极光单独登录账号
    const val JMESSAGE_PASSWORD = "JMESSAGE_PASSWORD" //极光单独登录密码

    /**
     * commit writes synchronously on the calling thread before returning, as do putBoolean and
     * putInt.
     */
    fun putString(key: String, value: String?) {
        val shared = getShared()
        shared?.edit()
            ?.putString(key, value)
            ?.commit()
    }

    fun putBoolean(key: String, value: Boolean) {
        val shared = getShared()
        shared?.edit()
            ?.putBoolean(key, value)
            ?.commit()
    }

    fun putInt(key: String, value: Int) {
        val shared = getShared()
        shared?.edit()
            ?.putInt(key, value)
            ?.commit()
    }

    fun getString(key: String): String? {
        val shared = getShared()
        return if (shared != null) {
            // A missing key and an unavailable file both give an empty string.
            shared.getString(key, "")
        } else {
            ""
        }
    }

    fun getBoolean(key: String): Boolean {
        val shared = getShared()
        return shared?.getBoolean(key, false) ?: false
    }

    fun getInt(key: String): Int {
        val shared = getShared()
        return shared?.getInt(key, 0) ?: 0
    }

    fun getShared(): SharedPreferences? {
        val application = AppGlobals.get()
        return application?.getSharedPreferences(CACHE_FILE, Context.MODE_PRIVATE)
    }

    /**
     * Unlike the put methods, clear uses apply, so the removal is written asynchronously.
     */
    fun clearShared() {
        val shared = getShared()
        shared?.edit()
            ?.clear()
            ?.apply()
    }
}
