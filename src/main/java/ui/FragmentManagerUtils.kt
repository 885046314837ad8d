package ui

import androidx.fragment.app.FragmentManager

/** The top entry of the back stack, or null when it is empty. */
val FragmentManager.topBackStackEntry: FragmentManager.BackStackEntry?
    get() = if (backStackEntryCount == 0) null else getBackStackEntryAt(backStackEntryCount - 1)
