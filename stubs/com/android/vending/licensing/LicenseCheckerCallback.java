/*
 * Stand-in for the licensing library's callback: the licence server can't be had here.
 */
package com.android.vending.licensing;

public interface LicenseCheckerCallback {

	/** The licence check allows the application. */
	void a();

	/** The licence check does not allow the application. */
	void b();

	/** The licence check could not be made. */
	void c();
}
