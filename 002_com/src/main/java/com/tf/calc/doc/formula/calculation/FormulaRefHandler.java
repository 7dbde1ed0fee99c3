/*
 * Keeps the book's formula dependency tables in step with edits and drives recalculation from
 * them. Each formula cell, array formula, defined name or chart is parsed by calculator into the
 * shared info object. Its precedent ranges are then registered with the SheetRefManager of every
 * sheet they touch through distributeRange, along with name links and the always-calc,
 * hidden-dependent, external-reference and multi-sheet containers. Edit hooks such as
 * shiftBefore/shiftAfter, cutAndPasteAfter and the sheet insert, delete and move methods remove
 * the old entries, let the formulas change, then register them again. Recalculation gathers the
 * dependents of a changed area, links them into a chain with getRoot through setNextCell, and
 * calculation walks that chain generating results; cycles found on the way are handed to
 * AlwaysCalcManager.
 */
package com.tf.calc.doc.formula.calculation;

import com.tf.base.TFLog;
import com.tf.calc.doc.ArrayFormula;
import com.tf.calc.doc.Book;
import com.tf.calc.doc.CalcChartDoc;
import com.tf.calc.doc.FormulaCell;
import com.tf.calc.doc.FormulaEmbedded;
import com.tf.calc.doc.Name;
import com.tf.calc.doc.RecalcTarget;
import com.tf.calc.doc.Sheet;
import com.tf.calc.doc.exception.CircularRefException;
import com.tf.calc.doc.formula.FormulaInfoExtractor;
import com.tf.calc.doc.util.IFormulaCalcListener;
import com.tf.cvcalc.doc.AbstractFormulaManager;
import com.tf.cvcalc.doc.CVHostControlShape;
import com.tf.cvcalc.doc.CVNameMgr;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvchart.doc.rec.AIRec;
import com.tf.spreadsheet.doc.Area;
import com.tf.spreadsheet.doc.CVRange;
import com.tf.spreadsheet.doc.CVRange3D;
import com.tf.spreadsheet.doc.CVRegion;
import com.tf.spreadsheet.doc.CVSupBook;
import com.tf.spreadsheet.doc.CVXTI;
import com.tf.spreadsheet.doc.ICell;
import com.tf.spreadsheet.doc.IRange;
import com.tf.spreadsheet.doc.IRange3D;
import com.tf.spreadsheet.doc.ISheetBounds;
import com.tf.spreadsheet.doc.formula.LabelFormulaException;
import com.tf.spreadsheet.doc.util.CVBaseUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Most operations synchronize on the handler. Several fields are mutable scratch state shared by
 * every method (info, tempList, calcChartList, findCircle, linkedTargets), so a call that parses a
 * formula replaces what the previous parse left behind.
 */
public final class FormulaRefHandler {
    /**
     * Scratch result of calculator.calc. Every method here reads its fields right after a calc
     * call and before the next one. The field is static, so the constructor's assignment replaces
     * it for every FormulaRefHandler.
     */
    private static FormulaRefInfo info;
    protected Book m_book;
    private List<IFormulaCalcListener> calclisteners;
    /**
     * Parses formula bytes into a FormulaRefInfo; every registration and deregistration path goes
     * through it.
     */
    public RefInfoFormulaCalculator calculator;
    /**
     * Holds the function, manual and circular containers; its calcAlwaysNode runs after each
     * automatic recalcAll.
     */
    private AlwaysCalcManager alwaysCalcMgr;
    /**
     * List of formulas whose precedents span more than one sheet, as reported by distributeRange;
     * sheet insert, delete and move consult it.
     */
    private MultiSheetInfoManager multiSheetInfoMgr;
    /**
     * Charts met by getRoot or initStack, de-duplicated with indexOf. calculation and
     * calculateIgnoreCircle evaluate them first, then replace the list with a new empty one.
     */
    private List<FormulaEmbedded> calcChartList;
    /**
     * Consulted, when non-null, on the first label formula error in makeDependency; a false answer
     * makes makeDependency rethrow that error.
     */
    private ILabelFormulaChecker labelFormulaChecker;
    private LabelFormulaUpdator labelFormulaUpdator;
    /**
     * Formulas whose parse set hiddenDependentFunc; recalcForHidden scans only these.
     */
    private FormulaEmbeddedContainer hiddenDependentFunc;
    /**
     * Formulas whose parse set externRef.
     */
    private FormulaEmbeddedContainer externRefList;
    /**
     * Set by getRoot when a dependent is reached while it is still marked traversing. recalcAll
     * and calculateIgnoreCircle read it and reset it to false before anything else.
     */
    private boolean findCircle;
    /**
     * Formulas registered on the import path that fell into no always-calc container while the
     * book was in automatic mode; recalcOnLoad clears it.
     */
    private transient List<FormulaEmbedded> importList;
    /**
     * Becomes true once makeDependency accepts a label formula error, so the checker is asked at
     * most once per handler.
     */
    private transient boolean isLabelFormulaFixed;
    /**
     * Reused by getRoot to hold a name's dependents. It is cleared before each fill, so its
     * contents last only until the next name is visited.
     */
    private List<FormulaEmbedded> tempList;
    /** The targets the last getRoot linked into its chain. */
    private List<RecalcTarget> linkedTargets = new ArrayList<RecalcTarget>();
    /**
     * Formulas whose parse set needRefInfoUpdate. generateResult deregisters these cells before
     * evaluating them and registers them again afterwards; deregistration removes the entry.
     */
    private HashSet<FormulaEmbedded> needRefInfoUpdateMap;
    /**
     * Maps a formula to the text of a name it refers to that was not defined when the formula was
     * registered. addFormulaRefInfo(Name) rebuilds the formula once a name with that text is
     * added.
     */
    private HashMap<FormulaEmbedded, String> nameCandidateMap;

    /**
     * Sets up empty containers and the helpers bound to book. No formula is registered here;
     * makeDependency or the addFormulaRefInfo overloads fill the tables.
     */
    public FormulaRefHandler(Book book) {
        calclisteners = new ArrayList(1);
        calcChartList = new ArrayList();
        hiddenDependentFunc = new FormulaEmbeddedContainer();
        externRefList = new FormulaEmbeddedContainer();
        findCircle = false;
        importList = new ArrayList();
        isLabelFormulaFixed = false;
        tempList = new ArrayList();
        needRefInfoUpdateMap = new HashSet();
        nameCandidateMap = new HashMap();
        m_book = book;
        calculator = new RefInfoFormulaCalculator(this.m_book);
        alwaysCalcMgr = new AlwaysCalcManager(book, this);
        multiSheetInfoMgr = new MultiSheetInfoManager(book);
        labelFormulaUpdator = new LabelFormulaUpdator(book);
        info = new FormulaRefInfo();
    }

    /**
     * Builds every dependency table for a loaded book in a fixed order. Names are evaluated, then
     * parsed and registered, then recalculated together. Only after that are sheet formulas, array
     * formulas and hosted charts registered, so cell formulas link to names that already carry
     * their recalc type. A LabelFormulaException escapes only when the label formula checker
     * rejects it.
     */
    public final void makeDependency() throws LabelFormulaException {
        CVNameMgr cvnamemgr = m_book.getNameMgr();
        int j = 0;
        do {
            if (j >= cvnamemgr.size())
                break;
            Name name = (Name) cvnamemgr.get(j);
            // The first pass evaluates every name with isSelfComplete forced to true, so each name
            // has a result before any formula is parsed; the flag is reset right after the call.
            name.setUpdated(true);
            name.isSelfComplete = true;
            name.generateResult(m_book);
            name.isSelfComplete = false;
            j++;
        } while (true);
        for (int k = 0; k < cvnamemgr.size(); k++) {
            Name name = (Name) cvnamemgr.get(k);
            try {
                if (name.getFormula() != null) {
                    int sheetIndex = name.getSheetIndex();
                    // global names are registered under the book-level sheet index
                    if (name.globalName)
                        sheetIndex = 0xfffe;
                    // Names take the import path: registration goes through
                    // addFormulaRefInfoForImport with the XTI index of sheetIndex, which for a
                    // global name is the book-level index.
                    calculator.calc(info, 105, name.getName(), name.getFormula(), sheetIndex, 0, 0);
                    name.setRecalcType(info.recalcTypeOfName);
                    name.isSelfComplete = info.isSelfComplete;
                    name.isDirectReference = info.isDirectReference;
                    addFormulaRefInfoForImport(m_book.m_xtiMgr.getIndexOfInternal(sheetIndex), name, info);
                    // A self-complete name with recalc type 0 and no value or reference dependents
                    // is evaluated here, with the updated flag set only for the call.
                    if (name.isSelfComplete && name.getRecalcType() == 0 && name.getValueDependents().size() == 0 && name.getReferenceDependents().size() == 0) {
                        name.setUpdated(true);
                        name.generateResult(m_book);
                        name.setUpdated(false);
                    }
                }
            } catch (LabelFormulaException labelformulaexception) { }
            name.setUpdated(true);
        }

        List nameList = new ArrayList();
        for (int l = 0; l < cvnamemgr.size(); l++)
            nameList.add((Name) cvnamemgr.get(l));

        try {
            // Every name goes through one recalcAll. A cycle among names is only logged, so
            // loading goes on with the sheets.
            recalcAll(nameList, null);
        } catch (CircularRefException circularrefexception) {
            TFLog.trace(com.tf.base.TFLog.Category.CALC, circularrefexception.getMessage(), circularrefexception);
        }
        int sheetCount = m_book.getSheetCount();
        // The bound is inclusive and getSheet may return null, so a missing index is skipped
        // rather than ending the loop.
        for (int i = 0; i <= sheetCount; i++) {
            CVSheet cvsheet = m_book.getSheet(i);
            if (cvsheet == null)
                continue;
            // XTI index of this sheet, used for every import registration made from it.
            int xtiIndex = m_book.m_xtiMgr.getIndexOfInternal(cvsheet.getSheetIndex());
            com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = cvsheet.getCellSelector((byte) 64);
            do {
                if (!cellselector.hasNext())
                    break;
                FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
                try {
                    byte formula[] = formulacell.getFormula();
                    // Cells belonging to an array formula are skipped here; the array formula is
                    // registered once from the array formula manager below.
                    if (FormulaInfoExtractor.isArrayFormula(formula))
                        continue;
                    int sheetIndex = formulacell.getSheetIndex();
                    int rowIndex = formulacell.getRowIndex();
                    int colIndex = formulacell.getColIndex();
                    calculator.calc(info, 100, null, formula, sheetIndex, rowIndex, colIndex, null, true);
                } catch (LabelFormulaException labelError) {
                    // On the first label formula error the checker is asked, if one is set, and a
                    // false answer ends makeDependency with that error. Once an error has been
                    // accepted, the checker is not asked again.
                    if (!isLabelFormulaFixed) {
                        if (labelFormulaChecker != null)
                            if (!labelFormulaChecker.check())
                                throw labelError;
                        isLabelFormulaFixed = true;
                    }
                    LabelFormulaUpdator labelformulaupdator = labelFormulaUpdator;
                    byte oldFormula[] = formulacell.getFormula();
                    int row = formulacell.getRowIndex();
                    int col = formulacell.getColIndex();
                    boolean isRCType = labelformulaupdator.isRCType;
                    // The formula is rewritten by LabelFormulaUpdator from the cell's row and
                    // column, stored back on the cell and parsed again. A second failure is
                    // ignored.
                    byte newFormula[] = labelformulaupdator.update(oldFormula, row, col);
                    formulacell.setFormula(newFormula);
                    try {
                        calculator.calc(info, 100, null, newFormula, formulacell.getSheetIndex(), formulacell.getRowIndex(), formulacell.getColIndex(), -1, -1, null, false);
                    } catch (LabelFormulaException reparseError) { }
                }
                // Registration runs on both the normal and the rewrite path, using whatever info
                // holds after the last calc call.
                addFormulaRefInfoForImport(xtiIndex, formulacell, info);
            } while (true);
            AbstractFormulaManager abstractformulamanager = cvsheet.getArrayFormulaManager();
            // Array formulas use the private import overload, which parses each one over its range
            // and registers it with operation 0.
            for (int arrayFormulaIndex = 0; arrayFormulaIndex < abstractformulamanager.size(); arrayFormulaIndex++)
                addFormulaRefInfoForImport((ArrayFormula) abstractformulamanager.getAbstractFormula(arrayFormulaIndex));

            // Only charts hosted in CVHostControlShape objects are registered, and they take the
            // normal add path, not the import path.
            if (cvsheet.getShapeCount() > 0) {
                com.tf.drawing.IShapeList ishapelist = cvsheet.getShapeList();
                for (int shapeIndex = 0; shapeIndex < ishapelist.size(); shapeIndex++) {
                    com.tf.drawing.IShape ishape = ishapelist.get(shapeIndex);
                    if (ishape instanceof CVHostControlShape) {
                        com.tf.cvcalc.doc.IHostObj ihostobj = ((CVHostControlShape) ishape).getHostObj();
                        if (ihostobj instanceof CalcChartDoc)
                            addFormulaRefInfo((CalcChartDoc) ihostobj);
                    }
                }

            }
        }
    }

