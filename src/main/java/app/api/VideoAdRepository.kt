/*
 * Requests a video ad record. loadVideoAd signs the request with SignUtil.sign(type) as a header
 * and sends an empty query to the shua-xfny/look/ad/video URL. It then unwraps the untyped
 * BaseResponse payload with ResultMapper.
 */
package app.api

import com.android.base.net.BaseResponse
import security.SignUtil
import util.RxUtil
import network.Params
import network.ResultMapper
import common.CommonParams
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable

object VideoAdRepository : BaseApi() {

    fun loadVideoAd(type: Int): Observable<Any?> {
        val common = CommonParams.instance.params()
        // type reaches the request only through this sign header, since the query map stays empty.
        common["sign"] = SignUtil.sign(type)
        return getService(VideoAdService::class.java)
            .requestVideoAd(
                urlHelper.url("shua-xfny/look/ad/video"),
                common,
                Params.instance().params()
            )
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }
    /**
     * 广告服务
     */
    @JvmSuppressWildcards
    interface VideoAdService {
        /**
         * 请求视频广告
         */
        @GET
        fun requestVideoAd(
            @Url url: String?,
            @HeaderMap common: Map<String, Any>,
            @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<Any>>
    }

}
