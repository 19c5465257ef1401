/*
 * Fetches version-check, account and invite-share data from fixed shua-xfny paths. Each method
 * creates its service through ApiServiceManager.instance().createService rather than the inherited
 * getService. Each then sends CommonParams as headers with an empty Params map as the query. The
 * BaseResponse is unwrapped with ResultMapper and RxUtil.schedulerHelper is applied.
 */
package app.api

import com.android.base.net.BaseResponse
import com.bravatro.xingfunongyuan.game.model.VmAccountInfo
import com.bravatro.xingfunongyuan.remote.model.VmCheckVersion
import com.bravatro.xingfunongyuan.remote.model.VmShareUrl
import util.RxUtil
import network.ApiServiceManager
import network.Params
import network.ResultMapper
import common.CommonParams
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap
import rx.Observable

object UserRepository : BaseApi() {

    fun checkVersion(): Observable<VmCheckVersion?> {
        return ApiServiceManager.instance().createService(UserService::class.java)
            .requestVersionCheck(CommonParams.instance.params(), Params.instance().params())
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    fun getAccountInfo(): Observable<VmAccountInfo?> {
        return ApiServiceManager.instance().createService(UserService::class.java)
            .requestUserMessage(CommonParams.instance.params(), Params.instance().params())
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * The service declares BaseResponse<VmShareUrl?>, so the payload type admits null, matching
     * the nullable element of this Observable.
     */
    fun getShareUrl(): Observable<VmShareUrl?> {
        return ApiServiceManager.instance().createService(UserService::class.java)
            .requestInviteShareUrl(CommonParams.instance.params(), Params.instance().params())
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Paths start with a slash, so Retrofit resolves them against the host of the base URL rather
     * than its path.
     */
    @JvmSuppressWildcards
    interface UserService {
        /**
         * 检查更新
         */
        @GET("/shua-xfny/version/check")
        fun requestVersionCheck(
            @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<VmCheckVersion>>

        /**
         * 获取用户信息
         */
        @GET("/shua-xfny/user/message")
        fun requestUserMessage(
            @HeaderMap common: Map<String, Any>,
            @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<VmAccountInfo>>

        /**
         * 获取邀请好友页分享数据
         */
        @GET("/shua-xfny/invite/shareUrl")
        fun requestInviteShareUrl(
            @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<BaseResponse<VmShareUrl?>>
    }
}
