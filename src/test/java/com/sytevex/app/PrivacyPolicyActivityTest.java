/*
 * Checks that the health-permission usage intent resolves, through a manifest alias, to
 * PrivacyPolicyActivity. That activity opens the policy link with a VIEW intent and then finishes
 * itself. The second test shows it finishes even when no app can open the link.
 */
package com.sytevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {
    @Test
    public void permissionUsageIntentOpensPolicyAndFinishes() {
        // setPackage limits resolution to this app, so only its own manifest entries can match.
        Intent intent = new Intent("android.intent.action.VIEW_PERMISSION_USAGE")
                .addCategory("android.intent.category.HEALTH_PERMISSIONS")
                .setPackage("com.sytevex.app");
        // Robolectric resolves against the merged manifest. A null result here would throw before
        // any assertion runs.
        ActivityInfo alias = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        assertEquals("com.sytevex.app.ViewPermissionUsageActivity", alias.name);
        assertEquals(PrivacyPolicyActivity.class.getName(), alias.targetActivity);

        // Passing the same intent lets the activity see the action it was opened with.
        PrivacyPolicyActivity activity =
                Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        // Returns the first intent the activity started, or null if it started none.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://lifttracker.example/privacy", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNothingToOpenLinksStillFinishes() {
        // With checking on, startActivity throws when nothing resolves the intent, so the activity
        // must handle that failure and still finish.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PrivacyPolicyActivity activity =
                Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
