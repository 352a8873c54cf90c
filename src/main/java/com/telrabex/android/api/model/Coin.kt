/*
 * Lists the supported coins, each with a display title and a product page address, and maps a
 * title string back to its constant.
 */
package com.telrabex.android.api.model

import android.text.TextUtils

enum class Coin(val title: String, val url: String) {
    AMERICAN_GOLD_EAGLE("1 oz American Gold Eagle", "https://www.bullion-shop.example/product/1-oz-american-gold-eagle-coin-bu-dates-varyn/"),
    CANADIAN_GOLD_MAPLE("1 oz Canadian Gold Maple", "https://www.bullion-shop.example/product/1-oz-canadian-gold-maple-coin-bun/"),
    BRITISH_GOLD_SOVEREIGN("British Gold Sovereign", "https://www.bullion-shop.example/product/productbritish-sovereign/"),
    SA_GOLD_KRUGERRAND("1 oz South African Gold Krugerrand", "https://www.bullion-shop.example/product/1-oz-south-african-gold-krugerrand-coin-bu-dates-varyn/"),
    GOLD_BAR("1 oz Gold Bar", "https://www.bullion-shop.example/product/1-oz-gold-bar-new-wassay-types-varyn/"),
    GOLD_BUFFALO("1 oz Gold Buffalo", "https://www.bullion-shop.example/product/2018-1-oz-gold-buffalo/");

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose title matches
         * exactly, including case. Since no title is null, a null or unknown value gives null;
         * "British Gold Sovereign" yields BRITISH_GOLD_SOVEREIGN.
         */
        @JvmStatic
        fun find(value: String?): Coin? {
            Coin.values().forEach {
                if (TextUtils.equals(value, it.title))
                    return it
            }

            return null
        }
    }
}
