/*
 * Shows one photo, chosen by a URI argument, as a centered square crop, with its title and caption
 * taken from the activity-shared AddPhotosViewModel. The text is kept in step through a LiveData
 * observer, and each view is hidden while its text is empty. Taps on the title or caption go to
 * one shared ActionClickListener, the back button pops the navigation stack, and the options menu
 * is cleared.
 */
package com.selvitix.fragments.ugc

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import app.listeners.ActionClickListener
import app.listeners.HiltAddPhotoPreviewBase
import app.listeners.PhotoPreviewTask

import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController

import com.selvitix.android.R
import app.binding.PhotoPreviewBinding
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.viewmodels.AddPhotosViewModel



/**
 * Displays a photo for preview.
 * It shows the title and caption of the submitted photo if available.
 */
class AddPhotoPreviewFragment : HiltAddPhotoPreviewBase(R.layout.fragment_add_photo_preview),
    MenuProvider {

    /**
     * Read lazily from the arguments under a string-resource key, so it is only valid after the
     * fragment is attached.
     */
    val photoUri: Uri by lazy {
        val key = resources.getString(R.string.arg_photo_uri)
        Uri.parse(arguments?.getString(key))
    }
    private val viewModel: AddPhotosViewModel by activityViewModels()
    val binding by object : DelegatedViewBindingProperty<Fragment, PhotoPreviewBinding>(
        PhotoPreviewBinding::class.java
    ) {
        override fun getView(thisRef: Fragment): View = thisRef.requireView()
    }

    /**
     * Created once and shared by both the title and caption views.
     */
    private val clickListener = ActionClickListener(0, this)

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scale changes on the image are passed to PhotoPreviewTask along with this fragment and
        // the root view.
        binding.image.setOnScaleChangeListener(PhotoPreviewTask(this, view))

        binding.title.setOnClickListener(clickListener)
        binding.caption.setOnClickListener(clickListener)
        binding.backButton.setOnClickListener { findNavController().popBackStack() }
        activity?.addMenuProvider(this, viewLifecycleOwner)

        // Runs on every list update while the view exists, so edits saved elsewhere in the
        // activity appear here; a missing photo clears both texts and hides them.
        viewModel.photos.observe(viewLifecycleOwner) {
            val photo = it?.firstOrNull { it.uri == photoUri }
            binding.title.text = photo?.title
            binding.caption.text = photo?.caption
            binding.title.visibility = if (binding.title.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.caption.visibility =
                if (binding.caption.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        val `is` = requireContext().contentResolver.openInputStream(photoUri)
        // An undecodable image leaves the placeholder showing.
        var bitmap = `is`?.use { BitmapFactory.decodeStream(it) } ?: return
        // A landscape 4000x3000 image is cut to 3000x3000 starting at x = 500, a portrait
        // 3000x4000 image to 3000x3000 starting at y = 500, and a square image takes the else
        // branch at offset 0 unchanged.
        bitmap = if (bitmap.width > bitmap.height) {
            Bitmap.createBitmap(
                bitmap,
                (bitmap.width - bitmap.height) / 2,
                0,
                bitmap.height,
                bitmap.height
            )
        } else {
            Bitmap.createBitmap(
                bitmap,
                0,
                (bitmap.height - bitmap.width) / 2,
                bitmap.width,
                bitmap.width
            )
        }
        binding.image.setImageBitmap(bitmap)
    }
}
