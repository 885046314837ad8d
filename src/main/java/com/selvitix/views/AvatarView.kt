/*
 * Circular avatar view that loads a user's picture with Glide, choosing the thumbnail or original
 * URL by its laid-out width. bindUser waits for layout so the width is known. loadAvatar resets to
 * a tinted placeholder, starts the remote load and sets or clears a profile-opening click
 * listener. The background tint colour marks logged-in versus logged-out and also shows whether
 * any avatar has been loaded.
 */
package com.selvitix.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.maintenance.NavDescriptorFragment
import com.bumptech.glide.Glide
import com.selvitix.android.R
import com.selvitix.fragments.ugc.OtherProfileFragment
import com.selvitix.models.User
import com.selvitix.viewmodels.UserViewModel
import ui.findActivityInParent

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** True while the click listener is the profile one set by loadAvatar. */
    private var opensProfile = false

    /**
     * Reads the signed-in user's id from the activity-scoped UserViewModel; null when no activity
     * is found or no user is set.
     */
    private fun getMyUserId(): Long? =
            findActivityInParent
                    ?.let { ViewModelProvider(it)[UserViewModel::class.java] }
                    ?.currentUser
                    ?.value
                    ?.id

    fun bindUser(user: User?) {
        // loadAvatar reads width, so before a finished layout the load waits for the next layout
        // pass.
        if (isLaidOut && !isLayoutRequested) {
            loadAvatar(user)
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removed first so the listener runs once per bindUser call.
                    view.removeOnLayoutChangeListener(this)
                    loadAvatar(user)
                }
            })
        }
    }

    private fun loadAvatar(user: User?) {
        val dimension = resources.getDimension(R.dimen.avatar_diameter)
        // getDimension returns pixels; e.g. a 120px view with a 120px diameter gets the thumbnail,
        // while a 240px view gets the original.
        val thumb = (width <= dimension)
        loadAvatar(if (thumb) user?.avatar?.thumbnail else user?.avatar?.original, user?.id)
    }

    fun loadAvatar(url: String?, id: Long?) {
        // Cancels any pending load into this view so an earlier user's picture cannot land after
        // this call.
        Glide.with(this).clear(this)
        setImageResource(R.drawable.ic_avatar_40)

        val colorRes =
                if (id == null) R.color.avatar_background_logged_out else R.color.avatar_background_logged_in
        backgroundTintList = ColorStateList.valueOf(ResourcesCompat.getColor(context.resources, colorRes, context.theme))
        imageTintList = ColorStateList.valueOf(Color.WHITE)

        url?.let {
            Glide.with(this)
                    .load(it)
                    .fitCenter()
                    .into(this)
            // The white tint is for the placeholder icon only; a loaded photo is shown untinted.
            imageTintList = null
        }

        // A click listener is added only for a known user other than the current one. A logged-out
        // avatar or your own avatar gets none; a profile listener set here for an earlier user is
        // removed, while one set by the screen stays.
        if (id != null && id != getMyUserId()) {
            // opens that user's profile
            setOnClickListener {
                NavDescriptorFragment.NavigationHelper.showNavigationFragment(findActivityInParent,
                        OtherProfileFragment.navigationConfig, bundleOf(context.getString(R.string.arg_user_id) to id))
            }
            opensProfile = true
        } else if (opensProfile) {
            setOnClickListener(null)
            isClickable = false
            opensProfile = false
        }
    }

    // Shows the placeholder avatar on attach; no-op once an avatar has been loaded.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every loadAvatar call sets backgroundTintList, so null means none has run yet.
        if (backgroundTintList == null) loadAvatar(null, null)
    }

    init {
        // The outline follows the background, so the circle mask clips the image; a background
        // given in XML is kept.
        clipToOutline = true
        if (background == null) {
            background = AppCompatResources.getDrawable(context, R.drawable.background_circle_mask)
        }
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

}
