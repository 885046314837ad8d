/*
 * Creates the Segment Analytics client at app startup, with AppsFlyer and Firebase integrations
 * and a source middleware, and registers it as the singleton. The companion Tracker turns maps
 * keyed by string-resource ids into Segment Properties keyed by the resolved strings and sends
 * them as track events. Its helpers build those maps for membership plans, place views, added
 * content, CTA clicks, purchase prompts and searches. Two shared fields carry state between calls:
 * trackingContext, set by a purchase prompt and later added to membership properties, and
 * lastSortOrder, which stops an unchanged sort order from being sent again. create must run first,
 * because every helper reads the lateinit app.
 */
package com.selvitix.managers

import android.app.ActivityManager
import android.content.Context
import androidx.annotation.StringRes
import androidx.startup.Initializer
import app.campground.BaseCampground
import app.campground.SearchQuery
import app.campground.SearchQuery.CityQuery
import app.campground.SearchQuery.FavoritesQuery
import app.campground.SearchQuery.LocationQuery
import app.campground.SearchQuery.MapAreaQuery
import app.campground.SearchQuery.NearbyQuery
import app.campground.SearchQuery.PlaceQuery
import app.campground.SearchQuery.StateQuery
import app.campground.SearchQuery.TextQuery
import app.campground.SortOrder
import com.android.billingclient.api.ProductDetails
import com.selvitix.SelvitixApplication
import com.selvitix.android.R
import com.selvitix.domain.ApiFilter
import com.selvitix.domain.CampgroundCategory
import com.selvitix.models.User
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.android.integrations.appsflyer.AppsflyerIntegration
import com.segment.analytics.android.integrations.firebase.FirebaseIntegration
import dagger.hilt.EntryPoints
import kotlinx.coroutines.flow.MutableSharedFlow
import app.services.AnalyticsMiddleware
import app.repository.UserRepository
import java.util.Locale

class AnalyticsManager : Initializer<Analytics> {

    /**
     * This is set in create from the UserRepository reached through the entry point. The
     * middleware receives this manager instance.
     */
    lateinit var userFlow: MutableSharedFlow<User?>

    override fun create(context: Context): Analytics {
        var logLevel = Analytics.LogLevel.INFO
        // This assigns the companion's app, which every Tracker call reads. Any helper called
        // before create throws UninitializedPropertyAccessException.
        app = context.applicationContext as SelvitixApplication
        userFlow = EntryPoints.get(app, ComponentProvider::class.java).getComponent().userFlow

        val analytics: Analytics =
            Analytics.Builder(context, context.getString(R.string.segment_write_key))
                .logLevel(logLevel)
                .trackApplicationLifecycleEvents()
                .use(AppsflyerIntegration.FACTORY)
                .use(FirebaseIntegration.FACTORY)
                .useSourceMiddleware(AnalyticsMiddleware(this))
                .build()
        // After this call, Analytics.with(app) in trackEvent returns this instance.
        Analytics.setSingletonInstance(analytics)
        return analytics
    }

    /**
     * With no dependencies, androidx.startup can run this initializer without first creating any
     * other.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }

    /**
     * EntryPoints.get looks this up on the application to reach the UserRepository whose userFlow
     * is stored above.
     */
    interface ComponentProvider {
        fun getComponent(): UserRepository
    }

