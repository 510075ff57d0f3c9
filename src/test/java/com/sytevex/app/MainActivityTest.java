/*
 * Three tests launch MainActivity through Launch.start and check what ends up in the content frame
 * under different signing and debug setups. Robolectric resets the application between tests, so
 * the package and flag each test changes apply only to that test. Each setup is applied before
 * Launch.start, because the activity reads it while it is being created.
 */
package com.sytevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compared exactly, so the blank line between the two sentences must match too.
     */
    private static final String MESSAGE =
            "Not an official Lift Tracker app.\n\nGet the real app at lifttracker.example";

    private static String message(MainActivity activity) {
        return ((TextView) Launch.shown(activity)).getText().toString();
    }

    @Test
    public void unsignedBuildShowsMessageOverLoadedBridge() {
        MainActivity activity = Launch.start();
        assertEquals(MESSAGE, message(activity));
        assertEquals("https://localhost",
                shadowOf(activity.getBridge().getWebView()).getLastLoadedUrl());
    }

    @Test
    public void otherCertificateShowsMessage() throws Exception {
        // Registers this app's own package with one signing certificate, so the activity's
        // signature check sees a certificate other than the expected one.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.sytevex.app";
        info.signingInfo = new SigningInfo();
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("308201")});
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        MainActivity activity = Launch.start();
        // Confirms that the lookup the activity can make returns exactly one signer rather than
        // none.
        assertEquals(1, pm.getPackageInfo("com.sytevex.app", PackageManager.GET_SIGNING_CERTIFICATES)
                .signingInfo.getApkContentsSigners().length);
        assertEquals(MESSAGE, message(activity));
    }

    @Test
    public void debuggableBuildKeepsWebView() {
        // Sets the debuggable flag on the shared application info before launch.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = Launch.start();
        WebView webView = activity.getBridge().getWebView();
        // assertSame proves the exact WebView instance is still attached under its id.
        assertSame(webView, activity.findViewById(webView.getId()));
    }
}
