/*
 * Property type whose Getter is built on the first call to h and then reused, with the Getter
 * reaching back to its property through x.
 */
package app.reflect

import app.reflect.h0_2
import app.reflect.k0_2
import app.reflect.s_2

class PropertyImpl<D, E, V> : h0_2<D, E, V>, ge.h_2<D, E, V>
{
    constructor(container: s_2, descriptor: pe.l0_2): super(container, descriptor)

    /**
     * PUBLICATION mode lets racing threads each build a Getter, but all of them then read the
     * first one stored.
     */
    val lazyGetter = lazy(LazyThreadSafetyMode.PUBLICATION) { Getter(this) }

    override fun h(): ge.h_2.a_2<D, E, V> = lazyGetter.value

    class Getter<D, E, V>
    constructor(val property: PropertyImpl<D, E, V>) : k0_2.c_2<V>(), zd.q<D, E, V, Unit>
    {
        override fun r(receiver1: D, receiver2: E, value: V)
        {
            property.lazyGetter.value.call(receiver1, receiver2, value)
        }

        override fun x(): k0_2<V> = property
    }
}
