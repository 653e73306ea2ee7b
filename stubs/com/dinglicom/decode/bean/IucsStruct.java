/* Stand-in for the probe vendor's CDR decode library (com.dinglicom.decode.bean), which no registry serves: its own record layout, see README.md. */
package com.dinglicom.decode.bean;

/** IUCS记录布局 (20字节) */
public class IucsStruct {

	static final String[] NAMES = {"start_time_s", "end_time_s", "imsi", "lac", "ci"};
	static final int[] WIDTHS = {4, 4, 8, 2, 2};

	public static int getCountSize(int count) {
		return StructCDR.rowLen(WIDTHS) * count;
	}
}
