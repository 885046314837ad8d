/*
 * Declares the backend's endpoints as Retrofit suspend functions that return the raw Response. It
 * also provides helpers that turn a Response into its body or an exception, and a SearchQuery into
 * query parameters. Callers wrap a call in apiCall, which separates I/O failures from HTTP errors
 * and otherwise returns the body. Relative paths resolve against the Retrofit base URL set in
 * ApiClient, whose interceptor chooses the actual host.
 */
package network.auth

import app.campground.SearchQuery
import app.campground.SortOrder
import com.selvitix.api.requests.AddAnswerRequest
import com.selvitix.api.requests.AddReviewRequest
import com.selvitix.api.requests.AskQuestionRequest
import com.selvitix.api.requests.LegacyLoginRequest
import com.selvitix.api.requests.NoteSubmission
import com.selvitix.api.responses.AddNoteResponse
import com.selvitix.api.responses.AddPhotoResponse
import com.selvitix.api.responses.AddReviewResponse
import com.selvitix.api.responses.AnswerResponse
import com.selvitix.api.responses.AnswersResponse
import com.selvitix.api.responses.CampgroundDetailResponse
import com.selvitix.api.responses.FavoriteResponse
import com.selvitix.api.responses.FavoritesResponse
import com.selvitix.api.responses.NotesResponse
import com.selvitix.api.responses.PhotosResponse
import com.selvitix.api.responses.QuestionResponse
import com.selvitix.api.responses.QuestionsResponse
import com.selvitix.api.responses.ReviewsResponse
import com.selvitix.api.responses.SearchResponse
import com.selvitix.api.responses.UserResponse
import com.selvitix.api.responses.UsersResponse
import com.selvitix.models.AutocompleteGroup
import com.selvitix.models.SearchConfig
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.io.IOException

/** The backend's REST API. */
interface CampendiumApi {
    /**
     * Form-encoded: code, device_id and redirect_uri travel as body fields, not in the query.
     */
    @FormUrlEncoded
    @POST("api/v1/roadpass/token.json")
    suspend fun exchangeRoadpassCode(@Field("code") code: String, @Field("device_id") deviceId: String, @Field("redirect_uri") redirectUri: String): Response<UserResponse>

    /**
     * The request object is serialised to JSON by ApiClient's Gson.
     */
    @POST("api/v1/users/sign_in.json")
    suspend fun legacySignIn(@Body request: LegacyLoginRequest): Response<UserResponse>

    @GET("api/v1/users/{id}.json")
    suspend fun userRefresh(@Path("id") userId: Long): Response<UsersResponse>

    /**
     * A list parameter repeats its name. Example: ids [1, 2] give ids[]=1&ids[]=2, and an empty
     * list sends no ids parameter at all.
     */
    @GET("api/v1/users.json")
    suspend fun getUsersByIds(@Query("ids[]") ids: List<Long>): Response<UsersResponse>

    /** A refused receipt is an HTTP error. */
    @FormUrlEncoded
    @POST("api/v1/users/{id}/play_store_receipts.json")
    suspend fun verifyPlayStoreReceipt(@Path("id") userId: Long, @Field("product_id") productId: String, @Field("purchase_token") purchaseToken: String?): Response<UserResponse>

    @GET("api/v1/search_config.json")
    suspend fun getSearchConfig(): Response<SearchConfig>

    @GET("api/v1/campgrounds/search.json")
    suspend fun searchCampgrounds(
        @QueryMap criteria: Map<String, String>,
        @Query("sort_by") sortBy: SortOrder?,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("price_range") minPrice: String?,
        @Query("filter_by_category_id[]") categories: List<String>,
        @Query("filter_by_hookup[]") hookups: List<String>,
        @Query("filter_by_amenity[]") amenities: List<String>,
        @Query("filter_by_activity[]") activities: List<String>,
        @Query("filter_by_site_type[]") siteTypes: List<String>,
        @Query("filter_by_facilities[]") carriers: List<String>,
        @Query("elevation_range") maxElevation: String?,
        @Query("filter_by_bookable") bookable: String?,
    ): Response<SearchResponse>

    @GET("api/v1/campgrounds/{id}.json")
    suspend fun getCampgroundDetail(@Path("id") id: Long): Response<CampgroundDetailResponse>

    @GET("api/v1/campgrounds/{id}/reviews.json")
    suspend fun getReviewsForCampground(@Path("id") campgroundId: Long, @Query("page") page: Int, @Query("limit") limit: Int): Response<ReviewsResponse>

    @GET("api/v1/campgrounds/{id}/questions.json")
    suspend fun getQuestionsForCampground(@Path("id") campgroundId: Long, @Query("page") page: Int, @Query("limit") limit: Int): Response<QuestionsResponse>

    @GET("api/v1/campgrounds/{id}/photos.json")
    suspend fun getPhotosForCampground(@Path("id") campgroundId: Long, @Query("page") page: Int, @Query("limit") limit: Int): Response<PhotosResponse>

    @GET("api/v1/campgrounds/{id}/notes.json")
    suspend fun getNotes(@Path("id") campgroundId: Long, @Query("page") page: Int, @Query("limit") limit: Int): Response<NotesResponse>

