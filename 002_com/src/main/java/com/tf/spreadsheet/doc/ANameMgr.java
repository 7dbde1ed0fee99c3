/*
 * Keeps the workbook's defined names in one list, each either global or tied to a sheet index. It
 * recalculates a name's result through the book's formula calculator after each add, import or
 * formula change. Edits run as beforeEdit, change, afterEdit, so subclasses can hook either side.
 * Removing a name keeps its entry but clears its formula and result, so list indexes stay stable
 * and formula-checking lookups treat it as absent. It also splits typed name strings into sheet
 * and name parts, and maps built-in names to and from one-character raw codes.
 */
package com.tf.spreadsheet.doc;

import com.tf.spreadsheet.doc.formula.LogicalValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Manage a collection of names.
 */
public class ANameMgr {

    // Built-in Names
    private static final String[] m_builtinNames = { "Consolidate_Area", "Auto_Open",
            "Auto_Close", "Extract", "Database", "Criteria", "Print_Area", "Print_Titles",
            "Recorder", "Data_Form", "Auto_Activate", "Auto_Deactivate", "Sheet_Title",
            "_FilterDatabase" };

    /**
     * Scratch target for RangeParser.parseRefChars in tokenizeNameString; only whether parsing
     * throws is used, never the range it holds afterwards.
     */
    protected transient CVRange m_tmpCellPos = new CVRange();

    /**
     * The list position is the index used by indexOf, get and afterEdit; this class only appends
     * or replaces the whole list, so existing indexes keep pointing at the same entries.
     */
    protected List<CVName> names;

    protected ABook book;

    public ANameMgr(ABook book) {
        this.book = book;
        names = new ArrayList<CVName>();

    }

