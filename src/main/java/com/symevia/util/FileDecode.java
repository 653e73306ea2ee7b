package com.symevia.util;

import java.util.Date;

/**
 * 文件路径获取类
 *
 */
public class FileDecode {
	
	public String getFileName(long t,int protocol,String rootPath,String keyWords) {
		Date d = new Date(t * 1000);
		int year = d.getYear() + 1900;
		int month = d.getMonth() + 1;
		int day = d.getDate();
		int hour = d.getHours();
		System.out.println(d);
		switch (protocol) {
		
		//根据相应的协议返回对应的文件路径
		case 1 :
			StringBuffer dirCapBuffer = new StringBuffer(rootPath);
			dirCapBuffer.append("/root1.2/");
			dirCapBuffer.append(year);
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
		case 2:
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
		case 3:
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
	
	public static void main(String[] args) {
		FileDecode decode = new FileDecode();
		String path = decode.getFileName(System.currentTimeMillis() / 1000, 1, "/home", "key1");
		System.out.println(path);
	}
}
