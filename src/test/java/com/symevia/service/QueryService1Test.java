/*
 * Checks QueryService1.queryResult and FileDecode.getFileList. writeFiles first writes one CAP
 * file per hour from 10 to 12 on day 10 of the current month, under both the 1.4 and 1.2 roots,
 * with a record every five minutes. at and rows rebuild those same times, so each expected string
 * follows the written data. The file-list test uses fixed times and needs no files.
 */
package com.symevia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.symevia.util.FileDecode;

/** 本地时间为UTC+8 (surefire的argLine), 与readResult的假定一致 */
public class QueryService1Test {

	private static final String KEY = QueryServiceTest.KEY;

	/** 本月10日的某个时刻, 毫秒 */
	private static long at(int hour, int minute) {
		Date now = new Date();
		// getYear gives the year minus 1900, which this constructor takes back. The result keeps
		// the current year and month in local time and fixes day 10, matching the "/10/" folder
		// below.
		return new Date(now.getYear(), now.getMonth(), 10, hour, minute).getTime();
	}

	/** 从last往前每五分钟一条, 共count条, 每条后跟"," */
	private static String rows(long last, int count) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			// Steps back 300000 ms (five minutes) per row and converts to seconds, the unit the
			// records store; e.g. last at 12:30 with count 10 gives 12:30 down to 11:45.
			long t = (last - i * 300000L) / 1000;
			// Every row, the last included, ends with a comma, as the expected output does.
			buffer.append(t + "," + (t + 60) + ",7,8610000001,8610000002,");
		}
		return buffer.toString();
	}

	/** 10点到12点每小时一个文件, 每五分钟一条记录 */
	@BeforeClass
	public static void writeFiles() throws IOException {
		for (String version : new String[] {"1.4", "1.2"}) {
			for (int hour = 10; hour <= 12; hour++) {
				long[][] records = new long[12][];
				for (int slot = 0; slot < 12; slot++) {
					long t = at(hour, slot * 5) / 1000;
					records[slot] = new long[] {t, t + 60, 7, 8610000001L, 8610000002L};
				}
				// The folder text "1.4" or "1.2" is what the doubles 1.4 and 1.2 print, so the
				// queries below find these files.
				QueryServiceTest.write("target/root" + version + "/10/" + hour + "/CAP/" + KEY + ".cdr",
						QueryServiceTest.records(QueryServiceTest.CAP, records));
			}
		}
	}

	@Test
	public void topTenOverSeveralHoursUpToTheEnd() throws IOException {
		QueryService1 service = new QueryService1(null);
		// The end is inclusive: ending exactly at 11:20 still returns the 11:20 record, and only
		// the ten newest come back.
		assertEquals(rows(at(12, 30), 10), service.queryResult(at(10, 10), at(12, 32), "CAP", "target", KEY, 1.4));
		assertEquals(rows(at(11, 20), 10), service.queryResult(at(10, 10), at(11, 20), "CAP", "target", KEY, 1.2));
	}

	@Test
	public void singleFileSkipsToTheBeginAndBadQueriesGiveNull() throws IOException {
		QueryService1 service = new QueryService1(null);
		assertEquals(rows(at(10, 15), 2), service.queryResult(at(10, 10), at(10, 17), "CAP", "target", KEY, 1.4));
		// No SIP files exist, and a window from 10:10 to 10:14 is also expected to give null
		// rather than an empty string.
		assertNull(service.queryResult(at(10, 10), at(11, 0), "SIP", "target", KEY, 1.4));
		assertNull(service.queryResult(at(10, 10), at(10, 14), "CAP", "target", KEY, 1.4));
	}

	@Test(timeout = 10000)
	public void fileListCrossesTheMonthEndAndStopsAfterHour23() {
		for (double version : new double[] {1.4, 1.2}) {
			String dir = "r/root" + version + "/";
			List<String> files = new FileDecode().getFileList(new Date(112, 3, 30, 22, 0).getTime(),
					new Date(112, 4, 1, 23, 10).getTime(), "k", "CAP", "r", version);
			// Hours 22 and 23 of the 30th, then all 24 hours of the 1st, give 26 paths, with the
			// day folder going from 30 to 1.
			assertEquals(26, files.size());
			assertEquals(dir + "1/0/CAP/k.cdr", files.get(2));
			assertEquals(dir + "1/23/CAP/k.cdr", files.get(25));
			// 21:00 to 23:30 on one day lists hours 21, 22 and 23 only.
			assertEquals(3, new FileDecode().getFileList(new Date(112, 4, 12, 21, 0).getTime(),
					new Date(112, 4, 12, 23, 30).getTime(), "k", "CAP", "r", version).size());
		}
	}
}
