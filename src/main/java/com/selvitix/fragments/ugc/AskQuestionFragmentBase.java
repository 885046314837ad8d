/*
 * Base for a Hilt fragment. It wraps the host context once in a component-aware ContextWrapper and
 * serves that wrapper from getContext and the layout inflater. Attaching triggers a single
 * injection step that casts generatedComponent() to ReviewDetailsFormatter and calls
 * formatDetails.
 */
package com.selvitix.fragments.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.listeners.ContentFragment;
import app.listeners.ReviewDetailsFormatter;

import dagger.hilt.internal.Preconditions;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class AskQuestionFragmentBase extends ContentFragment {
	public ContextWrapper contextWrapper;
	public boolean fragmentContextReady2;
	public boolean injected2 = false;

	@Override
	public final Context getContext() {
		// Before attach this gives null unless the fix-disabled flag was set, in which case the
		// wrapper keeps being returned.
		if (super.getContext() == null && !fragmentContextReady2) {
			return null;
		}
		ensureContextWrapper();
		return contextWrapper;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = this.contextWrapper;
		// The wrapper is built only once, so a second attach must be to the same activity or the
		// check throws.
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
		// Cloning makes views inflated by this fragment see the wrapper context.
		return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
	}

	public final void ensureContextWrapper() {
		if (contextWrapper == null) {
			final Context superContext = super.getContext();
			contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
			fragmentContextReady2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final void injectMembers() {
		// Both onAttach overloads call this, so the flag keeps the injection step to one run.
		if (!injected2) {
			injected2 = true;
			ReviewDetailsFormatter formatter = (ReviewDetailsFormatter) generatedComponent();
			AskQuestionFragment fragment = (AskQuestionFragment) this;
			formatter.formatDetails();
		}
	}
}