    /**
     * Registers one cell formula after an edit. A cell of an array formula returns at once,
     * because its ArrayFormula is registered instead. Circle checks run only when
     * AlwaysCalcManager already holds a cycle. In manual recalc mode the cell is also queued as a
     * manual node. A LabelFormulaException leaves the cell unregistered without error.
     */
    public final synchronized void addFormulaRefInfo(FormulaCell formulacell) {
        byte formula[] = formulacell.getFormula();
        if (FormulaInfoExtractor.isArrayFormula(formula))
            return;
        int sheetIndex = formulacell.getSheetIndex();
        int row = formulacell.getRowIndex();
        int col = formulacell.getColIndex();
        try {
            calculator.calc(info, 100, null, formula, sheetIndex, row, col, -1, -1, null, false);
            addFormulaRefInfo(formulacell.getSheetIndex(), formulacell, info);
            if (alwaysCalcMgr.hasCircle())
                checkCircle(formulacell, info);
            if (m_book.getOptions().isManualRecalc())
                alwaysCalcMgr.addManualNode(formulacell);
        } catch (LabelFormulaException labelformulaexception) { }
    }

    /**
     * Registers an array formula, parsed with its top-left cell as origin and its whole range.
     * Otherwise it mirrors the FormulaCell overload.
     */
    public final synchronized void addFormulaRefInfo(ArrayFormula arrayformula) {
        int sheetIndex = arrayformula.getSheetIndex();
        try {
            byte formula[] = arrayformula.getFormula();
            CVRange formulaRange = arrayformula.getRange();
            calculator.calc(info, 102, null, formula, arrayformula.getSheetIndex(), formulaRange.getRow1(), formulaRange.getCol1(), 0, 0, formulaRange, false);
            addFormulaRefInfo(sheetIndex, arrayformula, info);
            if (alwaysCalcMgr.hasCircle())
                checkCircle(arrayformula, info);
            if (m_book.getOptions().isManualRecalc())
                alwaysCalcMgr.addManualNode(arrayformula);
        } catch (LabelFormulaException labelformulaexception) { }
    }

    /**
     * Import counterpart of the ArrayFormula overload: the sheet index is first converted to an
     * XTI index, and registration goes through addFormulaRefInfoForImport.
     */
    private synchronized void addFormulaRefInfoForImport(ArrayFormula arrayformula) {
        int xtiIndex = m_book.m_xtiMgr.getIndexOfInternal(arrayformula.getSheetIndex());
        try {
            byte formula[] = arrayformula.getFormula();
            CVRange formulaRange = arrayformula.getRange();
            calculator.calc(info, 102, null, formula, arrayformula.getSheetIndex(), formulaRange.getRow1(), formulaRange.getCol1(), 0, 0, formulaRange, false);
            addFormulaRefInfoForImport(xtiIndex, arrayformula, info);
            if (alwaysCalcMgr.hasCircle())
                checkCircle(arrayformula, info);
            if (m_book.getOptions().isManualRecalc())
                alwaysCalcMgr.addManualNode(arrayformula);
        } catch (LabelFormulaException labelformulaexception) { }
    }

    /**
     * Makes recalctarget always-calc when any formula cell inside one of its precedent ranges,
     * looked up on the target's own sheet, is already circular. The search stops at the first
     * circular cell, which is passed with the target to addCircularNode. Example: a target with
     * precedent A1:A3 where A2 is circular is registered once, paired with A2.
     */
    private void checkCircle(RecalcTarget recalctarget, FormulaRefInfo formularefinfo) {
        List precedents = formularefinfo.precedents;
        Sheet sheet = (Sheet) m_book.getSheet(recalctarget.getSheetIndex());
        for (int i = 0; i < precedents.size(); i++) {
            IRange precedent = (IRange) precedents.get(i);
            List formulaCells = new ArrayList();
            com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = sheet.getCellSelector((byte) 64, precedent.getRow1(), (short) precedent.getCol1(), precedent.getRow2(), (short) precedent.getCol2());
            do {
                if (!cellselector.hasNext())
                    break;
                FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
                formulaCells.add(formulacell);
            } while (true);
            for (int j = 0; j < formulaCells.size(); j++) {
                FormulaCell formulaCell = (FormulaCell) formulaCells.get(j);
                if (formulaCell.isCircle()) {
                    recalctarget.setAlwaysCalc(true);
                    alwaysCalcMgr.addCircularNode(formulaCell, recalctarget);
                    return;
                }
            }

        }

    }

    /**
     * Registers a defined name and resolves formulas that were waiting for it. The name's formula
     * is parsed under the book-level index when it is global. Its recalc type and completeness
     * flags come from the parse, and the name is marked updated. As in makeDependency, a
     * self-complete name of recalc type 0 with no dependents is evaluated at once.
     */
    public final synchronized void addFormulaRefInfo(Name name) {
        if (name.getFormula() != null) {
            int sheetIndex = name.getSheetIndex();
            if (name.globalName)
                sheetIndex = 0xfffe;
            try {
                calculator.calc(info, 105, name.getName(), name.getFormula(), sheetIndex, 0, 0, -1, -1, null, false);
                addFormulaRefInfo(sheetIndex, name, info);
                String nameText = name.getName();
                // a formula waiting for this name is rebuilt now that the name exists
                if (nameCandidateMap.containsValue(nameText)) {
                    // Only the first waiting formula with this name text is rebuilt. The break
                    // also stops the iterator before the map is read again; the re-registration
                    // can change that map.
                    for (Iterator<Map.Entry<FormulaEmbedded, String>> iterator = nameCandidateMap.entrySet().iterator(); iterator.hasNext();) {
                        Map.Entry<FormulaEmbedded, String> entry = iterator.next();
                        if (entry.getValue().equals(nameText)) {
                            FormulaEmbedded candidate = entry.getKey();
                            // The formula is deregistered under its old parse, evaluated and
                            // registered again, and that registration finds the name and links the
                            // formula to it as a reference dependent. The cast requires the
                            // waiting formula to be a cell.
                            deleteFormulaRefInfo((FormulaCell) candidate);
                            candidate.generateResult(m_book);
                            addFormulaRefInfo((FormulaCell) candidate);
                            break;
                        }
                    }

                }
                name.setRecalcType(info.recalcTypeOfName);
                name.isSelfComplete = info.isSelfComplete;
                name.isDirectReference = info.isDirectReference;
                name.setUpdated(true);
                if (name.isSelfComplete && name.getRecalcType() == 0 && name.getValueDependents().size() == 0 && name.getReferenceDependents().size() == 0)
                    name.generateResult(m_book);
            } catch (LabelFormulaException labelformulaexception) { }
        }
    }

    /**
     * Registers a chart through its data range formulas. Each one is parsed into info and merged
     * into a fresh FormulaRefInfo, so the chart is registered once with the precedents of all of
     * them; a formula that fails to parse is left out. hiddenDependentFunc is set on the merged
     * object, which puts every chart in the hidden-dependent container. The chart is added as a
     * manual node in every recalc mode.
     */
    public final synchronized void addFormulaRefInfo(CalcChartDoc calcchartdoc) {
        java.util.ArrayList dataRangeFormulas = calcchartdoc.getDataRangeFormulas();
        FormulaRefInfo formularefinfo = new FormulaRefInfo();
        formularefinfo.hiddenDependentFunc = true;
        if (dataRangeFormulas != null && dataRangeFormulas.size() > 0)
            for (int i = 0; i < dataRangeFormulas.size(); i++)
                try {
                    calculator.calc(info, 106, null, (byte[]) dataRangeFormulas.get(i), calcchartdoc.getSheetIndex(), 0, 0);
                    formularefinfo.add(info);
                } catch (LabelFormulaException labelformulaexception) { }

        alwaysCalcMgr.addManualNode(calcchartdoc);
        addFormulaRefInfo(calcchartdoc.getSheetIndex(), calcchartdoc, formularefinfo);
    }

    /**
     * Deregisters every cell formula inside the region's references on the region's sheet, then
     * the array formulas the region contains.
     */
    public final synchronized void deleteFormulaRefInfo(CVRegion cvregion) {
        CVRange refs[] = cvregion.getRefs();
        CVSheet cvsheet = m_book.getSheet(cvregion.getSheetIndex(m_book));
        for (int i = 0; i < refs.length; i++) {
            com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = cvsheet.getCellSelector((byte) 64, refs[i].getRow1(), refs[i].getCol1(), refs[i].getRow2(), refs[i].getCol2());
            do {
                if (!cellselector.hasNext())
                    break;
                FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
                deleteFormulaRefInfo(formulacell);
            } while (true);
        }

        AbstractFormulaManager abstractformulamanager = cvsheet.getArrayFormulaManager().getContainedFormulaManager(cvregion);
        for (int j = 0; j < abstractformulamanager.size(); j++)
            deleteFormulaRefInfo((ArrayFormula) abstractformulamanager.getAbstractFormula(j));

    }

    /**
     * Removes one cell formula from every table. The current formula is parsed again to learn
     * which entries it made, so this must run before the formula bytes change, as it does in
     * shiftAfter and cutAndPasteAfter.
     */
    public final synchronized void deleteFormulaRefInfo(FormulaCell formulacell) {
        try {
            calculator.calc(info, 100, null, formulacell.getFormula(), formulacell.getSheetIndex(), formulacell.getRowIndex(), formulacell.getColIndex(), -1, -1, null, false);
            deleteFormulaRefInfo(formulacell.getSheetIndex(), formulacell, info);
            alwaysCalcMgr.deleteNode(formulacell);
            if (info.hiddenDependentFunc)
                hiddenDependentFunc.deleteFormulaEmbedded(formulacell);
        } catch (LabelFormulaException labelformulaexception) { }
    }

    /**
     * Array formula counterpart of the cell overload, parsing the formula over its range.
     */
    private synchronized void deleteFormulaRefInfo(ArrayFormula arrayformula) {
        try {
            int sheetIndex = arrayformula.getSheetIndex();
            byte formula[] = arrayformula.getFormula();
            CVRange formulaRange = arrayformula.getRange();
            calculator.calc(info, 102, null, formula, sheetIndex, formulaRange.getRow1(), formulaRange.getCol1(), 0, 0, formulaRange, false);
            deleteFormulaRefInfo(sheetIndex, arrayformula, info);
            alwaysCalcMgr.deleteNode(arrayformula);
            if (info.hiddenDependentFunc)
                hiddenDependentFunc.deleteFormulaEmbedded(arrayformula);
        } catch (LabelFormulaException labelformulaexception) { }
    }

    /**
     * Removes a name's precedents and name links, using the same sheet index rule as registration,
     * so a global name is parsed under the book-level index.
     */
    public final synchronized void deleteFormulaRefInfo(Name name) {
        if (name.getFormula() != null) {
            int sheetIndex = name.getSheetIndex();
            if (name.globalName)
                sheetIndex = 0xfffe;
            try {
                calculator.calc(info, 105, name.getName(), name.getFormula(), sheetIndex, 0, 0);
                deleteFormulaRefInfo(sheetIndex, name, info);
            } catch (LabelFormulaException labelformulaexception) { }
        }
    }

    /**
     * Mirror of addFormulaRefInfo(CalcChartDoc): the merged info of all data range formulas is
     * removed, then the chart is dropped from the manual container under its sheet's XTI index.
     */
    public final synchronized void deleteFormulaRefInfo(CalcChartDoc calcchartdoc) {
        java.util.ArrayList dataRangeFormulas = calcchartdoc.getDataRangeFormulas();
        FormulaRefInfo formularefinfo = new FormulaRefInfo();
        if (dataRangeFormulas != null && dataRangeFormulas.size() > 0)
            for (int i = 0; i < dataRangeFormulas.size(); i++)
                try {
                    calculator.calc(info, 106, null, (byte[]) dataRangeFormulas.get(i), calcchartdoc.getSheetIndex(), 0, 0);
                    formularefinfo.add(info);
                } catch (LabelFormulaException labelformulaexception) { }

        deleteFormulaRefInfo(calcchartdoc.getSheetIndex(), calcchartdoc, formularefinfo);
        AlwaysCalcManager alwayscalcmanager = alwaysCalcMgr;
        int xtiIndex = alwayscalcmanager.m_book.m_xtiMgr.getIndexOfInternal(calcchartdoc.getSheetIndex());
        alwayscalcmanager.manualContainer.deleteFormulaEmbedded(xtiIndex, calcchartdoc);
    }

