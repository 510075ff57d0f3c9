/*
 * Checks at startup whether the installed package carries the expected signing certificate. For
 * builds that are not debuggable and fail that check, it replaces the Capacitor bridge's content
 * with a full-screen text notice. onCreate runs the bridge setup first and then calls
 * signedWithReleaseKey, which hashes each signer certificate with SHA-256 and compares the
 * lowercase hex with the stored constant.
 */
package com.sytevex.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.getcapacitor.BridgeActivity;

import java.security.MessageDigest;

public class MainActivity extends BridgeActivity {

    // SHA-256 fingerprint of the release signing certificate, lowercase hex.
    private static final String RELEASE_CERT_SHA256 = "bfbc59e52736a8d390245ed7b3ea2caf8fcbdba00f75aeb41936b498e237310e";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before the check, so on failure setContentView replaces whatever view the bridge
        // has already set.
        super.onCreate(savedInstanceState);
        // Under any signature other than the release key, replace the content
        // with the message below. Debuggable builds are exempt via FLAG_DEBUGGABLE.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (!debuggable && !signedWithReleaseKey()) {
            TextView msg = new TextView(this);
            msg.setText("Not an official Lift Tracker app.\n\nGet the real app at lifttracker.example");
            msg.setTextColor(Color.WHITE);
            msg.setBackgroundColor(Color.parseColor("#141a1c"));
            msg.setTextSize(18);
            msg.setGravity(Gravity.CENTER);
            msg.setPadding(48, 48, 48, 48);
            setContentView(msg);
        }
    }

    // True only if this app was signed with the release certificate.
    private boolean signedWithReleaseKey() {
        try {
            PackageManager pm = getPackageManager();
            android.content.pm.Signature[] sigs;
            // API 28 added signingInfo; older releases expose only the signatures array.
            if (Build.VERSION.SDK_INT >= 28) {
                android.content.pm.PackageInfo pi = pm.getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                sigs = pi.signingInfo.getApkContentsSigners();
            } else {
                android.content.pm.PackageInfo pi = pm.getPackageInfo(
                    getPackageName(), PackageManager.GET_SIGNATURES);
                sigs = pi.signatures;
            }
            // digest() resets the instance after each call, so one MessageDigest can hash every
            // signer in turn.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (android.content.pm.Signature s : sigs) {
                byte[] digest = md.digest(s.toByteArray());
                StringBuilder hex = new StringBuilder();
                // A byte of -1 formats as "ff" and 10 as "0a", so a 32-byte digest yields 64 hex
                // characters, the same form as the constant.
                for (byte b : digest) hex.append(String.format("%02x", b));
                // One matching signer is enough.
                if (RELEASE_CERT_SHA256.equals(hex.toString())) return true;
            }
            return false;
        } catch (Exception e) {
            // Any failure, such as a null signingInfo, counts as unsigned, so the notice is shown.
            return false;
        }
    }
}
