/*
 * Resolves a LinkAccountBinding from the root view of the Fragment it is delegated on.
 */
package com.selvitix.fragments.user

import android.view.View
import androidx.fragment.app.Fragment
import com.selvitix.utils.DelegatedViewBindingProperty
import app.binding.LinkAccountBinding

class BindingViewProperty : DelegatedViewBindingProperty<Any, LinkAccountBinding>(LinkAccountBinding::class.java){

    override fun getView(thisRef: Any): View = (thisRef as Fragment).requireView()
}
