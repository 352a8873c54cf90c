/*
 * Shows a line chart of metal prices for one metal and one time range, fetched through the app's
 * API client. Choosing a metal in the spinner, tapping a range button or tapping refresh all lead
 * into loadPrices. loadPrices cancels the previous request, shows progress, and on success stores
 * the result on the App object before drawing it. The chart data and range held on App are shared
 * state: onViewCreated redraws from them, onCreateView restores the range from them, and onResume
 * fetches again only when nothing is held or a load was still running. onPause cancels the pending
 * call and any retries queued on the handler.
 */
package com.telrabex.android.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.telrabex.android.App
import com.telrabex.android.R
import com.telrabex.android.api.enqueueBodyNotNull
import com.telrabex.android.api.model.ChartData
import com.telrabex.android.api.model.ErrorResponse
import com.telrabex.android.api.model.Metal
import com.telrabex.android.api.model.MetalPricesList
import com.telrabex.android.api.model.Range
import com.telrabex.android.binding.FrChartBinding
import com.telrabex.android.chart.format.CurrencyFormatter
import com.telrabex.android.chart.format.DateAxisFormatter
import com.telrabex.android.util.NetworkChecker
import com.telrabex.android.util.DateFormats
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.google.android.material.snackbar.Snackbar
import retrofit2.Call

class ChartsFragment : Fragment() {

    /**
     * The two arrays are parallel: the button at index i is tagged with the range at index i, so
     * they must keep the same length and order. For example, action_range_year and ONE_YEAR both
     * sit at index 4.
     */
    companion object {
        private val rangeButtonIds = intArrayOf(
                R.id.action_range_day,
                R.id.action_range_month,
                R.id.action_range_2months,
                R.id.action_range_6months,
                R.id.action_range_year,
                R.id.action_range_5years,
                R.id.action_range_10years)
        private val rangeValues = arrayOf(
                Range.ONE_DAY,
                Range.ONE_MONTH,
                Range.TWO_MONTHS,
                Range.SIX_MONTHS,
                Range.ONE_YEAR,
                Range.FIVE_YEARS,
                Range.TEN_YEARS)
    }

    private lateinit var handler: Handler
    private lateinit var binding: FrChartBinding
    /**
     * Holds the latest price request so that it can be cancelled when a new load starts or the
     * fragment pauses.
     */
    private var priceCall: Call<MetalPricesList>? = null
    private var cache: HashMap<Any, Any>? = null
    private var metal: Metal = Metal.GOLD
    private var range: Range = Range.ONE_DAY

    /**
     * Range buttons carry their Range in the view tag, which is set in onCreateView, so a click on
     * a view without a Range tag does nothing. The metal is read from the spinner's current
     * selection, not from the metal field.
     */
    private val rangeClickListener = View.OnClickListener { view ->
        val value = view.tag
        if (value is Range) {
            val metal: Metal = binding.spinnerMetals.selectedItem as Metal
            range = value
            loadPrices(metal, range)
            highlightRangeButton(view)
        }
    }

    private fun loadPrices(metal: Metal, range: Range) {
        showProgress()
        val app = requireActivity().application as App
        // The previous request is cancelled before a new one takes its place in priceCall.
        priceCall?.cancel()
        priceCall = app.apiClient.fetchMetalPricesForRange(metal, range)
        priceCall!!.enqueueBodyNotNull({ prices ->
            showChartContent()
            // Storing the result on App lets a re-created view redraw it in onViewCreated without
            // fetching, and lets onResume skip the request.
            app.chartData = prices.chartData
            app.range = range
            renderChart(prices.chartData, range)
        }, { response ->
            showErrorMessage(response)
        }, { throwable ->
            val messageClosed = throwable.message?.contains("closed", true) == true
            val messageCanceled = throwable.message?.contains("canceled", true) == true
            // A closed or canceled connection is retried after a short delay
            if (messageClosed || messageCanceled)
                // The retry reuses the metal and range captured for this call. Because it is
                // posted on the handler, onPause can drop it with removeCallbacksAndMessages.
                handler.postDelayed({ loadPrices(metal, range) }, 1000)
            else
                showNetworkErrorSnackbar()
        })
    }