    companion object Tracker {

        lateinit var app: SelvitixApplication

        // Context of the last purchase prompt, sent again with the membership properties
        var trackingContext: Int? = null

        // Sort order last sent with a search event
        var lastSortOrder: SortOrder? = null

        /**
         * The map is keyed by string-resource ids and keeps insertion order. Price and interval
         * come only from the first pricing phase. A null or empty phase list leaves both out.
         */
        fun buildMembershipProperties(
            details: ProductDetails,
            pricingPhases: List<ProductDetails.PricingPhase>?
        ): LinkedHashMap<Int, Any?> {
            val properties: LinkedHashMap<Int, Any?> = linkedMapOf(R.string.track_property_membership_plan_provider to "Google Play", R.string.track_property_membership_plan_name to details.name, R.string.track_property_membership_plan_sku to details.productId)

            pricingPhases
                ?.firstOrNull()
                ?.let {
                    // The price is converted from micros to currency units, for example 4990000
                    // becomes 4.99f.
                    properties[R.string.track_property_membership_plan_price] = it.priceAmountMicros / 1e6f
                    // The unit letter of the billing period decides the interval
                    properties[R.string.track_property_membership_plan_interval] =
                        when (it.billingPeriod.last().uppercaseChar()) {
                            'M' -> "monthly"
                            'D' -> "daily"
                            'W' -> "weekly"
                            else -> "annual"
                        }
                }

            // The context comes from the last trackPurchasePrompt call. It is absent if no prompt
            // has been tracked.
            AnalyticsManager.trackingContext?.let {
                properties[R.string.track_property_context] = app.getString(it)
            }
            return properties
        }

        fun trackPlaceViewed(
            campground: BaseCampground,
            @StringRes trackingContext: Int,
            contentId: Long,
            @StringRes contentType: Int
        ) {
            // The campground's properties are copied into a new map, so the keys added below do
            // not change the map that getAnalyticsProperties returned.
            val properties: MutableMap<Int, Any?> = LinkedHashMap(campground.getAnalyticsProperties())
            properties[R.string.track_property_context] = app.getString(trackingContext)
            properties[R.string.track_property_place_content_id] = contentId.toString()
            properties[R.string.track_property_place_content_type] =
                app.getString(contentType)
            trackEvent(R.string.track_event_place_content_viewed, properties)
        }

        /**
         * Records that content was added to the given campground
         *
         * @param contentId id of the associated content
         * @param campground associated campground
         * @param contentType what kind of thing is being added
         */
        fun trackContentAdded(
            @StringRes contentType: Int,
            campground: BaseCampground?,
            contentId: Long?
        ) {
            // Nothing is tracked when either campground or contentId is null. Unlike
            // trackPlaceViewed, this writes into the map returned by getAnalyticsProperties
            // itself.
            campground?.let { cg ->
                val properties = cg.getAnalyticsProperties()
                contentId?.let {
                    properties[R.string.track_property_place_content_id] = it.toString()
                    properties[R.string.track_property_place_content_type] =
                        app.getString(contentType)
                    trackEvent(R.string.track_event_place_content_added, properties)
                }
            }
        }

        /**
         * Every helper funnels into this method. Each resource-id key is resolved to its string,
         * and each value is passed through unchanged.
         */
        fun trackEvent(event_name: Int, properties: Map<Int, Any?>) {

            // Events are dropped when the device reports a monkey test run.
            if (ActivityManager.isUserAMonkey()) {
                return
            }

            // The capacity is the map size plus a few slots of headroom.
            val analytics_properties = Properties(properties.size + 4)
            for ((key, value) in properties) {
                // Key 0 is skipped, because it is not a resource id and getString would fail on
                // it.
                if (key != 0) {
                    analytics_properties.put(app.getString(key), value)
                }
            }
            val analytics = Analytics.with(app)

            analytics.track(
                app.resources.getString(event_name),
                analytics_properties
            )
        }

        fun trackCtaClicked(@StringRes ctaName: Int) {
            // The context is always the map context, whatever the CTA is.
            val data: Map<Int, Any?> = mapOf(
                R.string.track_property_cta_name to app.getString(ctaName),
                R.string.track_property_context to app.getString(R.string.track_context_map)
            )
            trackEvent(R.string.track_event_cta_clicked, data)
        }

        /**
         * Tracks that the in-line purchase prompt was shown and remembers its context
         *
         * @param context feature which triggered the purchasing flow
         */
        fun trackPurchasePrompt(context: Int) {
            // The context is stored before tracking, so a later buildMembershipProperties reports
            // the feature that led to the purchase.
            trackingContext = context
            val context_string = app.getString(context)
            val data: Map<Int, Any?> = mapOf(R.string.track_property_context to context_string)
            trackEvent(R.string.track_event_purchase_prompted, data)
        }

        /**
         * Track a search / filter event
         *
         * @param criteria search criteria
         * @param resultCount count of results found by query
         */
        fun trackSearch(
            criteria: SearchQuery,
            resultCount: Int,
            filters: Set<ApiFilter>,
            sortOrder: SortOrder?
        ) {
            // The context defaults to search, and only LocationQuery replaces it. The result count
            // is sent as a number.
            val properties: MutableMap<Int, Any?> = mutableMapOf(
                R.string.track_property_context to app.getString(R.string.track_context_search),
                R.string.track_property_search_results_count to resultCount
            )

            // FavoritesQuery and MapAreaQuery return early, so no search event is sent for them.
            when (criteria) {
                is LocationQuery -> {
                    properties[R.string.track_property_context] =
                        app.getString(R.string.track_context_map_location_search)
                }

                is CityQuery -> {
                    properties[R.string.track_property_search_object_type] = "City"
                    properties[R.string.track_property_search_object_name] = criteria.cityName
                }

                is NearbyQuery -> {
                    properties[R.string.track_property_search_object_type] = "Current Location"
                    (criteria.selectedPlace as? CampgroundCategory)?.let { category ->
                        properties[R.string.track_property_search_primary_category_ids] =
                            category.name.lowercase(
                                Locale.ROOT
                            )
                        properties[R.string.track_property_search_secondary_category_ids] =
                            category.categoryIds
                    }
                }

                is PlaceQuery -> {
                    properties[R.string.track_property_search_object_type] = "Place"
                    properties[R.string.track_property_search_object_name] = criteria.placeName
                }

                is StateQuery -> {
                    properties[R.string.track_property_search_object_type] = "State"
                    properties[R.string.track_property_search_object_name] = criteria.stateName
                }

                is TextQuery -> {
                    properties[R.string.track_property_search_object_type] = "Plain Text"
                    properties[R.string.track_property_search_query_string] = criteria.query
                }

                is FavoritesQuery -> return
                is MapAreaQuery -> return
            }

            if (filters.isNotEmpty()) {
                // Names are sorted so the order is stable, then joined with ", ". For example,
                // {"wifi", "pets"} becomes "pets, wifi".
                properties[R.string.track_property_search_filter_names] =
                    filters.map { it.apiFilterName }.sorted().joinToString()
            }

            // The sort order is sent only when it differs from the last one sent. Two StarRating
            // searches in a row send it once. A null order leaves lastSortOrder unchanged. The
            // field is updated even if trackEvent then drops the event.
            if (sortOrder != null && sortOrder != lastSortOrder) {
                lastSortOrder = sortOrder
                // Every sort order other than ReviewCount and StarRating is reported as
                // "Distance".
                properties[R.string.track_property_search_sort_order] = when (sortOrder) {
                    SortOrder.ReviewCount -> "Number of Reviews"
                    SortOrder.StarRating -> "Top Rated"
                    else -> "Distance"
                }
            }

            trackEvent(R.string.track_event_places_searched, properties)

        }
    }
}
