package com.tf.spreadsheet.doc.func.basic.statistical;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.ASheet;
import com.tf.spreadsheet.doc.CVFormulaCell;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.RowBlockContainer;
import com.tf.spreadsheet.doc.formula.AFormulaInfoExtractor;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.DerefArray;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.func.CellRangeScaner;
import com.tf.spreadsheet.doc.func.Function;
import com.tf.spreadsheet.doc.func.FunctionException;

/**
 * This function counts the number of arguments that are not blank. <b>Syntax</b> COUNTA <b>Use</b> -
 * COUNTA complements the COUNT function and is used for values, including error values. - Note that
 * there must exist values in the arguments for it to get counted.
 */
public class COUNTA extends Function
{

	/**
	 * RangeScanListener for COUNTA
	 */
	private static final class CountCellRangeScanListener implements CellRangeScaner.RangeScanListener
	{

		/** used to count */
		int count;

		/**
		 * constructor and initialized
		 */
		CountCellRangeScanListener()
		{
			this.count = 0;
		}

		/**
		 * {@inheritDoc}
		 */
		public final void scaned(boolean direct, ICell cell) throws FunctionException
		{
			// Cells the scanner reports as direct always count; other cells count only when they
			// are numeric.
			if (direct)
			{
				this.count++;
			}
			else if (cell.isNumericCell())
			{
				this.count++;
			}
		}

		/**
		 * {@inheritDoc}
		 */
		public final byte getScanItemInfo()
		{
			return 124;
		}
	}

	/** 1. Parameter definition Index */
	private static final int[] paramClasses =
	{ 6 };

	/** CellRangeScaner */
	private CellRangeScaner scaner;

	/**
	 * Constructor and initialize
	 */
	public COUNTA()
	{
		super.missArgPolicy = 1;
		super.m_paramDefIndex = 5;
		super.m_paramTypeIndex = 1;
		scaner = new CellRangeScaner();
	}

	/**
	 * {@inheritDoc}
	 */
	public final int[] getParamClasses()
	{
		return COUNTA.paramClasses;
	}

	/**
	 * {@inheritDoc}
	 */
	public final int getReturnClass()
	{
		return 1;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isArrayOperator()
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean isArrayOperand()
	{
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	protected final Object get(final ABook bk, final Object[] ovr, final int sheetIndex, final int r, final int c, final int nr, final int rc, final byte opInfo, final boolean abs)
	{
		final Object result;
		try
		{
			Double ret = new Double(this.counta(bk, sheetIndex, ovr));
			result = ret;
		}
		catch (Throwable e)
		{
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			return new CVErr((byte) 2);
		}
		return result;
	}

	/**
	 * Calculate count for non blank param
	 * 
	 * @param book
	 *            <code>Book</code> instance.
	 * @param index
	 *            sheet index
	 * @param ovr
	 *            operand values
	 * @return the count
	 */
	private final int counta(final ABook book, final int index, final Object[] ovr) throws FunctionException
	{
		int count = 0;

		final CountCellRangeScanListener listener = new CountCellRangeScanListener();

		for (int i = 0; i < ovr.length; i++)
		{
			Object data = ovr[i];
			if (data instanceof DerefArray)
			{
				data = ((DerefArray)data).getSource();
			}
			
			// A null operand is skipped, while every other non-range scalar, such as a missing
			// argument, text or an error, counts as one in the final else.
			if (data == null)
			{
				continue;
			}
			else if (data instanceof Object[][])
			{
				// Array
				Object[][] arr = (Object[][]) data;

				int tcnt = 0;
				for (int j = 0; j < arr.length; j++)
				{
					for (int k = 0; k < arr[j].length; k++)
					{
						// Every non-null element of an array counts here, including text,
						// boolean and error values.
						if (arr[j][k] != null)
						{
							tcnt++;
						}
					}
				}
				count += tcnt;
			}
			else if (data instanceof CVRegion)
			{

				// CVRegion
				final CVRegion ref = (CVRegion) data;

				for (int j = 0; j < ref.getRefCount(); j++)
				{
					this.scaner.scan(book, index, ref.getRef(j), listener);
				}
			}
			else if (data instanceof CVRange && !(data instanceof IErr))
			{

				// CVRange
				final CVRange ref = (CVRange) data;
				this.scaner.scan(book, index, ref, listener);
			}
			else
			{
				count++;
			}
		}

		return count + listener.count;
	}

	/**
	 * Calculate count for non blank param : for subtotal
	 * 
	 * @param sheet
	 *            {@link ASheet}
	 * @param ranges
	 *            Array of {@link CVRange}.
	 * @param shouldIgnoreHiddenCellValues
	 *            ignore hidden cell values
	 * @return the count
	 */
	public static double countaForSubTotal(final ASheet sheet, final CVRange[] ranges, final boolean shouldIgnoreHiddenCellValues)
	{
		// A null range list returns zero; an empty list also gives zero because the loop never
		// runs.
		if (ranges == null) return 0L; // 0 cell
		int count = 0;
		RowBlockContainer.CellSelector cellSelector = null;
		for (int i = 0; i < ranges.length; i++)
		{
			// One selector is created for the first range and then re-initialised for each later
			// range, so ranges are walked one after another with the same object.
			if (cellSelector == null)
				cellSelector = sheet.getCellSelector((byte) 124, ranges[i]
						.getRow1(), (short) ranges[i].getCol1(), ranges[i].getRow2(),
						(short) ranges[i].getCol2());
			else
				ASheet.initCellSelector(cellSelector, (byte) 124,
						ranges[i].getRow1(), (short) ranges[i].getCol1(), ranges[i].getRow2(),
						(short) ranges[i].getCol2());
			
			// The hidden-cell flag is set again after every init, so it applies to each range.
			cellSelector.ignoreHidden = shouldIgnoreHiddenCellValues;
			while (cellSelector.hasNext())
			{
				ICell cell = cellSelector.rowCellSelector.next();
				if (cell.isFormulaCell())
				{
					byte[] formulaTokens = ((CVFormulaCell) cell).getFormula();

					// Cells holding a subtotal formula are left out so that nested subtotals are
					// not counted twice.
					if (AFormulaInfoExtractor.isSubTotalFormula(sheet.getBook(), formulaTokens))
						continue;
				}
				count++;
			}
		}
		return count;
	}
}
