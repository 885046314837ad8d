package app.di;

import android.app.Application;

import com.selvitix.SelvitixApplication;

public abstract class ComponentApplication extends Application implements jd.b_2 {
    /**
     * Built once per application instance; d() delegates to it.
     */
    public final dagger.hilt.android.internal.managers.d_2 componentManager_ = new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});
    public boolean injected = false;

    @Override
    public final Object d() {
        return this.componentManager_.d();
    }

    @Override // android.app.Application
    public void onCreate() {
        // Injects the application once, before the rest of startup
        if (!this.injected) {
            // The flag is set before injecting, so a repeated onCreate call skips this block.
            this.injected = true;
            // The cast fails unless the component from d() implements Injector.
            Injector injector = (Injector) d();
            SelvitixApplication application = (SelvitixApplication) this;
            injector.inject();
        }
        // Runs after injection, so startup code sees injected fields.
        super.onCreate();
    }
}
