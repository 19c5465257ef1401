// Stand-in for the ad SDK com.coohua.adsdkgroup (the ad service is not rebuilt): a loaded ad.
package com.coohua.adsdkgroup.model

class CAdData<T>(private val onDestroy: () -> Unit) {
    fun destroy() = onDestroy()
}
