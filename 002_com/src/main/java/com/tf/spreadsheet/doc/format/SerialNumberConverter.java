package com.tf.spreadsheet.doc.format;

import java.util.Calendar;

/**
 * This class handles the conversion between serial number and time object.
 */
public final class SerialNumberConverter {
    
    /**
     * holiday test.
     *
     * @param isEpoch_1904
     * @param d
     * @return true if the serial number falls on a Sunday or a Saturday
     */
    public static boolean isHoliday(boolean isEpoch_1904, double d) {
        int v = getDayOfWeeks(isEpoch_1904, d);
        
        // 0 is Sunday and 6 is Saturday, as returned by getDayOfWeeks.
        if ( v == 0 || v == 6) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Returns the day of the weeks.  Its return value is 0 (Sunday) to 6 (Saturday).
     * 
     *@param isEpoch_1904
     *@param d
     * @return the day of the weeks
     */
    public static int getDayOfWeeks(boolean isEpoch_1904, double d) {
                
        long l = (long)d;
        
        // Serial 0 in the 1904 epoch is 1/1/1904, a Friday: (0+5)%7 = 5. In the 1900 epoch, serial
        // 61 is 3/1/1900, a Thursday: (61+6)%7 = 4.
        if (isEpoch_1904) { // different epoch : 1/1/04
            l = l + 5L;            
        } else {
            l = l + 6L;            
        }
            
        // This remainder can be negative when l is negative. The next line brings it back into
        // 0..6.
        int day = (int)(l % 7L);
            
        return day < 0? day + 7: day;
    }
    
    /**
     * Encode a date into a single serial number. It's a wrapper of <code>encodeDate1904()</code> and <code>encodeDate1900()</code>.
     * If a given year, month, day is invalid, this method will return 0.
     *
     *@param isEpoch_1904 true: 1904 epoch, false: 1900 epoch
     *@param year      year representation, 1-9999 or negative numbers
     *@param month     month 1-12
     *@param day       day   1-31
     * @return the serial number.  If there is an invalid argument, it returns 0.0.
     */
    public static double encodeDate(boolean isEpoch_1904, int year, int month, int day) {
        double dNum;
        try{
            // Any out-of-range argument gives 0.0 instead of an exception. In the 1900 epoch, 0.0
            // is the same value as the date 1/0/1900.
            dNum = (isEpoch_1904?encodeDate1904(year, month, day):encodeDate1900(year, month ,day));
        } catch(SerialNumberConversionException e) {
            dNum = 0;
        }
        return dNum;
    }
       
    /**
     * decode serial number date into 4 elements:  [0]: an era, [1]: a year, [2]: a month, [3]: a day
     * AD: 1, BC: 0
     * 
     *@param isEpoch_1904
     *@param dateSerialNumber
     *@exception SerialNumberConversionException
     * @return the date parts
     */
    public static int[] decodeDate(boolean isEpoch_1904, double dateSerialNumber)  throws SerialNumberConversionException{
        if(!isValidNumber(isEpoch_1904, dateSerialNumber)) 
            throw new SerialNumberConversionException();
        return isEpoch_1904?decodeDate1904(dateSerialNumber):decodeDate1900(dateSerialNumber);
    }
    
    /**
     * Returns the maximum day in the given month/year.
     *
     * @param year a year data
     * @param month a month data(1, 2, ...12)
     * @param isEpoch_1904
     * @return the maximum day in the given month/year.
     */
    public static int getMaximumDaysOfMonth(int year, int month, boolean isEpoch_1904) {
        // The last day of a month is found as the day before the first of the next month. December
        // rolls over to January of the following year.
        month++;
        if( month > 12 ) {
            month = 1;
            year++;
        }
        
        int[] date = null;
        try{ 
            // The returned value is element 3 of the date array, the day. Example: year 2000,
            // month 2 decodes 3/1/2000 - 1 and gives 29.
            date = isEpoch_1904 ? decodeDate1904(encodeDate1904(year, month, 1)-1)
                                      : decodeDate1900(encodeDate1900(year, month, 1)-1);
        } catch (Exception e){}
        return date[3];
    }
   
    /**
     * Returns Calendar object from serial number.
     *
     * @param isEpoch_1904
     * @param sn number
     * @return Calendar object
     * @throws com.tf.spreadsheet.doc.format.SerialNumberConversionException
     */
    public static Calendar getCalendarFromSerialNum(boolean isEpoch_1904, double sn) throws SerialNumberConversionException{    
        if(!isValidNumber(isEpoch_1904, sn)) 
            throw new SerialNumberConversionException();
       
        int[] date = isEpoch_1904?decodeDate1904(sn):decodeDate1900(sn);
        int[] time = decodeTime(sn);
        Calendar cal = Calendar.getInstance();
        // Era 0 sets BC on the Calendar, and the year is passed as a positive number.
        if(date[0] == 0){
            cal.set(Calendar.ERA, java.util.GregorianCalendar.BC);
        }else{
            cal.set(Calendar.ERA, java.util.GregorianCalendar.AD);
        }
        // Calendar months are 0-based, while the decoded month is 1-based.
        cal.set(date[1], date[2]-1, date[3], time[0], time[1], time[2]);
        cal.set(Calendar.MILLISECOND, time[3]);
        return cal;
    } 
       
    /**
     * Get serial number from year, month, day, hours, minutes, and seconds
     *
     * @param isEpoch_1904
     * @param fullYear  year
     * @param month month
     * @param date  day
     * @param hours hours
     * @param minutes   minutes
     * @param seconds   seconds
     * @param ms Msec
     * @return serial number
     * @throws com.tf.spreadsheet.doc.format.SerialNumberConversionException
     */
    public static double getSerialNumFromNumbers (boolean isEpoch_1904, int fullYear, int month, int date, int hours, int minutes, int seconds, int ms)
        throws SerialNumberConversionException{

        try{
            // The date and time are encoded separately and added. The time fraction is always
            // below 1 only while the arguments stay within their documented ranges.
            return isEpoch_1904?encodeDate1904(fullYear, month, date) + encodeTime(hours, minutes, seconds, ms)
                                :encodeDate1900(fullYear, month, date) + encodeTime(hours, minutes, seconds, ms);
        }catch(SerialNumberConversionException e){
            throw e;
        }

    }

    /**
     * Get a serial number from a Calendar object. It uses the 1900 epoch.
     *
     * @param cal
     * @return serial number
     * @throws com.tf.spreadsheet.doc.format.SerialNumberConversionException
     */
    public static double getSerialNumFromCalendar (Calendar cal) throws SerialNumberConversionException{
        try{
            return getSerialNumFromCalendar(false, cal);
        }catch(SerialNumberConversionException e){
            throw e;
        }
    }

    /**
     * Get a serial number from a Calendar object.
     *
     * @param isEpoch_1904
     * @param cal Calendar object
     * @return serial number
     * @throws com.tf.spreadsheet.doc.format.SerialNumberConversionException
     */
    public static double getSerialNumFromCalendar (boolean isEpoch_1904, Calendar cal) throws SerialNumberConversionException{
        try{
        return getSerialNumFromNumbers(isEpoch_1904, 
                                       cal.get(Calendar.YEAR), 
                                       cal.get(Calendar.MONTH) + 1, 
                                       cal.get(Calendar.DATE), 
                                       cal.get(Calendar.HOUR_OF_DAY), 
                                       cal.get(Calendar.MINUTE), 
                                       cal.get(Calendar.SECOND), 
                                       cal.get(Calendar.MILLISECOND));
        }catch(SerialNumberConversionException e){
            throw e;
        }
    }
      
    /*
     * Encode a date into a single serial number value. The valid range is 1-9999 or -1 to -4714
     *
     *@param year      year representation, 1-9999 or negative numbers
     *@param month     month 1-12
     *@param day       day   1-31
     *@Exception       SerialNumberConversionException
     */
    private static double encodeDate1904(int year, int month, int day)
        throws SerialNumberConversionException {
        
        // Years below -4714 are rejected, and year 0 does not exist because year -1 is 1 BCE. Day
        // is only checked against 31, so a date such as 2/31 is not rejected and rolls into the
        // next month.
        if (year == 0 || year < -4714 || month <= 0 || month > 12 || day <= 0 || day > 31) {
            throw new SerialNumberConversionException();
        }
		// In year -4714 only dates from 11/25 onward are accepted. This is the lower limit of the
		// Julian day arithmetic used below.
		if ( year == -4714 ) {
			if ( month < 11 ) {
				throw new SerialNumberConversionException();
			} else if ( month == 11 && day < 25 ) {
				throw new SerialNumberConversionException();
			}
		}
			
        // BCE numbers are negative. There is no "Year 0" and 1BCE == Year -1,
        // so negative years are shifted by one more to close the gap.
        int y = (year < 0) ? year + 4801 : year + 4800;
        // Counting months from March puts the leap day at the end of the shifted year. For January
        // and February the year is therefore taken as the previous one.
        int m;
        if (month > 2) {
            m = month - 3;
        } else {
            m = month + 9; //month+12-3
            y--;
        }
        int d = day;
        
        // This counts the days in the full centuries and the years before the shifted year. A
        // century has 146097/4 days and a year has 1461/4 days, and integer division drops the
        // fractions.
        y = (y/100*146097/4 + (y%100)*1461/4);

        // Subtracting 32045 gives the Julian day number, and 2416481 moves it so that 1/1/1904 is
        // serial 0. Example: 1/1/1904 becomes y=6703, m=10, and 2447124 + 1095 + 306 + 1 - 2448526
        // = 0.
        return y + (m*153+2)/5 + d - (32045 + 2416481) ;
    }

    private static double encodeDate1900(int year, int month, int day)
        throws SerialNumberConversionException {
        
		if (year == 0 || year < -4714 || month <= 0 || month > 12 || day <= 0 || day > 31) {
            throw new SerialNumberConversionException();
        }
		
		double dNum;
		// 2/29/1900 is kept as its own serial number 60, even though the Gregorian calendar has no
		// such day.
		if ( year == 1900 && month == 2 && day == 29 ) {//handle leap 2/29/1900
			dNum = 60;
		} else {
			if ( year == -4714 ) {
				if ( month < 11 ) {
					throw new SerialNumberConversionException();
				} else if ( month == 11 && day < 25 ) {
					throw new SerialNumberConversionException();
				}
			}
			
			// BCE numbers are negative. There is no "Year 0" and 1BCE == Year -1,
			// so negative years are shifted by one more to close the gap.
			int y = (year < 0) ? year + 4801 : year + 4800;
			int m;
			if (month > 2) {
				m = month - 3;
			} else {
				m = month + 9; //month+12-3
				y--;
			}
			int d = day;
			
			y = (y/100*146097/4 + (y%100)*1461/4);
			
			// The offset 2415020 is 1461 days (four years) smaller than the 1904 offset, so
			// 1/1/1900 comes out as 1. Example: 3/1/1900 gives 2447124 + 0 + 1 - 2447065 = 60, and
			// the next step turns it into 61.
			dNum = y + (m*153+2)/5 + d - (32045 + 2415020) ;
			// Every date from 3/1/1900 onward moves up by one to leave room for serial 60.
			if ( dNum >= 60 )//increment 1 if greater than/equal to 60
				dNum++;
		}
		return dNum;
    }

    /**
     *
     * returns the serial number value corresponding to the time portion of a date 
     * @param hours 0-23
     * @param minutes 0-59
     * @param seconds 0-59
	 * @param msec 0-999
     */
    public static final double encodeTime(int hours, int minutes, int seconds, int msec) {
        // The sum is int arithmetic. For in-range values it stays below 86,400,000, which fits in
        // an int. Example: 12:00:00.000 gives 43,200,000 / 86,400,000 = 0.5.
        return (hours * 3600000 + minutes * 60000 + seconds * 1000 + msec) / (24d * 60d * 60d * 1000d);
    }

    /**
     * Decode a serial number into date parts: BC/AD, year, month, day-of-month.
     * @exception  SerialNumberConversionException
     * @see SerialNumberConverter
     *
     * @return the date parts from serial number: BC/AD(0/1), year, month, day-of-month
     */
    private static int[] decodeDate1904(double dNum) throws SerialNumberConversionException{
        int [] date = new int[4];
        int era = 1;
        int y, m, d;

        if(!isValidNumber(true, dNum)) throw new SerialNumberConversionException();
        // Any 1904 serial below 1 returns 1/0/1904. This includes serial 0, which encodeDate1904
        // produces for 1/1/1904.
        if (dNum < 1 ) {
            //values before the epoch are reported as 1/0/1904
            y = 1904;
            m = 1;
            d = 0;
        } else {
            //to Julian day number
            long l = (long) ((long) dNum + 32045.0 + 2416481.0) * 4L - 1L;

            y = (int) ((l / 146097) * 100L);
            l = (l % 146097) / 4 * 4 + 3;
            y = (int) (y + l / 1461);
            l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
            d = (int) ((l % 153) / 5) + 1;
            m = (int) (l / 153);
            // A month index of 10 or 11 means January or February, which belong to the next
            // calendar year.
            if (m < 10) {
                m += 3;
            } else {
                //January and February belong to the following year
                m -= 9;
                y++;
            }
            y -= 4800;
            // The year after the shift is astronomical, where 0 is 1 BCE. Example: y=0 gives era 0
            // (BC) and year 1.
            if (y <= 0) { //negative dates
                era = 0;
                y = -(y - 1);//there is no year 0
            }
        }
        date[0] = era;
        date[1] = y;
        date[2] = m;
        date[3] = d;
        return date;
    }

    private static int[] decodeDate1900(double d) throws SerialNumberConversionException {
        int [] date = new int[4];
        int era = 1;
        int y, m, day;
        // Only the whole-day part is used for the date. The validation below also runs on this
        // truncated value.
        double dNum = (long)d;

        if(!isValidNumber(false, dNum))//use truncated value
            throw new SerialNumberConversionException();
        if (dNum < 0 ) {
            y = -1;
            m = -1;
            day = -1;
        } else if (dNum == 0) { //handle leap 1/0/1900
            y = 1900;
            m = 1;
            day = 0;
        } else if (dNum == 60) { //handle leap 2/29/1900
            y = 1900;
            m = 2;
            day = 29;
        } else {
			// This is the reverse of the shift in encodeDate1900. Serial 61 becomes 60 again and
			// maps to 3/1/1900.
			if ( dNum > 60 )//skip the nonexistent 2/29/1900
				dNum--;
            dNum += 32045 + 2415020; //to Julian day number

            // This is the inverse of the encode arithmetic. Multiplying by 4 and subtracting 1
            // lets integer division split out centuries (146097), then years (1461), then months
            // (153 days per five months).
            long l = ((long) (4 * dNum - 1));

            y = (int) ((l / 146097) * 100L);
            l = (l % 146097) / 4 * 4 + 3;
            y = (int) (y + l / 1461);
            l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
            day = (int) ((l % 153) / 5) + 1;
            m = (int) (l / 153);
            
            if (m < 10) {
                m += 3;
            } else {
                //January and February belong to the following year
                m -= 9;
                y++;
            }
            y -= 4800;
            if (y <= 0) { //negative dates
                era = 0;
                y = -(y - 1);//there is no year 0
            }
        }
        date[0] = era;
        date[1] = y;
        date[2] = m;
        date[3] = day;
        return date;
    }
    
    /**
     * return int [hours, minutes, seconds, milliseconds]
     * @param dNum
     * @return the time parts
     */
    public static int[] decodeTime(double dNum) {
        int [] time = new int[4]; //hours, minutes, seconds, ms
        int h, min, sec, ms;

        // Rounding to the nearest second can reach 86,400,000 ms, and then h is 24 instead of
        // rolling into the next day.
        long totalMSecs = getRoundedTotalMSecs(dNum, 0);

        int totalMins  = (int)(totalMSecs/60000);

        int remainder = (int)(totalMSecs%60000);

        h = totalMins/60;
        min = totalMins -h*60;
        sec = remainder/1000;
        ms  = remainder - sec*1000;

        time[0] = h;
        time[1] = min;
        time[2] = sec;
        time[3] = ms;

        return time;
    }
    
    static long getRoundedTotalMSecs(double d, int precicion) {
        // Only the fractional day is converted to milliseconds, and it is truncated, not rounded.
        // For a negative d the fraction and the result are negative.
        long totalMSecs = (long)((d -(long)d) *  (24d * 3600000));
        //round up/down to the requested precision
        if (precicion == 0) { // min 1000ms
            long msdiff = (totalMSecs % 1000);
            if (msdiff >= 500) {
               totalMSecs += 1000 - msdiff;
            } else {
               totalMSecs -= msdiff;
            }
        } else if (precicion == 1) { // min 100ms
            long msdiff = (totalMSecs % 100);
            if (msdiff >= 50) {
               totalMSecs += 100 - msdiff;
            } else {
               totalMSecs -= msdiff;
            }
        } else if (precicion == 2) { // min 10ms
            long msdiff = (totalMSecs % 10);
            if (msdiff >= 5) {
               totalMSecs += 10 - msdiff;
            } else {
               totalMSecs -= msdiff;
            }
        }
        return totalMSecs;
    } 
    
    /**
     * Serial number validation
     * @param isEpoch_1904 Epoch: true=1904, false=1900
     * @param dNum serial number
     * @return validation
     */
   public static final boolean isValidNumber(boolean isEpoch_1904, double dNum)
    { 
        boolean valid = false;
        if (isEpoch_1904) {
            //the 1904 epoch has no lower bound

            if (dNum <= 2957003) { //up to the end of 9999 CE
                valid = true;
            }
        } else {
            // 2958465 is 12/31/9999 in the 1900 epoch. The 1904 limit is 1462 lower: four years
            // plus the extra 2/29/1900 serial.
            valid = (dNum >= 0) && (dNum <= 2958465);
        }
        return valid;
    }

    /**
     * Return year of the serial number
     * @param isEpoch_1904 flag of epoch
     * @param dNum         SerialNumber
     * @exception          SerialNumberConversionException
     * @return returns the year of calendar date - from a serial number
     */
    public final static int getYear(boolean isEpoch_1904, double dNum) throws SerialNumberConversionException
    {
        // These two serials are answered before validation, so they return 1868 even though
        // isValidNumber rejects negative 1900-epoch values.
        if ((!isEpoch_1904 && (dNum == -11687))
        || (isEpoch_1904 && (dNum == -13148))) 
        {
            // special serial numbers that are mapped to the year 1868
            return 1868;
        }
        
        if(!isValidNumber(isEpoch_1904, dNum)) 
        	throw new SerialNumberConversionException();
        
        //this duplicates the code in decodeDate1904/1900.
        if(isEpoch_1904) {
            // This matches decodeDate1904, which reports every serial below 1 as 1904.
            if(dNum < 1)
            {
                return 1904;
            }
            
            //to Julian day number
            long l = (long) ((long) dNum + 32045.0 + 2416481.0) * 4L - 1L;
            int y = (int) ((l / 146097) * 100L);
            l = (l % 146097) / 4 * 4 + 3;
            y = (int) (y + l / 1461);
            l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
            int m = (int)(l / 153);
			
            //January and February belong to the following year
            if (m >= 10) {
                ++y;
            }
            
            y -= 4800;
            return y <= 0 ? - (y - 1) : y;//there is no year 0
        } else {           
            // These branches must stay in step with decodeDate1900, because getYear, getMonth and
            // getDay are expected to agree with decodeDate.
            dNum = (long)dNum;
            if(dNum < 0)
            {
                return -1;
            }
            
            if (dNum == 0)
            {
                return 1900;     
            }
            else if (dNum == 60)
            {
                return 1900;
            }
			
            //skip the nonexistent 2/29/1900
	    double dNumOrig = dNum;
            // dNumOrig is the working value. dNum stays unchanged for the comparisons.
            if(dNum > 60)
                dNumOrig--;
			
            //to Julian day number
            long l = (long) (32045.0 + dNumOrig + 2415020.0) * 4L - 1L;
            int y = (int) ((l / 146097) * 100L);
            l = (l % 146097) / 4 * 4 + 3;
            y = (int) (y + l / 1461);
            l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
            int m = (int)(l / 153);
	    
	    //January and February belong to the following year
	    if(m >= 10)
	    	y++;
			
	    y -= 4800;
            return (y <= 0) ? - (y - 1) : y;//there is no year 0
        }
    }
    
    /**
     * Return month of the serial number
     * @param isEpoch_1904 flag of epoch
     * @param dNum         SerialNumber
     * @exception          SerialNumberConversionException
     * @return returns the month of dNum number
     */
    public final static int getMonth(boolean isEpoch_1904, double dNum) throws SerialNumberConversionException
    {
        if(!isValidNumber(isEpoch_1904, dNum)) 
        	throw new SerialNumberConversionException();
		
        //this duplicates the code in decodeDate1904/1900.
        if(isEpoch_1904) {
            if(dNum < 1)
            {
                return 1;
            }

            //to Julian day number
            long l = (long) ((long) dNum + 32045.0 + 2416481.0) * 4L - 1L;
            // Only the remainder within the century and year cycles is needed for the month, so
            // the year terms are left out.
            l = (l % 146097) / 4 * 4 + 3;
            l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
            int m = (int) (l / 153);

            if (m < 10) {
                m += 3;
            } else {
                m -= 9;
            }
            return m;
            } else { 
                dNum = (long)dNum;
                if(dNum < 0)
                {
                    return -1;
                }

                if (dNum == 0)
                {
					return 1;
                }
                else if (dNum == 60)
                {
					return 2;
                }
				
				//skip the nonexistent 2/29/1900
				double dNumOrig = dNum;
				if(dNum > 60)
					dNumOrig--;
				
				//to Julian day number
				long l = (long) (32045.0 + dNumOrig + 2415020.0) * 4L - 1L;
				l = (l % 146097) / 4 * 4 + 3;
				l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
            	int m = (int) (l / 153);
		   	    return (m<10) ? m+3 : m-9;
            }
	}
    
    /**
     * Return day of the serial number
     * @param isEpoch_1904 flag of epoch
     * @param dNum         SerialNumber
     * @exception          SerialNumberConversionException
     * @return returns the day of dNum number
     */
    public final static int getDay(boolean isEpoch_1904, double dNum) throws SerialNumberConversionException
    {
        if(!isValidNumber(isEpoch_1904, dNum)) 
            throw new SerialNumberConversionException();
		
        //this duplicates the code in decodeDate1904/1900.
        if(isEpoch_1904) {
            if(dNum < 1)
            {
                return 0;
            }

            //to Julian day number
            long l = (long) ((long) dNum + 32045.0 + 2416481.0) * 4L - 1L;
            l = (l % 146097) / 4 * 4 + 3;
            l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
            // Example: l % 153 covers the days in a five-month block. Dividing by 5 and adding 1
            // gives the 1-based day.
            long day = (l % 153) / 5 + 1;

            return (int)day;
        } else {
            dNum = (long)dNum;
            if(dNum < 0)
            {
                return -1;
            }

            if (dNum == 0)
            {
				return 0;
            }
            else if (dNum == 60)
            {
				return 29;
            }
			
			//skip the nonexistent 2/29/1900
			double dNumOrig = dNum;
			if(dNum > 60)
				dNumOrig--;
			
			//to Julian day number
			long l = (long) (32045.0 + dNumOrig + 2415020.0) * 4L - 1L;
			l = (l % 146097) / 4 * 4 + 3;
			l = (int) ((l % 1461) / 4 + 1) * 5 - 3;
		    return (int) ((l % 153) / 5 + 1);
        }
	}
    
    /**
     * Return hour in a day of the serial number
     * @param roundingLevel  0: nearest second, 1: nearest 100ms, 2: nearest 10ms
     * @param    dNum        SerialNumber
     * @return returns the hours of dNum number
     */
   
    public final static int getHour(int roundingLevel, double dNum)
    {
        // The rounding can carry into the next hour. Example: 0:59:59.6 rounded to the nearest
        // second gives hour 1.
        int totalSecs = (int)(getRoundedTotalMSecs(dNum, roundingLevel)/1000);
        return totalSecs/3600;
    }
    
    /**
     * Return minute in a hour of the serial number
     * @param roundingLevel  0: nearest second, 1: nearest 100ms, 2: nearest 10ms
     * @param dNum         SerialNumber
     * @return returns the minutes of dNum number
     */
    public final static int getMinute(int roundingLevel , double dNum)
    {
        int totalMins = (int)(getRoundedTotalMSecs(dNum, roundingLevel)/60000);

        return totalMins%60;
    }
    
    /**
     * Return second in a minute of the serial number
     * @param roundingLevel  0: nearest second, 1: nearest 100ms, 2: nearest 10ms
     * @param dNum         SerialNumber
     * @return returns the seconds of dNum number
     */
    public final static int getSecond(int roundingLevel, double dNum)
    {
        // The millisecond total is divided as a long before the conversion to double, so the
        // seconds are already whole.
        double totalSecs = (double)(getRoundedTotalMSecs(dNum, roundingLevel)/1000);
        return (int)(totalSecs - ((int)(totalSecs/60)*60));
    }
}
