/*
 * Evaluates the INFO spreadsheet function. get reads the single argument as text and tries each
 * localized or English keyword in turn, and builds the answer from the application, the JVM
 * runtime, system properties or the calling book. Each matched branch stores a code in the
 * instance field type, and mustAlwaysRecalc reads that field, so its answer follows the most
 * recent call to get. A FunctionException becomes an error of its own type, and any other failure
 * is logged and becomes error code 2.
 */
package com.tf.spreadsheet.doc.func.standard.info;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ALocalizer;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.RangeUnparser;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.StringParamConverter;

/**
 * [ SPEC ]
 * = Syntax
 * INFO (Info_type)
 * Info_type: is the type of information to be returned
 * 	"Directory"◇directory path or references
 * 	"MEMAVAIL"◇memory size in conventional memory
 * 	"MEMUSED"◇memory size used by data
 * 	"NUMFILE"◇number of active worksheets
 * 	"ORIGIN"◇text "$A:" prepended to cell address
 * 	"OSVERSION"◇text of operation system version
 * 	"RECALC"◇recalculation mode (Automatic or Manual)
 * 	"RELEASE"◇release version of Microsoft Excel
 * 	"SYSTEM"◇name of the operating environment
 * 	"TOTMEM"◇memory size including memory already in use by data
 * 
 * = Description
 * 		Returns information about the current operating environment
 */
public class INFO extends Function
{
    
    /**
     * Holds a single entry, for the one argument that get reads from Params[0].
     */
    private static final int[] paramClasses = new int[] {
            1 };
    
    /**
     * Code of the keyword last matched by get, from 1 for DIRECTORY to 10 for TOTMEM. It is 0
     * until some keyword matches, and an unrecognised keyword leaves the previous code in place.
     */
    private byte type;

    // Info types whose result can change without any cell change
    public final boolean mustAlwaysRecalc()
    {
        // Codes 1, 2, 3, 4, 5, 7 and 10 stand for DIRECTORY, MEMAVAIL, MEMUSED, NUMFILE, ORIGIN,
        // RECALC and TOTMEM. OSVERSION (6), RELEASE (8), SYSTEM (9) and the initial 0 give false.
        return (type ==  1
                || type ==  2
                || type ==  3
                || type ==  4
                || type ==  5
                || type ==  7
                || type ==  10);
    }
    
    public final boolean checkAlwaysRecalc()
    {
        // Returns true whatever the keyword; the distinction between keywords is made only in
        // mustAlwaysRecalc.
        return true;
    }

    /**
     * Constructor.
     */
    public INFO()
    {
        super.m_paramDefIndex   = 11;
        super.m_paramTypeIndex  = 12;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }
    

    /**
     * Get return class.
     * @return int
     */
    public final int getReturnClass()
    {
        return 1;
    }

    /**
     * Assigned before the branches so that ORIGIN, RECALC and RELEASE can read the book, and set
     * back to null once a branch has produced its result.
     */
    ABook m_Book;

    protected final Object get(ABook pBook
                     ,Object[] Params
                     ,int RefSheet
                     ,int RefRow
                     ,int RefCol
                     ,int RefRow2
                     ,int RefCol2
                     ,byte nArrayMode
                     , boolean bArrayResource)
    {
        Object ValInfo = null;
        try {
            m_Book = pBook;
            StringParamConverter spp = getStringParamConverter(pBook);
            spp.init(RefSheet, RefRow, RefCol);
            String strFunc      = spp.getStringValue(Params[0]);
            strFunc = strFunc.toUpperCase();
            // Each branch accepts either the localized keyword from ALocalizer or the English one,
            // compared without regard to case. Branches are tried top to bottom and the first
            // match wins.
            if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_DIRECTORY")) || strFunc.equalsIgnoreCase("DIRECTORY"))
            {
                ValInfo = (String) CVApplication.getInstance().getContextData("RecentDirectory");
                // A missing or empty recent directory falls back to the application's default
                // directory.
                if (ValInfo == null || ((String) ValInfo).equals(""))
                    ValInfo = CVApplication.getInstance().getDefaultDirectory();
                type = 1;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_MEMAVAIL")) || strFunc.equalsIgnoreCase("MEMAVAIL"))
            {
                ValInfo = new Double(Runtime.getRuntime().freeMemory());
                type = 2;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_MEMUSED")) || strFunc.equalsIgnoreCase("MEMUSED"))
            {
            	Runtime r = Runtime.getRuntime();                
                // Used memory is total JVM memory minus free memory, in bytes; for example 256 MB
                // total with 100 MB free gives 156 MB.
                ValInfo = new Double(r.totalMemory() - r.freeMemory());
                type = 3;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_NUMFILE")) || strFunc.equalsIgnoreCase("NUMFILE"))
            {
                ValInfo = new Double(getNumberOfFile());
                type = 4;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_ORIGIN")) || strFunc.equalsIgnoreCase("ORIGIN"))
            {
                ASheet sh = m_Book.getSheet(RefSheet);
                // Prefixes "$A:" to the address built from the top row and left column of the
                // sheet at RefSheet.
                ValInfo = "$A:" + RangeUnparser.getRangeStr(sh.getTopRow(), sh.getLeftCol(), false, false, false, 0, 0);
                type = 5;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_OSVERSION")) || strFunc.equalsIgnoreCase("OSVERSION"))
            {
                // Joins the os.name and os.version properties with one space, whereas SYSTEM below
                // returns os.name alone.
                ValInfo = System.getProperty("os.name") + " " + System.getProperty("os.version");
                type = 6;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_RECALC")) || strFunc.equalsIgnoreCase("RECALC"))
            {
                // The automatic text is used only when the book's option equals 1; any other value
                // gives the manual text.
                ValInfo = "" + (m_Book.getOptions().getAutomaticRecalc() == 1 ? ALocalizer.getMessage("ID_DATA_FUNC_INFO_AUTOMATIC") : ALocalizer.getMessage("ID_DATA_FUNC_INFO_MANUAL"));
                type = 7;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_RELEASE")) || strFunc.equalsIgnoreCase("RELEASE"))
            {
                ValInfo = m_Book.m_strVersion;
                type = 8;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_SYSTEM")) || strFunc.equalsIgnoreCase("SYSTEM"))
            {
                ValInfo = System.getProperty("os.name");
                type = 9;
            }
            else if (strFunc.equalsIgnoreCase(ALocalizer.getMessage("ID_FUCTION_TOTMEM")) || strFunc.equalsIgnoreCase("TOTMEM"))
            {
            	Runtime r = Runtime.getRuntime();                
                ValInfo = new Double(r.totalMemory());
                type = 10;
            }
            else
                ValInfo = new CVErr((byte) 2);
            m_Book      = null;
        }
        catch (FunctionException e) {
            ValInfo = new CVErr(e.getErrorType());
        }
        catch (Throwable t) {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(),t);
            ValInfo = new CVErr((byte) 2);
        }
        return ValInfo;
    }

    /**
     * Sums getSheetCount over each application context's book, so it counts sheets rather than
     * files. For example, books with 3 and 2 sheets give 5, and no contexts give 0.
     */
    private static int getNumberOfFile()
    {
        CVApplication instance = CVApplication.getInstance(); 
        int cnt = 0;
        for (int i = 0; i < instance.getContextCount(); i++) {
            cnt += instance.getContext(i).getBookInfo().getBook().getSheetCount();            
        }
        return cnt;
    }

}
