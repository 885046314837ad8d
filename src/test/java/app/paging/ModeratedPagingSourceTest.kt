/*
 * Checks that ModeratedPagingSource drops draft items from a loaded page. It uses a fake source of
 * twenty numbered items in which every multiple of three is a draft.
 */
package app.paging

import androidx.paging.PagingSource
import com.selvitix.domain.ModerationStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModeratedPagingSourceTest {
    private class Item(val n: Int, override val status: ModerationStatus?) : ModeratedPagingSource.Moderated

    /** Every third item is a draft, which is never shown. */
    private class Source : ModeratedPagingSource<Item>() {
        /**
         * Slices the twenty items into pages of itemsPerPage, so page 1 starts at item 1.
         */
        override suspend fun loadPage(page: Int) = (1..20).map { Item(it, if (it % 3 == 0) ModerationStatus.DRAFT else ModerationStatus.PUBLISHED) }
            .drop((page - 1) * itemsPerPage).take(itemsPerPage)
    }

    @Test fun aNewSourceRefreshedAtALaterPageGivesThatPagesVisibleItems() {
        // A Refresh with key 2 makes the source load page 2.
        val page = runBlocking { Source().load(PagingSource.LoadParams.Refresh(2, 4, true)) } as PagingSource.LoadResult.Page
        // The expectation matches pages of six items: page 2 holds items 7 to 12, and the drafts 9
        // and 12 are removed.
        assertEquals(listOf(7, 8, 10, 11), page.data.map { it.n })
    }
}
