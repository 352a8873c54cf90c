/*
 * Shows metal prices followed by coin prices in one RecyclerView. Positions below metalPrices.size
 * map to metals, and the rest map to coins, offset by that size. Metal prices arrive one at a time
 * and are slotted in by metal index, while coin prices arrive in batches and are appended. clear
 * empties both lists, and every change redraws the whole list.
 */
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

class PriceAdapter : RecyclerView.Adapter<PriceViewHolder>() {

    private val metalPrices = ArrayList<Price>()
    private val coinPrices = ArrayList<Price>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceViewHolder {
        val binding = RowPriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PriceViewHolder(binding)
    }

    /**
     * With three metals held, position 3 binds coinPrices[0] and position 5 binds coinPrices[2].
     */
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
        // The price goes in after the held metals of a lower index, so metals stay in index order
        // whatever order their answers come in; otherwise it is appended.
        val position = metalPrices.count { price -> Metal.values().any { it.value == price.name && it.index < metal.index } }
        // Holding metals of index 0 and 2, adding index 1 counts one lower metal, so it goes in at
        // 1, between them; adding index 3 counts two, equal to the size, so it is appended.
        if (position < metalPrices.size) {
            metalPrices.add(position, Price(metal, value!!))
        }
        else {
            metalPrices.add(Price(metal, value!!))
        }

        notifyDataSetChanged()
    }

    fun addCoinPrices(prices: Array<CoinPrice?>) {
        for (coinPrice in prices) {
            // Null entries in the batch are skipped, so fewer rows may be added than the array
            // holds.
            if (coinPrice != null) coinPrices.add(Price(coinPrice))
        }

        notifyDataSetChanged()
    }

    fun clear() {
        metalPrices.clear()
        coinPrices.clear()
        notifyDataSetChanged()
    }

    fun getCoin(position: Int): Coin? {
        // Metal rows give a negative coinPos and rows past the end give one too large; both return
        // null.
        val coinPos = position - metalPrices.size
        return if (coinPos in 0 until coinPrices.size) {
            Coin.find(coinPrices[coinPos].name)
        }
        else {
            null
        }
    }

    fun getMetal(position: Int): Metal? {
        // Returns the Metal of the price stored in metalPrices at that spot.
        if (position < 0 || position >= metalPrices.size) return null

        for (metal in Metal.values()) {
            if (metalPrices[position].name == metal.value) return metal
        }

        return null
    }
}
