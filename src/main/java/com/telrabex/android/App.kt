/*
 * Application subclass that, at process start and before any activity runs, sets up Joda time-zone
 * data, error logging, the image loader and one shared ApiClient. Its nullable fields hold fetched
 * articles, coin prices, chart data, the chosen range and metal price states in memory for screens
 * to share; nothing here fills them.
 */
package com.telrabex.android

import com.telrabex.android.api.ApiClient
import com.telrabex.android.api.model.ArticlesList
import com.telrabex.android.api.model.ChartData
import com.telrabex.android.api.model.CoinPrice
import com.telrabex.android.api.model.Metal
import com.telrabex.android.api.model.MetalPriceState
import com.telrabex.android.api.model.Range
import com.telrabex.android.util.ErrorLogger
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import net.danlew.android.joda.JodaTimeAndroid

class App : androidx.multidex.MultiDexApplication() {

    /**
     * Set only in onCreate, so reading it earlier throws for an uninitialised lateinit property.
     */
    lateinit var apiClient: ApiClient

    var latestArticles: ArticlesList? = null
    var coinPrices: Array<CoinPrice?>? = null

    var chartData: ChartData? = null
    var range: Range? = null

    /**
     * Starts as an empty array, not null, so readers can iterate it without a null check.
     */
    var metalPriceStates: Array<Pair<Metal, MetalPriceState>> = arrayOf()

    override fun onCreate() {
        super.onCreate()

        JodaTimeAndroid.init(this)

        ErrorLogger.init(this)
        ImageLoaderConfiguration.Builder(this)
                .apply { imageDownloader(createImageDownloader()) }
                .also {
                    ImageLoader.getInstance().init(it.build())
                }

        apiClient = ApiClient(this)
    }

    private fun createImageDownloader(): BaseImageDownloader {
        return object : BaseImageDownloader(this) {
        }
    }

}
