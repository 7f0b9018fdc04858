/*
 * Converts, compares and formats date and time strings and millisecond timestamps, using
 * yyyy-MM-dd, yyyy-MM-dd HH:mm(:ss) or HH:mm:ss patterns in the default time zone. Most helpers
 * parse their inputs to milliseconds, do arithmetic, and return a string, boolean or count. The
 * substring helpers instead cut at fixed positions or separators and do no validation. The only
 * shared state is the static calendar calS, used by remainDateToString, and the instance formatter
 * sf, replaced on each getDateToString call.
 */
package com.prilevex.shurong.kit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers build a fresh SimpleDateFormat per call. Parse failures are printed and turned
 * into "", false or 0, except in daysBetween, dateAddTwoDays and dateAddMonths, which throw.
 */
public class DateUtils
{

	private static Calendar calS = Calendar.getInstance();

	private SimpleDateFormat sf = null;

	// 从 yyyy-MM-dd 格式中截取月份
	public static String subFirstDate(String time)
	{
		// Positions 5 to 7 of yyyy-MM-dd are the two month digits; input shorter than seven
		// characters throws StringIndexOutOfBoundsException.
		return time.substring(5, 7);

	}

	// 从 yyyy-MM-dd 格式中截取日
	public static String subSecondDate(String time)
	{
		// Positions 8 to 10 are the two day digits, so the input needs at least ten characters.
		return time.substring(8, 10);
	}

	public static String getNowTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formats the current instant in the default time zone at second resolution.
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	// 根据年 月 获取对应的月份 天数
	public int getDaysOfMonth(int year, int month)
	{
		// Month is 1-based here (2 is February), unlike Calendar.MONTH; any other value not in 4,
		// 6, 9 or 11 falls to 31, including out-of-range ones such as 13.
		int iday = 0;
		if (isLeapYear(year) && month == 2)
		{
			iday = 29;
		}
		else if (!isLeapYear(year) && month == 2)
		{
			iday = 28;
		}
		else
		{
			if (month == 4 || month == 6 || month == 9 || month == 11)
			{
				iday = 30;
			}
			else
			{
				iday = 31;
			}
		}
		return iday;
	}

	// 闰年的计算
	public boolean isLeapYear(int year)
	{
		// Gregorian rule: 2000 is leap because it divides by 400, 1900 is not because it divides
		// by 100 but not 400, and 2024 is leap.
		return (year % 400 == 0) || (year % 4 == 0 && year % 100 != 0);
	}

	public static String thanTen(int month)
	{
		String data = null;
		// Pads single digits to two characters for date strings: 7 gives "07", 12 gives "12".
		if (month < 10)
		{
			data = "0" + month;
		}
		else
		{
			data = "" + month;
		}
		return data;
	}

	// 返回 "时-分-秒" 形式的时间差
	public static String getTimeDifference(String date1, String date2)
	{
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		long diff;
		try
		{
			Date d1 = df.parse(date1);
			Date d2 = df.parse(date2);
			// Both times parse onto the same epoch day, so diff is only the clock difference; if
			// date2 is earlier every part comes out negative.
			diff = d2.getTime() - d1.getTime();
//这样得到的差值是毫秒级别
			long days = diff / (1000 * 60 * 60 * 24);
			long hours = (diff / (1000 * 60 * 60) - (days * 24));
			long minutes = (diff / (1000 * 60) - (days * 24 * 60) - (hours * 60));
			long second = (diff / 1000 - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60));

			// The result uses the total hours h, so "10:00:00" to "12:30:15" gives diff 9015000
			// ms, h 2, m 30, second 15 and "2-30-15".
			long h = diff / (1000 * 60 * 60);
			long m = diff / (1000 * 60) - (h * 60);
			String hhh = h + "-" + m + "-" + second;
			System.out.println("" + hhh);
			return hhh;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return "";

	}

