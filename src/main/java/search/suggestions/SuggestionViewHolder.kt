/*
 * Supplies the RecyclerView view holders for a search suggestion list: a group header, an error
 * row, a loading placeholder, and clickable rows that turn a tap into a search or a campground
 * detail load. Each holder inflates its layout from the parent in its constructor and fills it in
 * bind, which receives a ResultsAdapter.RowItem. A click first runs the base onClick, which asks
 * the location repository for a position when requiresLocation is true and none is cached; the
 * subclass then builds a SearchQuery and passes it to the SearchViewModel. View models are taken
 * from the activity found above the item view, so each lookup is null when no activity is found.
 */
package search.suggestions

import androidx.lifecycle.ViewModelProvider
import android.content.res.ColorStateList
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.mapbox.geojson.Point
import dagger.hilt.android.EntryPointAccessors
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.campground.SearchQuery
import app.campground.SuggestionItem
import app.campground.buildSignalsKey
import app.maintenance.NavDescriptorFragment
import app.map.ResultsAdapter
import com.selvitix.android.R
import com.selvitix.domain.SuggestionIcon
import com.selvitix.domain.SuggestionType
import com.selvitix.fragments.user.UserGatewayFragment
import com.selvitix.models.CategorySuggestion
import com.selvitix.models.RecentSearch
import com.selvitix.models.User
import com.selvitix.repositories.LocationRepository
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.SearchViewModel
import com.selvitix.viewmodels.UserViewModel
import com.selvitix.views.Shimmer
import ui.findActivityInParent

/**
 * Every holder is also its own click listener, so subclasses that register `this` in bind get the
 * location check from the base onClick before their own handling.
 */
abstract class SuggestionViewHolder(val anchorView: View) : RecyclerView.ViewHolder(anchorView), View.OnClickListener {

    /**
     * Resolved through the Hilt entry point on first access, so rows that never read location
     * never do the lookup.
     */
    val locationRepository by lazy {
        EntryPointAccessors.fromApplication(
            anchorView.context,
            LocationProvider::class.java
        )
            .getLocationRepository()
    }

    abstract fun bind(row: ResultsAdapter.RowItem)

    /**
     * Subclasses return true when their click needs the current position; onClick then requests
     * one if none is cached.
     */
    open fun requiresLocation(): Boolean {
        return false
    }

    /**
     * Passed to EntryPointAccessors.fromApplication so the repository comes from the application's
     * component without constructor injection.
     */
    interface LocationProvider {
        fun getLocationRepository(): LocationRepository
    }

    /**
     * Requests a location only when none is cached, and only when the enclosing activity is a
     * FragmentActivity; otherwise this does nothing and subclasses read whatever location is
     * already there.
     */
    override fun onClick(clickedView: View) {
        if (requiresLocation()) {
            if (locationRepository.location.value.valueOrNull() == null) {
                (itemView.findActivityInParent as? FragmentActivity)?.let {
                    locationRepository.requestLocation(it)
                }
            }
        }
    }

