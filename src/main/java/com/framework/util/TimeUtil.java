package com.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 根据时间 返回 多少分前，时之前…… 等
	 * 
	 * @param time
	 *            ：时间戳（毫秒）
	 */
	public static String getFormatTime(long time) {
		long currentTime = System.currentTimeMillis();

		// 时间差（单位：秒）
		long mil = (currentTime - time) / 1000;

		System.out.println("time================" + time);
		System.out.println("currentTime=================" + currentTime);
		System.out.println("mil================" + mil);

		String delta = "";

		// 不到1秒
		if (mil <= 0) {
			delta += "刚刚";
		} else if (0 < mil && mil < 60) {// 小于1分钟
			delta += mil + "秒钟前";
		} else if (mil >= 60 && mil < 60 * 60) {// 小于1小时
			delta += (mil / 60) + "分钟前";
		} else if (mil >= 60 * 60 && mil < 24 * 60 * 60) {// 小于1天
			delta += (mil / (60 * 60)) + "小时前";
		} else if (mil >= 24 * 60 * 60 && mil < 24 * 60 * 60 * 7) {// 小于1周
			delta += (mil / (24 * 60 * 60)) + "天前";
		} else if (mil >= 24 * 60 * 60 * 7 && mil < 24 * 60 * 60 * 30) {// 小于1个月
			delta += (mil / (24 * 60 * 60 * 7)) + "周前";
		} else if (mil >= 24 * 60 * 60 * 30 && mil < 24 * 60 * 60 * 90) {// 小于3个月
			delta += (mil / (24 * 60 * 60 * 30)) + "个月前";
		} else {// 3个月以上
			delta += getOrderDate(time);
		}

		return delta;

	}

	/**
	 * 根据时间 返回 XXXX-XX-XX XX:XX:XX
	 * 
	 * @param time
	 */
	public static String getOrderDate(long time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		return df.format(new Date(time));
	}

	/**
	 * 根据时间 返回 MM月DD日 XX:XX
	 * 
	 * @param time
	 */
	public static String getScoreDate(long time) {
		SimpleDateFormat df = new SimpleDateFormat("MM月dd日 HH:mm");// 设置日期格式
		return df.format(new Date(time));
	}

	/**
	 * 根据时间 返回 XXXX年XX月XX日 XX:XX:XX
	 * 
	 * @param time
	 */
	public static String getOrderEndDate(long time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");// 设置日期格式
		return df.format(new Date(time));
	}
	
    /**
     * 将Date类型转换为String类型
     * 格式为yyyyMMddHHmmss
     * @param date Date 日期
     * @return String
     */
    public static String date2string(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

}
