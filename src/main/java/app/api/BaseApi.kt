package app.api

import config.AppConstants
import network.ApiServiceManager
import rx.Observable
import rx.Observer
import rx.functions.Func1
import w9.h_2

open class BaseApi {
    val urlHelper = UrlHelper

    fun <T> getService(cls: Class<T>): T = ApiServiceManager.instance().createService(cls)
}

object UrlHelper {
    fun url(path: String) = AppConstants.baseUrl + path
}

fun <T, R> h_2<T>.q(f: Func1<in T, out R>): h_2<R> = map(f)

fun <T, R> h_2<T>.j(t: Observable.Transformer<in T, out R>): h_2<R> = compose(t)

fun <T, R> h_2<T>.M(t: Observable.Transformer<in T, out R>): h_2<R> = compose(t)

fun <T> h_2<T>.a(o: Observer<in T>) = subscribe(o)
