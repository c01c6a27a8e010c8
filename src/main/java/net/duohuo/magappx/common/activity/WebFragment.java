/*
 * Builds a WebView as the fragment's whole view, loads the "url" argument into it, and copies each
 * page title the page reports onto the hosting MagBaseActivity's navigator bar. refresh reloads
 * the current page instead of looking for a child page or list as BaseFragment does.
 */
package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Shows the web page of the "url" argument; its title becomes the screen's.
 */
public class WebFragment extends BaseFragment {

    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // Pages that need scripts would not run without this.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A fragment nested in another fragment leaves the screen title alone.
                if (getActivity() instanceof MagBaseActivity && getParentFragment() == null) {
                    ((MagBaseActivity) getActivity()).setTitle(title);
                }
            }
        });
        // Needs arguments holding "url"; getArguments() is null without them.
        webView.loadUrl(getArguments().getString("url"));
        return webView;
    }

    @Override
    public void refresh() {
        // onCreateView must have run first, or webView is still null.
        webView.reload();
    }
}
