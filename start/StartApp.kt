package com.telrabex.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start command's launcher (not a test): does the host's part under Robolectric, starting App
 * and then MainActivity against the price server at app_url, waits until the prices have loaded and
 * prints the texts on the screen, one row a line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class StartApp {
    @Test
    fun start() {
        val activity = launchMain()
        val app = activity.application as App
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { app.metalPriceStates.size == 4 && app.coinPrices?.let { recycler.childCount == 4 + it.size } == true }

        println(activity.title)
        for (i in 0 until recycler.childCount) {
            println(texts(recycler.getChildAt(i)).joinToString("  |  "))
        }
        println(texts(activity.findViewById(R.id.bottom_navigation)).joinToString("  |  "))
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
