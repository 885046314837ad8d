/*
 * Base for Int-keyed paging sources where a subclass fetches one numbered page through loadItems.
 * load stores the load size in itemsPerPage before calling loadItems, so subclasses can read it
 * there. It then builds a Page with the neighbouring keys, or an Error if loadItems throws.
 * pageKey, when overridden, acts as a total item count for the items-after figure.
 */
package app.paging

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selvitix.utils2.Logger2
import kotlin.math.max
import kotlin.properties.Delegates

abstract class ItemPagingSource<Item : Any> : PagingSource<Int, Item>() {
    open val pageKey: Int?
        get() = null
    protected val initialPage = 1
    var itemsPerPage: Int by Delegates.notNull()
        internal set

    private suspend fun ItemPagingSource<Item>.loadPageWithState(
        params: PagingSource.LoadParams<Int>
    ): PagingSource.LoadResult<Int, Item> {
        val page = params.key ?: initialPage
        Logger2.log('v', "load page ${page}")
        itemsPerPage = params.loadSize
        return try {
            val items = loadItems(page)
            // A short page ends paging: with loadSize 25, a full page 3 gives next key 4, while 24
            // items gives null.
            val next = if (items.size < params.loadSize) null else page + 1
            val prev = if (page > initialPage) (page - 1) else null
            val count = pageKey ?: 0
            // This assumes every earlier page was full: page 3 with 10 items and loadSize 25 gives
            // 60, so a pageKey of 100 leaves 40 after it, with negatives clamped to 0.
            val consumed = (page - 1) * params.loadSize + items.size
            // the number of items before the page is left undefined
            PagingSource.LoadResult.Page(items, prev, next, Int.MIN_VALUE, max(0, count - consumed))
        } catch (e: Exception) {
            Logger2.log('e', "load failed for page $page", throwable = e)
            PagingSource.LoadResult.Error(e)
        }
    }

    final override suspend fun load(params: PagingSource.LoadParams<Int>): PagingSource.LoadResult<Int, Item> {
        return loadPageWithState(params)
    }
    final override fun getRefreshKey(state: PagingState<Int, Item>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        return anchorPage?.run { prevKey?.plus(1) ?: nextKey?.minus(1) }
    }

    abstract suspend fun loadItems(page: Int): List<Item>

    companion object {
        // Keys are page numbers and every page is fetched with its own load size, so the first
        // load must be one page long too, or page 2 would repeat its second half.
        val defaultConfig = PagingConfig(
                pageSize = 25,
                prefetchDistance = 12,
                enablePlaceholders = true,
                initialLoadSize = 25
        )
    }
}
