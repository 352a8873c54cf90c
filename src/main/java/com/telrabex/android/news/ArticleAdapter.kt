/*
 * Feeds a RecyclerView with news rows. setArticles swaps in a whole array and redraws every row,
 * each row is a RowNewsBinding inflated into an ArticleViewHolder, and getArticle maps a row
 * position back to its article.
 */
package com.telrabex.android.news

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telrabex.android.binding.RowNewsBinding
import com.telrabex.android.api.model.Article

class ArticleAdapter : RecyclerView.Adapter<ArticleViewHolder>() {

    private var articles: Array<Article>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = RowNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ArticleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.bind(articles!![position])
    }

    /**
     * A null array counts as empty, so onBindViewHolder is never asked for a row while articles is
     * null.
     */
    override fun getItemCount() = articles?.size ?: 0

    fun setArticles(values: Array<Article>?) {
        articles = values

        notifyDataSetChanged()
    }

    fun getArticle(position: Int): Article? {
        if (position < 0 || articles == null || position >= articles!!.size) return null
        return articles!![position]
    }
}
