/*
 * Fills one price row with a name, a dollar price, an update time and a change badge whose text
 * and color follow the sign of the change string.
 */
package com.telrabex.android.prices

import android.graphics.Color
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telrabex.android.R
import com.telrabex.android.binding.RowPriceBinding
import com.telrabex.android.api.model.Price
import com.telrabex.android.util.DateFormats

import java.util.Locale

class PriceViewHolder(private val binding: RowPriceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(price: Price) {
        binding.textMetal.text = price.name

        var priceText = price.price
        // A price of "1,234.50" becomes "$1234.50": the dollar sign is added only if missing, then
        // commas are stripped; a null price shows as empty.
        if ((priceText != null) && !priceText.startsWith("$")) {
            priceText = String.format(Locale.ENGLISH, "$%s", priceText)
        }
        binding.textPrice.text = priceText?.replace(",", "") ?: ""

        binding.textDate.text = DateFormats.formatDateTime(itemView.context, price.lastUpdate)

        // Order matters: a zero or empty change, null included, is blanked on a transparent
        // background before the sign checks run; a leading minus gets the danger color, and a
        // leading plus or no sign gets the success color.
        when {
            "0.00" == price.change || TextUtils.isEmpty(price.change) -> {
                binding.textPriceChange.text = ""
                binding.textPriceChange.setBackgroundColor(Color.TRANSPARENT)
            }
            price.change?.startsWith("-") == true -> {
                binding.textPriceChange.text = price.change
                binding.textPriceChange.setBackgroundColor(ContextCompat.getColor(binding.textPriceChange.context, R.color.colorDanger))
            }
            price.change?.startsWith("+") == true -> {
                binding.textPriceChange.text = price.change
                binding.textPriceChange.setBackgroundColor(ContextCompat.getColor(binding.textPriceChange.context, R.color.colorSuccess))
            }
            else -> {
                // An unsigned change such as "1.20" is shown as "+1.20".
                binding.textPriceChange.text = String.format(Locale.ENGLISH, "+%s", price.change)
                binding.textPriceChange.setBackgroundColor(ContextCompat.getColor(binding.textPriceChange.context, R.color.colorSuccess))
            }
        }
    }
}
