/*
 * Holds typed references to the views of the fr_chart layout so callers can reach them without
 * their own lookups. inflate creates the layout from an inflater, adds it to a parent if asked,
 * and hands it to bind. bind can also be called directly on a view inflated elsewhere. bind looks
 * up every required child by id and then either builds the binding through the private constructor
 * or throws, naming the first id it could not find. The fields are final and are set once, in the
 * constructor.
 */
package com.telrabex.android.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.telrabex.android.R;
import com.github.mikephil.charting.charts.LineChart;

public final class FrChartBinding {
    /**
     * The top view of fr_chart. bind casts the view it was given to this type, so this is the same
     * object that inflate produced.
     */
    private final CoordinatorLayout rootView;

    public final LineChart chart;

    public final TextView chartMaximumPrice;

    public final TextView chartMinimumPrice;

    public final TextView currentChartPrice;

    public final TextView lastChartUpdatedDate;

    public final ProgressBar progress;

    public final ImageButton refreshButton;

    public final Spinner spinnerMetals;

    /**
     * Private, so a binding is made only by bind, after every lookup has returned a non-null view.
     * None of the arguments is ever null.
     */
    private FrChartBinding(final CoordinatorLayout rootView,
                         final Button actionRange10years,
                         final Button actionRange2months,
                         final Button actionRange5years,
                         final Button actionRange6months,
                         final Button actionRangeDay,
                         final Button actionRangeMonth,
                         final Button actionRangeYear,
                         final LineChart chart,
                         final TextView chartMaximumPrice,
                         final TextView chartMinimumPrice,
                         final TextView currentChartPrice,
                         final TextView lastChartUpdatedDate,
                         final LinearLayout periodsLayout,
                         final ProgressBar progress,
                         final ImageButton refreshButton,
                         final Spinner spinnerMetals) {
        this.rootView = rootView;
        this.chart = chart;
        this.chartMaximumPrice = chartMaximumPrice;
        this.chartMinimumPrice = chartMinimumPrice;
        this.currentChartPrice = currentChartPrice;
        this.lastChartUpdatedDate = lastChartUpdatedDate;
        this.progress = progress;
        this.refreshButton = refreshButton;
        this.spinnerMetals = spinnerMetals;
    }

    /**
     * Returns the exact view object that was passed to bind.
     */
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent to the inflater while attachToRoot is false still lets it build layout params
     * for that parent type. A null parent is allowed when attachToParent is false.
     */
    public static FrChartBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
                                       final boolean attachToParent) {
        // The inflater never attaches the view itself; attaching happens only through addView
        // below. Passing a null parent with attachToParent true throws at addView.
        final var view = inflater.inflate(R.layout.fr_chart, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so when a required view is missing the exception comes after
        // the view has already been added to parent.
        return bind(view);
    }

    /**
     * Works on any view whose subtree holds the fr_chart ids. A break out of the labeled block
     * skips the return and falls through to the throw.
     */
    public static FrChartBinding bind(final View view) {
        // Tracks the id being looked up so the throw after the block can name it. On the success
        // path it is never read.
        int id;
        // All sixteen ids must be found inside this view, or bind throws. id is overwritten before
        // each lookup, so the exception names the first missing one in this order, starting with
        // action_range_10years. findViewById searches only this view's subtree, so ids reused in
        // other layouts, such as progress, do not clash.
        missingId: {
            id = R.id.action_range_10years;
            // Each lookup relies on the generic return of findViewById. If the view under an id
            // has another type, the assignment throws ClassCastException instead of reaching the
            // missing-view path.
            final Button actionRange10years = view.findViewById(id);
            if (actionRange10years == null) {
                break missingId;
            }
            id = R.id.action_range_2months;
            final Button actionRange2months = view.findViewById(id);
            if (actionRange2months == null) {
                break missingId;
            }
            id = R.id.action_range_5years;
            final Button actionRange5years = view.findViewById(id);
            if (actionRange5years == null) {
                break missingId;
            }
            id = R.id.action_range_6months;
            final Button actionRange6months = view.findViewById(id);
            if (actionRange6months == null) {
                break missingId;
            }
            id = R.id.action_range_day;
            final Button actionRangeDay = view.findViewById(id);
            if (actionRangeDay == null) {
                break missingId;
            }
            id = R.id.action_range_month;
            final Button actionRangeMonth = view.findViewById(id);
            if (actionRangeMonth == null) {
                break missingId;
            }
            id = R.id.action_range_year;
            final Button actionRangeYear = view.findViewById(id);
            if (actionRangeYear == null) {
                break missingId;
            }
            id = R.id.chart;
            final LineChart chart = view.findViewById(id);
            if (chart == null) {
                break missingId;
            }
            id = R.id.chart_maximum_price;
            final TextView chartMaximumPrice = view.findViewById(id);
            if (chartMaximumPrice == null) {
                break missingId;
            }
            id = R.id.chart_minimum_price;
            final TextView chartMinimumPrice = view.findViewById(id);
            if (chartMinimumPrice == null) {
                break missingId;
            }
            id = R.id.current_chart_price;
            final TextView currentChartPrice = view.findViewById(id);
            if (currentChartPrice == null) {
                break missingId;
            }
            id = R.id.last_chart_updated_date;
            final TextView lastChartUpdatedDate = view.findViewById(id);
            if (lastChartUpdatedDate == null) {
                break missingId;
            }
            id = R.id.periods_layout;
            final LinearLayout periodsLayout = view.findViewById(id);
            if (periodsLayout == null) {
                break missingId;
            }
            id = R.id.progress;
            final ProgressBar progress = view.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.refresh_button;
            final ImageButton refreshButton = view.findViewById(id);
            if (refreshButton == null) {
                break missingId;
            }
            id = R.id.spinner_metals;
            final Spinner spinnerMetals = view.findViewById(id);
            if (spinnerMetals == null) {
                break missingId;
            }
            // The root must be a CoordinatorLayout. Otherwise this cast throws ClassCastException
            // even when every child view was found.
            return new FrChartBinding((CoordinatorLayout) view, actionRange10years, actionRange2months,
                    actionRange5years, actionRange6months, actionRangeDay, actionRangeMonth,
                    actionRangeYear, chart, chartMaximumPrice, chartMinimumPrice, currentChartPrice,
                    lastChartUpdatedDate, periodsLayout, progress, refreshButton, spinnerMetals);
        }
        // Reached only through a break. getResourceName turns the stored id into a
        // package:type/entry name. For example, an absent chart gives Missing required view with
        // ID: followed by a name ending in id/chart.
        throw new NullPointerException("Missing required view with ID: ".concat(view
                .getResources().getResourceName(id)));
    }
}
