/*
 * Single no-argument injection hook; ComponentApplication.onCreate calls it on the singleton
 * component.
 */
package app.di;

public interface Injector {
    public void inject();
}
