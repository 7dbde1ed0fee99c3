package com.tf.thinkdroid.pdf.cpdf;

/**
 * A default appearance string (/DA) of a form field: its font resource name and size, text color
 * and leading.
 */
final class DefaultAppearance {

    /** the /DA string as read */
    String parsedString;
    /** the font resource name, without '/'; null when not given */
    String fontName;
    /** the font size (0 means auto size); null when not given */
    Float fontSize;
    /** null when not given */
    PdfColor textColor;
    /** the leading in hundredths of a unit (1200 = 12); null when not given */
    Integer leading;

    DefaultAppearance() {
    }

    /**
     * Reads the Tf, g, rg, k and TL operators of a /DA string.
     */
    final void parse(String da) {
        // Fields are not reset. Parsing a second string keeps any values it does not set from the
        // earlier one.
        parsedString = da;
        if (da == null) {
            return;
        }
        GraphicsParser parser = new GraphicsParser(da);
        GraphicsCommand command;
        // Later operators override earlier ones: with two rg operators, the last one wins.
        while ((command = parser.getNextCommand()) != null) {
            String op = command.cmd;
            int n = command.getNumOperands();
            // Operators with too few operands are skipped.
            if (op.equals("Tf") && n >= 2) {
                Object name = command.operands.elementAt(0);
                // A non-string name leaves fontName as it was, but the size is still taken.
                if (name instanceof String) {
                    String s = (String) name;
                    // Example: "/Helv" becomes "Helv".
                    fontName = s.startsWith("/") ? s.substring(1) : s;
                }
                fontSize = Float.valueOf(command.getFloat(1));
            } else if (op.equals("g") && n >= 1) {
                float gray = command.getFloat(0);
                textColor = new PdfColor(gray, gray, gray);
            } else if (op.equals("rg") && n >= 3) {
                textColor = new PdfColor(command.getFloat(0), command.getFloat(1), command.getFloat(2));
            } else if (op.equals("k") && n >= 4) {
                float c = command.getFloat(0), m = command.getFloat(1), y = command.getFloat(2), k = command.getFloat(3);
                // Naive CMYK to RGB. Example: c 0.2 and k 0.5 give red (1 - 0.2) * (1 - 0.5) =
                // 0.4.
                textColor = new PdfColor((1 - c) * (1 - k), (1 - m) * (1 - k), (1 - y) * (1 - k));
            } else if (op.equals("TL") && n >= 1) {
                // Rounded to hundredths. Example: 13.456 gives 1345.6 + 0.5, truncated to 1346.
                leading = Integer.valueOf((int) (command.getFloat(0) * 100f + 0.5f));
            }
        }
    }
}
