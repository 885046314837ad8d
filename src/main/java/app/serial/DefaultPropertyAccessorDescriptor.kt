/*
 * Builds a BasePropertyDescriptor from a getter, an optional setter and a property, passing
 * whether a setter exists, and keeps all three as public fields.
 */
package app.serial

import pe.b_2
import pe.e_2
import pe.l0_2
import pe.q0_2
import qe.h_2

class DefaultPropertyAccessorDescriptor(
    ownerDescriptor: e_2,
    @JvmField val getter: q0_2,
    @JvmField val setter: q0_2?,
    @JvmField val property: l0_2
) : BasePropertyDescriptor(
    ownerDescriptor, h_2.a_2.a,
    getter.m(),
    getter.visibility,
    setter != null, property.name,
    getter.k(), null,
    b_2.a_2.DECLARATION,
    false, null
)
