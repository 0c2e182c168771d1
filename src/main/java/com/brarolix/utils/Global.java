/*
 * Static state shared across callers: a server-time offset, where 0 means unknown, and the package
 * name used in request codes.
 */
package com.brarolix.utils;

public class Global {
	public static long timeDifference = 0;
	public static String packageName = "studio.2clk.ddtr";
}
