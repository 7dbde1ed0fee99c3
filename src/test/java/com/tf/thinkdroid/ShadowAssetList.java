// Test host: Robolectric's asset listing (CppApkAssets.ForEachFile) names a file in a sub-folder by its path under
// the listed folder ("Plain.docx/thumbnail.png"), as aapt writes no entries for folders; Android names the sub-folder
// ("Plain.docx"). This one lists the names as Android does: each cut at its first '/', once, in order.
package com.tf.thinkdroid;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.TreeSet;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

@Implements(AssetManager.class)
public class ShadowAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager10.nativeList(ptr, path);
        if (names == null) {
            return null;
        }
        TreeSet<String> listed = new TreeSet<>();
        for (String name : names) {
            listed.add(name.indexOf('/') < 0 ? name : name.substring(0, name.indexOf('/')));
        }
        return listed.toArray(new String[0]);
    }
}
