/*
 * Declares the backend's HTTP GET endpoints for Retrofit to implement, each returning a Call of
 * the matching list model.
 */
package com.telrabex.android.api

import com.telrabex.android.api.model.ArticlesList
import com.telrabex.android.api.model.BannersList
import com.telrabex.android.api.model.CoinPricesList
import com.telrabex.android.api.model.MetalPricesList
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * "Interface" that should be implemented by Retrofit
 */
interface BlanchardInterface {

    @GET("services/coin_price_service.php")
    fun getCoinPrices(): Call<CoinPricesList>

    @GET("services/spot_price_service.php")
    fun getMetalPrices(@Query("type") type: String, @Query("range") range: String): Call<MetalPricesList>

    /**
     * Overload without a range: the path already carries range=1-day, so only type is appended as
     * a query.
     */
    @GET("services/spot_price_service.php?range=1-day")
    fun getMetalPrices(@Query("type") type: String): Call<MetalPricesList>

    @GET("services/news_service.php")
    fun getArticles(): Call<ArticlesList>

    @GET("services/banner_service.php")
    fun getBanners(): Call<BannersList>

}
