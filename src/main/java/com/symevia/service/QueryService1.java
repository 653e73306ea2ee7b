/*
 * Finds the latest-starting CDRs of one protocol within a time range that may span several log
 * files. queryResult gets the file list from FileDecode, sets rowLen from the protocol name and
 * calls readResult. readResult decodes records from a computed start offset into a map from record
 * text to start time in seconds. queryResult then pulls the largest remaining entry into a
 * comma-separated string, up to ten times. readResult reads the rowLen and fileNames fields, so
 * its offsets and stopping rule are right only after queryResult has set them.
 */
package com.symevia.service;

import com.symevia.util.FileDecode;
import com.dinglicom.decode.bean.BssapCDR;
import com.dinglicom.decode.bean.BssapStruct;
import com.dinglicom.decode.bean.CapCDR;
import com.dinglicom.decode.bean.CapStruct;
import com.dinglicom.decode.bean.IucsCDR;
import com.dinglicom.decode.bean.IucsStruct;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * smallCDRs查询
 */
public class QueryService1 {
	
	private String hadoopUrl;
	private int rowLen;
	private List<String> fileNames;
	/**
	 * Five minutes in milliseconds, 300000: the span of one record slot when readResult computes
	 * the skip offset.
	 */
	public final long baseTime = 1000*60*5;

	/***
	 * 构建函数
	 * @param hadoopUrl
	 */
	public QueryService1(String hadoopUrl){
		this.hadoopUrl = hadoopUrl;
	}
	
	/***
	 * 取数据
	 * @param beginTime
	 * @param endTime
	 * @param protocol 协议类型：BSSAP、IUCS或CAP
	 * @param rootDir
	 * @param cdrKey
	 * @param version
	 * @return
	 * @throws IOException 
	 */
	public String queryResult(long beginTime,long endTime,String protocol,
			String rootDir,String cdrKey,double version) throws IOException{
		/***进行解码确定对应的物理文件**/
		int type = -1;
		FileDecode fileDecode = new FileDecode();
		// beginTime and endTime are used as milliseconds downstream, since readResult compares
		// endTime with start_time_s*1000.
		this.fileNames = fileDecode.getFileList(beginTime,endTime,cdrKey,protocol,rootDir,version);
		// These type codes (CAP 0, BSSAP 1, IUCS 2) belong to this class and differ from
		// CDRProtocol's values; readResult's switch expects these.
		if(protocol.equals("BSSAP")){
			type = 1;
			this.rowLen = BssapStruct.getCountSize(1);
		}
		else if(protocol.equals("IUCS")){
			type = 2;
			this.rowLen = IucsStruct.getCountSize(1);
		}
		else if(protocol.equals("CAP")){
			type = 0;
			this.rowLen = CapStruct.getCountSize(1);
		}
		else
			return null;
		if(fileNames == null)
			return null;
		/***读取文件信息**/
		Map<String,Long> result = this.readResult(fileNames,beginTime,endTime,type);
		/*****排序，取最大值***/
		StringBuffer strBuffer = new StringBuffer();
		// Each round appends the entry with the largest start time and a comma, then removes it,
		// so at most ten records come out newest first with a trailing comma; an empty map yields
		// an empty string.
		for(int i=0;i<10 && !result.isEmpty();i++){
			long currentMax = Long.MIN_VALUE;
			String currentStr = null;
			for(String key:result.keySet()){
				// Equal start times are resolved by HashMap iteration order, since only a strictly
				// larger value replaces the current pick.
				if(result.get(key).longValue() > currentMax){
					currentMax = result.get(key);
					currentStr = key;
				}
			}
			strBuffer.append(currentStr);
			strBuffer.append(",");
			result.remove(currentStr);
		}
		return strBuffer.toString();
	}
	
