package app.listeners2;

/**
 * Argument-free injection hook of the view component.
 */
public interface ListenerInjector {
    void inject();
}
