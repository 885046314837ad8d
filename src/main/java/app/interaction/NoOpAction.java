package app.interaction;

import runtime.Disposable;

/**
 * Disposable whose dispose does nothing, for when nothing needs releasing.
 */
public final class NoOpAction
implements Disposable {
    @Override
    public final void dispose() {
    }
}
