package app.di;

import android.view.View;

/**
 * Keeps only the singleton component; view stays null until assigned.
 */
public final class ViewComponentHolder {
    public final SingletonComponentImpl singletonComponent;
    public View view;

    public ViewComponentHolder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
    }
}
