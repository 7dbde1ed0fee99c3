/*
 * Provides static access to spreadsheet option values kept in the framework's module context
 * fetched with id 1. getCustomList gathers the custom-list strings, and the comment policy and
 * default-save setting are read or written by key with fixed fallbacks. The recent-file and
 * recent-function arrays are public static holders with fixed sizes whose entries start null.
 */
package com.tf.calc.doc;

import com.tf.common.framework.context.ContextData;
import com.tf.common.framework.context.ModuleContext;
import com.tf.common.framework.context.TFOContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StaticOptions {
    private static final String[] defaultFunctionNames = new String[]{"SUM", "AVERAGE", "IF", "HYPERLINK", "COUNT", "MAX", "SIN", "SUMIF", "PMT", "STDEV"};

    public static String[] recentFileNames = new String[9];
    public static String[] recentFunctionNames = new String[10];

    private static String KEY_ENABLE_RECENT_FILES_CNT = "EnableRecentFilesCnt";

    public static final String[] getCustomList() {
        final ModuleContext moduleContext = TFOContext.getContext().getModuleContext(1);
        final int intProperty = moduleContext.getIntProperty("CustomList.CustomListCount");

        String[] array;
        // A count of -1 yields an empty array.
        if (intProperty == -1) {
            array = new String[0];
        } else {
            // The array is sized by the stored count and filled in key-iterator order; entries
            // stay null when fewer keys match than the count.
            array = new String[intProperty];
            final Iterator<String> keyIterator = moduleContext.getKeyIterator();
            final List<String> list = new ArrayList<String>();
            while (keyIterator.hasNext()) {
                final String key = keyIterator.next();
                final boolean isCustomList = key.startsWith("CustomList");
                // The count key also begins with "CustomList", so it is detected here and skipped.
                final boolean isCount = key.startsWith("CustomList.CustomListCount");
                if (isCustomList) {
                    if (isCount) {
                        continue;
                    }
                    list.add(key);
                }
            }
            int index = 0;
            for (final String key : list) {
                array[index] = moduleContext.getStringProperty(key);
                ++index;
            }
        }

        return array;
    }

    public static void setCommentPolicy(final int policy) {
        // Stored as ContextData wrapping the policy with the flag true.
        TFOContext.getContext().getModuleContext(1).putProperty("OptionTab.Memo", new ContextData(Integer.valueOf(policy), true));
    }

    public static int getCommentPolicy() {
        // Falls back to 1 when the property is absent, as getDefalutsave falls back to 0.
        return TFOContext.getContext().getModuleContext(1).getIntProperty("OptionTab.Memo", 1);
    }

    public static int getDefalutsave() {
        return TFOContext.getContext().getModuleContext(1).getIntProperty("OptionTab.DefaultSave", 0);
    }
}
