package net.duohuo.magappx.live.dataview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;

/**
 * The ad strip of a live room: the pictures of its ads in turn, the next every five seconds; a
 * tap opens the link of the ad shown. Hidden while there is no picture; release stops the turns.
 */
public class LiveDetailAdvertisementDataView extends DataView<List<PicAd>> {

    @BindView(R.id.pic)
    FrescoImageView picV;

    private final List<Pic> pics = new ArrayList<>();
    private final List<String> links = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private final Runnable next = () -> show(index + 1);

    public LiveDetailAdvertisementDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.view_live_detail_advertisement, null));
        // Stays hidden until a bind finds at least one picture.
        getRootView().setVisibility(View.GONE);
    }

    @Override
    public void bindView(List<PicAd> data) {
        // Pending turns must stop before the lists change, because show takes the position modulo
        // the list size and would divide by zero on an empty list.
        release();
        pics.clear();
        links.clear();
        if (data != null) {
            for (PicAd ad : data) {
                // An ad that is null or has no pictures adds nothing.
                if (ad == null || ad.getPics() == null) continue;
                for (Pic pic : ad.getPics()) {
                    pics.add(pic);
                    // links runs parallel to pics, one entry per picture, so an ad with three
                    // pictures puts its link in three places.
                    links.add(ad.getLink());
                }
            }
        }
        getRootView().setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
        if (!pics.isEmpty()) show(0);
    }

    /** Shows the picture at position (from the first again after the last) and plans the next. */
    private void show(int position) {
        // With 3 pictures, position 3 wraps to 0.
        index = position % pics.size();
        picV.loadView(pics.get(index).getUrl(), R.color.image_def);
        final String link = links.get(index);
        // Captures the link of this picture, so a tap opens the ad that is showing.
        picV.setOnClickListener(v -> UrlScheme.toUrl(getContext(), link));
        // A single picture plans no turn, so nothing is posted.
        if (pics.size() > 1) handler.postDelayed(next, 5000);
    }

    public void release() {
        handler.removeCallbacks(next);
    }
}
