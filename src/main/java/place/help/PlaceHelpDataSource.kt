/*
 * Feeds a Paging 3 list with warehouse places for one scanned item, fetched a page at a time from
 * the provider factory's place source. The assisted factory supplies the warehouse, batch, item
 * and error callback per list, while the place source is fixed once at construction by the UI
 * action policy. Each load asks that source for the requested page, wraps the result in a page,
 * and turns any throwable into an error result after passing it to the callback.
 */
package place.help

import androidx.paging.PagingSource
import androidx.paging.PagingState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import logging.Logger2
import app.registry.ProviderFactory
import rx.subjects.BatchSubject
import sk.seldanex.sklad.model.ScannedItem
import sk.seldanex.sklad.model.WarehousePlace
import sk.seldanex.sklad.model.enums.EUIAction

/**
 * Pages warehouse places suggested for one scanned item. Keys are page numbers starting at 1, and
 * prevKey is always null, so pages only load forward, until a page comes back empty.
 */
class PlaceHelpDataSource @AssistedInject constructor(
    providerFactory: ProviderFactory,
    @Assisted private val warehouseId: Int,
    @Assisted private val batchSubject: BatchSubject?,
    @Assisted private val item: ScannedItem?,
    @Assisted private val errorHandler: (Throwable) -> Unit
) : PagingSource<Int, WarehousePlace>() {

    @AssistedFactory
    interface Factory {
        fun create(
            warehouseId: Int,
            batchSubject: BatchSubject?,
            item: ScannedItem?,
            errorHandler: (Throwable) -> Unit
        ): PlaceHelpDataSource
    }

    // Only available when the user is allowed to use the places help
    private val placeHelper =
        if (providerFactory.uiActionPolicy.isAllowed(EUIAction.PLACES_HELP)) {
            providerFactory.warehousePlaceSource
        } else {
            null
        }

    init {
        Logger2.debug("PHDS" + ":init command=" + placeHelper)
    }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, WarehousePlace> {
        Logger2.info("load ${params.key} ${params.loadSize}")
        return try {
            // The first load has no key and starts at page 1; e.g. when page 1 returns places,
            // nextKey becomes 2.
            val currentLoadingPageKey = params.key ?: 1
            // When the places help is not allowed, placeHelper is null, so places is null and the
            // page below is empty with no next key, which ends paging after one load.
            val places = placeHelper?.loadPlaces(
                warehouseId,
                batchSubject,
                item,
                currentLoadingPageKey
            )
            Logger2.debug("PlaceHelp:load:success")
            // The unnamed second argument is prevKey.
            LoadResult.Page(
                data = places ?: emptyList(),
                null,
                nextKey = if (places.isNullOrEmpty()) null else currentLoadingPageKey + 1
            )
        } catch (e: Throwable) {
            // The callback receives the throwable first, then Paging receives the same throwable
            // as an error result.
            errorHandler.invoke(e)
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, WarehousePlace>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Since prevKey is always null, this falls back to nextKey minus 1, e.g. nextKey 3
            // gives 2; a last page with null nextKey gives null, so a refresh starts again at page
            // 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
