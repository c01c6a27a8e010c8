package net.duohuo.magappx.main.indextab;

import android.os.Bundle;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magappx.common.base.BaseFragment;

/**
 * A fragment that loads its content when it is first shown: as a home tab, a pager page, or
 * alone in FragmentDisplayActivity.
 */
public class TabFragment extends BaseFragment {

    private boolean loaded;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        if (!loaded && getUserVisibleHint() && getView() != null) {
            loaded = true;
            lazyLoad();
        }
    }

    /** Called once, when the fragment is first shown. */
    protected void lazyLoad() {
    }

    /** The fragment's own list; one that names it refreshes it itself. */
    public DataPageAdapter getAdapter() {
        return null;
    }

    @Override
    public void refresh() {
        if (getAdapter() == null) super.refresh();
    }
}
