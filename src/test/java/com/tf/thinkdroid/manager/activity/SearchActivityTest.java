/*
 * Checks that the search intent the manager sends lists every document under the home folder whose
 * name contains the keyword, in any case and in subfolders. The test resolves the implicit intent
 * to its activity class and builds it. It then polls the result list and, separately, the count
 * text until both settle. findList and shows search the view tree depth first, one for the list
 * and one for a given text.
 */
package com.tf.thinkdroid.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import com.tf.thinkdroid.common.util.FileUtils;
import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import com.tf.thinkdroid.manager.FreshProcess;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M6: the search the manager sends finds the documents whose names hold the keyword, in any folder, and tells how many. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Returns the first ListView found depth first, or null if the tree has none.
     */
    static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ListView list = child instanceof ListView ? (ListView) child
                    : child instanceof ViewGroup ? findList((ViewGroup) child) : null;
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void findsTheDocumentsNamedWithTheKeywordInEveryFolder() throws Exception {
        FreshProcess.start();
        File home = new File(FileUtils.getLocalHomeDirPath());
        new File(home, "old").mkdirs();
        new File(home, "budget 2024.xls").createNewFile();
        new File(home, "old/Budget.docx").createNewFile();
        new File(home, "old/minutes.docx").createNewFile();

        // The keyword carries a trailing newline, and it is still expected to match names
        // containing "budget" in either case.
        Intent search = new Intent("com.tf.intent.action.MANAGER_SEARCH_FILE").putExtra("keyword", "budget\n");
        search.setPackage("com.tf.thinkdroid");
        // The intent is made explicit with the resolved class so that buildActivity runs it. The
        // resolution itself checks that action and package reach an activity.
        Intent resolved = new Intent(search).setClassName("com.tf.thinkdroid",
                org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                        .resolveActivity(search, 0).activityInfo.name);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, resolved).setup().get();
        ListView list = findList((ViewGroup) activity.findViewById(android.R.id.content));

        Set<String> found = new TreeSet<String>();
        // Results arrive asynchronously. Each of up to 200 rounds of 10 ms idles the main looper
        // and rebuilds the set from scratch, so the set reflects only the current list.
        for (int wait = 0; wait < 200 && found.size() < 2; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            found.clear();
            for (int i = 0; i < list.getCount(); i++) {
                // TreeSet orders the names by String comparison, so "Budget.docx" with its capital
                // B sorts before the lowercase .xls name.
                found.add(String.valueOf(list.getItemAtPosition(i)));
            }
        }
        // minutes.docx holds no "budget" and must be missing.
        assertEquals("[Budget.docx, budget 2024.xls]", found.toString());
        // The count text is polled on its own, since it may update after the list.
        for (int wait = 0; wait < 200 && !shows(activity.getWindow().getDecorView(), "2 found"); wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(activity.getWindow().getDecorView(), "2 found"));
    }

    /**
     * Checks a TextView's own text first, then recurses into each child. For a view that is not a
     * group, the loop condition fails at once.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
