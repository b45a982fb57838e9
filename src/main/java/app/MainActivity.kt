/*
 * Builds the one screen: a Retrofit client for the admin API feeds both the home sections shown by
 * AMSHomeScreen and a paged, searchable list of admin items. The view model owns the paging
 * stream, and a PagingDataPresenter collects it and gives the LazyColumn a row count and indexed
 * reads. Typing in the text field sets the view model's search query and then refreshes the
 * presenter.
 */
package app

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.*
import androidx.paging.*
import app.controldedinerointeligente.android.network.AdminInterface
import app.viewmodel.AdminPagingViewModel
import com.obvomex.baselibrary.homeScreen.*
import kotlinx.coroutines.flow.collectLatest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrofit requires the base URL to end in a slash; without the extra, the client targets
        // port 8080 on the device itself.
        val adminApi = Retrofit.Builder().baseUrl(intent.getStringExtra(EXTRA_BASE_URL) ?: "http://localhost:8080/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(AdminInterface::class.java)
        // The initializer runs only when the store has no view model yet, so a view model kept
        // across recreation keeps its first adminApi.
        val viewModel = ViewModelProvider(this, viewModelFactory { initializer { AdminPagingViewModel(adminApi) } })[AdminPagingViewModel::class.java]
        val presenter = object : PagingDataPresenter<String>() {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<String>) {}
        }
        setContentView(ComposeView(this).apply {
            setContent {
                val sections by produceState<List<AMSHomeScreenSectionData>?>(null) { value = adminApi.home() }
                val count by produceState(0) {
                    // count changes only here, after each page update, and it sets how many rows
                    // the LazyColumn asks for.
                    presenter.addOnPagesUpdatedListener { value = presenter.size }
                    // collectLatest cancels collection of an older PagingData when a newer one
                    // arrives.
                    viewModel.pagedItems.collectLatest { presenter.collectFrom(it as PagingData<String>) }
                }
                var search by remember { mutableStateOf("") }
                val value = AMSHomeScreenComposeValue(isSystemInDarkTheme()) { _, item ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.imageUrl)))
                }
                Column {
                    AMSHomeScreen(sections, value, Modifier.weight(2f))
                    // The query is set before refresh because a source from
                    // AdminItemsPagingSourceFactory reads searchQuery when it is built.
                    BasicTextField(search, { search = it; viewModel.searchQuery = it; presenter.refresh() }, Modifier.padding(16.dp))
                    // presenter[i] also loads the next page near the end.
                    LazyColumn(Modifier.weight(1f)) {
                        items(count) { BasicText(presenter[it].orEmpty(), Modifier.padding(16.dp)) }
                    }
                }
            }
        })
    }

    companion object { const val EXTRA_BASE_URL = "baseUrl" }
}
