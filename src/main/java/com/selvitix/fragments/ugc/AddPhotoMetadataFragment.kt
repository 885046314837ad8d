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
import androidx.appcompat.widget.c1_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.listeners.BackConfirmDialogListener
import app.listeners.HiltAddPhotoMetadataBase
import com.selvitix.utils2.Logger2

import c3.s_2

import com.braze.ui.inappmessage.e_2
import com.selvitix.android.R
import app.binding.AddPhotoMetadataBinding
import com.selvitix.models.PhotoSubmission
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.AddPhotosViewModel

import n1.x_2

import ui.textOrNull

class AddPhotoMetadataFragment : HiltAddPhotoMetadataBase(R.layout.fragment_add_photo_metadata),
    s_2 {

    /**
     * Resolved lazily on first use, once arguments and resources are available.
     */
    private val photoUri: Uri by lazy {
        val key = resources.getString(R.string.arg_photo_uri)
        Uri.parse(arguments?.getString(key))
    }
    private val viewModel: AddPhotosViewModel by activityViewModels()
    private val binding by object : DelegatedViewBindingProperty<Fragment, AddPhotoMetadataBinding>(
        AddPhotoMetadataBinding::class.java
    ) {
        override fun getView(thisRef: Fragment): View =
            x_2.a(
                c1_2.c(thisRef, "thisRef"), viewLookup, thisRef,
                "{\n                thisRe\u2026quireView()\n            }"
            )
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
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
        // Prefills only on first creation; after recreation the text fields restore their own
        // text, and prefilling would overwrite the user's edits.
        if (savedInstanceState == null) {
            findSubmission()?.let {
                binding.title.setText(it.title)
                binding.caption.setText(it.caption)
            }
        }
        // Watchers are attached after prefilling, so the setText calls above never run them.
        binding.title.addTextChangedListener(textWatcher)
        binding.caption.addTextChangedListener(textWatcher)

        binding.saveButton.setOnClickListener(e_2(1, this))
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed and
        // never outlives it.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun k(menuItem: MenuItem): Boolean {
        return false
    }

    /**
     * Clears the menu so this screen shows no action items; k handles none and returns false.
     */
    override fun r(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menu.clear()
    }

    /**
     * Returns the photo submission whose URI matches this fragment's photo, if any.
     */
    private fun findSubmission(): PhotoSubmission? {
        val photos = viewModel.photos.value as List<PhotoSubmission>?
        return photos?.firstOrNull { it.uri == photoUri }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger2.log('d')
            // With unsaved changes, back asks for confirmation; "no" keeps the screen, and "yes"
            // goes to BackConfirmDialogListener with this callback.
            if (hasUnsavedChanges()) {
                val callback = this
                androidx.appcompat.app.b_2.a_2(requireContext()).apply {
                    b(R.string.lose_unsaved_changes)
                    c(
                        R.string.no, null
                    )
                    d(
                        R.string.yes,
                        BackConfirmDialogListener(callback, this@AddPhotoMetadataFragment)
                    )
                    a.m = false
                    f()
                }
            } else {
                // Disables itself before re-dispatching, otherwise onBackPressed would call this
                // same callback again.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    /**
     * Compares the fields with the stored submission; when none matches, any non-null field text
     * counts as a change.
     */
    private fun hasUnsavedChanges() = findSubmission()?.title != binding.title.textOrNull() ||
            findSubmission()?.caption != binding.caption.textOrNull()
}
