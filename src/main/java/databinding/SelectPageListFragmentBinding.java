/*
 * Binds the select-page list layout. inflate builds it and passes the root to bind, which looks up
 * the empty-state text, the list and the toolbar by id and keeps them, failing on the first one
 * absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.syrofen.wiz2.R;

/** The view binding of layout select_page_list_fragment, as the Android build generates it. */
public final class SelectPageListFragmentBinding {
    private final LinearLayout rootView;
    public final TextView emptyOptions;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private SelectPageListFragmentBinding(LinearLayout rootView, TextView emptyOptions, RecyclerView recyclerView,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyOptions = emptyOptions;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SelectPageListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Adding to it happens below and only when
        // asked, so attachToParent true with a null parent fails.
        View root = inflater.inflate(R.layout.select_page_list_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectPageListFragmentBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, so breaking out on a miss reports exactly that view: a
        // layout without a toolbar fails naming R.id.toolbar.
        missingId: {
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
            // Throws ClassCastException when the root is not a LinearLayout.
            return new SelectPageListFragmentBinding((LinearLayout) rootView, emptyOptions, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
