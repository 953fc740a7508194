/*
 * Checks that the agent's web view call shows a dialog whose content is a WebView loading the
 * given URL. It then drives the page's file chooser round trip: the chrome client starts a chooser
 * for result, and only a result with that same request code is handed back to the page's callback.
 * FileInput supplies what an image file input would give, and its createIntent is the intent the
 * chooser is expected to start.
 */
package com.brimemex.smdl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class WebViewTest extends AgentTestBase {
    /** What a page's file input asks for. */
    private static class FileInput extends WebChromeClient.FileChooserParams {
        @Override public int getMode() { return MODE_OPEN; }
        @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
        @Override public boolean isCaptureEnabled() { return false; }
        @Override public CharSequence getTitle() { return null; }
        @Override public String getFilenameHint() { return null; }
        /**
         * The test checks only this intent's GET_CONTENT action; the other overrides just satisfy
         * the abstract parameters.
         */
        @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    @Test
    public void webDialogLoadsTheUrlAndHandsChosenFilesToThePage() {
        agent.StartWebView(params("{\"url\":\"https://game.local/notice\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The WebView is expected as the first child of the dialog's content view.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://game.local/notice", shadowOf(page).getLastLoadedUrl());

        // A one-element array lets the lambda below store the files it is handed, since a captured
        // local can't be reassigned.
        Uri[][] received = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, files -> received[0] = files, new FileInput());
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());

        Uri chosen = Uri.parse("content://media/image/1");
        // A result under a different request code must not reach the page, so the callback still
        // has nothing.
        activity.onActivityResult(chooser.requestCode + 1, Activity.RESULT_OK, new Intent().setData(chosen));
        assertNull(received[0]);
        // The matching code hands the data URI to the page as a one-element array.
        activity.onActivityResult(chooser.requestCode, Activity.RESULT_OK, new Intent().setData(chosen));
        assertArrayEquals(new Uri[]{chosen}, received[0]);
    }
}
