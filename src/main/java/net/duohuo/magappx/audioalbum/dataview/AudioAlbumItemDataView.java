/*
 * Renders one audio item as a cover image, a title and a duration label, and opens
 * AudioDetailActivity for that item on tap. The constructor sizes the cover to a third of the
 * screen width and enlarges the box for larger font levels. It also styles the duration badge,
 * keeps it hidden and sets the label's left icon. bindView then fills the image and texts from an
 * AudioAlbumItemBean. The constructor reads picV, boxV and durationBoxV right after setView, so
 * they must be bound by then.
 */
package net.duohuo.magappx.audioalbum.dataview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.audioalbum.AudioDetailActivity;
import net.duohuo.magappx.audioalbum.bean.AudioAlbumItemBean;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.ShapeUtil;

public class AudioAlbumItemDataView extends DataView<AudioAlbumItemBean> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.click)
    TextView clickV;
    @BindView(R.id.box)
    LinearLayout boxV;

    public AudioAlbumItemDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio_album_info, null);
        setView(view);

        //设置view的宽高
        int totalMargin = IUtil.dip2px(context, 30.0f);
        // Three covers share the width left after 30 dp of margins; at 1080 px wide and density 3
        // that is (1080 - 90) / 3 = 330 px.
        int picWidth = (IUtil.getDisplayWidth() - totalMargin) / 3;
        // Keeps a 91:66 width-to-height ratio, truncated: 330 / 91 * 66 = 239.3, so 239 px.
        int picHeight = (int) (picWidth / 91f * 66f);
        layoutPic(picV, picWidth, picHeight);

        //当前字体等级
        int index = CacheUtils.getInt(context, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1);
        // Only levels above 1 grow the box. Each level adds 10 percent of the cover height, plus
        // 10 dp: at level 2, with a 239 px cover and density 3, the height is 239 * 1.1 + 30 = 292
        // px.
        if (index > 1) {
            ViewGroup.LayoutParams params = boxV.getLayoutParams();
            float floatIndex = CacheUtils.getInt(context, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1);
            params.height = (int) (picHeight * (0.1f * (floatIndex) + 0.9f) + IUtil.dip2px(context, 10));
            boxV.setLayoutParams(params);
        }

        picV.setWidthAndHeight(picWidth, picHeight);
        picV.setControllerListener(new GifsControllerListener(picV, context));
        // Gives the badge a rounded, half-transparent black background; the badge stays hidden and
        // bindView never shows it.
        ShapeUtil.shapeRect(durationBoxV, IUtil.dip2px(context,10),"#80000000");
        setDrawableLeft(clickV,R.drawable.columndetails_tool_icon_length);
        durationBoxV.setVisibility(View.GONE);
    }

    public void layoutPic(FrescoImageView picV, int width, int height) {
        ViewGroup.LayoutParams params = picV.getLayoutParams();
        // 操作params改变其宽高
        params.width = width;
        params.height = height;
        // 设置给控件
        picV.setLayoutParams(params);
    }

    public void setDrawableLeft(TextView textView, int drawable) {
        Drawable leftDrawable = ContextCompat.getDrawable(getContext(), drawable);
        // setCompoundDrawables draws with the drawable's own bounds, so this call fixes the icon
        // to a 12 dp square.
        leftDrawable.setBounds(0, 0, IUtil.dip2px(getContext(), 12), IUtil.dip2px(getContext(), 12));
        textView.setCompoundDrawables(leftDrawable, null, null, null); // 设置左边的小图标
    }


    @Override
    public void bindView(AudioAlbumItemBean data) {
        picV.loadView(API.fixUrl(data.getCoverPicUrl()), R.color.image_def);
        titleV.setText(data.getTitle());
        // clickV shows the preformatted duration text, not the raw duration number.
        clickV.setText(data.getDurationStr());

    }


    @BindColor(R.color.hint_color)
    int hint_color;
    @BindView(R.id.duration)
    TextView durationV;
    @BindView(R.id.duration_box)
    View durationBoxV;
    @BindView(R.id.type_icon)
    ImageView typeIconV;

    @OnClick(R.id.box)
    public void infoItemClick(View v) {
        Intent intent = new Intent(context, AudioDetailActivity.class);
        // The id is passed as a string extra, so id 42 arrives as "42".
        intent.putExtra("contentId", "" + getData().getId());
        getContext().startActivity(intent);
    }

    // 重写 ReplacementSpan
    public class RoundBackgroundColorSpan extends ReplacementSpan {

        private int bgColor;
        private int textColor;

        public RoundBackgroundColorSpan(int bgColor, int textColor) {
            super();
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end,
                           Paint.FontMetricsInt fm) {
            // Reserves 5 dp on each side of the text, and draw starts the text 5 dp in; a 40 px
            // wide text at density 3 takes 40 + 30 = 70 px.
            return (int) paint.measureText(text, start, end) + IUtil.dip2px(getContext(), 10);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {
            //绘制背景 也就是一个圆角矩形
            int color = paint.getColor();
            // The paint is shared with the text layout, so its color is saved above and restored
            // after drawing.
            paint.setColor(bgColor);
            paint.setStyle(Paint.Style.STROKE);
            RectF rect;
            // The outline spans the width from getSize and is inset 3 dp from the top and 1 dp
            // from the bottom of the line.
            rect = new RectF(x, top + IUtil.dip2px(getContext(), 3), (int) paint.measureText(text, start, end) + IUtil.dip2px(getContext(), 10) + x, bottom - IUtil.dip2px(getContext(), 1));
            canvas.drawRoundRect(rect, IUtil.dip2px(getContext(), 4), IUtil.dip2px(getContext(), 4), paint);
            //绘制文字
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + IUtil.dip2px(getContext(), 5), y, paint);
            paint.setColor(color);


        }
    }


}
