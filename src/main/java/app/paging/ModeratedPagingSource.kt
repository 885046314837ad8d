package app.paging

import com.selvitix.domain.ModerationStatus

/**
 * Pages through the unfiltered source and keeps only the items whose moderation status is visible.
 */
abstract class ModeratedPagingSource<T: ModeratedPagingSource.Moderated> : ItemPagingSource<T>() {
    private val unfilteredContent = UnfilteredList()

    private suspend fun ModeratedPagingSource<T>.loadFilteredPage(page: Int): MutableList<T> {
        // Every page rewinds over the already cached unfiltered items instead of reloading them, and
        // starts after the visible items of the pages before it, so a page loaded out of order, as
        // the refresh key of a new source, still gets its own items.
        unfilteredContent.index = 0
        var skipped = 0
        while (skipped < (page - initialPage) * itemsPerPage) {
            val item = unfilteredContent.getNext() ?: break
            if (item.status?.isVisible == true) skipped++
        }
        val contents = ArrayList<T>(itemsPerPage)

        // Keeps pulling until the page is full or the end marker is reached, so the last page may
        // be short or empty.
        do {
            val item = unfilteredContent.getNext()
            if (item != null && item.status?.isVisible == true) {
                contents.add(item)
            }
        } while (contents.size < itemsPerPage && item != null)
        return contents
    }

    final override suspend fun loadItems(page: Int): List<T> = loadFilteredPage(page)
    abstract suspend fun loadPage(page: Int): List<T>

    interface Moderated {
        val status: ModerationStatus?
    }

    private inner class UnfilteredList: ArrayList<T?>() {
        var index = 0

        suspend fun getNext(): T? {
            return if (index < size) {
                this[index++]
            } else {
                // The next unfiltered page follows from how many entries are cached. With 25 per
                // page and 50 cached, page 3 is loaded.
                val page = initialPage + size / itemsPerPage
                val contents = loadPage(page)
                addAll(contents)
                // a null entry marks the end of the source
                if (contents.size < itemsPerPage) add(null)
                this[index++]
            }
        }
    }
}
