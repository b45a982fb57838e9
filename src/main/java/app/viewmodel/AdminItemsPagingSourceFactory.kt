package app.viewmodel

import androidx.paging.PagingSource
import androidx.paging.PagingState

// Each page source pages the view model's admin items for its search at creation.
class AdminItemsPagingSourceFactory(private val viewModel: AdminPagingViewModel) : () -> PagingSource<Int, String> {

    override fun invoke() = object : PagingSource<Int, String>() {
        val search = viewModel.searchQuery

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, String> = try {
            val page = params.key ?: 1
            // 20 a page, the larger first load too, or numbered pages would overlap.
            val items = viewModel.adminApi.items(search, page, 20)
            LoadResult.Page(items, if (page == 1) null else page - 1, if (items.size < 20) null else page + 1)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

        override fun getRefreshKey(state: PagingState<Int, String>): Int? = null
    }
}
