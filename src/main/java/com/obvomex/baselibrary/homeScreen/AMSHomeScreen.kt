/*
 * Renders the home screen as a lazy column of sections picked by their type string, with gray
 * placeholder blocks while sections or images load. Images are fetched and decoded on the IO
 * dispatcher, once per URL. Code sections show HTML in a WebView. Its height starts from the
 * section's fixed height, or from 24dp, and changes with JavaScript measurements or the page's own
 * reports. Those reports reach the right section through a map of listeners keyed by section id.
 */
package com.obvomex.baselibrary.homeScreen

import android.graphics.BitmapFactory
import android.webkit.*
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.*
import androidx.compose.ui.*
import androidx.compose.ui.graphics.*
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.*
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.pager.*
import java.net.URL
import kotlinx.coroutines.*

// The sections by type, or a placeholder while sections is null.
@Composable
fun AMSHomeScreen(sections: List<AMSHomeScreenSectionData>?, value: AMSHomeScreenComposeValue, modifier: Modifier = Modifier) {
    LazyColumn(modifier.background(if (value.isDarkMode) Color.Black else Color.White)) {
        // A null list means the sections are still loading, so one placeholder item stands in.
        if (sections == null) item { with(ShimmerItemContent(value)) { invoke() } }
        else items(sections) { section ->
            val posts = section.postData?.posts.orEmpty()
            // A type that matches no branch renders nothing, and a section without postData gets a
            // pager with zero pages.
            when (section.type) {
                "media_carousel" -> HorizontalPager(section.items.size, Modifier.height(200.dp)) { page ->
                    with(MediaCarouselPageContent(section.items, value, section.id)) { invoke(page) }
                }
                "text_on_image" -> HorizontalPager(posts.size, Modifier.height(200.dp)) { page ->
                    with(PostTextOnImagePageContent(section, section.postData, posts, value, ContentScale.Crop)) { invoke(page) }
                }
                "text_outside_image" -> HorizontalPager(posts.size) { page ->
                    with(PostTextOutsideImagePageContent(section, section.postData, posts, value, 280f, 160f)) { invoke(page) }
                }
                "code" -> AMSHomeCodeItem(section)
            }
        }
    }
}

@Composable
internal fun ShimmerBlock(modifier: Modifier = Modifier, width: Dp? = null, height: Dp = Dp.Unspecified, cornerRadius: Dp) {
    Box(
        modifier.then(if (width == null) Modifier.fillMaxWidth() else Modifier.width(width)).height(height)
            .background(Color.LightGray, RoundedCornerShape(cornerRadius))
    )
}

@Composable
internal fun ShimmerGridRow() = Row(horizontalArrangement = Arrangement.spacedBy(14.dp)) {
    repeat(2) { ShimmerBlock(Modifier.weight(1f), height = 100.dp, cornerRadius = 8.dp) }
}

@Composable
internal fun ShimmerAsyncImage(url: String, contentDescription: String, modifier: Modifier, contentScale: ContentScale) {
    // Keyed by url, so a new url restarts the load; until the load finishes, the value stays null
    // and a placeholder shows.
    val image = produceState<ImageBitmap?>(null, url) {
        value = withContext(Dispatchers.IO) {
            // Any failure to open, read or decode is caught and gives null, which leaves the
            // placeholder in place.
            runCatching { URL(url).openStream().use(BitmapFactory::decodeStream).asImageBitmap() }.getOrNull()
        }
    }.value
    if (image == null) ShimmerBlock(modifier, cornerRadius = 0.dp)
    else Image(image, contentDescription, modifier, contentScale = contentScale)
}

@Composable
internal fun AMSHomePostTextOnImageItem(
    section: AMSHomeScreenSectionData, data: AMSHomeScreenPostObject?, post: AMSHomeScreenPostObject.AMSHomeScreenPostItemData,
    value: AMSHomeScreenComposeValue, contentScale: ContentScale, modifier: Modifier
) {
    Box(modifier) {
        ShimmerAsyncImage(post.imageUrl, post.title, Modifier.matchParentSize(), contentScale)
        BasicText(post.title, Modifier.align(Alignment.BottomStart).padding(12.dp), TextStyle(Color.White))
    }
}

@Composable
internal fun AMSHomePostItem(
    section: AMSHomeScreenSectionData, data: AMSHomeScreenPostObject?, post: AMSHomeScreenPostObject.AMSHomeScreenPostItemData,
    value: AMSHomeScreenComposeValue, modifier: Modifier, viewId: String, isSingleItem: Boolean, itemWidth: Float, imageHeight: Float
) {
    // A single item takes the full width; otherwise itemWidth is used as dp, so 280f becomes a
    // width of 280.dp.
    Column((if (isSingleItem) Modifier.fillMaxWidth() else Modifier.width(itemWidth.dp)).then(modifier).testTag(viewId)) {
        ShimmerAsyncImage(post.imageUrl, post.title, Modifier.fillMaxWidth().height(imageHeight.dp), ContentScale.Crop)
        BasicText(post.title, style = TextStyle(if (value.isDarkMode) Color.White else Color.Black))
    }
}

/**
 * Shared by all code sections; a later section with the same id replaces the earlier listener.
 */
internal val homeCodeHeightListeners = mutableMapOf<String, (Float) -> Unit>()

// Measures now and after short delays, for content such as images that lays out late.
internal fun scheduleCodeHeightMeasures(webView: WebView, heightState: MutableState<Dp>) {
    // evaluateJavascript hands back its result as a JSON string; a non-numeric result such as null
    // fails toFloatOrNull and is ignored.
    val measure = Runnable {
        webView.evaluateJavascript("document.body.scrollHeight") { it.toFloatOrNull()?.let(CodeHeightUpdater(heightState)) }
    }
    measure.run()
    // The later measures run on the WebView's thread, 300ms and 1000ms after the first.
    webView.postDelayed(measure, 300)
    webView.postDelayed(measure, 1000)
}

@Composable
internal fun AMSHomeCodeItem(section: AMSHomeScreenSectionData) {
    // Keyed by section id, so the height resets when the id changes; a section height of 180f
    // starts at 180.dp, and a missing one at 24.dp.
    val heightState = remember(section.id) { mutableStateOf(section.height?.dp ?: 24.dp) }
    val isLoading = remember(section.id) { mutableStateOf(true) }
    DisposableEffect(section.id) {
        homeCodeHeightListeners[section.id] = CodeHeightUpdater(heightState)
        // The returned result is disposed when the id changes or the item leaves composition.
        CodeHeightListenerRemoval(section.id)
    }
    Box(Modifier.fillMaxWidth().height(heightState.value)) {
        AndroidView({
            WebView(it).apply {
                settings.javaScriptEnabled = true
                webViewClient = HomeCodeWebViewClient(section.height?.dp, heightState, isLoading)
                // The page reports a later height with AMSHomeCode.reportHeight(id, height).
                addJavascriptInterface(object {
                    // Bridge calls arrive off the UI thread, so post moves the update onto it; an
                    // id with no registered listener is ignored.
                    @JavascriptInterface
                    fun reportHeight(id: String, height: Float) = post { homeCodeHeightListeners[id]?.invoke(height) }
                }, "AMSHomeCode")
                loadDataWithBaseURL(null, section.code, "text/html", "UTF-8", null)
            }
        }, Modifier.fillMaxSize())
        // isLoading is handed only to HomeCodeWebViewClient, so that client decides when this
        // placeholder goes away.
        if (isLoading.value) ShimmerBlock(height = heightState.value, cornerRadius = 0.dp)
    }
}
