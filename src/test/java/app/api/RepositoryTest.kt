/*
 * Runs every repository call against MockWebServer with the base URL pointed at it, so
 * ApiServiceManager rebuilds its client for each server. subscribe queues one body, subscribes,
 * and idles the main looper until the stream ends or 10 s pass, since results are posted there.
 * call also asserts there were no errors, then pairs the single value with the recorded request.
 */
package app.api

import android.os.Looper
import config.AppConstants
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rx.Observable
import rx.observers.TestSubscriber
import security.SignUtil
import java.util.concurrent.TimeUnit

/** Each call against MockWebServer: the request it sent and the answer it handed back. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val server = MockWebServer()
    /**
     * A success envelope with an empty object, enough for calls whose payload is only checked for
     * non-null.
     */
    private val ok = """{"code":0,"message":"ok","data":{}}"""

    @Before
    fun setUp() {
        server.start()
        // Each test's server has its own URL, so the cached client is replaced on the first call.
        AppConstants.baseUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    private fun <T> subscribe(body: String, call: () -> Observable<T>): TestSubscriber<T> {
        server.enqueue(MockResponse().setBody(body))
        val subscriber = TestSubscriber<T>()
        call().subscribe(subscriber)
        val end = System.currentTimeMillis() + 10_000
        // Loops until completion or error, bounded by the deadline, so a hung call ends in failed
        // assertions instead of blocking the run.
        while (subscriber.completions == 0 && subscriber.onErrorEvents.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return subscriber
    }

    /** The answer of a call, and the request the server got. */
    private fun <T> call(body: String = ok, call: () -> Observable<T>): Pair<T?, RecordedRequest> {
        val subscriber = subscribe(body, call)
        subscriber.assertNoErrors()
        // single() fails unless exactly one value arrived.
        return subscriber.onNextEvents.single() to server.takeRequest()
    }

    /**
     * Reads a decoded query value, or null when it is absent.
     */
    private fun RecordedRequest.query(name: String) = requestUrl!!.queryParameter(name)

    private fun RecordedRequest.assertCommon(path: String, method: String = "GET") {
        assertEquals(path, requestUrl!!.encodedPath)
        assertEquals(method, this.method)
        // The os header comes from CommonParams, so every call must carry the common headers.
        assertEquals("android", getHeader("os"))
    }

    @Test
    fun getConfig() {
        val (conf, request) = call { CommonRepository.getConfig() }
        assertNotNull(conf)
        request.assertCommon("/shua-xfny/app/common")
    }

    @Test
    fun reportEventPostsItsBody() {
        server.enqueue(MockResponse().setBody(ok))
        LogRepository.reportEvent("crash", "open", com.google.gson.JsonObject().apply { addProperty("line", 7) })
        // No stream is returned here, so the request is taken from the server directly, with a
        // timeout.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        request.assertCommon("/bp/sls/forward/exception", "POST")
        // logStore is fixed by the call, not passed in.
        assertEquals("dragon", request.query("logStore"))
        assertEquals("crash", request.query("topic"))
        assertEquals("open", request.query("event"))
        // The JSON object is posted as the body exactly.
        assertEquals("""{"line":7}""", request.body.readUtf8())
    }

    @Test
    fun reportChannelClick() {
        // This call passes the raw JSON through without an envelope, so an object body becomes a
        // map.
        val (answer, request) = call("""{"clicked":true}""") { LogRepository.reportChannelClick("dsp1", "src", "farm") }
        assertEquals(mapOf("clicked" to true), answer)
        request.assertCommon("/shua-xfny/inner/channel/click")
        assertEquals("dsp1", request.query("dsp"))
        assertEquals("src", request.query("sourceProduct"))
        // The query repeats the deviceId header and the os, and adds a timestamp.
        assertEquals(request.getHeader("deviceId"), request.query("device_id"))
        assertEquals("android", request.query("os"))
        assertNotNull(request.query("ts"))
    }

    @Test
    fun getApprentices() {
        val (apprentice, request) = call { MoneyRepository.getApprentices(2, 20, 1) }
        assertNotNull(apprentice)
        request.assertCommon("/shua-xfny/friend/myPrenticeList")
        // The arguments map, in order, to pageIndex, pageSize and status.
        assertEquals(listOf("2", "20", "1"), listOf("pageIndex", "pageSize", "status").map { request.query(it) })
    }

    @Test
    fun bindMasterHandsBackTheWholeSignedResponse() {
        // bindMaster returns the whole envelope, so message and data both survive, and it is
        // signed with the default type 0.
        val (result, request) = call("""{"code":0,"message":"bound","data":"m7"}""") { MoneyRepository.bindMaster("m7") }
        assertEquals("bound", result!!.message)
        assertEquals("m7", result.data)
        request.assertCommon("/shua-xfny/friend/bound")
        assertEquals("m7", request.query("masterId"))
        assertEquals(SignUtil.sign(), request.getHeader("sign"))
    }

    @Test
    fun getDisciples() {
        // Two empty objects in data give a list of two.
        val (disciples, request) = call("""{"code":0,"data":[{},{}]}""") { MoneyRepository.getDisciples(1, 10) }
        assertEquals(2, disciples!!.size)
        request.assertCommon("/shua-xfny/friend/myDiscipleList")
        assertEquals("1", request.query("pageIndex"))
    }

    @Test
    fun getCooperationRecords() {
        val (records, request) = call("""{"code":0,"data":[{}]}""") { MoneyRepository.getCooperationRecords(3, 10) }
        assertEquals(1, records!!.size)
        request.assertCommon("/shua-xfny/cooperation/record")
        // This call names its page parameter index rather than pageIndex.
        assertEquals("3", request.query("index"))
    }

    @Test
    fun getProfit() {
        val (profit, request) = call { MoneyRepository.getProfit() }
        assertNotNull(profit)
        request.assertCommon("/shua-xfny/cooperation/data")
    }

    @Test
    fun finishTask() {
        // Task calls hand back the envelope, so the payload is read through data.
        val (result, request) = call("""{"code":0,"data":"done"}""") { TaskRepository.finishTask(5, "gold") }
        assertEquals("done", result!!.data)
        request.assertCommon("/shua-xfny/task/common/finish")
        assertEquals("5", request.query("taskId"))
        assertEquals("gold", request.query("type"))
    }

    @Test
    fun shareTask() {
        val (result, request) = call("""{"code":0,"data":"shared"}""") { TaskRepository.shareTask(6) }
        assertEquals("shared", result!!.data)
        // Sharing is posted, yet its taskId still travels in the query.
        request.assertCommon("/shua-xfny/task/common/share", "POST")
        assertEquals("6", request.query("taskId"))
    }

    @Test
    fun finishAdVideoTask() {
        val (result, request) = call("""{"code":0,"data":"watched"}""") { TaskRepository.finishAdVideoTask(7, "video") }
        assertEquals("watched", result!!.data)
        request.assertCommon("/shua-xfny/task/common/adVideo", "POST")
        assertEquals("video", request.query("type"))
    }

    @Test
    fun finishBusinessTaskLeavesANullTypeOut() {
        val (result, request) = call("""{"code":0,"data":"forwarded"}""") { TaskRepository.finishBusinessTask(8, null) }
        assertEquals("forwarded", result!!.data)
        request.assertCommon("/shua-xfny/task/business/finish")
        assertEquals("8", request.query("taskId"))
        // A null type must not appear in the query at all.
        assertNull(request.query("type"))
    }

    @Test
    fun checkVersion() {
        val (version, request) = call { UserRepository.checkVersion() }
        assertNotNull(version)
        request.assertCommon("/shua-xfny/version/check")
    }

    @Test
    fun getAccountInfo() {
        val (account, request) = call { UserRepository.getAccountInfo() }
        assertNotNull(account)
        request.assertCommon("/shua-xfny/user/message")
    }

    @Test
    fun getShareUrl() {
        // The data object is parsed into VmShareUrl's url.
        val (share, request) = call("""{"code":0,"data":{"url":"http://127.0.0.1/invite"}}""") { UserRepository.getShareUrl() }
        assertEquals("http://127.0.0.1/invite", share!!.url)
        request.assertCommon("/shua-xfny/invite/shareUrl")
    }

    @Test
    fun aNullPayloadArrivesAsNull() {
        // A success with null data maps to a null value, not an error.
        val (share, _) = call("""{"code":0,"data":null}""") { UserRepository.getShareUrl() }
        assertNull(share)
    }

    @Test
    fun loadVideoAdIsSignedByType() {
        val (ad, request) = call { VideoAdRepository.loadVideoAd(2) }
        assertNotNull(ad)
        request.assertCommon("/shua-xfny/look/ad/video")
        // The sign header depends on the type, and the next line checks that types 1 and 2 sign
        // differently.
        assertEquals(SignUtil.sign(2), request.getHeader("sign"))
        assertNotEquals(SignUtil.sign(1), SignUtil.sign(2))
    }

    @Test
    fun aFailureCodeReachesOnError() {
        // A non-zero code fails the stream, and the error message carries the server's message.
        val subscriber = subscribe("""{"code":401,"message":"login first"}""") { UserRepository.getAccountInfo() }
        assertTrue(subscriber.onErrorEvents.single().message!!.contains("login first"))
    }
}