	/*****读取文件返回结果集*****/
	public Map<String,Long> readResult(List<String> fileNames,long beginTime,long endTime,int type) throws IOException{
		// Keys are the decoded records' toString text, so identical records collapse into one
		// entry.
		Map<String,Long> result = new HashMap<String,Long>();
		RandomAccessFile reader;
		int day,hour;
		for(int i=0;i<fileNames.size();i++){
			/****读取具体文件中的数据***/
			String[] fileNameArgs = fileNames.get(i).split("/");
			day = Integer.parseInt(fileNameArgs[2]);
			hour = Integer.parseInt(fileNameArgs[3]);
			// Uses the current year and month with the path's day and hour; hour-8 treats that
			// hour as UTC+8, and Date.UTC normalises a negative hour into the previous day.
			long beginFileTime = Date.UTC(new Date().getYear(),
					new Date().getMonth(),
					day,hour-8,0,0);
			// One record per five-minute slot: a beginTime 17 minutes after the file start gives
			// 1020000/300000 = 3, so 3*rowLen bytes are skipped. Files starting after beginTime
			// get a negative offset, and skipBytes then skips nothing.
			long intensity = (beginTime-beginFileTime)/baseTime;
			long skipLen = intensity * this.rowLen;
			reader = new RandomAccessFile(new File(fileNames.get(i)),"r");
			reader.skipBytes((int)skipLen);
			// Tests the field, not the parameter: a single file, like the last of several, stops
			// at the first record starting after endTime.
			if(this.fileNames.size() == 1){
				byte[] buffer = new byte[this.rowLen];
				System.out.println(new String(buffer));
				// A short read, end of file included, ends the loop; start_time_s is scaled by
				// 1000 to compare with endTime, while the map stores it in seconds.
				while(reader.read(buffer) == this.rowLen){
					switch(type){
					   case 0:{
						   CapCDR capCDR = new CapCDR();
						   capCDR.decode(buffer);
						   long cdrCapStartTime = capCDR.get("start_time_s") * 1000;
						   long capMax = capCDR.get("start_time_s");
						   if(cdrCapStartTime > endTime){
							   // The close is needed here because returning bypasses the close
							   // after the loop.
							   reader.close();
							   return result;
						   }
						       
						   result.put(capCDR.toString(), capMax);
						   break;
					   }
					   case 1:{
						   BssapCDR bssapCDR = new BssapCDR();
						   bssapCDR.decode(buffer);
						   long cdrBssapStartTime = bssapCDR.get("start_time_s") * 1000;
						   long bssapMax = bssapCDR.get("start_time_s");
						   if(cdrBssapStartTime > endTime){
							   reader.close();
							   return result;
						   }
						       
						   result.put(bssapCDR.toString(), bssapMax);
						   break;
					   }
					   case 2:{
						   IucsCDR iucsCDR = new IucsCDR();
						   iucsCDR.decode(buffer);
						   long cdrIucsStartTime = iucsCDR.get("start_time_s") * 1000;
						   long iucsMax = iucsCDR.get("start_time_s");
						   if(cdrIucsStartTime > endTime){
							   reader.close();
							   return result;
						   }
						       
						   result.put(iucsCDR.toString(), iucsMax);
						   break;
					   }
				   }
				}
			}
			else{
				// Files before the last are read to the end with no endTime check.
				if(i<this.fileNames.size()-1){
					byte[] buffer = new byte[this.rowLen];
					while(reader.read(buffer) == this.rowLen){
						switch(type){
						   case 0:{
							   CapCDR capCDR = new CapCDR();
							   capCDR.decode(buffer);
							   long capMax = capCDR.get("start_time_s");
							   result.put(capCDR.toString(), capMax);
							   break;
						   }
						   case 1:{
							   BssapCDR bssapCDR = new BssapCDR();
							   bssapCDR.decode(buffer);
							   long bssapMax = bssapCDR.get("start_time_s");
							   result.put(bssapCDR.toString(), bssapMax);
							   break;
						   }
						   case 2:{
							   IucsCDR iucsCDR = new IucsCDR();
							   iucsCDR.decode(buffer);
							   long iucsMax = iucsCDR.get("start_time_s");
							   result.put(iucsCDR.toString(), iucsMax);
							   break;
						   }
						}
					}
				}
				else{
					byte[] buffer = new byte[this.rowLen];
					while(reader.read(buffer) == this.rowLen){
						switch(type){
						case 0:{
						   CapCDR capCDR = new CapCDR();
						   capCDR.decode(buffer);
						   long cdrCapStartTime = capCDR.get("start_time_s") * 1000;
						   long capMax = capCDR.get("start_time_s");
						   if(cdrCapStartTime > endTime){
							   reader.close();
							   return result;
						   }
						    result.put(capCDR.toString(), capMax);
						    break;
						}
					    case 1:{
						   BssapCDR bssapCDR = new BssapCDR();
						   bssapCDR.decode(buffer);
						   long cdrBssapStartTime = bssapCDR.get("start_time_s") * 1000;
						   long bssapMax = bssapCDR.get("start_time_s");
						   if(cdrBssapStartTime > endTime){
							   reader.close();
							   return result;
						   }
						       
						   result.put(bssapCDR.toString(), bssapMax);
						   break;
					    }
					    case 2:{
						   IucsCDR iucsCDR = new IucsCDR();
						   iucsCDR.decode(buffer);
						   long cdrIucsStartTime = iucsCDR.get("start_time_s") * 1000;
						   long iucsMax = iucsCDR.get("start_time_s");
						   if(cdrIucsStartTime > endTime){
							   reader.close();
							   return result;
						   }
						       
						   result.put(iucsCDR.toString(), iucsMax);
						   break;
					   }
					}
					}
				}
			}
			/***关闭文件**/
			reader.close();
		}
		return result;
	}

}
