/*
 * Renders one campground as a summary card: type pill, name, category and city, rating, review
 * count, distance from the current location, longest-RV and nightly-rate rows, and a favorite
 * heart. All rendering happens in the `campground` setter. Each bind first detaches the previous
 * bind's observers, then, for a CampgroundDetails value, attaches favorite and display-mode
 * observers. These observers call applyFavoriteState, which decides whether the heart is shown and
 * which icon it uses. onClick sets isFavoriteInProgress around a background toggleFavorite call,
 * and each change of that flag redraws the heart.
 */
package com.selvitix.views.campground

import android.content.Context
import android.icu.text.NumberFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import base.CampgroundSummaryViewBase
import com.selvitix.activities.MainActivity
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.viewmodels.CampgroundViewModel
import app.binding.CampgroundSummaryBinding
import handlers.DismissAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.campground.BaseCampground
import app.campground.ResultsTab
import com.selvitix.utils2.CoordinateUtils
import com.selvitix.utils2.Logger2
import ui.findActivityInParent
import ui.inRecyclerView
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.ceil
import kotlin.properties.Delegates

class CampgroundSummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    CampgroundSummaryViewBase(context, attrs, 0), View.OnClickListener {
    /**
     * Inflated into this view during construction, so every child exists before `campground` is
     * first set.
     */
    internal val binding = CampgroundSummaryBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The pattern comes from a string resource, and the same formatter renders both the longest-RV
     * and nightly-rate dates.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern(resources.getString(R.string.report_date_format))
    /**
     * Lazy caches a null result as well, so if findActivityInParent finds nothing on first access,
     * the model stays null for this view's lifetime and the mode and toggle paths do nothing.
     */
    private val campgroundViewModel: CampgroundViewModel? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        findActivityInParent?.let { owner ->
            ViewModelProvider(owner).get(CampgroundViewModel::class.java)
        }
    }

    /**
     * Kept as fields so the exact same instances can be removed on the next bind.
     */
    private val favoriteObserver = Observer<Boolean> { favorite -> applyFavoriteState(isFavorite = favorite) }
    /**
     * Each observer passes only its own argument; the other parameter falls back to its default,
     * read fresh from `campground` or the view model.
     */
    private val modeObserver = Observer<ResultsTab> { mode -> applyFavoriteState(mode = mode) }
    /** What favoriteObserver and modeObserver follow for the campground bound last. */
    private var favoriteSource: LiveData<Boolean>? = null
    /**
     * Stays null when there is no view model or no displayMode.
     */
    private var modeSource: LiveData<ResultsTab>? = null

    // Every change refreshes the favorite icon.
    private var isFavoriteInProgress by Delegates.observable(false) { _, _, _ ->
        applyFavoriteState()
    }

    var campground: BaseCampground? = null
        set(value) {
            // A null value hides the whole card but leaves child views holding the previous
            // campground's contents.
            field = value
            // Detaching first stops observers from an earlier campground from redrawing the heart
            // for this one.
            favoriteSource?.removeObserver(favoriteObserver)
            modeSource?.removeObserver(modeObserver)
            visibility = if (value != null) View.VISIBLE else View.GONE
            if (value != null) {
                // The pill is shown for every type code except TYPE_NONE.
                binding.bookablePill.visibility = if (value.resolveTypeCode() != BaseCampground.TYPE_NONE) View.VISIBLE else View.GONE
                binding.campgroundName.text = value.name
                // Only CampgroundDetails values get live favorite and display-mode observers.
                // These are added only when a lifecycle owner is found, and they end with that
                // owner's lifecycle or at the next bind.
                val detailsLong = value.let { it as? CampgroundDetails }?.let { details ->
                    findViewTreeLifecycleOwner()?.let { lifecycleOwner ->
                        favoriteSource = details.getFavoritesLiveData(context).apply { observe(lifecycleOwner, favoriteObserver) }
                        // displayMode is adapted with asLiveData, so it is observed under the same
                        // lifecycle owner as the favorites.
                        modeSource = campgroundViewModel?.displayMode?.asLiveData()?.apply { observe(lifecycleOwner, modeObserver) }
                    }
                    // The details are returned whether or not observers were attached, so the RV
                    // and rate rows still render when no lifecycle owner is found.
                    details
                }
                binding.categoryAndCity.text = String.format(
                    resources.getString(R.string.category_and_city), value.categoryNames, value.city
                )
                // A null ratingValue hides the bar and sets rating 0; otherwise the bar is shown
                // with that value.
                binding.ratingBar.rating = value.ratingValue?.let {
                    binding.ratingBar.visibility = View.VISIBLE
                    it
                } ?: run {
                    binding.ratingBar.visibility = View.GONE
                    0.0f
                }
                // A null count clears the text rather than hiding the view.
                binding.reviewsCount.text = value.reviewCount?.toString()
                // With no known location, only the distance text is cleared; the view itself stays
                // visible.
                locationRepository.location.value.valueOrNull().let { myLocation ->
                    if (myLocation == null) {
                        binding.distance.text = null
                    } else {
                        val cgLocation = CoordinateUtils.createLocation(value.latitude, value.longitude)
                        // Raw distance is scaled by 1000 over the resource factor; for example,
                        // 5000 with factor 2000 gives 2500.0.
                        val distanceInMeters = myLocation.distanceTo(cgLocation) * 1000f /
                                resources.getInteger(R.integer.long_distance_unit_factor)
                        // Under 10 uses one decimal (3.46 becomes "3.5"); otherwise no decimals
                        // with grouping in the default locale (12345.6 becomes "12,346" where
                        // commas group).
                        val distanceFormatted = String.format(
                            if (distanceInMeters < 10f) "%1.1f" else "%,1.0f", distanceInMeters
                        )
                        // Plural choice uses the ceiling, so 0.4 selects the quantity-1 form while
                        // the text still reads "0.4".
                        binding.distance.text = resources.getQuantityString(
                            R.plurals.distance_away, ceil(distanceInMeters).toInt(), distanceFormatted
                        )
                    }
                }
                // The rate row needs both nightlyRate and its date. The longest-RV row needs both
                // maxRvLength and its review date.
                val showRate = when (detailsLong) {
                    // Campgrounds without details get neither the RV row nor the rate row.
                    null -> {
                        binding.longestRvLabel.visibility = View.GONE
                        binding.longestRv.visibility = View.GONE
                        false
                    }

                    else -> {
                        if (detailsLong.maxRvLength == null || detailsLong.maxRvLengthReviewDate == null) {
                            binding.longestRvLabel.visibility = View.GONE
                            binding.longestRv.visibility = View.GONE
                        } else {
                            binding.longestRvLabel.visibility = View.VISIBLE
                            binding.longestRv.visibility = View.VISIBLE
                            binding.longestRv.text = String.format(
                                resources.getString(R.string.value_and_reported_date),
                                String.format(resources.getString(R.string.longest_rv_format), detailsLong.maxRvLength),
                                dateFormatter.format(detailsLong.maxRvLengthReviewDate)
                            )
                        }
                        // Only the rate decision leaves this block, so both branches share the
                        // visibility code below.
                        detailsLong.nightlyRate != null && detailsLong.nightlyRateDate != null
                    }
                }
                if (showRate) {
                    binding.rateLabel.visibility = View.VISIBLE
                    binding.rate.visibility = View.VISIBLE
                    // Fixed to US currency with no fraction digits, so a rate of 45.6 shows as
                    // "$46".
                    val currencyFormatter = NumberFormat.getCurrencyInstance(Locale.US).apply { maximumFractionDigits = 0 }
                    // The `!!` holds because showRate is true only in the non-null branch.
                    binding.rate.text = String.format(
                        resources.getString(R.string.value_and_reported_date),
                        currencyFormatter.format(detailsLong!!.nightlyRate),
                        dateFormatter.format(detailsLong.nightlyRateDate)
                    )
                } else {
                    binding.rateLabel.visibility = View.GONE
                    binding.rate.visibility = View.GONE
                }
                // Set again on every bind; the view itself handles the click.
                binding.favorite.setOnClickListener(this@CampgroundSummaryView)
                // When detached, drawing the heart waits for attachment, using the isFavorite
                // captured at bind time.
                if (ViewCompat.isAttachedToWindow(this@CampgroundSummaryView)) {
                    applyFavoriteState(value.isFavorite)
                } else {
                    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(view: View) {
                            // The listener removes itself so later reattachments do not reapply a
                            // stale value.
                            this@CampgroundSummaryView.removeOnAttachStateChangeListener(this)
                            applyFavoriteState(value.isFavorite)
                        }
                        override fun onViewDetachedFromWindow(view: View) {}
                    })
                }
            }
        }

    /**
     * Shows the heart when the campground is a favorite inside a RecyclerView, or whenever mode is
     * DETAIL. The icon is the progress icon during a toggle, solid for a favorite, and outline
     * otherwise. Example: not a favorite, in a list, mode not DETAIL hides the heart.
     */
    fun applyFavoriteState(isFavorite: Boolean = campground?.isFavorite ?: false, mode: ResultsTab? = campgroundViewModel?.displayMode?.value) {
        binding.favorite.apply {
            if ((isFavorite && this@CampgroundSummaryView.inRecyclerView) || mode == ResultsTab.DETAIL) {
                visibility = View.VISIBLE
                setImageResource(when {
                    isFavoriteInProgress -> R.drawable.ic_heart_progress_24
                    isFavorite -> R.drawable.ic_heart_solid_24
                    else -> R.drawable.ic_heart_outline_24
                })
            } else {
                binding.favorite.visibility = View.GONE
            }
        }
    }

    /**
     * Toggles this view's `campground`. Nothing happens when no lifecycle owner is found.
     */
    override fun onClick(v: View?) {
        // Only the favorite button is handled.
        when (v) {
            binding.favorite -> {
                // The coroutine runs in the owner's lifecycleScope, so it is cancelled with that
                // owner.
                findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                    // Set before the background work so the progress icon appears at once.
                    isFavoriteInProgress = true
                    try {
                        campgroundViewModel?.let { model ->
                            val campground = this@CampgroundSummaryView.campground
                            if (campground != null) {
                                // The toggle runs on the IO dispatcher; the flag updates around it
                                // happen on the coroutine's original context.
                                withContext(Dispatchers.IO) {
                                    model.toggleFavorite(campground)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        (findActivityInParent as? MainActivity)?.let { activity ->
                            activity.showErrorResource(R.string.cant_set_favorite, R.string.dismiss, DismissAction(activity))
                        }
                        Logger2.log('e', "Unable to set favorite", throwable = e)
                    }
                    // Reset after both success and a caught failure, so the heart leaves the
                    // progress icon either way.
                    isFavoriteInProgress = false
                }
            }
        }
    }
}
