/*
 * Counts the cells of a range that meet one criterion, such as ">=10", "<>abc" or a plain value.
 * get accepts only a range as its first argument and turns the criterion into text unless it is
 * already a number. getOpInfrom then splits the criterion into an operator code and an operand,
 * which it parses as a double where possible. parseStrValue tries harder to read remaining text as
 * a number or a logical name, and the operand's final type picks countIfNumber2, countIfBoolean2
 * or countIfString2 to walk the cells. Each counter reads one sheet: the first sheet of a 3D
 * range, otherwise the index get receives as cellWidth.
 */
package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVBlankCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.formula.ParamConverter;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.standard.text.SEARCH;
import com.tf.spreadsheet.doc.util.NumberParser;

public class COUNTIF extends Function
{
    
    private static final int[] paramClasses = new int[] {3, 1};
    
    private static final Exception NUMBER_DEREFERECE_EXCEPTION = new Exception(); 
    
    
    public COUNTIF()
    {
    	super.missArgPolicy  = 1;
        super.m_paramDefIndex  = 38;
    	super.m_paramTypeIndex = 29;
    }

    public final int[] getParamClasses()
    {
        return paramClasses;
    }

    public final int getReturnClass()
    {
        return 1;
    }

    protected final Object get(ABook    book, 
                                Object[] params, 
                                int      cellWidth, 
                                int      cellHeight, 
                                int      colIndex, 
                                int      rowIndex, 
                                int      prow, 
                                byte     prowflag, 
                                boolean  pcolflag)
    {
        Object ret;
        try
        {
            // An error value can also be of a range type, so it is excluded here and handled by
            // the error branch below.
            if(params[0] instanceof CVRange && !(params[0] instanceof IErr))
            {
                CVRange rng = (CVRange)params[0];
                Object criteria = null;
                // A numeric criterion is kept as a number, which means equality against numbers;
                // everything else becomes text so a leading operator can be parsed out of it.
                if(params[1] instanceof Number)
                {
                    criteria = (Number)params[1];
                }
                else
                {
                    criteria = ParamConverter.typeToString(params[1]);
                }
                
                boolean is1904 = book.getOptions().is1904Date();
                
                // For example ">=10" gives {3, 10.0}, "<>abc" gives {5, "abc"} and a numeric 7
                // stays {0, 7}.
                Object[] opAndValue = getOpInfrom(criteria);
                
                Integer op = (Integer)opAndValue[0];
                Object rightVal = opAndValue[1];
                
                // DO NOT do 'true' -> 1
                if(rightVal instanceof String)
                {
                	// Only operands that getOpInfrom could not read as a plain double reach this
                	// step; for example "$1,000" may still become a number through the book's
                	// parsers, and the logical names become booleans.
                	rightVal = parseStrValue(book, is1904, (String)rightVal);
                }
                
                int ret2 = 0;
                // The operand's type after parsing decides how cells are compared, not the
                // criterion's original type: the text "5" counts by number, while "abc" counts by
                // text.
                if(rightVal instanceof Number)
                {
                    ret2 = countIfNumber2(book, cellWidth, rng, ((Number)rightVal).doubleValue(), op.intValue());
                }
                else if(rightVal instanceof Boolean)
                {
                    ret2 = countIfBoolean2(book, cellWidth, rng, ((Boolean)rightVal).booleanValue(), op.intValue());
                }
                else if(rightVal instanceof String)
                {
                    ret2 = countIfString2(book, cellWidth, rng, (String)rightVal, op.intValue());
                }

                ret = new Double(ret2);
            }
            else if(params[0] instanceof IErr)
            {
                ret = new CVErr((byte) 3);
            }
            else
            {
                ret = new CVErr((byte) 2);
            }
        }
        catch(FunctionException e) 
        {
            ret = new Double(0);
        }
        catch(Throwable t) 
        {
            TFLog.trace(TFLog.Category.CALC, t.getMessage(), t);
            ret = new Double(0);
        }

        return ret;
    }

