/*
 * Answers a query on one CDR log by reading a window of fixed-length records and returning the ten
 * with the largest values of a chosen field. getData sets the shared rowLen from the protocol and
 * gets the file path from FileDecode. It then reads raw records from local disk or HDFS and hands
 * the byte arrays to sort, which decodes them and joins the chosen ones with semicolons. Because
 * rowLen is instance state written inside getData, the two readers size their buffers correctly
 * only after getData has run on the same instance.
 */
package com.symevia.service;

import com.symevia.bean.CDRProtocol;
import com.symevia.util.FileDecode;
import com.symevia.util.QueryConfiguration;
import com.dinglicom.decode.bean.BssapCDR;
import com.dinglicom.decode.bean.BssapStruct;
import com.dinglicom.decode.bean.CapCDR;
import com.dinglicom.decode.bean.CapStruct;
import com.dinglicom.decode.bean.IucsCDR;
import com.dinglicom.decode.bean.IucsStruct;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class QueryService {
	
	/**单条记录长度*/
	private int rowLen = 0;
	
	/**
	 * 取得拼装的数据
	 * @param startTime 起始时间（秒）
	 * @param requestType 读取强度，决定要取的日志条数
	 * @param protocol 待查CDR类型
	 * @param rootDir 日志根目录
	 * @param keyWords 待查文件关键字
	 * @param sortKey 排序关键字段
	 * @param hadoopUrl hdfs地址
	 * @param localOrHdfs 是本地还是hdfs: 0是本地，1是hdfs
	 */
	public String getData(long startTime, int requestType, int protocol,
			String rootDir, String keyWords, String sortKey, String hadoopUrl,int localOrHdfs) {
		// 首先根据协议类型确定行长度
		switch (protocol){
		// A protocol matching no case leaves rowLen at its previous value, which is 0 on a fresh
		// instance.
		case CDRProtocol.CAP:{
			rowLen = CapStruct.getCountSize(1);
			break;
		}
		case CDRProtocol.IUCS:{
			rowLen = IucsStruct.getCountSize(1);
			break;
		}
		case CDRProtocol.BSSAP:{
			rowLen = BssapStruct.getCountSize(1);
			break;
		}
		}
		
		// 根据时间、协议确定相应的CDR日志文件
		FileDecode fileDecode = new FileDecode();
		String filePath = fileDecode.getFileName(startTime, protocol, rootDir, keyWords);
		
		// 根据文件位置和返回的行数得到byte[]
		List<byte[]> content=null;
		// Only 0 selects local disk; any other value, not just 1, reads from HDFS at hadoopUrl.
		if (localOrHdfs == 0) {
			content = getContentLocal(filePath, startTime, requestType,
					protocol);
		}
		else{
			content = getContentHdfs(filePath, startTime, requestType,
					protocol, hadoopUrl);
		}
		// Only the local reader returns null, for a missing file; the HDFS reader reports a
		// missing file as an empty list, which sort turns into an empty string.
		if(content == null)
			return null;
		
		// 业务局部排序
		String result = sort(content, protocol, sortKey);
		return result;
	}
	
	/**
	 * 取得日志内容（目前返回空列表）
	 * @param filePath 待查日志路径
	 * @param startTime 起始时间
	 * @param endTime 结束时间
	 * @param requestType 读取强度
	 * @param protocol 待查CDR类型
	 */
	public List<byte[]> getConentLocal(String filePath,long startTime,long endTime,int requestType,int protocol){
		// The path, time range, intensity and protocol are not consulted; every call gets a new
		// empty list.
		List<byte[]> content = new ArrayList<byte[]>();
		return content;
	}
	
	/**
	 * Returns null if the file does not exist, and on an IOException returns whatever records were
	 * collected before it.
	 */
	public List<byte[]> getContentLocal(String filePath,long startTime,int requestType,int protocol){
		/**读取文件，每次读取一条记录**/
		System.out.println(filePath);
		List<byte[]> content = new ArrayList<byte[]>();
		try {
			File file = new File(filePath);
			if (!file.exists())
				return null;
			RandomAccessFile r = new RandomAccessFile(file, "r");
			// 创建存放一行记录的缓冲空间
			byte[] dataBuff = new byte[rowLen];
			// 跳到合适的开始位置
			Date stDate = new Date(startTime*1000);
			// getMinutes uses the default time zone, and only the minute within the hour moves the
			// start offset; the hour and date of startTime do not.
			int min = stDate.getMinutes();
			// Each five-minute slot spans ten records: minute 17 gives 17/5 = 3 slots, so 30
			// records, 30*rowLen bytes, are skipped.
			int skiplen=(min/5)*10*rowLen;
			r.skipBytes(skiplen);
			/** 读取n条记录 **/
			int rowCount=0;
			// requestType scales the count by 50 records, five slots of ten: requestType 2 reads
			// at most 100 records, and end of file or a short final record stops early through
			// EOFException.
			while (rowCount<requestType*5*10){
				try {
					r.readFully(dataBuff);
				} catch (EOFException e) {
					break;
				}
				// The clone is needed because dataBuff is reused; without it every entry would be
				// the same array holding the last record read.
				content.add(dataBuff.clone());
				rowCount++;
			}
			r.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("the file :"+filePath+"  is not found"+".....................................................@qs");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * 从hdfs取得日志内容
	 * @param filePath 待查日志路径
	 * @param startTime 起始时间（秒）
	 * @param requestType 读取强度，决定要取的日志条数
	 * @param protocol 待查CDR类型
	 * @param url hdfs地址
	 */
	public List<byte[]> getContentHdfs(String filePath,long startTime,int requestType,int protocol,String url){
		// Same minute-based skip and 50-records-per-intensity limit as getContentLocal, read
		// through the Hadoop FileSystem API.
		List<byte[]> content = new ArrayList<byte[]>();
		/**读取文件，每次读取一条记录**/
		try {
			Configuration conf = new Configuration();
			// The file system is resolved from url, so filePath is interpreted on that file
			// system.
			FileSystem fs = FileSystem.get(URI.create(url), conf);
			Path path = new Path(filePath);
			// A missing path makes open throw FileNotFoundException, caught below, so this method
			// returns an empty list rather than null.
			FSDataInputStream hdsFile = fs.open(path);
			// 创建存放一行记录的缓冲空间
			byte[] dataBuff = new byte[rowLen];
			// 跳到合适的开始位置
			Date stDate = new Date(startTime*1000);
			int min = stDate.getMinutes();
			int skiplen=(min/5)*10*rowLen;
			hdsFile.skipBytes(skiplen);
			/** 读取n条记录 **/
			for (int i = 0; i < requestType*5*10; i++) {
				try {
					hdsFile.readFully(dataBuff);
				} catch (EOFException e) {
					break;
				}
				content.add(dataBuff.clone());
			}
			hdsFile.close();
			fs.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.out.println("the file :"+filePath+"  is not found"+".....................................................@qs");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}
	
	/**
	 * 业务局部排序
	 */
	public String sort(List<byte[]> content, int protocol, String key) {
		String result = "";
		// Holds key values already emitted; each of the ten rounds picks the record with the
		// largest key not yet in it, giving up to ten records in descending key order with at most
		// one record per distinct value.
		List<Long> checkList = new ArrayList<Long>();
		for (int k = 0; k < 10; k++) {
			String currentVal = null;
			// Strict > means the first record holding a round's maximum wins ties, and a key equal
			// to Long.MIN_VALUE is never picked.
			long maxTime = Long.MIN_VALUE;
			// Every record is decoded again in each round, so the cost is ten full decode passes
			// over content.
			for (byte[] data : content){
				switch (protocol) {
				case CDRProtocol.CAP: {
					CapCDR capCDR = new CapCDR();
					capCDR.decode(data);
					long timeTmp = capCDR.get(key);
					if(timeTmp > maxTime){
						if(!checkList.contains(timeTmp)){
							maxTime = timeTmp;
							currentVal = capCDR.toString();
							System.out.println(maxTime);
						}
							
						
					}
						
					break;
				}
				case CDRProtocol.IUCS: {
					IucsCDR iucsCDR = new IucsCDR();
					iucsCDR.decode(data);
					long timeTmp = iucsCDR.get(key);
					if(timeTmp > maxTime){
						if(!checkList.contains(timeTmp)){
							maxTime = timeTmp;
							currentVal = iucsCDR.toString();
						}
					}
					break;
				}
				case CDRProtocol.BSSAP: {
					BssapCDR bssapCDR = new BssapCDR();
					bssapCDR.decode(data);
					long timeTmp = bssapCDR.get(key);
					if(timeTmp > maxTime){
						if(!checkList.contains(timeTmp)){
							maxTime = timeTmp;
							currentVal = bssapCDR.toString();
						}
						
					}
					break;
				}
				}
			}
			// A round that finds nothing still adds Long.MIN_VALUE, which never blocks a later
			// pick since candidates must exceed it.
			checkList.add(maxTime);
			// Rounds 0 to 8 append a semicolon and round 9 does not, so fewer than ten picks leave
			// a trailing one: records A(9), B(5), C(9), D(3) give "A;B;D;".
			if(k < 9 && currentVal != null)
				result += currentVal + ";";
			else if(currentVal != null){
				result += currentVal;
			}
		}
		return result;
	}
	
	/** 模拟调用接口 */
	public static void main(String[] args) {
		QueryService queryService = new QueryService();

		Date date = new Date(); // 创建一个时间对象，获取到当前的时间
		date.setYear(112); // 设置时间为2012年5月12日 22:00:00(时间对象的年份是从1900开始的，月份是从0开始的)
		date.setMonth(4);
		date.setDate(12);
		date.setHours(22);
		date.setMinutes(0);
		date.setSeconds(0);
		System.out.println(date);
		
		// localOrHdfs is 0 in the call below, so the HDFS URL read here is passed but not used.
		QueryConfiguration config = new QueryConfiguration("query.properties");
		// startTime is passed in seconds, matching the *1000 in the readers; requestType 2 asks
		// for up to 100 CAP records ordered by rrbe_time.
		String result = queryService.getData(date.getTime()/1000, 2, CDRProtocol.CAP,
				config.getRootDir(), "8610000001_8610000002","rrbe_time",
				config.getHadoopUrl(),0);
		
		// split drops trailing empty strings, so a trailing semicolon does not raise the count.
		System.out.println(result.split(";").length);
	}
}
