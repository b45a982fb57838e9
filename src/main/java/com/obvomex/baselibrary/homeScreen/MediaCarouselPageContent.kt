/*
 * Renders one media carousel pager page as a full-size, cropped image whose click runs
 * MediaCarouselItemClick with that page's item, value and section id. The class holds the item
 * list and is invoked with PagerScope as receiver, so callers must have that scope in hand to call
 * it.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.google.accompanist.pager.PagerScope

internal class MediaCarouselPageContent(
    private val items: List<AMSHomeScreenMediaCarouselItemData>,
    private val value: AMSHomeScreenComposeValue,
    private val sectionId: String
) {

    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // page indexes items directly, so a page number at or beyond items.size throws.
        items[page].also { item ->
            ShimmerAsyncImage(
                url = item.imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        onClick = MediaCarouselItemClick(
                            value = value,
                            sectionId = sectionId,
                            data = item
                        )
                    ),
                contentScale = ContentScale.Crop
            )
        }
    }
}