    /**
     * Splits a criteria into its comparison operator and operand.
     * Operators: 0 '=', 1 '>', 2 '<', 3 '>=', 4 '<=', 5 '<>'.
     */
    private static Object[] getOpInfrom(Object criteria)
    {
        Integer op = null;
        if(criteria instanceof String)
        {
            String taker = "=><";
            
            String curStr;
            int nextOp;
            // An empty criterion becomes '=' with an empty operand; if it stays text,
            // countIfString2 matches it against non-blank cells whose text is empty.
            if(((String)criteria).length() == 0) 
            {
                curStr = "";
                op = 0;
            }
            else
            {
                String sb = String.valueOf(((String)criteria).charAt(0));
                
                // The position in "=><" identifies the first character: 0 for '=', 1 for '>', 2
                // for '<', and -1 when there is no leading operator.
                int w = taker.indexOf(sb);
                if(w == 0) 
                {
                    op = 0;
                    curStr = ((String)criteria).substring(1);
                }
                else if(w == 2) 
                {
                    // The second character separates "<=" (op 4) and "<>" (op 5) from a lone "<"
                    // (op 2); for "<5" the operand is "5".
                    sb = String.valueOf(((String)criteria).charAt(1));
                    
                    nextOp = taker.indexOf(sb);
                    if(nextOp == 0) 
                    {
                        op = 4;
                        curStr = ((String)criteria).substring(2);
                    }
                    else if (nextOp == 1)
                    {
                        op = 5;
                        curStr = ((String)criteria).substring(2);
                    }
                    else
                    {
                        op = 2;
                        curStr = ((String)criteria).substring(1);
                    }
                }
                else if(w == 1) 
                {
                    // Only '=' can follow '>' to give ">=" (op 3); any other second character
                    // leaves '>' (op 1) with the rest as the operand.
                    sb = String.valueOf(((String)criteria).charAt(1));
                    
                    nextOp = taker.indexOf(sb);
                    if(nextOp == 0) 
                    {
                        op = 3;
                        curStr = ((String)criteria).substring(2);
                    }
                    else  
                    {
                        op = 1;
                        curStr = ((String)criteria).substring(1);
                    }
                }
                else 
                {
                    // Without a leading operator the whole text is the operand and equality is
                    // assumed, so "abc" means "=abc".
                    curStr = (String)criteria;
                    op = 0;
                }
            }
            criteria = curStr;
        }
        else
        {
            // A numeric criterion always means equality.
            op = 0;
        }

        if(criteria instanceof String)
        {
            try
            {
                // Surrounding spaces are ignored, so "= 12 " becomes the number 12.0; text that
                // does not parse stays a string for parseStrValue.
                double dd = Double.parseDouble(((String)criteria).trim());
                
                criteria = new Double(dd);
            }
            catch(Exception e) {}
        }

        return new Object[]{ op, criteria };
    }

