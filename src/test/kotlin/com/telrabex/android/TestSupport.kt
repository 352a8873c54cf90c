package com.telrabex.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telrabex.android.activity.MainActivity
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.URI
import java.time.Duration
import java.util.Collections

/**
 * MockWebServer on app_url's port for the length of a test (a rule): each test says what every
 * service answers, by file name ("coin_price_service.php") or by file name and metal
 * ("spot_price_service.php?Gold").
 */
class TestServer : ExternalResource() {
    val answers = HashMap<String, MockResponse>()
    /** The requests made so far, in order, as "file?query". */
    val requests: MutableList<String> = Collections.synchronizedList(ArrayList())
    private val server = MockWebServer()

    override fun before() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath().substringAfterLast('/')
                requests.add("$path?${request.requestUrl!!.encodedQuery()}")
                val type = request.requestUrl!!.queryParameter("type")
                return answers["$path?$type"] ?: answers[path] ?: MockResponse().setResponseCode(404)
            }
        }
        val url = RuntimeEnvironment.getApplication().getString(R.string.app_url)
        server.start(URI(url).port)
    }

    fun json(path: String, body: String) {
        answers[path] = MockResponse().setBody(body)
    }

    override fun after() = server.shutdown()
}

/** Runs the main looper until the condition holds, for at most ten seconds. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met within 10 s" }
        Thread.sleep(20)
    }
}

/** Lets answers and cancellations in flight arrive, then moves the clock past the 1 s retry delay. */
fun settle() {
    repeat(10) {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}

fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** Switches tabs the way a user does, through the bottom navigation. */
fun MainActivity.selectTab(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = itemId
    idleUntil { currentFragment().view != null }
}

fun MainActivity.currentFragment(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

fun MainActivity.snackbarText(): String? =
        findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/** The texts of each row of the list on screen, one list a row. */
fun RecyclerView.rowTexts(): List<List<String>> = (0 until childCount).map { i ->
    listOf(R.id.text_metal, R.id.text_title, R.id.text_price, R.id.text_date, R.id.text_price_change)
            .mapNotNull { getChildAt(i).findViewById<TextView>(it)?.text?.toString() }
}

fun View.recycler(): RecyclerView = requireViewById(R.id.recycler)

/** Pulls the list down: hands the refresh to the listener the fragment set. */
fun View.pullToRefresh() {
    val refresh = findViewById<SwipeRefreshLayout>(R.id.layout_refresh)
    val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
    (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/** Makes NetworkChecker see a validated network, or none at all. */
fun setNetworkConnected(connected: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    if (connected) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    } else {
        shadowOf(manager).setActiveNetworkInfo(null)
    }
}