    /**
     * Clears a sheet's formulas from the tables before the sheet is removed. When getSheetType()
     * is 2, only the chart document from getChartDoc4ChartSheet is deregistered. Otherwise the
     * sheet's cell and array formulas, its names and its hosted charts are. In both cases the XTI
     * manager then drops the sheet, and multi-sheet entries on it are removed.
     */
    public final synchronized void deleteSheetBefore(int sheetIndex) {
        Sheet sheet = (Sheet) m_book.getSheet(sheetIndex);
        if (sheet.getSheetType() == 2) {
            CalcChartDoc calcchartdoc = (CalcChartDoc) sheet.getChartDoc4ChartSheet();
            deleteFormulaRefInfo(calcchartdoc);
        } else {
            com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = sheet.getCellSelector((byte) 64);
            do {
                if (!cellselector.hasNext())
                    break;
                FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
                deleteFormulaRefInfo(formulacell);
            } while (true);
            AbstractFormulaManager abstractformulamanager = sheet.getArrayFormulaManager();
            for (int j = 0; j < abstractformulamanager.size(); j++)
                deleteFormulaRefInfo((ArrayFormula) abstractformulamanager.getAbstractFormula(j));

            m_book.getNameMgr().clearAll(sheetIndex);
            com.tf.drawing.IShapeList shapes = sheet.getShapeList();
            if (shapes.size() > 0) {
                for (int k = 0; k < shapes.size(); k++) {
                    com.tf.drawing.IShape shape = shapes.get(k);
                    if (shape instanceof CVHostControlShape) {
                        com.tf.cvcalc.doc.IHostObj hostObj = ((CVHostControlShape) shape).getHostObj();
                        if (hostObj instanceof CalcChartDoc)
                            deleteFormulaRefInfo((CalcChartDoc) hostObj);
                    }
                }

            }
        }
        m_book.m_xtiMgr.deleteSheet(sheetIndex);
        MultiSheetInfoManager multisheetinfomanager = multiSheetInfoMgr;
        int index = 0;
        // index-- after remove keeps the index on the element that moved into the removed slot.
        while (index < multisheetinfomanager.list.size()) {
            // Example: with the list [f on sheet 1, g on sheet 2, h on sheet 2] and sheetIndex 2,
            // index 1 removes g and the index drops to 0, then rises to 1, where h now sits, so h
            // is removed as well.
            if (((FormulaEmbedded) multisheetinfomanager.list.get(index)).getSheetIndex() == sheetIndex)
                multisheetinfomanager.list.remove(index--);
            index++;
        }
    }

    /**
     * Called with a sheet after it has been removed. Every dependent formula that reached the
     * sheet through a multi-sheet reference is dropped from the multi-sheet list and recalculated.
     * The loop runs one step past getLastRow so that the massive row's dependents are included.
     * Names among them are marked updated, which lets getRoot link them.
     */
    public final synchronized void deleteSheetAfter(Sheet sheet) throws CircularRefException {
        SheetRefManager sheetrefmanager = sheet.getSheetRefMgr();
        ArrayList recalcList = new ArrayList();
        PrecedentRow precedentrow = null;
        for (int i = 0; i <= sheetrefmanager.getLastRow() + 1; i++) {
            java.util.List dependentSheets;
            if (i == sheetrefmanager.getLastRow() + 1) {
                dependentSheets = sheetrefmanager.massiveRow.dependentSheets;
            } else {
                precedentrow = sheetrefmanager.get(i);
                if (precedentrow == null)
                    continue;
                dependentSheets = precedentrow.dependentSheets;
            }
            for (int j = 0; j < dependentSheets.size(); j++) {
                DependentSheet dependentSheet = (DependentSheet) dependentSheets.get(j);
                boolean multiSheet = dependentSheet.xtiIndex != -1;
                if (multiSheet)
                    deleteMultiSheetInfoAndRecalc(dependentSheet, recalcList);
            }

        }

        recalcAll(recalcList, null);
    }

