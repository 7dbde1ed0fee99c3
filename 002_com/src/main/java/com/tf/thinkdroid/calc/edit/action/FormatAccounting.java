/*
 * Shows a dialog with decimal-place and currency-symbol spinners and, on OK, builds an accounting
 * number format from the choices and passes it to applyFormat. The format string starts from a
 * default accounting pattern picked by the symbol's pattern type. Its zero placeholders are then
 * widened for decimals, and the currency is inserted at a marker that depends on the type and on
 * whether the currency goes after the number. refreshDialogUI works the other way, stripping
 * decimals and known currency strings from an existing format to set the spinners. On rotation, a
 * dialog that is showing is rebuilt with the same spinner values.
 */
package com.tf.thinkdroid.calc.edit.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.format.CVFormatHandler;
import com.tf.spreadsheet.doc.format.FormatStrMgr;
import com.tf.spreadsheet.doc.format.FormatStrValues;
import com.tf.thinkdroid.calc.OrientationChangeListener;
import com.tf.thinkdroid.calc.edit.CalcEditorActivity;
import com.tf.thinkdroid.calc.edit.CellFormatUtils;
import com.tf.thinkdroid.calc.edit.view.EditorBookView;
import com.tf.thinkdroid.common.R;

public final class FormatAccounting extends FormatAction implements DialogInterface.OnClickListener, OrientationChangeListener {

	/**
	 * Registers with the activity so onOrientationChanged runs on rotation. The action id is fixed
	 * to the accounting resource instead of being taken from actID.
	 */
	public FormatAccounting(CalcEditorActivity activity, int actID) {
	    super(activity, R.id.calc_act_num_accounting);
	    activity.addOrientationChangeListener(this);
   }
	    
   @Override
   protected final Dialog createDialog() {
      CalcEditorActivity activity = getActivity();
      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      LayoutInflater inflater = activity.getLayoutInflater();
      final View dlgContent = inflater.inflate(R.layout.calc_edt_fmt_accounting, null);
      builder.setView(dlgContent);

      // set view contents
      Spinner spinnerDecimalPlaces = (Spinner)dlgContent.findViewById(R.id.calc_spin_decimal_places);
      ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, CellFormatUtils.getDecimalPlaces());
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinnerDecimalPlaces.setAdapter(adapter);

