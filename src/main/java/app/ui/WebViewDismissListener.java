package app.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;

import diy.nexushub.orefinder.MainActivity;

public final class WebViewDismissListener implements DialogInterface.OnDismissListener {

    public final WebView webView;

    public WebViewDismissListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Bitmap bitmap = MainActivity.logoBitmap;
        this.webView.destroy();
    }
}
