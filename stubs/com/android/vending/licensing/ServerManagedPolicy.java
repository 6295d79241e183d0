/*
 * Stand-in for the licensing library's policy: the licence server can't be had here, and the
 * checker refuses whatever the policy.
 */
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