      Spinner spinnerSymbols = (Spinner)dlgContent.findViewById(R.id.calc_spin_symbol);
      adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, CellFormatUtils.getSymbols());
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinnerSymbols.setAdapter(adapter);
      
      // set dialog properties
      builder.setTitle(R.string.calc_fmt_accounting);
      // Both buttons use this object as their listener, so onClick tells them apart by btnId.
      builder.setPositiveButton(activity.getString(R.string.ok), this);
      builder.setNegativeButton(activity.getString(R.string.cancel), this);

      return builder.create();
   }

   @Override
   protected final void initPatterns() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int btnId) {
	  // dismiss dialog
	  dialog.dismiss();
	  
      if (btnId == DialogInterface.BUTTON_POSITIVE) {
         // get target sheet
         CalcEditorActivity activity = getActivity();
         EditorBookView editorBookView = activity.getEditorBookView();
         ABook book = editorBookView.getBook();

         CVFormatHandler handler = book.m_FormatHandler;

         // get index
         int symbol = getSymbolIndex();
         // The symbol index picks the pattern type, which chooses the default accounting pattern
         // and therefore the marker text the currency is inserted at below.
         int type = CellFormatUtils.getAccountingPatternType(symbol);

         // get format pattern string
         String formatStr = FormatStrValues.strDefaultFormatList[3][type];

         // set decimal place
         int decimalPlace = getDecimalPlace();
         // With 0 decimals the pattern keeps its plain 0 placeholders. Otherwise each 0 is
         // replaced by the decimal form for that count, and the quoted "-" gets the matching
         // question-mark string appended.
         if (decimalPlace > 0) {
            String decimalPointStr = CellFormatUtils.getDecimalPointFor(decimalPlace);
            String decimalPointQStr = CellFormatUtils.getDecimalQuestionMark(decimalPlace);

            formatStr = FormatStrMgr.replaceTo(formatStr, "0", decimalPointStr);
            formatStr = FormatStrMgr.replaceTo(formatStr, "\"-\"", "\"-\"" + decimalPointQStr);
         }

         // set symbol
         if (symbol != 0) {
            boolean isCurrencyInBack = isCurrencyInBack();
            String strCurrency = CellFormatUtils.getCurrencySymbol(symbol, false);

            // Symbol 0 leaves the pattern without a currency. For any other symbol, the currency
            // string is inserted next to a marker; for example, type 3 placed in front turns "_ *"
            // into "_ " plus the currency plus "*".
            if (type == 0) {
               if (isCurrencyInBack) {
                  formatStr = FormatStrMgr.replaceTo(formatStr, "_-;", strCurrency + "_-;");
               } else {
                  formatStr = FormatStrMgr.replaceTo(formatStr, "-*", "-" + strCurrency + "*");
               }
            } else if (type == 1) {
               // Back placement for type 1 rewrites two places, the "_-;" marker and the escaped
               // minus. Types 2 and 4 always insert in front, whatever isCurrencyInBack returns.
               if (isCurrencyInBack) {
                  formatStr = FormatStrMgr.replaceTo(formatStr, "_-;", strCurrency + "_-;");
                  formatStr = FormatStrMgr.replaceTo(formatStr, "\\-", strCurrency + "\\-");
               } else {
                  formatStr = FormatStrMgr.replaceTo(formatStr, "_-*", "_-" + strCurrency + "*");
               }
            } else if (type == 2) {
               formatStr = FormatStrMgr.replaceTo(formatStr, "-*", "-" + strCurrency + "*");
            } else if (type == 3) {
               if (isCurrencyInBack) {
                  formatStr = FormatStrMgr.replaceTo(formatStr, "_ ;", strCurrency + "_ ;");
               } else {
                  formatStr = FormatStrMgr.replaceTo(formatStr, "_ *", "_ " + strCurrency + "*");
               }
            } else if (type == 4) {
               formatStr = FormatStrMgr.replaceTo(formatStr, "_(*", "_(" + strCurrency + "*");
            }
         }

         // The finished string is looked up in the book's format table and its index is applied.
         // nLastCategoryId then records category index 3, so a later cancel can restore it.
         int formatId = book.m_FormatStrMgr.findIndex(formatStr);
         applyFormat((short) formatId);
         this.nLastCategoryId = categoryIndexToId(3);
      } else if (btnId == DialogInterface.BUTTON_NEGATIVE) {
         CalcEditorActivity activity = getActivity();
         // Cancel sets the format drop list back to the last applied category instead of the one
         // just picked.
         activity.getSPopupManager().setSelectedDropListItem(R.id.calc_act_num_format_menu, nLastCategoryId);
      }
   }

   @Override
   public void onOrientationChanged() {
      // manually recreate dialog
      if (this.dialog != null) {
         // A dialog that is not showing is simply dropped; only a showing one is rebuilt.
         if (!dialog.isShowing()) {
            this.dialog = null;
         } else {
            // remember settings
            int decimalPlace = getDecimalPlace();
            int symbolIdx = getSymbolIndex();

            dialog.dismiss();
            dialog = null;

            Dialog newDialog = createDialog();
            newDialog.show();

            this.dialog = newDialog;

            // apply settings
            setDecimalPlace(decimalPlace);
            setSymbolIndex(symbolIdx);
         }
      }
   }

   /**
    * This method will set user interface of dialog based on given format string
    * 
    * @param formatStr Given format string for setting UI status
    */
   @Override
   protected final void refreshDialogUI(String formatStr) {
      // Get decimal place component
      int decimalPlace = -1;
      // Decimal detection runs only when "0.0" appears. The decimal form for the counted places is
      // then turned back into "0", so later matching sees the plain pattern.
      if (formatStr.indexOf("0.0") != -1) {
         decimalPlace = CellFormatUtils.getDecimalPointCount(formatStr);

         String decimalPointStr = CellFormatUtils.getDecimalPointFor(decimalPlace);
         formatStr = FormatStrMgr.replaceTo(formatStr, decimalPointStr, "0");
      }

      // replace "0.E" to "0E"
      if (formatStr.indexOf("0.E") != -1) {
         formatStr = FormatStrMgr.replaceTo(formatStr, "0.E", "0E");
      }

      // Get symbol component
      int symbol = -1;
      // Currency is searched for only in formats that contain the "#,##0" grouping. Otherwise
      // symbol stays -1 and becomes 0 below.
      if (formatStr.indexOf("#,##0") != -1) {
         if (formatStr.indexOf("?") != -1) {
            // Question-mark padding is removed before the currency strings are matched.
            formatStr = FormatStrMgr.replaceTo(formatStr, "?", "");
         }

         // remove padding placeholders of currency suffixes
         formatStr = FormatStrMgr.replaceTo(formatStr, "_p_t_a", "");
         formatStr = FormatStrMgr.replaceTo(formatStr, "_T_L", "");
         formatStr = FormatStrMgr.replaceTo(formatStr, "_k_r_.", "");
         formatStr = FormatStrMgr.replaceTo(formatStr, "_z_\u0142", "");

         // Named symbols are tried from index 1 upward and the first match wins. Its text, with
         // escaped spaces added where CellFormatUtils reports them, is then removed from the
         // string.
         for (int i = 1; i < FormatStrValues.strCurrencySymbol.length; i++) {
            if (formatStr.indexOf(FormatStrValues.strCurrencySymbol[i]) != -1) {
               symbol = i;

               String strSymbol = FormatStrValues.strCurrencySymbol[i];

               // handle space problem
               if (CellFormatUtils.hasSpaceAfterCurrency(i)) {
                  strSymbol = strSymbol + "\\ ";
               }
               if (CellFormatUtils.hasSpaceBeforeCurrency(i)) {
                  strSymbol = "\\ " + strSymbol;
               }

               formatStr = FormatStrMgr.replaceTo(formatStr, strSymbol, "");
               break;
            }
         }

         if (symbol == -1) {
            // no named currency symbol found
            symbol = 0;
         }

         // currency symbols without a name are indexed after the named ones
         for (int i = 0; i < FormatStrValues.strNoNameCurrencySymbol.length; i++) {
            // A no-name match overrides any named match and takes index strCurrencySymbol.length +
            // i. For example, with N named entries, the second no-name entry (i = 1) becomes index
            // N + 1. The spacing checks use i + 124 instead.
            if (formatStr.indexOf(FormatStrValues.strNoNameCurrencySymbol[i]) != -1) {
               String strSymbol = CellFormatUtils.makeNoNameCurrencySymbolFormat(FormatStrValues.strNoNameCurrencySymbol[i]);

               if (CellFormatUtils.hasSpaceAfterCurrency(i + 124)) {
                  strSymbol = strSymbol + "\\ ";
               }
               if (CellFormatUtils.hasSpaceBeforeCurrency(i + 124)) {
                  strSymbol = "\\ " + strSymbol;
               }

               formatStr = FormatStrMgr.replaceTo(formatStr, strSymbol, "");
               symbol = FormatStrValues.strCurrencySymbol.length + i;
               break;
            }
         }
      }

      // set decimal place
      if (decimalPlace < 0) {
         decimalPlace = 0;
      }
      setDecimalPlace(decimalPlace);

      // set symbol
      if (symbol < 0) {
         symbol = 0;
      }
      setSymbolIndex(symbol);
   }

}
