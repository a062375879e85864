/*
 * Robolectric tests that check MainActivity's behavior from outside, through its public webView
 * field, its buttons and the clients installed on that WebView. Each test builds a fresh activity
 * with start, passing JSON text as the "data" extra, so settings come from the test rather than
 * the asset. Shadow objects record what would otherwise be invisible: the last URL loaded, the
 * next activity started, and the latest dialog. Work the activity posts to the main looper, such
 * as dialog clicks or delayed hiding, only runs once the test idles that looper.
 */
package com.fenberia.idnasia88;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Three keys with distinct URLs, so each button's target can be told apart by the last loaded
     * URL.
     */
    private static final String DATA =
            "{\"master_url\":\"http://localhost/\",\"link_wa\":\"https://wa.me/1\",\"rtp_url\":\"http://localhost/rtp\"}";

    // Starts MainActivity as SplashScreenActivity does: the JSON text as the "data" extra.
    private static MainActivity start(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("data", data);
        // setup() runs the activity through onCreate, onStart and onResume. The first page load
        // and the loading overlay have therefore already happened when the activity is returned.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void headerButtonsLoadRtpWhatsAppAndMasterUrls() {
        MainActivity activity = start(DATA);
        ShadowWebView web = shadowOf(activity.webView);
        // getLastLoadedUrl keeps only the latest load, so each click is checked at once. Per the
        // asserts, btn_web_next loads rtp_url, btn_refresh loads link_wa and btn_logo_slot loads
        // master_url.
        activity.findViewById(R.id.btn_web_next).performClick();
        assertEquals("http://localhost/rtp", web.getLastLoadedUrl());
        activity.findViewById(R.id.btn_refresh).performClick();
        assertEquals("https://wa.me/1", web.getLastLoadedUrl());
        activity.findViewById(R.id.btn_logo_slot).performClick();
        assertEquals("http://localhost/", web.getLastLoadedUrl());
    }

    @Test
    public void whatsAppLinksOpenOutsideAndOtherLinksLoadOverHttps() {
        MainActivity activity = start(DATA);
        ShadowWebView web = shadowOf(activity.webView);
        WebViewClient client = web.getWebViewClient();
        // Both the whatsapp: scheme and a wa.me link must be taken over (true) and sent out as an
        // ACTION_VIEW intent that carries the link unchanged.
        for (String link : new String[] {"whatsapp://send?text=hi", "https://wa.me/2"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, link));
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "http://host/page?next=http://host/"));
        assertEquals("https://host/page?next=http://host/", web.getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://host/other"));
        assertEquals("https://host/other", web.getLastLoadedUrl());
        // Neither web link may start an outside activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pageAlertShowsItsMessageAndOkConfirmsTheResult() {
        MainActivity activity = start(DATA);
        List<JsResult> completed = new ArrayList<>();
        // The listener adds the result to completed once it is confirmed or cancelled, so the list
        // shows whether the dialog has finished it.
        JsResult result = new JsResult(completed::add);
        assertTrue(shadowOf(activity.webView).getWebChromeClient()
                .onJsAlert(activity.webView, "http://localhost/", "Hello", result));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Hello", shadowOf(alert).getMessage());
        // Showing the dialog alone must leave the result pending.
        assertTrue(completed.isEmpty());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's handling is posted, so the looper must be idled before the count can reach
        // 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed.size());
        assertTrue(result.getResult());
    }

    @Test
    public void backGoesBackInHistoryThenFinishes() {
        MainActivity activity = start(DATA);
        ShadowWebView web = shadowOf(activity.webView);
        // Two history entries: the first back goes to the earlier page, and the second, with
        // nothing left to go back to, finishes the activity. Both presses report true.
        web.pushEntryToHistory("http://localhost/");
        web.pushEntryToHistory("http://localhost/rtp");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("http://localhost/", activity.webView.getUrl());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingOverlayShowsOnEachPageAndGoesWhenLoadedOrAfterTimeout() {
        MainActivity activity = start(DATA);
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        // The overlay from the first load hides after 2500 ms of looper time even with no
        // onPageFinished, so the timeout is at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(overlay.isShowing());

        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Calling the client directly shows that every page start shows the same dialog again and
        // every page finish hides it.
        client.onPageStarted(activity.webView, "http://localhost/rtp", null);
        assertTrue(overlay.isShowing());
        client.onPageFinished(activity.webView, "http://localhost/rtp");
        assertFalse(overlay.isShowing());
    }

    @Test
    public void desktopModeSwapsPlatformPartKeepsOddAgentAndTurnsOff() {
        MainActivity activity = start(DATA);
        WebSettings settings = activity.webView.getSettings();
        // After start, desktop mode is on: the agent has the X11 platform part, and wide viewport
        // and overview mode are set.
        assertTrue(settings.getUserAgentString().startsWith("Mozilla/5.0 (X11; Linux x86_64) AppleWebkit/"));
        assertTrue(settings.getUseWideViewPort());
        assertTrue(settings.getLoadWithOverviewMode());

        // An agent without the expected Mozilla prefix is left untouched when desktop mode is
        // turned on.
        settings.setUserAgentString("Agent/1.0");
        activity.setDesktopMode(activity.webView, true);
        assertEquals("Agent/1.0", settings.getUserAgentString());

        // Turning it off puts the Android platform part back and clears both layout settings.
        activity.setDesktopMode(activity.webView, false);
        assertTrue(settings.getUserAgentString().startsWith("Mozilla/5.0 (Linux; U; Android"));
        assertFalse(settings.getUseWideViewPort());
        assertFalse(settings.getLoadWithOverviewMode());
    }

    @Test
    public void dataWithoutAKeyLoadsNoPageStaysUpAndBackCloses() {
        // The data has no rtp_url. The test expects no page load at all and an activity that stays
        // open, and one back press, with no history, closes it.
        MainActivity activity = start("{\"master_url\":\"http://localhost/\",\"link_wa\":\"https://wa.me/1\"}");
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }
}
