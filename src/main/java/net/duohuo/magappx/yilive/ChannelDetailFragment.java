/*
 * Shows a channel's description text in one TextView. newInstance stores the text in the
 * arguments. onCreateView inflates and binds the layout once, then caches it. onViewCreated copies
 * the stored text into the view, so a fragment built without newInstance has no "desc" argument to
 * show.
 */
package net.duohuo.magappx.yilive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.BaseFragment;

public class ChannelDetailFragment extends BaseFragment {

    @BindView(R.id.desc)
    TextView descV;
    View view;

    public static ChannelDetailFragment newInstance(String desc){
        ChannelDetailFragment fragment = new ChannelDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("desc", desc);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused on later calls, so binding happens only the first time.
        if(view==null) {
            view = inflater.inflate(R.layout.view_yilive_channel_detail,null);
            ButterKnife.bind(this,view);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        descV.setText(getArguments().getString("desc"));
    }
}
