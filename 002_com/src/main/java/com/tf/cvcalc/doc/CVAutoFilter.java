/*
 * Keeps one column's auto-filter: its conditions or top-10 options, a per-row visibility array,
 * and the host shape that draws the filter button. Conditions are set through the setters or
 * simpleEqual, and refilter or singleCondition walk the data rows below the header. They read each
 * cell as a typed FilterItem and run it through evaluate, which writes false into state for rows
 * that fail. The shared CVAutoFilterManager supplies the sheet and range and is told to refresh
 * and apply the result to the sheet. getFilterContents builds the distinct, sorted value list a
 * filter dropdown shows, skipping rows already hidden by other filters.
 */
package com.tf.cvcalc.doc;

import com.tf.cvcalc.doc.util.CVCalcDocUtility;
import com.tf.cvcalc.doc.util.CVLocalizer;
import com.tf.drawing.IShapeList;
import com.tf.spreadsheet.doc.CVApplication;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.formula.CVErr;
import com.tf.spreadsheet.doc.formula.IErr;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CVAutoFilter implements IAutoFilter, IHostObj {

	/**
	 * Set by simpleEqual and copied by clone; when true, equality in evaluate ignores wildcards,
	 * and clear does not reset it.
	 */
	protected boolean isSimpleEqual;

	/**
	 * Sentinel operand matched by reference (==) in singleCondition, so only this exact instance
	 * selects the "blanks only" path; an equal-looking FilterItem is run through evaluate instead.
	 */
	public static final FilterItem BLANKS;

	static {
		String blanks = CVLocalizer.getMessage("ID_AUTOFILTER_DOPER_DOPER_ALL_BLANKS");
		BLANKS = new FilterItem(blanks, blanks);
	}

	public static final FilterItem NON_BLANKS;
	static {
		String nonBlanks = CVLocalizer.getMessage("ID_AUTOFILTER_DOPER_DOPER_ALL_NON_BLANKS");
		NON_BLANKS = new FilterItem(nonBlanks, nonBlanks);
	}

	/**
	 * Column offset of this filter inside the manager's range, added to range.col1 by getRange.
	 */
	private int index;

	public int listCount;

	protected CVAutoFilterManager filterManager;

	private CVFilterCondition firstCondition;

	private CVFilterCondition secondCondition;

	private boolean andJoin;

	/**
	 * 이 필터의 상태
	 *    true = 해당 Index를 사용중, false = 해당 Index를 사용하지 않음
	 */
	protected boolean[] state;

	protected CVTop10Options top10Options;

	/**
	 * AutoFilter의 Host Shape
	 */
	protected CVHostControlShape shape;

	/**
	 * All rows start visible: state[r] belongs to the data row r+1 below the header row, and true
	 * means shown.
	 */
	public CVAutoFilter(CVAutoFilterManager filterManager, int index, int size) {
		this.index = index;
		this.filterManager = filterManager;
		state = new boolean[size];
		Arrays.fill(state, true);
	}

	/**
	 * 필터링 적용됐는지 검사 한다.
	 */
	public final boolean isActive() {
		// A filter with a hidden host shape counts as inactive even if it holds conditions; a null
		// shape means no visibility check.
		return (top10Options != null || firstCondition != null) && (shape == null || isVisible());
	}

	/**
	 * 필터의 비지뷰 상태와 상관없이 필터링이 적용됐는지 검사 한다.
	 */
	public final boolean isActiveIgnoreVisiblity() {
		return top10Options != null || firstCondition != null;
	}

	@Override
	public final void setTop10(boolean isTop, boolean isPercent, int value) {
		top10Options = new CVTop10Options(isTop, isPercent, value);
	}

	@Override
	public final void setCondition(Object operand, byte operator) {
		firstCondition = createCondition(operand, operator);
	}

	/**
	 * Replaces any current filter with a plain case-insensitive equality on this column, filters
	 * immediately and returns true if at least one row was hidden. clear runs first so state is
	 * all true again before singleCondition marks failures.
	 */
	public final boolean simpleEqual(Object operator) {
		clear();
		isSimpleEqual = true;
		filterManager.extendRange();
		firstCondition = createCondition(operator, (byte) 2);
		isSimpleEqual = true;
		CVRange range = filterManager.getRange();
		boolean shouldHideHeader = singleCondition(getRange(range));
		filterManager.refresh();
		filterManager.applyToSheet(range);
		return shouldHideHeader;
	}

	/**
	 * Both sides are upper-cased before the wildcard match, so matching is case-insensitive.
	 */
	private static boolean matchEqual(String exp, String cell) {
		return CVBaseUtility.matchWithWildCard(exp.toUpperCase(), cell.toUpperCase(), true);
	}

	/**
	 * 조건 값 t와 셀 항목 c를 연산자 op로 비교한다.
	 */
	private boolean evaluate(Object t, Object c, byte op) {
		// Holds the result for a non-null cell whose operator hits no case below, and for a blank
		// cell.
		boolean isEnable = true;

		FilterItem trieTarget = (FilterItem) t;
		FilterItem criteria = (FilterItem) c;

		if (criteria != null) {
			switch (op) {
			case 2:

				/*
				 * 조건에 wildcard가 있고 단순 비교가 아닌 경우에만 wildcard 비교를 한다.
				 */
				if (isSimpleEqual || !CVCalcDocUtility.hasWildCard(trieTarget.getKey())) {
					// A leading apostrophe on the cell key is dropped before comparing, and a null
					// cell key is treated as "".
					String criteriaKey = criteria.getKey() != null ? criteria.getKey() : "";
					return trieTarget.getKey()
							.equalsIgnoreCase(
									criteriaKey.startsWith("'") ? criteriaKey.substring(1) : criteriaKey);
				} else {
					if (criteria.getContent() instanceof String) {
						return matchEqual(criteria.getKey(), trieTarget.getKey());
					} else {
						return false;
					}
				}

			// Operator 1 is a strict greater-than, done numerically, by boolean order, by error
			// value, or by collator for text; any mix of types gives false.
			case 1:
				if (trieTarget.getContent() instanceof Number) {
					if (criteria.getContent() instanceof Number) {
						return ((Number) trieTarget.getContent()).doubleValue() > ((Number) criteria.getContent())
								.doubleValue();
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof Boolean) {
					if (criteria.getContent() instanceof Boolean) {

						boolean vTrieTarget = ((Boolean) trieTarget.getContent()).booleanValue();
						boolean vCriteria = ((Boolean) criteria.getContent()).booleanValue();

						// TRUE > FALSE
						return (vTrieTarget && vCriteria == false);
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof IErr) {
					if (criteria.getContent() instanceof IErr) {
						return ((IErr) trieTarget.getContent()).getValue() > ((IErr) criteria.getContent()).getValue();
					} else {
						return false;
					}
				} else if (criteria.getContent() instanceof String) {
					return CVApplication.getCollator().compare(trieTarget.getKey(), criteria.getContent()) > 0;
				} else {
					return false;
				}

			case 3:
				if (trieTarget.getContent() instanceof Number) {
					if (criteria.getContent() instanceof Number) {
						return ((Number) trieTarget.getContent()).doubleValue() >= ((Number) criteria.getContent())
								.doubleValue();
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof Boolean) {
					if (criteria.getContent() instanceof Boolean) {
						boolean vTrieTarget = ((Boolean) trieTarget.getContent()).booleanValue();
						boolean vCriteria = ((Boolean) criteria.getContent()).booleanValue();

						// Greater-or-equal on booleans fails only for FALSE >= TRUE.
						return (vTrieTarget || vCriteria == false);
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof IErr) {
					if (criteria.getContent() instanceof IErr) {
						return ((IErr) trieTarget.getContent()).getValue() >= ((IErr) criteria.getContent()).getValue();
					} else {
						return false;
					}
				} else if (criteria.getContent() instanceof String) {
					return CVApplication.getCollator().compare(trieTarget.getKey(), criteria.getKey()) >= 0;
				} else {
					return false;
				}

			case 4:
				if (trieTarget.getContent() instanceof Number) {
					if (criteria.getContent() instanceof Number) {
						return ((Number) trieTarget.getContent()).doubleValue() < ((Number) criteria.getContent())
								.doubleValue();
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof Boolean) {
					if (criteria.getContent() instanceof Boolean) {

						boolean vTrieTarget = ((Boolean) trieTarget.getContent()).booleanValue();
						boolean vCriteria = ((Boolean) criteria.getContent()).booleanValue();

						// FALSE < TRUE
						return (vTrieTarget == false && vCriteria);
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof IErr) {
					if (criteria.getContent() instanceof IErr) {
						return ((IErr) trieTarget.getContent()).getValue() < ((IErr) criteria.getContent()).getValue();
					} else {
						return false;
					}
				} else if (criteria.getContent() instanceof String) {
					return CVApplication.getCollator().compare(trieTarget.getKey(), criteria.getKey()) < 0;
				} else {
					return false;
				}

			// Operator 5 is not-equal; unlike the ordering operators, a type mismatch counts as
			// different and returns true.
			case 5:
				if (trieTarget.getContent() instanceof Number) {
					if (criteria.getContent() instanceof Number) {
						return ((Number) trieTarget.getContent()).doubleValue() != ((Number) criteria.getContent())
								.doubleValue();
					} else {
						return true;
					}
				} else if (trieTarget.getContent() instanceof Boolean) {
					if (criteria.getContent() instanceof Boolean) {
						return ((Boolean) trieTarget.getContent()).booleanValue() != ((Boolean) criteria.getContent())
								.booleanValue();
					} else {
						return true;
					}
				} else if (trieTarget.getContent() instanceof IErr) {
					if (criteria.getContent() instanceof IErr) {
						return ((IErr) trieTarget.getContent()).getValue() != ((IErr) criteria.getContent()).getValue();
					} else {
						return true;
					}
				} else if (criteria.getContent() instanceof String) {
					return CVApplication.getCollator().compare(trieTarget.getKey(), criteria.getKey()) != 0;
				} else {
					return true;
				}

			case 6:
				if (trieTarget.getContent() instanceof Number) {
					if (criteria.getContent() instanceof Number) {
						return ((Number) trieTarget.getContent()).doubleValue() <= ((Number) criteria.getContent())
								.doubleValue();
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof Boolean) {
					if (criteria.getContent() instanceof Boolean) {

						boolean vTrieTarget = ((Boolean) trieTarget.getContent()).booleanValue();
						boolean vCriteria = ((Boolean) criteria.getContent()).booleanValue();

						// Less-or-equal on booleans fails only for TRUE <= FALSE.
						return (vTrieTarget == false || vCriteria);
					} else {
						return false;
					}
				} else if (trieTarget.getContent() instanceof IErr) {
					if (criteria.getContent() instanceof IErr) {
						return ((IErr) trieTarget.getContent()).getValue() <= ((IErr) criteria.getContent()).getValue();
					} else {
						return false;
					}
				} else if (criteria.getContent() instanceof String) {
					return CVApplication.getCollator().compare(trieTarget.getKey(), criteria.getKey()) <= 0;
				} else {
					return false;
				}

			// Operators 7, 9 and 11 all do the same wildcard match, and 8, 10 and 12 its negation;
			// a non-text cell fails the match and passes the negation.
			case 7:
				if (criteria.getContent() instanceof String) {
					return matchEqual(criteria.getKey(), trieTarget.getKey());
				} else {
					return false;
				}

			case 8:
				if (criteria.getContent() instanceof String) {
					return !matchEqual(criteria.getKey(), trieTarget.getKey());
				} else {
					return true;
				}

			case 9:
				if (criteria.getContent() instanceof String) {
					return matchEqual(criteria.getKey(), trieTarget.getKey());
				} else {
					return false;
				}

			case 10:
				if (criteria.getContent() instanceof String) {
					return !matchEqual(criteria.getKey(), trieTarget.getKey());
				} else {
					return true;
				}

			case 11:
				if (criteria.getContent() instanceof String) {
					return matchEqual(criteria.getKey(), trieTarget.getKey());
				} else {
					return false;
				}

			case 12:
				if (criteria.getContent() instanceof String) {
					return !matchEqual(criteria.getKey(), trieTarget.getKey());
				} else {
					return true;
				}
			}

			// Reached only by an operator with no case above, so an unknown code hides every
			// non-blank row.
			isEnable = false;
		} else {
			// A blank cell (no FilterItem) passes only if the condition itself is null or has null
			// content.
			if (trieTarget != null && trieTarget.getContent() != null) {
				isEnable = false;
			}
		}

		return isEnable;
	}

	/**
	 * Narrows the manager range to one column while keeping its rows; e.g. range col1=1, rows
	 * 2..10, index 2 gives column 3, rows 2..10.
	 */
	private static CVRange getRange(CVRange range, int index) {
		return new CVRange(range.row1, range.col1 + index, range.row2, range.col1 + index);
	}

	/**
	 * 필터 상태조건이 1개라고 가정하고 필터링을 한다.
	 */
	private boolean singleCondition(CVRange range) {
		boolean shouldHideHeader = false;
		Object value = firstCondition.getOperand();
		byte operator = firstCondition.getOperator();
		CVSheet sheet = filterManager.getSheet();

		// Row row1 is the header, so data rows start at row1+1 and rIdx is their offset into
		// state.
		for (int i = range.row1 + 1, rIdx = 0; i <= range.row2; i++, rIdx++) {
			FilterItem filterItem = getFilterItem(sheet, i, range.col1);

			if (value == CVAutoFilter.BLANKS) {
				if (filterItem != null) {
					state[rIdx] = false;
					shouldHideHeader = true;
				}
			} else if (value == CVAutoFilter.NON_BLANKS) {
				if (filterItem == null) {
					state[rIdx] = false;
					shouldHideHeader = true;
				}
			} else {
				boolean result = evaluate(value, filterItem, operator);
				// Only failing rows are written, so a row that passes keeps its earlier state;
				// callers clear state first when they need a full recompute.
				if (result == false) {
					state[rIdx] = false;
					shouldHideHeader = true;
				}
			}
		}

		return shouldHideHeader;
	}

	@Override
	public final void setCondition(Object operand1, byte operator1, boolean andJoin, Object operand2, byte operator2) {
		firstCondition = createCondition(operand1, operator1);
		secondCondition = createCondition(operand2, operator2);
		this.andJoin = andJoin;
	}

	public final void reset() {
		clear();

		filterManager.applyToSheet();
	}

	/**
	 * 필터가 가지고 있는 조건으로 주어진 범위를 다시 필터링한다.
	 */
	public void refilter(CVRange dataRange) {
		// A filter whose shape is hidden is skipped here, since isActive checks visibility.
		if (isActive() && firstCondition != null) {
			// 해당 필터의 유효 범위.
			CVRange validRange = getRange(dataRange);

			if (secondCondition != null) {
				Object operand1 = firstCondition.getOperand();
				byte operator1 = firstCondition.getOperator();
				Object operand2 = secondCondition.getOperand();
				byte operator2 = secondCondition.getOperator();
				CVSheet sheet = filterManager.getSheet();

				for (int i = validRange.row1 + 1, rIdx = 0; i <= validRange.row2; i++, rIdx++) {

					FilterItem filterItem1 = getFilterItem(sheet, i, validRange.col1);
					FilterItem filterItem2 = getFilterItem(sheet, i, validRange.col1);

					boolean result1 = evaluate(operand1, filterItem1, operator1);
					boolean result2 = evaluate(operand2, filterItem2, operator2);

					// Unlike singleCondition, this branch writes every row, so rows can become
					// visible again.
					boolean finalResult = andJoin ? result1 && result2 : result1 || result2;

					if (finalResult) {
						state[rIdx] = true;
					} else {
						state[rIdx] = false;
					}
				}
			} else {
				singleCondition(validRange);
			}
		}
	}

	final boolean[] getState() {
		return state;
	}

	/**
	 * A new condition object is built for each call, so clone gets its own conditions.
	 */
	private static CVFilterCondition createCondition(Object operand, byte operator) {
		return new CVFilterCondition(operand, operator);
	}

	/**
	 * Does nothing while the filter is inactive, so a filter whose shape is hidden keeps its
	 * conditions and state.
	 */
	public final void clear() {
		if (isActive()) {
			Arrays.fill(state, true);

			firstCondition = null;
			secondCondition = null;
			top10Options = null;
			filterManager.refresh();
		}
	}

	public final boolean isAndJoin() {
		return andJoin;
	}

	public final void setAndJoin(boolean andJoin) {
		this.andJoin = andJoin;
	}

	@Override
	public final void setShape(CVHostControlShape hostControlShape) {
		shape = hostControlShape;
	}

	@Override
	public final CVHostControlShape getShape() {
		return shape;
	}

	@Override
	public Object clone() {
		// The copy is made through the manager so it gets the manager's concrete filter type; the
		// shape is not copied.
		CVAutoFilter newFilter = filterManager.createAutoFilter(index, state.length);
		newFilter.isSimpleEqual = isSimpleEqual;

		for (int i = 0; i < state.length; i++) {
			newFilter.state[i] = state[i];
		}

		newFilter.top10Options = top10Options != null ? (CVTop10Options) top10Options.clone() : null;

		CVFilterCondition firstCondition = this.firstCondition;
		CVFilterCondition secondCondition = this.secondCondition;

		// andJoin reaches the copy only through the two-condition setter, so a single-condition
		// copy keeps its default.
		if (firstCondition != null && secondCondition != null) {
			newFilter.setCondition(firstCondition.getOperand(), firstCondition.getOperator(), andJoin,
					secondCondition.getOperand(), secondCondition.getOperator());
		} else if (firstCondition != null) {
			newFilter.setCondition(firstCondition.getOperand(), firstCondition.getOperator());
		}

		newFilter.listCount = listCount;

		return newFilter;
	}

	/**
	 * Returns null for an empty cell; otherwise the key is the trimmed display string and the
	 * content is a Double, Boolean, error object or the text.
	 */
	private static FilterItem getFilterItem(CVSheet sheet, int i, int j) {

		FilterItem filterItem = null;

		if (sheet.isEmptyCell(i, j) == false) {
			String name = sheet.getDisplayString(i, j).trim();

			// A blank display string is replaced by a fixed run of '#' characters, so the item
			// still has a non-empty key.
			if ("".equals(name)) {
				name = "####################################################################################################################";
			}

			Object criteriaValue;

			if (sheet.isCellNumeric(i, j)) {
				double dd = sheet.getCellNumericData(i, j);

				criteriaValue = new Double(dd);
			} else if (sheet.isCellLogical(i, j)) {
				boolean ll = sheet.getCellLogicalData(i, j);

				criteriaValue = ll;
			} else if (sheet.isCellError(i, j)) {
				short errCode = sheet.getCellErrorData(i, j);

				criteriaValue = CVErr.getErr(errCode);
			} else {
				// Only for text is the leading apostrophe removed, and it is removed from both key
				// and content.
				if (name.startsWith("'")) {
					name = name.substring(1);
				}

				criteriaValue = name;
			}

			filterItem = new FilterItem(name, criteriaValue);
		}

		return filterItem;
	}

	/**
	 * 필터목록을 생성하기 위한 데이터를 리턴한다.
	 */
	public final FilterContents getFilterContents() {

		CVAutoFilterManager manager = filterManager;
		CVRange range = manager.getRange();

		// 데이터 유효 범위(filter 적용 범위)
		CVRange ranger = manager.checkExtendedRange(getRange(range), range);

		CVSheet sheet = filterManager.getSheet();
		Map keys = new HashMap<>();

		List numberList = new ArrayList();
		List blankBooleanList = new ArrayList();
		List stringList = new ArrayList();
		List booleanList = new ArrayList();
		List errList = new ArrayList();

		int cc = ranger.col1;

		boolean[] filteredState = manager.getFilteredState(this);
		boolean isBlank = false;
		int itemCount = 0;

		for (int i = ranger.row1 + 1, rIdx = 0; i <= ranger.row2; i++, rIdx++) {

			// A row is skipped when another filter already hides it, or when this filter is
			// inactive and the manager's own state hides it.
			if (((i - (ranger.row1 + 1) < filteredState.length) && !filteredState[rIdx]) //
					|| (!isActive() //
							&& (rIdx < manager.state.length) && !manager.getState(rIdx))) {
				continue; // 현재행 skip
			}

			FilterItem node = getFilterItem(sheet, i, cc);

			if (node != null) {
				// Values are deduplicated by upper-cased key, so "abc" and "ABC" give one entry,
				// the first one met.
				String key = node.getKey().toUpperCase();

				if (keys.containsKey(key) == false) {
					itemCount++;

					keys.put(key, null);

					// The cell type code chooses the group; codes 1, 17, 25 and 33 go to the
					// number list, and any code not listed goes to the text list.
					switch (sheet.getCellType(i, cc)) {
					case 1:
					case 17:
					case 25:
					case 33:
						numberList.add(node);
						break;
					case 3:
						booleanList.add(node);
						break;
					case 4:
						errList.add(node);
						break;
					case 36:
						blankBooleanList.add(node);
						break;
					default:
						stringList.add(node);
					}
				}
				// The scan stops after 1000 distinct values, so later rows add no items and no
				// blank flag.
				if (itemCount >= 1000) {
					break;
				}

			} else {
				// Records that at least one scanned, visible row was empty, so the caller can
				// offer a blanks entry.
				isBlank = true;
			}
		}

		keys.clear();

		// 각각의 리스트를 배열로 변환한다.
		Object[] numberItems = numberList.toArray();
		Object[] stringItems = stringList.toArray();
		Object[] blankBooleanItems = blankBooleanList.toArray();
		Object[] booleanItems = booleanList.toArray();
		Object[] errItem = errList.toArray();

		// 컬렉션을 이용해 정렬을 시키고
		Arrays.sort(numberItems, CVApplication.getCollator());
		Arrays.sort(stringItems, CVApplication.getCollator());
		Arrays.sort(blankBooleanItems, CVApplication.getCollator());
		Arrays.sort(booleanItems, CVApplication.getCollator());
		Arrays.sort(errItem, CVApplication.getCollator());

		// 정렬된 배열들을 차례대로 콘텐츠 리스트에 합쳐넣는다.
		Object[] itemList = new Object[numberItems.length + stringItems.length + blankBooleanItems.length
				+ booleanItems.length + errItem.length];
		int copyTo = 0;

		if (blankBooleanItems.length > 0) {
			for (int i = 0; i < blankBooleanItems.length; i++) {
				itemList[i] = blankBooleanItems[i];
			}
			copyTo = blankBooleanItems.length;
		}

		if (stringItems.length > 0) {
			System.arraycopy(stringItems, 0, itemList, copyTo, stringItems.length);
			copyTo += stringItems.length;
		}

		if (booleanItems.length > 0) {
			System.arraycopy(booleanItems, 0, itemList, copyTo, booleanItems.length);
			copyTo += booleanItems.length;
		}

		if (errItem.length > 0) {
			System.arraycopy(errItem, 0, itemList, copyTo, errItem.length);
			copyTo += errItem.length;
		}

		if (numberItems.length > 0) {
			System.arraycopy(numberItems, 0, itemList, copyTo, numberItems.length);
		}

		return new FilterContents(itemList, isBlank);
	}

	public static final class FilterContents {
		/**
		 * 콘텐츠
		 */
		public Object[] contents;

		public boolean isBlank;

		public FilterContents(Object[] items, boolean isBlank) {
			contents = items;
			this.isBlank = isBlank;
		}
	}

	/**
	 * New rows are added as visible and existing flags are kept; size must be at least the current
	 * length, or System.arraycopy throws IndexOutOfBoundsException.
	 */
	final void increaseState(int size) {
		boolean[] newState = new boolean[size];
		System.arraycopy(state, 0, newState, 0, state.length);

		for (int i = state.length; i < newState.length; i++) {
			newState[i] = true;
		}
		state = newState;
	}

	public final CVFilterCondition getFirstCondition() {
		return firstCondition;
	}

	public final CVFilterCondition getSecondCondition() {
		return secondCondition;
	}

	public final CVTop10Options getTop10Options() {
		return top10Options;
	}

	public final CVAutoFilterManager getAutoFilterManager() {
		return filterManager;
	}

	public final CVRange getRange(CVRange range) {
		return getRange(range, index);
	}

	public final int getListCount() {
		return listCount;
	}

	public final void setListCount(int n) {
		listCount = n;
	}

	/**
	 * 필터 적용 중 첫번째로 표시되는 행 인덱스를 리턴한다.
	 */
	public final int getFilteredFirstRow() {

		// Example: range row1=3 with state {false, true} returns 1+3+1 = 5, the first shown data
		// row.
		if (isActive()) {
			CVRange range = getRange(filterManager.getRange(), index);

			for (int i = 0; i < state.length; i++) {
				if (state[i]) {
					return i + range.row1 + 1;
				}
			}
		}

		// With no visible data row, or an inactive filter, the fixed value 4 is returned.
		return 4;
	}

	public final boolean isSimpleEqual() {
		return isSimpleEqual;
	}

	/**
	 * Shape의 Visible 상태 확인
	 */
	@Override
	public final boolean isVisible() {
		IShapeList shapes = filterManager.getSheet().getShapeList();

		// Visibility is defined as the shape being in the sheet's shape list.
		return shapes.indexOf(shape) >= 0;
	}

	/**
	 * 필터 버튼의 Visible속성 변경.
	 */
	@Override
	public final void setVisible(boolean visible) {
		IShapeList shapes = filterManager.getSheet().getShapeList();

		// Checking membership first avoids adding the shape twice or removing one that is absent.
		if (visible) {
			if (shapes.indexOf(shape) == -1) {
				shapes.add(shape);
			}
		} else {
			if (shapes.indexOf(shape) >= 0) {
				shapes.remove(shape);
			}
		}
	}

	/**
	 * 필터버튼 위치를 주어진 범위에 맞게 재조정
	 */
	public final void resetShapeBounds(CVRange range) {
		if (shape != null && range != null) {
			// The anchor covers the range's first row only, from col1 to the start of col2+1, with
			// zero offsets, so the button lies over the header cells.
			CVRCBounds anchor = new CVRCBounds(range.row1, 0, range.col1, 0, range.row1 + 1, 0, range.col2 + 1, 0);
			shape.setBounds(new CVShapeBounds(anchor));
		}
	}

	public final void remove() {
		// The filter keeps its shape reference; only the sheet's list entry is removed, so
		// isVisible becomes false.
		filterManager.getSheet().getShapeList().remove(shape);
	}

	public final void setIndex(int index) {
		this.index = index;
	}
}
