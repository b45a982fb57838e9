/*
 * Keeps the admin API, the current search text and a stream of paged admin items. The pager loads
 * 20 items per page through a source factory that is handed this view model, so the source can
 * read its fields. A LiveData of messages sits beside the stream for the screen to observe.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;

import app.controldedinerointeligente.android.network.AdminInterface;

import kotlinx.coroutines.flow.Flow;

import app.request.CachedRequest;

public final class AdminPagingViewModel extends ViewModel {

    public final AdminInterface adminApi;
    public CachedRequest cachedRequest;
    public String searchQuery;
    public final Flow pagedItems;
    public final MutableLiveData messages;


    public AdminPagingViewModel(AdminInterface adminApi) {
        this.adminApi = adminApi;
        // Starts empty, so the first pages load before any search text is set.
        this.searchQuery = "";

        Flow flow = new Pager(
            new PagingConfig(20),
            null,
            new AdminItemsPagingSourceFactory(this)
        ).getFlow();
        // Caching in the view model scope shares pages already loaded with each new collector and
        // stops the stream when the view model is cleared.
        this.pagedItems = CachedPagingDataKt.cachedIn(flow, ViewModelKt.getViewModelScope(this));

        this.messages = new MutableLiveData();
    }
}
