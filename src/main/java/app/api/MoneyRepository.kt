/*
 * Wraps the friend, apprentice and cooperation endpoints under shua-xfny in Rx Observables. Each
 * call builds a full URL with urlHelper and sends the CommonParams map as headers. It sends the
 * call's arguments as query parameters and applies RxUtil.schedulerHelper. Four calls unwrap a
 * BaseResponse to its payload with ResultMapper. bindMaster instead returns the raw VmResultString
 * and is the only call here that adds a sign header.
 */
package app.api

import com.android.base.net.BaseResponse
import com.bravatro.xingfunongyuan.remote.model.VmApprentice
import com.bravatro.xingfunongyuan.remote.model.VmCooperRecord
import com.bravatro.xingfunongyuan.remote.model.VmDiscipleBean
import com.bravatro.xingfunongyuan.remote.model.VmProfitModel
import com.bravatro.xingfunongyuan.remote.model.VmResultString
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

object MoneyRepository : BaseApi() {

    /**
     * 大徒弟，小徒弟 合伙人信息
     */
    fun getApprentices(pageIndex: Int, pageSize: Int, status: Int): Observable<VmApprentice?> {
        // pageIndex, pageSize and status go into the query string unchanged; no range checks
        // happen here.
        return getService(MoneyService::class.java)
            .requestApprentices(
                urlHelper.url("shua-xfny/friend/myPrenticeList"), CommonParams.instance.params(),
                Params.instance()
                    .put("pageIndex", pageIndex)
                    .put("pageSize", pageSize)
                    .put("status", status)
                    .params()
            )
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * 绑定师傅
     * @param masterId，师傅id
     */
    fun bindMaster(masterId: String?): Observable<VmResultString> {
        val common = CommonParams.instance.params()
        // The sign is written into the returned common map, so it travels as a header beside the
        // common fields. The other calls in this object send that map unmodified.
        common["sign"] = SignUtil.sign()

        // No ResultMapper here, so subscribers receive the whole VmResultString rather than an
        // unwrapped payload.
        return getService(MoneyService::class.java)
            .requestBindMaster(
                urlHelper.url("shua-xfny/friend/bound"),
                common,
                Params.instance()
                    .put("masterId", masterId)
                    .params()
            )
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Same paging pair as getApprentices but without status; the list element type admits null
     * after ResultMapper.
     */
    fun getDisciples(pageIndex: Int, pageSize: Int): Observable<ArrayList<VmDiscipleBean>?> {
        return getService(MoneyService::class.java)
            .requestDisciples(
                urlHelper.url("shua-xfny/friend/myDiscipleList"), CommonParams.instance.params(),
                Params.instance()
                    .put("pageIndex", pageIndex)
                    .put("pageSize", pageSize)
                    .params()
            )
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * The query key is index, not pageIndex. Renaming the Kotlin argument leaves the request
     * unchanged, but renaming the put key changes what is sent.
     */
    fun getCooperationRecords(index: Int, pageSize: Int): Observable<ArrayList<VmCooperRecord>?> {
        return getService(MoneyService::class.java)
            .requestCooperationRecords(
                urlHelper.url("shua-xfny/cooperation/record"), CommonParams.instance.params(),
                Params.instance()
                    .put("index", index)
                    .put("pageSize", pageSize)
                    .params()
            )
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * Sends an empty query map, so only the common headers accompany the request.
     */
    fun getProfit(): Observable<VmProfitModel?> {
        return getService(MoneyService::class.java)
            .requestProfit(
                urlHelper.url("shua-xfny/cooperation/data"),
                CommonParams.instance.params(),
                Params.instance().params()
            )
            .map(ResultMapper())
            .compose(RxUtil.schedulerHelper())
    }

    /************************************ 定义服务 ***********************************/

    @JvmSuppressWildcards
    interface MoneyService {

        @GET
        fun requestProfit(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<VmProfitModel>>

        @GET
        fun requestApprentices(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<VmApprentice>>

        /**
         * Typed without BaseResponse, matching bindMaster's direct use of VmResultString.
         */
        @GET
        fun requestBindMaster(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): Observable<VmResultString>

        @GET
        fun requestDisciples(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<ArrayList<VmDiscipleBean>>>

        @GET
        fun requestCooperationRecords(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): Observable<BaseResponse<ArrayList<VmCooperRecord>>>
    }
}
