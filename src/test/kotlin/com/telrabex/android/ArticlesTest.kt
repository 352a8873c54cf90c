/*
 * Opens the news tab against TestServer answers for news_service.php and checks what the article
 * list does with them. The list shows rows with a title and a date, shows a message when there are
 * no items, and starts an ACTION_VIEW intent on tap. It shows no snackbar when a refresh replaces
 * a pending load.
 */
package com.telrabex.android

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.telrabex.android.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ArticlesTest {
    @get:Rule
    val server = TestServer()

    @Before
    fun setUp() {
        // The first title carries an HTML entity and bold tags, and the two items use different
        // pubDate formats, so the row test covers entity decoding and both date formats.
        server.json("news_service.php", """{"status":"ok","message":"","items":[
            {"title":"Silver &amp; <b>platinum</b> rally","link":"https://news.example/rally","author":"Desk",
             "thumbnail":null,"pubDate":"2026-12-15T12:00:00+0000"},
            {"title":"Storing coins","link":"https://news.example/coins","author":"Desk","pubDate":"2026-12-02 12:15:00"}]}""")
    }


    private fun openNews(): MainActivity = launchMain().apply { selectTab(R.id.navigation_news) }

    @Test
    fun showsArticleRows() {
        val activity = openNews()
        val recycler = activity.currentFragment().requireView().recycler()

        idleUntil { recycler.childCount == 2 }
        // Each row is expected as its title followed by its date, with the entity decoded and the
        // tags removed.
        assertEquals(listOf(listOf("Silver & platinum rally", "Dec 15, 2026"), listOf("Storing coins", "Dec 2, 2026")),
                recycler.rowTexts())
    }

    @Test
    fun noArticlesShowTheMessageOrTheGenericErrorForDigits() {
        server.json("news_service.php", """{"status":"ok","message":"No news today","items":[]}""")
        val view = openNews().currentFragment().requireView()
        val message = view.findViewById<TextView>(R.id.message)

        idleUntil { message.visibility == View.VISIBLE }
        assertEquals("No news today", message.text.toString())

        // An error status whose message is made only of digits is expected to show error_generic
        // instead of the raw message.
        server.json("news_service.php", """{"status":"error","message":"404"}""")
        view.pullToRefresh()
        idleUntil { message.text.toString() != "No news today" }
        assertEquals(view.context.getString(R.string.error_generic), message.text.toString())
    }

    @Test
    fun articleTapOpensItsLink() {
        val activity = openNews()
        val recycler = activity.currentFragment().requireView().recycler()
        idleUntil { recycler.childCount == 2 }

        recycler.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://news.example/coins"), intent.data)
    }

    @Test
    fun refreshDuringALoadShowsNoError() {
        // The body delay keeps the first load pending while pull-to-refresh starts a second one.
        // The answer exists because setUp registered it.
        server.answers["news_service.php"]!!.setBodyDelay(300, TimeUnit.MILLISECONDS)
        val activity = openNews()
        val view = activity.currentFragment().requireView()

        view.pullToRefresh()
        idleUntil { view.recycler().childCount == 2 }
        settle()
        assertNull(activity.snackbarText())
    }
}
