/*
 * Reads the binary file named by the first argument as fixed-size records, each
 * BssapStruct.getCountSize(1) bytes long, and decodes each full record into a new BssapCDR.
 */
package com.symevia.util;

import com.dinglicom.decode.bean.BssapCDR;
import com.dinglicom.decode.bean.BssapStruct;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 数据处理类
 *
 */
public class DataPro {

	public static void main(String[] args) throws IOException {
		File file = new File(args[0]);
		
		RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
		BssapCDR cdr = null;
		int rowLen = BssapStruct.getCountSize(1);
		byte[] dataPer = new byte[rowLen];
		// A short final read or end of file (-1) ends the loop, so a trailing partial record is
		// never decoded.
		while((randomAccessFile.read(dataPer)) == rowLen) {
			cdr = new BssapCDR();
			cdr.decode(dataPer);
		}
		randomAccessFile.close();
	}
}