    /**
     * The body is parsed as a bare JSON array of groups, not as a wrapper object.
     */
    @GET("api/v1/autocomplete.json")
    suspend fun autocomplete(@Query("q") query: String): Response<List<AutocompleteGroup>>

    @GET("api/v1/photos.json")
    suspend fun getPhotosByIds(@Query("ids[]") ids: List<Long>): Response<PhotosResponse>

    @GET("api/v1/reviews.json")
    suspend fun getReviewsByIds(@Query("ids[]") ids: List<Long>, @Query("page") page: Int, @Query("limit") limit: Int): Response<ReviewsResponse>

    @GET("api/v1/questions/{id}/answers.json")
    suspend fun getAnswers(@Path("id") questionId: Long): Response<AnswersResponse>

    @POST("api/v1/reviews.json")
    suspend fun addReview(@Body request: AddReviewRequest): Response<AddReviewResponse>

    @POST("api/v1/questions.json")
    suspend fun askQuestion(@Body request: AskQuestionRequest): Response<QuestionResponse>

    @POST("api/v1/answers.json")
    suspend fun addAnswer(@Body request: AddAnswerRequest): Response<AnswerResponse>

    /**
     * The campground id goes in the path and the note is sent as a JSON body.
     */
    @POST("api/v1/campgrounds/{id}/notes.json")
    suspend fun addNote(@Path("id") campgroundId: Long, @Body submission: NoteSubmission): Response<AddNoteResponse>

    /**
     * One campground_ids[] form field is sent per id.
     */
    @FormUrlEncoded
    @POST("api/v1/users/{id}/favorites.json")
    suspend fun addFavorite(@Path("id") userId: Long, @Field("campground_ids[]") campgroundIds: List<Long>): Response<FavoriteResponse>

    /**
     * Retrofit allows form fields only on methods that carry a body, so here the ids go in the
     * query.
     */
    @DELETE("api/v1/users/{id}/favorites.json")
    suspend fun removeFavorite(@Path("id") userId: Long, @Query("campground_ids[]") campgroundIds: List<Long>): Response<FavoriteResponse>

    @GET("api/v1/users/{id}/favorites.json")
    suspend fun getFavorites(@Path("id") userId: Long, @Query("page") page: Int, @Query("limit") limit: Int): Response<FavoritesResponse>

    /**
     * The file is the only part. Name and description travel in the query string, and a null one
     * is omitted.
     */
    @Multipart
    @POST("api/v1/campgrounds/{id}/photos.json")
    suspend fun addPhoto(@Path("id") campgroundId: Long, @Query("name") name: String?, @Query("description") description: String?, @Part file: MultipartBody.Part): Response<AddPhotoResponse>

    /** An HTTP error; [response] is what the server answered. */
    class ApiException(val response: Response<*>) : Exception("HTTP ${response.code()} ${response.message()}")

    /** An I/O failure on the way to the server. */
    class WrappedApiException(cause: IOException) : Exception(cause)

    companion object {
        /** The body of a 2xx answer; throws [ApiException] on an HTTP error, [WrappedApiException] on I/O. */
        suspend fun <T> apiCall(block: suspend () -> Response<T>): T? {
            // Only IOException is wrapped. Any other exception from block, including coroutine
            // cancellation, passes through unchanged.
            val response = try { block() } catch (e: IOException) { throw WrappedApiException(e) }
            // Any status outside 200–299 throws, with the whole Response kept so callers can read
            // its code and error body.
            if (!response.isSuccessful) throw ApiException(response)
            // Can still be null on success, for example for a 204 or an empty body, hence the
            // nullable result.
            return response.body()
        }

        /** The query's place in request parameters. */
        fun CriteriaMap(query: SearchQuery): Map<String, String> = when (query) {
            is SearchQuery.LocationQuery -> mapOf("latitude" to "${query.center.latitude()}", "longitude" to "${query.center.longitude()}", "radius" to "${query.radiusKm}")
            is SearchQuery.NearbyQuery -> query.center?.let { mapOf("latitude" to "${it.latitude()}", "longitude" to "${it.longitude()}", "radius" to "${query.radiusKm}") } ?: emptyMap()
            is SearchQuery.MapAreaQuery -> query.bounds.let {
                // A map area is sent as its southwest and northeast corners. Example: bounds from
                // (45.1, -122.9) to (45.6, -122.3) give sw_lat=45.1, sw_lng=-122.9, ne_lat=45.6
                // and ne_lng=-122.3. A NearbyQuery without a center, and any query type not
                // listed, gives no criteria.
                mapOf("sw_lat" to "${it.southwest.latitude()}", "sw_lng" to "${it.southwest.longitude()}", "ne_lat" to "${it.northeast.latitude()}", "ne_lng" to "${it.northeast.longitude()}")
            }
            is SearchQuery.StateQuery -> mapOf("state_id" to "${query.stateId}")
            is SearchQuery.CityQuery -> mapOf("city_id" to "${query.cityId}")
            is SearchQuery.PlaceQuery -> mapOf("place_id" to "${query.placeId}")
            is SearchQuery.TextQuery -> mapOf("q" to query.query)
            is SearchQuery.FavoritesQuery -> mapOf("favorites" to "true")
            else -> emptyMap()
        }
    }
}
