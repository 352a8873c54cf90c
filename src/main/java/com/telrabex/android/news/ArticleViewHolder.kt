/*
 * Fills one news row with an article's title, rendered from HTML, and its publish date.
 */
package com.telrabex.android.news

import android.os.Build
import android.text.Html

import androidx.recyclerview.widget.RecyclerView

import com.telrabex.android.binding.RowNewsBinding
import com.telrabex.android.api.model.Article

import org.joda.time.format.DateTimeFormat

import java.util.Locale

class ArticleViewHolder(private val binding: RowNewsBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(article: Article) {
        // On API 24 and later, the flags turn block elements such as divs, headings, lists and
        // paragraphs into single line breaks; older releases only offer the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.textTitle.text =
                Html.fromHtml(article.title, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH)
        } else {
            binding.textTitle.text = Html.fromHtml(article.title)
        }

        binding.textDate.text = DATE_FORMATTER.print(article.publishedAt)

    }

    companion object {
        /**
         * Built once and shared by every holder; the pattern gives an abbreviated English month
         * name, the day without padding and a four-digit year.
         */
        private val DATE_FORMATTER = DateTimeFormat.forPattern("MMM d, yyyy").withLocale(Locale.ENGLISH)
    }
}
