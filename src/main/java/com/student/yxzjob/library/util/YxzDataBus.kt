/*
 * Keeps one StickyLiveData per event name, created on the first with() and never removed, so all
 * callers of a name share one channel. Each setValue bumps a version counter, including the one
 * that postValue ends in. A StickyObserver drops any delivery whose version is not newer than the
 * one it recorded.
 */
package com.student.yxzjob.library.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * 按名字分发事件的总线。每个名字一个通道, 通道保留最后一个值:
 * observerSticky(owner, true, ..) 注册时先收到这个值(粘性), false 只收注册之后发的值。
 */
object YxzDataBus {
    private val eventMap = ConcurrentHashMap<String, StickyLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> with(eventName: String): StickyLiveData<T> {
        // The cast is unchecked: callers that use one name with different T share the same
        // instance.
        return eventMap.getOrPut(eventName) { StickyLiveData<T>() } as StickyLiveData<T>
    }

    /**
     * 不带类型参数的写法: with("name").postStickyData(x) / .observerSticky(owner, true) { x: X -> }
     */
    @JvmName("withAny")
    fun with(eventName: String): StickyLiveData<Any?> = with<Any?>(eventName)

    class StickyLiveData<T> : LiveData<T>() {
        internal var version = 0

        fun setStickyData(stickyData: T) {
            setValue(stickyData)
        }

        fun postStickyData(stickyData: T) {
            postValue(stickyData)
        }

        override fun setValue(value: T) {
            // Counted before the base class notifies, so onChanged already sees the new version.
            version++
            super.setValue(value)
        }

        /**
         * 跟随owner的生命周期; sticky为false时跳过注册之前已经发出的值
         */
        fun observerSticky(owner: LifecycleOwner, sticky: Boolean, observer: Observer<in T>) {
            observe(owner, StickyObserver(this, sticky, observer))
        }

        /**
         * 观察者按自己声明的类型收值: with("name").observerSticky(owner, true) { x: X -> } 或 observerSticky<X>(..)
         */
        @JvmName("observerStickyAs")
        @Suppress("UNCHECKED_CAST")
        fun <R> observerSticky(owner: LifecycleOwner, sticky: Boolean, observer: Observer<R>) {
            observe(owner, StickyObserver(this, sticky, observer as Observer<in T>))
        }
    }

    private class StickyObserver<T>(
        private val liveData: StickyLiveData<T>,
        sticky: Boolean,
        private val observer: Observer<in T>
    ) : Observer<T> {
        /**
         * -1 is below every version, so a sticky observer takes the stored value. Otherwise, if
         * two values have been set, version is 2: the observer starts at 2, skips the replay and
         * takes version 3.
         */
        private val startVersion = if (sticky) -1 else liveData.version

        override fun onChanged(t: T) {
            if (liveData.version <= startVersion) return
            observer.onChanged(t)
        }
    }
}
