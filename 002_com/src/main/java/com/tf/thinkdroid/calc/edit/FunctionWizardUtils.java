/*
 * Builds the list adapters for a spreadsheet function picker and keeps a short list of recently
 * used functions. The first call that needs a description loads the localized argument lists and a
 * name-to-argument map from bundled text resources, once, and keeps them in static fields for
 * every later call. A description has the form NAME(arg, arg, ...), built from the function
 * table's minimum and maximum argument counts. Recent functions are kept in SharedPreferences as
 * one '|'-separated string, which updateRecentFunction rewrites and the expandable adapter reads
 * as its first group.
 */
package com.tf.thinkdroid.calc.edit;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ExpandableListAdapter;
import android.widget.SimpleAdapter;
import android.widget.SimpleExpandableListAdapter;

import com.tf.calc.doc.func.FunctionTable;
import com.tf.common.i18n.TFLocale;
import com.tf.spreadsheet.doc.format.FormulaSymbols;
import com.tf.spreadsheet.doc.func.CVFunctionInfo;
import com.tf.spreadsheet.doc.func.CVFunctionTable;
import com.tf.thinkdroid.common.R;
import com.seltatec.io.IoUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public final class FunctionWizardUtils {
    /**
     * Argument separator from FormulaSymbols, set once in the static block and placed between
     * arguments in every description.
     */
    private static final char paramSeperator;
    private static CVFunctionTable functionTable;
    /**
     * Keyed by a function's default name, so localized names resolve through
     * CVFunctionInfo.getDefaultName before lookup. Null until the first description is built.
     */
    private static HashMap<String, FunctionArgumentInfo> functionNameArgumentMap;
    /**
     * Argument lists for the UI locale, or the default lists if the localized file could not be
     * loaded. Index 0 is an empty placeholder, so FunctionArgumentInfo indexes count data lines
     * from 1.
     */
    private static List<String[]> functionArgumentLists;
    private static List<String[]> defaultFunctionArgumentLists;
    static {
        functionTable = new FunctionTable();
        FormulaSymbols fs = new FormulaSymbols();
        paramSeperator = fs.getFunctionParamSeperator();
    }
    /**
     * Each group map holds one CATEGORY entry, which the expandable adapter binds to its group
     * row.
     */
    private static void addGroup(List<Map<String, String>> groupList, String groupName) {
        Map<String, String> map = new HashMap<String, String>();
        groupList.add(map);
        map.put("CATEGORY", groupName);
    }
    /**
     * Each child row holds the display name and its built description, so this is what triggers
     * the lazy resource loading.
     */
    private static void addChild(List<Map<String, String>> childList, String name) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("FUNCTION_NAME", name);
        map.put("FUNCTION_DESCRIPTION", getFunctionWithParams(name));
        childList.add(map);
    }
    /**
     * Always adds exactly one child list, even an empty one, so it stays aligned with the "recent"
     * group added first.
     */
    private static void addRecentChild(Context context, List<List<Map<String, String>>> childList) {
        List<Map<String, String>> child = new ArrayList<Map<String, String>>();
        SharedPreferences pref = context.getSharedPreferences("RecentFunction", Context.MODE_PRIVATE);
        String str = getRecentFunctionString(pref);
        StringTokenizer st = new StringTokenizer(str, "|");
        while (st.hasMoreElements()) {
            String name = (String) st.nextElement();
            // Stored names that the function table no longer resolves are skipped rather than
            // shown.
            int fid = functionTable.getBasicFunctionNumber(name);
            CVFunctionInfo finfo = functionTable.getFunctionInfo(fid, name);
            if (finfo != null) {
                addChild(child, finfo.getName());
            }
        }
        childList.add(child);
    }
    /**
     * Lists every function whose name starts with filter, sorted by String order, as two-line
     * rows. The match is case-sensitive and an empty filter matches all.
     */
    public static SimpleAdapter createMatchedFunctionAdpater(Context context, String filter) {
        List<Map<String, String>> data = new ArrayList<Map<String, String>>();
        // A category of -1 yields the list across all categories, which may contain null slots.
        String[] allFunctions = CVFunctionTable.getFunctionList(-1);
        List<String> filterList = new ArrayList<String>();
        for (int i = 0; i < allFunctions.length; i++) {
            if (allFunctions[i] != null && allFunctions[i].startsWith(filter)) {
                filterList.add(allFunctions[i]);
            }
        }
        Collections.sort(filterList);
        for (String name : filterList) {
            int fid = functionTable.getBasicFunctionNumber(name);
            CVFunctionInfo finfo = functionTable.getFunctionInfo(fid, name);
            addChild(data, finfo.getName());
        }
        SimpleAdapter adapter = new SimpleAdapter(context, data, android.R.layout.simple_list_item_2,
                new String[] {"FUNCTION_NAME", "FUNCTION_DESCRIPTION" }, new int[] {
                        android.R.id.text1, android.R.id.text2 });
        return adapter;
    }
    /**
     * Group and child lists are matched by position, so groups must be added in the same order as
     * their child lists: recent, common, then each category.
     */
    public static ExpandableListAdapter createExpandableListAdapter(Context context) {
        List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
        List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
        addGroup(groupData, context.getResources().getString(R.string.calc_func_recent));
        addGroup(groupData, context.getResources().getString(R.string.calc_func_common));
        addRecentChild(context, childData);
        List<Map<String, String>> commonChildren = new ArrayList<Map<String, String>>();
        // The common group is a fixed set of function ids looked up with a null name, shown in
        // this order.
        addChild(commonChildren, functionTable.getFunctionInfo(5, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(0, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(1, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(7, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(6, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(74, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(11, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(59, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(12, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(4, null).getName());
        addChild(commonChildren, functionTable.getFunctionInfo(46, null).getName());
        childData.add(commonChildren);
        String[] category = context.getResources().getStringArray(R.array.calc_func_categories);
        for (int i = 0; i < category.length; i++) {
            addGroup(groupData, category[i]);
            // The position of a category label in the string array is passed as the category
            // number, so the array must be ordered like the function table's categories.
            String[] function = CVFunctionTable.getFunctionList(i);
            List<Map<String, String>> child = new ArrayList<Map<String, String>>();
            for (int j = 0; j < function.length; j++) {
                addChild(child, function[j]);
            }
            childData.add(child);
        }
        SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(context, groupData,
                R.layout.calc_simple_expandable_list_item_1, new String[] { "CATEGORY" },
                new int[] { android.R.id.text1 }, childData,
                R.layout.calc_simple_expandable_list_item_2, new String[] { "FUNCTION_NAME",
                        "FUNCTION_DESCRIPTION" }, new int[] { android.R.id.text1,
                        android.R.id.text2 });
        return adapter;
    }
    /**
     * Returns "" when the name is not in the function table or has no entry in the argument map.
     * For example, with args {"a","b","c"}, a maximum of 0 or more and a ',' separator, this gives
     * "NAME(a,b,c)".
     */
    private static String getFunctionWithParams(String functionName) {
        if (functionArgumentLists == null) {
            // Double-checked locking, so concurrent first calls load the resources only once. The
            // check is on functionArgumentLists, so the map is built inside the same lock.
            synchronized (FunctionWizardActivity.class) {
                if (functionArgumentLists == null) {
                    // The file name comes from the UI locale's toString, and the default file is
                    // the fallback when it is absent.
                    String langFile = "/com/tf/calc/doc/resources/FunctionArgumentList_"
                            + TFLocale.getUILocale().toString();

                    functionArgumentLists = loadFunctionArgumentList(langFile + ".txt");
                    defaultFunctionArgumentLists = loadFunctionArgumentList("/com/tf/calc/doc/resources/FunctionArgumentList.txt");
                    if (functionArgumentLists == null) {
                        // Use default function argument information.
                        functionArgumentLists = defaultFunctionArgumentLists;
                    }

                    // Each non-comment line reads name|defIndex|argumentIndex[|argumentIndex2].
                    // For example, "X|3|7" gives defIndex 3 and argumentIndex 7, and
                    // argumentIndex2 stays 0.
                    functionNameArgumentMap = new HashMap<String, FunctionArgumentInfo>();
                    InputStream is = null;
                    InputStreamReader isr = null;
                    BufferedReader br = null;
                    try {
                        is = FunctionWizardActivity.class
                                .getResourceAsStream("/com/tf/calc/doc/resources/FunctionArgumentMap.txt");
                        isr = new InputStreamReader(is, "UTF-8");
                        br = new BufferedReader(isr);
                        String line;
                        while (true) {
                            line = br.readLine();
                            if (line == null) {
                                break;
                            }
                            if ((line.length() == 0) || (line.startsWith("#"))) {
                                continue;
                            }

                            FunctionArgumentInfo info = new FunctionArgumentInfo();
                            int index = 0;
                            int index2 = 0;
                            index2 = line.indexOf('|');
                            info.name = line.substring(index, index2);
                            index = index2 + 1;
                            index2 = line.indexOf('|', index);
                            info.defIndex = Integer.parseInt(line.substring(index, index2));
                            index = index2 + 1;
                            index2 = line.indexOf('|', index);
                            // A third '|' after the first index means a second index follows. A
                            // trailing '|' with nothing after it leaves the index at 0.
                            if (index2 >= 0) { // two index case
                                info.argumentIndex = Integer.parseInt(line.substring(index,
                                        index2));
                                index = index2 + 1;
                                index2 = line.indexOf('|', index);
                                if (index2 >= 0) {
                                    info.argumentIndex2 = Integer.parseInt(line.substring(
                                            index, index2));
                                } else {
                                    if (index < line.length()) {
                                        info.argumentIndex2 = Integer.parseInt(line
                                                .substring(index));
                                    }
                                }
                            } else { // one index case
                                if (index < line.length()) {
                                    info.argumentIndex = Integer.parseInt(line.substring(index));
                                }
                            }
                            functionNameArgumentMap.put(info.name, info);
                        }
                    } catch (Exception e) {
                        // Any parse or I/O failure stops reading at that line, so the map keeps
                        // only the entries read before it.
                        Log.e("FunctionWizardActivity", "Function argument init failed !");
                    } finally {
                        IoUtil.close(is);
                    }
                }
            }
        }

        HashMap<String, FunctionArgumentInfo> functionNameArgumentMap = FunctionWizardUtils.functionNameArgumentMap;
        CVFunctionInfo finfo = functionTable.getFunctionInfo(-1, functionName);

        if (finfo != null) {
            // Looked up by default name, because the map file is not localized.
            FunctionArgumentInfo argInfo = functionNameArgumentMap.get(finfo.getDefaultName());
            if (argInfo == null) {
                return "";
            }

            List<String[]> arguments = FunctionWizardUtils.functionArgumentLists;
            StringBuilder sb = new StringBuilder(finfo.getName());
            sb.append('(');
            // Functions with order "28" or "29" are shown as NAME(...) whatever their argument
            // counts.
            if (finfo.getOrder().equals("28") ||
                    finfo.getOrder().equals("29")) {
                sb.append("...");
            } else if (finfo.getMin() > 0) {
                String[] args = arguments.get(argInfo.argumentIndex);
                if (finfo.getMax() >= 0) {
                    int len = args.length - 1;
                    for (int i = 0; i < len; ++i) {
                        sb.append(args[i]).append(paramSeperator);
                    }
                    sb.append(args[len]);
                } else {
                    // A negative maximum means the last |max| listed arguments repeat. For
                    // example, with repeat 1 and args {"x","y"}, the result is
                    // "NAME(x,y1,y2,...)".
                    int repeat = Math.abs(finfo.getMax());
                    int len = args.length - repeat;

                    for (int i = 0; i < len; ++i) {
                        sb.append(args[i]).append(paramSeperator);
                    }

                    if (repeat == 1) {
                        sb.append(args[len]).append('1').append(paramSeperator);
                        sb.append(args[len]).append('2').append(paramSeperator);
                    } else {
                        for (int i = len; i < args.length; ++i) {
                            sb.append(args[i]).append(paramSeperator);
                        }
                    }

                    sb.append("...");
                }
            }
            sb.append(')');
            return sb.toString();
        } else { // invalid function name
            return "";
        }
    }
    /*
     * Argument information of a function, read from FunctionArgumentMap.txt.
     */
    static final class FunctionArgumentInfo {
        String name;
        int defIndex;
        int argumentIndex;
        int argumentIndex2;
    }
    // load function argument list
    private static final List<String[]> loadFunctionArgumentList(String path) {
        List<String[]> argList = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            argList = new ArrayList<String[]>();
            // The placeholder makes the first data line index 1, which matches the indexes in the
            // map file.
            argList.add(new String[0]); // add dummy index 0

            is = FunctionWizardActivity.class.getResourceAsStream(path);
            isr = new InputStreamReader(is, "UTF-8");
            br = new BufferedReader(isr);

            String line;
            List<String> argIdx = new LinkedList<String>();

            while (true) {
                line = br.readLine();
                if (line == null) {
                    break;
                }
                if ((line.length() == 0) || (line.startsWith("#"))) {
                    continue;
                }
                int index = 0;

                while (true) {
                    int index2 = line.indexOf('|', index);
                    if (index2 < 0) {
                        break;
                    }
                    argIdx.add(line.substring(index, index2));
                    index = index2 + 1;
                }
                // Text after the last '|' is kept, but an empty trailing field is dropped: "a|b|"
                // gives {"a","b"}, while "a||b" gives {"a","","b"}.
                if (index < line.length()) {
                    argIdx.add(line.substring(index));
                }

                String[] arg = new String[argIdx.size()];
                argIdx.toArray(arg);
                argList.add(arg);
                argIdx.clear();
            }
        } catch (Exception e) {
            System.err.println("There is no function ui locale resources.");
            argList = null;
        } finally {
            IoUtil.close(is);
        }
        return argList;
    }
    /**
     * On first use, this stores the default "SUM|AVERAGE" and returns it, so callers never get
     * null from an empty store.
     */
    private static String getRecentFunctionString(SharedPreferences pref) {
        String str = pref.getString("RecentFunction", null);
        if (str == null) {
            // set default recent function
            SharedPreferences.Editor edit = pref.edit();
            str = "SUM|AVERAGE";
            edit.putString("RecentFunction", str);
            edit.commit();
            str = pref.getString("RecentFunction", null);
        }
        return str;
    }
    /**
     * Moves the function's default name to the front, removes any earlier copy and keeps at most
     * 10 entries. For example, "SUM|AVERAGE" and MAX become "MAX|SUM|AVERAGE|". StringTokenizer
     * ignores the trailing '|' on reading.
     */
    public static void updateRecentFunction(Context context, String functionName) {
        int fid = functionTable.getBasicFunctionNumber(functionName);
        CVFunctionInfo finfo = functionTable.getFunctionInfo(fid, functionName);
        if (finfo != null) {
            List<String> recentFuncList = new ArrayList<String>();
            SharedPreferences pref = context.getSharedPreferences("RecentFunction",
                    Context.MODE_PRIVATE);
            String str = getRecentFunctionString(pref);

            StringTokenizer st = new StringTokenizer(str, "|");
            while (st.hasMoreElements()) {
                recentFuncList.add((String) st.nextElement());
            }

            int index = recentFuncList.indexOf(finfo.getDefaultName());
            if (index >= 0) {
                recentFuncList.remove(index);
            }
            recentFuncList.add(0, finfo.getDefaultName());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; (i < 10) && (i < recentFuncList.size()); i++) {
                sb.append(recentFuncList.get(i)).append('|');
            }
            SharedPreferences.Editor edit = pref.edit();
            edit.putString("RecentFunction", sb.toString());
            edit.commit();
        }
    }
}
