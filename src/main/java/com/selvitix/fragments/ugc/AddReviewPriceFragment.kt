/*
 * Collects the nightly price and the cell signal for three carriers for the review held in the
 * shared ReviewsViewModel, writing each change straight into its submission object. The price
 * field is kept prefixed with the US currency symbol, parsed back to a number and rounded to a
 * whole rate. Each carrier spinner is filled by a CellCarrierAdapter, preselected from the
 * submission through the carrier's loadFromReview, and writes back through saveToReview. The
 * binding is reached through a delegate that calls requireView, so it works only while the view
 * exists. The cancel menu item resets the rating and removes the navigation fragment.
 */
package com.selvitix.fragments.ugc

import android.annotation.SuppressLint
import android.icu.text.NumberFormat
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.binding.AddReviewPriceBinding
import app.listeners.HiltAddReviewPriceBase
import app.listeners.PriceEditorActionListener
import app.listeners.PriceFocusListener
import app.listeners.PriceScrollListener
import app.listeners.PriceTouchListener
import app.listeners.ReviewButtonClickListener
import app.maintenance.NavDescriptorFragment
import app.map.CellCarrierAdapter
import com.selvitix.android.R
import com.selvitix.domain.CellCarrier
import com.selvitix.utils.DelegatedViewBindingProperty
import com.selvitix.utils2.Logger2
import com.selvitix.viewmodels.ReviewsViewModel
import java.text.ParseException
import java.util.Locale

class AddReviewPriceFragment : HiltAddReviewPriceBase(R.layout.fragment_add_review_price), MenuProvider {

    /**
     * Scoped to the activity, so the submission and rating are the same objects the other steps of
     * the flow read and write.
     */
    private val viewModel: ReviewsViewModel by activityViewModels()
    private val bindingDelegate = BindingDelegate()
    val binding by bindingDelegate
    /**
     * Made on each read, because it needs the activity window and the current view, so it must be
     * read while the view exists; the view is made again when the user comes back from a later step.
     */
    val insetsController get() = WindowInsetsControllerCompat(requireActivity().window, binding.root)

    /**
     * Example: typing "45" fails the prefix check, so the text is reset to "$45", which calls this
     * watcher again; "$45" then parses to 45. "$12.50" parses to 12.5, and rint rounds a half to
     * the even neighbour, giving 12. A lone "$" fails to parse and clears the rate to null.
     */
    private val priceWatcher = object : TextWatcher {
        private val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
        private val currencySymbol = currencyFormat.currency.symbol

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable) {
            // Keep the currency symbol in front of the entered amount
            if (!editable.toString().startsWith(currencySymbol, false)) {
                binding.price.setText("$currencySymbol$editable")
                binding.price.setSelection(binding.price.length())
                // The setText above has already run this watcher again on the prefixed text, so
                // going on here would parse the unprefixed text.
                return
            }

            val submission = viewModel.submission ?: return
            try {
                submission.nightlyRate = Math.rint(currencyFormat.parse(editable.toString()).toDouble()).toInt()
            } catch (e: ParseException) {
                submission.nightlyRate = null
            }
        }
    }


    /**
     * Returns false for other items, so other menu providers can still handle them.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.cancel) {
            viewModel.rating.setValue(0)
            NavDescriptorFragment.NavigationHelper.removeNavigationFragment(activity)
            return true
        } else {
            return false
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        binding.toolbar.subtitle = getString(R.string.n_of_m, 2, 3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the provider is removed when the view is destroyed and is
        // not added twice when the view is made again.
        activity?.addMenuProvider(this, viewLifecycleOwner)

        binding.campgroundName.text = viewModel.campground.value?.name
        // Added before the initial setText, so a stored rate of 30 is shown as "$30" and parsed
        // back to 30; with no stored rate, the empty text still gets the symbol.
        binding.price.addTextChangedListener(priceWatcher)
        binding.price.setText(viewModel.submission?.nightlyRate?.toString())
        binding.price.onFocusChangeListener = PriceFocusListener(this)
        binding.price.setOnEditorActionListener(PriceEditorActionListener(this))
        setupCarrierSpinner(binding.verizon, CellCarrier.Verizon())
        setupCarrierSpinner(binding.att, CellCarrier.ATT())
        setupCarrierSpinner(binding.tmobile, CellCarrier.TMobile())
        binding.continueButton.setOnClickListener(ReviewButtonClickListener(0, this))
        binding.scrollArea.setOnScrollChangeListener(PriceScrollListener(this))
        binding.toolbar.isSelected = false
        binding.continueArea.isSelected = true
    }


    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clears any items already in the menu, so cancel is the only item.
        menu.clear()
        menuInflater.inflate(R.menu.cancel, menu)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupCarrierSpinner(spinner: Spinner, carrier: CellCarrier) {
        // Without a submission the spinner is left with no adapter and no listeners.
        val submission = viewModel.submission ?: return
        val adapter = CellCarrierAdapter(requireActivity(), carrier)
        spinner.adapter = adapter
        val savedSignal = carrier.loadFromReview(submission)
        // Select the stored signal, or the first entry if none matches
        val index = adapter.signalItems.indexOfFirst { it?.bars == savedSignal?.bars && it?.generation == savedSignal?.generation }
            .let { if (it < 0) 0 else it }
        spinner.setSelection(index)

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A position outside the list gives null, which is still passed on to
                // saveToReview.
                val item = adapter.signalItems.getOrNull(position)
                carrier.saveToReview(item, submission)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                Logger2.log('d')
            }
        }
        spinner.setOnTouchListener(PriceTouchListener(this))
    }

    /**
     * Because requireView throws IllegalStateException when there is no view, reading binding
     * before onViewCreated or after the view is destroyed fails instead of returning stale views.
     */
    private class BindingDelegate : DelegatedViewBindingProperty<Fragment, AddReviewPriceBinding>(AddReviewPriceBinding::class.java) {
        override fun getView(thisRef: Fragment): View {
            return thisRef.requireView()
        }
    }
}
