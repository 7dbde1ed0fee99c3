package com.tf.thinkdroid.pdf.cpdf;

import com.tf.thinkdroid.pdf.render.FontObj;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The fonts made for annotations, found again by their rendering font or by name, size, color
 * and encoding. Fonts nobody holds any more drop out.
 */
final class FontCache {

    /**
     * Weak references, so the cache never keeps a font alive. Every method removes cleared entries
     * as it scans.
     */
    private final ArrayList<WeakReference<BaseFont>> fonts = new ArrayList<WeakReference<BaseFont>>();

    FontCache() {
    }

    final synchronized void add(BaseFont font) {
        if (font == null) {
            return;
        }
        // Fonts are compared by identity, so adding the same font again keeps a single entry.
        for (Iterator<WeakReference<BaseFont>> it = fonts.iterator(); it.hasNext();) {
            BaseFont f = it.next().get();
            if (f == null) {
                it.remove();
            } else if (f == font) {
                return;
            }
        }
        fonts.add(new WeakReference<BaseFont>(font));
    }

    /** @return the font made for this rendering font, or null */
    final synchronized BaseFont find(FontObj fontObj) {
        for (Iterator<WeakReference<BaseFont>> it = fonts.iterator(); it.hasNext();) {
            BaseFont f = it.next().get();
            if (f == null) {
                it.remove();
            } else if (f.fontObj == fontObj) {
                return f;
            }
        }
        return null;
    }

    /**
     * @return a font of this name and encoding whose size (in the font object's pixel units) is
     *         within 2 of size and whose color is rgbColor, or null
     */
    final synchronized BaseFont find(String name, float size, int rgbColor, String encoding) {
        // This converts size to the font object's pixel units, rounded to nearest for non-negative
        // sizes. Example: size 12 gives 25/6 × 12 + 0.5 = 50.5, which becomes 50.
        int fontSize = (int) (25F / 6F * size + 0.5F);
        for (Iterator<WeakReference<BaseFont>> it = fonts.iterator(); it.hasNext();) {
            BaseFont f = it.next().get();
            if (f == null) {
                it.remove();
                continue;
            }
            // name must not be null, since name.equals is called on it.
            if (f.fontObj == null || !name.equals(f.name)) {
                continue;
            }
            // A null encoding matches only a font whose encoding is also null.
            if (encoding == null ? f.encoding != null : !encoding.equals(f.encoding)) {
                continue;
            }
            // The font color's top byte is masked off, so rgbColor must hold only 0xRRGGBB.
            if ((f.fontObj.color & 0xffffff) == rgbColor && Math.abs(f.fontObj.fontSize - fontSize) <= 2) {
                return f;
            }
        }
        return null;
    }
}
