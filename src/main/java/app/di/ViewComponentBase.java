/*
 * Abstract base for the view component, combining the view-component interface with three view and
 * listener injector interfaces; UpsellBannerInjector implements it.
 */
package app.di;

import app.listeners2.ListenerInjector;
import app.views.ViewInjector;
import app.views.ViewListInjector;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponentBase implements ViewComponent, ListenerInjector, ViewInjector, ViewListInjector, GeneratedComponent {
}
