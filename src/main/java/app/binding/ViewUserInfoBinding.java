/*
 * Binds the user info views by adding the layout's children straight into a parent the caller
 * supplies, which then serves as the binding's root. inflate requires the parent, inflates into it
 * and binds the parent itself; bind checks five required children and throws on the first missing
 * one.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitix.android.R;
import com.selvitix.views.AvatarView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout view_user_info.xml.
 */
public final class ViewUserInfoBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever parent was passed to inflate or bind.
     */
    private final View rootView;

    public final AvatarView avatar;

    public final TextView equipment;

    public final TextView memberSince;

    public final ImageView proBadge;

    public final TextView userName;

    private ViewUserInfoBinding(View rootView, AvatarView avatar, TextView equipment,
            TextView memberSince, ImageView proBadge, TextView userName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.equipment = equipment;
        this.memberSince = memberSince;
        this.proBadge = proBadge;
        this.userName = userName;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * No detached form exists: the views are always added to parent.
     */
    public static ViewUserInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The explicit check fails fast with the message parent before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the inflated views to it.
        inflater.inflate(R.layout.view_user_info, parent);
        // Binds the parent, not the inflated view, so lookups cover all of parent's children; a
        // view already in parent with the same id can be found first.
        return bind(parent);
    }

    public static ViewUserInfoBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.avatar;
            AvatarView avatar = (AvatarView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.equipment;
            TextView equipment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (equipment == null) {
                break missingId;
            }

            id = R.id.member_since;
            TextView memberSince = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (memberSince == null) {
                break missingId;
            }

            id = R.id.pro_badge;
            ImageView proBadge = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (proBadge == null) {
                break missingId;
            }

            id = R.id.user_name;
            TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }

            // rootView is kept uncast, so any View whose children include these five ids works.
            return new ViewUserInfoBinding(rootView, avatar, equipment, memberSince, proBadge, userName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
