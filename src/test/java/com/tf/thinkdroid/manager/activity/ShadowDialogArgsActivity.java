// Test shadow: Robolectric's showDialog(int, Bundle) asks only onCreateDialog(int); this one asks onCreateDialog(int, Bundle) as Activity does.
package com.tf.thinkdroid.manager.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Activity.class)
public class ShadowDialogArgsActivity extends ShadowActivity {
    @RealObject private Activity activity;
    /**
     * Dialogs are kept by id: the first show creates one, and later shows reuse it.
     */
    private final Map<Integer, Dialog> dialogs = new HashMap<>();

    @Implementation
    protected boolean showDialog(int id, Bundle args) {
        Dialog dialog = dialogs.get(id);
        if (dialog == null) {
            // Called by reflection because onCreateDialog is protected.
            dialog = ReflectionHelpers.callInstanceMethod(activity, "onCreateDialog",
                    ClassParameter.from(int.class, id), ClassParameter.from(Bundle.class, args));
            // No dialog means false, and nothing is cached, so a later call asks again.
            if (dialog == null) return false;
            dialogs.put(id, dialog);
        }
        // Prepare runs on every show, including shows of a reused dialog.
        ReflectionHelpers.callInstanceMethod(activity, "onPrepareDialog", ClassParameter.from(int.class, id),
                ClassParameter.from(Dialog.class, dialog), ClassParameter.from(Bundle.class, args));
        dialog.show();
        return true;
    }

    // Robolectric keeps a shadow creator per instrumented class and, when the shadows change, renews only
    // the shadowed class's; naming PreferenceActivity too renews the one its subclasses use.
    @Implements(PreferenceActivity.class)
    public static class OfPreferenceActivity extends ShadowDialogArgsActivity {}
}
