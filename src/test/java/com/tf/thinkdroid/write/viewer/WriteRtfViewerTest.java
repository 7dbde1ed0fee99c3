package com.tf.thinkdroid.write.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import com.tf.thinkdroid.common.util.TimeBombManager;
import com.tf.write.model.AndroidDocument;
import com.tf.write.model.Story;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** W1: an RTF file opened for viewing, as the manager sends it, has its paragraphs read into the document. */
@RunWith(RobolectricTestRunner.class)
public class WriteRtfViewerTest {

    @Test
    public void viewedRtfFileHasItsParagraphsInTheDocument() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TimeBombManager.init(context);
        TimeBombManager.renew(30);
        File rtf = new File(context.getFilesDir(), "hello.rtf");
        String source = "{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}"
                + "\\pard\\plain\\f0\\fs24 Hello {\\b RTF}\\par"
                + "\\pard caf\\'e9 \\u8364?\\par}";
        try (FileOutputStream out = new FileOutputStream(rtf)) {
            out.write(source.getBytes(StandardCharsets.US_ASCII));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(rtf), "application/rtf")
                .addCategory("com.tf.intent.category.DEFAULT")
                .setClass(context, WriteViewerActivity.class);
        ActivityController<WriteViewerActivity> controller = Robolectric.buildActivity(WriteViewerActivity.class, intent).create();
        WriteViewerActivity viewer = controller.get();
        // the window is laid out before the document comes (a small file is read before the
        // first layout pass here)
        View content = viewer.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        controller.start().postCreate(null).resume().visible();

        String loaded = "";
        for (int i = 0; i < 250 && !loaded.contains("\u20ac"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            AndroidDocument document = viewer.getDocument();
            Story story = document == null ? null : document.getStory(document.getMainStory());
            if (story != null) {
                loaded = story.getText(0, story.getLength());
            }
        }
        // a run in its own group, a byte escape and a unicode character with its stand-in
        assertTrue(loaded, loaded.contains("Hello RTF"));
        assertTrue(loaded, loaded.contains("caf\u00e9 \u20ac"));
        assertTrue(loaded, !loaded.contains("?"));
    }

    @Test
    public void symbolFieldWithoutFontSwitchKeepsTheDocument() throws Exception {
        // a SYMBOL field naming only its character code, as Word accepts it
        String loaded = viewRtf("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}"
                + "\\pard\\plain\\f0\\fs24 Sum {\\field{\\*\\fldinst SYMBOL 83}{\\fldrslt S}} done\\par}", "done");
        assertTrue(loaded, loaded.contains("Sum "));
        assertTrue(loaded, loaded.contains(" done"));
    }

    @Test
    public void koi8rCodePageTextIsReadAsRussian() throws Exception {
        // a Russian file written in the KOI8-R code page: "privet mir" in Cyrillic letters
        String loaded = viewRtf("{\\rtf1\\ansi\\ansicpg20866"
                + "\\pard\\plain\\fs24 \\'d0\\'d2\\'c9\\'d7\\'c5\\'d4 \\'cd\\'c9\\'d2 done\\par}", "done");
        assertTrue(loaded, loaded.contains("\u043f\u0440\u0438\u0432\u0435\u0442 \u043c\u0438\u0440 done"));
    }

