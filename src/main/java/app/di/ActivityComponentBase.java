package app.di;

import app.entrypoints.MainActivityInjector;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Base of ActivityComponentImpl, which supplies these interfaces' methods, including MainActivity
 * injection.
 */
public abstract class ActivityComponentBase implements MainActivityInjector, gd.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, ViewComponentManager.a_2, jd.a_2 {}
