/*
 * Tests QueryService.getData on hand-built CDR files, read both locally and from an in-process
 * HDFS cluster, and tests QueryService.main. records encodes rows in the CAP or IUCS field widths,
 * and write puts them on disk. rising and topTen supply 80 records and the expected answer: the
 * ten largest rows, joined by semicolons.
 */
package com.symevia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.symevia.bean.CDRProtocol;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hdfs.MiniDFSCluster;
import org.junit.Test;

public class QueryServiceTest {

	/**
	 * Field byte widths per record: 28 bytes in all for CAP and 20 for IUCS.
	 */
	static final int[] CAP = {4, 4, 4, 8, 8};
	static final int[] IUCS = {4, 4, 8, 2, 2};
	static final String KEY = "8610000001_8610000002";
	/** 2012-05-12 22:12 本地时间: 跳过 (12/5)*10 = 20 条记录 */
	static final long START = new Date(112, 4, 12, 22, 12, 0).getTime() / 1000;

	/** 按存根的布局写记录: 每个字段为给定宽度的无符号大端整数 */
	static byte[] records(int[] widths, long[][] rows) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (long[] row : rows) {
			for (int f = 0; f < widths.length; f++) {
				for (int b = widths[f] - 1; b >= 0; b--) {
					// write keeps only the low eight bits, so shifting by 8*b emits the value
					// big-endian within its width. For example, width 2 and 0x1234 write 0x12 then
					// 0x34, and any higher bytes are dropped.
					out.write((int) (row[f] >>> (8 * b)));
				}
			}
		}
		return out.toByteArray();
	}

	static void write(String path, byte[] data) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}

	/** 80条记录, 第i条的每个字段都随i上升 */
	private static long[][] rising() {
		long[][] rows = new long[80][];
		for (int i = 0; i < 80; i++) {
			rows[i] = new long[] {1000 + i, 2000 + i, 3000 + i, 4000 + i, 5000 + i};
		}
		return rows;
	}

	/** 读第20到69条, 最大的十条为69到60 */
	private static String topTen() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 69; i >= 60; i--) {
			buffer.append((1000 + i) + "," + (2000 + i) + "," + (3000 + i) + "," + (4000 + i) + "," + (5000 + i));
			if (i > 60) {
				buffer.append(";");
			}
		}
		return buffer.toString();
	}

	@Test
	public void mainReadsTheSettingsAndPrintsTheRowCount() {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The finally restores the console even if main throws.
		System.setOut(new PrintStream(printed));
		try {
			QueryService.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// \\s*\n also drops a carriage return before each newline, so the last line equals "10"
		// with either line ending.
		String[] lines = printed.toString().trim().split("\\s*\n");
		assertTrue(printed.toString().contains("stubs/data/root1.2/20120512/22/" + KEY + ".cdr"));
		assertEquals("10", lines[lines.length - 1]);
	}

	@Test
	public void localCapSkipsByMinuteAndReturnsTheTenLargest() throws IOException {
		write("target/local/root1.2/20120512/22/" + KEY + ".cdr", records(CAP, rising()));
		// null and 0 read the local file system, unlike the HDFS test, which passes a namenode URI
		// and 1. CAP files sit directly in the hour folder under root1.2.
		assertEquals(topTen(), new QueryService().getData(START, 1, CDRProtocol.CAP,
				"target/local", KEY, "rrbe_time", null, 0));
	}

	@Test
	public void localIucsAndBssapPathsAndAMissingFile() throws IOException {
		// IUCS and BSSAP share the 20-byte layout and live under root1.4 in BSC/<protocol>
		// subfolders.
		write("target/local/root1.4/20120512/22/BSC/IUCS/" + KEY + ".cdr", records(IUCS, rising()));
		write("target/local/root1.4/20120512/22/BSC/BSSAP/" + KEY + ".cdr", records(IUCS, rising()));
		QueryService service = new QueryService();
		assertEquals(topTen(), service.getData(START, 1, CDRProtocol.IUCS,
				"target/local", KEY, "start_time_s", null, 0));
		assertEquals(topTen(), service.getData(START, 1, CDRProtocol.BSSAP,
				"target/local", KEY, "start_time_s", null, 0));
		// A key with no file gives null, while an existing file with nothing left to read gives
		// "", as the HDFS test checks.
		assertNull(service.getData(START, 1, CDRProtocol.CAP,
				"target/local", "no_such_key", "rrbe_time", null, 0));
	}

	@Test
	public void hdfsReadsTheSameRowsAsLocal() throws IOException {
		Configuration conf = new Configuration();
		conf.set(MiniDFSCluster.HDFS_MINIDFS_BASEDIR, new File("target/hdfs").getAbsolutePath());
		MiniDFSCluster cluster = new MiniDFSCluster.Builder(conf).numDataNodes(1).build();
		try {
			// Root "" places the file at the top of HDFS under the same relative path the local
			// CAP test uses.
			OutputStream out = cluster.getFileSystem().create(new Path("/root1.2/20120512/22/" + KEY + ".cdr"));
			out.write(records(CAP, rising()));
			out.close();
			assertEquals(topTen(), new QueryService().getData(START, 1, CDRProtocol.CAP,
					"", KEY, "rrbe_time", "hdfs://localhost:" + cluster.getNameNodePort(), 1));
			// 55分跳过110条, 文件只有80条: 没有记录可读
			assertEquals("", new QueryService().getData(START + 43 * 60, 1, CDRProtocol.CAP,
					"", KEY, "rrbe_time", "hdfs://localhost:" + cluster.getNameNodePort(), 1));
		} finally {
			// Shutting down in finally keeps a failed assertion from leaving the cluster running.
			cluster.shutdown();
		}
	}
}
