/*
 * Abstract base that gathers what an activity-scoped component must implement: the activity
 * component itself, MainActivity injection, the default view-model factory entry point, and the
 * builder entry points for fragment and view components.
 */
package app.di;

import app.entrypoints.MainActivityInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements ActivityComponent, MainActivityInjector, DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {}
