/*
 * Renders a block of pictures in a live picture-text feed by handing the Model's list to a nested
 * PicBoxDataView built over the pic_box child. It also shows a bottom spacer when the item is
 * flagged first. The box width is set once in the constructor, so bindView only swaps the pictures
 * and the spacer state.
 */
package net.duohuo.magappx.live.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.model.Pic;

public class LivePicTextImageV2DataView extends DataView<LivePicTextImageV2DataView.Model> {

    @BindView(R.id.bottom_space)
    View bottomV;
    @BindView(R.id.top_space)
    View topV;
    PicBoxDataView picBoxDataView;

    public LivePicTextImageV2DataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_pictext_pic_v2, null);
        setView(view);
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // Width is the display width minus 64dp; on a 1080px screen at density 3 that is 1080 -
        // 192 = 888px.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 64f));
    }

    @Override
    public void bindView(Model data) {
        bottomV.setVisibility(data.isIsfirst() ? View.VISIBLE : View.GONE);
        picBoxDataView.setData(data.getPics());
    }

    /**
     * Pairs a picture list with the flag that decides whether the bottom spacer is visible.
     */
    public static class Model {
        public List<Pic> pics;
        public boolean isfirst;

        public Model(List<Pic> pics, boolean isfirst) {
            this.pics = pics;
            this.isfirst = isfirst;
        }

        public List<Pic> getPics() {
            return pics;
        }

        public void setPics(List<Pic> pics) {
            this.pics = pics;
        }

        public boolean isIsfirst() {
            return isfirst;
        }

        public void setIsfirst(boolean isfirst) {
            this.isfirst = isfirst;
        }
    }
}
