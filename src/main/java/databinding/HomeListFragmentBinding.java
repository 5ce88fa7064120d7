/*
 * Binds the home list layout's views by id. inflate builds the layout and hands the root to bind,
 * which finds each required child and fails with the name of the first one missing. The binding
 * then holds direct references, so callers need no further lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.syrofen.wiz2.R;

/** The view binding of layout home_list_fragment, as the Android build generates it. */
public final class HomeListFragmentBinding {
    private final LinearLayout rootView;
    public final Button addButton;
    public final TextView emptyOptions;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private HomeListFragmentBinding(LinearLayout rootView, Button addButton, TextView emptyOptions,
            RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.emptyOptions = emptyOptions;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HomeListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the inflater build layout params for
        // that parent, while attaching stays under attachToParent's control. The parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.home_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HomeListFragmentBinding bind(View rootView) {
        int id;
        // Each lookup stores its id first, so on a miss the break leaves id naming that view. If
        // emptyOptions is absent, the message carries the resource name of R.id.emptyOptions and
        // the later lookups never run.
        missingId: {
            id = R.id.addButton;
            Button addButton = rootView.findViewById(id);
            if (addButton == null) {
                break missingId;
            }
            id = R.id.emptyOptions;
            TextView emptyOptions = rootView.findViewById(id);
            if (emptyOptions == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of any other type throws
            // ClassCastException here.
            return new HomeListFragmentBinding((LinearLayout) rootView, addButton, emptyOptions, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
