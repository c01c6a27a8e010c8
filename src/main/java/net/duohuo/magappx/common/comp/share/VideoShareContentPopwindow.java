/*
 * Shows a full-screen dialog with a pager of picture urls, five platform buttons and a download
 * action. The pager adapter creates one picture view per page and removes it again when the pager
 * drops that page. Each platform method dismisses the dialog and passes the share's title,
 * description and url, plus the picture in front, to ShareDynamicPopWindow.send. downloadClick
 * enqueues the front picture with the system DownloadManager.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.model.MAG_SHARE;

import java.util.List;

/**
 * Shares a video as pictures: the pictures to choose from side by side, the platforms below, and
 * a download of the picture in front. A platform sends the share with that picture.
 */
public class VideoShareContentPopwindow extends Dialog {

    @BindView(R.id.viewPage)
    ViewPager viewPager;
    @BindView(R.id.bottom_box)
    View bottomBoxV;
    @BindView(R.id.circle_friend)
    View circleFriendView;
    @BindView(R.id.wx_friend)
    View wxFriendView;
    @BindView(R.id.qq)
    View qqView;
    @BindView(R.id.qq_qzone)
    View qqZoneView;
    @BindView(R.id.sina)
    View sinaView;
    @BindView(R.id.wx_circle_icon)
    FrescoImageView wxCircleIcon;
    @BindView(R.id.wx_friend_icon)
    FrescoImageView wxFriendIcon;
    @BindView(R.id.qq_icon)
    FrescoImageView qqIcon;
    @BindView(R.id.qq_qzone_icon)
    FrescoImageView qqQzoneIcon;
    @BindView(R.id.sina_icon)
    FrescoImageView sinaIcon;

    private final Share share;
    /**
     * The list is held as passed, not copied; the adapter, send and downloadClick all read this
     * same list.
     */
    private final List<String> pics;

    public VideoShareContentPopwindow(Activity activity, Share share, List<String> pics) {
        super(activity, R.style.ShareDialog);
        this.share = share;
        this.pics = pics;
        View view = getLayoutInflater().inflate(R.layout.popup_video_share_content, null);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this, view);
        // Each platform button shows the icon of the share item that its method sends.
        wxCircleIcon.setImageResource(MAG_SHARE.WX_CIRCLE.icon);
        wxFriendIcon.setImageResource(MAG_SHARE.WX_FRIEND.icon);
        qqIcon.setImageResource(MAG_SHARE.QQ.icon);
        qqQzoneIcon.setImageResource(MAG_SHARE.QZONE.icon);
        sinaIcon.setImageResource(MAG_SHARE.SINA.icon);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the view itself, since instantiateItem returns it.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh view is built per page, and pages the pager lets go of are removed again
                // in destroyItem.
                FrescoImageView picV = new FrescoImageView(container.getContext());
                picV.loadView(pics.get(position), R.color.image_def);
                container.addView(picV);
                return picV;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    void circleFriendClikc() {
        send(MAG_SHARE.WX_CIRCLE);
    }

    void wxFriendClikc() {
        send(MAG_SHARE.WX_FRIEND);
    }

    void qqClikc() {
        send(MAG_SHARE.QQ);
    }

    void qqQzoneClikc() {
        send(MAG_SHARE.QZONE);
    }

    void sinaClikc() {
        send(MAG_SHARE.SINA);
    }

    /** Saves the picture in front through the system's downloads. */
    void downloadClick() {
        // An empty list has no front picture: getCurrentItem would be 0 and get(0) would throw.
        if (pics.isEmpty()) return;
        DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Downloads the url of the page in front; the notification stays visible after the
        // download completes.
        manager.enqueue(new DownloadManager.Request(Uri.parse(pics.get(viewPager.getCurrentItem())))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        Toast.makeText(getContext(), R.string.video_share_download, Toast.LENGTH_SHORT).show();
    }

    void layoutClick() {
        dismiss();
    }

    private void send(MAG_SHARE plat) {
        dismiss();
        // With no pictures, the share's own pic is sent instead; a null or empty pic is skipped by
        // send like any empty line.
        String pic = pics.isEmpty() ? share.pic : pics.get(viewPager.getCurrentItem());
        // The title is both the subject and the first line; the picture url goes in as the last
        // line of text, not as an attachment.
        ShareDynamicPopWindow.send(getContext(), plat, share.title, share.title, share.description, share.url, pic);
    }
}
