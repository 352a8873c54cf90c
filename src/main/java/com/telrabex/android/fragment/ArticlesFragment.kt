/*
 * Shows a list of articles fetched from the app's API client and caches the latest result on the
 * App object, so a recreated view can redraw it without waiting. loadData starts a fetch,
 * cancelling any earlier one, and routes the body to displayArticles and failures to the inherited
 * error handlers. Tapping a row opens that article's link in a Custom Tab.
 */
package com.telrabex.android.fragment

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telrabex.android.App
import com.telrabex.android.R
import com.telrabex.android.api.enqueueBodyNotNull
import com.telrabex.android.api.model.Article
import com.telrabex.android.api.model.ArticlesList
import com.telrabex.android.api.model.ErrorResponse
import com.telrabex.android.util.affectOnItemClicks
import com.telrabex.android.news.ArticleAdapter
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import retrofit2.Call

class ArticlesFragment : BaseListFragment() {
	private var articlesCall: Call<ArticlesList>? = null

	private fun displayArticles(articles: ArticlesList) {
		val app = requireActivity().application as App
		// Cached even when empty, so onViewCreated replays the same outcome, message included.
		app.latestArticles = articles
		val articleResults: Array<Article>? = articles.articles
		// An absent or empty array shows the response message instead of the list.
		if (articleResults == null || articleResults.isEmpty()) {
			// A message made only of digits is replaced by the generic error text
			binding.message.text = if (TextUtils.isDigitsOnly(articles.message)) {
				getString(R.string.error_generic)
			} else {
				articles.message
			}
			binding.message.visibility = View.VISIBLE
		} else {
			val adapter = binding.recycler.adapter as ArticleAdapter
			adapter.setArticles(articleResults)
			binding.message.visibility = View.GONE
		}
		// Runs on both branches, so loading ends whether articles or a message are shown.
		hideLoading()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding.recycler.affectOnItemClicks { position: Int, _: View ->
			val adapter = binding.recycler.adapter as ArticleAdapter
			val article = adapter.getArticle(position)
			// A null article leaves the tap without effect.
			if (article != null) {
				val context = requireContext()
				CustomTabsIntent.Builder().apply {
					val colorSchemeBuilder = CustomTabColorSchemeParams.Builder()
					colorSchemeBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary))
					setShareState(CustomTabsIntent.SHARE_STATE_ON)
					// The toolbar colour is registered only for the dark colour scheme.
					setColorSchemeParams(CustomTabsIntent.COLOR_SCHEME_DARK, colorSchemeBuilder.build())
					setShowTitle(true)
				}.build().launchUrl(context, Uri.parse(article.link))
			}
		}
		val app = requireActivity().application as App
		val latestArticles = app.latestArticles
		// A null cache leaves the list as createAdapter built it.
		if (latestArticles != null) {
			displayArticles(latestArticles)
		}
	}

	override fun createAdapter(): RecyclerView.Adapter<*> {
		return ArticleAdapter()
	}

	override fun onDestroy() {
		super.onDestroy()
		if (articlesCall != null) {
			articlesCall!!.cancel()
		}
	}

	override fun loadData() {
		// A repeat load cancels the earlier request before its only reference is replaced.
		if (articlesCall != null) {
			articlesCall!!.cancel()
		}
		val app = requireActivity().application as App
		articlesCall = app.apiClient.fetchArticles()
		articlesCall!!.enqueueBodyNotNull({ articles: ArticlesList -> displayArticles(articles) }, { response: ErrorResponse? -> showApiError(response) }, { showError() })
	}

	override fun showLoading() {
		super.showLoading()
		// Hides any earlier message while a load is in progress.
		binding.message.visibility = View.GONE
	}
}
