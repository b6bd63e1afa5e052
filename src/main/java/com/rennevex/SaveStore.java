package com.rennevex;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

import unnamed.GeneralUtil;

public final class SaveStore {
	private Hashtable values;
	private String storeName;

	private static String fieldSeparator = new String(new char[]{'\u0007'}, 0, 1);
	private static String listSeparator = new String(new char[]{'\0'}, 0, 1);
	private static int fieldSeparatorLength = fieldSeparator.length();
	private StringBuffer buffer = new StringBuffer(200);

	public static String encoding = "UTF-8";

	private static String keyPrefix = "";
	private static String recordSuffix = "_REC_st";

	private static final int loadFromRecordStore = 1, loadFromStream = 2;

	/**
	 * Creates a store with the specified name, loaded from the record store
	 * or from a resource.
	 * @param name store name
	 * @param loader 1 to load from the record store, 2 to load from a resource
	 */
	public SaveStore(String name, int loader) {
		values = new Hashtable(10);
		storeName = name + recordSuffix;

		switch (loader) {
		case loadFromStream:
			InputStream in = null;
			try {
				in = getClass().getResourceAsStream(storeName);
				byte[] b = new byte[in.available()];
				new DataInputStream(in).readFully(b);
				parseRecords(new String(b, encoding));
				in.close();
			} catch (Exception e) {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e2) {}
				}
				return;
			}
			 break;
		case loadFromRecordStore:
			RecordStore rs = null;
			
			try {
				rs = RecordStore.openRecordStore(storeName, false);
				if (rs == null) break;
				parseRecords(new String(rs.getRecord(1), encoding));
				rs.closeRecordStore();
			} catch(Exception e) {
				if (rs != null) {
					try {
						rs.closeRecordStore();
					} catch (Exception e2) {}
				}
			}
			loadHighScores();
			break;
		default:
			throw new IllegalArgumentException("Not supported loader");
		}
	}
	
	public static SaveStore fromResource(String name) {
		return new SaveStore(name, loadFromStream);
	}

	public final void save() {
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch (Exception e) {
		}
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(storeName, true, RecordStore.AUTHMODE_PRIVATE, true);
			if (rs == null) return;
			byte[] b = serialize();
			rs.addRecord(b, 0, b.length);
			rs.closeRecordStore();
		} catch (Exception e) {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e2) {}
			}
		}
	}

	private String getRaw(String key) {
		Object t; 
		if ((t = values.get(key)) != null) {
			return t.toString();
		} else { 
			return null;
		}
	}

	public final String getStringAt(int id) {
		return getRaw(keyPrefix + id);
	}

	private void parseRecords(String text) {
		values.clear();
		String key; int start, idx;
		start = 0;
		while (start < text.length() && (idx = text.indexOf(fieldSeparator, start)) > 0){
			key = text.substring(start, idx);
			start = idx+fieldSeparatorLength;
			idx = text.indexOf(fieldSeparator, start);
			String s = text.substring(start, idx);
			start = idx+fieldSeparatorLength;
			values.put(key,s);
		}
	}

	private byte[] serialize() {
		try {
			clearBuffer();
			Object key;
			for (Enumeration e = values.keys(); e.hasMoreElements();) {
				key = e.nextElement();
				buffer.append(key).append(fieldSeparator).append(values.get(key)).append(fieldSeparator);
			}
			return buffer.toString().getBytes(encoding);
		} catch (Exception e) {}
		return null;
	}

	private void clearBuffer() {
		buffer.delete(0, buffer.length());
	}

	public final void putInt(String key, int value) {
		values.put(key, keyPrefix+value);
	}

	public final int getInt(String key) {
		String t;
		if ((t = (String)values.get(key)) != null) {
			return Integer.parseInt(t);
		} else {
			return 0;
		}
	}

	public final int addInt(String key, int value) {
		int t = getInt(key) + value;
		putInt(key, t);
		return t;
	}

	public final void putBoolean(String key, boolean value) {
		values.put(key, keyPrefix + value);
	}

	public final boolean getBoolean(String key) {
		String t;
		if ((t = (String)values.get(key)) != null) {
			return t.startsWith("true");	
		} else {
			return false;
		} 
	}

	public final boolean containsKey(String key) {
		return values.containsKey(key);
	}

	public final void putIntArray(String key, int[] ints) {
		clearBuffer();
		for (int i=0; i<ints.length; i++) {
			buffer.append(""+ints[i]).append(listSeparator);
		}
		values.put(key, buffer.toString());
	}

	public final int[] getIntArray(String key) {
		String str = (String)values.get(key);
		int[] ints = null;
		if (str != null) {
			String[] iss = GeneralUtil.splitString(str, listSeparator);
			ints = new int[iss.length];
			for (int i=0; i<iss.length; i++) {
				ints[i] = Integer.parseInt(iss[i]);
			}
		}
		return ints;
	}

	public final void putIntMatrix(String key, int[][] matrix) {
		clearBuffer();
		int wid = matrix.length, hei = matrix[0].length;
		buffer.append(wid).append(listSeparator).append(hei);
		values.put(key+"__sub", buffer.toString());
		clearBuffer();
		for (int i=0; i<wid; i++) {
			for (int j=0; j<hei; j++) {
				buffer.append(matrix[i][j]).append(listSeparator);
			}
		}
		values.put(key, buffer.toString());
	}

	public final int[][] getIntMatrix(String key) {
		String[] params = GeneralUtil.splitString((String)values.get(key+"__sub"), listSeparator);
		int wid = Integer.parseInt(params[0]), hei =  Integer.parseInt(params[1]);

		int[][] ret = new int[wid][hei];
		String str = (String)values.get(key);
		String[] iss = GeneralUtil.splitString(str, listSeparator);
		for (int i=0; i<wid; i++) {
			for (int j=0; j<hei; j++) {
				ret[i][j] = Integer.parseInt(iss[i*hei+j]);
			}
		}
		return ret;
	}

	public final void remove(String key) {
		values.remove(key);
	}

	// High scores loaded from the record store
	private static final int[] highScores = new int[10];

	private void loadHighScores() {
		String str = getRaw("hisco_XhVhQ");
		if(str != null) {
			String[] iss = GeneralUtil.splitString(str, listSeparator);
			for (int i=0; i<iss.length; i++) {
				highScores[i] = Integer.parseInt(iss[i]);
			}
		}
	}
}
