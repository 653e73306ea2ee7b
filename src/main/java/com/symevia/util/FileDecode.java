/*
 * Builds paths to hourly .cdr files under a root directory. getFileName turns one timestamp in
 * seconds and a CDRProtocol constant into a single path with year, month, day and hour folders.
 * getFileList turns a millisecond start and end into an ordered list with one path per hour, using
 * only day-of-month and hour folders under "/root" plus the version. Both read local-time fields
 * through java.util.Date getters, so the folders chosen depend on the default time zone.
 */
package com.symevia.util;

import com.symevia.bean.CDRProtocol;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件路径获取类
 *
 */
public class FileDecode {
	
	/**
	 * Durations in milliseconds: five minutes, one minute, one hour and one day; getFileList
	 * divides its range by baseTime and uses hourTime to find the day after an hour rollover.
	 */
	public final long baseTime = 300000L;
	public final long minTime = 60000L;
	public final long hourTime = 3600000L;
	public final long dayTime = 86400000L;
	
	public String getFileName(long t,int protocol,String rootPath,String keyWords) {
		// t is in seconds, so it is scaled to the milliseconds Date expects; getYear counts from
		// 1900 and getMonth from 0, hence the two adjustments.
		Date d = new Date(t * 1000);
		int year = d.getYear() + 1900;
		int month = d.getMonth() + 1;
		int day = d.getDate();
		int hour = d.getHours();
		System.out.println(d);
		// CAP paths go under root1.2 with the file directly in the hour folder, while IUCS and
		// BSSAP go under root1.4 with a BSC/protocol folder; any other protocol value yields null.
		switch (protocol) {
		
		//根据相应的协议返回对应的文件路径
		case CDRProtocol.CAP:
			StringBuffer dirCapBuffer = new StringBuffer(rootPath);
			dirCapBuffer.append("/root1.2/");
			dirCapBuffer.append(year);
			// Month and hour are padded to two digits but day is appended as is, so month 3, day 5
			// and hour 7 give "035/07" after the year.
			if(month < 10) {
				dirCapBuffer.append("0" + month);
			} else {
				dirCapBuffer.append(month);
			}
			dirCapBuffer.append(day);
			dirCapBuffer.append("/");
			if(hour < 10) {
				dirCapBuffer.append("0" + hour);
			} else {
				dirCapBuffer.append(hour);
			}
			dirCapBuffer.append("/");
			dirCapBuffer.append(keyWords);
			dirCapBuffer.append(".cdr");
			return dirCapBuffer.toString();
		case CDRProtocol.IUCS:
			StringBuffer dirIucsBuffer = new StringBuffer(rootPath);
			dirIucsBuffer.append("/root1.4/");
			dirIucsBuffer.append(year);
			if(month < 10) {
				dirIucsBuffer.append("0" + month);
			} else {
				dirIucsBuffer.append(month);
			}
			dirIucsBuffer.append(day);
			dirIucsBuffer.append("/");
			if(hour < 10) {
				dirIucsBuffer.append("0" + hour);
			} else {
				dirIucsBuffer.append(hour);
			}
			dirIucsBuffer.append("/BSC/IUCS/");
			dirIucsBuffer.append(keyWords);
			dirIucsBuffer.append(".cdr");
			return dirIucsBuffer.toString();
		case CDRProtocol.BSSAP:
			StringBuffer dirBssapBuffer = new StringBuffer(rootPath);
			dirBssapBuffer.append("/root1.4/");
			dirBssapBuffer.append(year);
			if(month < 10) {
				dirBssapBuffer.append("0" + month);
			} else {
				dirBssapBuffer.append(month);
			}
			dirBssapBuffer.append(day);
			dirBssapBuffer.append("/");
			if(hour < 10) {
				dirBssapBuffer.append("0" + hour);
			} else {
				dirBssapBuffer.append(hour);
			}
			dirBssapBuffer.append("/BSC/BSSAP/");
			dirBssapBuffer.append(keyWords);
			dirBssapBuffer.append(".cdr");
			return dirBssapBuffer.toString();
		default:
			break;
		}
		return null;
	}
	
