/*
 * Data for the home screen: display options with a carousel click callback, plus the section,
 * carousel item and post models.
 */
package com.obvomex.baselibrary.homeScreen

data class AMSHomeScreenComposeValue(
    val isDarkMode: Boolean,
    val onMediaCarouselItemClick: (String, AMSHomeScreenMediaCarouselItemData) -> Unit
)

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson leaves absent
 * JSON fields at these defaults.
 */
data class AMSHomeScreenSectionData(
    val id: String = "",
    val type: String = "",
    val items: List<AMSHomeScreenMediaCarouselItemData> = emptyList(),
    val postData: AMSHomeScreenPostObject? = null,
    val code: String = "",
    // A code section's fixed height in dp
    val height: Float? = null
)

data class AMSHomeScreenMediaCarouselItemData(val imageUrl: String = "")

data class AMSHomeScreenPostObject(val posts: List<AMSHomeScreenPostItemData> = emptyList()) {

    data class AMSHomeScreenPostItemData(val title: String = "", val imageUrl: String = "")
}
