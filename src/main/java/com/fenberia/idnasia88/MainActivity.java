/*
 * Builds a single-screen browser around a WebView whose three start addresses arrive as a JSON
 * string in the launching intent's "data" extra. onCreate parses that JSON, shows a transparent
 * loading dialog, sets up the WebView and its clients, loads the main address, and wires three
 * image buttons to the three addresses. The WebViewClient keeps navigation inside the view, except
 * WhatsApp links, which go to an external app. The back key walks the WebView history before
 * closing the activity.
 */
package com.fenberia.idnasia88;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    /**
     * Stays null if parsing the JSON fails, because it is assigned only after all three keys are
     * read; onKeyDown checks for that.
     */
    protected WebView webView;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Bundle extras = getIntent().getExtras();
        String data = extras.getString("data");
        try {
            JSONObject obj = new JSONObject(data);
            // JSONObject.getString throws when a key is absent, so any missing key skips the rest
            // of the setup and lands in the catch below.
            String  master_url = obj.getString("master_url");
            String   link_wa = obj.getString("link_wa");
            String   rtp_url = obj.getString("rtp_url");

            Dialog dialog = new Dialog(this, R.style.BackgroundTransparanUntukDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_untuk_loading);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            // The 2.5 s dismiss caps how long the dialog can block the screen if no page-finished
            // callback arrives.
            new Handler().postDelayed(dialog::dismiss, 2500);
            webView = findViewById(R.id.webView);
            // Runs before the other settings and before any URL is loaded, so its reload has no
            // page to act on yet.
            setDesktopMode(webView, true);

            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setWebViewClient(new WebViewClient() {

                public final String TAG = "webview_log";

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Each new page start reopens the same dialog and posts another 2.5 s dismiss;
                    // onPageFinished may close it sooner.
                    dialog.show();
                    new Handler().postDelayed(dialog::dismiss, 2500);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dialog.dismiss();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Both WhatsApp schemes are handed to an external activity via ACTION_VIEW,
                    // and the WebView does not load them.
                    if (url != null && (url.startsWith("whatsapp://") || url.startsWith("https://wa.me/"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("http:")) {
                        webView.loadUrl(url.replaceFirst("http:", "https:"));
                    } else {
                        webView.loadUrl(url);
                    }
                    // Returning true in every branch means the WebView never loads the original
                    // request itself; each load goes through the explicit loadUrl calls above.
                    return true;
                }
            });
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public boolean onJsAlert (WebView view, String url, String message, JsResult result) {
                    // Returning true stops the WebView's own alert handling; the page's alert()
                    // stays blocked until confirm() runs.
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // confirm() is called only from the OK button, and the
                                            // dialog is not made non-cancelable.
                                            result.confirm();
                                        }
                                    })
                            .create()
                            .show();
                    return true;
                }
            };
            this.webView.setWebChromeClient(webChromeClient);
            webView.loadUrl(master_url);

            ImageView btn_nextWebView = findViewById(R.id.btn_web_next);
            ImageView btn_refresh = findViewById(R.id.btn_refresh);
            ImageView btn_logoSlot = findViewById(R.id.btn_logo_slot);
            btn_nextWebView.setOnClickListener(v -> {
                webView.loadUrl(rtp_url);
            });

            // Despite its id, this button loads the link_wa address, which
            // shouldOverrideUrlLoading hands off if it is a WhatsApp link.
            btn_refresh.setOnClickListener(v -> {
                webView.loadUrl(link_wa);
            });

            btn_logoSlot.setOnClickListener(v -> {
                webView.loadUrl(master_url);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches: it steps through the page history first and closes
        // the activity only when there is none.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    // When enabled, replaces the platform part of the user agent with a desktop Linux one;
    // when disabled, resets the user agent to the default.
    public void setDesktopMode(WebView webView, boolean enabled) {
        String newUserAgent = webView.getSettings().getUserAgentString();

        try {
        if (enabled) {

            // Cuts from the first "(" through the first ")", e.g. "Mozilla/5.0 (Linux; Android 13)
            // AppleWebKit" yields "(Linux; Android 13)". If either bracket is missing, indexOf
            // gives -1, substring throws, and the catch keeps the unchanged string.
            String toReplace = newUserAgent.substring(newUserAgent.indexOf("("), newUserAgent.indexOf(")") + 1);

            newUserAgent = newUserAgent.replace(toReplace, "(X11; Linux x86_64)");
        } else {
            newUserAgent = null;
        }

        } catch (Exception e){
            e.printStackTrace();

        }


        // A null string makes WebSettings fall back to its default user agent.
        webView.getSettings().setUserAgentString(newUserAgent);
        // The wide viewport and overview mode follow the same flag, so pages lay out at desktop
        // width and open zoomed out to fit.
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);

        // Reloading applies the new user agent to whatever page is currently shown.
        webView.reload();
    }

}