    @Test
    public void deletionGoingOverAParagraphEndMarksBothParagraphsDeleted() throws Exception {
        // a tracked deletion of two paragraphs: the mark stays on until its group ends, so the
        // second paragraph is deleted text as well (and is not drawn)
        WriteViewerActivity viewer = openRtf("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}{\\*\\revtbl{Unknown;}{Ann;}}"
                + "\\pard\\plain\\f0\\fs24 Kept\\par {\\deleted\\revauth1 One\\par Two}\\par done\\par}", "done");
        AndroidDocument document = viewer.getDocument();
        Story story = document.getStory(document.getMainStory());
        String loaded = story.getText(0, story.getLength());
        for (String deleted : new String[] {"One", "Two"}) {
            assertTrue(loaded, loaded.contains(deleted));
            RunProperties run = document.getPropertiesPool().getRunProperties(
                    story.getLeafElement(loaded.indexOf(deleted)).getAttributes());
            AnnotationProperties mark = run == null ? null : run.getAnnotationProperties();
            assertTrue(deleted, mark != null && mark.isDeletion());
        }
        // the pages are laid out past the deleted paragraphs, to the end of the text
        DocumentView view = viewer.getRootView().getDocumentView();
        int formattedEnd = 0;
        for (int i = 0; i < 250 && formattedEnd < story.getLength(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            formattedEnd = view.getViewCount() > 0 ? view.getView(view.getViewCount() - 1).getEndOffset() : 0;
        }
        assertTrue("formatted to " + formattedEnd + " of " + story.getLength(), formattedEnd >= story.getLength());
    }

    @Test
    public void deletionKeepsItsAuthorAfterNamesWithAccents() throws Exception {
        // the revision table names "Ren\u00e9" with a byte escape, "Zo\u00eb" with a unicode escape, then "Ann", who deleted "One"
        WriteViewerActivity viewer = openRtf("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}{\\*\\revtbl{Unknown;}{Ren\\'e9;}{Zo\\u235?;}{Ann;}}"
                + "\\pard\\plain\\f0\\fs24 Kept {\\deleted\\revauth3 One}\\par done\\par}", "done");
        AndroidDocument document = viewer.getDocument();
        Story story = document.getStory(document.getMainStory());
        String loaded = story.getText(0, story.getLength());
        assertTrue(loaded, loaded.contains("One"));
        RunProperties run = document.getPropertiesPool().getRunProperties(
                story.getLeafElement(loaded.indexOf("One")).getAttributes());
        AnnotationProperties mark = run == null ? null : run.getAnnotationProperties();
        assertTrue(mark == null ? null : mark.getAuthor(), mark != null && "Ann".equals(mark.getAuthor()));
    }

    @Test
    public void listParagraphWithoutLevelKeepsItsOwnIndent() throws Exception {
        // a paragraph of list override 1 with no level (so at the first level, indented by 720) indented by 1440 itself
        WriteViewerActivity viewer = openRtf("{\\rtf1\\ansi\\deff0{\\fonttbl{\\f0 Arial;}}{\\*\\listtable{\\list\\listtemplateid1"
                + "{\\listlevel\\levelnfc23\\levelstartat1{\\leveltext\\'01\\'95;}{\\levelnumbers;}\\fi-360\\li720}"
                + "{\\listlevel\\levelnfc23\\levelstartat1{\\leveltext\\'01o;}{\\levelnumbers;}\\fi-360\\li1440}\\listid5}}"
                + "{\\*\\listoverridetable{\\listoverride\\listid5\\listoverridecount0\\ls1}}"
                + "\\pard\\plain\\f0\\fs24\\ls1\\fi-360\\li1440 Item\\par\\pard done\\par}", "done");
        AndroidDocument document = viewer.getDocument();
        Story story = document.getStory(document.getMainStory());
        ParagraphProperties item = document.getPropertiesPool().getParagraphProperties(
                story.getParagraphElement(story.getText(0, story.getLength()).indexOf("Item")).getAttributes());
        assertEquals(1440, item.getLeft());
    }

    private static String viewRtf(String source, String last) throws Exception {
        WriteViewerActivity viewer = openRtf(source, last);
        AndroidDocument document = viewer.getDocument();
        Story story = document == null ? null : document.getStory(document.getMainStory());
        return story == null ? "" : story.getText(0, story.getLength());
    }

    /** Opens the RTF source for viewing as the manager does and returns the viewer once its text holds the given last text. */
    private static WriteViewerActivity openRtf(String source, String last) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TimeBombManager.init(context);
        TimeBombManager.renew(30);
        File rtf = new File(context.getFilesDir(), "field.rtf");
        try (FileOutputStream out = new FileOutputStream(rtf)) {
            out.write(source.getBytes(StandardCharsets.US_ASCII));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(rtf), "application/rtf")
                .addCategory("com.tf.intent.category.DEFAULT")
                .setClass(context, WriteViewerActivity.class);
        ActivityController<WriteViewerActivity> controller = Robolectric.buildActivity(WriteViewerActivity.class, intent).create();
        WriteViewerActivity viewer = controller.get();
        View content = viewer.findViewById(android.R.id.content);
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        controller.start().postCreate(null).resume().visible();
        String loaded = "";
        for (int i = 0; i < 250 && !loaded.contains(last); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            AndroidDocument document = viewer.getDocument();
            Story story = document == null ? null : document.getStory(document.getMainStory());
            if (story != null) {
                loaded = story.getText(0, story.getLength());
            }
        }
        return viewer;
    }
}