    class HeaderViewHolder(parent: ViewGroup) : SuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_suggestion_header,
            parent,
            false
        )
    ) {
        /**
         * Assumes the root view is a TextView and the row is a GroupRow; any other row passed here
         * throws a ClassCastException.
         */
        override fun bind(row: ResultsAdapter.RowItem) {
            (itemView as TextView).apply {
                text = (row as ResultsAdapter.RowItem.GroupRow).group.title
            }
        }
    }

    class ErrorViewHolder(parent: ViewGroup) : SuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_suggestion_error,
            parent,
            false
        )
    ) {
        override fun bind(row: ResultsAdapter.RowItem) {
            // no-op
        }
    }

    class ShimmerViewHolder(parent: ViewGroup) : SuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_suggestion,
            parent,
            false
        )
    ) {
        /**
         * Uses the same item_suggestion layout as real suggestions;
         * SearchSuggestionViewHolder.bind calls stop on its own view before filling it.
         */
        override fun bind(row: ResultsAdapter.RowItem) {
            Shimmer.getInstance(itemView.context).start(itemView as ViewGroup)
        }
    }

    open class SearchSuggestionViewHolder(parent: ViewGroup) : SuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_suggestion,
            parent,
            false
        )
    ) {

        /**
         * Set in bind and read on click; RecentSearchViewHolder may swap it for a
         * CategorySuggestion just before the click is handled.
         */
        var suggestion: SuggestionItem? = null
        val subtitleView: TextView by lazy { itemView.findViewById(R.id.subtitle) }
        /**
         * Scoped to the activity, so searches go to the instance shared by everything else that
         * obtains it from that activity.
         */
        val searchViewModel by lazy { itemView.findActivityInParent?.let { ViewModelProvider(it)[SearchViewModel::class.java]} }
        private val campgroundViewModel by lazy { itemView.findActivityInParent?.let { ViewModelProvider(it)[CampgroundViewModel::class.java]} }

        /**
         * Hiding the subtitle here stops a recycled row from keeping an earlier subtitle;
         * subclasses reveal it after calling super.bind.
         */
        override fun bind(row: ResultsAdapter.RowItem) {
            Shimmer.getInstance(itemView.context).stop(itemView as ViewGroup)
            suggestion = row.result
            itemView.setOnClickListener(this)

            itemView.findViewById<ImageView>(R.id.icon)?.apply {
                // Example: a row whose result is null shows the MAP icon with its colour as
                // background tint and a null title.
                val icon = row.result?.icon ?: SuggestionIcon.MAP
                setImageResource(icon.drawableRes)
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            context.getResources(),
                            icon.colorRes,
                            context.getTheme()
                        )
                    )
                )
            }
            itemView.findViewById<TextView>(R.id.title)?.apply {
                text = row.result?.title
            }

            subtitleView.apply {
                visibility = View.GONE
            }
        }

        /**
         * Final so RecentSearchViewHolder keeps this rule; only category suggestions need a
         * position because they become a NearbyQuery.
         */
        final override fun requiresLocation(): Boolean {
            return suggestion?.type == SuggestionType.CATEGORY
        }

        override fun onClick(clickedView: View) {
            super.onClick(clickedView)
            // With nothing bound, requiresLocation was false, so super did nothing and the click
            // is ignored.
            val suggestion = suggestion ?: return
            clickedView.isSelected = true
            val query = when(suggestion.type) {
                // Campgrounds load details instead of searching; the tracking context is set first
                // so it is in place when loadDetails runs, and the return skips the search below.
                SuggestionType.CAMPGROUND -> {
                    campgroundViewModel?.trackingContext = R.string.track_context_autocomplete
                    campgroundViewModel?.loadDetails(suggestion.id, null)
                    return
                }
                SuggestionType.CITY -> {
                    SearchQuery.CityQuery(suggestion.id, suggestion.title)
                }
                SuggestionType.STATE -> {
                    SearchQuery.StateQuery(suggestion.id, suggestion.title)
                }
                SuggestionType.PLACE -> {
                    SearchQuery.PlaceQuery(suggestion.id, suggestion.title)
                }
                // The location may still be null here if the base request has not produced one
                // yet, and the query is then built with a null point.
                SuggestionType.CATEGORY -> {
                    SearchQuery.NearbyQuery(
                        clickedView.context,
                        locationRepository.location.value.valueOrNull()?.let { Point.fromLngLat(it.longitude, it.latitude) },
                        50f
                    ).apply {
                        // Stays null unless the suggestion is a CategorySuggestion, such as the
                        // one RecentSearchViewHolder substitutes.
                        selectedPlace = (suggestion as? CategorySuggestion)?.category
                    }
                }
                SuggestionType.TEXT -> {
                    SearchQuery.TextQuery(suggestion.title)
                }
                else -> {
                    return
                }
            }
            searchViewModel?.search(query, true)
        }
    }

    class RecentSearchViewHolder(parent: ViewGroup) : SearchSuggestionViewHolder(parent) {

        override fun bind(row: ResultsAdapter.RowItem) {
            super.bind(row)
            val search = suggestion as? RecentSearch
            // Example: a recent search saved with filters key "A" shows its subtitle only while
            // the current filters also build "A"; if the view model or its filters are null, it
            // shows only when the saved key is null too.
            if (search?.subtitle != null
                && search.filters == searchViewModel?.filters?.value?.let { buildSignalsKey(it) }) {
                subtitleView.apply {
                    text = search.subtitle
                    visibility = View.VISIBLE
                }
            } else {
                subtitleView.apply {
                    visibility = View.GONE
                }
            }
        }

        /**
         * A recent search with a category is swapped for a CategorySuggestion before the parent
         * handles it; the swap stays in suggestion until the next bind.
         */
        override fun onClick(clickedView: View) {
            (suggestion as? RecentSearch)?.category?.let {
                suggestion = CategorySuggestion(clickedView.context, it)
            }
            super.onClick(clickedView)
        }
    }

    class NearbyViewHolder(parent: ViewGroup) : SuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_suggestion,
            parent,
            false
        )
    ) {

        /**
         * Always true, so requiresLocation makes every click on this row go through the location
         * request.
         */
        val nearbyEnabled = true

        /**
         * Ignores the row's content; this holder always shows the fixed near-me icon, title and
         * subtitle.
         */
        override fun bind(row: ResultsAdapter.RowItem) {
            itemView.setOnClickListener(this)

            itemView.findViewById<ImageView>(R.id.icon)?.apply {
                setImageResource(R.drawable.ic_location_found_24)
                setImageTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            context.getResources(),
                            R.color.primary_blue_500,
                            context.getTheme()
                        )
                    )
                )
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            context.getResources(),
                            R.color.primary_white,
                            context.getTheme()
                        )
                    )
                )
            }
            itemView.findViewById<TextView>(R.id.title)?.apply {
                setText(R.string.near_me)
            }
            itemView.findViewById<TextView>(R.id.subtitle)?.apply {
                setText(R.string.find_nearby_locations)
            }
        }

        override fun requiresLocation(): Boolean {
            return nearbyEnabled
        }

        override fun onClick(clickedView: View) {
            super.onClick(clickedView)
            // Searches only when a location is already cached; a tap with no location only
            // triggers the base request, and nothing is searched until a later tap finds a
            // location.
            locationRepository.location.value.valueOrNull()?.let { location ->
                val query = SearchQuery.NearbyQuery(
                    clickedView.context,
                    Point.fromLngLat(location.longitude, location.latitude),
                    50f
                )
                itemView.findActivityInParent?.let {
                    // Looked up on each click rather than cached like in the other holders.
                    ViewModelProvider(it)[SearchViewModel::class.java]?.search(query, true)
                }
            }
        }
    }

    class FavoritesViewHolder(parent: ViewGroup) : SuggestionViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_suggestion,
            parent,
            false
        )
    ), Observer<User?> {

        /**
         * Activity-scoped, so it is the same instance the base lookups use for this activity.
         */
        private val userViewModel by lazy { itemView.findActivityInParent?.let { ViewModelProvider(it)[UserViewModel::class.java] } }

        override fun bind(row: ResultsAdapter.RowItem) {
            itemView.setOnClickListener(this)
            itemView.findViewById<ImageView>(R.id.icon)?.apply {
                setImageResource(R.drawable.ic_heart_solid_24)
                setImageTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            context.getResources(),
                            R.color.accent_red,
                            context.getTheme()
                        )
                    )
                )
                setBackgroundTintList(
                    ColorStateList.valueOf(
                        ResourcesCompat.getColor(
                            context.getResources(),
                            R.color.primary_white,
                            context.getTheme()
                        )
                    )
                )
            }
            itemView.findViewById<TextView>(R.id.title)?.apply {
                setText(R.string.favorites)
            }
            itemView.findViewById<TextView>(R.id.subtitle)?.apply {
                visibility = View.GONE
            }
        }

        /**
         * Nothing is observed unless the view has a lifecycle owner; otherwise the work happens in
         * onChanged once the user value is delivered.
         */
        override fun onClick(clickedView: View) {
            super.onClick(clickedView)
            clickedView.findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                userViewModel?.currentUser?.observe(lifecycleOwner, this)
            }
        }

        /**
         * With no user, the keyboard is hidden and the user gateway fragment shown while this
         * holder keeps observing; once a user arrives, the observer is removed, that fragment is
         * closed and the favorites search runs.
         */
        override fun onChanged(user: User?) {
            if (user == null) {
                anchorView.findActivityInParent?.window?.let { window ->
                    val decorView = window.decorView
                    WindowInsetsControllerCompat(window, decorView).hide(WindowInsetsCompat.Type.ime())
                }
                NavDescriptorFragment.NavigationHelper.showNavigationFragment(
                    anchorView.findActivityInParent,
                    UserGatewayFragment.navigationConfig,
                    null
                )
            } else {
                userViewModel?.currentUser?.removeObserver(this)
                NavDescriptorFragment.NavigationHelper.removeNavigationFragment(anchorView.findActivityInParent)

                itemView.findActivityInParent?.let {
                    ViewModelProvider(it)[SearchViewModel::class.java]
                        ?.search(SearchQuery.FavoritesQuery(itemView.context), true)
                }
            }
        }
    }
}
