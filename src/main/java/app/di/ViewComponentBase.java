package app.di;

import app.listeners2.ListenerInjector;
import app.views.ViewInjector;
import app.views.ViewListInjector;

/**
 * Base of UpsellBannerInjector, which supplies the view-level inject methods.
 */
public abstract class ViewComponentBase implements ListenerInjector, ViewInjector, ViewListInjector, jd.a_2 {
}
