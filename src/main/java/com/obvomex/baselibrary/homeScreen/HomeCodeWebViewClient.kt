/*
 * Clears the loading flag when a page finishes loading and, only when no fixed height was
 * configured, schedules content height measurements that write into heightState.
 */
package com.obvomex.baselibrary.homeScreen

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

internal class HomeCodeWebViewClient(
    private val configuredHeight: Dp?,
    private val heightState: MutableState<Dp>,
    private val isLoading: MutableState<Boolean>
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        // A null view skips all work, including clearing isLoading.
        val webView = view ?: return

        isLoading.value = false

        if (configuredHeight == null) {
            scheduleCodeHeightMeasures(webView, heightState)
        }
    }
}
