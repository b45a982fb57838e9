/*
 * Draws a placeholder lazy-list item made of shimmer blocks. It shows a 310 dp block first, then a
 * padded panel with a short title bar and two grid rows, then a second panel with a longer title
 * bar. Both panels take a black or white background from value.isDarkMode.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class ShimmerItemContent(
    private val value: AMSHomeScreenComposeValue
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        ShimmerBlock(
            height = 310.dp,
            cornerRadius = 0.dp
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (value.isDarkMode) Color.Black
                    else Color.White
                )
                .padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 20.dp)
        ) {
            ShimmerBlock(
                width = 105.dp,
                height = 10.dp,
                cornerRadius = 5.dp
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The loop emits two ShimmerGridRow calls, and the spacer is added only after the
            // first, so the rows are separated but no gap follows the last one.
            for (i in 0..1) {
                ShimmerGridRow()
                if (i == 0) {
                    Spacer(modifier = Modifier.height(14.dp))
                }
            }
        }
        // This panel has only start and top padding, so its bar sits flush against the bottom
        // edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (value.isDarkMode) Color.Black
                    else Color.White
                )
                .padding(start = 15.dp, top = 20.dp)
        ) {
            ShimmerBlock(
                width = 135.dp,
                height = 10.dp,
                cornerRadius = 5.dp
            )
        }
    }
}
