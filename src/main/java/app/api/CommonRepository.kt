/*
 * Fetches the common configuration with one GET to the shua-xfny/app/common URL built by
 * urlHelper, sending CommonParams as headers, unwrapping the BaseResponse to VmConf with
 * ResultMapper and applying RxUtil.schedulerHelper.
 */
package app.api

import com.android.base.net.BaseResponse
import com.bravatro.xingfunongyuan.remote.model.VmConf
import util.RxUtil
import network.ResultMapper
import common.CommonParams
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url
import rx.Observable

object CommonRepository : BaseApi() {

    fun getConfig(): Observable<VmConf?> {
        return getService(CommonService::class.java)
            .requestCommonConfig(urlHelper.url("shua-xfny/app/common"), CommonParams.instance.params())
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    @JvmSuppressWildcards
    interface CommonService {

        //共同参数
        @GET
        fun requestCommonConfig(
            @Url url: String?, @HeaderMap common: Map<String, Any?>
        ): Observable<BaseResponse<VmConf>>
    }
}