    private Object parseStrValue(ABook book, boolean is1904, String str)
    {
        boolean numberFormat = true;
        char toks[] = str.toCharArray();

        // The text counts as number-like only if every character is a digit or, in text longer
        // than one character, one of $ + , - . E \ e. For example "1/2" fails at '/' and never
        // reaches the parsers below.
        for (int i = 0; i < toks.length; i++)
        {
            if ((toks[i] <= '/' || toks[i] >= ':') &&
                    (toks.length <= 1 || (toks[i] != '$' && toks[i] != '+' && toks[i] != ',' &&
                              toks[i] != '-' && toks[i] != '.' && toks[i] != 'E' && toks[i] != '\\' &&
                              toks[i] != 'e')))
            {
                numberFormat = false;
                break;
            }
        }

        Double d = null;
        if (numberFormat)
        {
            // Parsers are tried in order: plain double syntax, the book's NumberParser, then the
            // book's date-time parser with the 1904 setting. The first one that succeeds supplies
            // the number.
            try
            {
                d = new Double(str);
            }
            catch (Exception e)
            {
                try
                {
                    NumberParser np = book.m_numberParser;
                    np.parse(str.toCharArray());
                    d = new Double(np.getNumber());
                }
                catch(Exception e2)
                {
                    try 
                    {
                        double dateNum = book.m_dateTimeParser.parse(str, is1904);
                        d = new Double(dateNum);
                    }
                    catch(Exception ne) 
                    {
                        d = null;
                    }
                }
            }
        }

        Object ret = null;
        if(d != null) 
        {
            ret = d;
        }
        else
        {
            try
            {
                // Text that is not a number is compared, ignoring case, with the names
                // LogicalValues gives for TRUE and FALSE; anything else stays text for
                // countIfString2.
                if(str.equalsIgnoreCase(LogicalValues.getTrue()))
                {
                    ret = Boolean.TRUE;
                }
                else if(str.equalsIgnoreCase(LogicalValues.getFalse()))
                {
                    ret = Boolean.FALSE;
                }
                else 
                {
                    ret = str;
                }
            }
            catch(Exception e) 
            {
                ret = str;
            }
        }

        return ret;
    }

    /**
     * Counts numeric cells, and text cells that Double.parseDouble can read, whose value satisfies
     * op against criteria by exact double comparison.
     */
    private static int countIfNumber2(ABook book, int sedx, CVRange rng, double criteria, int op)
    {
        int cnt = 0;

        ASheet sheet = book.getSheet(
        		(rng instanceof CVRange3D) ? ((CVRange3D)rng).getFirstSheetIndex() : sedx);
        RowBlockContainer.CellSelector csGetter = 
        	sheet.getCellSelector(
            		(byte) 12,
            		rng.getRow1(), rng.getCol1(), rng.getRow2(), rng.getCol2());
       
        while(csGetter.hasNext())
        {
        	ICell cell = csGetter.rowCellSelector.next();
            
            // val starts at 0, so a selected cell that is neither numeric nor text is compared as
            // zero.
            double val = 0;
            if (cell.isNumericCell())
            {
                val = cell.getCellDoubleData();
            }
            else if (cell.isTextCell()) 
            {
                String str = cell.getCellTextData(book);
                try 
                {
                    val = Double.parseDouble(str);
                }
                catch(Exception e) 
                {
                    // Text such as "12" counts as 12, while text that does not parse is skipped
                    // rather than treated as 0.
                    continue;
                }
            }

            if(op == 0) 
            {
                if(val == criteria) cnt++;
            }
            else if(op == 1) 
            {
                if(val > criteria) cnt++;
            }
            else if(op == 2) 
            {
                if(val < criteria) cnt++;
            }
            else if(op == 3) 
            {
                if(val >= criteria) cnt++;
            }
            else if(op == 4) 
            {
                if(val <= criteria) cnt++;
            }
            else if(op == 5) 
            {
                if(val != criteria) cnt++;
            }
        }
        return cnt;
    }

