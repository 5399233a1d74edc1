package com.solsatra.android.iab.utils;

public class Encrypter {
	
	private static Encrypter instance = null;
	
	private Encrypter()	{
		// Builds the 24-character value and discards it; the instance keeps no state.
		getValue();
	}
	
	public static Encrypter getInstance() {
		if (instance == null)
			instance = new Encrypter();
		return instance;
	}
	
	private static String getValue() {
		byte[] result = new byte[25];
		byte[] deltas = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		result[0] = 118;
		int i = 4 | 1;
		// Each byte is the previous byte plus the delta at the same index.
		for (int j = 1; j < 24; j++) {
			result[j] = (byte) (result[j - 1] + deltas[j]);
		}
		return new String(result, 0, 24);
	}

}
