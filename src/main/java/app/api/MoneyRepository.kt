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
import w9.h_2

/**
 * Every method except bindMaster unwraps BaseResponse through ResultMapper. bindMaster returns
 * VmResultString as the service declares it.
 */
object MoneyRepository : BaseApi() {

    /**
     * 大徒弟，小徒弟 合伙人信息
     */
    fun getApprentices(pageIndex: Int, pageSize: Int, status: Int): h_2<VmApprentice?> {
        // pageIndex, pageSize and status go to the server as given; nothing here checks their
        // range.
        return getService(MoneyService::class.java)
            .requestApprentices(
                urlHelper.url("shua-xfny/friend/myPrenticeList"), CommonParams.instance.params(),
                Params.instance()
                    .put("pageIndex", pageIndex)
                    .put("pageSize", pageSize)
                    .put("status", status)
                    .params()
            )
            .q(ResultMapper())
            .j(RxUtil.schedulerHelper())
    }

    /**
     * 绑定师傅
     * @param masterId，师傅id
     */
    fun bindMaster(masterId: String?): h_2<VmResultString> {
        val common = CommonParams.instance.params()
        // Signed with no argument, unlike the type-dependent sign in VideoAdRepository. The sign
        // goes in the common params.
        common["sign"] = SignUtil.sign()

        // No ResultMapper here: requestBindMaster returns VmResultString directly, not a
        // BaseResponse.
        return getService(MoneyService::class.java)
            .requestBindMaster(
                urlHelper.url("shua-xfny/friend/bound"),
                common,
                Params.instance()
                    .put("masterId", masterId)
                    .params()
            )
            .j(RxUtil.schedulerHelper())
    }

    /**
     * Uses the key "pageIndex"; getCooperationRecords below uses "index" for the same paging role.
     */
    fun getDisciples(pageIndex: Int, pageSize: Int): h_2<ArrayList<VmDiscipleBean>?> {
        return getService(MoneyService::class.java)
            .requestDisciples(
                urlHelper.url("shua-xfny/friend/myDiscipleList"), CommonParams.instance.params(),
                Params.instance()
                    .put("pageIndex", pageIndex)
                    .put("pageSize", pageSize)
                    .params()
            )
            .q(ResultMapper())
            .j(RxUtil.schedulerHelper())
    }

    /**
     * The page key is "index", not "pageIndex", so callers must not reuse the disciple-list paging
     * keys.
     */
    fun getCooperationRecords(index: Int, pageSize: Int): h_2<ArrayList<VmCooperRecord>?> {
        return getService(MoneyService::class.java)
            .requestCooperationRecords(
                urlHelper.url("shua-xfny/cooperation/record"), CommonParams.instance.params(),
                Params.instance()
                    .put("index", index)
                    .put("pageSize", pageSize)
                    .params()
            )
            .q(ResultMapper())
            .j(RxUtil.schedulerHelper())
    }

    /**
     * Takes no arguments; the server gets only the common params and an empty-built Params.
     */
    fun getProfit(): h_2<VmProfitModel?> {
        return getService(MoneyService::class.java)
            .requestProfit(
                urlHelper.url("shua-xfny/cooperation/data"),
                CommonParams.instance.params(),
                Params.instance().params()
            )
            .q(ResultMapper())
            .j(RxUtil.schedulerHelper())
    }

    /************************************ 定义服务 ***********************************/

    @JvmSuppressWildcards
    interface MoneyService {

        @GET
        fun requestProfit(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): h_2<BaseResponse<VmProfitModel>>

        @GET
        fun requestApprentices(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): h_2<BaseResponse<VmApprentice>>

        /**
         * Unlike its siblings, this return type is not wrapped in BaseResponse, which is why
         * bindMaster skips ResultMapper.
         */
        @GET
        fun requestBindMaster(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): h_2<VmResultString>

        @GET
        fun requestDisciples(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): h_2<BaseResponse<ArrayList<VmDiscipleBean>>>

        @GET
        fun requestCooperationRecords(
            @Url url: String?, @HeaderMap common: Map<String, Any?>, @QueryMap params: Map<String, Any?>
        ): h_2<BaseResponse<ArrayList<VmCooperRecord>>>
    }
}
