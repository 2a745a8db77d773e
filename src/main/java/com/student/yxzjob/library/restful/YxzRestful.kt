/*
 * Turns an annotated interface into calls. Each interface method is parsed once into a
 * MethodParser, which is cached per Method, and each invocation builds a fresh YxzRequest from its
 * arguments. The returned InterceptedCall sends nothing until enqueue is called.
 */
package com.student.yxzjob.library.restful

import android.os.Handler
import android.os.Looper
import org.devio.hi.library.restful.annotation.Filed
import org.devio.hi.library.restful.annotation.GET
import org.devio.hi.library.restful.annotation.POST
import org.devio.hi.library.restful.annotation.Path
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap

/**
 * create(Api::class.java) 用动态代理实现带 @GET/@POST 的接口: 每次调用按注解和实参生成 YxzRequest,
 * 交给 callFactory 生成真正的请求; 拦截器在请求前和返回后各走一遍, 回调在主线程。
 */
open class YxzRestful(private val baseUrl: String, private val callFactory: YxzCall.Factory) {
    /**
     * Run in insertion order; the first one that returns true ends that pass.
     */
    private val interceptors = mutableListOf<YxzInterceptor>()
    /**
     * One parser per interface method, so annotations are read only on its first call.
     */
    private val methodService = ConcurrentHashMap<Method, MethodParser>()
    /**
     * Bound to the main looper, so caller callbacks and the response pass of the interceptors run
     * on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addInterceptor(interceptor: YxzInterceptor) {
        interceptors.add(interceptor)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> create(service: Class<T>): T {
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service)) { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                return@newProxyInstance when (method.name) {
                    "equals" -> proxy === args?.getOrNull(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "${service.name}@${Integer.toHexString(System.identityHashCode(proxy))}"
                    else -> method.invoke(this@YxzRestful, *(args ?: emptyArray()))
                }
            }
            // A method without @GET or @POST throws here on its first call, from the MethodParser
            // constructor.
            val parser = methodService.getOrPut(method) { MethodParser(method) }
            // A null args array, as for a method with no parameters, is treated as empty.
            InterceptedCall<Any?>(parser.newRequest(baseUrl, args ?: emptyArray()))
        } as T
    }

    private inner class InterceptedCall<T>(private val request: YxzRequest) : YxzCall<T> {
        @Suppress("UNCHECKED_CAST")
        override fun enqueue(callback: YxzCallback<out T>) {
            val cb = callback as YxzCallback<T>
            // Request pass: response is null, so isRequestPeriod is true, and because request()
            // returns this same object, an interceptor can change headers or parameters before the
            // factory sees them.
            dispatch(request, null)
            // The factory's call chooses the thread and does the parsing; whichever thread it
            // answers on, both callbacks below are moved to the main thread.
            val call = callFactory.newCall(request) as YxzCall<T>
            call.enqueue(object : YxzCallback<T> {
                override fun onSuccess(response: YxzResponse<T>) {
                    mainHandler.post {
                        // Response pass, before the caller sees the response; an interceptor
                        // returning true only stops later interceptors, and onSuccess still runs.
                        dispatch(request, response)
                        cb.onSuccess(response)
                    }
                }

                override fun onFailed(throwable: Throwable) {
                    // Failures go straight to the caller, with no interceptor pass.
                    mainHandler.post { cb.onFailed(throwable) }
                }
            })
        }
    }

    /**
     * Shared by both passes: a null response marks the pass before sending.
     */
    private fun dispatch(request: YxzRequest, response: YxzResponse<*>?) {
        val chain = object : YxzInterceptor.Chain {
            override val isRequestPeriod: Boolean
                get() = response == null

            override fun request(): YxzRequest = request

            override fun response(): YxzResponse<*>? = response
        }
        for (interceptor in interceptors) {
            if (interceptor.intercept(chain)) break
        }
    }

    /**
     * 解析一个接口方法的注解, 方法返回类型须是 YxzCall<T>
     */
    private class MethodParser(method: Method) {
        private val httpMethod: YxzRequest.Method
        private val relativeUrl: String
        private var formPost = true
        private var isRSA = false
        /**
         * Takes T from the declared YxzCall<T>; a return type without a type argument fails this
         * cast with ClassCastException.
         */
        private val returnType = (method.genericReturnType as ParameterizedType).actualTypeArguments[0]
        private val paramAnnotations: Array<Annotation?> =
            method.parameterAnnotations.map { list -> list.firstOrNull { it is Path || it is Filed } }.toTypedArray()

        init {
            val get = method.getAnnotation(GET::class.java)
            val post = method.getAnnotation(POST::class.java)
            if (get != null) {
                httpMethod = YxzRequest.Method.GET
                relativeUrl = get.value
            } else if (post != null) {
                httpMethod = YxzRequest.Method.POST
                relativeUrl = post.value
                formPost = post.formPost
                isRSA = post.isRSA
            } else {
                throw IllegalStateException("method ${method.name} has no @GET or @POST")
            }
        }

        fun newRequest(baseUrl: String, args: Array<Any?>): YxzRequest {
            val request = YxzRequest()
            var url = relativeUrl
            for (i in args.indices) {
                // Null arguments are skipped: a null @Path leaves its {name} in the URL, and a
                // null @Filed adds no parameter.
                val value = args[i] ?: continue
                // Every {name} is replaced by the argument's toString, e.g. "user/{id}" with id 7
                // gives "user/7".
                when (val annotation = paramAnnotations[i]) {
                    is Path -> url = url.replace("{${annotation.value}}", value.toString())
                    is Filed -> request.parameters[annotation.value] = value.toString()
                }
            }
            // No headers come from the annotations; the request starts with an empty map.
            request.httpMethod = httpMethod
            request.domainUrl = baseUrl
            request.relativeUrl = url
            request.formPost = formPost
            request.isRSA = isRSA
            request.returnType = returnType
            return request
        }
    }
}
