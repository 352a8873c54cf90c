package com.telrabex.android.prices

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telrabex.android.binding.RowPriceBinding
import com.telrabex.android.api.model.Coin
import com.telrabex.android.api.model.CoinPrice
import com.telrabex.android.api.model.Metal
import com.telrabex.android.api.model.MetalPriceState
import com.telrabex.android.api.model.Price

import java.util.ArrayList

/**
 * Metals come first, then coins. With 3 metals and 2 coins, position 4 maps to coinPrices[1].
 */
class PriceAdapter : RecyclerView.Adapter<PriceViewHolder>() {

    private val metalPrices = ArrayList<Price>()
    private val coinPrices = ArrayList<Price>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val binding = RowPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PriceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PriceViewHolder, position: Int) {
        if (position < metalPrices.size) {
            holder.bind(metalPrices[position])
        }
        else {
            holder.bind(coinPrices[position - metalPrices.size])
        }
    }

    override fun getItemCount() = metalPrices.size + coinPrices.size

    fun addMetalPrice(metal: Metal, value: MetalPriceState?) {
        // The price goes in at metal.index while the list is long enough, otherwise it is
        // appended.
        if (metal.index < metalPrices.size) {
            // Throws if value is null.
            metalPrices.add(metal.index, Price(metal, value!!))
        }
        else {
            metalPrices.add(Price(metal, value!!))
        }

        h()
    }

    fun addCoinPrices(prices: Array<CoinPrice?>) {
        for (coinPrice in prices) {
            // Null entries are skipped. Coins are appended on every call and accumulate until
            // clear().
            if (coinPrice != null) coinPrices.add(Price(coinPrice))
        }

        h()
    }

    fun clear() {
        metalPrices.clear()
        coinPrices.clear()
        h()
    }

    fun getCoin(position: Int): Coin? {
        val coinPos = position - metalPrices.size
        // Positions inside the metal range or past the end yield null.
        return if (coinPos in 0 until coinPrices.size) {
            Coin.find(coinPrices[coinPos].component1())
        }
        else {
            null
        }
    }

    fun getMetal(position: Int): Metal? {
        // Returns the Metal whose index equals the position, not the one stored in metalPrices at
        // that spot.
        if (position < 0 || position >= metalPrices.size) return null

        for (metal in Metal.values()) {
            if (position == metal.index) return metal
        }

        return null
    }
}
