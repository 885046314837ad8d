/*
 * The activity component manager is created lazily the first time it is needed. generatedComponent
 * returns its component, and that component supplies both the injector and the view-model factory.
 */
package base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.entrypoints.MainActivityInjector
import com.selvitix.activities.MainActivity
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Injects the activity from its activity component as soon as a context is available, and gives
 * `by viewModels()` the component's view-model factory.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag limits injection to one run, even if the listener fires again. The cast to
            // MainActivity throws ClassCastException for any other subclass.
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivityInjector).inject(this as MainActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Wraps the factory AppCompatActivity would return, so plain view models still resolve.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
}