    /**
     * Hooks a newly inserted sheet into the 3-D references that now cover it. Each multi-sheet
     * formula is asked through containsSheet which of its ranges include sheetIndex; a non-null
     * list means some do. Those ranges are registered with the new sheet's SheetRefManager using
     * operation 2 and the range's own XTI index, and the formulas are then recalculated.
     */
    public final synchronized void insertSheet(int sheetIndex) throws CircularRefException {
        Sheet sheet = (Sheet) m_book.getSheet(sheetIndex);
        SheetRefManager sheetrefmanager = sheet.getSheetRefMgr();
        MultiSheetInfoManager multisheetinfomanager = multiSheetInfoMgr;
        int j = 0;
        java.util.List multiSheetInfos = new ArrayList();
        while (j < multisheetinfomanager.list.size()) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) multisheetinfomanager.list.get(j);
            java.util.List rangeList;
            // Embedded type 0 is handled as a FormulaCell; any other entry in this list is cast to
            // ArrayFormula.
            if (formulaembedded.getEmbeddedType() == 0) {
                FormulaCell formulacell = (FormulaCell) formulaembedded;
                rangeList = formulacell.containsSheet(multisheetinfomanager.book, sheetIndex);
            } else {
                ArrayFormula arrayformula = (ArrayFormula) formulaembedded;
                rangeList = arrayformula.containsSheet(multisheetinfomanager.book, sheetIndex);
            }
            if (rangeList != null)
                multiSheetInfos.add(multisheetinfomanager.new MultiSheetInfo(formulaembedded, rangeList));
            j++;
        }
        java.util.List recalcList = new LinkedList();
        for (int k = 0; k < multiSheetInfos.size(); k++) {
            FormulaEmbedded spanningFormula = ((MultiSheetInfoManager.MultiSheetInfo) multiSheetInfos.get(k)).formulaEmbedded;
            recalcList.add(spanningFormula);
            java.util.List rangeList = ((MultiSheetInfoManager.MultiSheetInfo) multiSheetInfos.get(k)).rangeList;
            for (int l = 0; l < rangeList.size(); l++) {
                MultiSheetRefInfo multisheetrefinfo = (MultiSheetRefInfo) rangeList.get(l);
                sheetrefmanager.updateFormulaRefInfo(spanningFormula, multisheetrefinfo.range, multisheetrefinfo.index, multisheetrefinfo.range.getXtiIndex(), 2, null);
            }

        }

        recalcAll(recalcList, null);
    }

    /**
     * Lets the XTI manager reorder the sheets, then recalculates every multi-sheet formula with a
     * 3-D precedent whose XTI index appears in the list that moveSheet returns. The break adds
     * each formula at most once, however many of its precedents match.
     */
    public final synchronized void moveSheet(int firstSheetIndex, int lastSheetIndex) throws CircularRefException {
        List movedSheetList = m_book.m_xtiMgr.moveSheet(firstSheetIndex, lastSheetIndex);
        MultiSheetInfoManager multisheetinfomanager = multiSheetInfoMgr;
        List targetList = new ArrayList();
        for (int j = 0; j < multisheetinfomanager.list.size(); j++) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) multisheetinfomanager.list.get(j);
            IRange precedents[] = formulaembedded.getPrecedents();
            for (int k = 0; k < precedents.length; k++)
                if (precedents[k] instanceof IRange3D) {
                    IRange3D irange3d = (IRange3D) precedents[k];
                    if (movedSheetList.contains(Integer.valueOf(irange3d.getXtiIndex()))) {
                        targetList.add(formulaembedded);
                        break;
                    }
                }

        }

        recalcAll(targetList, null);
    }

    /**
     * Recalculates after the cells of region changed. The region is merged with the always-calc
     * region of its own XTI so that one pass covers both. Each other sheet's always-calc region
     * that has references is then recalculated separately.
     */
    public final void recalc(CVRegion region) throws CircularRefException {
        int sheetIndex = region.getSheetIndex(m_book);
        int xti = region.getXti();
        CVRegion recalcregion = alwaysCalcMgr.getAlwaysCalcRegion(xti);
        if (recalcregion.getRefCount() > 0) {
            recalcregion.concatenate(region);
            region = recalcregion;
        }
        _recalc(region);
        for (int k = 0; k < m_book.getSheetCount(); k++) {
            if (k == sheetIndex)
                continue;
            recalcregion = alwaysCalcMgr.getAlwaysCalcRegion(m_book.m_xtiMgr.getIndexOfInternal(k));
            if (recalcregion.getRefCount() > 0)
                _recalc(recalcregion);
        }

    }

    /**
     * Collects the dependents of every reference in region on its sheet and recalculates them. A
     * null region gives an empty list and a null range. Otherwise the first reference is passed
     * on, and getRoot uses it only when it is a single cell.
     */
    private void _recalc(CVRegion region) throws CircularRefException {
        java.util.List dependents = new ArrayList();
        if (region != null) {
            CVRange refs[] = region.getRefs();
            Sheet sheet = (Sheet) m_book.getSheet(region.getSheetIndex(m_book));
            for (int i = 0; i < refs.length; i++)
                dependents.addAll(getDependentFormulaEmbedded(sheet, refs[i].getRange(m_book)));

        }
        recalcAll(dependents, region == null || region.getRefCount() <= 0 ? null : region.getRef(0));
    }

    /**
     * Load-time pass that runs only the always-calc containers. The return value says whether any
     * function, manual or circular node existed before calcAlwaysNode ran. The broken link list is
     * cleared on success and on any Throwable, which is then rethrown.
     */
    private boolean recalcAll() throws CircularRefException {
        boolean hasAlwaysCalcNodes;
        try {
            AlwaysCalcManager alwayscalcmanager = alwaysCalcMgr;
            hasAlwaysCalcNodes = alwayscalcmanager.funcContainer.getAllFormulaEmbedded().size() > 0 || alwayscalcmanager.manualContainer.getAllFormulaEmbedded().size() > 0 || alwayscalcmanager.hasCircle();
            alwaysCalcMgr.calcAlwaysNode();
        } catch (Throwable throwable) {
            m_book.m_SupBookMgr.clearBreakedLinkList();
            throw throwable;
        }
        if (hasAlwaysCalcNodes)
            m_book.m_SupBookMgr.clearBreakedLinkList();
        else
            m_book.m_SupBookMgr.clearBreakedLinkList();
        return hasAlwaysCalcNodes;
    }

    /**
     * Recalculates hidden-dependent formulas whose precedents meet the hidden area. Each hidden
     * range is widened to full rows, and an entire-column range is skipped. Example: hidden B4:C6
     * becomes rows 4 to 6 over columns 0 to getMaxCol, so a formula reading E5 qualifies. A
     * qualifying name contributes its value dependents instead of itself.
     */
    public final void recalcForHidden(CVRegion hiddenRegion) throws CircularRefException {
        CVRange refs[] = hiddenRegion.getRefs();
        java.util.List toRecalc = new ArrayList();
        java.util.List hiddenDependents = hiddenDependentFunc.getAllFormulaEmbedded();
        for (int i = 0; i < hiddenDependents.size(); i++) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) hiddenDependents.get(i);
            IRange precedents[] = formulaembedded.getPrecedents();
            boolean intersects = false;
            if (precedents != null) {
                for (int j = 0; j < refs.length; j++) {
                    // k advances on every branch, including a precedent that throws, which is
                    // passed over. A match ends only this inner loop; intersects stays true for
                    // the rest of the outer loop.
                    for (int k = 0; k < precedents.length;) {
                        try {
                            IRange precedent = precedents[k];
                            ISheetBounds sheetBounds = m_book;
                            CVRange hiddenRange = refs[j];
                            // the hidden range is widened to whole rows; hidden columns are skipped
                            CVRange rowRange;
                            if (hiddenRange.isEntireRow(sheetBounds))
                                rowRange = hiddenRange;
                            else if (hiddenRange.isEntireCol(sheetBounds))
                                rowRange = null;
                            else
                                rowRange = new CVRange(hiddenRange.getRow1(), 0, hiddenRange.getRow2(), sheetBounds.getMaxCol());
                            if (rowRange == null) {
                                k++;
                            } else {
                                if (precedent.intersects(rowRange.getRange(m_book))) {
                                    intersects = true;
                                    break;
                                }
                                k++;
                            }
                        } catch (Exception exception) {
                            k++;
                        }
                    }

                }

            }
            if (intersects) {
                if (formulaembedded.getEmbeddedType() == 2) {
                    ((Name) formulaembedded).fillValueDependents(toRecalc);
                } else {
                    toRecalc.add(formulaembedded);
                }
            }
        }

        recalcAll(toRecalc, refs == null || refs.length <= 0 ? null : refs[0]);
    }

    /**
     * In automatic mode, recalcAll() runs and importList is cleared afterwards, even when a
     * CircularRefException is thrown. In any other mode nothing runs and importList is kept.
     */
    public final void recalcOnLoad() throws CircularRefException {
        if (m_book.getOptions().isAutomaticRecalc())
            try {
                recalcAll();
            } catch (CircularRefException circularrefexception) {
                throw circularrefexception;
            } finally {
                importList.clear();
            }
    }

    /**
     * Deregisters every formula from the shift start to the sheet's last row for row shifts, or
     * last column for column shifts, because the shift moves all of them. shiftAfter registers the
     * same extent again.
     */
    public final void shiftBefore(CVRange range, Sheet sheet, int shiftType) {
        CVRange maxRange = getCellMaxRange(range, sheet, shiftType);
        deleteFormulaRefInfo(sheet, maxRange);
    }

    /**
     * The counterpart of shiftBefore. The moved formulas are registered again, and the formulas
     * that depend on the shifted area are updated. skipFormulaUpdate true skips rewriting formula
     * references. Shift codes 4 and 5 are row shifts, 6 and 7 are column shifts. The offset is the
     * range height or width: negative for 4 and 6, positive for 5 and 7. For example, rows 3 to 5
     * with code 4 gives -3.
     */
    public final void shiftAfter(CVRange range, Sheet sheet, int shiftType, boolean skipFormulaUpdate) throws CircularRefException {
        CVRange maxRange = getCellMaxRange(range, sheet, shiftType);
        // The moved formulas are registered at their new positions, over the same extent that
        // shiftBefore cleared.
        _addFormulaCellMassive(sheet, maxRange);
        SheetRefManager sheetRefMgr = sheet.getSheetRefMgr();
        IRange affectedRange;
        java.util.List dependents;
        // Row shifts affect the columns of range from its first row down to the reference
        // manager's last row. Column shifts affect the rows of range out to the sheet's maximum
        // column. Example: a row shift of B3:D5 looks at B3 down to column D of the last row.
        if (isRow(shiftType))
            affectedRange = m_book.create(range.getRow1(), range.getCol1(), sheetRefMgr.getLastRow(), range.getCol2());
        else
            affectedRange = m_book.create(range.getRow1(), range.getCol1(), range.getRow2(), sheet.getMaxCol());
        dependents = getDependentFormulaEmbedded(sheet, affectedRange);
        if (!skipFormulaUpdate) {
            int offset = 0;
            switch (shiftType) {
            case 4:
                offset = -(range.getRow2() - range.getRow1() + 1);
                break;

            case 5:
                offset = range.getRow2() - range.getRow1() + 1;
                break;

            case 6:
                offset = -(range.getCol2() - range.getCol1() + 1);
                break;

            case 7:
                offset = range.getCol2() - range.getCol1() + 1;
                break;

            default:
                offset = 0;
                break;
            }
            IRange shiftedRange = range.getRange(m_book);
            java.util.List updated = new ArrayList();
            for (int k = 0; k < dependents.size(); k++) {
                // Each dependent is deregistered under its old formula before
                // updateFormulaForInsDelCell rewrites it, because deregistration re-parses the
                // current formula to find the entries to remove. All updated formulas are then
                // registered in one batch.
                FormulaEmbedded formulaembedded = (FormulaEmbedded) dependents.get(k);
                if (formulaembedded.getEmbeddedType() == 2)
                    deleteFormulaRefInfo((Name) formulaembedded);
                else if (formulaembedded.getEmbeddedType() == 3)
                    deleteFormulaRefInfo((CalcChartDoc) formulaembedded);
                else if (formulaembedded.getEmbeddedType() == 1)
                    deleteFormulaRefInfo((ArrayFormula) formulaembedded);
                else
                    deleteFormulaRefInfo((FormulaCell) formulaembedded);
                formulaembedded.updateFormulaForInsDelCell(m_book, sheet.getSheetIndex(), new CVRange(shiftedRange.getRow1(), shiftedRange.getCol1(), shiftedRange.getRow2(), shiftedRange.getCol2()), offset, isRow(shiftType));
                updated.add(formulaembedded);
            }

            addFormulaRefInfoMassive(updated);
        }
        // In manual mode the dependents are only queued as manual nodes, without calculation.
        if (m_book.getOptions().isAutomaticRecalc())
            recalcAll(dependents, range);
        else
            alwaysCalcMgr.addManualNode(dependents);
    }

    /**
     * Registers formulas pasted into ranges, clipped to the sheet's last row and last cell column,
     * in one batch that shares a single FormulaRefInfoObserver and one cell selector. The observer
     * is sorted after the containers are filled. In automatic mode calcAll evaluates the pasted
     * formulas before their dependents are recalculated. In manual mode registerToManual queues
     * them.
     */
    public final void copyAndPasteAfter(Sheet sheet, CVRange ranges[]) throws CircularRefException {
        CVRange adjustedRanges[] = adjustRange(sheet, ranges);
        FormulaRefInfoObserver formularefinfoobserver = new FormulaRefInfoObserver();
        formularefinfoobserver.init();
        ArrayList alwaysCalcFormulas = new ArrayList();
        ArrayList hiddenDependentFormulas = new ArrayList();
        ArrayList externRefFormulas = new ArrayList();
        ArrayList manualFormulas = new ArrayList();
        com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = null;
        for (int i = 0; i < adjustedRanges.length; i++) {
            // The first range creates the selector; each later range resets it through
            // initCellSelector.
            if (cellselector == null)
                cellselector = sheet.getCellSelector((byte) 64, adjustedRanges[i].getRow1(), (short) adjustedRanges[i].getCol1(), adjustedRanges[i].getRow2(), (short) adjustedRanges[i].getCol2());
            else
                CVSheet.initCellSelector(cellselector, (byte) 64, adjustedRanges[i].getRow1(), (short) adjustedRanges[i].getCol1(), adjustedRanges[i].getRow2(), (short) adjustedRanges[i].getCol2());
            addFormulaCellMassiveFromSelector(cellselector, formularefinfoobserver, alwaysCalcFormulas, hiddenDependentFormulas, externRefFormulas);
            addArrayFormulaMassive(sheet, adjustedRanges[i], formularefinfoobserver, alwaysCalcFormulas, hiddenDependentFormulas, externRefFormulas);
        }

        alwaysCalcMgr.addFuncNode(alwaysCalcFormulas);
        hiddenDependentFunc.addFormulaEmbedded(hiddenDependentFormulas);
        externRefList.addFormulaEmbedded(externRefFormulas);
        // manualFormulas is never filled in this method, so this call adds an empty list.
        alwaysCalcMgr.addManualNode(manualFormulas);
        // sortAll runs once, after every distributeRange call that used the observer.
        formularefinfoobserver.sortAll();
        CVRegion cvregion = new CVRegion(CVBaseUtility.getXti(sheet), adjustedRanges);
        if (m_book.getOptions().isAutomaticRecalc()) {
            calcAll(cvregion);
            _recalc(cvregion);
        } else if (m_book.getOptions().isManualRecalc())
            registerToManual(cvregion);
    }

    /**
     * Registers formulas at the paste target. skipFormulaUpdate true skips rewriting dependent
     * references. _FilterDatabase is not moved.
     */
    public final synchronized void cutAndPasteAfter(Sheet srcSheet, CVRange srcRange, Sheet destSheet, CVRange destRange, boolean skipFormulaUpdate) throws CircularRefException {
        // The destination range is clipped to the sheet's last row and column before registration.
        _addFormulaCellMassive(destSheet, adjustRange(destRange, destSheet.getLastRow(), destSheet.getLastCol()));
        // With atPaste true the list holds the formulas now in destRange plus the dependents of
        // both ranges, each listed once.
        java.util.List dependents = getDependentFEForCutAndPaste(srcSheet, srcRange, destSheet, destRange, true);
        if (!skipFormulaUpdate) {
            java.util.List updated = new ArrayList();
            for (int i = 0; i < dependents.size(); i++) {
                FormulaEmbedded formulaembedded = (FormulaEmbedded) dependents.get(i);
                if (formulaembedded.getEmbeddedType() == 2) {
                    String nameText = ((Name) formulaembedded).getName();
                    // The _FilterDatabase name is neither deregistered nor rewritten, but it stays
                    // in dependents and is still recalculated.
                    if ("_FilterDatabase".equals(nameText))
                        continue;
                    deleteFormulaRefInfo((Name) formulaembedded);
                } else if (formulaembedded.getEmbeddedType() == 3)
                    deleteFormulaRefInfo((CalcChartDoc) formulaembedded);
                else if (formulaembedded.getEmbeddedType() == 1)
                    deleteFormulaRefInfo((ArrayFormula) formulaembedded);
                else
                    deleteFormulaRefInfo((FormulaCell) formulaembedded);
                formulaembedded.updateFormulaForCutAndPaste(m_book, srcSheet.getSheetIndex(), srcRange, destSheet.getSheetIndex(), destRange);
                updated.add(formulaembedded);
            }

            addFormulaRefInfoMassive(updated);
        }
        if (m_book.getOptions().isAutomaticRecalc())
            recalcAll(dependents, null);
        else if (m_book.getOptions().isManualRecalc()) {
            // In manual mode each recalcable dependent is marked always-calc and queued; other
            // entries are skipped.
            for (int j = 0; j < dependents.size(); j++) {
                FormulaEmbedded dependent = (FormulaEmbedded) dependents.get(j);
                if (dependent.isRecalcable()) {
                    RecalcTarget recalctarget = (RecalcTarget) dependent;
                    recalctarget.setAlwaysCalc(true);
                    alwaysCalcMgr.addManualNode(recalctarget);
                }
            }

        }
    }

    /**
     * Registers the formulas found in the merged ranges, clipped to the sheet. The region is then
     * evaluated or queued as in copyAndPasteAfter.
     */
    public final void mergeAfter(Sheet sheet, CVRange ranges[]) throws CircularRefException {
        CVRange adjustedRanges[] = adjustRange(sheet, ranges);
        java.util.List formulaCells = new ArrayList();
        for (int i = 0; i < adjustedRanges.length; i++)
            formulaCells.addAll(getFormulaCellList(sheet, adjustedRanges[i]));

        addFormulaRefInfoMassive(formulaCells);
        CVRegion cvregion = new CVRegion(CVBaseUtility.getXti(sheet), ranges);
        if (m_book.getOptions().isAutomaticRecalc()) {
            calcAll(cvregion);
            _recalc(cvregion);
        } else if (m_book.getOptions().isManualRecalc())
            registerToManual(cvregion);
    }

    /**
     * Puts saved formulas back, each handled as a clone according to its embedded type. A name's
     * formula is set on the registered name that indexOf finds. A chart is matched to a sheet
     * shape by shape id, and the four AIRec references of each series are copied back onto it. An
     * array formula or cell first deregisters whatever formula occupies its top-left cell, then is
     * written back and registered.
     */
    public final void recoverFormulaEmbeddeds(List<FormulaEmbedded> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FormulaEmbedded formulaembedded = list.get(i);
                FormulaEmbedded restored = (FormulaEmbedded) formulaembedded.clone();
                Sheet sheet = (Sheet) m_book.getSheet(restored.getSheetIndex());
                if (restored.getEmbeddedType() == 2) {
                    CVNameMgr cvnamemgr = m_book.getNameMgr();
                    Name name = (Name) restored;
                    Name registeredName = (Name) cvnamemgr.get(cvnamemgr.indexOf(name));
                    cvnamemgr.setFormula(registeredName, name.getFormula());
                } else if (restored.getEmbeddedType() == 3) {
                    CalcChartDoc calcchartdoc = (CalcChartDoc) restored;
                    com.tf.drawing.IShapeList ishapelist = sheet.getShapeList();
                    long shapeId = calcchartdoc.getShapeId();
                    com.tf.drawing.IShape ishape = null;
                    if (ishapelist != null && ishapelist.size() != 0) {
                        for (int j = 0; j < ishapelist.size(); j++) {
                            com.tf.drawing.IShape candidate = ishapelist.get(j);
                            if (candidate.getShapeID() == shapeId) {
                                ishape = candidate;
                                break;
                            }
                        }

                    }
                    com.tf.cvcalc.doc.IHostObj ihostobj = ((CVHostControlShape) ishape).getHostObj();
                    CalcChartDoc sheetChart = (CalcChartDoc) ihostobj;
                    // The sheet chart is deregistered before its AIRecs change, because
                    // deregistration parses the current data range formulas.
                    deleteFormulaRefInfo(sheetChart);
                    // The series count comes from the sheet's chart, so the saved chart must have
                    // at least as many series.
                    int seriesCount = sheetChart.getDataSeriesCount();
                    for (int seriesIndex = 0; seriesIndex < seriesCount; seriesIndex++) {
                        com.tf.cvchart.doc.SeriesDoc seriesdoc = calcchartdoc.getDataSeriesAt(seriesIndex);
                        com.tf.cvchart.doc.SeriesDoc sheetSeries = sheetChart.getDataSeriesAt(seriesIndex);
                        sheetSeries.seriesTitleAIRec = (AIRec) seriesdoc.seriesTitleAIRec.clone();
                        sheetSeries.seriesCategoryAIRec = (AIRec) seriesdoc.seriesCategoryAIRec.clone();
                        sheetSeries.seriesValueAIRec = (AIRec) seriesdoc.seriesValueAIRec.clone();
                        sheetSeries.bubbleSizeAIRec = (AIRec) seriesdoc.bubbleSizeAIRec.clone();
                    }

                    addFormulaRefInfo(sheetChart);
                    sheetChart.generateResult();
                } else if (restored.getEmbeddedType() == 1) {
                    ArrayFormula arrayformula = (ArrayFormula) restored;
                    CVRange cvrange = arrayformula.getRange();
                    ArrayFormula existingArrayFormula = (ArrayFormula) sheet.getArrayFormulaManager().getAbstractFormula(cvrange.getRow1(), cvrange.getCol1());
                    // An array formula at the top-left takes precedence; a plain formula cell
                    // there is deregistered only when no array formula exists.
                    if (existingArrayFormula != null)
                        deleteFormulaRefInfo(existingArrayFormula);
                    else {
                        ICell existingCell = sheet.get(cvrange.getRow1(), cvrange.getCol1());
                        if (existingCell instanceof FormulaCell)
                            deleteFormulaRefInfo((FormulaCell) existingCell);
                    }
                    // The cell format already at the top-left cell is kept for the restored array
                    // formula.
                    short cellFormatIndex = sheet.getCellFormatIndex(cvrange.getRow1(), cvrange.getCol1());
                    arrayformula.setArrayFormula(m_book, arrayformula.getSheetIndex(), cellFormatIndex);
                    addFormulaRefInfo(arrayformula);
                } else {
                    FormulaCell formulacell = (FormulaCell) restored;
                    ICell icell = sheet.get(formulacell.getRowIndex(), formulacell.getColIndex());
                    ArrayFormula existingArrayFormula = (ArrayFormula) sheet.getArrayFormulaManager().getAbstractFormula(formulacell.getRowIndex(), formulacell.getColIndex());
                    if (existingArrayFormula != null)
                        deleteFormulaRefInfo(existingArrayFormula);
                    else if (icell instanceof FormulaCell)
                        deleteFormulaRefInfo((FormulaCell) icell);
                    // The restored cell object itself is placed in the sheet and then registered.
                    sheet.setCellData(formulacell.getRowIndex(), formulacell.getColIndex(), formulacell);
                    addFormulaRefInfo(formulacell);
                }
            }

        }
    }

    /**
     * Clips each range to the sheet's last row and last cell column through the static overload.
     * Example: rows 2 to 100 with getLastRow 50 become rows 2 to 50.
     */
    public CVRange[] adjustRange(Sheet sheet, CVRange ranges[]) {
        int rangeCount = ranges.length;
        CVRange adjustedRanges[] = new CVRange[rangeCount];
        int lastRow = sheet.getLastRow();
        int lastCol = sheet.getLastCellCol();
        for (int l = 0; l < rangeCount; l++)
            adjustedRanges[l] = adjustRange(ranges[l], lastRow, lastCol);

        return adjustedRanges;
    }

    /**
     * Clips the end row and column to maxRow and maxCol. The start is left as is, so a start past the limit
     * gives an inverted range.
     */
    public static CVRange adjustRange(CVRange cvrange, int maxRow, int maxCol) {
        return new CVRange(cvrange.getRow1(), cvrange.getCol1(), Math.min(cvrange.getRow2(), maxRow), Math.min(cvrange.getCol2(), maxCol));
    }

    /**
     * Import-time registration with operation 0. A formula with an always-calc function goes to
     * the function container. Otherwise a recalcable formula already flagged always-calc goes to
     * the manual container. Otherwise, in automatic mode only, it joins importList.
     * External-reference and hidden-dependent formulas are added regardless of that choice. No
     * circle check or name-candidate handling happens here.
     */
    private void addFormulaRefInfoForImport(int xtiIndex, FormulaEmbedded formulaembedded, FormulaRefInfo formularefinfo) {
        addDependentToName(formularefinfo, formulaembedded);
        if (formularefinfo.externRef)
            externRefList.addFormulaEmbeddedForImport(xtiIndex, formulaembedded);
        if (formularefinfo.alwaysCalcFunc)
            alwaysCalcMgr.funcContainer.addFormulaEmbeddedForImport(xtiIndex, formulaembedded);
        else if (formulaembedded.isRecalcable() && ((RecalcTarget) formulaembedded).isAlwaysCalc())
            alwaysCalcMgr.manualContainer.addFormulaEmbeddedForImport(xtiIndex, formulaembedded);
        else if (m_book.getOptions().isAutomaticRecalc())
            importList.add(formulaembedded);
        if (formularefinfo.hiddenDependentFunc)
            hiddenDependentFunc.addFormulaEmbeddedForImport(xtiIndex, formulaembedded);
        IRange precedents[] = formularefinfo.getArrayOfPrecedents();
        if (precedents != null) {
            formulaembedded.setPrecedents(precedents);
            boolean multiSheet = false;
            for (int j = 0; j < precedents.length; j++)
                if (precedents[j] != null && distributeRange(xtiIndex, formulaembedded, precedents[j], j, (byte) 0, null))
                    multiSheet = true;

            if (multiSheet)
                multiSheetInfoMgr.add(formulaembedded);
        }
    }

    /**
     * Registers a formula's precedents, name links and special containers. sheetIndex is converted
     * to an XTI index below. The map keys are formula objects, so this relies on
     * FormulaEmbedded equality.
     */
    private void addFormulaRefInfo(int sheetIndex, FormulaEmbedded formulaembedded, FormulaRefInfo formularefinfo) {
        // A formula that refers to a name not yet defined stays in nameCandidateMap.
        // needRefInfoUpdateMap keeps the formula whether or not the name is found.
        if (formularefinfo.needRefInfoUpdate) {
            needRefInfoUpdateMap.add(formulaembedded);
            String nameCandidate = formularefinfo.nameCandidate;
            if (nameCandidate != null)
                nameCandidateMap.put(formulaembedded, nameCandidate);
            // A book-level name is looked up first, then a name local to the sheet sheetIndex. Once the name is
            // found, the formula no longer waits on it.
            Name name = (Name) m_book.getNameMgr().get(nameCandidate);
            if (name == null)
                name = (Name) m_book.getNameMgr().get(nameCandidate, sheetIndex);
            if (name != null) {
                name.addReferenceDependent(formulaembedded);
                nameCandidateMap.remove(formulaembedded);
            }
        }
        addDependentToName(formularefinfo, formulaembedded);
        int xtiIndex = m_book.m_xtiMgr.getIndexOfInternal(sheetIndex);
        // Every formula with an always-calc function enters the function container, but only
        // recalcable ones get the flag set.
        if (formularefinfo.alwaysCalcFunc) {
            if (formulaembedded.isRecalcable())
                ((RecalcTarget) formulaembedded).setAlwaysCalc(true);
            alwaysCalcMgr.funcContainer.addFormulaEmbedded(xtiIndex, formulaembedded);
        }
        if (formularefinfo.hiddenDependentFunc)
            hiddenDependentFunc.addFormulaEmbedded(xtiIndex, formulaembedded);
        if (formularefinfo.externRef)
            externRefList.addFormulaEmbedded(formulaembedded);
        IRange precedents[] = formularefinfo.getArrayOfPrecedents();
        if (precedents != null) {
            formulaembedded.setPrecedents(precedents);
            boolean multiSheet = false;
            // Operation 2 registers each non-null precedent together with its position k in the
            // array just passed to setPrecedents.
            for (int k = 0; k < precedents.length; k++)
                if (precedents[k] != null && distributeRange(xtiIndex, formulaembedded, precedents[k], k, (byte) 2, null))
                    multiSheet = true;

            if (multiSheet)
                multiSheetInfoMgr.add(formulaembedded);
        }
    }

    /**
     * Batch registration for formulas whose references were rewritten. Each one is parsed
     * according to its embedded type. Its name links, external reference flag and precedents are
     * then registered with operation 3 and one shared observer. The always-calc, hidden-dependent
     * and external lists go to their containers at the end, charts are added as manual nodes, and
     * sortAll runs last.
     */
    private void addFormulaRefInfoMassive(java.util.List list) {
        FormulaRefInfoObserver formularefinfoobserver = new FormulaRefInfoObserver();
        formularefinfoobserver.init();
        java.util.List alwaysCalcList = new ArrayList();
        java.util.List hiddenDependentList = new ArrayList();
        java.util.List externRefTargets = new ArrayList();
        java.util.List chartList = new ArrayList();
        int i = 0;
        while (i < list.size()) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) list.get(i);
            int sheetIndex = formulaembedded.getSheetIndex();
            if (formulaembedded.getEmbeddedType() == 3) {
                FormulaRefInfo chartInfo = new FormulaRefInfo();
                CalcChartDoc calcchartdoc = (CalcChartDoc) formulaembedded;
                java.util.ArrayList dataRangeFormulas = calcchartdoc.getDataRangeFormulas();
                if (dataRangeFormulas != null && dataRangeFormulas.size() > 0) {
                    for (int k = 0; k < dataRangeFormulas.size(); k++)
                        try {
                            calculator.calc(chartInfo, 106, null, (byte[]) dataRangeFormulas.get(k), calcchartdoc.getSheetIndex(), 0, 0);
                            info.add(chartInfo);
                        } catch (LabelFormulaException labelformulaexception) { }

                }
                chartList.add(calcchartdoc);
            } else
            if (formulaembedded.getEmbeddedType() == 1) {
                ArrayFormula arrayformula = (ArrayFormula) formulaembedded;
                try {
                    byte formula[] = arrayformula.getFormula();
                    CVRange cvrange = arrayformula.getRange();
                    calculator.calc(info, 102, null, formula, arrayformula.getSheetIndex(), cvrange.getRow1(), cvrange.getCol1(), 0, 0, cvrange, false);
                    if (alwaysCalcMgr.hasCircle())
                        checkCircle(arrayformula, info);
                    if (info.alwaysCalcFunc)
                        alwaysCalcList.add(formulaembedded);
                    if (info.hiddenDependentFunc)
                        hiddenDependentList.add(formulaembedded);
                } catch (LabelFormulaException labelformulaexception) { }
            } else
            if (formulaembedded.getEmbeddedType() == 0) {
                FormulaCell formulacell = (FormulaCell) formulaembedded;
                try {
                    calculator.calc(info, 100, null, formulacell.getFormula(), formulacell.getSheetIndex(), formulacell.getRowIndex(), formulacell.getColIndex(), -1, -1, null, false);
                    if (alwaysCalcMgr.hasCircle())
                        checkCircle(formulacell, info);
                    if (info.alwaysCalcFunc)
                        alwaysCalcList.add(formulaembedded);
                    if (info.hiddenDependentFunc)
                        hiddenDependentList.add(formulaembedded);
                } catch (LabelFormulaException labelformulaexception) { }
            } else {
                Name name = (Name) formulaembedded;
                // A global name is parsed and registered under the book-level index, which also
                // sets the XTI index used below.
                if (name.globalName)
                    sheetIndex = 0xfffe;
                try {
                    calculator.calc(info, 105, name.getName(), name.getFormula(), sheetIndex, 0, 0, -1, -1, null, false);
                } catch (LabelFormulaException labelformulaexception) { }
            }
            // The registration below is shared by all four embedded types.
            int xtiIndex = m_book.m_xtiMgr.getIndexOfInternal(sheetIndex);
            addDependentToName(info, formulaembedded);
            if (info.externRef)
                externRefTargets.add(formulaembedded);
            IRange precedents[] = info.getArrayOfPrecedents();
            if (precedents != null) {
                formulaembedded.setPrecedents(precedents);
                boolean multiSheet = false;
                for (int precedentIndex = 0; precedentIndex < precedents.length; precedentIndex++)
                    if (precedents[precedentIndex] != null && distributeRange(xtiIndex, formulaembedded, precedents[precedentIndex], precedentIndex, (byte) 3, formularefinfoobserver))
                        multiSheet = true;

                if (multiSheet)
                    multiSheetInfoMgr.add(formulaembedded);
            }
            i++;
        }
        alwaysCalcMgr.addFuncNode(alwaysCalcList);
        hiddenDependentFunc.addFormulaEmbedded(hiddenDependentList);
        externRefList.addFormulaEmbedded(externRefTargets);
        alwaysCalcMgr.addManualNode(chartList);
        formularefinfoobserver.sortAll();
    }

    /**
     * Links the formula to every name it uses. Names used for their value get it as a value
     * dependent; names used as references get it as a reference dependent, with null entries
     * skipped. getRoot always follows value dependents, and follows reference dependents only for
     * updated names.
     */
    private static void addDependentToName(FormulaRefInfo formularefinfo, FormulaEmbedded formulaembedded) {
        if (formularefinfo.hasValueName()) {
            java.util.List valueNames = formularefinfo.nameValuePrecedents;
            for (int i = 0; i < valueNames.size(); i++) {
                Name name = (Name) valueNames.get(i);
                name.addValueDependent(formulaembedded);
            }

        }
        if (formularefinfo.hasReferenceName()) {
            java.util.List referenceNames = formularefinfo.nameReferencePrededents;
            int referenceNameCount = referenceNames.size();
            for (int k = 0; k < referenceNameCount; k++) {
                Name name = (Name) referenceNames.get(k);
                if (name != null)
                    name.addReferenceDependent(formulaembedded);
            }

        }
    }

    /**
     * Registers the formulas in cvrange and evaluates them: formula cells first, then contained
     * array formulas. In manual recalc mode every formula cell in the range is then marked
     * always-calc and queued; array formulas are not queued here.
     */
    public final void addFormulaCellMassive(CVSheet cvsheet, CVRange cvrange) {
        _addFormulaCellMassive(cvsheet, cvrange);
        int i = cvsheet.getSheetIndex();
        com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = m_book.getSheet(i).getCellSelector((byte) 64, cvrange.getRow1(), cvrange.getCol1(), cvrange.getRow2(), cvrange.getCol2());
        do {
            if (!cellselector.hasNext())
                break;
            FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
            formulacell.generateResult(m_book);
        } while (true);
        calcArrayFormula(m_book.getSheet(i), cvrange);
        if (m_book.getOptions().isManualRecalc()) {
            int j = cvsheet.getSheetIndex();
            com.tf.spreadsheet.doc.RowBlockContainer.CellSelector manualSelector = m_book.getSheet(j).getCellSelector((byte) 64, cvrange.getRow1(), cvrange.getCol1(), cvrange.getRow2(), cvrange.getCol2());
            do {
                if (!manualSelector.hasNext())
                    break;
                FormulaCell manualCell = (FormulaCell) manualSelector.rowCellSelector.next();
                manualCell.setAlwaysCalc(true);
                alwaysCalcMgr.addManualNode(manualCell);
            } while (true);
        }
    }

    /**
     * Batch registration of the formula cells and contained array formulas in one range, sharing
     * one observer. The two helpers fill the lists, which are handed to their containers before
     * sortAll. The manual list stays empty.
     */
    private void _addFormulaCellMassive(CVSheet cvsheet, CVRange cvrange) {
        FormulaRefInfoObserver formularefinfoobserver = new FormulaRefInfoObserver();
        formularefinfoobserver.init();
        ArrayList alwaysCalcFormulas = new ArrayList();
        ArrayList hiddenDependentFormulas = new ArrayList();
        ArrayList externRefFormulas = new ArrayList();
        ArrayList manualFormulas = new ArrayList();
        com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = cvsheet.getCellSelector((byte) 64, cvrange.getRow1(), (short) cvrange.getCol1(), cvrange.getRow2(), (short) cvrange.getCol2());
        addFormulaCellMassiveFromSelector(cellselector, formularefinfoobserver, alwaysCalcFormulas, hiddenDependentFormulas, externRefFormulas);
        addArrayFormulaMassive(cvsheet, cvrange, formularefinfoobserver, alwaysCalcFormulas, hiddenDependentFormulas, externRefFormulas);
        alwaysCalcMgr.addFuncNode(alwaysCalcFormulas);
        hiddenDependentFunc.addFormulaEmbedded(hiddenDependentFormulas);
        externRefList.addFormulaEmbedded(externRefFormulas);
        alwaysCalcMgr.addManualNode(manualFormulas);
        formularefinfoobserver.sortAll();
    }

    /**
     * Parses and registers each formula cell the selector yields. Results go into the caller's
     * lists rather than the containers, so that they can be added in bulk. Operation 3 passes the
     * observer to each SheetRefManager.
     */
    private void addFormulaCellMassiveFromSelector(com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector, FormulaRefInfoObserver formularefinfoobserver, java.util.List alwaysCalcFormulas, java.util.List hiddenDependentFormulas, java.util.List externRefFormulas) {
        do {
            if (!cellselector.hasNext())
                break;
            FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
            int xtiIndex = m_book.m_xtiMgr.getIndexOfInternal(formulacell.getSheetIndex());
            try {
                int sheetIndex = formulacell.getSheetIndex();
                int row = formulacell.getRowIndex();
                int col = formulacell.getColIndex();
                byte formula[] = formulacell.getFormula();
                calculator.calc(info, 100, null, formula, sheetIndex, row, col, null, false);
                if (alwaysCalcMgr.hasCircle())
                    checkCircle(formulacell, info);
                // A parse that leaves exp non-zero skips the rest, so the cell is not flagged,
                // linked to names or registered, although its circle check has already run.
                if (info.exp != 0)
                    continue;
                if (info.alwaysCalcFunc) {
                    formulacell.setAlwaysCalc(true);
                    alwaysCalcFormulas.add(formulacell);
                }
                if (info.hiddenDependentFunc)
                    hiddenDependentFormulas.add(formulacell);
                addDependentToName(info, formulacell);
                if (info.externRef)
                    externRefFormulas.add(formulacell);
                IRange precedents[] = info.getArrayOfPrecedents();
                if (precedents != null) {
                    formulacell.setPrecedents(precedents);
                    boolean multiSheet = false;
                    for (int precedentIndex = 0; precedentIndex < precedents.length; precedentIndex++)
                        if (precedents[precedentIndex] != null && distributeRange(xtiIndex, formulacell, precedents[precedentIndex], precedentIndex, (byte) 3, formularefinfoobserver))
                            multiSheet = true;

                    if (multiSheet)
                        multiSheetInfoMgr.add(formulacell);
                }
            } catch (LabelFormulaException labelformulaexception) { }
        } while (true);
    }

    /**
     * Array formula counterpart over the formulas contained in cvrange, each parsed with its own
     * range and origin.
     */
    private void addArrayFormulaMassive(CVSheet cvsheet, CVRange cvrange, FormulaRefInfoObserver formularefinfoobserver, java.util.List alwaysCalcFormulas, java.util.List hiddenDependentFormulas, java.util.List externRefFormulas) {
        AbstractFormulaManager abstractformulamanager = cvsheet.getArrayFormulaManager().getContainedFormulaManager(cvrange);
        for (int i = 0; i < abstractformulamanager.size(); i++) {
            ArrayFormula arrayformula = (ArrayFormula) abstractformulamanager.getAbstractFormula(i);
            int xtiIndex = m_book.m_xtiMgr.getIndexOfInternal(arrayformula.getSheetIndex());
            try {
                byte formula[] = arrayformula.getFormula();
                CVRange formulaRange = arrayformula.getRange();
                calculator.calc(info, 102, null, formula, arrayformula.getSheetIndex(), formulaRange.getRow1(), formulaRange.getCol1(), 0, 0, formulaRange, false);
                if (alwaysCalcMgr.hasCircle())
                    checkCircle(arrayformula, info);
                if (info.alwaysCalcFunc) {
                    arrayformula.setAlwaysCalc(true);
                    alwaysCalcFormulas.add(arrayformula);
                }
                if (info.hiddenDependentFunc)
                    hiddenDependentFormulas.add(arrayformula);
                addDependentToName(info, arrayformula);
                if (info.externRef)
                    externRefFormulas.add(arrayformula);
                IRange precedents[] = info.getArrayOfPrecedents();
                if (precedents != null) {
                    arrayformula.setPrecedents(precedents);
                    boolean multiSheet = false;
                    for (int k = 0; k < precedents.length; k++)
                        if (precedents[k] != null && distributeRange(xtiIndex, arrayformula, precedents[k], k, (byte) 3, formularefinfoobserver))
                            multiSheet = true;

                    if (multiSheet)
                        multiSheetInfoMgr.add(arrayformula);
                }
            } catch (LabelFormulaException labelformulaexception) { }
        }

    }

    /**
     * Reverses addFormulaRefInfo for one formula, using a fresh parse of its current text. The
     * formula leaves needRefInfoUpdateMap and its value and reference name links are removed. Each
     * precedent is then deregistered from every covered sheet with operation 1. An exception while
     * removing a value link is logged and the loop goes on. nameCandidateMap and the always-calc
     * containers are not touched here.
     */
    private void deleteFormulaRefInfo(int sheetIndex, FormulaEmbedded formulaembedded, FormulaRefInfo formularefinfo) {
        if (needRefInfoUpdateMap.contains(formulaembedded)) {
            needRefInfoUpdateMap.remove(formulaembedded);
        }
        if (formularefinfo.hasValueName()) {
            List valuePrecedents = formularefinfo.nameValuePrecedents;
            for (int j = 0; j < valuePrecedents.size(); j++) {
                Name name = (Name) valuePrecedents.get(j);
                try {
                    name.deleteValueDependent(formulaembedded);
                } catch (Exception exception) {
                    TFLog.trace(com.tf.base.TFLog.Category.CALC, exception.getMessage(), exception);
                }
            }

        }
        if (formularefinfo.hasReferenceName()) {
            List referencePrecedents = formularefinfo.nameReferencePrededents;
            for (int k = 0; k < referencePrecedents.size(); k++) {
                Name referencedName = (Name) referencePrecedents.get(k);
                referencedName.deleteReferenceDependent(formulaembedded);
            }

        }
        int xtiIndex = m_book.m_xtiMgr.getIndexOfInternal(sheetIndex);
        IRange precedents[] = formularefinfo.getArrayOfPrecedents();
        boolean multiSheet = false;
        if (precedents != null) {
            for (int precedentIndex = 0; precedentIndex < precedents.length; precedentIndex++)
                if (precedents[precedentIndex] != null && distributeRange(xtiIndex, formulaembedded, precedents[precedentIndex], precedentIndex, (byte) 1, null))
                    multiSheet = true;

        }
        // Only a formula whose precedents span several sheets is removed from the multi-sheet
        // list.
        if (multiSheet)
            multiSheetInfoMgr.remove(m_book, formulaembedded);
    }

    /**
     * Deregisters the cell formulas in one range, then the array formulas the range contains.
     */
    public final void deleteFormulaRefInfo(Sheet sheet, CVRange cvrange) {
        com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = sheet.getCellSelector((byte) 64, cvrange.getRow1(), (short) cvrange.getCol1(), cvrange.getRow2(), (short) cvrange.getCol2());
        do {
            if (!cellselector.hasNext())
                break;
            FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
            deleteFormulaRefInfo(formulacell);
        } while (true);
        AbstractFormulaManager abstractformulamanager = sheet.getArrayFormulaManager().getContainedFormulaManager(cvrange);
        for (int i = 0; i < abstractformulamanager.size(); i++)
            deleteFormulaRefInfo((ArrayFormula) abstractformulamanager.getAbstractFormula(i));

    }

    public final void deleteFormulaRefInfo(Sheet sheet, CVRange ranges[]) {
        for (int i = 0; i < ranges.length; i++)
            deleteFormulaRefInfo(sheet, ranges[i]);

    }

    private java.util.List getDependentFormulaEmbedded(Sheet sheet, CVRange cvrange) {
        return getDependentFormulaEmbedded(sheet, cvrange.getRange(m_book));
    }

    /**
     * Returns the formulas whose registered precedents intersect range on this sheet, each listed
     * once. The rows from range's first row to its last, capped at the reference manager's last
     * row, are checked, followed by the massive row. The massive row is also scanned before the
     * loop; the isAdd flags keep duplicates out, and stateClear resets them. Example: for rows 10
     * to 12 with last row 5 the loop is skipped, so only the massive row is scanned.
     */
    private java.util.List getDependentFormulaEmbedded(Sheet sheet, IRange range) {
        PrecedentRow precedentrow = null;
        java.util.List dependents = new ArrayList();
        if (sheet != null) {
            SheetRefManager sheetRefMgr = sheet.getSheetRefMgr();
            int row = range.getRow1();
            int endRow = range.getRow2();
            endRow = Math.min(endRow, sheetRefMgr.getLastRow());
            fillDependentFormulaEmbedded(sheetRefMgr.massiveRow, sheet.getSheetIndex(), range, dependents);
            // the step past the last row visits the massive row
            while (row <= endRow + 1) {
                if (row == endRow + 1)
                    precedentrow = sheetRefMgr.massiveRow;
                else
                    precedentrow = sheetRefMgr.get(row);
                if (precedentrow != null)
                    fillDependentFormulaEmbedded(precedentrow, sheet.getSheetIndex(), range, dependents);
                row++;
            }
            stateClear(dependents);
        }
        return dependents;
    }

    /**
     * Scans every DependentSheet of one precedent row against range.
     */
    private void fillDependentFormulaEmbedded(PrecedentRow precedentrow, int sheetIndex, IRange range, java.util.List dependents) {
        java.util.List dependentSheets = precedentrow.dependentSheets;
        for (int j = 0; j < dependentSheets.size(); j++)
            fillInDependent(range, dependents, sheetIndex, (DependentSheet) dependentSheets.get(j));

    }

    /**
     * Cell formulas in cvrange, followed by the array formulas the range contains.
     */
    private static java.util.List getFormulaCellList(Sheet sheet, CVRange cvrange) {
        java.util.List formulas = new ArrayList();
        com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = sheet.getCellSelector((byte) 64, cvrange.getRow1(), cvrange.getCol1(), cvrange.getRow2(), cvrange.getCol2());
        do {
            if (!cellselector.hasNext())
                break;
            FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
            formulas.add(formulacell);
        } while (true);
        AbstractFormulaManager abstractformulamanager = sheet.getArrayFormulaManager().getContainedFormulaManager(cvrange);
        for (int i = 0; i < abstractformulamanager.size(); i++)
            formulas.add((ArrayFormula) abstractformulamanager.getAbstractFormula(i));

        return formulas;
    }

    /**
     * Collects the formulas in the paste range (atPaste true) or the cut range, together with the
     * dependents of both ranges. The isAdd flags prevent duplicates across the three sources and
     * are cleared before returning.
     */
    public final List<FormulaEmbedded> getDependentFEForCutAndPaste(Sheet srcSheet, CVRange srcRange, Sheet destSheet, CVRange destRange, boolean atPaste) {
        java.util.List result = new ArrayList();
        if (atPaste)
            fillFormulaInfoList(destSheet, destRange, result);
        else
            fillFormulaInfoList(srcSheet, srcRange, result);
        java.util.List srcDependents = getDependentFormulaEmbedded(srcSheet, srcRange);
        // Source dependents are flagged before the destination lookup, so a formula that depends
        // on both ranges is listed once. fillFormulaInfoList has already flagged the range's own
        // formulas, which keeps both lookups from adding them again.
        setAddState(srcDependents, true);
        java.util.List destDependents = getDependentFormulaEmbedded(destSheet, destRange);
        result.addAll(srcDependents);
        result.addAll(destDependents);
        // Every flagged formula is in result, so this clears all the flags set above.
        stateClear(result);
        return result;
    }

    private void fillFormulaInfoList(Sheet sheet, CVRange cvrange, java.util.List result) {
        java.util.List formulas = getFormulaCellList(sheet, cvrange);
        result.addAll(formulas);
        setAddState(formulas, true);
    }

    /**
     * Dependents of the area a shift of range touches, computed as in shiftAfter: for row shifts,
     * the columns of range down to the last row; otherwise, the rows of range out to the maximum
     * column.
     */
    public final List<FormulaEmbedded> getDependentFEForShift(IRange range, Sheet sheet, int shiftType) {
        SheetRefManager sheetRefMgr = sheet.getSheetRefMgr();
        IRange affectedRange;
        if (isRow(shiftType))
            affectedRange = m_book.create(range.getRow1(), range.getCol1(), sheetRefMgr.getLastRow(), range.getCol2());
        else
            affectedRange = m_book.create(range.getRow1(), range.getCol1(), range.getRow2(), sheet.getMaxCol());
        return getDependentFormulaEmbedded(sheet, affectedRange);
    }

    /**
     * Extends range to the sheet's last row for row shifts, or to its last column otherwise; when
     * that getter returns -1 the range's own end is kept. Example: a row shift of A3:C5 on a sheet
     * whose last row is 20 gives A3:C20.
     */
    private CVRange getCellMaxRange(IRange range, Sheet sheet, int shiftType) {
        int row1 = range.getRow1();
        int row2 = range.getRow2();
        int col1 = range.getCol1();
        int col2 = range.getCol2();
        CVRange maxRange;
        if (isRow(shiftType)) {
            int lastRow = sheet.getLastRow();
            maxRange = new CVRange(row1, col1, lastRow != -1 ? lastRow : row2, col2);
        } else {
            int lastCol = sheet.getLastCol();
            maxRange = new CVRange(row1, col1, row2, lastCol != -1 ? lastCol : col2);
        }
        return maxRange;
    }

    /**
     * Shift codes 4 and 5 are the row shifts; every other code is treated as a column shift by the
     * callers.
     */
    private static boolean isRow(int shiftType) {
        return shiftType == 4 || shiftType == 5;
    }

    /**
     * Sets the isAdd flag that de-duplicates dependent lists; null entries are skipped.
     */
    private static void setAddState(java.util.List list, boolean add) {
        for (int i = 0; i < list.size(); i++) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) list.get(i);
            if (formulaembedded != null)
                formulaembedded.setAdd(add);
        }

    }

    private void stateClear(java.util.List list) {
        setAddState(list, false);
    }

    /**
     * Walks the DependentSheet from its first entry. Each formula leaves the multi-sheet list,
     * names are marked updated, and every formula is appended to list for recalculation.
     */
    private void deleteMultiSheetInfoAndRecalc(DependentSheet dependentsheet, java.util.List list) {
        dependentsheet.mark = 0;
        while (dependentsheet.hasNext()) {
            FormulaEmbedded formulaembedded = dependentsheet.getFormulaEmbedded();
            multiSheetInfoMgr.remove(m_book, formulaembedded);
            if (formulaembedded.getEmbeddedType() == 2)
                ((Name) formulaembedded).setUpdated(true);
            list.add(formulaembedded);
            dependentsheet.next();
        }
    }

    /**
     * Registers one precedent of the formula with the reference manager of every sheet the
     * precedent's XTI covers. operation selects it: 0 for import, 1 for delete, 2 for add,
     * 3 for massive add. Nothing is registered for an external-book reference or an XTI with a
     * deleted sheet. The loop stops at the first sheet that does not exist. Returns true when the
     * XTI spans more than one sheet, so the caller then tracks the formula as multi-sheet.
     */
    private boolean distributeRange(int xtiIndex, FormulaEmbedded formulaembedded, IRange irange, int precedentIndex, byte operation, FormulaRefInfoObserver formularefinfoobserver) {
        int rangeXtiIndex = xtiIndex;
        // A 2-D range is taken to be on the formula's own XTI, passed in as xtiIndex.
        if (irange instanceof IRange3D) {
            IRange3D irange3d = (IRange3D) irange;
            rangeXtiIndex = irange3d.getXtiIndex();
        }
        CVXTI cvxti = (CVXTI) m_book.m_xtiMgr.get(rangeXtiIndex);
        CVSupBook cvsupbook = (CVSupBook) m_book.m_SupBookMgr.get(cvxti.getIndexSupBook());
        // Example: an XTI covering tabs 1 to 3 updates sheets 1, 2 and 3 and returns true; one
        // covering tabs 2 to 2 updates sheet 2 and returns false.
        boolean multiSheet = cvxti.getIndexTabFirst() != cvxti.getIndexTabLast();
        if (!cvsupbook.isExternBookRef() && !cvxti.hasDeletedSheet()) {
            for (int tabIndex = cvxti.getIndexTabFirst(); tabIndex <= cvxti.getIndexTabLast(); tabIndex++) {
                Sheet sheet = (Sheet) m_book.getSheet(tabIndex);
                if (sheet == null)
                    break;
                SheetRefManager sheetrefmanager = sheet.getSheetRefMgr();
                // The formula's own XTI index is passed here, not the range's.
                sheetrefmanager.updateFormulaRefInfo(formulaembedded, irange, precedentIndex, xtiIndex, operation, formularefinfoobserver);
            }

        }
        return multiSheet;
    }

    /**
     * Expands list in place to every formula that depends on its members, directly or further
     * down, and returns the same list. The loop reads list.size() on each step, so entries
     * appended during the walk are expanded too. Only unflagged formulas are appended, so callers
     * flag the starting entries with setAdd; all flags are cleared before returning.
     */
    private java.util.List getAllDependentFormulaEmbedded(java.util.List list) {
        // One CVRange3D probe is reused, reset to a single row and the target's columns before
        // each lookup.
        CVRange3D cvrange3d = new CVRange3D(0, 0, 0);
        for (int j = 0; j < list.size(); j++) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) list.get(j);
            // A name contributes its value dependents, a cell is probed on its own row and on the
            // massive row, and an array formula is probed on each row of its range and then on the
            // massive row.
            if (formulaembedded.getEmbeddedType() == 2) {
                java.util.List valueDependents = new LinkedList();
                ((Name) formulaembedded).fillValueDependents(valueDependents);
                for (int l = 0; l < valueDependents.size(); l++) {
                    FormulaEmbedded dependent = (FormulaEmbedded) valueDependents.get(l);
                    if (!dependent.isAdd()) {
                        dependent.setAdd(true);
                        list.add(dependent);
                    }
                }

            } else
            if (formulaembedded.getEmbeddedType() == 3) {
                formulaembedded.setAdd(true);
                list.add(formulaembedded);
            } else
            if (formulaembedded.getEmbeddedType() == 1) {
                ArrayFormula arrayformula = (ArrayFormula) formulaembedded;
                short sheetIndex = (short) arrayformula.getSheetIndex();
                SheetRefManager sheetrefmanager = ((Sheet) m_book.getSheet(sheetIndex)).getSheetRefMgr();
                CVRange cvrange = arrayformula.getRange();
                // The step after the array's last row visits the massive row instead.
                int massiveRowIndex = cvrange.getRow2() + 1;
                for (int row = cvrange.getRow1(); row <= massiveRowIndex; row++) {
                    PrecedentRow precedentrow;
                    if (row == massiveRowIndex)
                        precedentrow = sheetrefmanager.massiveRow;
                    else
                        precedentrow = sheetrefmanager.get(row);
                    if (precedentrow != null) {
                        java.util.List dependentSheets = precedentrow.dependentSheets;
                        for (int dependentIndex = 0; dependentIndex < dependentSheets.size(); dependentIndex++) {
                            DependentSheet dependentSheet = (DependentSheet) dependentSheets.get(dependentIndex);
                            cvrange3d.setSheetIndexies(arrayformula.getSheetIndex());
                            cvrange3d.setXtiIndex(m_book.m_xtiMgr.getIndexOfInternal(sheetIndex));
                            cvrange3d.setRows(row);
                            cvrange3d.setCols(cvrange.getCol1(), cvrange.getCol2());
                            fillInDependent(cvrange3d, list, sheetIndex, dependentSheet);
                        }

                    }
                }

            } else {
                FormulaCell formulacell = (FormulaCell) formulaembedded;
                short sheetIndex = (short) formulacell.getSheetIndex();
                SheetRefManager sheetrefmanager = ((Sheet) m_book.getSheet(sheetIndex)).getSheetRefMgr();
                int pass = 0;
                while (pass <= 1) {
                    PrecedentRow precedentrow;
                    if (pass == 1)
                        precedentrow = sheetrefmanager.massiveRow;
                    else
                        precedentrow = sheetrefmanager.get(formulacell.getRowIndex());
                    if (precedentrow != null) {
                        java.util.List dependentSheets = precedentrow.dependentSheets;
                        for (int dependentIndex = 0; dependentIndex < dependentSheets.size(); dependentIndex++) {
                            DependentSheet dependentSheet = (DependentSheet) dependentSheets.get(dependentIndex);
                            cvrange3d.setSheetIndexies(formulacell.getSheetIndex());
                            cvrange3d.setXtiIndex(m_book.m_xtiMgr.getIndexOfInternal(sheetIndex));
                            cvrange3d.setRows(formulacell.getRowIndex());
                            cvrange3d.setCols(formulacell.getColIndex());
                            fillInDependent(cvrange3d, list, sheetIndex, dependentSheet);
                        }

                    }
                    pass++;
                }
            }
        }

        stateClear(list);
        return list;
    }

    /**
     * Marks each formula cell in the region's references always-calc and queues it as a manual
     * node; array formulas are not included. The selector is created once and reset for each
     * reference.
     */
    private void registerToManual(CVRegion cvregion) {
        int i = cvregion.getSheetIndex(m_book);
        com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = m_book.getSheet(i).getCellSelector((byte) 64);
        CVRange refs[] = cvregion.getRefs();
        for (int j = 0; j < refs.length; j++) {
            CVRange cvrange = refs[j];
            m_book.getSheet(i);
            CVSheet.initCellSelector(cellselector, (byte) 64, cvrange.getRow1(), cvrange.getCol1(), cvrange.getRow2(), cvrange.getCol2());
            while (cellselector.hasNext()) {
                FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
                formulacell.setAlwaysCalc(true);
                alwaysCalcMgr.addManualNode(formulacell);
            }
        }

    }

    /**
     * Evaluates every formula cell, then every contained array formula, in each reference of the
     * region, without following dependents; callers run _recalc afterwards for those.
     */
    private void calcAll(CVRegion cvregion) {
        int i = cvregion.getSheetIndex(m_book);
        CVSheet cvsheet = m_book.getSheet(i);
        com.tf.spreadsheet.doc.RowBlockContainer.CellSelector cellselector = cvsheet.getCellSelector((byte) 64);
        CVRange refs[] = cvregion.getRefs();
        for (int j = 0; j < refs.length; j++) {
            CVRange cvrange = refs[j];
            m_book.getSheet(i);
            CVSheet.initCellSelector(cellselector, (byte) 64, cvrange.getRow1(), cvrange.getCol1(), cvrange.getRow2(), cvrange.getCol2());
            while (cellselector.hasNext()) {
                FormulaCell formulacell = (FormulaCell) cellselector.rowCellSelector.next();
                formulacell.generateResult(m_book);
            }
            calcArrayFormula(cvsheet, refs[j]);
        }

    }

    private void calcArrayFormula(CVSheet cvsheet, CVRange cvrange) {
        AbstractFormulaManager abstractformulamanager = cvsheet.getArrayFormulaManager().getContainedFormulaManager(cvrange);
        for (int i = 0; i < abstractformulamanager.size(); i++) {
            ArrayFormula arrayformula = (ArrayFormula) abstractformulamanager.getAbstractFormula(i);
            arrayformula.generateResult(m_book);
        }

    }

    /**
     * Recalculates list and everything downstream. In automatic mode getRoot builds the chain. If
     * the walk met a cycle, every linked target is unlinked and nothing on the chain is computed,
     * and a CircularRefException is thrown only when no cycle was recorded before this call;
     * otherwise calculation walks the chain. calcAlwaysNode runs whenever nothing was thrown. In
     * manual mode recalcable targets are flagged always-calc and queued. The broken link list is
     * cleared in every case.
     */
    private synchronized void recalcAll(java.util.List list, CVRange cvrange) throws CircularRefException {
        try {
            if (m_book.getOptions().isAutomaticRecalc()) {
                // Read before getRoot, which can register new circular nodes through
                // addDependentCircle.
                boolean hadCircle = alwaysCalcMgr.hasCircle();
                RecalcTarget recalctarget = getRoot(list, cvrange);
                if (findCircle) {
                    findCircle = false;
                    // every target the walk linked is unlinked, so later walks do not skip it;
                    // the chain itself may have been cut where the cycle was marked
                    for (int i = 0; i < linkedTargets.size(); i++)
                        linkedTargets.get(i).setNextCell(null);
                    if (!hadCircle)
                        throw new CircularRefException();
                } else {
                    calculation(recalctarget);
                }
                alwaysCalcMgr.calcAlwaysNode();
            } else if (m_book.getOptions().isManualRecalc()) {
                for (int i = 0; i < list.size(); i++) {
                    FormulaEmbedded formulaembedded = (FormulaEmbedded) list.get(i);
                    if (formulaembedded.isRecalcable())
                        ((RecalcTarget) formulaembedded).setAlwaysCalc(true);
                }

                alwaysCalcMgr.addManualNode(list);
            }
        } finally {
            m_book.m_SupBookMgr.clearBreakedLinkList();
        }
    }

    /**
     * Like the automatic branch of recalcAll, but it does not throw on a cycle. When a cycle is
     * found, the charts collected during the walk are evaluated, then each non-circular target on
     * the chain is evaluated until a leaf, and every link visited is cleared. Returns true when a
     * cycle was found and false after an ordinary calculation.
     */
    final boolean calculateIgnoreCircle(java.util.List list, CVRange cvrange) throws CircularRefException {
        boolean circular = false;
        RecalcTarget recalctarget = getRoot(list, null);
        if (findCircle) {
            findCircle = false;
            for (int i = 0; i < calcChartList.size(); i++)
                generateResult((CalcChartDoc) calcChartList.get(i));

            calcChartList = new ArrayList();
            RecalcTarget next = null;
            if (recalctarget != null && recalctarget != FormulaCell.virtualLeaf) {
                boolean calculating = true;
                while (recalctarget != null) {
                    if (!recalctarget.isCircle()) {
                        if (calculating)
                            try {
                                generateResult(recalctarget);
                            } catch (Throwable throwable) {
                                // After the first Throwable, later targets are no longer
                                // evaluated, but the walk still clears their links.
                                calculating = false;
                            }
                        if (recalctarget.isLeafCell()) {
                            recalctarget.setNextCell(null);
                            return true;
                        }
                    }
                    next = recalctarget.getNextCell();
                    recalctarget.setNextCell(null);
                    recalctarget = next;
                }
                return true;
            }
            return true;
        } else {
            calculation(recalctarget);
        }
        return circular;
    }

    /**
     * Cells listed in needRefInfoUpdateMap are deregistered before generateResult and registered
     * again afterwards, so their table entries come from a parse made after evaluation.
     */
    protected final void generateResult(FormulaEmbedded formulaembedded) {
        boolean needsRefUpdate = false;
        if (formulaembedded instanceof FormulaCell)
            needsRefUpdate = needRefInfoUpdateMap.contains(formulaembedded);
        if (needsRefUpdate)
            deleteFormulaRefInfo((FormulaCell) formulaembedded);
        formulaembedded.generateResult(m_book);
        if (needsRefUpdate)
            addFormulaRefInfo((FormulaCell) formulaembedded);
        if (calclisteners.size() > 0) {
            for (int i = 0; i < calclisteners.size(); i++)
                calclisteners.get(i);

        }
    }

    /**
     * Evaluates the collected charts first and replaces calcChartList with a new list. It then
     * follows the chain from recalctarget, evaluating and unlinking each target until one reports
     * isLeafCell. A null root, or the virtual leaf itself, leaves nothing to walk. After a
     * Throwable the remaining targets are unlinked but not evaluated, so the next getRoot finds no
     * leftover links.
     */
    private void calculation(RecalcTarget recalctarget) {
        if (com.tf.base.Debug.isDebug())
            System.currentTimeMillis();
        for (int i = 0; i < calcChartList.size(); i++)
            generateResult((CalcChartDoc) calcChartList.get(i));

        calcChartList = new ArrayList();
        RecalcTarget next = null;
        if (recalctarget != null && recalctarget != FormulaCell.virtualLeaf) {
            boolean calculating = true;
            do {
                if (calculating)
                    try {
                        generateResult(recalctarget);
                    } catch (Throwable throwable) {
                        calculating = false;
                    }
                if (recalctarget.isLeafCell()) {
                    recalctarget.setNextCell(null);
                    break;
                }
                next = recalctarget.getNextCell();
                recalctarget.setNextCell(null);
                recalctarget = next;
            } while (true);
        }
    }

    /**
     * Builds the calculation chain for list by a depth-first walk over dependents and returns its
     * head. A target is linked only after all its dependents are, with each new link pointing at
     * the previous head, so the chain runs from the starting formulas to their furthest dependents
     * and ends at FormulaCell.virtualLeaf. Example: A1 feeds B1 and B1 feeds C1; starting from
     * [A1], the walk links C1, then B1, then A1, so the chain reads A1, B1, C1, virtual leaf.
     * Charts go to calcChartList instead of the chain.
     */
    private RecalcTarget getRoot(java.util.List list, CVRange cvrange) {
        RecalcTarget recalctarget = null;
        linkedTargets.clear();
        if (list.size() != 0) {
            Stack stack = new Stack();
            initStack(list, stack);
            Area area;
            // A single-cell range lets the probe area be created up front; otherwise it is created
            // on first use. Either way it is reset for each visited formula.
            if (cvrange != null && cvrange.isSingleCell())
                area = m_book.create(cvrange.getRow1(), cvrange.getCol1(), cvrange.getRow1(), cvrange.getCol1());
            else
                area = null;
            // depth-first walk that links targets into a calculation chain ending at the virtual leaf
            for (recalctarget = FormulaCell.virtualLeaf; !stack.isEmpty();) {
                RecalcTarget current = (RecalcTarget) stack.get(stack.size() - 1);
                // A target that is already linked in this walk is popped without a second visit.
                if (current.hasNextCell()) {
                    stack.pop();
                } else
                if (current.isTraversing() || current.isCircle()) {
                    current.setTraversing(false);
                    stack.pop();
                    if (!current.isCircle()) {
                        if (current.getEmbeddedType() == 2) {
                            Name name = (Name) current;
                            if (name.isUpdated() || name.isSelfComplete && name.getRecalcType() == 2) {
                                current.setNextCell(recalctarget);
                                linkedTargets.add(current);
                                recalctarget = current;
                            }
                        } else {
                            current.setNextCell(recalctarget);
                            linkedTargets.add(current);
                            recalctarget = current;
                        }
                    }
                } else {
                    // First visit: the target is marked as lying on the current path, and its
                    // dependents are pushed.
                    current.setTraversing(true);
                    java.util.List dependents = null;
                    if (current.getEmbeddedType() == 0) {
                        FormulaCell formulacell = (FormulaCell) current;
                        Sheet sheet = (Sheet) m_book.getSheet(formulacell.getSheetIndex());
                        if (area == null)
                            area = m_book.create(0, 0, 0, 0);
                        area.setRow1(formulacell.getRowIndex());
                        area.setCol1(formulacell.getColIndex());
                        area.setRow2(formulacell.getRowIndex());
                        area.setCol2(formulacell.getColIndex());
                        dependents = getDependentFormulaEmbedded(sheet, area);
                    } else if (current.getEmbeddedType() == 1) {
                        ArrayFormula arrayformula = (ArrayFormula) current;
                        Sheet arraySheet = (Sheet) m_book.getSheet(arrayformula.getSheetIndex());
                        CVRange arrayRange = arrayformula.getRange();
                        if (area == null)
                            area = m_book.create(0, 0, 0, 0);
                        area.setRow1(arrayRange.getRow1());
                        area.setRow2(arrayRange.getRow2());
                        area.setCol1(arrayRange.getCol1());
                        area.setCol2(arrayRange.getCol2());
                        dependents = getDependentFormulaEmbedded(arraySheet, area);
                    } else {
                        // A name's value dependents are always followed, its reference dependents
                        // only while the name is updated.
                        Name name = (Name) current;
                        java.util.List valueDependents = name.getValueDependents();
                        tempList.clear();
                        if (valueDependents.size() > 0) {
                            for (int i = 0; i < valueDependents.size(); i++)
                                ((List) tempList).add(valueDependents.get(i));

                        }
                        if (name.isUpdated()) {
                            java.util.List referenceDependents = name.getReferenceDependents();
                            for (int j = 0; j < referenceDependents.size(); j++)
                                ((List) tempList).add(referenceDependents.get(j));

                        }
                        dependents = tempList;
                    }
                    // With no dependents the target is finished at once and linked as on a second
                    // visit.
                    if (dependents.size() == 0) {
                        stack.pop();
                        current.setTraversing(false);
                        if (current.getEmbeddedType() == 2) {
                            Name name = (Name) current;
                            if (name.isUpdated() || name.isSelfComplete && name.getRecalcType() == 2) {
                                current.setNextCell(recalctarget);
                                linkedTargets.add(current);
                                recalctarget = current;
                            }
                        } else {
                            current.setNextCell(recalctarget);
                            linkedTargets.add(current);
                            recalctarget = current;
                        }
                    } else {
                        for (int k = 0; k < dependents.size(); k++) {
                            FormulaEmbedded formulaembedded = (FormulaEmbedded) dependents.get(k);
                            if (formulaembedded.getEmbeddedType() == 3) {
                                if (calcChartList.indexOf(formulaembedded) == -1)
                                    calcChartList.add(formulaembedded);
                                continue;
                            }
                            RecalcTarget dependentTarget = (RecalcTarget) formulaembedded;
                            // A dependent still marked traversing lies on the current path, so
                            // this edge closes a cycle: findCircle is set, and the dependent and
                            // everything below it become circular nodes. Example: if C1 in the
                            // chain above also fed A1, visiting C1 would find A1 traversing.
                            if (dependentTarget.isTraversing()) {
                                findCircle = true;
                                addDependentCircle(dependentTarget);
                            } else {
                                stack.push(dependentTarget);
                            }
                        }

                    }
                }
            }

        }
        return recalctarget;
    }

    /**
     * Marks the target and every formula downstream of it as circular. Each recalcable one has its
     * link cleared and setCircle(true) applied, and all are added as circular nodes together. The
     * start is flagged first so that getAllDependentFormulaEmbedded does not append it again.
     */
    private void addDependentCircle(RecalcTarget recalctarget) {
        java.util.List downstream = new ArrayList();
        downstream.add(recalctarget);
        recalctarget.setAdd(true);
        downstream = getAllDependentFormulaEmbedded(downstream);
        java.util.List circularTargets = new ArrayList();
        for (int i = 0; i < downstream.size(); i++) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) downstream.get(i);
            if (formulaembedded.isRecalcable()) {
                RecalcTarget target = (RecalcTarget) formulaembedded;
                target.setNextCell(null);
                target.setCircle(true);
                circularTargets.add(target);
            }
        }

        alwaysCalcMgr.addCircularNode(circularTargets);
    }

    /**
     * Seeds the walk: charts go to calcChartList once each, and every other formula is pushed in
     * list order, so the last one is visited first.
     */
    private void initStack(java.util.List list, Stack stack) {
        for (int i = 0; i < list.size(); i++) {
            FormulaEmbedded formulaembedded = (FormulaEmbedded) list.get(i);
            if (formulaembedded.getEmbeddedType() == 3) {
                if (calcChartList.indexOf(formulaembedded) == -1)
                    calcChartList.add(formulaembedded);
            } else {
                stack.push(formulaembedded);
            }
        }
    }

    /**
     * Appends to list each formula on dependentsheet whose registered precedents on this sheet
     * intersect irange, skipping formulas already flagged by isAdd and flagging the ones it adds.
     * The cursor mark is reset to 0 first, so the whole entry is scanned.
     */
    private void fillInDependent(IRange irange, java.util.List list, int sheetIndex, DependentSheet dependentsheet) {
        dependentsheet.mark = 0;
        while (dependentsheet.hasNext()) {
            // indices names the positions in the formula's precedents array to test. A negative
            // entry ends the list, and an entry beyond the array is skipped. Example: indices {0,
            // 2, -1} with three precedents tests precedents 0 and 2.
            byte indices[] = dependentsheet.embeddedInfo[dependentsheet.mark].getIndices();
            FormulaEmbedded formulaembedded = dependentsheet.getFormulaEmbedded();
            IRange precedents[] = formulaembedded.getPrecedents();
            if (precedents != null) {
                boolean found = false;
                for (int j = 0; j < indices.length; j++) {
                    if (precedents.length > indices[j]) {
                        if (indices[j] < 0)
                            break;
                        IRange precedent = precedents[indices[j]];
                        // A 3-D precedent counts only if its sheet span includes sheetIndex. A plain
                        // range is taken to be on the dependent sheet itself.
                        if (precedent instanceof IRange3D) {
                            IRange3D irange3d = (IRange3D) precedent;
                            if (irange3d.containSheet(sheetIndex, m_book) && irange.intersects(precedent))
                                found = true;
                        } else if (irange.intersects(precedent))
                            found = true;
                        if (found && !formulaembedded.isAdd()) {
                            list.add(formulaembedded);
                            formulaembedded.setAdd(true);
                        }
                    }
                }
            }
            dependentsheet.next();
        }
    }

}
