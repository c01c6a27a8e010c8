package net.duohuo.magappx.common.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import net.duohuo.magappx.common.view.MagListView;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /** The root the fragment shows for the view it inflated. */
    public View wrapRootView(LayoutInflater inflater, View view) {
        // Here the inflated view itself.
        return view;
    }

    /** Loads the shown content again: the page in front, or else this fragment's own list. */
    public void refresh() {
        // Does nothing while the fragment is not attached.
        if (!isAdded()) return;
        boolean refreshed = false;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            // Every child that is both visible and user-visible refreshes, and each in turn
            // refreshes its own children.
            if (child instanceof BaseFragment && child.isVisible() && child.getUserVisibleHint()) {
                ((BaseFragment) child).refresh();
                refreshed = true;
            }
        }
        // Only when no child page refreshed does the fragment refresh its own first list.
        if (!refreshed && getView() != null) {
            MagListView list = findList(getView());
            if (list != null) list.autoRefresh();
        }
    }

    private static MagListView findList(View view) {
        // Depth-first search that returns the first MagListView it finds, or null when there is
        // none.
        if (view instanceof MagListView) return (MagListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MagListView list = findList(group.getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }
}
