/*
 * Averages one field over the rows of a database range that match a criteria range. The database
 * and criteria ranges become DBTable objects. The data table selects the matching rows, pulls
 * their numeric values for the field, and AVERAGE.average combines them. A FunctionException
 * becomes an error value of its own type. Any other Throwable is logged and becomes error 2.
 */
package com.tf.spreadsheet.doc.func.standard.database;

import com.tf.base.TFLog;
import com.tf.spreadsheet.doc.ABook;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.CVFormulaCalculator;
import com.tf.spreadsheet.doc.func.FunctionException;
import com.tf.spreadsheet.doc.func.basic.statistical.AVERAGE;

/**
 * 지정한 조건으로 구분된 목록이나, 데이터베이스 항목 중 필드에서 값의 평균을 계산합니다.
 */
public class DAVERAGE extends DFunction {

	/** 인스턴스를 생성합니다. */
	public DAVERAGE() {
		missArgPolicy = 1;
		m_paramDefIndex = 77;
		m_paramTypeIndex = 28;
	}

	/** {@inheritDoc} */
	protected final Object get(ABook book,
			Object[] params,
			int baseSheetIndex,
			int baseColumn,
			int baseRow,
			int firstRow,
			int lastRow,
			byte rowColectMode,
			boolean isRefParam) {
		Object result;

		try {
			checkParams(params);

			CVRange dbCellRange = getRange(params[0]);
			Object searchField = getField(book, baseSheetIndex, params[1]);
			CVRange conditionCellRange = getRange(params[2]);

			CVFormulaCalculator fc = new CVFormulaCalculator(book);

			// A 3D range is read on its first sheet; a plain range is read on the base sheet.
			int sheetIdx1 = dbCellRange instanceof CVRange3D ? ( (CVRange3D) dbCellRange ).getFirstSheetIndex() : baseSheetIndex;
			DBTable dbTable = new DBTable(book, sheetIdx1, dbCellRange, fc);
			int sheetIdx2 = conditionCellRange instanceof CVRange3D ? ( (CVRange3D) conditionCellRange ).getFirstSheetIndex() : baseSheetIndex;
			// The true flag makes getRow return criteria rows in cell mode, so matchCondition can
			// test for blank cells and formulas.
			DBTable conditionTable = new DBTable(book, sheetIdx2, conditionCellRange, fc, true/*isConditionTable*/);

			double average;
			if (searchField instanceof String) {
				String name = (String) searchField;
				double[] operands = dbTable.operate(name, conditionTable);
				// operate returns null when no header equals the name, or when the criteria table
				// has no rows.
				if (operands == null) {
					throw new FunctionException((byte) 2);
				}

				average = AVERAGE.average(operands);

			} else if (searchField instanceof Number) {
				// Here the field is a 1-based column number: 2 selects projection(1). operate
				// returns null for values below 1, and an empty array if any matching value is not
				// numeric.
				int number = intValue((Number) searchField);
				double[] operands = dbTable.operate(number, conditionTable);
				if (operands == null) {
					throw new FunctionException((byte) 2);
				}

				average = AVERAGE.average(operands);
			} else {
				throw new FunctionException((byte) 2);
			}

			result = new Double(average);
		} catch (FunctionException fe) {
			result = new CVErr(fe.getErrorType());
		} catch (Throwable e) {
			TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
			result = new CVErr((byte) 2);
		}
		return result;
	}
}
