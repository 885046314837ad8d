/*
 * Shows a campground's address, phone and website as rows in a vertical list, driven by the
 * activity's CampgroundViewModel. On attach the view observes campgroundState and loadState. Each
 * CampgroundDetails value goes to setContacts, which fills the rows, while load states start the
 * shimmer or change visibility. The phone row stores a dial intent in its tag and routes taps to
 * onClick, which launches it. Both observers are kept in fields so onDetachedFromWindow can remove
 * them.
 */
package com.selvitix.views.campground

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import com.selvitix.android.R
import com.selvitix.domain.CampgroundDetails
import com.selvitix.viewmodels.CampgroundViewModel
import com.selvitix.views.Shimmer
import com.google.android.material.snackbar.Snackbar
import app.binding.ItemContactBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.paging.LoadState
import app.listeners.ActionClickListener
import com.selvitix.utils2.Logger2
import ui.findActivityInParent
import widgets.AddressLongClickListener
import widgets.DirectionsClickListener
import widgets.WebsiteClickListener
import java.util.regex.Pattern
import kotlin.math.abs

/** Vertical stack of address, phone, and website contact items. */
class ContactsView(context: Context, attributeSet: AttributeSet?)
    : LinearLayout(context, attributeSet, 0), View.OnClickListener {

    private val inflater = LayoutInflater.from(context)
    private var viewModel: CampgroundViewModel? = null
    /**
     * Held so onDetachedFromWindow can remove exactly the observers added in onAttachedToWindow.
     */
    private var stateObserver: Observer<Any?>? = null
    private var loadObserver: Observer<Any?>? = null

    init {
        orientation = VERTICAL
        val resources = context.resources
        val theme = context.theme
        background = ResourcesCompat.getDrawable(resources,
            R.drawable.background_contact, theme)
        // The gray color resource is loaded as a drawable and, with SHOW_DIVIDER_MIDDLE, drawn
        // only between rows, inset by dividerPadding.
        val typedValue = ResourcesCompat.getDrawable(resources,
            R.color.gray_500, context.theme)
        dividerDrawable = typedValue
        dividerPadding = resources.getDimensionPixelSize(R.dimen.contact_divider_padding)
        showDividers = SHOW_DIVIDER_MIDDLE
        // Keeps the view at least one icon tall before any rows exist.
        minimumHeight = resources.getDimensionPixelSize(R.dimen.contact_icon_size)
    }

    private fun setContacts(details: CampgroundDetails?) {
        if (details == null) return
        // Real data has arrived, so the shimmer started by the Loading state is stopped.
        with(context) { Shimmer.getInstance(context).stop(this@ContactsView) }
        visibility = VISIBLE

        // Address
        val addressLayout = findViewById<View>(R.id.address)
        // Reuses the row with this id if an earlier call created it, otherwise inflates and
        // attaches a new one. Setting the id below lets the next call find it, so repeated updates
        // never add duplicate rows; phone and website rows follow the same pattern.
        val address = addressLayout?.let { ItemContactBinding.bind(it) }
            ?: ItemContactBinding.inflate(inflater, this@ContactsView, true)
        address.root.id = R.id.address
        address.root.visibility = VISIBLE
        val displayAddress = details.getDisplayAddress(resources)
        // A lone comma counts as no address, the same as an empty string.
        val hasAddress = displayAddress.isNotEmpty() && displayAddress != ","
        if (hasAddress) {
            address.label.text = displayAddress
        } else {
            // No usable address: show the coordinates instead
            val text = address.label
            val latitude = details.latitude
            val longitude = details.longitude
            // Latitude -33.86789 and longitude 151.2093 give "33.8679°", the south abbreviation,
            // ", 151.2093°" and the east abbreviation. A coordinate of exactly 0.0 gets no
            // hemisphere letter. The non-breaking space keeps each number on one line with its
            // letter.
            val builder = StringBuilder()
            builder.append("%.4f".format(abs(latitude)))
            builder.append("°\u00A0")
            if (latitude < 0.0) {
                builder.append(resources.getString(R.string.south_abbrev))
            } else if (latitude > 0.0) {
                builder.append(resources.getString(R.string.north_abbrev))
            }
            builder.append(", ")
            builder.append("%.4f".format(abs(longitude)))
            builder.append("°\u00A0")
            if (longitude < 0.0) {
                builder.append(resources.getString(R.string.west_abbrev))
            } else if (longitude > 0.0) {
                builder.append(resources.getString(R.string.east_abbrev))
            }
            text.text = builder.toString()
        }
        // The icon gets its own directions listener. The long-press listener receives hasAddress,
        // so it gets whether the label holds an address or coordinates.
        address.root.setOnClickListener(ActionClickListener(1, this@ContactsView))
        address.icon.apply {
            setImageResource(R.drawable.ic_directions_24)
            setOnClickListener(DirectionsClickListener(details, this))
            isClickable = true
            isFocusable = true
            isEnabled = true
            setBackgroundResource(R.drawable.background_ripple)
        }
        address.root.setOnLongClickListener(AddressLongClickListener(
            this@ContactsView, address, hasAddress, details))

        // Phone
        val phoneLayout = findViewById<View>(R.id.phone)
        val phone = phoneLayout?.let { ItemContactBinding.bind(it) }
            ?: ItemContactBinding.inflate(inflater, this@ContactsView, true)
        phone.root.id = R.id.phone
        // details.phone is the number that gets formatted. A null value, or a null result from
        // formatNumber, hides the row.
        val formattedNumber = details.phone?.let {
            PhoneNumberUtils.formatNumber(it, details.countryCode)}
            ?.replace(" ", "\u00A0")
        if (formattedNumber.isNullOrBlank()) {
            phone.root.visibility = GONE
        } else {
            phone.root.visibility = VISIBLE
            phone.icon.setImageResource(R.drawable.ic_phone_24)
            phone.label.text = formattedNumber

            // If building the intent throws, the row stays visible but is disabled and gets no
            // click listener here.
            kotlin.runCatching {
                // The tag carries the intent that onClick launches. The URI uses the raw
                // number, not the formatted text.
                phone.root.tag = Intent(Intent.ACTION_DIAL)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(Uri.fromParts("tel", details.phone, null))
            }.onSuccess {
                // Taps reach onClick, which starts the intent held in the tag.
                phone.root.setOnClickListener(this@ContactsView)
                phone.root.isEnabled = true
            }
            .onFailure {
                phone.root.isEnabled = false
            }
        }

        // Website
        val websiteLayout = findViewById<View>(R.id.website)
        val website = websiteLayout?.let { ItemContactBinding.bind(it) }
            ?: ItemContactBinding.inflate(inflater, this@ContactsView,true)
        website.root.setId(R.id.website)
        details.website.let {
            if (it.isNullOrBlank()) {
                website.root.visibility = GONE
            } else {
                website.root.visibility = VISIBLE
                website.icon.setImageResource(R.drawable.ic_globe_24)
                website.label.text = it
                    .replace(Pattern.compile("^http[s]?://").toRegex(), "")
                    .replace(Pattern.compile("^www.").toRegex(), "")
                    .replace(Pattern.compile("/$").toRegex(), "")
                kotlin.runCatching {
                    // The intent uses the unmodified website string, not the shortened label.
                    website.root.tag = Intent(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(Uri.parse(details.website))
                }
                .onSuccess {
                    // Website taps go to WebsiteClickListener rather than onClick, although the
                    // tag still carries the intent.
                    website.root.setOnClickListener(WebsiteClickListener(details,
                        this@ContactsView))
                    website.root.isEnabled = true
                }
                .onFailure {
                    website.root.isEnabled = false
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // ViewModelProvider on the activity returns the same CampgroundViewModel instance to every
        // view under that activity. Without a lifecycle owner nothing is observed.
        viewModel = findActivityInParent?.let { ViewModelProvider(it)[CampgroundViewModel::class.java] }
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return
        viewModel?.campgroundState?.observe(lifecycleOwner, Observer<Any?> {
            if (it is CampgroundDetails) {
                setContacts(it)
            }
        }.also { stateObserver = it })
        viewModel?.loadState?.observe(lifecycleOwner, Observer<Any?> {
            when (it) {
                is LoadState.Loading -> {
                    with(context) { Shimmer.getInstance(context).start(this@ContactsView) }
                    visibility = VISIBLE
                }

                is LoadState.NotLoading -> {
                    visibility = VISIBLE
                }

                is LoadState.Error -> {
                    // INVISIBLE rather than GONE keeps the view's space in the layout after an
                    // error.
                    visibility = INVISIBLE
                }
            }
        }.also { loadObserver = it })
    }

    override fun onDetachedFromWindow() {
        // Removing the observers stops updates to a detached view. Clearing the fields lets the
        // next attach register fresh ones.
        stateObserver?.let { viewModel?.campgroundState?.removeObserver(it) }
        loadObserver?.let { viewModel?.loadState?.removeObserver(it) }
        stateObserver = null
        loadObserver = null
        super.onDetachedFromWindow()
    }

    override fun onClick(view: View?) {
        // Only views whose tag holds an Intent are handled; any other tap is ignored.
        val intent = view?.tag as? Intent
        if (view != null && intent != null) {
            try {
                context.startActivity(intent)
            } catch (exception: Exception) {
                Logger2.log('e', "onClick startActivity failed for $intent", throwable = exception)
                Snackbar.make(view, R.string.cant_open_link, Snackbar.LENGTH_LONG)
                    .show()
            }
        }
    }
}
