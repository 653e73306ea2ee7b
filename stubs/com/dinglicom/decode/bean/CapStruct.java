/* Stand-in for the probe vendor's CDR decode library (com.dinglicom.decode.bean), which no registry serves: its own record layout, see README.md. */
package com.dinglicom.decode.bean;

/** CAP记录布局 (28字节) */
public class CapStruct {

	static final String[] NAMES = {"start_time_s", "end_time_s", "rrbe_time", "calling_number", "called_number"};
	static final int[] WIDTHS = {4, 4, 4, 8, 8};

	public static int getCountSize(int count) {
		return StructCDR.rowLen(WIDTHS) * count;
	}
}
