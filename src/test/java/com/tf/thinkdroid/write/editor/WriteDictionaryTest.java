package com.tf.thinkdroid.write.editor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.widget.wiktionary.WiktionaryHelper;
import com.tf.thinkdroid.standin.StandInServer;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** W8: looking up the selected word shows its entry from the dictionary server (a stand-in on this machine), or that it has none. */
@RunWith(RobolectricTestRunner.class)
public class WriteDictionaryTest {

    @Test
    public void selectedWordIsLookedUp() throws Exception {
        assertTrue(lookUp("hello world").contains("a greeting"));
    }

    @Test
    public void wordWithoutEntryShowsNoResults() throws Exception {
        String shown = lookUp("zzz world");
        String noResults = RuntimeEnvironment.getApplication().getString(R.string.msg_dictionary_no_results, "zzz");
        assertTrue(shown, shown.equals(noResults));
    }

    /** Opens {@code text}, selects its first word and looks it up; returns what the popup shows. */
    private static String lookUp(String text) throws Exception {
        File site = new File(RuntimeEnvironment.getApplication().getFilesDir(), "site");
        File entry = new File(site, "wiktionary/english/hello.html");
        entry.getParentFile().mkdirs();
        Files.write(entry.toPath(), "<p>a greeting</p>".getBytes(StandardCharsets.UTF_8));
        StandInServer server = new StandInServer(site, 0);
        server.start();
        try {
            WiktionaryHelper.setServerHost(server.getHost());
            WriteEditorActivity editor = EditorScreen.open("lookup.txt", text);
            editor.getAction(R.id.write_action_select_word).action(new TFAction.Extras());
            editor.getAction(R.id.write_action_find_definition).action(new TFAction.Extras());

            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull(popup);
            WebView content = webView(popup.getContentView());
            String shown = null;
            for (int i = 0; i < 200 && shown == null; i++) {
                EditorScreen.idle(20);
                ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(content).getLastLoadDataWithBaseURL();
                shown = loaded == null ? null : loaded.data;
            }
            assertNotNull(shown);
            return shown;
        } finally {
            WiktionaryHelper.setServerHost(null);
            server.stop();
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
