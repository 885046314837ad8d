/*
 * Constraint-layout base for summary views that need location data. It gets the repository through
 * an application-level Hilt entry point instead of view injection.
 */
package base

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.selvitix.repositories.LocationRepository
import dagger.hilt.android.EntryPointAccessors
import search.suggestions.SuggestionViewHolder

/**
 * Summary view base that injects the location repository from the application component.
 */
abstract class CampgroundSummaryViewBase(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Resolved once per instance, during construction, from the application of the given context.
     */
    @JvmField var locationRepository: LocationRepository = EntryPointAccessors
        .fromApplication(context, SuggestionViewHolder.LocationProvider::class.java)
        .getLocationRepository()
}
