/*
 * Turns the review price layout into typed references: bind looks up thirteen required child views
 * by id and either wraps them with the LinearLayout root in a new instance or throws, naming the
 * first absent one. Both inflate methods build the tree from the layout resource and then pass its
 * root to bind, so every instance, whichever entry point made it, holds only non-null views.
 * Callers read the public final fields directly, and none is reassigned after the constructor
 * runs.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.selvitix.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout fragment_add_review_price.xml.
 */
public final class AddReviewPriceBinding implements ViewBinding {
    /**
     * Root of the inflated tree; private, and handed out by getRoot with its concrete LinearLayout
     * type.
     */
    private final LinearLayout rootView;

    /**
     * One of three Spinner fields that bind treats as required; a layout lacking any of them makes
     * bind throw.
     */
    public final Spinner att;

    public final TextView campgroundName;

    public final TextView cellInstructions;

    public final TextView cellLabel;

    public final FrameLayout continueArea;

    public final Button continueButton;

    /**
     * The lookup result is cast to AppCompatEditText, so the view under this id must be that class
     * or a subclass, otherwise bind ends in ClassCastException.
     */
    public final AppCompatEditText price;

    public final TextView priceInstructions;

    public final TextView priceLabel;

    public final ScrollView scrollArea;

    public final Spinner tmobile;

    public final Toolbar toolbar;

    public final Spinner verizon;

    /**
     * Private, so bind is the only caller and its null checks always run before any field is set.
     */
    private AddReviewPriceBinding(LinearLayout rootView, Spinner att, TextView campgroundName,
            TextView cellInstructions, TextView cellLabel, FrameLayout continueArea,
            Button continueButton, AppCompatEditText price, TextView priceInstructions,
            TextView priceLabel, ScrollView scrollArea, Spinner tmobile, Toolbar toolbar,
            Spinner verizon) {
        this.rootView = rootView;
        this.att = att;
        this.campgroundName = campgroundName;
        this.cellInstructions = cellInstructions;
        this.cellLabel = cellLabel;
        this.continueArea = continueArea;
        this.continueButton = continueButton;
        this.price = price;
        this.priceInstructions = priceInstructions;
        this.priceLabel = priceLabel;
        this.scrollArea = scrollArea;
        this.tmobile = tmobile;
        this.toolbar = toolbar;
        this.verizon = verizon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater has no parent to build LayoutParams from the root's
     * layout_ attributes, and nothing is attached.
     */
    public static AddReviewPriceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AddReviewPriceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach: parent only supplies LayoutParams, and
        // addView below does the attaching. attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_add_review_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddReviewPriceBinding bind(View rootView) {
        int id;
        // Every step sets id before its lookup, so a break leaves id holding the first id not
        // found; lookups run in this fixed order and stop at the first miss.
        missingId: {
            id = R.id.att;
            // findChildViewById searches the root's descendants through its children, not the root
            // view itself.
            Spinner att = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (att == null) {
                break missingId;
            }

            id = R.id.campground_name;
            TextView campgroundName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (campgroundName == null) {
                break missingId;
            }

            id = R.id.cell_instructions;
            TextView cellInstructions = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cellInstructions == null) {
                break missingId;
            }

            id = R.id.cell_label;
            TextView cellLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cellLabel == null) {
                break missingId;
            }

            id = R.id.continue_area;
            FrameLayout continueArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (continueArea == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.price;
            AppCompatEditText price = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.price_instructions;
            TextView priceInstructions = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceInstructions == null) {
                break missingId;
            }

            id = R.id.price_label;
            TextView priceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceLabel == null) {
                break missingId;
            }

            id = R.id.scroll_area;
            ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollArea == null) {
                break missingId;
            }

            id = R.id.tmobile;
            Spinner tmobile = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (tmobile == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.verizon;
            Spinner verizon = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (verizon == null) {
                break missingId;
            }

            // Reached only after all thirteen lookups succeed; casting the root throws
            // ClassCastException if it is not a LinearLayout.
            return new AddReviewPriceBinding((LinearLayout) rootView, att, campgroundName, cellInstructions, cellLabel, continueArea, continueButton, price, priceInstructions, priceLabel, scrollArea, tmobile, toolbar, verizon);
        }
        // getResourceName turns the numeric id into its full name: if att is found but
        // campground_name is not, id is R.id.campground_name and the message ends with a name of
        // the form package:id/campground_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