    /**
     * Counts cells by their text. A "*" criterion is handled on its own, '=' goes through SEARCH
     * and needs the match to cover the whole text, and the ordering operators use
     * String.compareTo.
     */
    private static int countIfString2(ABook book, int sedx, CVRange rng, String criteria, int op)
    {
        int cnt = 0;
        
        ASheet sheet = book.getSheet(
        		(rng instanceof CVRange3D) ? ((CVRange3D)rng).getFirstSheetIndex() : sedx);
        
        // One result holder serves every cell; its start and end indexes are read right after each
        // SEARCH.search call.
        SEARCH.SearchResult sdr = new SEARCH.SearchResult();
        
        // With "*" only emptiness matters: '=', '>' and '>=' count cells with non-empty text, '<>'
        // counts cells with empty text, and '<' and '<=' count nothing.
        if("*".equals(criteria))
        {
        	RowBlockContainer.CellSelector csGetter = 
        		sheet.getCellSelector(
        				(byte) 11,
        				rng.getRow1(), rng.getCol1(), rng.getRow2(), rng.getCol2());
        
        	while(csGetter.hasNext())
        	{
        		ICell cell = csGetter.rowCellSelector.next();
                String text = cell.getCellTextData(book);
                switch (op)
                {
                	case 0:
                	case 1:
                	case 3:
                		if (!"".equals(text)) cnt++;
                		break;
                	case 5:
                		if ("".equals(text)) cnt++;
                		break;
                }
        	}
        }
        else
        {
        	RowBlockContainer.CellSelector csGetter = 
        		sheet.getCellSelector(
        				(byte) 10,
        				rng.getRow1(), rng.getCol1(), rng.getRow2(), rng.getCol2());
        	while(csGetter.hasNext())
        	{
        		ICell cell = csGetter.rowCellSelector.next();
        		String val = cell.getCellTextData(book);

        		if(op == 0) 
        		{
        			// A non-blank cell with empty text matches an empty criterion directly,
        			// without calling SEARCH.
        			if(!(cell instanceof CVBlankCell))
        			{
        				if(criteria.equals("") && val.equals(""))
        				{
        					cnt++;
        					continue;
        				}
        			}
        			// A leading apostrophe is removed before matching, so the text 'abc is matched
        			// as abc.
        			if(val.startsWith("'")) val = val.substring(1);
        			SEARCH.search(sdr, criteria , val, 1); 
        			// A cell counts only when the match is reported from position 1 to the text's
        			// full length, so a match found inside longer text does not count.
        			if (sdr.startIndex == 1 && sdr.endIndex == val.length()) cnt++;
                	
        		}
        		else if (op == 1) 
        		{
        			// String.compareTo compares UTF-16 code units and is case-sensitive: ">b"
        			// counts "c" and "ba" but not "B" or "a".
        			if(val.compareTo(criteria) > 0) cnt++;
        		}
        		else if(op == 2) 
        		{
        			if(val.compareTo(criteria) < 0) cnt++;
        		}
        		else if (op == 3) 
        		{
        			if(val.compareTo(criteria) >= 0) cnt++;
        		}
        		else if (op == 4) 
        		{
        			if(val.compareTo(criteria) <= 0) cnt++;
        		}
        		else if(op == 5) 
        		{
        			if(val.compareTo(criteria) != 0) cnt++;
        		}
        	}
        }

        return cnt;
    }

    /**
     * Orders booleans as FALSE < TRUE.
     */
    private static int countIfBoolean2(ABook book, int sheetIndex, CVRange rng, boolean criteria, int op)
    {
        int cnt = 0;

        ASheet sheet = book.getSheet(
        		(rng instanceof CVRange3D) ? ((CVRange3D)rng).getFirstSheetIndex() : sheetIndex);
        RowBlockContainer.CellSelector csGetter = 
        	sheet.getCellSelector(
        			(byte) 16,
        			rng.getRow1(), rng.getCol1(), rng.getRow2(), rng.getCol2());

        while(csGetter.hasNext())
        {
            ICell cell = csGetter.rowCellSelector.next();
            // Each selected cell is read as a logical value.
            boolean val = cell.getCellLogicalData();
            
            if(op == 0) 
            {
                if(val == criteria) cnt++;
            }
            else if(op == 1) 
            {
                if(val && !criteria) cnt++;
            }
            else if(op == 2) 
            {
                if(!val && criteria) cnt++;
            }
            else if(op == 3)
            { 
                // With FALSE below TRUE, ">=FALSE" counts every selected cell and ">=TRUE" counts
                // only TRUE cells.
                if(val || !criteria) cnt++;
            }
            else if(op == 4) 
            {
                // "<=TRUE" counts every selected cell and "<=FALSE" counts only FALSE cells.
                if(!val || criteria) cnt++;
            }
            else if(op == 5) 
            {
                if(val != criteria) cnt++;
            }
        }
        return cnt;
    }
}
