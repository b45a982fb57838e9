/*
 * Renders one pager page of a text-on-image post carousel by handing the post at that index,
 * together with the section, the optional parent data, value and contentScale, to
 * AMSHomePostTextOnImageItem sized to fill the page.
 */
package com.obvomex.baselibrary.homeScreen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.google.accompanist.pager.PagerScope

internal class PostTextOnImagePageContent(
    private val section: AMSHomeScreenSectionData,
    private val data: AMSHomeScreenPostObject?,
    private val posts: List<AMSHomeScreenPostObject.AMSHomeScreenPostItemData>,
    private val value: AMSHomeScreenComposeValue,
    private val contentScale: ContentScale
) {

    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // page indexes posts directly, so the pager's page count must not exceed posts.size.
        posts[page].also { post ->
            AMSHomePostTextOnImageItem(
                section = section,
                data = data,
                post = post,
                value = value,
                contentScale = contentScale,
                modifier = Modifier
                    .fillMaxSize()
            )
        }
    }
}
