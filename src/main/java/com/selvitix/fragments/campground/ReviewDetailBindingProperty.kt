/*
 * Gives the review detail binding delegate the fragment's root view; requireView throws when
 * called before the view exists or after it is destroyed.
 */
package com.selvitix.fragments.campground

import androidx.fragment.app.Fragment
import com.selvitix.utils.DelegatedViewBindingProperty
import app.binding.FragmentReviewDetailBinding

class ReviewDetailBindingProperty : DelegatedViewBindingProperty<Fragment, FragmentReviewDetailBinding>(
    FragmentReviewDetailBinding::class.java
) {
    override fun getView(thisRef: Fragment) = thisRef.requireView()
}
