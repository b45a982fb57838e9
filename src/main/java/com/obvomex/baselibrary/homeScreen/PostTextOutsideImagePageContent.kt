/*
 * Renders one pager page of a text-outside-image post carousel through AMSHomePostItem, filling
 * the page. It passes the stored item width and image height, a fixed view id for this carousel
 * variant and marks the item as not single, so every page is laid out the same way.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.pager.PagerScope

internal class PostTextOutsideImagePageContent(
    private val section: AMSHomeScreenSectionData,
    private val data: AMSHomeScreenPostObject?,
    private val posts: List<AMSHomeScreenPostObject.AMSHomeScreenPostItemData>,
    private val value: AMSHomeScreenComposeValue,
    private val itemWidth: Float,
    private val imageHeight: Float
) {

    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // page indexes posts directly; a page count above posts.size throws.
        posts[page].also { post ->
            AMSHomePostItem(
                section = section,
                data = data,
                post = post,
                value = value,
                modifier = Modifier.fillMaxSize(),
                viewId = "text-outside-image-caraousel",
                isSingleItem = false,
                itemWidth = itemWidth,
                imageHeight = imageHeight
            )
        }
    }
}
