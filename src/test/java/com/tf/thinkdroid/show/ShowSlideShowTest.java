package com.tf.thinkdroid.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.show.animation.SlideShowController;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** S2: the slide show starts from the editor's slide show button; the first slide comes in by its push transition,
 * "next" moves to the second slide by its fade, each transition running its frames on the GL surface to the end; a
 * shape's web link, kept in a .ppt the program saved, opens in the browser when touched in the slide show. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowSlideShowTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void slidesAdvanceThroughTheirTransitions() throws Exception {
        File pptx = withTransitions(ShowFiles.writePptx(tmp.newFile("plan.pptx")), tmp.newFile("show.pptx"));
        ShowEditorActivity show = ShowFiles.open(pptx, ShowFiles.PPTX).get();

        show.getAction(R.id.show_action_slideshow).onClick(null);
        assertTrue(show.isFullScreenMode());
        idle(100);
        GLSurfaceView surface = (GLSurfaceView) show.findViewById(R.id.show_transition_view);
        // No GL thread runs here, so the renderer is taken from GLSurfaceView's private mRenderer
        // and called directly.
        GLSurfaceView.Renderer renderer = renderer(surface);
        // the GL thread's part: the surface comes up, then frames are drawn while the transition asks for them
        SlideShowController slideShow = show.getSlideShowController();
        // The first slide's transition is already set before the surface exists.
        assertEquals(6, slideShow.getTransitionProperties(show.getCore().getActiveSlide().getSlideId()).getTransitionId());
        // Created, then sized, before any frame, in the order the GL thread calls them.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 640, 480);
        assertTrue(slideShow.isWorkingTransition());
        // More than 5 frames shows that the transition ran over time rather than ending at once.
        assertTrue(frames(show, renderer) > 5);
        // The index stays 0 through the first slide's transition.
        assertEquals(0, show.getCore().activeSlideIndex);

        show.getSlideShowControls().findViewById(R.id.slideshow_next).performClick();
        // Next changes the index at once, while the fade is still running.
        assertEquals(1, show.getCore().activeSlideIndex);
        assertTrue(slideShow.isWorkingTransition());
        assertTrue(frames(show, renderer) > 5);
        // Once the fade is over, the native slide view shows again.
        assertEquals(View.VISIBLE, show.findViewById(R.id.show_drawable_native_slide_view).getVisibility());

        show.getSlideShowControls().findViewById(R.id.slideshow_exit).performClick();
        assertFalse(show.isFullScreenMode());
    }

    @Test
    public void linkOfASavedPptOpensFromTheSlideShow() throws Exception {
        // the red rectangle links to a secure web page; the .ppt the program saves of it is opened again
        File ppt = new File(tmp.getRoot(), "linked.ppt");
        ActivityController<ShowEditorActivity> pptx = ShowFiles.open(linked(ShowFiles.writePptx(tmp.newFile("plan.pptx")), tmp.newFile("linked.pptx")), ShowFiles.PPTX);
        ShowFiles.saveAs(pptx.get(), ppt);
        // The .pptx editor is taken down before the saved .ppt opens in a new activity, whose
        // started intents are read below.
        pptx.pause().stop().destroy();
        ShowEditorActivity show = ShowFiles.open(ppt, ShowFiles.PPT).get();

        show.getAction(R.id.show_action_slideshow).onClick(null);
        idle(100);
        // the 10 x 7.5 inch slide fills the screen's width or height in its middle; the rectangle (0.5..3.5 inch across,
        // 1.75..3.25 inch down) is touched 1 inch across and 2.25 inch down
        View screen = show.findViewById(R.id.show_hyperlink_view);
        // The slide is fitted at 4:3; on an 800 x 480 view, w = min(800, 640) = 640 and h = 480.
        float w = Math.min(screen.getWidth(), screen.getHeight() * 4f / 3), h = w * 3 / 4;
        // The centred slide's offset plus 0.1 of its width and 0.3 of its height; on 800 x 480
        // that gives x = 80 + 64 = 144 and y = 144.
        float x = (screen.getWidth() - w) / 2 + 0.1f * w, y = (screen.getHeight() - h) / 2 + 0.3f * h;
        // Only a down event is sent, so the link has to open on the down alone.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        Intent browser = shadowOf(show).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
    }

    /** Draws frames as the GL thread does (about 60 a second) until the transition is over; returns how many. */
    private static int frames(ShowEditorActivity show, GLSurfaceView.Renderer renderer) throws InterruptedException {
        int frames = 0;
        // Capped at 1000 frames so that a transition that never ends fails the check below instead
        // of hanging.
        while (show.getSlideShowController().isWorkingTransition() && frames < 1000) {
            renderer.onDrawFrame(null);
            frames++;
            // About 16 ms per frame, which idle rounds up to one 20 ms step.
            idle(16);
        }
        assertFalse("transition never ended", show.getSlideShowController().isWorkingTransition());
        return frames;
    }

    private static GLSurfaceView.Renderer renderer(GLSurfaceView surface) throws Exception {
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        return (GLSurfaceView.Renderer) field.get(surface);
    }

    /** A copy of the presentation whose first slide comes in by a push from below and the second by a fade. */
    private static File withTransitions(File in, File out) throws Exception {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(in));
                ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                zin.transferTo(bytes);
                String name = e.getName();
                byte[] data = bytes.toByteArray();
                if (name.equals("ppt/slides/slide1.xml") || name.equals("ppt/slides/slide2.xml")) {
                    // The name ending picks the effect: slide1 gets a push up and slide2 a fade.
                    String effect = name.endsWith("1.xml") ? "<p:push dir=\"u\"/>" : "<p:fade/>";
                    // The transition goes in as the last child of p:sld, just before its closing
                    // tag.
                    data = new String(data, StandardCharsets.UTF_8)
                            .replace("</p:sld>", "<p:transition spd=\"fast\">" + effect + "</p:transition></p:sld>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                zout.putNextEntry(new ZipEntry(name));
                zout.write(data);
                zout.closeEntry();
            }
        }
        return out;
    }

    /** A copy of the presentation whose red rectangle links to a secure web page. */
    private static File linked(File in, File out) throws Exception {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(in));
                ZipOutputStream zout = new ZipOutputStream(new FileOutputStream(out))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
                byte[] data = zin.readAllBytes();
                // Slide parts and their .rels parts pass through both replacements.
                if (e.getName().startsWith("ppt/slides/")) {
                    data = new String(data, StandardCharsets.UTF_8)
                            .replace("name=\"Rectangle 2\"/>", "name=\"Rectangle 2\"><a:hlinkClick r:id=\"rId9\"/></p:cNvPr>")
                            .replace("image1.png\"/>", "image1.png\"/><Relationship Id=\"rId9\" Type=\"http://schemas.openxmlformats.org"
                                    + "/officeDocument/2006/relationships/hyperlink\" Target=\"https://example.com/\" TargetMode=\"External\"/>")
                            .getBytes(StandardCharsets.UTF_8);
                }
                zout.putNextEntry(new ZipEntry(e.getName()));
                zout.write(data);
                zout.closeEntry();
            }
        }
        return out;
    }

    /** Runs the main looper and its clock for a while (background work posts back to it). */
    private static void idle(long millis) throws InterruptedException {
        // Works in 20 ms steps: the real sleep lets background threads run, and idleFor moves the
        // looper clock on by the same amount; idle(16) takes one step.
        for (long t = 0; t < millis; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
