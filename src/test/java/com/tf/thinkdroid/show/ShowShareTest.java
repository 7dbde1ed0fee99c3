/*
 * Opens a generated .pptx, fires the share-slide action and follows the intent it starts to an
 * ACTION_SEND of a PNG, unwrapping a chooser if one is used. The sent stream Uri is mapped to a
 * file path through MediaStoreStandIn.files and decoded. A pixel inside the slide's red rectangle
 * is then checked.
 */
package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.util.MediaStoreStandIn;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** S9: sharing the slide sends (ACTION_SEND) a PNG picture of the slide. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowShareTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void slideIsSentAsPicture() throws Exception {
        // Registered first so that the Uri the share action creates can be looked up in its files
        // map below.
        MediaStoreStandIn.register();
        File pptx = ShowFiles.writePptx(tmp.newFile("plan.pptx"));
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();

        show.getAction(R.id.show_action_share_slide).onClick(null);
        Intent sent = shadowOf(show).getNextStartedActivity();
        assertNotNull(sent);
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
            sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap picture = BitmapFactory.decodeFile(MediaStoreStandIn.files.get(stream));
        assertNotNull(picture);
        // the red rectangle stands at 0.5..3.5 inch across, 1.75..3.25 inch down of the 10 x 7.5 inch slide
        int x = picture.getWidth() / 5, y = picture.getHeight() / 3;
        assertEquals(Color.RED, picture.getPixel(x, y));
    }
}
