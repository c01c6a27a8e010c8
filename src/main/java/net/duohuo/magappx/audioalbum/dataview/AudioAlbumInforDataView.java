/*
 * Shows an album's header. bindView loads the cover image, title and description from an
 * AudioAlbumInfoBean, and tapping the layout opens the bean's link through UrlScheme.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumInfoBean;

public class AudioAlbumInforDataView extends DataView<AudioAlbumInfoBean> {
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.des)
    TextView desV;
    @BindView(R.id.layout)
    View layoutV;

    @BindView(R.id.box)
    View boxV;

    public AudioAlbumInforDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dataview_audio_album_infor, null);
        setView(view);
    }


    @Override
    public void bindView(AudioAlbumInfoBean data) {
        // An empty or null title hides the whole box, yet the image and texts below are still set.
        boxV.setVisibility(TextUtils.isEmpty(data.getTitle())?View.GONE : View.VISIBLE);

        picV.loadView(data.getCoverPicUrl(),R.color.image_def);
        titleV.setText(data.getTitle());
        desV.setText(data.getDesc());



    }

    @OnClick(R.id.layout)
    public void toColumnHome(){
        // Reads the link from the bean last passed to this data view.
        UrlScheme.toUrl(getContext(),getData().getLink());
    }

}
