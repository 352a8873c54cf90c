package com.telrabex.android

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * MockWebServer on app_url's port: each test says what every service path answers.
 */
class TestServer {
    val answers = HashMap<String, MockResponse>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath().substringAfterLast('/')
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

    fun takeRequest(): RecordedRequest? = server.takeRequest(5, TimeUnit.SECONDS)

    fun shutdown() = server.shutdown()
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
