package app.di;

/**
 * Base of ViewModelFactoryMap, which supplies the map of keyed providers.
 */
public abstract class ViewModelComponentBase implements gd.c_2.b_2, jd.a_2 {
}
