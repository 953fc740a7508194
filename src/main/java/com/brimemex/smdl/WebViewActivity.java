/*
 * The dialog that StartWebView opens: a WebView at the given url. A page's file input opens the
 * system chooser from the activity, whose result comes back through onActivityResult.
 */
package com.brimemex.smdl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends Dialog {
    private static final int FILE_CHOOSER_REQUEST = 0x5EB;

    private Activity activity;
    private String url;
    /**
     * The page's pending file input; it is answered once.
     */
    private ValueCallback<Uri[]> filePathCallback;

    public WebViewActivity(Context context)
    {
        super(context);
    }

    /**
     * Only keeps both: the content is set in onCreate, after requestWindowFeature.
     */
    public void setData(Activity activity, String url)
    {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the WebView rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                filePathCallback = callback;
                activity.startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
                return true;
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        // The chosen file, or null when the chooser was left without one.
        Uri chosen = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        filePathCallback.onReceiveValue(chosen == null ? null : new Uri[]{chosen});
        filePathCallback = null;
    }
}
