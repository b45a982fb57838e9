/*
 * Wraps a carousel item click as a no-argument function that forwards the section id and the item.
 */
package com.obvomex.baselibrary.homeScreen

internal class MediaCarouselItemClick(
    private val value: AMSHomeScreenComposeValue,
    private val sectionId: String,
    private val data: AMSHomeScreenMediaCarouselItemData
) : () -> Unit {

    override fun invoke() = value.onMediaCarouselItemClick(sectionId, data)
}
