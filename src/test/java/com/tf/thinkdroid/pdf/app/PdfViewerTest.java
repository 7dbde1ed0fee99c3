/*
 * Builds PDF files in a TemporaryFolder, with iText or byte by byte through rawPdf, and opens each
 * as another app's ACTION_VIEW would: StartTfpActivity first, then the UnifiedRenderScreen it
 * starts. The checks read the loaded RenderState (page count, text and annotation render objects),
 * the pixels the RenderView draws, and the side screens for search, bookmarks and comments, whose
 * results are handed back by hand. Loading and drawing finish off the main thread, so waitFor
 * polls with the main looper idled. Every screen opened is kept in OPENED and closed after each
 * test. Native graphics mode makes drawn bitmaps hold real pixels.
 */
package com.tf.thinkdroid.pdf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfAction;
import com.itextpdf.text.pdf.PdfAnnotation;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfDestination;
import com.itextpdf.text.pdf.PdfFormField;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfOutline;
import com.itextpdf.text.pdf.PdfStream;
import com.itextpdf.text.pdf.PdfString;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.RadioCheckField;
import com.itextpdf.text.pdf.TextField;
import com.tf.thinkdroid.pdf.render.ImageObj;
import com.tf.thinkdroid.pdf.render.RenderObj;
import com.tf.thinkdroid.pdf.render.TextObj;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.IntPredicate;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** P1-P6: PDFs made here are opened as the manifest opens them, StartTfpActivity then the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The viewers this test opened: their drawing threads are stopped when it ends. */
    private static final List<UnifiedRenderScreen> OPENED = new ArrayList<>();

    /**
     * Closes every viewer the test opened with closeDoc(false) so their drawing threads stop. The
     * list is static, so it is cleared to keep a later test from closing these screens again.
     */
    @After
    public void closeDocuments() {
        for (UnifiedRenderScreen screen : OPENED) {
            screen.rv.closeDoc(false);
        }
        OPENED.clear();
    }

    /** A red square image, 40 x 40 points. */
    private static Image redSquare() throws Exception {
        // Builds 8 x 8 pixels of 3 bytes each, 192 bytes in all. The loop sets every third byte,
        // the red one, to 255 and leaves green and blue at 0, so each pixel is pure red, which the
        // first test counts as 0xffff0000.
        byte[] rgb = new byte[8 * 8 * 3];
        for (int i = 0; i < rgb.length; i += 3) {
            rgb[i] = (byte) 255;
        }
        Image image = Image.getInstance(8, 8, 3, 8, rgb);
        image.scaleAbsolute(40, 40);
        return image;
    }

    /** Starts the viewer on the file as another app's ACTION_VIEW would, and waits for page 1. */
    static UnifiedRenderScreen open(File pdf) {
        // Waits for the document to load and for page 1 to finish drawing, so callers can read its
        // text and pixels at once.
        UnifiedRenderScreen screen = start(pdf);
        final RenderState rs = screen.rv.getRenderState();
        waitFor(() -> rs.docLoaded && rs.pageFinished);
        return screen;
    }

    /**
     * StartTfpActivity's setup records the viewer it starts, which must be UnifiedRenderScreen;
     * the viewer is built from that intent and added to OPENED. This method does not wait, so
     * tests whose page 1 never loads, such as a locked or damaged file, call it rather than open.
     */
    static UnifiedRenderScreen start(File pdf) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        view.setDataAndType(Uri.fromFile(pdf), "application/pdf");
        StartTfpActivity start = Robolectric.buildActivity(StartTfpActivity.class, view).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(UnifiedRenderScreen.class.getName(), next.getComponent().getClassName());
        UnifiedRenderScreen screen = Robolectric.buildActivity(UnifiedRenderScreen.class, next).setup().get();
        OPENED.add(screen);
        return screen;
    }

    /**
     * Polls up to 500 rounds of 20 ms, about 10 s, idling the main looper after each. An exception
     * thrown by the condition is rethrown as an AssertionError. The final assertion's own
     * AssertionError is an Error, not an Exception, so it passes the catch unchanged.
     */
    static void waitFor(Callable<Boolean> done) {
        try {
            for (int i = 0; i < 500 && !done.call(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("timed out", done.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void viewerDrawsPagesWithTextAndImagesMovesAndZooms() throws Exception {
        File pdf = tmp.newFile("two.pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("Hello page one"));
        doc.add(redSquare());
        doc.newPage();
        doc.add(new Paragraph("Second page"));
        doc.close();

        UnifiedRenderScreen screen = open(pdf);
        RenderView rv = screen.rv;
        RenderState rs = rv.getRenderState();
        // Page numbers count from 1, and the viewer starts on the first of the two pages.
        assertEquals(2, rv.getNumPages());
        assertEquals(1, rv.getPageNum());

        assertEquals("Hello page one", pageText(rs, 1));
        boolean image = false;
        // Page 1 must hold at least one image object among its render objects.
        for (RenderObj obj : rs.pdfRender.getObjs(1)) {
            image |= obj instanceof ImageObj;
        }
        assertTrue(image);
        // the view shows the image and the text
        assertTrue(countPixels(rv, p -> p == 0xffff0000) > 100);
        assertTrue(countPixels(rv, p -> (p & 0xff) < 0x40 && ((p >> 8) & 0xff) < 0x40 && ((p >> 16) & 0xff) < 0x40) > 20);

        // zoom to 100 % from the menu: the page is laid out wider
        int fitWidth = rs.rc.getDevRect(1).width;
        // 100 % is held as 10000, in hundredths of a percent; the page's device width must then
        // differ from its fit-to-width value.
        shadowOf(screen).clickMenuItem(R.id.tfp_menu_zoom_100);
        assertEquals(10000, rs.zoomLevel);
        assertTrue(rs.rc.getDevRect(1).width != fitWidth);

        // go to page 2 through the dialog; its text is loaded
        goToPage(screen, 2);
        assertEquals("Second page", pageText(rs, 2));
    }

    /**
     * Types the page number into the go-to dialog and confirms it. It then waits until the state
     * shows that page and the page has finished drawing, since the move completes after the click
     * returns.
     */
    static void goToPage(UnifiedRenderScreen screen, int pageNum) {
        shadowOf(screen).clickMenuItem(R.id.tfp_menu_go_to_page);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tfp_page_edit)).setText(Integer.toString(pageNum));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RenderState rs = screen.rv.getRenderState();
        waitFor(() -> rs.pageNum == pageNum && rs.pageFinished);
    }

    /** Draws the view once its page has been rendered (the first drawing only starts that). */
    static Bitmap drawRendered(RenderView rv) {
        // The bitmap is the view's size. The first draw only starts rendering, so the render cache
        // is waited on until it stops, and the view is drawn again over the same bitmap.
        Bitmap shot = Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888);
        rv.draw(new Canvas(shot));
        waitFor(() -> !rv.getRenderState().rc.isRendering());
        rv.draw(new Canvas(shot));
        return shot;
    }

    /**
     * True when blue, green and red are all below 0x80; alpha is ignored.
     */
    private static boolean dark(int p) {
        return (p & 0xff) < 0x80 && ((p >> 8) & 0xff) < 0x80 && ((p >> 16) & 0xff) < 0x80;
    }

    @Test
    public void smallTextKeepsItsWordSpacesWhenThePageIsShownAgain() throws Exception {
        File pdf = tmp.newFile("small.pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        // Ten words of two letters each. Page 2 is visited and left, so page 1 is shown a second
        // time, which is when the spaces must still be kept.
        doc.add(new Paragraph("nn nn nn nn nn nn nn nn nn nn"));
        doc.newPage();
        doc.add(new Paragraph("Page two"));
        doc.close();
        UnifiedRenderScreen screen = open(pdf);
        goToPage(screen, 2);
        goToPage(screen, 1);

        // each word is drawn in one piece, apart from the next: count the runs of columns with
        // ink inside the page's frame
        Bitmap shot = drawRendered(screen.rv);
        // Reads the screen point of page 1's top left corner. Scanning starts 3 pixels inside it
        // to skip the page frame and covers the left half of the width and the top fifth of the
        // height, where the first line is expected.
        android.graphics.Point page = screen.rv.getScreenPoint(1, 0, 0);
        int words = 0;
        boolean inWord = false;
        for (int x = page.x + 3; x < shot.getWidth() / 2; x++) {
            boolean ink = false;
            for (int y = page.y + 3; y < shot.getHeight() / 5; y++) {
                // A column counts as ink when any of its pixels has a blue channel below 0xe0.
                ink |= (shot.getPixel(x, y) & 0xff) < 0xe0;
            }
            // Counts rising edges: a column with ink after one without starts a word, so columns
            // free, ink, ink, free, ink give 2. Ten runs means the ten words are drawn apart and
            // none is split.
            words += ink && !inWord ? 1 : 0;
            inWord = ink;
        }
        assertEquals(10, words);
    }

    /**
     * Joins the text of the page's TextObj items in list order with no separator, so each expected
     * string must come out whole, with spaces as the objects hold them.
     */
    static String pageText(RenderState rs, int pageNum) {
        StringBuilder text = new StringBuilder();
        for (RenderObj obj : rs.pdfRender.getObjs(pageNum)) {
            if (obj instanceof TextObj) {
                text.append(((TextObj) obj).getStringBuffer());
            }
        }
        return text.toString();
    }

    /**
     * Waits until the newest dialog is a PasswordDialog other than previous, so a second prompt
     * after a wrong answer is told apart from the first; null accepts any.
     */
    private static AlertDialog passwordDialogAfter(AlertDialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PasswordDialog
                && ShadowDialog.getLatestDialog() != previous);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(AlertDialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.tfp_password_edit)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void encryptedPdfOpensWithItsPasswordAndRefusesAWrongOne() throws Exception {
        File pdf = tmp.newFile("locked.pdf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        // The first bytes are the user password needed to open the file and the second are the
        // owner password, with 128-bit standard encryption.
        writer.setEncryption("open sesame".getBytes(), "owner".getBytes(), PdfWriter.ALLOW_PRINTING,
                PdfWriter.STANDARD_ENCRYPTION_128);
        doc.open();
        doc.add(new Paragraph("Secret text"));
        doc.close();

        // Uses start, not open, because page 1 cannot load before the password. After a wrong
        // answer a new prompt must appear while the document stays unloaded.
        UnifiedRenderScreen screen = start(pdf);
        RenderState rs = screen.rv.getRenderState();
        AlertDialog ask = passwordDialogAfter(null);
        answer(ask, "wrong");
        AlertDialog askAgain = passwordDialogAfter(ask);
        assertTrue(!rs.docLoaded);

        answer(askAgain, "open sesame");
        waitFor(() -> rs.docLoaded && rs.pageFinished);
        assertEquals("Secret text", pageText(rs, 1));
    }

    /**
     * Draws the view once into a bitmap of its size and counts the pixels the predicate accepts.
     * Unlike drawRendered, it does not wait for rendering.
     */
    static int countPixels(View view, IntPredicate color) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int n = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                n += color.test(shot.getPixel(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void searchListsEachHitAndShowsTheChosenOne() throws Exception {
        File pdf = tmp.newFile("fox.pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("The quick brown fox."));
        doc.newPage();
        // One fox on page 1 and two on page 2, one of them capitalised, so a search that ignores
        // case finds 3 hits across the file.
        doc.add(new Paragraph("Another fox and one more Fox.", new Font(Font.FontFamily.HELVETICA, 30)));
        doc.close();
        UnifiedRenderScreen screen = open(pdf);
        RenderView rv = screen.rv;

        shadowOf(screen).clickMenuItem(R.id.tfp_menu_search);
        Intent next = shadowOf(screen).getNextStartedActivity();
        SearchScreen search = Robolectric.buildActivity(SearchScreen.class, next).setup().get();
        EditText field = (EditText) search.findViewById(R.id.tfp_edit_search);
        field.setText("fox");
        // Sends the keyboard's search action to start the search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchManager sm = SearchManager.getInstance();
        waitFor(() -> sm.isCompleted());
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) search.findViewById(android.R.id.list);
        // Footer rows are not hits, so they are left out of the count.
        assertEquals(3, list.getAdapter().getCount() - list.getFooterViewsCount());

        // Position 2 is the third hit overall. The hit on page 1 comes first, so this is the
        // second of page 2's two hits, and the viewer must end on page 2 with hitIndex 1, counted
        // from 0.
        list.performItemClick(null, 2, 2);
        assertTrue(search.isFinishing());
        waitFor(() -> rv.getPageNum() == 2 && rv.getFindManager().hitIndex == 1);
        assertEquals(2, rv.getFindManager().getNumHits());
        // the current hit is green, and the word stays readable under it
        Bitmap shot = drawRendered(rv);
        // Finds the bounds of the pixels that are exactly 0xFF00C000, the current-hit green. The
        // bounds start inverted, so if no such pixel exists the size check below fails.
        int left = shot.getWidth(), right = 0, top = shot.getHeight(), bottom = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                if (shot.getPixel(x, y) == 0xFF00C000) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        assertTrue(right - left > 5 && bottom - top > 3);
        // Inside that box, a pixel whose green channel is below 0x80 cannot be highlight, whose
        // green is 0xC0, so more than 30 of them show the letters drawn over it.
        int letters = 0;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                letters += ((shot.getPixel(x, y) >> 8) & 0xff) < 0x80 ? 1 : 0;
            }
        }
        assertTrue(letters > 30);
    }

    @Test
    public void bookmarksOfTheOutlineGoToTheirPages() throws Exception {
        File pdf = tmp.newFile("book.pdf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        // Pages 1 to 3 each hold "Page" and their number. The outline has One and Two at the top
        // level and "Two and a half", for page 3, under Two.
        for (int page = 1; page <= 3; page++) {
            doc.add(new Paragraph("Page " + page));
            doc.newPage();
        }
        PdfOutline root = writer.getRootOutline();
        new PdfOutline(root, PdfAction.gotoLocalPage(1, new PdfDestination(PdfDestination.FIT), writer), "One");
        PdfOutline two = new PdfOutline(root,
                PdfAction.gotoLocalPage(2, new PdfDestination(PdfDestination.FIT), writer), "Two");
        new PdfOutline(two, PdfAction.gotoLocalPage(3, new PdfDestination(PdfDestination.XYZ, 0, 400, 0), writer),
                "Two and a half");
        doc.close();
        UnifiedRenderScreen screen = open(pdf);

        shadowOf(screen).clickMenuItem(R.id.tfp_menu_bookmarks);
        Intent next = shadowOf(screen).getNextStartedActivity();
        BookmarksScreen bookmarks = Robolectric.buildActivity(BookmarksScreen.class, next).setup().get();
        ListView list = bookmarks.getListView();
        // Only the two top-level entries show at first. Clicking the icon of row 1, Two, expands
        // it, and its child appears as row 2.
        assertEquals(2, list.getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.tfp_icon).performClick();
        assertEquals(3, list.getCount());
        TextView kid = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tfp_name);
        assertEquals("Two and a half", kid.getText().toString());

        list.performItemClick(null, 2, 2);
        assertTrue(bookmarks.isFinishing());
        // The bookmark screen's result is handed back by hand, and the viewer must then move to
        // page 3.
        shadowOf(screen).receiveResult(next, shadowOf(bookmarks).getResultCode(), shadowOf(bookmarks).getResultIntent());
        RenderState rs = screen.rv.getRenderState();
        waitFor(() -> rs.pageNum == 3 && rs.pageFinished);
        assertEquals("Page 3", pageText(rs, 3));
    }

    @Test
    public void formFieldsShowTheirValues() throws Exception {
        File pdf = tmp.newFile("form.pdf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("Form"));
        // Rectangles are in points from the page's bottom left. The combo box offers Red and Green
        // with index 1, Green, selected; one check box is ticked and the other is left unticked.
        TextField name = new TextField(writer, new Rectangle(100, 600, 300, 630), "name");
        name.setText("Alice");
        writer.addAnnotation(name.getTextField());
        TextField colour = new TextField(writer, new Rectangle(100, 500, 300, 530), "colour");
        colour.setChoices(new String[] {"Red", "Green"});
        colour.setChoiceSelection(1);
        writer.addAnnotation(colour.getComboField());
        RadioCheckField agree = new RadioCheckField(writer, new Rectangle(100, 340, 160, 400), "agree", "Yes");
        agree.setCheckType(RadioCheckField.TYPE_CHECK);
        agree.setChecked(true);
        writer.addAnnotation(agree.getCheckField());
        RadioCheckField optOut = new RadioCheckField(writer, new Rectangle(100, 250, 160, 310), "optOut", "Yes");
        optOut.setCheckType(RadioCheckField.TYPE_CHECK);
        writer.addAnnotation(optOut.getCheckField());
        doc.close();
        UnifiedRenderScreen screen = open(pdf);
        RenderState rs = screen.rv.getRenderState();

        StringBuilder shown = new StringBuilder();
        // Collects the text render objects of page 1's annotations, each followed by '|', in list
        // order.
        for (RenderObj obj : rs.pdfRender.annotList.getRenderObjs(1)) {
            if (obj instanceof TextObj) {
                shown.append(((TextObj) obj).getStringBuffer()).append('|');
            }
        }
        // the ticked box shows ZapfDingbats '4'; the empty one shows nothing
        assertEquals("Alice|Green|4|", shown.toString());

        // '4' draws the check mark: its ink runs from the bottom left up to the top right (the
        // star that a wrong code draws is the same on both sides)
        Bitmap shot = drawRendered(screen.rv);
        int[] ink = inkQuadrants(shot, screen.rv, 100, 340, 160, 400);
        // Indices follow inkQuadrants. Top right must have ink and more than twice the ink of top
        // left, and bottom left more than twice that of bottom right. The unticked box must hold
        // no dark pixel at all.
        assertTrue(ink[1] > 10 && ink[1] > 2 * ink[0] && ink[2] > 2 * ink[3]);
        int[] empty = inkQuadrants(shot, screen.rv, 100, 250, 160, 310);
        assertEquals(0, empty[0] + empty[1] + empty[2] + empty[3]);
    }

    /**
     * The dark pixels inside a box of the A4 page 1 (in points, from its bottom left corner),
     * counted in the quarters of their bounding box: top left, top right, bottom left, bottom
     * right.
     */
    private static int[] inkQuadrants(Bitmap shot, RenderView rv, int x0, int y0, int x1, int y1) {
        // page coordinates are at 300 dpi from the top left corner
        android.graphics.Point a = rv.getScreenPoint(1, x0 * 300 / 72 + 20, (842 - y1) * 300 / 72 + 20);
        // The two points are the box's corners moved 20 units inward at 300 dpi, so the field
        // border stays out; 842 is the A4 height in points and flips y to count from the top. For
        // the ticked box 100, 340, 160, 400, integer division gives a = (30000/72 + 20, 442*300/72
        // + 20) = (436, 1861) and b = (48000/72 - 20, 502*300/72 - 20) = (646, 2071).
        android.graphics.Point b = rv.getScreenPoint(1, x1 * 300 / 72 - 20, (842 - y0) * 300 / 72 - 20);
        // The bounds start inverted, left at b.x and right at a.x, so the first dark pixel sets
        // them. When none is found, top stays greater than bottom, the counting loop never runs
        // and all four counts stay 0.
        int left = b.x, right = a.x, top = b.y, bottom = a.y;
        for (int y = a.y; y < b.y; y++) {
            for (int x = a.x; x < b.x; x++) {
                if (dark(shot.getPixel(x, y))) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        int[] quadrants = new int[4];
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                if (dark(shot.getPixel(x, y))) {
                    // The row is 0 for the upper half of the box and 1 for the lower, the column
                    // likewise for left and right, and the index is row * 2 + column. For a box 10
                    // pixels each way, a pixel at offset x 4, y 5 gives row 10/10 = 1 and column
                    // 8/10 = 0, so index 2, bottom left.
                    quadrants[(2 * (y - top) / (bottom - top + 1)) * 2 + 2 * (x - left) / (right - left + 1)]++;
                }
            }
        }
        return quadrants;
    }

    @Test
    public void aNoteDatedByItsYearOnlyIsListed() throws Exception {
        File pdf = tmp.newFile("dated.pdf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("Comment on me"));
        PdfAnnotation note = PdfAnnotation.createText(writer, new Rectangle(100, 700, 120, 720), "Bob",
                "Seen", false, "Comment");
        // the fields after the year may be left out of a PDF date
        note.put(PdfName.M, new PdfString("D:2024"));
        writer.addAnnotation(note);
        doc.close();

        // The comments screen must list the note, dated by its year alone, under Page 1 with its
        // text.
        assertEquals("Page 1: Seen|", commentRows(open(pdf)));
    }

    @Test
    public void aFormWhoseFormatScriptIsAStreamOpensAndShowsItsValue() throws Exception {
        File pdf = tmp.newFile("script.pdf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("Form"));
        TextField name = new TextField(writer, new Rectangle(100, 600, 300, 630), "name");
        name.setText("Alice");
        PdfFormField field = name.getTextField();
        // the format script is held in a stream, as the PDF format allows
        PdfAction format = new PdfAction();
        // Builds a JavaScript action whose JS entry is an indirect reference to a stream rather
        // than a string, and sets it as the field's F action, its format script.
        format.put(PdfName.S, PdfName.JAVASCRIPT);
        format.put(PdfName.JS, writer.addToBody(new PdfStream(
                "event.value = event.value;".getBytes("ISO-8859-1"))).getIndirectReference());
        field.setAdditionalActions(PdfName.F, format);
        writer.addAnnotation(field);
        doc.close();
        UnifiedRenderScreen screen = open(pdf);

        StringBuilder shown = new StringBuilder();
        for (RenderObj obj : screen.rv.getRenderState().pdfRender.annotList.getRenderObjs(1)) {
            if (obj instanceof TextObj) {
                shown.append(((TextObj) obj).getStringBuffer()).append('|');
            }
        }
        // The field must still open and show its value.
        assertEquals("Alice|", shown.toString());
    }

    private static void touch(View view, int action, float x, float y) {
        // Uses down time 0, event time now and no meta state. The event is recycled once
        // dispatched, since obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Searches depth-first for the first EditText, the start view included, and returns null when
     * there is none.
     */
    private static EditText editTextOf(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void freehandAndNotesAreAddedAndListed() throws Exception {
        File pdf = tmp.newFile("notes.pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("Comment on me"));
        doc.close();
        UnifiedRenderScreen screen = open(pdf);
        RenderView rv = screen.rv;

        // a freehand stroke, then a pause, makes an ink comment drawn in the freehand colour
        shadowOf(screen).clickMenuItem(R.id.tfp_menu_draw_freehand);
        // Draws a stroke from (40, 200) rightward in steps of 10, with y rising by a quarter of x,
        // so the last move at x 200 is at y 250, where the finger lifts. Idling 2 s gives the
        // pause that ends the stroke.
        touch(rv, MotionEvent.ACTION_DOWN, 40, 200);
        for (int x = 50; x <= 200; x += 10) {
            touch(rv, MotionEvent.ACTION_MOVE, x, 200 + x / 4);
        }
        touch(rv, MotionEvent.ACTION_UP, 200, 250);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(!screen.isFinishing());
        // the stroke is thin and smoothed: count the clearly blue pixels
        assertEquals(0xff0000ff, Prefs.getFreehandColor(screen));
        // The freehand colour is opaque blue, and more than 20 pixels whose blue exceeds their red
        // by over 100 show that the stroke was drawn.
        assertTrue(countPixels(rv, p -> (p & 0xff) - ((p >> 16) & 0xff) > 100) > 20);

        // a long press on the page asks for a note
        touch(rv, MotionEvent.ACTION_DOWN, 100, 300);
        // Holding the touch for 1 s before lifting makes it a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(rv, MotionEvent.ACTION_UP, 100, 300);
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(note instanceof NoteDialog);
        // The note's text field is found by searching the dialog's view tree.
        editTextOf(note.getWindow().getDecorView()).setText("Check this");
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        shadowOf(Looper.getMainLooper()).idle();
        String pencil = screen.getString(R.string.tfp_misc_pencil);
        // Each row has Page 1 as its title and the detail after it: the ink comment's detail is
        // the pencil string, followed by the note's text.
        assertEquals("Page 1: " + pencil + "|Page 1: Check this|", commentRows(screen));

        // Save from the options menu writes them into the file: opened again, it lists them
        screen.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(screen).getOptionsMenu();
        MenuItem save = menu.findItem(R.id.tfp_menu_save);
        assertTrue(save.isVisible() && save.isEnabled());
        screen.onOptionsItemSelected(save);
        // closeDoc(true) closes the viewer before the file is opened again, and the reopened
        // viewer must list both comments read back from the file.
        screen.rv.closeDoc(true);
        assertEquals("Page 1: " + pencil + "|Page 1: Check this|", commentRows(open(pdf)));
    }

    /** The rows of the comments screen that the viewer's menu opens, "title: details|" each. */
    private static String commentRows(UnifiedRenderScreen screen) {
        // Opens the comments screen from the menu, waits until its loading thread is cleared, and
        // idles the looper so the list is filled. It then reads every row except the footers.
        shadowOf(screen).clickMenuItem(R.id.tfp_menu_comments);
        Intent next = shadowOf(screen).getNextStartedActivity();
        CommentsScreen comments = Robolectric.buildActivity(CommentsScreen.class, next).setup().get();
        waitFor(() -> comments.loadingThread == null);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = comments.getListView();
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.append(((TextView) row.findViewById(R.id.tfp_title)).getText()).append(": ")
                    .append(((TextView) row.findViewById(R.id.tfp_details)).getText()).append('|');
        }
        return rows.toString();
    }

    @Test
    public void outlinedTextIsDrawn() throws Exception {
        File pdf = tmp.newFile("outline.pdf");
        Document doc = new Document();
        PdfWriter writer = PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        PdfContentByte text = writer.getDirectContent();
        text.beginText();
        // Sets Helvetica at 60 pt in stroke-only rendering mode, starting 100 points in and 600
        // up, so the letters are outlines without fill.
        text.setFontAndSize(BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false), 60);
        text.setTextRenderingMode(PdfContentByte.TEXT_RENDER_MODE_STROKE);
        text.setTextMatrix(100, 600);
        text.showText("HELLO");
        text.endText();
        doc.close();
        UnifiedRenderScreen screen = open(pdf);

        // the letters are drawn as black outlines
        Bitmap shot = drawRendered(screen.rv);
        // The box from 90, 580 to 400, 680 spans the word, and more than 100 dark pixels show that
        // the outlines were drawn.
        int[] ink = inkQuadrants(shot, screen.rv, 90, 580, 400, 680);
        assertTrue(ink[0] + ink[1] + ink[2] + ink[3] > 100);
    }

    @Test
    public void commentsScreenSaysWhenTheScanIsDone() throws Exception {
        File pdf = tmp.newFile("plain.pdf");
        Document doc = new Document();
        PdfWriter.getInstance(doc, new FileOutputStream(pdf));
        doc.open();
        doc.add(new Paragraph("No comments here"));
        doc.newPage();
        doc.add(new Paragraph("Nor here"));
        doc.close();
        UnifiedRenderScreen screen = open(pdf);

        shadowOf(screen).clickMenuItem(R.id.tfp_menu_comments);
        Intent next = shadowOf(screen).getNextStartedActivity();
        CommentsScreen comments = Robolectric.buildActivity(CommentsScreen.class, next).setup().get();
        waitFor(() -> comments.loadingThread == null);
        shadowOf(Looper.getMainLooper()).idle();
        // With no comments the list shows its empty view, whose title and subtitle must say the
        // scan is complete and no comments were found.
        View status = comments.getListView().getEmptyView();
        assertEquals(comments.getString(R.string.tfp_misc_scan_completed),
                ((TextView) status.findViewById(R.id.tfp_status_title)).getText().toString());
        assertEquals(comments.getString(R.string.tfp_misc_no_comments),
                ((TextView) status.findViewById(R.id.tfp_status_subtitle)).getText().toString());
    }

    @Test
    public void aFileThatIsNoPdfIsReportedAndTheViewerCloses() throws Exception {
        File bad = tmp.newFile("bad.pdf");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("this is not a PDF at all".getBytes());
        }
        // Uses start, not open, since the file never loads. The damaged-file alert must show, and
        // confirming it must finish the viewer.
        UnifiedRenderScreen screen = start(bad);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.tfp_err_damaged_file),
                shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    /** A PDF file of the given objects, numbered from 1; object 1 is the catalog. */
    private File rawPdf(String name, String... objs) throws Exception {
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            // Each offset is the builder length before its object. That equals the byte offset
            // because ISO-8859-1 writes one byte per character and the objects hold only ASCII;
            // after the 9-character header, object 1 starts at 9.
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        // The table starts at object 0, the free entry with generation 65535, so it has one more
        // entry than there are objects. Each entry is 10 digits, a space, 5 digits, a space, a
        // letter, a space and a newline: the 20 bytes PDF requires.
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        // Size counts entry 0 as well, and startxref gives the table's offset.
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(pdf.toString().getBytes("ISO-8859-1"));
        }
        return file;
    }

    @Test
    public void pagesUnderANestedPagesNodeUseTheFontsThatNodeGivesThem() throws Exception {
        // Object 2 is the root, holding page 3 and the Pages node 4. Node 4 holds pages 5 and 6
        // and gives them the font F1 through its own resources, while page 3 names F1 itself. The
        // MediaBox is set on the root only, so every page inherits it.
        File pdf = rawPdf("tree.pdf",
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 3 /MediaBox [0 0 595 842] >>",
                "<< /Type /Page /Parent 2 0 R /Resources << /Font << /F1 7 0 R >> >> /Contents 8 0 R >>",
                "<< /Type /Pages /Parent 2 0 R /Kids [5 0 R 6 0 R] /Count 2 /Resources << /Font << /F1 7 0 R >> >> >>",
                "<< /Type /Page /Parent 4 0 R /Contents 9 0 R >>",
                "<< /Type /Page /Parent 4 0 R /Contents 10 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                stream("", "BT /F1 24 Tf 72 700 Td (Page one) Tj ET"),
                stream("", "BT /F1 24 Tf 72 700 Td (Page two) Tj ET"),
                stream("", "BT /F1 24 Tf 72 700 Td (Page three) Tj ET"));
        UnifiedRenderScreen screen = open(pdf);
        RenderState rs = screen.rv.getRenderState();
        assertEquals(3, screen.rv.getNumPages());
        assertEquals("Page one", pageText(rs, 1));
        goToPage(screen, 3);
        // Page three sits under node 4 with no resources of its own, so its text can only be read
        // with F1 from that node.
        assertEquals("Page three", pageText(rs, 3));
    }

    private static String stream(String dict, String ops) {
        // Length is the character count of ops, which matches its bytes for ASCII. Neither the
        // newline after stream nor the one before endstream is counted.
        return "<< " + dict + " /Length " + ops.length() + " >>\nstream\n" + ops + "\nendstream";
    }

    @Test
    public void aFormWhoseFieldTreeLoopsBackOpensAndShowsItsValue() throws Exception {
        // field 5 has the widget 7 and a node 6 whose kid is field 5 again
        File pdf = rawPdf("loop.pdf",
                "<< /Type /Catalog /Pages 2 0 R /AcroForm 4 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [7 0 R]"
                        + " /Resources << /Font << /F1 8 0 R >> >> /Contents 9 0 R >>",
                "<< /Fields [5 0 R] /NeedAppearances true /DA (/F1 12 Tf 0 g) /DR << /Font << /F1 8 0 R >> >> >>",
                "<< /T (name) /FT /Tx /V (Alice) /Kids [6 0 R 7 0 R] >>",
                "<< /T (loop) /Parent 5 0 R /Kids [5 0 R] >>",
                "<< /Type /Annot /Subtype /Widget /Parent 5 0 R /Rect [100 600 300 630] /P 3 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                stream("", "BT /F1 24 Tf 72 700 Td (Form) Tj ET"));
        UnifiedRenderScreen screen = open(pdf);
        RenderState rs = screen.rv.getRenderState();
        // The loop in the field tree must not keep the document from opening.
        assertEquals("Form", pageText(rs, 1));

        StringBuilder shown = new StringBuilder();
        for (RenderObj obj : rs.pdfRender.annotList.getRenderObjs(1)) {
            if (obj instanceof TextObj) {
                shown.append(((TextObj) obj).getStringBuffer()).append('|');
            }
        }
        // The field's value must appear exactly once.
        assertEquals("Alice|", shown.toString());
    }

    @Test
    public void aSpotColourWhoseTintIsACosineIsFilledWithThatShade() throws Exception {
        // cos 60 (degrees, as PostScript takes it) is 0.5: a middle grey
        File pdf = rawPdf("spot.pdf",
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842]"
                        + " /Resources << /ColorSpace << /CS0 [/Separation /Spot /DeviceGray 5 0 R] >> >> /Contents 4 0 R >>",
                stream("", "/CS0 cs 1 scn 100 500 200 200 re f"),
                stream("/FunctionType 4 /Domain [0 1] /Range [0 1]", "{ pop 60 cos }"));
        UnifiedRenderScreen screen = open(pdf);
        Bitmap shot = drawRendered(screen.rv);
        // The filled square spans 100 to 300 across and 500 to 700 up, so its middle is (200, 600)
        // in points. At 300 dpi from the top that is (60000/72, 242*300/72) = (833, 1008).
        android.graphics.Point middle = screen.rv.getScreenPoint(1, 200 * 300 / 72, (842 - 600) * 300 / 72);
        int grey = shot.getPixel(middle.x, middle.y) & 0xff;
        // The blue channel gives the grey level, and the range 0x60 to 0xa0 brackets the half grey
        // of about 0x7f.
        assertTrue("grey " + grey, grey > 0x60 && grey < 0xa0);
    }
}