	// 根据两个不同的时间算出相差的小时
	public static String getTimeDifferenceHour(String time1, String time2)
	{
		String timeLength = "";

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			Date d1 = df.parse(time1);
			Date d2 = df.parse(time2);

			// The millisecond gap goes through a string back to float before dividing by
			// 3,600,000, so 10:00:00 to 11:30:00 on one day gives 5400000 and "1.5".
			String diff = Long.toString(d2.getTime() - d1.getTime());

			float hour = 1000 * 60 * 60F;

			timeLength = Float.toString(Float.parseFloat(diff) / hour);
			return timeLength;
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return "";

	}

	public String getJsonParseShiJian(String time, int part)
	{
		// For "2013-07-08 14:00:22", part = 1..5 gives "2013", "07", "08", "14:00", "22". Any other part
		// gives null. Input without '-', ' ' or ':' throws.
		String NTime = null;
//		参数时间
//		2013-07-08 14:00:22

		String NStar = time.substring(0, time.indexOf("-"));
		String NMid = time.substring(time.indexOf("-") + 1, time.lastIndexOf("-"));
		String NEnd = time.substring(time.lastIndexOf("-") + 1, time.indexOf(" "));

		String NMidTime = time.substring(time.indexOf(" ") + 1, time.lastIndexOf(":"));
		String NEndH = time.substring(time.lastIndexOf(":") + 1, time.length());

		switch (part)
		{
		case 1:
			NTime = NStar;
			break;
		case 2:
			NTime = NMid;
			break;
		case 3:
			NTime = NEnd;
			break;
		case 4:
			NTime = NMidTime;
			break;
		case 5:
			NTime = NEndH;
			break;

		}
		return NTime;
	}

	public int strToInt(String time)
	{
		return Integer.parseInt(time);
	}

	public static boolean compareNowTime(String time)
	{ // 判断是否不早于当前时间
		boolean flag = false;

		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

		Date inputParseTime;
		try
		{
			inputParseTime = df.parse(time);

//			不早于当前时间 flag = true，早于当前时间 flag = false
			if (df.parse(df.format(new Date())).getTime() - inputParseTime.getTime() <= 0)
			{
				flag = true;
				return flag;
			}
			else
			{
				flag = false;
				return flag;
			}

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return flag;

	}

	public String getDateToString(long time)
	{

		Date d = new Date(time);

		// Each call replaces the instance formatter sf, so it only holds the last yyyy-MM-dd
		// formatter.
		sf = new SimpleDateFormat("yyyy-MM-dd");

		return sf.format(d);

	}

	//根据时间戳获取时间
	public static String getStrTime(String cc_time)
	{
//		将时间戳转为字符串
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// cc_time must be a decimal millisecond count; non-numeric text makes Long.valueOf throw
		// NumberFormatException, which is not caught.
		return sdf.format(new Date(Long.valueOf(cc_time)));
	}

	//根据时间戳获取时间
	public static String getStrTime2(String cc_time)
	{
//		将时间戳转为字符串
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(Long.valueOf(cc_time)));
	}

	public long getTimeInMillis(String time)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		Date date = null;
		try
		{
			date = format.parse(time);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		// A failed parse leaves date null and returns 0, the same value the epoch instant itself
		// yields.
		if (date == null)
			return 0L;
		else
			return date.getTime();
	}

