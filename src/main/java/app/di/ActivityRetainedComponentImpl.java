package app.di;

/**
 * Retained-level component. It keeps one provider for its lifetime and passes itself and the
 * singleton component on through b().
 */
public final class ActivityRetainedComponentImpl extends ComponentBase {
    public final ActivityRetainedComponentImpl self;
    public final SingletonComponentImpl singletonComponent;
    public ld.a_2<cd.a_2> viewModelStoreProvider;

    public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
        this.self = this;
        this.singletonComponent = singletonComponent;
        initialize();
    }

    private void initialize() {
        // Created once per retained component, so a() always reads the same provider;
        // SimpleProvider builds a new gd.d_2 on each of its own get() calls.
        this.viewModelStoreProvider = kd.a_2.a(new SimpleProvider<>());
    }

    @Override
    public ComponentRefs b() {
        ActivityRetainedComponentImpl self = this.self;
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        return new ComponentRefs(singletonComponent, self);
    }

    @Override
    public cd.a_2 a() {
        return viewModelStoreProvider.get();
    }

    public static final class SimpleProvider<T> implements ld.a_2<T> {
        @Override
        public T get() {
            return (T) new gd.d_2();
        }
    }
}
