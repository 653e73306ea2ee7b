/* Stand-in for the probe vendor's CDR decode library (com.dinglicom.decode.bean), which no registry serves: its own record layout, see README.md. */
package com.dinglicom.decode.bean;

/** CAP话单 */
public class CapCDR extends StructCDR {

	public CapCDR() {
		super(CapStruct.NAMES, CapStruct.WIDTHS);
	}
}
