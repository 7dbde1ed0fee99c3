/*
 * Applies the text number format without a dialog. doIt parses row 9 of the default format list
 * into raw bytes with the book's format handler and wraps the string and the bytes in a Format. It
 * then looks up that Format's index in the book's format string manager, applies it through
 * applyFormat, and records the text category as the last one used.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.Dialog;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.Format;
import com.tf.spreadsheet.doc.format.FormatStrValues;
import com.tf.spreadsheet.doc.parser.ParseException;
import com.tf.thinkdroid.calc.util.CdLog;
import com.tf.thinkdroid.common.R;
import com.tf.thinkdroid.common.app.TFAction;
import com.tf.thinkdroid.common.app.TFActivity;

/**
 * 문자열 형식 지정
 */
public final class FormatText extends FormatAction {

    /**
     * @see com.tf.thinkdroid.common.app.TFAction.TFAction(TFActivity, int)
     */
    public FormatText(TFActivity activity, int actionId) {
        super(activity, R.id.calc_act_num_text);
    }

    /** {@inheritDoc} */
    @Override
    protected final Dialog createDialog() {
        return null;    // No dialog needed for text format.
    }

    /** {@inheritDoc} */
    @Override
    protected final void doIt(TFAction.Extras extras) {
        ABook book = getActivity().getEditorBookView().getBook();
        Format format = new Format();
        String strFormat = FormatStrValues.strDefaultFormatList[9][0];
        byte[] rawFormat = null;
        
        try {
        	rawFormat = book.m_FormatHandler.parseRawFormat(strFormat);
        } catch (ParseException e) {
			CdLog.d("error on parsing format", e);
			return;
		}
		format.setFormat(strFormat, rawFormat);
        int formatIndex = book.m_FormatStrMgr.findIndex(format);
        applyFormat((short) formatIndex);
        // Index 9 matches the row of the default format list used for strFormat above.
        nLastCategoryId = categoryIndexToId(9);
    }

    /**
     * To stop instantiating patterns array
     */
    @Override
    protected final void initPatterns() {
    }
}
