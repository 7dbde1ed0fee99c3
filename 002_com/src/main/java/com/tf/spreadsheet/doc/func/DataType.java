package com.tf.spreadsheet.doc.func;

import com.tf.spreadsheet.doc.format.SerialNumberConverter;

import java.util.Calendar;

/**
 * This class is manage data type.
 */
public final class DataType
{
  /**
   * This method returns the double array that filtered unknown data types. Integer, Double and Calendar values are converted to double, Character values are skipped. If found other data type, return null.
   */
  public static double[] availDataCheckForStatistics(Object[] a_args)
  {
    // All type are double. Because calc statistics.
    double mData[] = new double[a_args.length];

    // Non-numeric types other than Character make the whole result null.
    int i = 0;
    for (i = 0; i < a_args.length; i++)
    {
      if (a_args[i] instanceof Integer || a_args[i] instanceof Double)
      {
        mData[i] = ((Number) a_args[i]).doubleValue();
      }
      else if (a_args[i] instanceof Calendar)
      {
        try
        {
          // If the conversion throws, the slot stays 0 and is kept.
          mData[i] = SerialNumberConverter.getSerialNumFromCalendar((Calendar) a_args[i]);
        }
        catch (Exception e)
        {
        }
      }
      else if (a_args[i] instanceof Character)
      {

        // -Double.MAX_VALUE marks a skipped slot; a real value equal to it is dropped too.
        mData[i] = -Double.MAX_VALUE;
      }
      else
      {
        return null;
      }
    }

    int cnt = 0;
    for (int k = 0; k < mData.length; k++)
    {
      if (mData[k] != -Double.MAX_VALUE)
      {
        cnt++;
      }
    }
    double wn[] = new double[cnt];
    int k = 0;
    i = 0;
    // Copies the kept values in order, e.g. {1, 'a', 2} gives {1.0, 2.0}.
    while (k < wn.length)
    {
      while (true)
      {
        if (mData[i] != -Double.MAX_VALUE)
        {
          break;
        }
        else
        {
          i++;
        }
      }
      wn[k] = mData[i];
      k++;
      i++;
    }
    return wn;
  }
}
