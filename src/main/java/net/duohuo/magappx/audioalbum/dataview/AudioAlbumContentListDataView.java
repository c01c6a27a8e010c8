/*
 * Shows a short preview of an album's audio items. bindView rebuilds the container with one
 * AudioAlbumItemDataView per item, up to three, and hides the whole box when the list is empty.
 * Tapping the more view opens the link stored under column_link.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumItemBean;

public class AudioAlbumContentListDataView extends DataView<List<AudioAlbumItemBean>> {


    @BindView(R.id.container)
    LinearLayout containerV;
    @BindView(R.id.box)
    View boxV;

    public AudioAlbumContentListDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_specialcolumn_contents,  null);
        setView(view);

    }

    /**
     * 绘制视图
     */
    @Override
    public void bindView(List<AudioAlbumItemBean> data) {
        // data must not be null, since size() is called on it directly.
        boxV.setVisibility(data.size()>0?View.VISIBLE:View.GONE);
        // Clearing first keeps a rebind from stacking new rows under the old ones.
        containerV.removeAllViews();
        // Caps the preview at three rows: with five items only the first three appear, and with
        // two the third pass adds nothing.
        for (int i = 0; i< 3; i++) {
            if(i<data.size()){
                //初始化每个视图
                AudioAlbumItemDataView view = new AudioAlbumItemDataView(getContext());
                view.setData(data.get(i));
                containerV.addView(view.getRootView());
            }
        }
    }


    @OnClick(R.id.more)
    public void toMore(){
        // Navigation happens only when the column_link value is non-null and its string form is
        // non-empty.
        if(get("column_link") != null && !TextUtils.isEmpty(get("column_link").toString())){
            UrlScheme.toUrl(getContext(),get("column_link").toString());
        }
    }

}
