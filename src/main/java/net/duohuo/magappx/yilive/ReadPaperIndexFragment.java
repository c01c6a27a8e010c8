/*
 * Builds a WebFragment whose only setup is a fixed "url" argument for the e-paper layout page,
 * passed in the arguments Bundle.
 */
package net.duohuo.magappx.yilive;

import android.os.Bundle;

import net.duohuo.magappx.common.activity.WebFragment;

public class ReadPaperIndexFragment extends WebFragment {

    public static ReadPaperIndexFragment newInstance() {
        ReadPaperIndexFragment pageFragment = new ReadPaperIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://epaper.example/paper2/pc/layout/");
        pageFragment.setArguments(bundle);
        return pageFragment;
    }


}
