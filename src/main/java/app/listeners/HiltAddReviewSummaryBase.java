/*
 * Binds a Hilt fragment component to the review-summary fragment at attach time. Each attach wraps
 * the host context if this is not yet done. The first attach also pulls the component from d's
 * single lazily built FragmentComponentManager, casts it to ReviewSummaryCallback and calls
 * showSummary. The stored wrapper is then what getContext returns and what the layout inflater is
 * cloned with. Subclasses must be AddReviewSummaryFragment instances.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.selvitix.fragments.ugc.AddReviewSummaryFragment;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltAddReviewSummaryBase extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Kept across detach, which is what lets onAttach(Activity) detect a move to another host.
     */
    public ContextWrapper componentContext;

    /**
     * Holds the Hilt flag read at wrapper creation; getContext uses it when the framework context
     * is null.
     */
    public boolean fragmentContextReady;

    /**
     * Volatile, letting d read it without the lock once set.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Once true, neither onAttach overload calls showSummary again for this instance.
     */
    public boolean injected = false;

    public HiltAddReviewSummaryBase() {
        super();
    }

    public HiltAddReviewSummaryBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Builds the wrapper only the first time; every later call is a no-op.
     */
    private void ensureContextWrapper() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return d();
    }

    /**
     * First check skips synchronization after creation; the second check, under componentLock,
     * stops a duplicate manager.
     */
    public final Object d() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no framework context and the flag unset, callers get null, as with an unattached
        // plain Fragment.
        if (super.getContext() == null && !fragmentContextReady) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // IllegalStateException when the existing wrapper resolves to a different activity from
        // the attaching one.
        Preconditions.checkState((contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity),
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContextWrapper();

        if (!injected) {
            injected = true;
            // Requires the component to implement ReviewSummaryCallback; otherwise
            // ClassCastException.
            ReviewSummaryCallback reviewSummaryCallbackInjector = (ReviewSummaryCallback) d();
            AddReviewSummaryFragment addReviewSummaryFragment = (AddReviewSummaryFragment) this;
            reviewSummaryCallbackInjector.showSummary();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ReviewSummaryCallback reviewSummaryCallbackInjector = (ReviewSummaryCallback) d();
            AddReviewSummaryFragment addReviewSummaryFragment = (AddReviewSummaryFragment) this;
            reviewSummaryCallbackInjector.showSummary();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Layers the component-aware factory over the default one for this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater resolves the fragment component through its cloned context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
