/*
 * Gives empty bodies for the repeat, cancel and start callbacks, so a subclass only has to
 * implement onAnimationEnd.
 */
package com.selvitix.utils2

import android.animation.Animator

abstract class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        
    }

    override fun onAnimationCancel(animation: Animator) {
        
    }

    override fun onAnimationStart(animation: Animator) {
        
    }
}
