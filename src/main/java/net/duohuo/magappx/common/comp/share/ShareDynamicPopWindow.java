/*
 * Builds and shows a bottom sheet of share items in two rows, platforms and other functions, and
 * carries out whichever item is tapped. show(Activity) drops the blacklist item for one's own
 * content and passes both lists to the four-argument show. That method fills each row through
 * fill, then hides any empty row and the line between the rows. A tap dismisses the dialog and
 * hands the item to onItem, which copies the link, calls the detail listener, posts a blacklist
 * request and then calls onRefresh, or builds text for send. send joins the non-empty lines and
 * opens the system chooser for an ACTION_SEND intent.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.model.MAG_SHARE;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel at the bottom of the screen: a row of platforms, each handing the share to the
 * system's send sheet, and a row of other functions (copy link, detail, blacklist, share card).
 */
public class ShareDynamicPopWindow extends Dialog {

    public interface OnDetailListener {
        void onDetailListener();
    }

    public interface CallBack {
        /** The content around the share changed (a user was put on the blacklist). */
        void onRefresh();

        void onReport();
    }

    private ShareConfig config;
    private OnDetailListener onDetailListener;
    private CallBack callBack;

    /**
     * The public entry point; show(Activity) reads config's item lists, isSelf and share, so
     * config must be set before it runs.
     */
    public ShareDynamicPopWindow(Activity activity, ShareConfig config) {
        this(activity);
        this.config = config;
    }

    /**
     * Lays the panel out full width at the bottom of the window, and the cancel view only
     * dismisses. Subclasses using this constructor leave config unset and call the four-argument
     * show themselves.
     */
    ShareDynamicPopWindow(Activity activity) {
        super(activity, R.style.ShareDialog);
        setContentView(R.layout.view_share_panel);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnDetailListener(OnDetailListener onDetailListener) {
        this.onDetailListener = onDetailListener;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void show(Activity activity) {
        // The list is copied so that removing BLACKLIST leaves config.otherItems unchanged for
        // later shows.
        List<MAG_SHARE> others = new ArrayList<>(config.otherItems);
        // nobody puts himself on his blacklist
        if (config.isSelf) others.remove(MAG_SHARE.BLACKLIST);
        show(activity, config.share, config.platItems, others);
    }

    void show(Activity activity, Share share, List<MAG_SHARE> plats, List<MAG_SHARE> others) {
        // Returns without showing anything for a null or finishing activity; past this check the
        // activity is not used, and the dialog's own context drives the views.
        if (activity == null || activity.isFinishing()) return;
        fill(findViewById(R.id.plat_box), plats, share);
        fill(findViewById(R.id.other_box), others, share);
        findViewById(R.id.plat_scroll).setVisibility(plats.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.other_scroll).setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        // The separating line shows only when both rows have items; for example, two platforms and
        // no other functions hide both the other row and the line.
        findViewById(R.id.share_line).setVisibility(plats.isEmpty() || others.isEmpty() ? View.GONE : View.VISIBLE);
        show();
    }

    private void fill(ViewGroup box, List<MAG_SHARE> items, Share share) {
        // Earlier items are cleared so that a second show does not add them again.
        box.removeAllViews();
        for (MAG_SHARE item : items) {
            View itemV = LayoutInflater.from(getContext()).inflate(R.layout.item_share, box, false);
            ((ImageView) itemV.findViewById(R.id.icon)).setImageResource(item.icon);
            ((TextView) itemV.findViewById(R.id.name)).setText(item.word);
            itemV.setOnClickListener(v -> {
                dismiss();
                // A null share becomes an empty Share so that onItem can read its fields;
                // dismissing first closes the panel before any chooser or toast appears.
                onItem(item, share == null ? new Share() : share);
            });
            box.addView(itemV);
        }
    }

    private void onItem(MAG_SHARE item, Share share) {
        Context context = getContext();
        switch (item) {
            case COPY:
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The title becomes the clip's label and the url its text.
                clipboard.setPrimaryClip(ClipData.newPlainText(share.title, share.url));
                Toast.makeText(context, R.string.share_copy_done, Toast.LENGTH_SHORT).show();
                break;
            case DETAIL:
                if (onDetailListener != null) onDetailListener.onDetailListener();
                break;
            case BLACKLIST:
                Net net = Net.url(API.User.addBlack);
                // The user to blacklist comes from config, not from the share.
                net.param("user_id", config.blackId);
                net.showProgress(false);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // A failed request ends here with no toast and no callback.
                        if (!result.success()) return;
                        Toast.makeText(context, R.string.share_blacklist_done, Toast.LENGTH_SHORT).show();
                        if (callBack != null) callBack.onRefresh();
                    }
                });
                break;
            case CARD:
                // With type text "news" and title "T", the card reads news in corner brackets
                // followed by T; empty type text leaves just the title.
                String card = TextUtils.isEmpty(share.typeText) ? share.title : "【" + share.typeText + "】" + share.title;
                // The card carries the chat url instead of the public url, and no description.
                send(context, item, share.title, card, share.toChatUrl);
                break;
            default:
                // Every platform item lands here; the title serves both as the subject and as the
                // first line of text.
                send(context, item, share.title, share.title, share.description, share.url);
        }
    }

    /** Hands the lines to the system's send sheet, titled after the platform chosen. */
    static void send(Context context, MAG_SHARE item, String title, String... lines) {
        // Null or empty lines are skipped and the rest are joined with newlines; title "T", an
        // empty description and url "U" give T and U on two lines.
        StringBuilder body = new StringBuilder();
        for (String part : lines) {
            if (TextUtils.isEmpty(part)) continue;
            if (body.length() > 0) body.append('\n');
            body.append(part);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());
        // The chooser is titled with the share_to string followed by the platform's word; the
        // platform only names the sheet, and the user still picks the target app.
        Intent chooser = Intent.createChooser(send, context.getString(R.string.share_to) + context.getString(item.word));
        // Starting an activity from a context that is not an Activity requires the new-task flag.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
