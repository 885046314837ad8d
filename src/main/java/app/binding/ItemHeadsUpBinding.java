/*
 * Binds the heads-up card: a MaterialCardView root with four required children, three images and
 * one label. bind looks up ban, icon, label and question in that order and throws on the first
 * that is absent; the inflate methods create the tree and delegate to bind.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitix.android.R;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout item_heads_up.xml.
 */
public final class ItemHeadsUpBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final ImageView ban;

    public final ImageView icon;

    public final TextView label;

    public final ImageView question;

    /**
     * Private; every instance comes from bind with four non-null views.
     */
    private ItemHeadsUpBinding(MaterialCardView rootView, ImageView ban, ImageView icon,
            TextView label, ImageView question) {
        this.rootView = rootView;
        this.ban = ban;
        this.icon = icon;
        this.label = label;
        this.question = question;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the card is not attached and gets no parent-derived
     * LayoutParams.
     */
    public static ItemHeadsUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHeadsUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Never attaches during inflation; the branch below adds the root to parent when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_heads_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemHeadsUpBinding bind(View rootView) {
        int id;
        // A break from any lookup skips the return and lands on the exception, with id still
        // holding the id that failed.
        missingId: {
            id = R.id.ban;
            ImageView ban = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ban == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.question;
            ImageView question = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // MaterialCardView.
            return new ItemHeadsUpBinding((MaterialCardView) rootView, ban, icon, label, question);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
