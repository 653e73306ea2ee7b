/*
 * Integer codes for the three CDR types QueryService switches on.
 */
package com.symevia.bean;

/**
 * 
 * 协议类型变量
 * 
 */
public interface CDRProtocol {  
	public static final int CAP = 1;              
	public static final int IUCS = 2;
	public static final int BSSAP = 3; 
}
