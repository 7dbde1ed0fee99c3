package com.tf.calc.doc.util;

import java.text.DateFormatSymbols;

import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.ALocalizer;

/**
 * Messages and locale lists of the calc model.
 */
public class Localizer {

    /**
     * @return the text of the message id, or the id when there is none
     */
    public static String getMessage(String id) {
        return ALocalizer.getMessage(id);
    }

    /**
     * @return the built-in fill lists of the UI locale, each a comma separated list: the short
     *         and the full day names, then the short and the full month names
     */
    public static String[] getUserDefinedListItems() {
        DateFormatSymbols symbols = DateFormatSymbols.getInstance(TFLocale.getUILocale());
        // DateFormatSymbols pads these arrays: weekdays have an empty first entry and months an
        // empty thirteenth, and join drops them.
        return new String[] {join(symbols.getShortWeekdays()), join(symbols.getWeekdays()),
                join(symbols.getShortMonths()), join(symbols.getMonths())};
    }

    private static String join(String[] names) {
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            // Null and empty names are skipped so the list has no doubled or trailing commas.
            if (name == null || name.length() == 0) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(name);
        }
        return sb.toString();
    }
}