    private fun showChartContent() {
        binding.progress.visibility = View.GONE
        binding.chart.visibility = View.VISIBLE
    }

    /**
     * Every child of the clicked button's parent LinearLayout is cast to Button, so that layout
     * must hold only buttons. The colours match the ones used for the first highlight in
     * onCreateView.
     */
    private fun highlightRangeButton(view: View) {
        val layout = view.parent as LinearLayout
        val count = layout.childCount
        for (i in 0 until count) {
            val button = layout.getChildAt(i) as Button
            if (button === view) {
                button.setTextColor(Color.WHITE)
                button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            } else {
                button.setTextColor(Color.rgb(49, 50, 51))
                button.setBackgroundColor(Color.rgb(207, 207, 207))
            }
        }
    }

    /**
     * Identity on the enum makes a repeated metal a no-op. Otherwise the range goes back to
     * ONE_DAY and the spinner moves, and the spinner's selection listener then performs the fetch.
     */
    private fun setMetal(metal: Metal) {
        if (this.metal === metal) return
        this.metal = metal
        range = Range.ONE_DAY
        binding.spinnerMetals.setSelection(metal.index)
    }

    /**
     * Each point's x is its time offset from startTime divided by the range's timestampStep. For
     * example, with a one-hour step, a point two hours after startTime gets x = 2.0. If
     * chartValues run newest first, startTime is the oldest time, x starts at 0, and inserting
     * each entry at index 0 leaves the entries in ascending x.
     */
    private fun renderChart(data: ChartData, range: Range) {
        val values = ArrayList<Entry>()
        // The price summary is filled in apart from the chart points. When metalPriceState is
        // null, the labels keep whatever text they had before.
        val metalPriceState = data.metalPriceState
        if (metalPriceState != null) {
            binding.chartMinimumPrice.text = getString(R.string.format_low, metalPriceState.min)
            binding.chartMaximumPrice.text = getString(R.string.format_high, metalPriceState.max)
            binding.currentChartPrice.text = metalPriceState.current
            binding.lastChartUpdatedDate.text = DateFormats.formatDateTime(context, metalPriceState.lastUpdate)
        }
        val chartValues = data.chartValues
        // With no points the chart is cleared, but the refresh steps below still run.
        if (chartValues == null || chartValues.isEmpty()) {
            binding.chart.clear()
        } else {
            // The dateTime values are asserted non-null, so a point without a time throws here.
            val startTime: Long = chartValues[chartValues.size - 1].dateTime!!.millis
            val timestampStep: Float = range.timestampStep.toFloat()
            for (r in chartValues) {
                val x = (r.dateTime!!.millis - startTime) / timestampStep
                values.add(0, Entry(x, r.value))
            }
            with(binding.chart) {
                with(xAxis) {
                    // The formatter gets the same startTime and step, so it can turn each x back
                    // into a time for the axis label.
                    valueFormatter = DateAxisFormatter(startTime, range.timestampStep, range.dateFormat)
                }
                val dataSet = LineDataSet(values, "DataSet")
                with(dataSet) {
                    color = Color.BLACK
                    setDrawCircles(false)
                    setDrawValues(false)
                }
                this.data = LineData(dataSet)
            }
        }
        // This runs for both branches; fitScreen undoes any zoom or drag left over from the
        // previous data.
        with(binding.chart) {
            notifyDataSetChanged()
            invalidate()
            fitScreen()
        }
    }

    private fun showNetworkErrorSnackbar() {
        showChartContent()
        // The generic error is shown when a network is connected; otherwise the message says there
        // is no internet.
        Snackbar.make(binding.root, if (NetworkChecker.isNetworkConnected(requireContext())) R.string.error_generic else R.string.error_no_internet, Snackbar.LENGTH_LONG).show()
    }

    private fun showErrorMessage(response: ErrorResponse?) {
        showChartContent()
        // The server's error text is preferred. It falls back to the generic message when the
        // response or its error is null.
        Snackbar.make(binding.root, response?.error ?: getString(R.string.error_generic), Snackbar.LENGTH_LONG).show()
    }

    private fun showProgress() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()

