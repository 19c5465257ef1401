/*
 * Sends logs through one Retrofit service in two ways. reportEvent posts obj as a JSON body with
 * logStore, topic and event in the query, then subscribes at once with a ResponseObserver, so
 * callers get no result. reportChannelClick issues a GET built from the common parameter map and
 * returns the Observable unsubscribed.
 */
package app.api

import com.android.base.net.BaseResponse
import com.google.gson.JsonObject
import util.RxUtil
import network.Params
import common.CommonParams
import common.ResponseObserver
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable

object LogRepository : BaseApi() {

    fun reportEvent(topic: String, event: String, obj: JsonObject?) {
        getService(LogService::class.java)
            .postException(CommonParams.instance.params(),
                Params.initPure().apply {
                    // logStore is the same for every report; only topic and event vary per call.
                    put("logStore", "dragon")
                    put("topic", topic)
                    put("event", event)
                }.params(),
                obj
            )
            .compose(RxUtil.ioMain()).subscribe(ResponseObserver())
    }

    /**
     * Not run through ResultMapper, because queryLog declares the raw Observable<Any?> instead of a
     * BaseResponse.
     */
    fun reportChannelClick(dsp: String, sourceProduct: String, product: String): Observable<Any?> {
        // One map supplies both the headers and the device_id, os, mac and oaid query values, so
        // both carry the same fields.
        val common = CommonParams.instance.params()
        // Kotlin's toString on a missing entry yields the text null instead of throwing.
        val deviceId = common["deviceId"].toString()
        return getService(LogService::class.java)
            .queryLog(
                urlHelper.url("shua-xfny/inner/channel/click"),
                common,
                Params.instance()
                    .put("dsp", dsp)
                    .put("sourceProduct", sourceProduct)
                    .put("product", product)
                    .put("device_id", deviceId)
                    .put("os", common["os"])
                    .put("mac", common["mac"])
                    .put("oaid", common["oaid"])
                    .put("ts", "" + System.currentTimeMillis())
                    .params()
            ).compose(RxUtil.schedulerHelper())
    }

    /**
     * Keeps the Map<String, Any> parameters free of wildcards in the Java signatures that Retrofit
     * reads.
     */
    @JvmSuppressWildcards
    interface LogService {

        //错误日志上报
        @POST("bp/sls/forward/exception")
        fun postException(
            @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>, @Body body: JsonObject?
        ): Observable<BaseResponse<Any>>

        //渠道投放点击记录
        @GET
        fun queryLog(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): Observable<Any?>
    }
}
