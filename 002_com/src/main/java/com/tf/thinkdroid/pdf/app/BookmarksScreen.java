/*
 * Shows a PDF's outline as a flat list that the user can expand and collapse in place, and hands
 * the chosen bookmark back to the caller as an activity result. The static renderer set by init
 * supplies the root outline items. expand inserts children directly after their parent with a
 * level one higher, and collapse removes the following rows that are deeper. Each row carries a
 * cookie of child indexes joined by "|". goTo returns that cookie in the result, and onCreate
 * replays it from the "cookie" extra to reopen the same branch and select the row.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.cpdf.PdfUtils;
import com.tf.thinkdroid.pdf.pdf.CpdfRender;
import com.tf.thinkdroid.pdf.pdf.LinkAction;
import com.tf.thinkdroid.pdf.pdf.LinkGoTo;
import com.tf.thinkdroid.pdf.pdf.LinkURI;
import com.tf.thinkdroid.pdf.pdf.OutlineItem;
import com.tf.thinkdroid.pdf.pdf.PDFRef;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

public class BookmarksScreen extends ListActivity {
    /**
     * Set only through init, and it must be set before the activity is created, because onCreate's
     * expand(null) reads the outline from it.
     */
    private static CpdfRender pdfRender;

    /**
     * One list row: the outline item, its depth (0 for roots), whether its children are currently
     * inserted below it, and its cookie path. For example, "0|2|1" is child 1 of child 2 of root
     * 0.
     */
    private final class BookmarkItem {
        public boolean expanded;
        public OutlineItem oi;
        String cookie;
        public int level;

        public BookmarkItem(OutlineItem oi, String cookie, int level) {
            this.oi = oi;
            this.cookie = cookie;
            this.level = level;
        }
    }

    /**
     * The adapter's row order is the on-screen tree order; expand and collapse edit it directly
     * with insert and remove.
     */
    public final class BookmarksAdapter extends ArrayAdapter<BookmarkItem> {
        private Context ctx;

        public BookmarksAdapter(Context ctx) {
            super(ctx, ResourceHelper.getLayoutId("tfp_bookmark_row"));
            this.ctx = ctx;
        }

        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inf = LayoutInflater.from(ctx);

                convertView = inf.inflate(ResourceHelper
                        .getLayoutId("tfp_bookmark_row"), null);
            }

            final BookmarkItem bi = getItem(position);
            final ImageView icon = (ImageView) convertView.findViewById(ResourceHelper
                    .getViewId("tfp_icon"));

            // The toggle icon shows for expanded rows and for collapsed rows whose firstRef is a
            // PDFRef. expand and the context menu use that same test to decide that children can
            // be read.
            icon.setVisibility(bi.expanded ? View.VISIBLE : (bi.oi.firstRef instanceof PDFRef ? View.VISIBLE
                    : View.INVISIBLE));

            if (bi.expanded) {
                icon.setImageResource(ResourceHelper
                        .getDrawableId("tfp_ic_list_collapse"));
            } else {
                icon.setImageResource(ResourceHelper
                        .getDrawableId("tfp_ic_list_expand"));
            }

            // Indents 16 px per level, so a level-2 row gets 32 px of left padding.
            icon.setPadding(16 * bi.level, 0, 0, 0);
            // Tapping the icon toggles the row, and the PDFRef check keeps it from expanding an
            // item that has no children to read.
            icon.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    if (!bi.expanded) {
                        if (bi.oi.firstRef instanceof PDFRef) {
                            BookmarksScreen.this.expand(bi);
                        }
                    } else if (bi.expanded) {
                        BookmarksScreen.this.collapse(bi);
                    }
                }
            });

            TextView name = (TextView) convertView.findViewById(ResourceHelper
                    .getViewId("tfp_name"));
            name.setText(bi.oi.title);
            return convertView;
        }
    }

    /** Called when the activity is first created. */
    protected void onCreate(Bundle icicle) {
        // A system property can switch the screen to the light theme, which has to happen before
        // super.onCreate and setContentView to apply.
        if (System
                .getProperty("com.seltatec.whitethemepolicy", "disabled")
                .equalsIgnoreCase("enabled")) {
            setTheme(android.R.style.Theme_Light);
        }
        super.onCreate(icicle);
        if (getActionBar() != null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(ResourceHelper.getLayoutId("tfp_bookmarks"));

        BookmarksAdapter adapter = new BookmarksAdapter(this);
        setListAdapter(adapter);

        registerForContextMenu(getListView());

        // Fills the list with the root items, each with a cookie equal to its index.
        expand(null);

        String cookie = getIntent().getStringExtra("cookie");
        if (cookie != null) {
            // Replays the cookie. The first part is a root position and each later part is a child
            // index. Because expand inserts children right after their parent, child k of the row
            // at idx lands at idx + k + 1. For "3|1", row 3 is expanded, idx becomes 3 + 1 + 1 =
            // 5, and that row (the root's second child) is selected.
            Pattern p = Pattern.compile("[|]");
            String[] lp = p.split(cookie);

            int idx = Integer.parseInt(lp[0]);
            for (int i = 1; i < lp.length; i++) {
                expand(adapter.getItem(idx));
                idx += Integer.parseInt(lp[i]) + 1;
            }

            setSelection(idx);
        }
    }

    /**
     * Any option item, including the home/up button enabled in onCreate, closes the screen without
     * setting a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /** Invoked when you select a row */
    protected void onListItemClick(ListView l, View v, int position, long id) {
        goTo(((BookmarksAdapter) getListAdapter()).getItem(position));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        BookmarkItem bi = ((BookmarksAdapter) getListAdapter())
                .getItem(info.position);

        menu.setHeaderTitle(bi.oi.title);
        // The ids 1, 2 and 3 must match the switch in onContextItemSelected. Collapse is offered
        // only for expanded rows, and expand only for collapsed rows whose item has a PDFRef.
        menu.add(0, 1, 0, ResourceHelper.getStringId("tfp_menu_go_to"));
        if (bi.expanded) {
            menu.add(0, 2, 0, ResourceHelper.getStringId("tfp_menu_collapse"));
        } else {
            if (bi.oi.firstRef instanceof PDFRef)
                menu.add(0, 3, 0, ResourceHelper.getStringId("tfp_menu_expand"));
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        BookmarkItem bi = ((BookmarksAdapter) getListAdapter())
                .getItem(info.position);

        switch (item.getItemId()) {
            case 1:
                goTo(bi);
                break;
            case 2:
                collapse(bi);
                break;
            case 3:
                expand(bi);
                break;
        }

        return true;
    }

    /**
     * Removes rows after bi until it reaches one at bi's level or shallower, so expanded
     * descendants go too. pos is never advanced because each remove shifts the next row into pos.
     */
    private void collapse(BookmarkItem bi) {
        BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();

        int pos = adapter.getPosition(bi) + 1;
        while (pos < adapter.getCount()) {
            BookmarkItem abi = adapter.getItem(pos);
            if (abi.level <= bi.level) {
                break;
            }

            adapter.remove(abi);
        }

        bi.expanded = false;
    }

    /**
     * With null, appends the roots at level 0. Otherwise it inserts bi's children right after it,
     * in order, at level bi.level + 1 with cookie bi.cookie + "|" + index.
     */
    private void expand(BookmarkItem bi) {
        BookmarksAdapter adapter = (BookmarksAdapter) getListAdapter();

        if (bi == null) {
            Vector<OutlineItem> roots = pdfRender.getOutline();
            if (roots != null) {
                int i = 0;
                Enumeration<OutlineItem> rk = roots.elements();
                while (rk.hasMoreElements()) {
                    OutlineItem roi = rk.nextElement();
                    adapter.add(new BookmarkItem(roi, Integer.toString(i), 0));
                    i++;
                }
            }
        } else {
            int pos = adapter.getPosition(bi);
            String ck = bi.cookie + "|";
            int level = bi.level + 1;
            OutlineItem oi = bi.oi;
            // Children are read from the item's outline refs only when kids is empty.
            if (oi.kids == null) {
                oi.kids = OutlineItem.readItemList(oi.firstRef, oi.lastRef,
                        oi.xref);
            }

            int i = 0;
            Enumeration<OutlineItem> rk = bi.oi.kids.elements();
            while (rk.hasMoreElements()) {
                OutlineItem roi = rk.nextElement();
                BookmarkItem roibi = new BookmarkItem(roi, ck
                        + Integer.toString(i), level);
                pos++;
                adapter.insert(roibi, pos);
                i++;
            }

            // kids is cleared once the children are in the list, so each later expand of this item
            // reads them again through readItemList.
            bi.oi.kids = null;
            bi.expanded = true;
        }
    }

    /**
     * Turns the bookmark's action into a result for the caller. With null it falls back to the
     * selected list row, and if nothing is selected it does nothing.
     */
    private void goTo(BookmarkItem bmi) {
        if (bmi == null) {
            int pos = getSelectedItemPosition();
            if (pos != -1) {
                bmi = ((BookmarksAdapter) getListAdapter()).getItem(pos);
            }
        }

        if (bmi == null) {
            return;
        }

        OutlineItem oi = bmi.oi;
        LinkAction action = oi.action;
        // An item without an action closes the screen with no result set.
        if (action == null) {
            finish();
        } else if (action.getKind() == 4) {
            String uri = PdfUtils.verifyURIScheme(((LinkURI) action).uri);

            if (uri != null) {
                Intent data = new Intent();
                data.putExtra("cookie", bmi.cookie);
                data.putExtra("uri", uri);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else if (action.getKind() == 1) {
            LinkTarget lt = new LinkTarget((LinkGoTo) action, pdfRender);
            if (lt.isValid()) {
                int pg = lt.getPageNum();
                if (pg > 0) {
                    Intent data = new Intent();
                    data.putExtra("cookie", bmi.cookie);
                    data.putExtra("page_num", pg);
                    if (lt.scroll == null) {
                        lt.scroll = lt.getScrollPoint();
                    }
                    data.putExtra("x_scroll", lt.scroll.x);
                    if (lt.scroll == null) {
                        lt.scroll = lt.getScrollPoint();
                    }
                    data.putExtra("y_scroll", lt.scroll.y);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            }
        } else if (action.getKind() == 7) {
            finish();
        }
    }

    /**
     * Must be called before the activity is started.
     */
    public static void init(CpdfRender pdfRender) {
        BookmarksScreen.pdfRender = pdfRender;
    }

}
