/* Stand-in for the probe vendor's CDR decode library (com.dinglicom.decode.bean), which no registry serves: its own record layout, see README.md. */
package com.dinglicom.decode.bean;

/** BSSAP话单 */
public class BssapCDR extends StructCDR {

	public BssapCDR() {
		super(BssapStruct.NAMES, BssapStruct.WIDTHS);
	}
}
