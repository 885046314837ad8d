/*
 * Wraps the remote campground API in suspend methods that turn each call's result into models or
 * lists. When a call yields null, most methods return an empty list or empty response instead; the
 * submit methods and the details lookup return null. One process-wide instance is handed out by
 * getInstance. Construction starts a background fetch of the search config, and campground details
 * are kept in an in-memory map keyed by id. Search results are marked as favorites from the latest
 * value cached by the favorites repository, which is only created when a search first returns
 * results.
 */
package com.selvitix.repositories

import android.content.Context
import androidx.paging.PagingConfig
import app.campground.BaseCampground
import app.campground.SearchQuery
import app.campground.SortOrder
import com.selvitix.api.requests.AddAnswerRequest
import com.selvitix.api.requests.AddReviewRequest
import com.selvitix.api.requests.AskQuestionRequest
import com.selvitix.api.requests.NoteSubmission
import com.selvitix.api.responses.QuestionsResponse
import com.selvitix.api.responses.SearchResponse
import com.selvitix.domain.ApiFilter
import com.selvitix.domain.CampgroundCategory
import com.selvitix.domain.CellCarrier
import com.selvitix.domain.ElevationRangeFilter
import com.selvitix.domain.HookupFilter
import com.selvitix.domain.PriceRangeFilter
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.domain.toApiValueList
import com.selvitix.models.Answer
import com.selvitix.models.AutocompleteGroup
import com.selvitix.models.Note
import com.selvitix.models.Photo
import com.selvitix.models.Question
import com.selvitix.models.Review
import com.selvitix.models.ReviewSubmission
import com.selvitix.models.SearchConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import network.auth.ApiClient
import network.auth.CampendiumApi

