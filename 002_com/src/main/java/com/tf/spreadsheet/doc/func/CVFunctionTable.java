/*
 * Loads a table of spreadsheet function definitions from a '|'-separated resource file into static
 * maps keyed by order number, default name and localized name, and creates function objects on
 * demand by class name. The static initializer fills the maps once; every static query first calls
 * confirmFunctionInfo, which returns at once after that. Name lookups go through getFunctionInfo,
 * which tries localized names before default names. getFunction then builds and caches the
 * function object in its CVFunctionInfo and records the names of functions it finds unsupported.
 */
package com.tf.spreadsheet.doc.func;

import com.tf.base.TFLog;
import com.tf.common.DualClassLoaderSupport;
import com.tf.common.i18n.TFLocale;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CVFunctionTable implements FunctionParamDefList
{
  /**
   * True for Korean or Japanese, and for Chinese only when the country is CN.
   */
  private static final boolean isCJK(Locale loc)
  {
    return "ko".equals(loc.getLanguage()) || "ja".equals(loc.getLanguage())
        || ("zh".equals(loc.getLanguage()) && "CN".equals(loc.getCountry()));
  }

  /**
   * Counts only the lines whose order field parses as an int; orderedFunctionMaxIndex keeps the
   * largest such order.
   */
  private static int orderedFunctionCount = 0;
  private static int orderedFunctionMaxIndex = 0;

  protected static HashMap<String, CVFunctionInfo> functionInfoMap; // key : function order
  protected static HashMap<String, String> orderDefaultNameMap; // key : function order

  protected static HashMap<String, String> defaultNameOrderMap; // key : function default name

  /**
   * Maps localized names to orders. When no locale file is read and the application locale is not
   * CJK, this is the same map object as defaultNameOrderMap.
   */
  protected static HashMap<String, String> localeNameOrderMap; // key : function localed name

  /**
   * Shared by all instances; getFunction adds a name here each time it finds the function
   * unsupported, and nothing shown removes entries.
   */
  protected static HashSet<String> unSupportFunctionListInSheet = new HashSet<String>();
  /**
   * Set lazily by createFunction, so each instance resolves its loader once.
   */
  ClassLoader classLoader;

  static
  {
    confirmFunctionInfo();
  }

  /**
   * Checks functionInfoMap twice, outside and inside the class lock, so the loading below runs
   * only while the map is still null.
   */
  private final static void confirmFunctionInfo()
  {
    if (functionInfoMap == null)
    {
      synchronized (CVFunctionTable.class)
      {
        if (functionInfoMap == null)
        {
          functionInfoMap = new HashMap<String, CVFunctionInfo>();
          orderDefaultNameMap = new HashMap<String, String>();
          defaultNameOrderMap = new HashMap<String, String>();
          
          InputStream inputStream = null;

          Locale appLocale = TFLocale.getApplicationLocale();
          boolean appLocaleCJK = isCJK(appLocale);


          try
          {
            // Each line holds category|cluster|order|defaultName|min|max|visible, then optionally
            // |support|helpIndex|helpSubIndex; for example "1|0|5|ABC|1|30|1|0|7|" gives visible
            // true, support false, helpIndex 7, helpSubIndex 1.
            inputStream = CVFunctionTable.class.getResourceAsStream("/com/tf/spreadsheet/doc/resources/FunctionList" + ".txt");
            InputStreamReader rd = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader reader = new BufferedReader(rd);
            String inputLine;

            while ((inputLine = reader.readLine()) != null)
            {
              if (inputLine.length() == 0 || inputLine.startsWith("#"))
              {
                continue;
              }
              if (inputLine.indexOf('|') == -1)
              {
                continue;
              }
              int start = 0;
              int end = inputLine.indexOf('|', start);

              // A malformed number throws to the outer catch, which stops reading; entries parsed
              // before that line stay in the maps.
              byte category = Byte.parseByte(inputLine.substring(start, end));
              start = end + 1;
              end = inputLine.indexOf('|', start);

              byte cluster = Byte.parseByte(inputLine.substring(start, end));
              start = end + 1;
              end = inputLine.indexOf('|', start);

              String order = inputLine.substring(start, end);
              // Orders that are not numeric are still stored below, but they are not counted.
              try
              {
                int i_order = Integer.parseInt(order);
                orderedFunctionCount++;
                orderedFunctionMaxIndex = Math.max(orderedFunctionMaxIndex, i_order);
              }
              catch (Exception e)
              {
              }
              start = end + 1;
              end = inputLine.indexOf('|', start);

              String defaultName = inputLine.substring(start, end);
              String name = defaultName;

              start = end + 1;
              end = inputLine.indexOf('|', start);

              byte min_param_count = Byte.parseByte(inputLine.substring(start, end));
              start = end + 1;
              end = inputLine.indexOf('|', start);

              short max_param_count = Short.parseShort(inputLine.substring(start, end));
              start = end + 1;
              end = inputLine.indexOf('|', start);

              // Defaults used when the optional trailing fields are absent.
              boolean visible = false;
              boolean support = true;
              int helpIndex = 0;
              int helpSubIndex = 1;
              // No '|' after max means visible is the last field and runs to the end of the line.
              if (end >= 0)
              {
                visible = inputLine.substring(start, end).equals("1") ? true : false;
                start = end + 1;
                // A trailing '|' right after visible leaves support at true.
                if (start < inputLine.length())
                {
                  end = inputLine.indexOf('|', start);
                  if (end >= 0)
                  {
                    support = inputLine.substring(start, end).equals("1") ? true : false;
                    start = end + 1;
                    end = inputLine.indexOf('|', start);
                    // Once support is followed by '|', the help index must also end with '|';
                    // otherwise substring gets -1 and the read stops.
                    helpIndex = Integer.parseInt(inputLine.substring(start, end));
                    start = end + 1;
                    if (start < inputLine.length())
                    {
                      end = inputLine.indexOf('|', start);
                      if (end >= 0)
                      {
                        helpSubIndex = Integer.parseInt(inputLine.substring(start, end));
                      }
                      else
                      {
                        helpSubIndex = Integer.parseInt(inputLine.substring(start, inputLine.length()));
                      }
                    }
                  }
                  else
                  {
                    support = inputLine.substring(start, inputLine.length()).equals("1") ? true : false;
                  }
                }
              }
              else
              {
                visible = inputLine.substring(start, inputLine.length()).equals("1") ? true : false;
              }
              CVFunctionInfo fi = new CVFunctionInfo(category, cluster, order, defaultName, min_param_count, max_param_count, support, visible, helpIndex, helpSubIndex);

              // A repeated order replaces the earlier info, while defaultNameOrderMap below keeps
              // the first order seen for a name.
              functionInfoMap.put(order, fi);

              orderDefaultNameMap.put(order, defaultName);

              if (defaultNameOrderMap.containsKey(name) == false)
              {
                defaultNameOrderMap.put(name, order);
              }

            }
          }
          catch (Exception e)
          {
            TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
          }
          finally
          {
            try
            {
              if (inputStream != null)
              {
                inputStream.close();
                inputStream = null;
              }
            }
            catch (IOException e)
            {
            }
          }

          boolean gotLocaleTxt = false;

          // Localized names are read only when the UI language is not English.
          if (TFLocale.getUILocale().getLanguage().equals(Locale.ENGLISH.getLanguage()) == false)
          {
            boolean uiLocaleCJK = isCJK(TFLocale.getUILocale());
            try
            {
              // Tries the full locale string first, for example "ko_KR", then the language alone,
              // "ko". If neither file exists the reader cannot be built, the exception is
              // swallowed and gotLocaleTxt stays false.
              inputStream = CVFunctionTable.class.getResourceAsStream("/com/tf/spreadsheet/doc/resources/FunctionList_" + TFLocale.getUILocale().toString() + ".txt");
              if (inputStream == null)
              {
                inputStream = CVFunctionTable.class.getResourceAsStream("/com/tf/spreadsheet/doc/resources/FunctionList_" + TFLocale.getUILocale().getLanguage() + ".txt");

              }

              InputStreamReader rd = new InputStreamReader(inputStream, "UTF-8");
              BufferedReader reader = new BufferedReader(rd);

              String inputLine;
              // Rebuilt here; if reading fails partway, gotLocaleTxt stays false and the fallback
              // below replaces this partial map.
              localeNameOrderMap = new HashMap<String, String>();
              while ((inputLine = reader.readLine()) != null)
              {
                if (inputLine.length() == 0)
                {
                  continue;
                }
                if (inputLine.startsWith("#"))
                {
                  continue;
                }
                if (inputLine.indexOf('|') == -1)
                {
                  continue;
                }
                // Skips the first two fields; the third is the order, and the fourth is the name,
                // which must be followed by '|'.
                int start = inputLine.indexOf('|');
                start = inputLine.indexOf('|', start + 1) + 1;
                int end = inputLine.indexOf('|', start);

                String order = inputLine.substring(start, end);

                start = end + 1;
                end = inputLine.indexOf('|', start);
                String name = inputLine.substring(start, end);

                // Order 13 takes the application locale's currency name (WON, YEN or RMB) when
                // that locale is CJK, or "DOLLAR" when only the UI locale is CJK; otherwise it
                // keeps the name from the file.
                if (order.equals("13"))
                {
                  if (appLocaleCJK)
                  {
                    if ("ko".equals(appLocale.getLanguage()))
                    {
                      name = "WON";
                    }
                    else if ("ja".equals(appLocale.getLanguage()))
                    {
                      name = "YEN";
                    }
                    else if ("zh".equals(appLocale.getLanguage()) && "CN".equals(appLocale.getCountry()))
                    {
                      name = "RMB";
                    }
                  }
                  else if (uiLocaleCJK)
                  {
                    name = "DOLLAR";
                  }
                }

                // The first order read for a name wins.
                if (localeNameOrderMap.containsKey(name) == false)
                {
                  localeNameOrderMap.put(name, order);

                  // The test on order "DOLLAR" never matches, so this runs whenever order 13 is
                  // added. If its name was "DOLLAR", the entry just put as "13" is overwritten
                  // with "204".
                  if (order.equals("13") && !(order.equals("DOLLAR")))
                  {
                    // keep "DOLLAR" mapped to the '204' function
                    localeNameOrderMap.put("DOLLAR", "204");
                  }
                }

                CVFunctionInfo fi = functionInfoMap.get(order);
                assert fi != null;
                fi.setLocaledName(name);
              }
              gotLocaleTxt = true;

            }
            catch (Exception e)
            {
            }
            finally
            {
              try
              {
                if (inputStream != null)
                {
                  inputStream.close();
                  inputStream = null;
                }
              }
              catch (IOException e)
              {
              }
            }

          }

          // With no locale file, CJK application locales get a small map holding only DOLLAR→204
          // plus their currency name→13. Other names still resolve because getOrderByFunctionName
          // falls back to defaultNameOrderMap.
          if (!gotLocaleTxt)
          {
            if ("ko".equals(appLocale.getLanguage()))
            {
              localeNameOrderMap = getLocaleNameOrderMapOfCJK();
              localeNameOrderMap.put("WON", "13");
              functionInfoMap.get("13").setLocaledName("WON");
            }
            else if ("ja".equals(appLocale.getLanguage()))
            {
              localeNameOrderMap = getLocaleNameOrderMapOfCJK();
              localeNameOrderMap.put("YEN", "13");
              functionInfoMap.get("13").setLocaledName("YEN");
            }
            else if ("zh".equals(appLocale.getLanguage()) && "CN".equals(appLocale.getCountry()))
            {
              localeNameOrderMap = getLocaleNameOrderMapOfCJK();
              localeNameOrderMap.put("RMB", "13");
              functionInfoMap.get("13").setLocaledName("RMB");
            }
            else
            {
              localeNameOrderMap = defaultNameOrderMap;
            }
          }
        }
      }
    }
  }

  /**
   * Returns a new map on each call, so later puts do not affect other callers.
   */
  private static final HashMap<String, String> getLocaleNameOrderMapOfCJK()
  {
    HashMap<String, String> localeNameOrderMapOfCJK;
    localeNameOrderMapOfCJK = new HashMap<String, String>();
    localeNameOrderMapOfCJK.put("DOLLAR", "204");
    return localeNameOrderMapOfCJK;
  }

  /**
   * Returns -1 for an unknown name or a type 2 entry; otherwise returns the order parsed as an
   * int, which throws if the order is not numeric.
   */
  public final int getBasicFunctionNumber(String name)
  {
    CVFunctionInfo fi = getFunctionInfo(-1, name.toUpperCase());
    return ((fi == null || fi.getType() == 2) ? -1 : Integer.parseInt(fi.getOrder()));
  }

  /**
   * Resolves the upper-cased name to its info, returns the cached function or creates and caches
   * one, and returns null for a null name, an unknown name or an unsupported function.
   */
  public final Function getFunction(String name)
  {
    Function function = null;
    if (name != null)
    {
      CVFunctionInfo fi = getFunctionInfo(-1, name.toUpperCase());

      if (fi != null)
      {
        if (!fi.isSupport())
        {
          unSupportFunctionListInSheet.add(fi.getName());
        }
        else
        {
          function = fi.getFunction();

          if (function == null)
          {
            String packageName = fi.getPackage();
            try
            {
              function = createFunction(packageName);
              if (function != null)
              {
                fi.setFunction(function);
              }
              else
              {
                unSupportFunctionListInSheet.add(fi.getName());
                fi.setSupport(false);
              }
            }
            catch (Exception e)
            {
              TFLog.trace(TFLog.Category.CALC, e.getMessage(), e);
              TFLog.trace(TFLog.Category.CALC, "function com.tf.calc.doc.func." + packageName + " loading failed");
            }
          }
        }
      }
    }
    return function;
  }

  /**
   * Builds the class name from "com.tf.spreadsheet.doc.func." plus the info's package string and
   * instantiates it with the no-argument constructor.
   */
  public Function createFunction(String packageName) throws IllegalAccessException, InstantiationException, ClassNotFoundException
  {
    if (classLoader == null)
    {
      try
      {
        synchronized (this)
        {
          if (classLoader == null)
          {
            classLoader = DualClassLoaderSupport.getSecondaryLoader();
          }
        }
      }
      catch (Exception e)
      {
        classLoader = getClass().getClassLoader();
      }
    }
    
    return (Function) classLoader.loadClass("com.tf.spreadsheet.doc.func." + packageName).newInstance();
  }

  /**
   * Converts the order to a name and resolves that name again by name, so the result depends on
   * the localized and default name maps; an unknown index gives null.
   */
  public final Function getBasicFunction(int index)
  {
    return getFunction(getBasicFunctionName(index));
  }

  public static String getBasicFunctionName(int index)
  {
    confirmFunctionInfo();
    String res = null;
    // Order keys are decimal strings, so index 13 looks up "13".
    CVFunctionInfo fi = functionInfoMap.get("" + index);

    if (fi != null)
    {
      res = fi.getName();
    }
    return res;
  }

  public static String getDefaultFunctionName(int index)
  {
    confirmFunctionInfo();
    String res = null;
    CVFunctionInfo fi = functionInfoMap.get("" + index);

    if (fi != null)
    {
      res = fi.getDefaultName();
    }
    return res;
  }

  private static String getOrderByFunctionName(String name)
  {
    confirmFunctionInfo();
    // Localized names take precedence; the default-name map is the fallback.
    String res = localeNameOrderMap.get(name);
    if (res == null)
    {
      res = defaultNameOrderMap.get(name);
    }
    return res;
  }

  public static String[] getFunctionList(int category)
  {
    confirmFunctionInfo();

    boolean bNewDollar = false;

    // Category -1 lists every category. For -1 and 9, order 13 is hidden when its name equals the
    // default name of order 204, so the same name is not listed twice.
    if (category == -1 || category == 9)
    {
      CVFunctionInfo fi = functionInfoMap.get("13");
      bNewDollar = fi.getName().equals(orderDefaultNameMap.get("204"));
    }

    List<String> li = new LinkedList<String>();

    for (CVFunctionInfo fi : functionInfoMap.values())
    {
      if (fi.isSupport() == false || fi.isVisible() == false)
      {
        continue;
      }
      if (bNewDollar && fi.getOrder().equals("13"))
      {
        continue;
      }
      if (category == -1 || fi.getCategory() == category)
      {
        li.add(fi.getName());
      }
    }

    // The list is sorted by name because HashMap iteration order is not defined.
    Collections.sort(li);
    String[] functions = new String[li.size()];
    functions = li.toArray(functions);

    return (functions);
  }

  public final int getMaxParamCount(int category, String fName)
  {
    // The category or name must resolve; a null info from getFunctionInfo makes getMax throw.
    return getFunctionInfo(category, fName).getMax();
  }

  public final CVFunctionInfo getFunctionInfo(int category, String fName)
  {
    confirmFunctionInfo();
    CVFunctionInfo fi = null;
    // A non-negative category is used as the order key and fName is ignored; otherwise the name is
    // upper-cased and resolved through getOrderByFunctionName.
    if (category >= 0)
    {
      fi = functionInfoMap.get("" + category);
    }
    else if (fName != null)
    {
      String fOrder = getOrderByFunctionName(fName.toUpperCase());
      fi = functionInfoMap.get(fOrder);
    }
    return (fi);
  }

  public final int getMinParamCount(int category, String fName)
  {
    // Like getMaxParamCount, this throws when nothing resolves.
    return getFunctionInfo(category, fName).getMin();
  }

}
