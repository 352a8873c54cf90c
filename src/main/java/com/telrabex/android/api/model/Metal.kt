/*
 * Four metals whose toString gives the display label; index follows declaration order.
 */
package com.telrabex.android.api.model

enum class Metal(val value: String, val index: Int) {
    GOLD("Gold", 0),
    SILVER("Silver", 1),
    PLATINUM("Platinum", 2),
    PALLADIUM("Palladium", 3);

    override fun toString(): String {
        return value
    }
}
