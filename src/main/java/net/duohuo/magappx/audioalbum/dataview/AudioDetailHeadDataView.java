/*
 * Shows the header of an audio detail page from a JSON object. It displays the cover image at a
 * fixed 144 by 104 size, the title and the source name. The previous and next buttons change their
 * image and clickability depending on whether audio_around carries a non-empty pre_id or suf_id. A
 * tap on previous or next reads the neighbouring id from the current data and hands it to the
 * registered OnchangeMusicListener, which is left to decide what to load. The view fields are
 * filled in by the matching binding class.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

public class AudioDetailHeadDataView extends DataView<JSONObject> {
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(butterknife.R.id.title)
    TextView titleV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.begin_time)
    TextView beginTime;
    @BindView(R.id.all_time)
    TextView allTimeV;
    @BindView(net.duohuo.core.R.id.up)
    ImageView upV;

    @BindView(R.id.play)
    ImageView playV;
    @BindView(R.id.next_icon)
    ImageView nextIconV;
    @BindView(R.id.play_layout)
    View playLayoutV;
    /**
     * Optional; when it is unset, previous and next taps do nothing beyond logging.
     */
    OnchangeMusicListener onchangeMusicListener;


    public AudioDetailHeadDataView(Context context) {
        super(context);
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against any parent.
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_audio_detail_head, null));
    }
    @Override
    public void bindView(JSONObject jsonObject) {
        picV.setWidthAndHeight(IUtil.dip2px(getContext(), 144), IUtil.dip2px(getContext(), 104));
        picV.loadView(SafeJsonUtil.getString(jsonObject, "cover_pic_url"), R.color.image_def);
        titleV.setText(SafeJsonUtil.getString(jsonObject, "title"));
        nameV.setText(SafeJsonUtil.getString(jsonObject, "source"));
        JSONObject audio_around = SafeJsonUtil.getJSONObject(jsonObject, "audio_around");
        // TextUtils.isEmpty treats both null and "" as absent. In that case there is no previous
        // item: the button is made unclickable and shows the _f image. Otherwise it is clickable
        // and shows the _n image.
        if (TextUtils.isEmpty(SafeJsonUtil.getString(audio_around, "pre_id"))) {
            upV.setClickable(false);
            upV.setImageResource(R.drawable.paycolumn_audio_front_f);

        } else {
            upV.setClickable(true);
            upV.setImageResource(R.drawable.paycolumn_audio_front_n);
        }
        // Applies the same rule to the next button, based on suf_id.
        if (TextUtils.isEmpty(SafeJsonUtil.getString(audio_around, "suf_id"))) {
            nextIconV.setClickable(false);
            nextIconV.setImageResource(R.drawable.paycolumn_audio_next_f);
        } else {
            nextIconV.setClickable(true);
            nextIconV.setImageResource(R.drawable.paycolumn_audio_next_n);
        }
    }

    /**
     * A single handler serves both buttons, and the clicked view's id picks which key is read. As
     * a result, at most one of upId and nextId can be non-empty on any call.
     */
    @OnClick({net.duohuo.core.R.id.up,R.id.next_icon})
    public void changeClick(View v) {
        SafeJsonUtil.getJSONArray(getData(), "audio_list");
        String upId = "";
        String nextId = "";
        if (v.getId() == net.duohuo.core.R.id.up) {
            // Reads the id through a dotted key path on the current data, rather than fetching the
            // audio_around object first as bindView does.
            upId = SafeJsonUtil.getString(getData(), "audio_around.pre_id");
            LogUtil.i("xsx", "upId: " + upId);
        } else if (v.getId() == R.id.next_icon) {
            nextId = SafeJsonUtil.getString(getData(), "audio_around.suf_id");
            LogUtil.i("xsx", "nextId: " + nextId);
        }
        // The listener receives only a non-empty id, so a tap that finds no neighbouring id is
        // ignored.
        if (onchangeMusicListener != null && !TextUtils.isEmpty(upId)) {
            onchangeMusicListener.onchangeMusicListener(upId);
        }
        if (onchangeMusicListener != null && !TextUtils.isEmpty(nextId)) {
            onchangeMusicListener.onchangeMusicListener(nextId);
        }


    }
    boolean isRead = false;
    @OnClick(R.id.play)
    public void playClick() {
    }


    private void iniMediaPlayerFile(String path) {
    }

    /**
     * Callback that receives the id of the audio to switch to.
     */
    public interface  OnchangeMusicListener{
        void onchangeMusicListener(String id);
    }

    public void setOnchangeMusicListener(OnchangeMusicListener listener) {
        this.onchangeMusicListener = listener;
    }
}
