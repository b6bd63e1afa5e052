package com.rennevex;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public final class RefCodeLoader {
public  static String refCode;
	public RefCodeLoader()
	{
		try{
			readResource("/refcode_hdc/refcode.dat");
			System.out.println("Refcode Bluefinch : "+refCode);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	private void readResource(String res) throws IOException {
		// Uses the default character encoding; a missing resource throws here and is printed by
		// the constructor.
		Reader isr = new InputStreamReader(getClass().getResourceAsStream(res));
		StringBuffer line = new StringBuffer("");
		int cur;
		while (true) {
			cur = isr.read();
			// refCode is overwritten at every LF (10) and at end of stream by the line before it,
			// unless that line is empty, so it ends with the last line that holds text.
			if (cur == 10 || cur == -1) {
				if (line.length() > 0) refCode = line.toString();
				line.delete(0, line.length());
			}
			if (cur == -1) break;
			if (cur != 10) line.append((char)cur);
		}
		isr.close();

		
	}
}
