/*
 * Runs StartActivity, answers the EULA screen it starts and follows what happens next. Accepting
 * leads to Manager, whose my-documents tab lists files placed in the local home folder. Declining
 * starts nothing further and finishes the start activity. answerEula joins the two activities by
 * hand, because under Robolectric a started activity is neither run nor made to deliver its result
 * on its own.
 */
package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.activity.EULAActivity;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.HomeScreen;
import com.tf.thinkdroid.manager.Manager;
import com.tf.thinkdroid.manager.local.LocalActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M1: the start shows the EULA; once accepted the manager's home opens, and its my-documents tab lists the files of its folder. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Takes the intent StartActivity started, checks that it names EULAActivity, runs that
     * activity and presses the given button. It then feeds the EULA's result code and intent back
     * to StartActivity and returns whatever StartActivity starts in response, or null when it
     * starts nothing.
     */
    private Intent answerEula(Activity start, int button) {
        Intent eulaIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(EULAActivity.class.getName(), eulaIntent.getComponent().getClassName());
        EULAActivity eula = Robolectric.buildActivity(EULAActivity.class, eulaIntent).setup().get();
        eula.findViewById(button).performClick();
        assertTrue(eula.isFinishing());
        shadowOf(start).receiveResult(eulaIntent, shadowOf(eula).getResultCode(), shadowOf(eula).getResultIntent());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void acceptedEulaLeadsToTheManagerHomeAndItsFolder() throws Exception {
        // The files are made before StartActivity runs, so the local tab finds them on its first
        // load; mkdirs does no harm when the folder already exists.
        File home = new File(FileUtils.getLocalHomeDirPath());
        home.mkdirs();
        new File(home, "report.docx").createNewFile();
        new File(home, "budget.xls").createNewFile();

        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent manager = answerEula(start, R.id.accept);
        assertEquals(Manager.class.getName(), manager.getComponent().getClassName());
        Manager managerHome = Robolectric.buildActivity(Manager.class, manager).setup().get();

        // HomeScreen.tab supplies the intent for the tab labelled R.string.local; the file
        // ListView is the first child of the listView container.
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, HomeScreen.tab(managerHome, R.string.local)).setup().get();
        ListView list = (ListView) ((ViewGroup) local.findViewById(R.id.listView)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        // The listing fills in asynchronously. The loop runs up to 100 rounds of a 20 ms sleep
        // plus a main-looper idle, about 2 s, and ends as soon as the count reaches 2.
        for (int i = 0; i < 100 && list.getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < list.getCount(); i++) {
            names.append(list.getItemAtPosition(i)).append(';');
        }
        // Only containment is checked, so other entries in the folder do not fail the test; the
        // assertion message shows the whole joined listing.
        assertTrue(names.toString(), names.toString().contains("report.docx"));
        assertTrue(names.toString(), names.toString().contains("budget.xls"));
    }

    @Test
    public void declinedEulaClosesTheProgram() throws Exception {
        FreshProcess.start();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // After a decline StartActivity starts no further activity, so answerEula returns null,
        // and StartActivity finishes itself.
        assertNull(answerEula(start, R.id.decline));
        assertTrue(start.isFinishing());
    }
}
