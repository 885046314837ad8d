/*
 * Binds the amenities layout, whose root is a NestedScrollView holding one required LinearLayout
 * looked up as content_area.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.selvitix.android.R;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout fragment_amenities.xml.
 */
public final class FragmentAmenitiesBinding implements ViewBinding {
    /**
     * Holds the same object as scrollArea; both come from the one cast of rootView, so changes
     * made through either field affect the same view.
     */
    private final NestedScrollView rootView;

    public final LinearLayout contentArea;

    public final NestedScrollView scrollArea;

    private FragmentAmenitiesBinding(NestedScrollView rootView, LinearLayout contentArea,
            NestedScrollView scrollArea) {
        this.rootView = rootView;
        this.contentArea = contentArea;
        this.scrollArea = scrollArea;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Detached inflate: null parent, no attaching.
     */
    public static FragmentAmenitiesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentAmenitiesBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated with attach false; addView attaches afterwards when asked, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_amenities, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only content_area is looked up, so it is the only id the exception can report; a root that
     * is not a NestedScrollView throws ClassCastException instead.
     */
    public static FragmentAmenitiesBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.content_area;
            LinearLayout contentArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentArea == null) {
                break missingId;
            }

            // The root view itself is the scroll area.
            NestedScrollView scrollArea = (NestedScrollView) rootView;

            // rootView and scrollArea are passed as the same NestedScrollView instance.
            return new FragmentAmenitiesBinding((NestedScrollView) rootView, contentArea, scrollArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
