/*
 * Turns a link string into a screen. resolve maps the link to a class and fills a Bundle with its
 * values: web links go to WebFragment, and app links are looked up by host in routes. intentOf
 * wraps fragments in FragmentDisplayActivity, and toUrl or toUrlForResult start the Intent.
 * fragmentOf builds the fragment directly for embedding.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magappx.audioalbum.AudioAlbumInfoActivity;
import net.duohuo.magappx.common.activity.WebFragment;
import net.duohuo.magappx.info.AllContentSubjectListFragment;
import net.duohuo.magappx.info.AllSubjectListFragment;
import net.duohuo.magappx.info.ContentSubjectHomeFragment;
import net.duohuo.magappx.info.DiyListFragment;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.LoginActivity;
import net.duohuo.magappx.yilive.YiliveIndexFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's links: http(s) pages in the web view, and <appcode>://<route>?k=v in the
 * fragment or activity of that route, with the query values as String arguments or extras.
 */
public class UrlScheme {

    /**
     * Set from R.string.app_code in MagApplication.onCreate, and compared with each link's scheme
     * in resolve.
     */
    public static String appcode = "";

    /** Fragments opened by route, under their @FragmentSchemeName. */
    private static final Class<?>[] FRAGMENTS = {
            YiliveIndexFragment.class,

            AllSubjectListFragment.class,
            AllContentSubjectListFragment.class,
            ContentSubjectHomeFragment.class,
            DiyListFragment.class,

            net.duohuo.magappx.subscription.fragment.SubscriptionAggregationFragment.class,
    };

    /**
     * Route name, taken from the link's host, mapped to a Fragment or Activity class. It is filled
     * once in the static block and only read afterwards.
     */
    private static final Map<String, Class<?>> routes = new HashMap<>();

    static {
        // Every class in FRAGMENTS must carry @FragmentSchemeName; getAnnotation gives null
        // otherwise, and the class initialisation fails on the value() call.
        for (Class<?> cls : FRAGMENTS) {
            routes.put(cls.getAnnotation(FragmentSchemeName.class).value(), cls);
        }
        // This app's activities opened by route.
        routes.put("login", LoginActivity.class);
        routes.put("scanCode", com.zxing.activity.CaptureActivity.class);

        routes.put("audioAlbum", AudioAlbumInfoActivity.class);

        // This route is a Fragment class, so intentOf opens it inside FragmentDisplayActivity.
        routes.put("videoPlay", net.duohuo.magappx.video.videoplay.VideoPlayFragment.class);
    }

    /**
     * An unresolved link only shows a toast. A context that is not an Activity, such as the
     * application context, needs NEW_TASK before it can start an activity.
     */
    public static void toUrl(Context context, String url) {
        Intent intent = intentOf(context, url);
        if (intent == null) {
            unknown(context);
            return;
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fragment routes start FragmentDisplayActivity under this requestCode.
     */
    public static void toUrlForResult(Activity activity, String url, int requestCode) {
        Intent intent = intentOf(activity, url);
        if (intent == null) {
            unknown(activity);
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /** The fragment a link shows, with its arguments; null when no fragment of this app answers it. */
    public static Fragment fragmentOf(String url) {
        Bundle args = new Bundle();
        Class<?> cls = resolve(url, args);
        // Activity routes cannot be embedded, so they give null here just like unknown links.
        if (cls == null || !Fragment.class.isAssignableFrom(cls)) return null;
        try {
            // The fragment needs a no-argument constructor; any reflection failure gives null.
            Fragment fragment = (Fragment) cls.getDeclaredConstructor().newInstance();
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            return null;
        }
    }

    static Intent intentOf(Context context, String url) {
        Bundle args = new Bundle();
        Class<?> cls = resolve(url, args);
        if (cls == null) return null;
        // The host activity receives the fragment's class name and the whole args Bundle under its
        // own extra keys.
        if (Fragment.class.isAssignableFrom(cls)) {
            return new Intent(context, FragmentDisplayActivity.class)
                    .putExtra(FragmentDisplayActivity.EXTRA_FRAGMENT, cls.getName())
                    .putExtra(FragmentDisplayActivity.EXTRA_ARGS, args);
        }
        // An activity route gets the query values as String extras: "<appcode>://audioAlbum?id=7"
        // starts AudioAlbumInfoActivity with extra id="7".
        return new Intent(context, cls).putExtras(args);
    }

    /** The class that answers the link, its query values put into args. */
    private static Class<?> resolve(String url, Bundle args) {
        if (TextUtils.isEmpty(url)) return null;
        // A web link's whole address is passed as the "url" argument.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            args.putString("url", url);
            return WebFragment.class;
        }
        Uri uri = Uri.parse(url);
        // Both a scheme other than appcode and a link with no host answer null.
        if (!appcode.equals(uri.getScheme()) || uri.getHost() == null) return null;
        // For a repeated key only its first value is kept, since getQueryParameter returns the
        // first.
        for (String key : uri.getQueryParameterNames()) {
            args.putString(key, uri.getQueryParameter(key));
        }
        // A host that is not in routes gives null even though args may already be filled.
        return routes.get(uri.getHost());
    }

    private static void unknown(Context context) {
        Toast.makeText(context, "暂不支持该功能", Toast.LENGTH_SHORT).show();
    }
}