	public boolean compareTwoTime(String time1, String time2)
	{
		boolean flag = false;

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		Date inputParseTime1;
		Date inputParseTime2;
		try
		{
			inputParseTime1 = df.parse(time1);

			inputParseTime2 = df.parse(time2);
			// True when time2 is the same day as time1 or later; a parse failure also gives false.
			if (inputParseTime2.getTime() - inputParseTime1.getTime() >= 0)
			{
				flag = true;
				return flag;
			}
			else
			{
				flag = false;
				return flag;
			}

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return flag;

	}

	public boolean compareTwoTime2(String time1, String time2)
	{
		boolean flag = false;

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date inputParseTime1;
		Date inputParseTime2;
		try
		{
			inputParseTime1 = df.parse(time1);

			inputParseTime2 = df.parse(time2);
			// Same rule at minute resolution, so equal minutes count as true.
			if (inputParseTime2.getTime() - inputParseTime1.getTime() >= 0)
			{
				flag = true;
				return flag;
			}
			else
			{
				flag = false;
				return flag;
			}

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return flag;

	}

	public String getTimeYear(String time)
	{
//		2013-07-08 00:00:00
		time = time.substring(0, time.lastIndexOf(" "));
		return time;
	}

	//将小数形式的小时数转为 xx小时xx分来显示
	private String convertTime(String time)
	{
		String hour = ""; //小时
		String minute = ""; //分钟

		// For "1.5" the hour is "1" and 0.5 * 60 gives "30.0", cut at its dot to "1小时30分"; input
		// without a dot throws.
		hour = time.substring(0, time.lastIndexOf("."));
		//因为每小时只能有60分钟，则这里实际是把原来这个小数点后面的时间转化为时分格式的
		minute = Float.toString(Float.parseFloat("0."
						+ time.substring(time.lastIndexOf(".") + 1, time.length())) * 60.0F);

		time = hour + "小时" + minute.substring(0, minute.lastIndexOf(".")) + "分";
		return time;
	}

	public static String getWeek(String sdate)
	{// "2012-08-07"

		String week = "";

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();

		try
		{

			// If parsing fails the calendar keeps the current time, so today's weekday is
			// returned.
			cal.setTime(dateFormat.parse(sdate));

		}
		catch (ParseException e)
		{

			e.printStackTrace();

		}

		// Exactly one of the seven checks matches, giving one character; Sunday maps to 天.
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
		{
			week += "天";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
		{
			week += "一";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)
		{
			week += "二";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)
		{
			week += "三";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)
		{
			week += "四";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)
		{
			week += "五";
		}
		if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
		{
			week += "六";
		}

		return week;

	}

	/**
	 * @Description: 计算两个日期之间隔多少天
	 * @param date1
	 *            当前日期
	 * @param date2
	 *            最后日期
	 * @return 隔多少天
	 * @throws ParseException
	 */
	public static int daysBetween(Date date1, Date date2) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Formatting and reparsing drops the time of day, so 23:59 on one day and 00:01 on the
		// next count as 1 day, not 0.
		date1 = sdf.parse(sdf.format(date1));
		date2 = sdf.parse(sdf.format(date2));
		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);
		long time1 = cal.getTimeInMillis();
		cal.setTime(date2);
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		// The division truncates toward zero and turns negative when date2 is earlier.
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * @Description: 计算两个日期之间隔多少天
	 * @param date1
	 *            当前日期
	 * @param date2
	 *            最后日期
	 * @return 隔多少天
	 * @throws ParseException
	 */
	public static int daysBetween(String date1, String date2) throws ParseException
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// The strings are parsed directly, so text after the yyyy-MM-dd prefix is ignored by the
		// parser.
		cal.setTime(sdf.parse(date1));
		long time1 = cal.getTimeInMillis();
		cal.setTime(sdf.parse(date2));
		long time2 = cal.getTimeInMillis();
		long between_days = (time2 - time1) / (1000 * 3600 * 24);
		return Integer.parseInt(String.valueOf(between_days));
	}

	/**
	 * @Description: 计算两个日期之间隔多少天（startTime - endTime）
	 * @param startTime
	 *            开始日期
	 * @param endTime
	 *            结束日期
	 * @param format
	 *            日期格式
	 * @return 隔多少天
	 */
	public static long dayDiff(String startTime, String endTime, String format)
	{
		//按照传入的格式生成一个simpledateformate对象  
		SimpleDateFormat sd = new SimpleDateFormat(format);
		long nd = 1000 * 24 * 60 * 60;//一天的毫秒数  

		long diff;
		long day = 0;
		try
		{
			//获得两个时间的毫秒时间差异  
			diff = sd.parse(startTime).getTime() - sd.parse(endTime).getTime();
			day = diff / nd;//计算差多少天  
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return day;

	}

	/**
	 * 获取剩余天数的日期差
	 * 
	 * @param startTimeStr
	 * @param endTimeStr
	 * @return
	 */
	public static String remainDateToString(String startTimeStr, String endTimeStr)
	{

		String remainDate = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date startTime;
		Date endTime;
		try
		{
			startTime = sdf.parse(startTimeStr);
			endTime = new SimpleDateFormat("yyyy-MM-dd").parse(endTimeStr);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return "";
		}
		// calS is shared static state, so every start field must be read before setTime(endTime)
		// overwrites it.
		calS.setTime(startTime);
		int startYear = calS.get(Calendar.YEAR);
		int startMonth = calS.get(Calendar.MONTH);
		int startDay = calS.get(Calendar.DATE);
		int startDayMax = calS.getActualMaximum(Calendar.DATE);

		calS.setTime(endTime);
		int endYear = calS.get(Calendar.YEAR);
		int endMonth = calS.get(Calendar.MONTH);
		// Adding 1 counts the end day itself, so equal start and end dates give "1天".
		int endDay = calS.get(Calendar.DATE) + 1;
		int endDayMax = calS.getActualMaximum(Calendar.DATE);

		StringBuilder date = new StringBuilder();
		int year, month, day;
		// An end before the start reports 过期 before any counting.
		if (endTime.compareTo(startTime) < 0)
		{
			date.append("过期");
			remainDate = date.toString();
			return remainDate;
		}
		// A negative day borrows a month: start day 20 in a 31-day month and end day 10 of the
		// next month give endDay 11, day -9 + 31 = 22, month 0 and "22天".
		day = endDay - startDay;
		if (day < 0)
		{

			endMonth = endMonth - 1;
			day = startDayMax + day;
		}
		// A day count equal to the end month's length rolls into one whole month: start day 1 and
		// end day 30 of one 30-day month give day 30, then month 1, day 0 and "1个月".
		if (day == endDayMax)
		{
			month = endMonth - startMonth + 1;
			month = ((endYear - startYear) * 12) + month;
			day = 0;
		}
		else
		{
			month = endMonth - startMonth;
			month = ((endYear - startYear) * 12) + month;
		}
		// Total months split into years and remainder, so 14 months gives "1年2个月".
		year = month / 12;
		month = month % 12;

		if (year > 0)
		{
			date.append(year + "年");
		}

		if (month > 0)
		{
			date.append(month + "个月");
		}

		if (day > 0)
		{
			date.append(day + "天");
		}
		remainDate = date.toString();
		return remainDate;
	}

	/**
	 * @function 增加两天时间
	 * @param t
	 * @return
	 * @throws Exception
	 */
	public static String dateAddTwoDays(String t) throws Exception
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(t);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add carries across month and year ends, so the last day of a month plus two
		// gives the second of the next.
		calendar.add(Calendar.DAY_OF_YEAR, 2);
		return sdf.format(calendar.getTime());
	}

	/**
	 * @function 增加指定月数
	 * @param t
	 * @param months
	 * @return
	 * @throws Exception
	 */
	public static String dateAddMonths(String t, int months) throws Exception
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(t);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add clamps to the target month's last day, so day 31 plus one month into a
		// 30-day month gives day 30; negative months move back.
		calendar.add(Calendar.MONTH, months);
		return sdf.format(calendar.getTime());
	}

	/**
	 * 获取10位时间戳
	 * 
	 * @return
	 */
	public static String getTime()
	{
		// Whole seconds since the epoch, truncated from milliseconds.
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 时间戳转换成时间
	 * 
	 * @param millis 时间戳（毫秒）
	 * @param format 日期格式，为空时使用 yyyy-MM-dd
	 * @return
	 */
	public static String timeStamp2Date(long millis, String format)
	{
		// The value is used as milliseconds.
		if (format == null || format.isEmpty())
			format = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(millis));
	}
}