	/**
	 * 
	 * @return List<String>路径列表
	 * @param startTime 开始时间,以毫秒计
	 * @param endTime 结束时间,以毫秒计
	 * @param fileName 文件名
	 * @param fileProtocol 文件协议类型
	 * @param fileRootPath 根目录
	 * @param fileVersion 文件开发版本类目
	 */
	public List<String> getFileList(long startTime,long endTime,String fileName,String fileProtocol,String fileRootPath,double fileVersion){
		
		//1.4类目处理
		if(fileVersion == 1.4){
			
			List<String> fileList = new ArrayList<String>();
			// Counts whole five-minute units, truncating: a 7-minute range gives 1 and 12 minutes
			// gives 2, while under 5 minutes, or an end before the start, gives 0 or less and ends
			// in a null result.
			long length = (endTime - startTime) / baseTime ;

			// One unit spans at most two clock hours, so this yields one path when both ends share
			// an hour and otherwise the start-hour and end-hour paths; only hours are compared
			// here.
			if(length == 1){
				//判断开始和结束时间是否在同一个hour内
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				if(startDateTime.getHours() == endDateTime.getHours()){
					// fileVersion is a double and prints as "1.4"; day and hour are unpadded, so
					// day 12, hour 23 gives "12/23/".
					StringBuffer filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					filePathBuf.append(startDateTime.getDate() + "/");
					filePathBuf.append(startDateTime.getHours() + "/");
					filePathBuf.append(fileProtocol + "/");
					filePathBuf.append(fileName + ".cdr");
					System.out.println(filePathBuf.toString());
					fileList.add(filePathBuf.toString());
					return fileList;
				}else{
					StringBuffer filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					filePathBuf.append(startDateTime.getDate() + "/");
					filePathBuf.append(startDateTime.getHours() + "/");
					filePathBuf.append(fileProtocol + "/");
					filePathBuf.append(fileName + ".cdr");
					fileList.add(filePathBuf.toString());
					filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					filePathBuf.append(endDateTime.getDate() + "/");
					filePathBuf.append(endDateTime.getHours() + "/");
					filePathBuf.append(fileProtocol + "/");
					filePathBuf.append(fileName + ".cdr");
					fileList.add(filePathBuf.toString());
					return fileList;
				}
			}else if (length > 0) {
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				int startFileDay = startDateTime.getDate();
				int startFileHour = startDateTime.getHours();
				int endFileDay = endDateTime.getDate();
				int endFileHour = endDateTime.getHours();
				StringBuffer filePathBuf = null;
				// Walks forward one hour per path. On a same-day range it emits start hour through
				// end hour, so 10:20 to 13:05 gives hours 10 to 13, four paths. Otherwise it emits
				// hours while the day differs from the end day, then hours up to the end hour once
				// the end day is reached.
				for(int day = startFileDay,hour = startFileHour;;){
					if(endFileDay == startFileDay){
						if(hour <= endFileHour){
							filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							filePathBuf.append(day + "/");
							filePathBuf.append(hour + "/");
							filePathBuf.append(fileProtocol + "/");
							filePathBuf.append(fileName + ".cdr");
							fileList.add(filePathBuf.toString());
							hour++;
						}else{
							break;
						}
					}
					else{
						if(day != endFileDay){
							filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							filePathBuf.append(day + "/");
							filePathBuf.append(hour + "/");
							filePathBuf.append(fileProtocol + "/");
							filePathBuf.append(fileName + ".cdr");
							fileList.add(filePathBuf.toString());
							if(++hour == 24){
								hour = 0;
								// After hour 23 the day comes from elapsed time, not day + 1, so a
								// month end rolls to day 1. Example: 22:30 on day 3 to 01:10 on
								// day 4 emits 3/22 and 3/23, then startTime plus 2 hours lands on
								// day 4, and hours 0 and 1 follow, four paths in all.
								day = new Date(startTime + fileList.size() * hourTime).getDate();
							}
						}else if (hour <= endFileHour){
							filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							filePathBuf.append(day + "/");
							filePathBuf.append(hour + "/");
							filePathBuf.append(fileProtocol + "/");
							filePathBuf.append(fileName + ".cdr");
							fileList.add(filePathBuf.toString());
							hour++;
						}else{
							break;
						}
					}
				}
				return fileList;
			}else {
				return null;
			}
		}
		else { // 1.2类目处理
			// Every fileVersion other than exactly 1.4 lands here and goes through the same steps
			// as above, with the version forming the root folder, so 1.2 gives "/root1.2/".
			List<String> fileList = new ArrayList<String>();
			long length = (endTime - startTime) / baseTime ;

			if(length == 1){
				//判断开始和结束时间是否在同一个hour内
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				if(startDateTime.getHours() == endDateTime.getHours()){
					StringBuffer filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					filePathBuf.append(startDateTime.getDate() + "/");
					filePathBuf.append(startDateTime.getHours() + "/");
					filePathBuf.append(fileProtocol + "/");
					filePathBuf.append(fileName + ".cdr");
					fileList.add(filePathBuf.toString());
					return fileList;
				}else{
					StringBuffer filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					filePathBuf.append(startDateTime.getDate() + "/");
					filePathBuf.append(startDateTime.getHours() + "/");
					filePathBuf.append(fileProtocol + "/");
					filePathBuf.append(fileName + ".cdr");
					fileList.add(filePathBuf.toString());
					filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					filePathBuf.append(endDateTime.getDate() + "/");
					filePathBuf.append(endDateTime.getHours() + "/");
					filePathBuf.append(fileProtocol + "/");
					filePathBuf.append(fileName + ".cdr");
					fileList.add(filePathBuf.toString());
					return fileList;
				}
			}else if (length > 0) {
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				int startFileDay = startDateTime.getDate();
				int startFileHour = startDateTime.getHours();
				int endFileDay = endDateTime.getDate();
				int endFileHour = endDateTime.getHours();
				StringBuffer filePathBuf = null;
				for(int day = startFileDay, hour = startFileHour;;){
					if(endFileDay == startFileDay){
						if(hour <= endFileHour){
							filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							filePathBuf.append(day + "/");
							filePathBuf.append(hour + "/");
							filePathBuf.append(fileProtocol + "/");
							filePathBuf.append(fileName + ".cdr");
							fileList.add(filePathBuf.toString());
							hour++;
						}else{
							break;
						}
					}
					else{
						if(day != endFileDay){
							filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							filePathBuf.append(day + "/");
							filePathBuf.append(hour + "/");
							filePathBuf.append(fileProtocol + "/");
							filePathBuf.append(fileName + ".cdr");
							fileList.add(filePathBuf.toString());
							if(++hour == 24){
								hour = 0;
								day = new Date(startTime + fileList.size() * hourTime).getDate();
							}
						}else if (hour <= endFileHour){
							filePathBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							filePathBuf.append(day + "/");
							filePathBuf.append(hour + "/");
							filePathBuf.append(fileProtocol + "/");
							filePathBuf.append(fileName + ".cdr");
							fileList.add(filePathBuf.toString());
							hour++;
						}else{
							break;
						}
					}
				}
				return fileList;
			}else {
				return null;
			}
		}
	}
	
	/**
	 * Prints the CAP path for the current moment; the time is divided by 1000 because getFileName
	 * expects seconds.
	 */
	public static void main(String[] args) {
		FileDecode decode = new FileDecode();
		String path = decode.getFileName(System.currentTimeMillis() / 1000, CDRProtocol.CAP, "/home", "key1");
		System.out.println(path);
	}
}
