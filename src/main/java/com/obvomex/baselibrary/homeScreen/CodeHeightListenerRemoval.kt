/*
 * Removes this key's entry from homeCodeHeightListeners when the Compose effect that returned it
 * is disposed.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.runtime.DisposableEffectResult

internal class CodeHeightListenerRemoval(
    private val codeWebViewKey: String
) : DisposableEffectResult {

    override fun dispose() {
        homeCodeHeightListeners.remove(codeWebViewKey)
    }
}
