/*
 * Binds the item_filter_fifty_amp layout: a MaterialCardView root with a required
 * MaterialCheckBox, a hint text and a label text. bind checks them in that order and throws on the
 * first absent one.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvitix.android.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout item_filter_fifty_amp.xml.
 */
public final class ItemFilterFiftyAmpBinding implements ViewBinding {
    private final MaterialCardView rootView;

    /**
     * Typed as MaterialCheckBox; unlike the separate label and hint text views, this view holds
     * the checked state.
     */
    public final MaterialCheckBox checkbox;

    public final TextView hint;

    public final TextView label;

    /**
     * Private; bind is the only caller.
     */
    private ItemFilterFiftyAmpBinding(MaterialCardView rootView, MaterialCheckBox checkbox,
            TextView hint, TextView label) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.hint = hint;
        this.label = label;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemFilterFiftyAmpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFilterFiftyAmpBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Layout reference through the fully qualified R, which is the same class as the imported
        // one.
        View root = inflater.inflate(com.selvitix.android.R.layout.item_filter_fifty_amp, parent, false);
        // Attaching is done here, not by the inflater; parent must be non-null when attachToParent
        // is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFilterFiftyAmpBinding bind(View rootView) {
        int id;
        // id is assigned before each lookup, so a null result leaves it pointing at the missing
        // view.
        missingId: {
            id = R.id.checkbox;
            MaterialCheckBox checkbox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = com.selvitix.android.R.id.hint;
            TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = com.selvitix.android.R.id.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Reached only after checkbox, hint and label were all found.
            return new ItemFilterFiftyAmpBinding((MaterialCardView) rootView, checkbox, hint, label);
        }
        // For example, a layout with checkbox but no hint breaks at the second check, so the
        // message carries the hint id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
