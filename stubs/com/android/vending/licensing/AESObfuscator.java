/*
 * Stand-in for the licensing library's obfuscator of stored licence data: the licence server
 * can't be had here, so there is no licence data to keep.
 */
package com.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
