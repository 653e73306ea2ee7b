/*
 * Loads a properties file into a root directory, a hadoop URL and a map from key to row byte
 * length, which are held in fields with getters and setters.
 */
package com.symevia.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 查询系统的配置文件,用于配置根目录和hadoop请求地址
 */
public class QueryConfiguration {
	private String rootDir ;	//文件根目录
	private String hadoopUrl;		//hadoop请求的根地址
	private Map<String,Integer> rowLen;	//字节长度
	public String getRootDir() {
		return rootDir;
	}
	public void setRootDir(String rootDir) {
		this.rootDir = rootDir;
	}
	public String getHadoopUrl() {
		return hadoopUrl;
	}
	public void setHadoopUrl(String hadoopUrl) {
		this.hadoopUrl = hadoopUrl;
	}
	public Map<String, Integer> getRowLen() {
		return rowLen;
	}
	public void setRowLen(Map<String, Integer> rowLen) {
		this.rowLen = rowLen;
	}
	
	/**
	 * 构造函数
	 * 
	 */
	public QueryConfiguration(String fileName){
		Properties config = new Properties();
		
		try {
			FileReader reader = new FileReader(new File(fileName));
			config.load(reader);
			reader.close();
			rootDir = config.getProperty("rootDir");
			hadoopUrl = config.getProperty("hadoopUrl");

			rowLen = new HashMap<String,Integer>();
			// rownLenKey and rownLenValue are comma lists paired by position, so "a,b" and "10,20"
			// map a to 10 and b to 20; an absent property makes split throw NullPointerException,
			// which the catches below do not handle.
			String[] rownLenKey = config.getProperty("rownLenKey").split(",");
			String[] rownLenValue = config.getProperty("rownLenValue").split(",");
			int len = 0;
			if(rownLenKey.length == rownLenValue.length){
				len = rownLenKey.length;
			}else{
				
				// Unequal counts abort before any entry is stored; the catch below prints it,
				// leaving rowLen empty while rootDir and hadoopUrl stay set.
				throw new IOException();
			}
			for(int i = 0; i < len ; i ++){
				rowLen.put(rownLenKey[i], Integer.parseInt(rownLenValue[i]));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}
	
}
