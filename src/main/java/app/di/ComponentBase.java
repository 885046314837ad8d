package app.di;

/**
 * Base of ActivityRetainedComponentImpl, which supplies the a() and b() overrides.
 */
public abstract class ComponentBase implements dd.a_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, jd.a_2 {
}
