/*
 * Turns a reported content height into a Dp height state, ignoring non-positive readings and
 * changes smaller than 2 dp.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.ceil

internal class CodeHeightUpdater(
    private val heightState: MutableState<Dp>
) : (Float) -> Unit {

    override fun invoke(contentHeightPx: Float) {
        if (contentHeightPx <= 0f) return

        // The value is rounded up and used as dp, with a 24 dp floor: 10.3 becomes 11 dp, then 24
        // dp.
        val measuredHeight = maxOf(ceil(contentHeightPx).dp, 24.dp)

        if (abs(heightState.value.value - measuredHeight.value) < 2f) return

        heightState.value = measuredHeight
    }
}
