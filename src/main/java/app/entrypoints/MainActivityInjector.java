package app.entrypoints;

import com.selvitix.activities.MainActivity;

/**
 * Injects MainActivity; ActivityComponentImpl implements it.
 */
public interface MainActivityInjector {
    void inject(MainActivity mainActivity);
}
