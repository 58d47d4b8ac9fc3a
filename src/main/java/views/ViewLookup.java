package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View binding's child lookup.
 */
public final class ViewLookup {

    /**
     * Returns the view with the given id under root, searching each child's subtree in order, or
     * null when root holds none.
     */
    public static View find(View root, int id) {
        // Only children are searched, so root itself is never returned even when its id matches.
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Checks the child and its subtree; the first child in order with a match wins.
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
