package com.lordedor.android.pdf;

import com.itextpdf.text.pdf.BaseFont;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds the fonts of the device for a font family name and makes iText fonts (Identity-H,
 * embedded) from their files, so that text drawn on a PdfCanvas can use them.
 */
public class PdfCanvasFontMapper {

    /** where the device keeps its fonts */
    private final String[] fontDirs;

    public PdfCanvasFontMapper() {
        this(new String[] {"/system/fonts", "/system/font", "/data/fonts"});
    }

    public PdfCanvasFontMapper(String[] fontDirs) {
        this.fontDirs = fontDirs;
    }

    /**
     * @return the font files that may hold the family, most likely first
     */
    protected String[] candidateFiles(String fontName) {
        // Example: "My Font Bold" gives compact "MyFontBold", familyStyle "MyFont-Bold" and dashed
        // "My-Font-Bold". The order of the array is the order of lookup in each directory.
        String compact = fontName.replace(" ", "");
        String dashed = fontName.trim().replace(' ', '-');
        int lastSpace = fontName.lastIndexOf(' ');
        // Only a space after the first character splits off the style. A name with no such space
        // uses the compact form.
        String familyStyle = lastSpace > 0
                ? fontName.substring(0, lastSpace).replace(" ", "") + "-" + fontName.substring(lastSpace + 1)
                : compact;
        return new String[] {
            compact + ".ttf", compact + ".otf", compact + ".ttc",
            familyStyle + ".ttf", familyStyle + ".otf", familyStyle + ".ttc",
            dashed + ".ttf", compact + "-Regular.ttf", compact + "-Regular.otf"
        };
    }

    /**
     * @return the fonts found for the family, or null when there is none
     */
    public BaseFont[] createBaseFont(String fontName) {
        if (fontName == null || fontName.length() == 0) {
            return null;
        }
        ArrayList<BaseFont> fonts = new ArrayList<BaseFont>();
        String[] files = candidateFiles(fontName);
        // Directories form the outer loop, so every match in the first directory comes before any
        // match in a later one.
        for (int d = 0; d < fontDirs.length; ++d) {
            for (int f = 0; f < files.length; ++f) {
                File file = new File(fontDirs[d], files[f]);
                if (!file.isFile()) {
                    continue;
                }
                String path = file.getPath();
                // iText opens a font collection only with ",index" after the path; ",0" takes the
                // first font in it.
                if (path.toLowerCase().endsWith(".ttc")) {
                    path = path + ",0";
                }
                try {
                    fonts.add(BaseFont.createFont(path, BaseFont.IDENTITY_H, BaseFont.EMBEDDED));
                } catch (Exception e) {
                    // a file iText cannot read is skipped
                }
            }
        }
        // When no font is found this returns null rather than an empty array.
        return fonts.isEmpty() ? null : fonts.toArray(new BaseFont[fonts.size()]);
    }
}
