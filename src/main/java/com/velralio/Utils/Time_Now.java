/*
 * Converts between the current time, Unix timestamps and date strings, using the device's default
 * time zone and locale. Second-based inputs become milliseconds by appending "000" to their
 * decimal text, and strings are parsed with the yyyy-MM-dd HH:mm:ss or yyyy-MM-dd pattern. A
 * failed parse is printed and counts as time zero. getMessageTime formats a timestamp and then
 * picks a single field out of the text.
 */
package com.velralio.Utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Time_Now {

	/**
	 * 获取当前时间的方法,众所周知，Java的时间默认位毫秒为单位的，用以表示当前时间，
	 * 但我们仅需要秒作为单位保存到数据库
	 * @return 表示当前Unix时间戳
	 */
	public static int getNowTime() {
		// The int cast holds seconds only up to 2147483647; a larger count wraps to a negative
		// value.
		int nowTime = (int)(System.currentTimeMillis() / 1000);
		Log.e("testing", "当前时间：" + nowTime + "//" +  System.currentTimeMillis());

		return nowTime;
	}

	/**
	 * 此方法用于获得系统当前时间
	 */
	public static String getTime(){
		long currTime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currTime);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		// Calendar.MONTH starts at 0, hence the +1; fields are not zero-padded, so the 5th of
		// March at 09:04:07 gives year-3-5 9:4:7.
		return year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute + ":" + second;
	}

	/**
	 * 用于给融云IM传递发送系统时间
	 */
	public static String getRongTime() {
		long currTime = System.currentTimeMillis();
		String format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// Unlike getTime, this pattern zero-pads every field.
		return sdf.format(new Date(currTime));
	}

	/**
	 * 这是一个接口重载，针对融云IM的时间戳转化方法，用于返回一条消息对应的用户可识别时间
	 * @param currTime 消息的时间戳（毫秒）
	 * @return 返回用户可识别的时间
	 */
	public static String getRongTime(long currTime) {
		String format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(currTime));
	}


	/**
	 * 获取用户可识别的时间，与getTime一致，但使用传入的时间
	 * @return 返回传入时间对应的字符串
	 */
	public static String getTime(long currTime){

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currTime);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		return year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute + ":" + second;
	}

	/**
	 * 此方法用于时间戳转化成用户可识别时间(精确到日)
	 * @param mTime 需要转换的时间戳
	 * @return 转换后的时间
	 */
	public static String getYearTime(long mTime) {
		String format = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Log.e("testing", "时间戳转日期" + mTime + "///" + sdf.format(new Date(Long.valueOf(mTime + "000"))));
		// Appending "000" multiplies seconds by 1000 as text: 86400 becomes 86400000 ms.
		return sdf.format(new Date(Long.valueOf(mTime + "000")));
	}

	/**
	 * 此方法用于将String类型日期转化为Unix时间戳，时间解析机为  yyyy-MM-dd HH:mm:ss 模式下
	 * @param time 需要转换的时间
	 * @return 返回的是以秒为单位的 int 型时间
	 */
	public static int getLongTime(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long longTime = 0;
		try {
			// If parsing fails, longTime stays 0 and the method returns 0.
			longTime = simpleDateFormat.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(longTime);
		return (int)(longTime / 1000);
	}

	/**
	 * 将String类型的日期转化为Unix时间戳，但解析的时间机精确到秒，即时间解析机为 yyyy-MM-dd HH:mm:ss
	 * @param time 需要转换的时间
	 * @return 时间戳
	 */
	public static int getIntTime(String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long longTime = 0;
		try {
			longTime = simpleDateFormat.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// parseInt throws NumberFormatException when the second count exceeds int range, where
		// getLongTime's cast would wrap instead.
		return Integer.parseInt( longTime / 1000 + "");
	}

	/**
	 * 此方法用于将 yyyy-MM-dd 格式的日期转化为Unix时间戳
	 * @param mBirthday 需要转换的日期
	 * @return 转换后的Unix时间戳
	 */
	public static int getIntYearTime(String mBirthday) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		long longTime = 0;
		try {
			longTime = simpleDateFormat.parse(mBirthday).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Log.e("testing", "生日转换时间：" + (int)(longTime / 1000));
		// The value is midnight of that date in the default time zone.
		return (int)(longTime / 1000);
	}

	/**
	 * 此方法将Unix时间戳转化为用户可识别的时间（精度到时分秒）
	 * @param time 需要转换的(int型)时间戳
	 * @return 返回一个String类型的时间，精确到时分秒
	 */
	public static String getStringTime(int time) {
		String format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// A time of 0 gives the epoch instant shown in the default time zone.
		return sdf.format(new Date(Long.valueOf(time + "000")));
	}

	/**
	 * 此方法用于将对方发布说说的时间转化成用户可识别的时间
	 * @param time 说说的时间戳
	 * @param choose 需要转化的那段时间 例如 2016-07-15 需要返回  2016
	 * @return
	 */
	public static String getMessageTime(int time, String choose) {
		String format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		// The fixed pattern always yields two space-separated parts of three pieces each, so the
		// length guards below pass.
		String nowTime = sdf.format(new Date(Long.valueOf(time + "000")));
		Log.e("nowTime", nowTime + "");
		String[] nowTimeList = nowTime.split(" ");
		// These placeholders are replaced by the split results below.
		String[] nowDate = new String[3];
		String[] nowTim = new String[3];
		if (nowTimeList.length >= 2) {
			nowDate = nowTimeList[0].split("-");
			nowTim = nowTimeList[1].split(":");
		}
		// A choose outside year, month, day, hour, minute and second returns the empty string;
		// "month" for 15 July gives "07".
		String result = "";
		if (nowDate.length >= 3) {
			if ("year".equals(choose)) {    //获取年份
				result = nowDate[0];
			} else if ("month".equals(choose)) {    //获取月份
				result = nowDate[1];
			} else if ("day".equals(choose)) {  //获取日
				result = nowDate[2];
			}
		}
		if (nowTim.length >= 3) {
			if("hour".equals(choose)){  //获取小时
				result = nowTim[0];
			}else if("minute".equals(choose)){  //获取分钟
				result = nowTim[1];
			}else if("second".equals(choose)){  //获取秒
				result = nowTim[2];
			}
		}
		return result;
	}


}
