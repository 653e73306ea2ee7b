/*
 * Runs DataPro.main on the sample BSSAP file, passing if it ends within ten seconds without
 * throwing.
 */
package com.symevia.util;

import java.io.IOException;

import org.junit.Test;

public class DataProTest {

	@Test(timeout = 10000)
	public void decodesEveryRecordOfTheSampleBssapFile() throws IOException {
		DataPro.main(new String[] {"stubs/data/root1.4/20120512/22/BSC/BSSAP/8610000001_8610000002.cdr"});
	}
}
