/*
 * Robolectric tests run MainActivity against a local Python server on port 8080. They read the
 * Compose semantics tree of the captured view root to check home sections, carousel clicks, paging
 * with search and code section sizing. Two tests call the height helpers and AttributeViewModel
 * directly. idle runs after each action, since network replies and layout both need real time and
 * looper time.
 */
package app

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.controldedinerointeligente.android.network.models.AttributeValues
import app.viewmodel.AttributeViewModel
import com.obvomex.baselibrary.homeScreen.*
import java.net.Socket
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MainActivityTest {

    /**
     * JUnit builds one instance per test, so each test starts its own server, and stop ends it.
     */
    private val server = ProcessBuilder("python3", "stubs/server.py", "8080", "stubs/data").inheritIO().start()
    private lateinit var root: ViewRootForTest
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        // Set before the activity is built, so the ComposeView's root gets captured.
        ViewRootForTest.onViewCreatedCallback = { root = it }
        // Polls until the server accepts connections, so the first requests don't fail.
        while (runCatching { Socket("localhost", 8080).close() }.isFailure) Thread.sleep(50)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun stop() = server.destroy()

    /**
     * Each round sleeps in real time for network threads, then advances the main looper by 100ms.
     */
    private fun idle() = repeat(20) {
        Thread.sleep(30)
        root.view.requestLayout() // Compose lays out as it draws; Robolectric doesn't draw
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun nodes() = root.semanticsOwner.getAllSemanticsNodes(false)

    private fun texts() = nodes().flatMap { it.config.getOrElse(SemanticsProperties.Text) { listOf() } }.map { it.text }

    @Test
    fun showsHomeSectionsAndOpensCarouselItems() {
        assertTrue(texts().containsAll(listOf("On image", "Outside image")))
        // The first node with a role is taken as the carousel item; its click must start an
        // ACTION_VIEW for the item's imageUrl.
        nodes().first { SemanticsProperties.Role in it.config }.config[SemanticsActions.OnClick].action!!()
        assertEquals("http://localhost:8080/red.png", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun pagesAndSearchesAdminItems() {
        assertTrue("item 1" in texts())
        // A page holds 20 items, so item 21 is not loaded yet.
        assertFalse("item 21" in texts())
        // The last scrollable node is the admin list; reading rows near its end loads page 2.
        nodes().last { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 5000f)
        idle()
        assertTrue(texts().containsAll(listOf("item 20", "item 21")))
        nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString("Item 2"))
        idle()
        // The expected list implies the search ignores case.
        assertEquals(listOf("item 2", "item 20", "item 21"), texts().filter { it.startsWith("item") })
    }

    @Test
    fun sizesTheCodeSectionToItsPage() {
        val webView = root.view.getFocusables(View.FOCUS_DOWN).filterIsInstance<WebView>().single()
        shadowOf(webView).webViewClient.onPageFinished(webView, null)
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("130.2")
        idle()
        // A measured 130.2 is expected to give a height of 131.
        assertEquals(131, (webView.parent as View).height)
        val page = shadowOf(webView).getJavascriptInterface("AMSHomeCode")
        // The bridge is an anonymous object, so reflection with isAccessible calls reportHeight
        // for id code.
        page.javaClass.getMethod("reportHeight", String::class.java, Float::class.java).apply { isAccessible = true }(page, "code", 300f)
        idle()
        assertEquals(300, (webView.parent as View).height)
    }

    @Test
    fun codeHeightRules() {
        val height = mutableStateOf(50.dp)
        // Results of 0 and 50.5 are expected to leave 50dp as it is.
        listOf(0f, 50.5f).forEach(CodeHeightUpdater(height))
        assertEquals(50.dp, height.value)
        CodeHeightUpdater(height)(10f)
        // A result of 10 is expected to give the 24dp floor.
        assertEquals(24.dp, height.value)
        val webView = WebView(activity)
        // With a fixed height of 100dp, finishing the page runs no JavaScript.
        HomeCodeWebViewClient(100.dp, height, mutableStateOf(true)).onPageFinished(webView, null)
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
        homeCodeHeightListeners["other"] = {}
        // Disposing removes only the listener for its own id.
        CodeHeightListenerRemoval("code").dispose()
        assertEquals(setOf("other"), homeCodeHeightListeners.keys)
    }

    @Test
    fun publishesAttributeValuesInOrder() {
        val viewModel = AttributeViewModel()
        val values = listOf(AttributeValues(), AttributeValues())
        val seen = mutableListOf<AttributeValues>()
        viewModel.liveData.observeForever(seen::add)
        // Values published from a background thread must still reach the observer in call order
        // once the main looper idles.
        thread { values.forEach(viewModel::setAttributeValues) }.join()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(values, seen)
    }
}