        // Removing the "metal" argument once it is applied means later onStart calls do not undo a
        // metal the user has since picked.
        arguments?.let { args ->
            (args.getSerializable("metal") as Metal?)?.let { metal ->
                args.remove("metal")
                setMetal(metal)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireActivity().application as App

        // Redraws the last successful result straight away, before any new request finishes.
        if (app.chartData != null && app.range != null) {
            renderChart(app.chartData!!, app.range!!)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FrChartBinding.inflate(inflater, container, false)
        // A Handler built with no arguments uses the looper of the calling thread, the main thread
        // here, so retries run on the UI thread.
        handler = Handler()

        with(binding.chart) {
            setOnChartGestureListener(object : OnChartGestureListener {
                override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {}

                // Any gesture other than a single tap, such as a drag or pinch, clears the
                // highlighted value so no marker is left behind.
                override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
                     if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
                         binding.chart.highlightValues(null)
                }

                override fun onChartLongPressed(me: MotionEvent) {}

                override fun onChartDoubleTapped(me: MotionEvent) {}

                override fun onChartSingleTapped(me: MotionEvent) {}

                override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {}

                override fun onChartScale(me: MotionEvent, scaleX: Float, scaleY: Float) {}

                override fun onChartTranslate(me: MotionEvent, dX: Float, dY: Float) {}
            })

            setDrawGridBackground(false)

            setTouchEnabled(true)
            setPinchZoom(true)
            setScaleEnabled(true)
            isDragEnabled = true
            isScaleXEnabled = true
            isScaleYEnabled = true

            axisRight.isEnabled = false
            legend.isEnabled = false
            description.isEnabled = false

            with(xAxis) {
                position = XAxis.XAxisPosition.BOTTOM
                labelRotationAngle = -30f
                textSize = 12f
            }

            with(axisLeft) {
                valueFormatter = CurrencyFormatter()
                textSize = 12f
            }

            renderer = LineChartRenderer(this, animator, viewPortHandler)
        }

        binding.refreshButton.setOnClickListener { loadPrices(metal, range) }
        with(binding.spinnerMetals) {
            adapter = MetalSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_item, Metal.values(), this@ChartsFragment).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                    metal = parentView.selectedItem as Metal
                    loadPrices(metal, range)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            // Shows the current metal in the spinner.
            setSelection(metal.index)
        }

        // The range is restored from App before the buttons are built, so the highlighted button
        // matches the cached chart and the range used by later loads.
        range = (requireActivity().application as App).range ?: Range.ONE_DAY

        for (i in rangeButtonIds.indices) {
            val button = binding.root.findViewById<Button>(rangeButtonIds[i])
            button.tag = rangeValues[i]
            button.setOnClickListener(rangeClickListener)

            // Ranges are enum values, so an identity check picks out the stored one.
            if (rangeValues[i] === range) {
                button.setTextColor(Color.WHITE)
                button.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))
            } else {
                button.setTextColor(Color.rgb(49, 50, 51))
                button.setBackgroundColor(Color.rgb(207, 207, 207))
            }
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Stops the request and any delayed retry while the fragment is not in the foreground.
        priceCall?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        val app = requireActivity().application as App
        // A request is made only when the app holds no cached chart, or when a load was still under
        // way at onPause, which cancelled it; otherwise the cached one rendered in onViewCreated is
        // kept.
        if (app.chartData == null || app.range == null || binding.progress.visibility == View.VISIBLE) {
            loadPrices(metal, range)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties cache when the view is destroyed.
        clearCache()
    }

    fun clearCache() {
        cache?.clear()
    }

    /**
     * Only the closed spinner view is given a serif typeface; the dropdown rows use the adapter's
     * default view. The cast to TextView depends on the item layout being a single TextView, as
     * simple_spinner_item is.
     */
    class MetalSpinnerAdapter(ctx: Context, resourceId: Int, metals: Array<Metal>, fragment: ChartsFragment) : ArrayAdapter<Metal>(ctx, resourceId, metals) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View = super.getView(position, convertView, parent)

            (view as TextView).apply {
                typeface = Typeface.SERIF
            }

            return view
        }
    }
}
