/* Stand-in for the probe vendor's CDR decode library (com.dinglicom.decode.bean), which no registry serves: its own record layout, see README.md. */
package com.dinglicom.decode.bean;

/** IUCS话单 */
public class IucsCDR extends StructCDR {

	public IucsCDR() {
		super(IucsStruct.NAMES, IucsStruct.WIDTHS);
	}
}
