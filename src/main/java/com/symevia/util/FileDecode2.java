package com.symevia.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 文件路径获取类
 */
public class FileDecode2 {
	
	public final long baseTime = 300000L;
	public final long minTime = 60000L;
	public final long hourTime = 3600000L;
	public final long dayTime = 86400000L;
	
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
			long length = (endTime - startTime) / baseTime ;

			if(length == 1){
				//判断开始和结束时间是否在同一个hour内
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				if(startDateTime.getHours() == endDateTime.getHours()){
					StringBuffer videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					videoCapStrBuf.append(startDateTime.getDate() + "/");
					videoCapStrBuf.append(startDateTime.getHours() + "/");
					videoCapStrBuf.append(fileProtocol + "/");
					videoCapStrBuf.append(fileName + ".cdr");
					System.out.println(videoCapStrBuf.toString());
					fileList.add(videoCapStrBuf.toString());
					return fileList;
				}else{
					StringBuffer videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					videoCapStrBuf.append(startDateTime.getDate() + "/");
					videoCapStrBuf.append(startDateTime.getHours() + "/");
					videoCapStrBuf.append(fileProtocol + "/");
					videoCapStrBuf.append(fileName + ".cdr");
					fileList.add(videoCapStrBuf.toString());
					videoCapStrBuf = null;
					videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					videoCapStrBuf.append(endDateTime.getDate() + "/");
					videoCapStrBuf.append(endDateTime.getHours() + "/");
					videoCapStrBuf.append(fileProtocol + "/");
					videoCapStrBuf.append(fileName + ".cdr");
					fileList.add(videoCapStrBuf.toString());
					return fileList;
				}
			}else if (length > 0) {
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				int startFileDay = startDateTime.getDate();
				int startFileHour = startDateTime.getHours();
				int endFileDay = endDateTime.getDate();
				int endFileHour = endDateTime.getHours();
				StringBuffer videoCapStrBuf = null;
				for(int day = startFileDay,hour = startFileHour;;){
					if(endFileDay == startFileDay){
						if(hour <= endFileHour){
							videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							videoCapStrBuf.append(day + "/");
							videoCapStrBuf.append(hour + "/");
							videoCapStrBuf.append(fileProtocol + "/");
							videoCapStrBuf.append(fileName + ".cdr");
							fileList.add(videoCapStrBuf.toString());
							hour++;
						}else{
							break;
						}
					}
					else{
						if(day != endFileDay){
							videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							videoCapStrBuf.append(day + "/");
							videoCapStrBuf.append(hour + "/");
							videoCapStrBuf.append(fileProtocol + "/");
							videoCapStrBuf.append(fileName + ".cdr");
							fileList.add(videoCapStrBuf.toString());
							if(++hour == 24){
								hour = 0;
								day = new Date(startTime + fileList.size() * hourTime).getDate();
							}
						}else if (hour <= endFileHour){
							videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							videoCapStrBuf.append(day + "/");
							videoCapStrBuf.append(hour + "/");
							videoCapStrBuf.append(fileProtocol + "/");
							videoCapStrBuf.append(fileName + ".cdr");
							fileList.add(videoCapStrBuf.toString());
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
			List<String> fileList = new ArrayList<String>();
			long length = (endTime - startTime) / baseTime ;

			if(length == 1){
				//判断开始和结束时间是否在同一个hour内
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				if(startDateTime.getHours() == endDateTime.getHours()){
					StringBuffer videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					videoCapStrBuf.append(startDateTime.getDate() + "/");
					videoCapStrBuf.append(startDateTime.getHours() + "/");
					videoCapStrBuf.append(fileProtocol + "/");
					videoCapStrBuf.append(fileName + ".cdr");
					fileList.add(videoCapStrBuf.toString());
					return fileList;
				}else{
					StringBuffer videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					videoCapStrBuf.append(startDateTime.getDate() + "/");
					videoCapStrBuf.append(startDateTime.getHours() + "/");
					videoCapStrBuf.append(fileProtocol + "/");
					videoCapStrBuf.append(fileName + ".cdr");
					fileList.add(videoCapStrBuf.toString());
					videoCapStrBuf = null;
					videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
					videoCapStrBuf.append(endDateTime.getDate() + "/");
					videoCapStrBuf.append(endDateTime.getHours() + "/");
					videoCapStrBuf.append(fileProtocol + "/");
					videoCapStrBuf.append(fileName + ".cdr");
					fileList.add(videoCapStrBuf.toString());
					return fileList;
				}
			}else if (length > 0) {
				Date startDateTime = new Date(startTime);
				Date endDateTime = new Date(endTime);
				int startFileDay = startDateTime.getDate();
				int startFileHour = startDateTime.getHours();
				int endFileDay = endDateTime.getDate();
				int endFileHour = endDateTime.getHours();
				StringBuffer videoCapStrBuf = null;
				for(int day = startFileDay, hour = startFileHour;;){
					if(endFileDay == startFileDay){
						if(hour <= endFileHour){
							videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							videoCapStrBuf.append(day + "/");
							videoCapStrBuf.append(hour + "/");
							videoCapStrBuf.append(fileProtocol + "/");
							videoCapStrBuf.append(fileName + ".cdr");
							fileList.add(videoCapStrBuf.toString());
							hour++;
						}else{
							break;
						}
					}
					else{
						if(day != endFileDay){
							videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							videoCapStrBuf.append(day + "/");
							videoCapStrBuf.append(hour + "/");
							videoCapStrBuf.append(fileProtocol + "/");
							videoCapStrBuf.append(fileName + ".cdr");
							fileList.add(videoCapStrBuf.toString());
							if(++hour == 24){
								hour = 0;
								day = new Date(startTime + fileList.size() * hourTime).getDate();
							}
						}else if (hour <= endFileHour){
							videoCapStrBuf = new StringBuffer(fileRootPath + "/root" + fileVersion + "/");
							videoCapStrBuf.append(day + "/");
							videoCapStrBuf.append(hour + "/");
							videoCapStrBuf.append(fileProtocol + "/");
							videoCapStrBuf.append(fileName + ".cdr");
							fileList.add(videoCapStrBuf.toString());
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
	
}
