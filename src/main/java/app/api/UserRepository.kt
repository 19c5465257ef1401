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
import w9.h_2

/**
 * Builds each service through ApiServiceManager.createService instead of getService, as the other
 * repositories do.
 */
object UserRepository : BaseApi() {

    /**
     * All three calls send the common params plus an empty-built Params. ResultMapper unwraps
     * BaseResponse into the nullable model.
     */
    fun checkVersion(): h_2<VmCheckVersion?> {
        return ApiServiceManager.instance().createService(UserService::class.java)
            .requestVersionCheck(CommonParams.instance.params(), Params.instance().params())
            .q(ResultMapper())
            .j(RxUtil.schedulerHelper())
    }

    fun getAccountInfo(): h_2<VmAccountInfo?> {
        return ApiServiceManager.instance().createService(UserService::class.java)
            .requestUserMessage(CommonParams.instance.params(), Params.instance().params())
            .q(ResultMapper())
            .j(RxUtil.schedulerHelper())
    }

    /**
     * The service declares VmShareUrl? inside BaseResponse, so a successful response may still
     * carry a null payload.
     */
    fun getShareUrl(): h_2<VmShareUrl?> {
        return ApiServiceManager.instance().createService(UserService::class.java)
            .requestInviteShareUrl(CommonParams.instance.params(), Params.instance().params())
            .q(ResultMapper())
            .j(RxUtil.schedulerHelper())
    }

    @JvmSuppressWildcards
    interface UserService {
        /**
         * 检查更新
         */
        @GET("/shua-xfny/version/check")
        fun requestVersionCheck(
            @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): h_2<BaseResponse<VmCheckVersion>>

        /**
         * 获取用户信息
         */
        @GET("/shua-xfny/user/message")
        fun requestUserMessage(
            @HeaderMap common: Map<String, Any>,
            @QueryMap params: Map<String, Any>
        ): h_2<BaseResponse<VmAccountInfo>>

        /**
         * 获取邀请好友页分享数据
         */
        @GET("/shua-xfny/invite/shareUrl")
        fun requestInviteShareUrl(
            @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): h_2<BaseResponse<VmShareUrl?>>
    }
}
