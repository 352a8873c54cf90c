/*
 * Shows metal and coin prices in a PriceAdapter list. onViewCreated refills the adapter from
 * prices cached on the App object and wires item clicks. Metals go to the activity when it
 * implements MetalSelectionListener, and coins open their URL in a Custom Tab, both logged to
 * Firebase Analytics. loadData clears the list, cancels earlier requests, then starts one request
 * per Metal plus one for coins, and each success adds rows and updates the App cache. Every
 * request is kept in activeCalls for cancellation, while handler holds metal retries, which are
 * dropped in onDestroyView.
 */
package com.telrabex.android.fragment

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrabex.android.App
import com.telrabex.android.R
import com.telrabex.android.api.enqueueBodyNotNull
import com.telrabex.android.api.model.Metal
import com.telrabex.android.util.affectOnItemClicks
import com.telrabex.android.prices.PriceAdapter
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import retrofit2.Call
import java.util.LinkedList

class PricesFragment : BaseListFragment() {
    interface MetalSelectionListener {
        fun onMetalSelected(metal: Metal)
    }

    /**
     * Created in onViewCreated; onDestroyView relies on that having run.
     */
    private lateinit var handler: Handler
    /**
     * Holds every request this fragment starts, so onDestroy and loadData can cancel them.
     */
    private val activeCalls = LinkedList<Call<*>?>()

    override fun createAdapter(): RecyclerView.Adapter<*> {
        return PriceAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The no-argument Handler uses the current thread's Looper, here the main thread, so
        // delayed retries run there.
        handler = Handler()

        val app = requireActivity().application as App

        with(binding.recycler) {
            affectOnItemClicks { position, _ ->
                with(adapter as PriceAdapter) {
                    // A position counts as a coin only when getMetal returns null for it, since
                    // the metal branch ends in a non-null Unit.
                    getMetal(position)?.let { metal ->
                        with(requireActivity()) {
                            if (this is MetalSelectionListener)
                                onMetalSelected(metal)
                        }

                        FirebaseAnalytics.getInstance(requireContext())
                                .logEvent(FirebaseAnalytics.Event.SELECT_ITEM) {
                                    // ITEM_ID is the metal's index here and the coin's ordinal
                                    // below, with ITEM_CATEGORY telling the two apart.
                                    param(FirebaseAnalytics.Param.ITEM_ID, metal.index.toLong())
                                    param(FirebaseAnalytics.Param.ITEM_NAME, metal.name)
                                    param(FirebaseAnalytics.Param.ITEM_CATEGORY, "metal")
                                }
                    } ?: getCoin(position)?.let { coin ->
                        FirebaseAnalytics.getInstance(requireContext())
                                .logEvent(FirebaseAnalytics.Event.SELECT_ITEM) {
                                    param(FirebaseAnalytics.Param.ITEM_ID, coin.ordinal.toLong())
                                    param(FirebaseAnalytics.Param.ITEM_NAME, coin.title)
                                    param(FirebaseAnalytics.Param.ITEM_CATEGORY, "coin")
                                }

                        with(requireContext()) {
                            val intentBuilder = CustomTabsIntent.Builder()
                            val colorSchemeBuilder = CustomTabColorSchemeParams.Builder()
                            colorSchemeBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                            // The toolbar colour is attached only to the dark colour scheme
                            // parameters.
                            intentBuilder.setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorSchemeBuilder.build())
                            intentBuilder.setShowTitle(true)
                            intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_ON)
                            intentBuilder.build().launchUrl(this, Uri.parse(coin.url))
                        }
                    }
                }
            }

            with(app) {
                with(adapter as PriceAdapter) {
                    // Replaying the cached pairs restores the list after view recreation, so
                    // onResume finds it non-empty and skips a network load.
                    metalPriceStates.forEach { entry ->
                        addMetalPrice(entry.first, entry.second)
                    }

                    // Stays null until a coin request has succeeded, in which case nothing is
                    // added.
                    coinPrices?.also(::addCoinPrices)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Retries still waiting are dropped, so none reaches this view's binding or the activity once
        // they are gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancels each request still listed; loadData empties this list on every refresh.
        activeCalls.forEach {
            it?.cancel()
        }
    }

    private fun loadMetalPrice(metal: Metal) {
        val app = requireActivity().application as App

        val call = app.apiClient.fetchMetalPrices(metal)
        // Registered before enqueueing so a later refresh or onDestroy can cancel it.
        activeCalls.add(call)

        call.enqueueBodyNotNull(success = { prices ->
            hideLoading()
            prices.state?.also { state ->
                (binding.recycler.adapter as PriceAdapter).addMetalPrice(metal, state)

                // plus builds a new array holding the old pairs and this one; loadData resets it
                // to empty at the start of each refresh.
                app.metalPriceStates = app.metalPriceStates.plus(Pair(metal, state))
            }
        }, error = { error ->
            showApiError(error)
        }, failure = { t ->
            // A closed or canceled connection is retried after a short delay
            if (t.message.let {
                        // Matched case-insensitively: a message such as "Socket closed" schedules
                        // a retry, while a null message or "timeout" goes to showError.
                        it != null && (it.contains("closed", ignoreCase = true)
                                || it.contains("canceled", ignoreCase = true))
                    }) {
                // The retry runs loadMetalPrice again after 1000 ms, so its new request is tracked
                // in activeCalls as well.
                handler.postDelayed({ loadMetalPrice(metal) }, 1000)
            } else {
                showError()
            }
        })
    }

    override fun loadData() {
        with(binding.recycler.adapter as PriceAdapter) {
            // Emptying the adapter first keeps rows from the previous round from mixing with new
            // ones.
            clear()

            // Earlier requests are canceled before the list is emptied, so calls from an older
            // round are no longer held for cancellation.
            activeCalls.forEach { it!!.cancel() }
            activeCalls.clear()

            val app = requireActivity().application as App

            with(app) {
                with(apiClient) {
                    // Resetting the cache keeps only this round's metal prices.
                    metalPriceStates = emptyArray()

                    // One request is started for each Metal value, each adding its own row on
                    // success.
                    for (metal in Metal.values())
                        loadMetalPrice(metal)

                    val call = fetchCoinPrices()
                    activeCalls.add(call)

                    // hideLoading runs on the first success of any request, metal or coin, not
                    // after all of them finish.
                    call.enqueueBodyNotNull(success = { prices ->
                        hideLoading()
                        prices.coinsPrices?.also { coinsPrices ->
                            coinPrices = coinsPrices

                            // The coin list is cached on App before being shown, so a recreated
                            // view can replay it.
                            addCoinPrices(coinsPrices)
                        }
                    }, error = { error ->
                        showApiError(error)
                    }, failure = { showError() })
                }
            }
        }
    }
}
