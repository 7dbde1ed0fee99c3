/*
 * Creates documents at several depths of the local home folder and opens AllFilesActivity with the
 * intent from the home's all-files menu item. It checks the listed names, first every document
 * from all folders, then only the .xls ones after the type selector changes. listed polls the
 * asynchronously filled list into a sorted set.
 */
package com.tf.thinkdroid.manager.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RadioGroup;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.FileUtils;
import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import com.tf.thinkdroid.manager.FreshProcess;
import com.tf.thinkdroid.manager.HomeScreen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** M5: the home's menu shows all documents of the storage, from every folder, and those of one type. */
@RunWith(RobolectricTestRunner.class)
public class AllFilesActivityTest {

    /**
     * Rebuilds the set from the list each round, up to 200 rounds of 10 ms, until it holds exactly
     * count names. A TreeSet keeps the names sorted and free of duplicates, so toString is stable.
     * On timeout it returns the last snapshot, and the caller's equality check then shows what was
     * listed.
     */
    private static Set<String> listed(AbsListView list, int count) throws InterruptedException {
        Set<String> names = new TreeSet<String>();
        for (int wait = 0; wait < 200 && names.size() != count; wait++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            for (int i = 0; i < list.getCount(); i++) {
                names.add(String.valueOf(list.getItemAtPosition(i)));
            }
        }
        return names;
    }

    @Test
    public void listsTheDocumentsOfAllFoldersThenOnlyThoseOfTheChosenType() throws Exception {
        FreshProcess.start();
        File home = new File(FileUtils.getLocalHomeDirPath());
        new File(home, "deep/er").mkdirs();
        new File(home, "plan.docx").createNewFile();
        new File(home, "deep/er/sums.xls").createNewFile();
        new File(home, "deep/slides.pptx").createNewFile();
        // notes.bin sits next to slides.pptx but is expected to be absent, so only document types
        // are listed.
        new File(home, "deep/notes.bin").createNewFile();

        AllFilesActivity all = Robolectric.buildActivity(AllFilesActivity.class,
                HomeScreen.menu(HomeScreen.open(), R.id.menu_all_files)).setup().get();
        AbsListView list = (AbsListView) ((ViewGroup) all.findViewById(R.id.all_files_content)).getChildAt(0);
        // Three names from three depths (the home folder, deep and deep/er) show that subfolders
        // are searched too.
        assertEquals("[plan.docx, slides.pptx, sums.xls]", listed(list, 3).toString());

        ((RadioGroup) all.findViewById(R.id.extension_selector)).check(R.id.extension_xls);
        // Checking the xls radio button filters the same list view down to the one .xls file.
        assertEquals("[sums.xls]", listed(list, 1).toString());
    }
}
