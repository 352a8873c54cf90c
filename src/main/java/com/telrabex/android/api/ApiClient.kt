/*
 * Builds one Retrofit service for a backend whose base URL comes from a string resource, and
 * exposes its endpoints as unstarted Calls that the caller then enqueues or executes. Construction
 * sets 60-second connect, read and write timeouts, installs a TLS socket factory backed by the
 * platform's default trust store, and registers a lenient Gson with a Joda DateTime adapter. Each
 * fetch method turns a Metal or Range into the query strings the interface expects.
 */
package com.telrabex.android.api

import android.content.Context
import com.telrabex.android.R
import com.telrabex.android.api.model.ArticlesList
import com.telrabex.android.api.model.CoinPricesList
import com.telrabex.android.api.model.Metal
import com.telrabex.android.api.model.MetalPricesList
import com.telrabex.android.api.model.Range
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import org.joda.time.DateTime

class ApiClient(context: Context) {

    // region Instance

    private val service: BlanchardInterface

    init {
        val clientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(60, TimeUnit.SECONDS)
            readTimeout(60, TimeUnit.SECONDS)
            writeTimeout(60, TimeUnit.SECONDS)
        }
        // If TLS setup throws, the error is only printed and OkHttp keeps its own default socket
        // factory.
        installSsl(clientBuilder)

        val gsonBuilder = GsonBuilder().apply {
            // Lenient mode lets Gson accept loosely formed JSON from the server instead of failing
            // the conversion.
            setLenient()
            registerTypeAdapter(DateTime::class.java, DateTimeAdapter())
        }

        service = Retrofit.Builder().apply {
            baseUrl(context.getString(R.string.app_url))
            addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            client(clientBuilder.build())
        }
                .build()
                .create(BlanchardInterface::class.java)
    }

    // endregion

    // region Ssl

    companion object SslConfigurer {

        /**
         * Validates certificates with the platform's default trust manager.
         */
        private class SystemX509Manager : X509TrustManager {
            /**
             * Resolved lazily on the first certificate check; passing a null KeyStore selects the
             * system's default CA certificates, and the first X509 manager the factory returns is
             * used.
             */
            private val delegate: X509TrustManager by lazy {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                factory.init(null as KeyStore?)
                factory.trustManagers.filterIsInstance<X509TrustManager>().first()
            }

            override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
                delegate.checkClientTrusted(chain, authType)
            }

            override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
                delegate.checkServerTrusted(chain, authType)
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                return delegate.acceptedIssuers
            }
        }

        private fun installSsl(clientBuilder: OkHttpClient.Builder) {
            val trustManager = SystemX509Manager()

            try {
                val sc = SSLContext.getInstance("TLS")
                sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                val factory = sc.socketFactory
                clientBuilder.sslSocketFactory(factory, trustManager)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    // endregion

    // region Interactions

    fun fetchCoinPrices(): Call<CoinPricesList> {
        return service.getCoinPrices()
    }

    fun fetchMetalPrices(metal: Metal): Call<MetalPricesList> {
        // Uses the one-argument endpoint, whose path fixes the range to one day.
        return service.getMetalPrices(metal.toString())
    }

    fun fetchMetalPricesForRange(metal: Metal, range: Range): Call<MetalPricesList> {
        // The range's value is sent as the range query parameter next to the metal name.
        return service.getMetalPrices(metal.toString(), range.value)
    }

    fun fetchArticles(): Call<ArticlesList> {
        return service.getArticles()
    }
    // endregion

}
