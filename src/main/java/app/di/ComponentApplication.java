/*
 * Application base that owns the singleton component and injects itself once at startup.
 * ApplicationComponentManager calls the supplier, which builds a SingletonComponentImpl from an
 * ApplicationContextModule wrapping this application. onCreate then casts that component to
 * Injector and calls inject() before Android's own onCreate runs.
 */
package app.di;

import android.app.Application;

import com.selvitix.SelvitixApplication;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class ComponentApplication extends Application implements GeneratedComponentManager<Object> {
    /**
     * Built once per application instance; generatedComponent() delegates to it.
     */
    public final ApplicationComponentManager componentManager_ = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return new SingletonComponentImpl(new ApplicationContextModule(ComponentApplication.this));
        }
    });
    /**
     * Guards onCreate so that a second call skips injection; nothing in this class resets it.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return this.componentManager_.generatedComponent();
    }

    @Override // android.app.Application
    public void onCreate() {
        // Injects the application once, before the rest of startup
        if (!this.injected) {
            this.injected = true;
            // The cast fails unless the component implements Injector.
            Injector injector = (Injector) generatedComponent();
            SelvitixApplication application = (SelvitixApplication) this;
            injector.inject();
        }
        // Runs after the injection block on every call, whether or not injection was skipped.
        super.onCreate();
    }
}