    /**
     * Only global entries match, compared case-insensitively; the first match in list order wins.
     */
    public final int indexOf(String name) {
        for (int i = 0; i < names.size(); i++) {
            CVName cn = names.get(i);
            if (cn.globalName) {
                if (cn.getName().equalsIgnoreCase(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final CVName get(int index) {
        if (index >= 0 && index < names.size()) {
            return names.get(index);
        }
        return null;
    }

    public final CVName get(String name) {
        for (int i = 0; i < names.size(); i++) {
            CVName cn = names.get(i);
            if (cn.globalName) {
                if (cn.getName().equalsIgnoreCase(name)) {
                    return cn;
                }
            }
        }
        return null;
    }

    /**
     * Global entries are skipped even when their sheet index matches; both sides are lowercased
     * before comparing, and null means no sheet-scoped match.
     */
    public final CVName get(String name, int sheetIndex) {
        for (int i = 0; i < names.size(); i++) {
            CVName cn = names.get(i);
            String sName = cn.getName().toLowerCase();
            if (!cn.globalName && (cn.getSheetIndex() == sheetIndex) && sName.equals(name.toLowerCase())) {
                return names.get(i);
            }
        }
        return null;
    }

    /** find the private index of a defined name */
    public final int indexOfDefName(String name) {
        // match the defined names
        for (int i = 0; i < names.size(); i++) {
            // Entries whose formula was cleared by remove are skipped, so a removed name is not
            // found here.
            if (names.get(i).getFormula() == null) {
                continue;
            }
            if (names.get(i).getName().equalsIgnoreCase(name) && names.get(i).globalName) {
                return i;
            }
        }
        return -1;

    }

    /**
     * There is no global-flag check, so a global entry carrying this sheet index can also match.
     */
    public final int indexOfDefName(String name, int sheetIndex) {
        // match the defined names
        for (int i = 0; i < names.size(); i++) {
            CVName n = names.get(i);
            if (n.getFormula() == null) {
                continue;
            }
            if (n.getSheetIndex() == sheetIndex) {
                if (n.getName().equalsIgnoreCase(name)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** import all names this ANameMgr */
    public void importAll(List<CVName> v) {
        // The given list is adopted directly rather than copied, then each entry is recalculated
        // through afterEdit in list order.
        names = v;
        for (int i = 0; i < names.size(); i++) {
            afterEdit(i, names.get(i));
        }
    }

    /** find the private index of a name record */
    public final int indexOf(String name, int sheetIndex) {

        // Unlike the single-argument indexOf, this ignores the global flag and also finds removed
        // entries whose formula is null.
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).getName().equalsIgnoreCase(name) && names.get(i).getSheetIndex() == sheetIndex) {
                return i;
            }
        }
        return -1;
    }

    public final int add(String name, int sheetIndex, CVRegion region, boolean globalName) {

        int index = indexOf(name, sheetIndex);
        // This switches the caller's region object to absolute references before the formula is
        // generated from it.
        region.setAbsoluteReference(true);
        CVName cn;
        byte[] formula = book.getFormulaManager().getFormulaGenerator().generate(
                105, region);
        // An existing entry gets the new formula only if it had been removed (null formula); a
        // live entry keeps its formula, but its index is still returned.
        if (index != -1) {
            cn = get(index);
            if (cn.getFormula() == null) {
                beforeEdit(cn);
                cn.setFormula(formula);
                afterEdit(index, cn);
            }
        } else {
            // A missing name is created as sheet-scoped with option 0.
            index = add(name, formula, sheetIndex, (short) 0, false);
        }

        return index;
    }

    /**
     * Add a new name to name records, or update an existing name record with formula defining name
     * (formula)
     */
	public final int add(String name, byte[] formula, int sheetIndex, short option, boolean globalName) {
        CVName cn;
        int index;
        // Global names are searched among global entries only; sheet names are searched by name
        // and sheet index, which can also hit a global entry with that sheet index.
        if (globalName) {
            // check if this name is already managed
            index = indexOf(name);
        } else {
            index = indexOf(name, sheetIndex);
        }

        // Replacing overwrites formula, sheet index and option, but keeps the entry's name and
        // global flag.
        if (index >= 0) // There is already this name, so replace it with new one.
        {
            cn = get(index);
            beforeEdit(cn);
            cn.setFormula(formula);
            cn.setSheetIndex(sheetIndex);
            cn.m_sOption = option;
        } else {
            // createName lets subclasses supply their own CVName; appending keeps every earlier
            // index unchanged.
            cn = createName(book, name, formula, sheetIndex, option, globalName);
            names.add(cn);
            index = names.size() - 1;
        }
        // Both the replace and the append path end here, so the name's result is recalculated
        // either way.
        afterEdit(index, cn);

        return index;
    }
    
    protected CVName createName(ABook book, String name, byte[] formula, int sheetIndex, short option, boolean globalName){
        return new CVName(book, name, formula, sheetIndex, option, globalName);
    }

    public final boolean remove(int index) {
        return remove(get(index));
    }

    public final boolean remove(CVName name) {
        // Null or already removed names give false; otherwise the entry stays in the list with its
        // formula and result cleared.
        if (name == null || name.getFormula() == null) {
            return false;
        }
        beforeEdit(name);
        name.setFormula(null);
        name.setResult(null);
        return true;
    }

    protected void beforeEdit(CVName name) {
        // do nothing
    }

    /**
     * Public so callers that change a name elsewhere can trigger recalculation; the default only
     * recalculates.
     */
    public void afterEdit(int index, CVName name) {
        calc(name);
    }

    /**
     * calculate a name result.
     */
    protected final void calc(CVName name) {
        // Sheet index -1 tells the calculator the name is global; if calculation throws, setResult
        // is not called and the old result stays.
        int sheetIndex = (name.globalName) ? -1 : name.getSheetIndex();
        try {
            name.setResult(book.getFormulaManager().getFormulaCalculator().calcDefinedNames(
                    name.getName(), name.getFormula(), sheetIndex));
        } catch (Exception e) {
            // do nothing
        }
    }

    public final void setFormula(CVName name, byte[] formula) {
        // The entry is found by the name's key, not by reference, so the first entry with the same
        // key is the one edited; an unknown key gives -1, get returns null and nothing changes.
        int index = indexOf(name);
        CVName cn = get(index);
        if (cn != null) {
            beforeEdit(cn);
            cn.setFormula(formula);
            afterEdit(index, cn);
        }
    }

    public final int size() {
        return names.size();
    }

    public final int indexOf(CVName b) {
        return b.globalName ? indexOf(b.getName()) : indexOf(b.getName(), b.getSheetIndex());
    }

    /**
     * Gets the book of this AName Manager.
     * 
     * @return com.tf.spreadsheet.doc.ABook the book.
     */
    public ABook getBook() {
        return book;
    }

    /**
     * Splits a name string into an optional sheet part and a name part.
     * 
     * @param b the book model.
     * @param stringNm The string of name.
     * @return String[] the array of string.
     */
    public final String[] tokenizeNameString(ABook b, String stringNm) {
        // The logical value strings and the single letters C and R are refused as names, giving
        // null.
        if (stringNm.equalsIgnoreCase(LogicalValues.getTrue())
                || stringNm.equalsIgnoreCase(LogicalValues.getFalse()) || stringNm.equalsIgnoreCase("c")
                || stringNm.equalsIgnoreCase("r")) {
            return null;
        }
        try {
            char[] nameChars = stringNm.toCharArray();
            String[] sArray = null;
            int sPos = 0;
            // Returns {sheet, name} for a sheet-qualified name, {stringNm} for a valid unqualified
            // name, {"INVALID_FIRST_CHAR"} for a bad first character, and null otherwise; input
            // ending right after the sheet part returns the array with a null name part.
            findName: do {
                if (sPos >= nameChars.length) {
                    return sArray;
                }
                if (nameChars[sPos] == ' ') {
                    sPos++;
                    sPos = findNotSpaceCharIndex(nameChars, sPos);
                    // All character is <space>.
                    if (sPos == -1) {
                        break findName;
                    }
                } else if (nameChars[sPos] == '\'') {
                    // Find Start character.
                    sPos++;
                    // Find End character.
                    int index = findCharIndex(nameChars, sPos, '\'');
                    if (index == -1) {
                        break findName;
                    }
                    // The next charactor is !?
                    if (nameChars[index + 1] != '!') {
                        break findName;
                    }
                    sArray = new String[2];
                    sArray[0] = new String(nameChars, sPos, (index - sPos));
                    sPos = index + 2;
                } else if (sArray == null) {
                    int index = CVName.findInvalidCharIndex(b, nameChars, sPos, nameChars.length - 1);
                    // Only an invalid character at array position 0 yields the marker array.
                    if (index == 0) {
                        return new String[] { "INVALID_FIRST_CHAR" };
                    } else if (index == -1) {
                        // A name part that parses as a cell reference, such as "A1", breaks out
                        // and yields null; only a parse failure confirms it is a name.
                        try {
                            RangeParser.parseRefChars(b, m_tmpCellPos, nameChars, sPos,
                                    nameChars.length - sPos);
                        } catch (NumberFormatException e) {
                            return new String[] { stringNm };
                        }
                        break findName;
                    } else if (nameChars[index] == '!') {
                        sArray = new String[2];
                        sArray[0] = new String(nameChars, sPos, (index - sPos));
                        sPos = index + 1;
                    } else {
                        break findName;
                    }
                } else {
                    int index = CVName.findInvalidCharIndex(b, nameChars, sPos, nameChars.length - 1);
                    if (index != -1) {
                        break findName;
                    } else {
                        try {
                            // The name part after a sheet prefix is accepted only if it has no
                            // invalid character and does not parse as a reference.
                            RangeParser.parseRefChars(b, m_tmpCellPos, nameChars, sPos,
                                    nameChars.length - sPos);
                        } catch (NumberFormatException e) {
                            sArray[1] = new String(nameChars, sPos, (nameChars.length - sPos));
                            return sArray;
                        }
                        break findName;
                    }
                }
            } while (true);
        } catch (Exception ex) {
            return null;
        }
        return null;
    }

    /**
     * Finds not 'space' character index.
     * 
     * @param nameChars the array of name characters.
     * @param sPos
     * @return the index following the found character.
     */
    private static int findNotSpaceCharIndex(char[] nameChars, int sPos) {
        // Running past the end of the array throws, and the catch turns that into -1.
        try {
            while (nameChars[sPos++] == ' ')
                sPos++;
            return sPos;
        } catch (Exception e) {
            /* If couldn't find it in nameChars, return -1.*/
            return -1;
        }
    }

    /**
     * Finds specify 'c' character index.
     * 
     * @param nameChars the array of name characters.
     * @param sPos
     * @param c
     * @return index the index of find character.
     */
    private static int findCharIndex(char[] nameChars, int sPos, char c) {
        // Returns the index of c at or after sPos, or -1 when the scan runs off the end.
        try {
            while (nameChars[sPos] != c)
                sPos++;
        } catch (Exception e) {
            /* If couldn't find it in nameChars, return -1.*/
            sPos = -1;
        }
        return sPos;
    }

    /**
     * The raw code is a one-character string whose char value is the table index; for example
     * "Print_Area" gives char 6. Matching is case-sensitive, and other names give null.
     */
    public static final String getRawName(String builtinName) {
        for (int idx = 0; idx < m_builtinNames.length; idx++) {
            if (builtinName.equals(m_builtinNames[idx])) {
                return String.valueOf((char) idx);
            }
        }

        return null;
    }

    /**
     * Inverse of getRawName: only the first character's value is used, as an index into the table;
     * null, empty or out-of-range input gives an empty string.
     */
    public static final String getUIName(String rawName) {

        if (rawName != null && rawName.length() > 0) {
            char c = rawName.charAt(0);
            if (c < m_builtinNames.length)
                return m_builtinNames[c];
        }

        return "";
    }

    public static final boolean isBuiltInName(String name) {
        // Exact, case-sensitive match against the built-in table.
        for (int idx = 0; idx < m_builtinNames.length; idx++) {
            if (name.equals(m_builtinNames[idx]))
                return true;
        }

        return false;
    }

    public static final String getBuiltInName(int index) {
        if (index >= 0 && index < m_builtinNames.length)
            return m_builtinNames[index];
        else
            return null;
    }
};
