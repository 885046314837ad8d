/*
 * Declares refresh, a single call with no arguments and no result.
 */
package app.listeners;

public interface RefreshCallback {
    void refresh();
}
