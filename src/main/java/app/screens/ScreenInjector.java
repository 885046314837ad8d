package app.screens;

/**
 * Injection hook of the screens' fragment base.
 */
public interface ScreenInjector {
    void injectScreen();
}
