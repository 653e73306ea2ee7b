/* Stand-in for the probe vendor's CDR decode library (com.dinglicom.decode.bean), which no registry serves: its own record layout, see README.md. */
package com.dinglicom.decode.bean;

/** BSSAP记录布局，与IUCS相同 (20字节) */
public class BssapStruct {

	static final String[] NAMES = IucsStruct.NAMES;
	static final int[] WIDTHS = IucsStruct.WIDTHS;

	public static int getCountSize(int count) {
		return StructCDR.rowLen(WIDTHS) * count;
	}
}
