/*
 * View-component builder handed out by ActivityComponentImpl.viewComponentBuilder(); each build()
 * yields a new UpsellBannerInjector backed by the singleton component.
 */
package app.di;

import android.view.View;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/**
 * Keeps only the singleton component and builds the view component.
 */
public final class ViewComponentHolder implements ViewComponentBuilder {
    public final SingletonComponentImpl singletonComponent;
    /**
     * Holds the last view passed to view(View); build() creates the component from the singleton
     * alone.
     */
    public View view;

    public ViewComponentHolder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ViewComponentHolder view(View view) {
        this.view = view;
        return this;
    }

    @Override
    public UpsellBannerInjector build() {
        return new UpsellBannerInjector(singletonComponent);
    }
}
