/*
 * Retrofit endpoints for a page of admin item strings filtered by search, and for the home screen
 * sections.
 */
package app.controldedinerointeligente.android.network

import com.obvomex.baselibrary.homeScreen.AMSHomeScreenSectionData
import retrofit2.http.GET
import retrofit2.http.Query

interface AdminInterface {

    @GET("admin/items")
    suspend fun items(@Query("search") search: String, @Query("page") page: Int, @Query("size") size: Int): List<String>

    @GET("home.json")
    suspend fun home(): List<AMSHomeScreenSectionData>
}
