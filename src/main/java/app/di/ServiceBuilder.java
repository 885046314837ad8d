package app.di;

/**
 * Holds only the singleton component; SingletonComponentImpl.e() creates one per call.
 */
public final class ServiceBuilder {
    public final SingletonComponentImpl singletonComponent;

    public ServiceBuilder(SingletonComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
    }
}
