/*
 * Binds the add-user-content layout, whose root is a ConstraintLayout, to five required children:
 * a UserContentView header, a text input, a progress bar, a submit button and a toolbar. bind
 * checks each id in turn and throws on the first gap, while the inflate methods only create the
 * tree and delegate to bind.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvitix.android.R;
import com.selvitix.views.UserContentView;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for the layout fragment_add_user_content.xml.
 */
public final class FragmentAddUserContentBinding implements ViewBinding {
    /**
     * Root returned by getRoot as ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final UserContentView header;

    public final AppCompatEditText newContent;

    public final ProgressBar progress;

    /**
     * Declared as MaterialButton, so a view under submit_button that is not a MaterialButton or
     * subclass fails the cast in bind.
     */
    public final MaterialButton submitButton;

    public final Toolbar toolbar;

    /**
     * Private; instances come only from bind, with non-null views.
     */
    private FragmentAddUserContentBinding(ConstraintLayout rootView, UserContentView header,
            AppCompatEditText newContent, ProgressBar progress, MaterialButton submitButton,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.header = header;
        this.newContent = newContent;
        this.progress = progress;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentAddUserContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used for LayoutParams only; attachment, if asked for, happens through addView
     * after inflation, which needs a non-null parent.
     */
    public static FragmentAddUserContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_user_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAddUserContentBinding bind(View rootView) {
        int id;
        // id is updated before each lookup, so when a lookup returns null and breaks out, the code
        // after the block can name that exact view.
        missingId: {
            id = R.id.header;
            UserContentView header = (UserContentView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.new_content;
            AppCompatEditText newContent = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (newContent == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.submit_button;
            MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all five lookups found a view.
            return new FragmentAddUserContentBinding((ConstraintLayout) rootView, header, newContent, progress, submitButton, toolbar);
        }
        // For example, a layout without submit_button passes header, new_content and progress,
        // then breaks with id equal to R.id.submit_button, giving a message that ends in that
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
