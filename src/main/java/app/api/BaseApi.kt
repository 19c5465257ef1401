/*
 * Gives API classes the shared Retrofit service factory and a URL builder that prefixes a path
 * with the current base URL.
 */
package app.api

import config.AppConstants
import network.ApiServiceManager

open class BaseApi {
    val urlHelper = UrlHelper

    fun <T> getService(cls: Class<T>): T = ApiServiceManager.instance().createService(cls)
}

object UrlHelper {
    fun url(path: String) = AppConstants.baseUrl + path
}