class CampgroundRepository
    constructor(
        context: Context,
    ) {
        // Shared client used by every request method below; calls go through
        // CampendiumApi.apiCall, whose nullable result drives each method's fallback.
        private val api = ApiClient.api
        // Lazy so the favorites repository is only built when searchCampgrounds first has results
        // to flag.
        private val favorites = lazy { FavoritesRepository.getInstance(context) }

        // cached across same process run
        private val detailsCache = HashMap<Long, com.selvitix.domain.CampgroundDetails>()

        // Holds the default config until the init fetch finishes, so code reading it early gets
        // the default values.
        var searchConfig = SearchConfig()

        val stateFlow = MutableStateFlow<BaseCampground?>(null)

        init {
            // The coroutine runs in its own IO scope, tied to no lifecycle; runCatching turns a
            // thrown failure into null, which also keeps the default.
            CoroutineScope(Dispatchers.IO).launch {
                // cache search config on init for app lifetime; keep the default when the body is empty
                searchConfig = runCatching { api.getSearchConfig().body() }.getOrNull() ?: searchConfig
            }
        }

        // sortOrder overrides query.sortOrder only when non-null. Filters are split by class or by
        // apiFilterName, and list-valued groups are flattened. For example, two CampgroundCategory
        // filters with values [a] and [b, c] send categories [a, b, c]. Price and elevation use
        // only the first matching filter, so a second one is ignored.
        suspend fun searchCampgrounds(
            query: SearchQuery,
            sortOrder: SortOrder?,
            filters: Set<ApiFilter>,
            page: Int,
            pageLimit: Int,
        ): SearchResponse {
            // A null apiCall result becomes a SearchResponse built from zero and an empty list, so
            // callers never receive null.
            val response =
                CampendiumApi.apiCall {
                    api.searchCampgrounds(
                        criteria = CampendiumApi.CriteriaMap(query),
                        sortBy = sortOrder ?: query.sortOrder,
                        page = page,
                        limit = pageLimit,
                        minPrice = filters.filterIsInstance<PriceRangeFilter>().firstOrNull()?.apiValue,
                        categories = filters.filterIsInstance<CampgroundCategory>().flatMap { it.filterValues },
                        hookups = filters.filterIsInstance<HookupFilter>().flatMap { it.toApiValueList() },
                        amenities = filters.filter { it.apiFilterName == "filter_by_amenity" }.flatMap { it.toApiValueList() },
                        activities = filters.filter { it.apiFilterName == "filter_by_activity" }.flatMap { it.toApiValueList() },
                        siteTypes = filters.filter { it.apiFilterName == "filter_by_site_type" }.flatMap { it.toApiValueList() },
                        carriers = filters.filterIsInstance<CellCarrier>().flatMap { it.filterList },
                        maxElevation = filters.filterIsInstance<ElevationRangeFilter>().firstOrNull()?.apiValue,
                        bookable =
                            filters
                                .firstOrNull { it.apiFilterName == "filter_by_bookable" }
                                ?.filterList
                                ?.joinToString(","),
                    )
                } ?: SearchResponse(0, mutableListOf())
            // flag the results that are in the user's favorites
            if (response.campgrounds.isNotEmpty()) {
                // Reads the first replayed value without suspending. If the flow has not emitted
                // yet, this is null and every result is flagged false.
                val favoriteIds = favorites.value.favoritesFlow.replayCache.firstOrNull()
                for (summary in response.campgrounds) {
                    // Sets isFavorite on every result, true or false, so no stale value carries
                    // over.
                    summary.isFavorite = favoriteIds?.contains(summary.id) ?: false
                }
            }
            return response
        }

        // A cache hit skips the network. Only a non-null campground is stored, so a failed load is
        // tried again on the next call.
        suspend fun getCampgroundDetails(campgroundId: Long): com.selvitix.domain.CampgroundDetails? =
            detailsCache[campgroundId] ?: CampendiumApi.apiCall { api.getCampgroundDetail(campgroundId) }
                ?.campground
                ?.also {
                    detailsCache[campgroundId] = it
                }

        suspend fun getReviews(
            campgroundId: Long,
            page: Int,
            limit: Int,
        ): List<Review> =
            CampendiumApi.apiCall {
                // Paged fetch; page and limit are passed through unchanged, and a null result
                // yields an empty list.
                api.getReviewsForCampground(
                    campgroundId = campgroundId,
                    page = page,
                    limit = limit,
                )
            }?.reviews ?: emptyList()

        // An empty body gives an empty QuestionsResponse rather than null.
        suspend fun getQuestions(
            campgroundId: Long,
            page: Int,
            limit: Int,
        ): QuestionsResponse =
            CampendiumApi.apiCall {
                // Paging values pass straight through to the questions endpoint.
                api.getQuestionsForCampground(
                    campgroundId = campgroundId,
                    page = page,
                    limit = limit,
                )
            } ?: QuestionsResponse()

        suspend fun getPhotos(
            campgroundId: Long,
            page: Int,
            limit: Int,
        ): List<Photo> =
            CampendiumApi.apiCall {
                // Paged photo fetch for one campground; differs from the id-based overload below.
                api.getPhotosForCampground(
                    campgroundId = campgroundId,
                    page = page,
                    limit = limit,
                )
            }?.photos ?: emptyList()

        suspend fun getNotes(
            campgroundId: Long,
            page: Int,
            limit: Int,
        ): List<Note> =
            CampendiumApi.apiCall {
                api.getNotes(
                    campgroundId = campgroundId,
                    page = page,
                    limit = limit,
                )
            }?.notes ?: emptyList()

        // Null result from the autocomplete call becomes an empty list.
        suspend fun searchAutocomplete(query: String): List<AutocompleteGroup> =
            CampendiumApi.apiCall { api.autocomplete(query) }
                ?: emptyList()

        suspend fun getPhotos(ids: List<Long>): List<Photo> =
            if (ids.isEmpty()) {
                emptyList()
            } else {
                CampendiumApi.apiCall { api.getPhotosByIds(ids = ids) }
                    ?.photos
                    ?: emptyList()
            }

        suspend fun getReviews(ids: List<Long>): List<Review> =
            if (ids.isEmpty()) {
                emptyList()
            } else {
                // Asks for page 1 with limit equal to the id count, so one page can hold every
                // requested review. For example, 3 ids send limit 3.
                CampendiumApi.apiCall { api.getReviewsByIds(ids = ids, page = 1, limit = ids.size) }
                    ?.reviews
                    ?: emptyList()
            }

        // Answers for one question, with no paging parameters; null becomes an empty list.
        suspend fun getAnswers(questionId: Long): List<Answer> =
            CampendiumApi.apiCall {
                api.getAnswers(questionId = questionId)
            }?.answers ?: emptyList()

        // Wraps the submission in AddReviewRequest and returns the created review, or null when
        // the call yields null.
        suspend fun submitReview(submission: ReviewSubmission): Review? =
            CampendiumApi.apiCall {
                api.addReview(AddReviewRequest(review = submission))
            }?.review

        suspend fun askQuestion(submission: AskQuestionRequest): Question? =
            CampendiumApi.apiCall {
                api.askQuestion(submission)
            }?.question

        suspend fun submitAnswer(submission: AddAnswerRequest): Answer? =
            CampendiumApi.apiCall {
                api.addAnswer(submission)
            }?.answer

        // The raw text is wrapped in NoteSubmission before sending; the result is the created note
        // or null.
        suspend fun submitNote(
            campgroundId: Long,
            noteText: String,
        ): Note? =
            CampendiumApi.apiCall {
                api.addNote(
                    campgroundId = campgroundId,
                    submission = NoteSubmission(content = noteText),
                )
            }?.note

        companion object {
            /**
             * Volatile makes the unsynchronized first read see an instance that was fully
             * published by another thread.
             */
            @Volatile
            private var INSTANCE: CampgroundRepository? = null

            fun getInstance(context: Context): CampgroundRepository =
                INSTANCE
                    ?: synchronized(this) {
                        INSTANCE
                            ?: run {
                                // Uses the application context so the long-lived instance holds no
                                // reference to a shorter-lived context.
                                val instance = CampgroundRepository(context.applicationContext)
                                INSTANCE = instance
                                instance
                            }
                    }

            /**
             * Positional PagingConfig values: page size 5, prefetch distance 1, no placeholders,
             * initial load 5, and at most 48 items kept in memory.
             */
            val defaultRetryPolicy = PagingConfig(5, 1, false, 5, 48)
        }
    }
