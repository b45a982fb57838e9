package androidx.room

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.viewmodel.AdminPagingViewModel

// Page-source factory of a view model; kind 18 pages its admin items for its search.
class j_2(viewModel: Any, kind: Int) : () -> PagingSource<Int, String> {

    private val viewModel = viewModel as AdminPagingViewModel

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
