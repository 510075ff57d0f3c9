// The start: launches MainActivity under Robolectric, with a stand-in for the device's
// installed WebView, and prints what its screen shows. Run: mvn test -Dtest=Launch
package com.sytevex.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    /**
     * Registers an installed WebView package before building. setup() takes the activity through
     * create, start and resume, so everything it does at startup has already run when this
     * returns.
     */
    static MainActivity start() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.android.webview";
        webView.versionName = "120.0.0.0";
        ShadowWebView.setCurrentWebViewPackage(webView);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Child 0 of the content frame is the view most recently set as content. Callers cast it to
     * TextView only when they expect the message.
     */
    static View shown(MainActivity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void run() {
        MainActivity activity = start();
        View shown = shown(activity);
        // Prints the message when a TextView is shown, otherwise the last URL the bridge's WebView
        // loaded.
        System.out.println(shown instanceof TextView ? ((TextView) shown).getText()
                : shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
    }
}
