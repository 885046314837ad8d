/*
 * Shows the note selected in NotesViewModel under a toolbar titled with a campground name, and
 * records one analytics view event when the view is created. The note is bound before any check,
 * while tracking needs both a campground in CampgroundViewModel and a selected note. Menu handling
 * clears the toolbar menu and consumes no item.
 */
package com.selvitix.fragments.campground

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.selvitix.android.R
import app.binding.NoteDetailBinding
import com.selvitix.managers.AnalyticsManager
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.viewmodels.NotesViewModel
import app.maintenance.NavDescriptorFragment.NavDescriptor
import app.campground.ui.NoteDetailBaseFragment

class NoteDetailFragment :
  NoteDetailBaseFragment(R.layout.fragment_note_detail),
  MenuProvider {

  private val binding by BindingDelegate()

  private val noteViewModel by activityViewModels<NotesViewModel>()
  private val campgroundViewModel by activityViewModels<CampgroundViewModel>()

  companion object {
    val navOptions = NavDescriptor(
      R.navigation.nav_note,
      null,
      NavDescriptor.Animations(
        R.anim.slide_in_right,
        R.anim.slide_out_left,
        R.anim.slide_in_left,
        R.anim.slide_out_right
      )
    )
  }

  override fun onStart() {
    super.onStart()
    val appCompatActivity = activity as AppCompatActivity
    appCompatActivity.setSupportActionBar(binding.toolbar)
    appCompatActivity.supportActionBar?.let {
      // The title reads the campground from NotesViewModel, not from CampgroundViewModel, which is
      // used for tracking.
      val campground = noteViewModel.campground.value
      it.title = campground?.name
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    activity?.addMenuProvider(this, viewLifecycleOwner)

    // Set before the early return below, so the note is shown even when no campground is loaded.
    binding.note.source = noteViewModel.selectedNote

    // Without a campground state nothing is tracked.
    val campground = campgroundViewModel.campgroundState.value ?: return
    noteViewModel.selectedNote?.let {
      // Runs on every view creation, so recreating the view records the view again.
      AnalyticsManager.Tracker.trackPlaceViewed(
        campground,
        R.string.track_context_cg_details,
        it.id,
        R.string.track_content_type_note
      )
    }
  }

  override fun onMenuItemSelected(item: MenuItem): Boolean {
    return false
  }

  /**
   * Clearing drops items other screens added to the shared toolbar menu.
   */
  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menu.clear()
  }

  private class BindingDelegate : DelegatedViewBindingProperty<Any, NoteDetailBinding>(
    NoteDetailBinding::class.java
  ) {
    override fun getView(thisRef: Any) = (thisRef as Fragment).requireView()
  }
}
