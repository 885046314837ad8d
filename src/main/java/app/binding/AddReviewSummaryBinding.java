/*
 * Binds the review summary layout: bind fetches eleven required children by id, in a fixed order,
 * and packs them with the LinearLayout root into an immutable holder, or throws as soon as one is
 * absent. The inflate overloads create the tree from the layout resource and always finish through
 * bind, so the same checks guard every instance. Callers then use the public fields and getRoot
 * instead of repeated view lookups.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.selvitix.android.R;
import com.selvitix.views.ugc.RateCampgroundView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout fragment_add_review_summary.xml.
 */
public final class AddReviewSummaryBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot typed as LinearLayout rather than plain View.
     */
    private final LinearLayout rootView;

    /**
     * Body and title are both AppCompatEditText lookups; a view of another type under either id
     * makes bind fail with ClassCastException.
     */
    public final AppCompatEditText body;

    public final TextView bodyLabel;

    public final TextView campgroundName;

    public final FrameLayout continueArea;

    public final Button continueButton;

    /**
     * Typed as RateCampgroundView, so the layout must place that class or a subclass under
     * rate_campground.
     */
    public final RateCampgroundView rateCampground;

    public final ScrollView scrollArea;

    public final AppCompatEditText title;

    public final TextView titleLabel;

    public final Toolbar toolbar;

    public final TextView yourExperience;

    /**
     * Only bind calls this, after every argument has passed its null check.
     */
    private AddReviewSummaryBinding(LinearLayout rootView, AppCompatEditText body,
            TextView bodyLabel, TextView campgroundName, FrameLayout continueArea,
            Button continueButton, RateCampgroundView rateCampground, ScrollView scrollArea,
            AppCompatEditText title, TextView titleLabel, Toolbar toolbar,
            TextView yourExperience) {
        this.rootView = rootView;
        this.body = body;
        this.bodyLabel = bodyLabel;
        this.campgroundName = campgroundName;
        this.continueArea = continueArea;
        this.continueButton = continueButton;
        this.rateCampground = rateCampground;
        this.scrollArea = scrollArea;
        this.title = title;
        this.titleLabel = titleLabel;
        this.toolbar = toolbar;
        this.yourExperience = yourExperience;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a detached inflate: null parent, attachToParent false.
     */
    public static AddReviewSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AddReviewSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true, then adds the root by hand,
        // so the root gets the parent's LayoutParams either way. A null parent with attachToParent
        // true throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_add_review_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AddReviewSummaryBinding bind(View rootView) {
        int id;
        // The labeled block is the single exit for failures: each break jumps past the return to
        // the exception below, with id still set to the view that was missing.
        missingId: {
            id = R.id.body;
            AppCompatEditText body = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.body_label;
            TextView bodyLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bodyLabel == null) {
                break missingId;
            }

            id = R.id.campground_name;
            TextView campgroundName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (campgroundName == null) {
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

            // Lookups search the children of rootView; the root itself is never matched, even if
            // it carried one of these ids.
            id = R.id.rate_campground;
            RateCampgroundView rateCampground = (RateCampgroundView) ViewBindings.findChildViewById(rootView, id);
            if (rateCampground == null) {
                break missingId;
            }

            id = R.id.scroll_area;
            ScrollView scrollArea = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollArea == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatEditText title = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_label;
            TextView titleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.your_experience;
            TextView yourExperience = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (yourExperience == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout assumes the root view of this layout; any other
            // root type throws ClassCastException here.
            return new AddReviewSummaryBinding((LinearLayout) rootView, body, bodyLabel, campgroundName, continueArea, continueButton, rateCampground, scrollArea, title, titleLabel, toolbar, yourExperience);
        }
        // Only the first missing view is reported: if body and title are both absent, the block
        // breaks at body and the message names body only.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
