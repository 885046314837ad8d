/*
 * Gives the view a Hilt view component manager and injects it in the base constructor. The
 * injection therefore runs before UpsellBannerView's own property initializers.
 */
package widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.di.UpsellBannerInjector
import com.selvitix.views.UpsellBannerView
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder

/** The injected base of UpsellBannerView: the view component sets its repository on creation. */
abstract class BaseBannerView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), GeneratedComponentManagerHolder {

    /**
     * Lazy, so it is created on first use, which is the init block below.
     */
    private val componentManager by lazy { ViewComponentManager(this, false) }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Requires this to be an UpsellBannerView; any other subclass throws ClassCastException during
     * construction.
     */
    init {
        (generatedComponent() as UpsellBannerInjector).inject(this as UpsellBannerView)
    }
}
