/*
 * Shares one Retrofit client, with Gson bodies and RxJava observables, across all services.
 */
package network

import config.AppConstants
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceManager private constructor() {
    private var retrofit: Retrofit? = null

    /** Built again only when the base URL setting has changed. */
    @Synchronized
    fun <T> createService(cls: Class<T>): T {
        // Reuses the cached client only while its base URL text equals the current setting, and
        // otherwise builds a new one, so a changed setting takes effect on the next call. The lock
        // keeps concurrent callers from building or replacing it at the same time.
        val current = retrofit?.takeIf { it.baseUrl().toString() == AppConstants.baseUrl }
            ?: Retrofit.Builder()
                .baseUrl(AppConstants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
        retrofit = current
        return current.create(cls)
    }

    companion object {
        private val instance = ApiServiceManager()

        fun instance() = instance
    }
}
