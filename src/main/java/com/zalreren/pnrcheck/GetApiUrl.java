/*
 * Builds the PNR status request URL and can compute an HMAC-SHA1 hex digest of a string using the
 * class's private key constant.
 */
package com.zalreren.pnrcheck;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GetApiUrl {

	
	//constants
	private static final String format="xml";
	private static final String pnrCheck="http://pnrbuddy.com/api/check_pnr/pnr/";
	private static final String pr_key="YOUR_PRIVATE_KEY";
	private static final String pb_key="YOUR_PUBLIC_KEY";
	
	
	
	public static String getPnrCheckUrl(String pnr){
		// The base address can be overridden by the "pnrcheck.server" system property; the PNR is
		// appended unencoded.
		return System.getProperty("pnrcheck.server", "http://pnrdekho.com")+"/api_getPnrStatus.php?pnr="+pnr;
	}
	
	
	/**
	 * Returns null if any step throws; otherwise it returns 40 lowercase hex characters, since a
	 * SHA-1 digest is 20 bytes.
	 */
	public static String getHmac(String input) {  
		String algo ="HmacSHA1";  
		String output = null;  
		try {  
		Mac mac;  
		mac = Mac.getInstance(algo);  
		SecretKeySpec secret = new SecretKeySpec(pr_key.getBytes(), algo);  
		mac.init(secret);  
		byte digest[] = mac.doFinal(input.getBytes());  
		StringBuilder sb = new StringBuilder(digest.length * 2);

		for(byte b : digest) {
		   // "%02x" pads each byte to two hex digits, so 0x0a gives "0a" rather than "a".
		   sb.append(String.format("%02x", b));
		}

		output =  sb.toString();
		} catch ( Exception e ) {  
		 return output;  
		}  
		return output;  
	}

}
