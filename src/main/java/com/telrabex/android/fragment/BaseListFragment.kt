/*
 * Builds a shared pull-to-refresh list screen. onCreateView inflates the layout, installs the
 * subclass adapter, a vertical layout manager, a divider and a scroll listener, and routes refresh
 * gestures to loadData. onResume starts showLoading and loadData only when the adapter is empty,
 * so subclasses supply createAdapter and loadData and call hideLoading, showError or showApiError
 * when their requests end. The binding field is shared with RefreshScrollListener, so it must be
 * set in onCreateView before any scroll event arrives.
 */
package com.telrabex.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrabex.android.R
import com.telrabex.android.api.model.ErrorResponse
import com.telrabex.android.binding.FrListBinding
import com.telrabex.android.util.NetworkChecker
import com.telrabex.android.decoration.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar

abstract class BaseListFragment : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws, since it is lateinit.
     */
    lateinit var binding: FrListBinding

    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrListBinding.inflate(inflater, container, false)

        with(binding.layoutRefresh) {
            setOnRefreshListener { loadData() }
        }

        with(binding.recycler) {
            // createAdapter runs on every view creation, so a recreated view starts with a fresh
            // adapter and it is up to the subclass to refill it.
            adapter = createAdapter()

            with(context) {
                layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

                addItemDecoration(DividerItemDecoration(binding.recycler,
                        R.drawable.divider, false, false).apply {
                    setOffset(resources.getDimensionPixelSize(R.dimen.divider_padding))
                })
            }

            // Checked on every scroll. Pull-to-refresh stays enabled only while the first completely
            // visible item is item 0.
            addOnScrollListener(RefreshScrollListener(this, this@BaseListFragment))
        }

        return binding.root
    }

    protected fun hideLoading() {
        binding.progress.visibility = View.GONE
        // Also stops the swipe spinner, so a pull-to-refresh ends on every path that calls this.
        binding.layoutRefresh.isRefreshing = false
    }

    protected fun showError() {
        hideLoading()

        // A connected device gets the generic message; otherwise the failure is reported as
        // missing internet.
        val resId = if (NetworkChecker.isNetworkConnected(requireContext())) {
            R.string.error_generic
        } else {
            R.string.error_no_internet
        }
        Snackbar.make(binding.root, resId, Snackbar.LENGTH_LONG).show()
    }

    protected fun showApiError(error: ErrorResponse?) {
        hideLoading()

        // Falls back to the generic message when the response or its error text is null.
        Snackbar.make(binding.root, error?.error ?: getString(R.string.error_generic),
                Snackbar.LENGTH_LONG).show()
    }

    override fun onResume() {
        super.onResume()

        with(binding.recycler.adapter) {
            // A null adapter gives false here, and a list that already has rows is not reloaded,
            // so only an empty list triggers a load.
            if (this?.itemCount == 0) {
                showLoading()

                loadData()
            }
        }
    }

    protected open fun showLoading() {
        binding.progress.visibility = View.VISIBLE
    }

    protected abstract fun loadData()

    /**
     * Keeps the fragment so each scroll can reach its current binding.
     */
    class RefreshScrollListener(private val recycler: RecyclerView,
                                private val fragment: BaseListFragment
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            with(fragment.binding.layoutRefresh) {
                // The cast relies on the LinearLayoutManager set in onCreateView; if item 2 is the
                // first fully visible row, or none is (NO_POSITION, -1), refresh is disabled.
                isEnabled =
                        (recycler.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0
            }
        }
    }
}
