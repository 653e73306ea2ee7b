/*
 * Opens a fixed CAP .cdr path, reads it in records of CapStruct.getCountSize(1) bytes, decodes
 * each full record into a new CapCDR and prints how many comma-separated fields its toString
 * holds.
 */
package com.symevia.util;

import com.dinglicom.decode.bean.CapCDR;
import com.dinglicom.decode.bean.CapStruct;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Test {

	public static void main(String[] args) throws IOException {
		
		
		File file = new File("/root1.2/12/23/CAP/8610000000_8610000001.cdr");
		RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
		
		CapCDR cdr = null;
		int rowLen = CapStruct.getCountSize(1);
		byte[] dataPer = new byte[rowLen];
		while((randomAccessFile.read(dataPer)) == rowLen) {
			cdr = new CapCDR();
			cdr.decode(dataPer);
			System.out.println(cdr.toString().split(",").length);
		}
		randomAccessFile.close();
		
	}
}
