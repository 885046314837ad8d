/*
 * Edits the title and caption of one photo in the activity-shared AddPhotosViewModel list, where
 * the photo is identified by a URI argument. On first creation the fields are filled from the
 * matching submission. A text watcher then enables Save only while the fields differ from the
 * stored values. Save replaces the matching entry and leaves the screen, and Back asks for
 * confirmation before discarding unsaved edits.
 */
package com.selvitix.fragments.ugc

import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.listeners.BackConfirmDialogListener
import app.listeners.HiltAddPhotoMetadataBase
import com.selvitix.utils2.Logger2

import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider

import com.selvitix.android.R
import app.binding.AddPhotoMetadataBinding
import com.selvitix.models.PhotoSubmission
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.AddPhotosViewModel


import ui.textOrNull

class AddPhotoMetadataFragment : HiltAddPhotoMetadataBase(R.layout.fragment_add_photo_metadata),
    MenuProvider {

    /**
     * Resolved lazily from the arguments under a key taken from a string resource, so it can only
     * be read once the fragment is attached.
     */
    private val photoUri: Uri by lazy {
        val key = resources.getString(R.string.arg_photo_uri)
        Uri.parse(arguments?.getString(key))
    }
    /**
     * Scoped to the activity, so the updated list is seen by other fragments of the same activity,
     * such as the preview.
     */
    private val viewModel: AddPhotosViewModel by activityViewModels()
    /**
     * Goes through requireView, so binding is only usable while the fragment's view exists.
     */
    private val binding by object : DelegatedViewBindingProperty<Fragment, AddPhotoMetadataBinding>(
        AddPhotoMetadataBinding::class.java
    ) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Runs after every edit in either field.
            binding.saveButton.isEnabled = this@AddPhotoMetadataFragment.hasUnsavedChanges()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeding only on a fresh start lets restored field text keep the user's edits, and the
        // watchers are added afterwards so seeding does not trigger them.
        if (savedInstanceState == null) {
            findSubmission()?.let {
                binding.title.setText(it.title)
                binding.caption.setText(it.caption)
            }
        }
        binding.title.addTextChangedListener(textWatcher)
        binding.caption.addTextChangedListener(textWatcher)

        // Save stores the title and caption with the photo, then leaves without asking.
        binding.saveButton.setOnClickListener {
            // Only the entry with a matching URI is replaced; a null list stays null and a list
            // without a match is left as it was.
            viewModel.photos.value = viewModel.photos.value?.map {
                if (it.uri == photoUri) PhotoSubmission(photoUri, binding.title.textOrNull, binding.caption.textOrNull) else it
            }
            // The callback is disabled first so the re-dispatched back press skips it and does not
            // prompt again.
            backPressedCallback.isEnabled = false
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        activity?.addMenuProvider(this, viewLifecycleOwner)
        // Bound to viewLifecycleOwner, so the menu provider and the callback are removed when the
        // view is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Clears the menu so this screen shows no action items; onMenuItemSelected handles none and returns false.
     */
    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menu.clear()
    }

    /**
     * Returns the photo submission whose URI matches this fragment's photo, if any.
     */
    private fun findSubmission(): PhotoSubmission? {
        // Null when the list is null or has no match; with duplicate URIs, the first match wins.
        val photos = viewModel.photos.value
        return photos?.firstOrNull { it.uri == photoUri }
    }

    /**
     * Enabled from the start, so every back press passes through the unsaved-changes check first.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger2.log('d')
            // "No" just dismisses the dialog and keeps the screen, while "Yes" hands the callback
            // and this fragment to BackConfirmDialogListener; the dialog cannot be cancelled, so
            // one of the two must be chosen.
            if (hasUnsavedChanges()) {
                val callback = this
                AlertDialog.Builder(requireContext()).apply {
                    setMessage(R.string.lose_unsaved_changes)
                    setNegativeButton(
                        R.string.no, null
                    )
                    setPositiveButton(
                        R.string.yes,
                        BackConfirmDialogListener(callback, this@AddPhotoMetadataFragment)
                    )
                    setCancelable(false)
                    show()
                }
            } else {
                // Same order as Save: disable, then re-dispatch so back proceeds normally.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * With no matching submission, both stored values read as null, so any text typed into either
     * field counts as unsaved; with title "Lake" stored and the field cleared to empty, textOrNull
     * differs from "Lake" as well.
     */
    private fun hasUnsavedChanges() = findSubmission()?.title != binding.title.textOrNull ||
            findSubmission()?.caption != binding.caption.textOrNull
}
