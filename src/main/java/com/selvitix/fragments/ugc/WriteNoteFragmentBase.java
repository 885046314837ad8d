/*
 * Fragment base in the Hilt pattern. A ContextWrapper around the host context is created lazily
 * and reused for getContext and inflation. Attaching runs a one-time step that casts
 * generatedComponent() to RefreshCallback and calls refresh.
 */
package com.selvitix.fragments.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.listeners.ContentFragment;
import app.listeners.RefreshCallback;

import dagger.hilt.internal.Preconditions;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class WriteNoteFragmentBase extends ContentFragment {
    public ContextWrapper contextWrapper;
    public boolean fragmentContextReady3;
    public boolean injected3 = false;

    @Override
    public final Context getContext() {
        // Returns null while unattached, except when fragmentContextReady3 was set true; that lets
        // the wrapper be returned after the host context is gone.
        if (super.getContext() == null && !fragmentContextReady3) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Rejects reattaching to a different activity, since the cached wrapper still points to
        // the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectMembers();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around the wrapper so inflated views get the component-aware
        // context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            final Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            // Records whether the get-context fix is disabled; getContext reads this flag.
            fragmentContextReady3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void injectMembers() {
        // Guarded because both attach overloads reach here; injected3 makes the cast and refresh
        // happen once per instance.
        if (!injected3) {
            injected3 = true;
            RefreshCallback callback = (RefreshCallback) generatedComponent();
            WriteNoteFragment fragment = (WriteNoteFragment) this;
            callback.refresh();
        }
    }
}
