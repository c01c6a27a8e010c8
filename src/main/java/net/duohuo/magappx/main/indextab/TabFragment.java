package net.duohuo.magappx.main.indextab;

import android.os.Bundle;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magappx.common.base.BaseFragment;

/**
 * A fragment that loads its content when its view is first shown: as a home tab, a pager page,
 * or alone in FragmentDisplayActivity.
 */
public class TabFragment extends BaseFragment {

    private boolean loaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both hooks try to load because the visible hint can be set before or after the view
        // exists. The hint is true by default, so outside a pager the load happens here.
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    /** A view made again, as a pager makes a far page's view again, is loaded again. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    private void tryLazyLoad() {
        // A load needs all three: no load yet for this view, the fragment visible, and a view
        // present.
        if (!loaded && getUserVisibleHint() && getView() != null) {
            // Set before lazyLoad, so a call that comes back in during the load cannot load again.
            loaded = true;
            lazyLoad();
        }
    }

    /** Called once for each view of the fragment, when it is first shown. */
    protected void lazyLoad() {
    }

    /** The fragment's own list; one that names it refreshes it itself. */
    public DataPageAdapter getAdapter() {
        return null;
    }

    @Override
    public void refresh() {
        // A fragment that names its adapter gets no default refresh.
        if (getAdapter() == null) super.refresh();
    }
}
