/*
 * Checks what tracked events carry when they reach the server. Each test drives EventBuilder, and
 * upload() decodes the analytics SDK's form post back into event properties keyed by name. setUp
 * leaves one SDK task thread running, points the SDK at a fresh MockWebServer with one empty
 * answer queued, and fakes a validated Wi-Fi network; tearDown restores the shared gate and
 * location that tests change.
 */
package app.analytics

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.TrackTaskManager
import helper.AdGate
import helper.LocationCache
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import util.AsyncRunner

/** Events go through the real analytics SDK, which App starts; MockWebServer reads what it uploads. */
@RunWith(RobolectricTestRunner::class)
class EventBuilderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same file Pref reads, so writes here change what App reports.
     */
    private val prefs = app.getSharedPreferences("pref", 0)
    private val server = MockWebServer()

    @Before
    fun setUp() {
        stopOtherAnalyticsThreads()
        // Only one response is queued, so each test reads exactly one upload.
        server.enqueue(MockResponse())
        server.start()
        // Replaces the URL App started the SDK with by this test's server.
        SensorsDataAPI.sharedInstance(app).setServerUrl(server.url("/sa").toString())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
    }

    @After
    fun tearDown() {
        // These singletons outlive a test, so they are reset for the next one.
        AdGate.instance.blocked = false
        LocationCache.location = LocationCache.Coordinates(0.0, 0.0)
        server.shutdown()
    }

    /**
     * Every App of this JVM started the analytics SDK, and each SDK's task thread takes from one
     * shared queue, where a process has one SDK. Stops the others', so that tasks keep their order.
     */
    private fun stopOtherAnalyticsThreads() {
        // The fields are declared on the SDK class's superclass, so reflection starts there.
        val api = SensorsDataAPI::class.java.superclass
        val thread = api.getDeclaredField("mTrackTaskManagerThread").apply { isAccessible = true }
        val instances = api.getDeclaredField("sInstanceMap").apply { isAccessible = true }.get(null) as Map<*, *>
        for (other in instances.values.filter { it !== SensorsDataAPI.sharedInstance(app) }) {
            val task = thread.get(other)
            task.javaClass.getDeclaredMethod("stop").apply { isAccessible = true }.invoke(task)
        }
        val add = TrackTaskManager::class.java.getDeclaredMethod("addTrackEventTask", Runnable::class.java)
        add.isAccessible = true
        // Queues empty tasks, polling every 5 ms, until only one thread with that name is alive.
        while (Thread.getAllStackTraces().keys.count { it.name == "SA.TaskQueueThread" } > 1) {
            add.invoke(TrackTaskManager.getInstance(), Runnable {})
            Thread.sleep(5)
        }
    }

    /**
     * Grants the coarse permission, plants a network fix at 31.5, 120.25 and refreshes
     * LocationCache, which App otherwise reads only at start.
     */
    private fun locate() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val known = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = 31.5
            longitude = 120.25
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, known)
        LocationCache.refresh(app)
    }

    /** The events of the next upload, by name. */
    private fun upload(): Map<String, JSONObject> {
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Each pair is split at its first equals sign, so base64 padding in a value survives;
        // values stay URL-encoded until decoded below.
        val form = request.body.readUtf8().split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        // data_list is URL-decoded, base64-decoded and gunzipped into a JSON array of events.
        val zipped = Base64.getDecoder().decode(URLDecoder.decode(form["data_list"], "UTF-8"))
        val events = JSONArray(GZIPInputStream(zipped.inputStream()).reader().readText())
        // Events are keyed by name, so a later event with the same name would replace an earlier
        // one.
        return (0 until events.length()).map { events.getJSONObject(it) }
            .associate { it.getString("event") to it.getJSONObject("properties") }
    }

    @Test
    fun trackUploadsTheEventWithCommonProperties() {
        prefs.edit().putString("userId", "u42").commit()
        // The receiver App registered turns level 40 of scale 50 into 80 percent.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50))
        // Broadcasts are delivered on the main looper, so it is idled before any event reads the
        // battery state.
        shadowOf(Looper.getMainLooper()).idle()
        locate()

        // A null value is expected to drop its key, and track(true) asks for an immediate upload.
        EventBuilder.create("open_box").putString("box", "gold").putLong("count", 3).putString("gone", null).track(true)

        val properties = upload().getValue("open_box")
        assertEquals("gold", properties.getString("box"))
        assertEquals(3, properties.getInt("count"))
        assertFalse(properties.has("gone"))
        assertEquals("u42", properties.getString("userId"))
        // A stored user id makes is_anonymity 0.
        assertEquals(0, properties.getInt("is_anonymity"))
        assertEquals(true, properties.getBoolean("is_charging"))
        assertEquals(80, properties.getInt("battery_level"))
        assertEquals(31.5, properties.getDouble("lat"), 0.0)
        assertEquals(120.25, properties.getDouble("lon"), 0.0)
        // The channel and product come from AppConstants and ProductManager.
        assertEquals("official", properties.getString("channel"))
        assertEquals("xfny", properties.getString("product"))
    }

    @Test
    fun blockedGateRecordsNothing() {
        AdGate.instance.blocked = true
        // The hidden event even asks for a flush, yet only shown may appear in the single upload.
        EventBuilder.create("hidden").track(true)
        AdGate.instance.blocked = false
        EventBuilder.create("shown").track(true)

        assertEquals(setOf("shown"), upload().keys)
    }

    @Test
    fun onlyAnImmediateTrackFlushes() {
        EventBuilder.create("queued").track(false)
        EventBuilder.create("async").trackAsync()
        val ran = CountDownLatch(1)
        // The latch task queues on AsyncRunner's single thread behind whatever trackAsync put
        // there, so awaiting it orders the async event before the flushed one.
        AsyncRunner.execute { ran.countDown() }
        ran.await(5, TimeUnit.SECONDS)
        EventBuilder.create("flushed").track(true)

        // All three arrive in one upload, which the flushed event triggers.
        assertEquals(setOf("queued", "async", "flushed"), upload().keys)
    }

    @Test
    fun commonPropertiesReplaceTheCallersAndTellTheArea() {
        // The caller's userId and area must be overwritten by the common properties.
        EventBuilder.create("nowhere").putString("userId", "caller").putLong("area", 9).track(false)
        locate()
        EventBuilder.create("outside").track(false)
        prefs.edit().putBoolean("targetArea", true).commit()
        EventBuilder.create("inside").track(true)

        val events = upload()
        // With no user id and no location, the event gets an empty id, is_anonymity 1 and area 2.
        assertEquals("", events.getValue("nowhere").getString("userId"))
        assertEquals(1, events.getValue("nowhere").getInt("is_anonymity"))
        assertEquals(2, events.getValue("nowhere").getInt("area"))
        // A known location outside the target area gives 0, and the targetArea setting gives 1.
        assertEquals(0, events.getValue("outside").getInt("area"))
        assertEquals(1, events.getValue("inside").getInt("area"))
    }
}
