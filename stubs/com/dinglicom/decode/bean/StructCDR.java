/* Stand-in for the probe vendor's CDR decode library (com.dinglicom.decode.bean), which no registry serves: its own record layout, see README.md. */
package com.dinglicom.decode.bean;

/**
 * 按Struct的字段名和字节宽度解码一条定长记录，每个字段为无符号大端整数
 */
abstract class StructCDR {

	private final String[] names;
	private final int[] widths;
	private final long[] values;

	StructCDR(String[] names, int[] widths) {
		this.names = names;
		this.widths = widths;
		this.values = new long[names.length];
	}

	static int rowLen(int[] widths) {
		int len = 0;
		for (int i = 0; i < widths.length; i++) {
			len += widths[i];
		}
		return len;
	}

	public void decode(byte[] data) {
		int pos = 0;
		for (int i = 0; i < widths.length; i++) {
			long value = 0;
			for (int j = 0; j < widths[i]; j++) {
				value = (value << 8) | (data[pos++] & 0xff);
			}
			values[i] = value;
		}
	}

	public long get(String field) {
		for (int i = 0; i < names.length; i++) {
			if (names[i].equals(field)) {
				return values[i];
			}
		}
		throw new IllegalArgumentException("no field " + field);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append(values[i]);
		}
		return buffer.toString();
	}
}
