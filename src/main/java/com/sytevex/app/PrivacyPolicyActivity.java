package com.sytevex.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the privacy policy page and finishes immediately.
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Throws when no app can handle the link; the exception is swallowed.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://lifttracker.example/privacy")));
        } catch (Exception ignored) {
            // Ignored; the activity closes either way.
        }
        // This always runs, so no empty activity stays on screen.
        finish();
    }
}
