/*
 * Builds each shared screen under Robolectric from the intent the program would send, after
 * checking through the package manager that the manifest routes that intent to the expected
 * activity. It covers About surviving a recreate, the error screen's message and OK button, the
 * colour chooser keeping its last tab across separate instances and returning a colour, and four
 * preferences screens whose ticked check boxes must still be ticked when the screen is built
 * again. tickAndReopen clicks a box through the list, as a user would, and reads it back from a
 * new instance.
 */
package com.tf.thinkdroid.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.tf.thinkdroid.calc.CalcPreferences;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.show.ShowPreferences;
import com.tf.thinkdroid.write.editor.ui.WriteEditorPreferences;
import com.tf.thinkdroid.write.viewer.ui.WriteViewerPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** U1: About, the error screen, the colour choosers and the apps' preferences screens. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    /**
     * The application context supplies the package manager and preferences used by every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The manifest's activity for an intent the program sends. */
    private String resolve(Intent intent) {
        // If nothing in the manifest matches, resolveActivity gives null and this line throws,
        // which fails the test.
        return context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void aboutShowsTheProductAndKeepsItOverARestart() {
        Intent intent = IntentUtils.createForAboutScreen("Report Maker", "1.0", null, 0, context);
        assertEquals(AboutActivity.class.getName(), resolve(intent));
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class, intent).setup();
        String shown = ((TextView) about.get().findViewById(R.id.label_product)).getText().toString();
        assertTrue(shown, shown.contains("Report Maker"));
        // recreate destroys the activity and builds it again, as a configuration change would, so
        // the label must be restored and not only set on the first start.
        about.recreate();
        assertEquals(shown, ((TextView) about.get().findViewById(R.id.label_product)).getText().toString());
    }

    @Test
    public void errorScreenShowsTheMessageAndClosesOnOk() {
        Intent intent = IntentUtils.createForErrorDialog("Calc", "The file is damaged.", null, context);
        assertEquals(ErrorActivity.class.getName(), resolve(intent));
        Activity error = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        // The screen's title comes from the first argument passed to createForErrorDialog.
        assertEquals("Calc", error.getTitle().toString());
        assertEquals("The file is damaged.", ((TextView) error.findViewById(R.id.label_err_msg)).getText().toString());
        error.findViewById(R.id.err_ok_button).performClick();
        assertTrue(error.isFinishing());
    }

    @Test
    public void colourChooserReopensOnTheLastTabAndHandsBackTheColour() {
        ActivityController<ColorChooser> chooser = Robolectric.buildActivity(ColorChooser.class).setup();
        // The first tab's screen is started as ColorChooser names it, as Android would start it.
        assertEquals(StandardColorChooser.class.getName(), resolve(new Intent(context, StandardColorChooser.class)));
        chooser.get().getTabHost().setCurrentTab(1);
        // The chooser is torn down fully, so the next build is a separate instance, and tab 1 can
        // only come from what the first instance stored.
        chooser.pause().stop().destroy();
        assertEquals(1, Robolectric.buildActivity(ColorChooser.class).setup().get().getTabHost().getCurrentTab());

        Activity natural = Robolectric.buildActivity(NaturalColorChooser.class).setup().get();
        // Clicking OK with no colour picked must still finish with RESULT_OK and a "color" extra.
        natural.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(natural).getResultCode());
        assertTrue(shadowOf(natural).getResultIntent().hasExtra("color"));
    }

    /** Ticks the check box {@code key} on the screen as a user would, then opens the screen anew. */
    private boolean tickAndReopen(Class<? extends PreferenceActivity> screen, String key) {
        PreferenceActivity prefs = Robolectric.buildActivity(screen).setup().get();
        CheckBoxPreference box = (CheckBoxPreference) prefs.findPreference(key);
        // The click goes through the list adapter, as a user's tap does, rather than calling
        // setChecked, so the screen's own saving runs. The item is matched by identity with the
        // preference object.
        ListAdapter items = prefs.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i) == box) {
                prefs.getListView().performItemClick(null, i, items.getItemId(i));
            }
        }
        // A new instance reads the box's state back. Because each click toggles, a box that
        // started out ticked would come back unticked.
        prefs = Robolectric.buildActivity(screen).setup().get();
        return ((CheckBoxPreference) prefs.findPreference(key)).isChecked();
    }

    @Test
    public void preferencesScreensKeepWhatIsSet() {
        assertTrue(tickAndReopen(CalcPreferences.class, "calc.showHiddenSheets"));
        // The static reader must agree with what the screen stored.
        assertTrue(CalcPreferences.showsHiddenSheets(context));

        assertTrue(tickAndReopen(ShowPreferences.class, context.getString(R.string.show_pref_show_hidden_slides)));
        assertTrue(ShowPreferences.getShowHiddenSlides(context));

        assertTrue(tickAndReopen(WriteViewerPreferences.class, "write_pref_key_show_picture_placeholders"));
        assertTrue(tickAndReopen(WriteEditorPreferences.class, "write_pref_key_create_backup"));
        // The editor screen's value must land in the default shared preferences under its key.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("write_pref_key_create_backup", false));
    }
}
