/*
 * Destroys the WebView when its dialog is dismissed, so the WebView must not be used afterwards.
 */
package app.ui;

import android.content.DialogInterface;
import android.webkit.WebView;

public final class WebViewDismissListener implements DialogInterface.OnDismissListener {

    public final WebView webView;

    public WebViewDismissListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.webView.destroy();
    }
}
