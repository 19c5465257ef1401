/*
 * Reports task completion and returns the VmResultString result untouched, without ResultMapper.
 * Each call sends CommonParams as headers, plus taskId and, where given, type as query parameters,
 * then applies RxUtil.schedulerHelper. finishTask and finishBusinessTask use paths fixed in
 * TaskService. shareTask and finishAdVideoTask both go through the single POST method
 * requestTaskShare with different urlHelper URLs.
 */
package app.api

import com.bravatro.xingfunongyuan.remote.model.VmResultString
import util.RxUtil
import network.Params
import common.CommonParams
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url
import rx.Observable

/**
 * 任务相关接口
 */
object TaskRepository : BaseApi() {

    /**
     * 完成一个任务
     * @param taskId 任务id
     * @param type 任务奖励类型
     */
    fun finishTask(taskId: Int, type: String?): Observable<VmResultString?> {

        return getService(TaskService::class.java)
            .requestFinishTask(CommonParams.instance.params(),
                Params.instance()
                    .put("taskId", taskId)
                    .put("type", type)
                    .params())
            .compose(RxUtil.schedulerHelper())
    }

    /**
     * 完成分享任务
     * @param taskId 任务id
     */
    fun shareTask(taskId: Int): Observable<VmResultString?> {
        return getService(TaskService::class.java)
            .requestTaskShare(urlHelper.url("shua-xfny/task/common/share"),
                CommonParams.instance.params(),
                Params.instance().put("taskId", taskId).params()
            ).compose(RxUtil.schedulerHelper())
    }

    /**
     * Reuses requestTaskShare, so this is a POST like shareTask; only the URL and the extra type
     * parameter differ.
     */
    fun finishAdVideoTask(taskId: Int, type: String?): Observable<VmResultString?> {
        return getService(TaskService::class.java)
            .requestTaskShare(urlHelper.url("shua-xfny/task/common/adVideo"),
                CommonParams.instance.params(),
                Params.instance()
                    .put("taskId", taskId)
                    .put("type", type)
                    .params()
            ).compose(RxUtil.schedulerHelper())
    }

    /**
     * 完成转发合作商转发任务
     * @param taskId 任务id
     * @param type 奖励类型
     */
    fun finishBusinessTask(taskId: Int, type: String?): Observable<VmResultString?> {
        return getService(TaskService::class.java)
            .requestBusinessFinish(
                CommonParams.instance.params(),
                Params.instance()
                    .put("taskId", taskId)
                    .put("type", type)
                    .params()
            ).compose(RxUtil.schedulerHelper())
    }

    /*******************************定义服务*************************************/

    @JvmSuppressWildcards
    interface TaskService {

        /**
         * A leading slash makes Retrofit resolve the path against the host of the base URL,
         * dropping any path the base URL carries.
         */
        @GET("/shua-xfny/task/common/finish")
        fun requestFinishTask(
            @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<VmResultString>

        /**
         * The only POST here, yet parameters still travel in the query string, not a body.
         */
        @POST
        fun requestTaskShare(
            @Url url: String?, @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<VmResultString>

        @GET("/shua-xfny/task/business/finish")
        fun requestBusinessFinish(
            @HeaderMap common: Map<String, Any>, @QueryMap params: Map<String, Any>
        ): Observable<VmResultString>
    }
}
