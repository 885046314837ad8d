/*
 * Supplies a view binding delegate that reads its root view from the owning Fragment, which it
 * gets by casting the untyped receiver.
 */
package com.selvitix.fragments.user

import android.view.View
import androidx.fragment.app.Fragment
import app.binding.UserGatewayBinding
import com.selvitix.utils.DelegatedViewBindingProperty

class UserGatewayBindingProperty : DelegatedViewBindingProperty<Any, UserGatewayBinding>(
    UserGatewayBinding::class.java
) {
    override fun getView(thisRef: Any): View {
        return (thisRef as Fragment).requireView()
    }
}
