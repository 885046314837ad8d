/*
 * Binds a contact row: a LinearLayout root with a required icon image and text label, both checked
 * by bind before an instance exists.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitix.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout item_contact.xml.
 */
public final class ItemContactBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView icon;

    public final TextView label;

    /**
     * Private; only bind builds instances, after both views are found.
     */
    private ItemContactBinding(LinearLayout rootView, ImageView icon, TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemContactBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The fully qualified R here is the same class as the imported R, so this gives the same
        // layout reference the short form would.
        View root = inflater.inflate(com.selvitix.android.R.layout.item_contact, parent, false);
        // The inflater never attaches; this branch does, and it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemContactBinding bind(View rootView) {
        int id;
        // icon is checked before label, so when both are missing the exception names icon.
        missingId: {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = com.selvitix.android.R.id.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ItemContactBinding((LinearLayout) rootView, icon, label);
        }
        // getResourceName maps the value left in id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
