package com.tf.thinkdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id in the given R classes names the same resource in the table that aapt built. */
@RunWith(RobolectricTestRunner.class)
public class RClassIdsTest {

    @Test
    public void givenIdsMatchResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int checked = 0;
        for (Class<?> r : new Class<?>[] {com.tf.thinkdroid.common.R.class, com.tf.thinkdroid.pdf.app.R.class,
                com.tf.thinkdroid.zimbra.R.class, com.tf.thinkdroid.write.R.class, com.tf.thinkdroid.show.R.class,
                com.box.onecloud.android.R.class}) {
            for (Class<?> type : r.getDeclaredClasses()) {
                for (Field f : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class
                            || type.getSimpleName().equals("styleable")) {
                        continue;
                    }
                    int id = f.getInt(null);
                    String where = r.getName() + "." + type.getSimpleName() + "." + f.getName();
                    assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
                    assertEquals(where, f.getName(), res.getResourceEntryName(id));
                    checked++;
                }
            }
        }
        assertTrue(checked > 4000);
    }
}
