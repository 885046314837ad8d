/*
 * Binds a filter button item: a MaterialCardView root wrapping one required CheckBox under the
 * label id.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.selvitix.android.R;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout item_filter_button.xml.
 */
public final class ItemFilterButtonBinding implements ViewBinding {
    private final MaterialCardView rootView;

    /**
     * Although named label, this is a CheckBox, so its text and checked state live on the same
     * view.
     */
    public final CheckBox label;

    private ItemFilterButtonBinding(MaterialCardView rootView, CheckBox label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and leaves the card unattached.
     */
    public static ItemFilterButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFilterButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false here; the branch below does the attaching and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_filter_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFilterButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.label;
            CheckBox label = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // The root must be a MaterialCardView or the cast throws ClassCastException.
            return new ItemFilterButtonBinding((MaterialCardView) rootView, label);
        }
        // Only label can be missing here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
