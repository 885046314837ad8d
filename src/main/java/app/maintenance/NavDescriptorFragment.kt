/*
 * Shows a navigation host fragment over the activity's main container, described by a Parcelable
 * carrying graph, start destination and animations. NavigationHelper pops an instance whose back
 * stack entry named TAG is on top, then adds a new one with the descriptor in its arguments.
 * onViewCreated reads the descriptor back and posts a NavigateRunnable with it.
 */
package app.maintenance

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Selection
import android.text.Spannable
import android.view.View
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.selvitix.android.R
import com.selvitix.utils2.getParcelableCompat
import com.selvitix.utils2.Logger2.log
import ui.topBackStackEntry

class NavDescriptorFragment: NavHostFragment() {

  object NavigationHelper {

    /**
     * Pops only when the topmost entry is named TAG; POP_BACK_STACK_INCLUSIVE removes that entry
     * too, and nothing happens if another entry is on top or the activity is null.
     */
    fun removeNavigationFragment(activity: FragmentActivity?) {
      activity?.run {
        supportFragmentManager?.let {

          log('d')

          it.topBackStackEntry?.name?.let { tag ->
            if (tag == TAG)
              supportFragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
          }
        }
      }
    }

    /**
     * Shows a new navigation fragment for [navDescriptor], replacing one that is already on top of the back stack.
     */
    fun showNavigationFragment(activity: FragmentActivity?, navDescriptor: NavDescriptor, destArgs: Bundle? = null) {
      activity?.run {
        supportFragmentManager?.let {

          log('d')

          // Only the top entry is checked, so an instance buried under other entries stays and a
          // second one is added.
          it.topBackStackEntry?.name?.let { tag ->
            if (tag == TAG) {
              log('w', "Navigation graph already showing.")

              try {
                // Runs synchronously so the old fragment is gone before the new add; if the
                // manager throws IllegalStateException, nothing new is shown.
                it.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
              } catch (e: IllegalStateException) {
                return
              }
            }
          }

          // The descriptor travels under "nav_descriptor", which onViewCreated reads back;
          // destArgs are added under "dest_args" only when non-null.
          val fragment = NavDescriptorFragment().apply {
            arguments = bundleOf("nav_descriptor" to navDescriptor)

            if (destArgs != null)
              arguments?.putBundle("dest_args", destArgs)
          }

          it.beginTransaction().apply {
            // Set before add so the animations apply to this transaction.
            navDescriptor.animations?.let {
              setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
            }

            add(R.id.main_fragment, fragment)
            // The TAG back stack name is what the removal and replacement checks match.
            setPrimaryNavigationFragment(fragment)
            addToBackStack(TAG)
            commit()
          }

          // Remove the current text selection of a focused text field.
          currentFocus?.apply {
            (this as? TextView)?.run {
              (this.text as? Spannable)?.let { Selection.removeSelection(it) }
            }
          }
        }
      }
    }
  }

  interface DescriptorProvider {
    fun provideDescriptor(): NavDescriptor
  }

  companion object {
    // The canonical name of this fragment class, used as the back stack name.
    @JvmField
    val TAG = NavigationHelper::class.java.enclosingClass.canonicalName
  }

  // Navigation is posted to the view's message queue so it runs after the fragment has been created.
  @MainThread
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Consume touches so they don't fall through to the views below.
    view.isClickable = true

    // A missing descriptor means no navigation is posted, leaving an empty host.
    arguments?.getParcelableCompat(NavDescriptor::class.java, "nav_descriptor")?.let {
      view.post(NavigateRunnable(this, it))
    }
  }

  // NOTE: NavDescriptor should only include types that may be stored to instance state or serialized via Parcelable/Serializable.
  data class NavDescriptor(
    val graph: Int,
    val startDestination: Int?,
    val animations: Animations?
  ): Parcelable {

    data class Animations (
      val enter: Int = 0,
      val exit: Int = 0,
      val popEnter: Int = 0,
      val popExit: Int = 0
    ): Parcelable {

      override fun describeContents() = 0

      // Flattening
      override fun writeToParcel(out: Parcel,
                                 flags: Int) {
        // Written in field order; createFromParcel reads them back through named arguments
        // evaluated in the same order.
        out.writeInt(enter)
        out.writeInt(exit)
        out.writeInt(popEnter)
        out.writeInt(popExit)
      }

      // Create from Parcel
      companion object CREATOR : Parcelable.Creator<Animations> {
        override fun createFromParcel(parcel: Parcel): Animations {
          return Animations(
            enter = parcel.readInt(),
            exit = parcel.readInt(),
            popEnter = parcel.readInt(),
            popExit = parcel.readInt()
          )
        }
        override fun newArray(count: Int) = arrayOfNulls<Animations>(count)
      }
    }

    override fun describeContents() = 0

    // Flattening
    override fun writeToParcel(out: Parcel,
                               flags: Int) {
      out.writeInt(graph)

      // A 0/1 flag precedes each nullable field so the reader knows whether a value follows; e.g.
      // a null start destination with animations set writes graph, 0, 1, then four ints.
      if (startDestination == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        out.writeInt(startDestination)
      }

      if (animations == null) {
        out.writeInt(0)
      }
      else {
        out.writeInt(1)
        animations.writeToParcel(out, flags)
      }
    }

    // Create from Parcel
    companion object CREATOR : Parcelable.Creator<NavDescriptor> {
      /**
       * Reads must follow writeToParcel's order exactly: graph, flag, optional start destination,
       * flag, optional Animations.
       */
      override fun createFromParcel(parcel: Parcel): NavDescriptor {
        return NavDescriptor(
          graph = parcel.readInt(),
          startDestination = if (parcel.readInt() == 0) null else parcel.readInt(),
          animations = if (parcel.readInt() == 0) null else Animations.createFromParcel(parcel)
        )
      }
      override fun newArray(count: Int) = arrayOfNulls<NavDescriptor>(count)
    }
  }
}
