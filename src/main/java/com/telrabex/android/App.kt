package com.telrabex.android

import com.telrabex.android.api.ApiClient
import com.telrabex.android.api.model.ArticlesList
import com.telrabex.android.api.model.ChartData
import com.telrabex.android.api.model.CoinPrice
import com.telrabex.android.api.model.Metal
import com.telrabex.android.api.model.MetalPriceState
import com.telrabex.android.api.model.Range
import com.telrabex.android.util.ErrorLogger
import e.b.a.b.c
import e.b.a.b.d_2

class App : d.o.b() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var apiClient: ApiClient

    /**
     * These stay null until assigned elsewhere, so readers must check for null.
     */
    var latestArticles: ArticlesList? = null
    var coinPrices: Array<CoinPrice>? = null

    var chartData: ChartData? = null
    var range: Range? = null

    /**
     * Starts empty rather than null, so callers can iterate without a null check.
     */
    var metalPriceStates: Array<Pair<Metal, MetalPriceState>> = arrayOf()

    override fun onCreate() {
        super.onCreate()

        net.danlew.android.joda.a.a(this)

        ErrorLogger.init(this)
        d_2.b(this)
                .apply { u(createDefaultConfig()) }
                .also {
                    c.a().b(it.t())
                }

        // ApiClient reads its base URL from this context's string resources.
        apiClient = ApiClient(this)
    }

    private fun createDefaultConfig(): e.b.a.b.i.a {
        return object : e.b.a.b.i.a(this) {
        }
    }

}
