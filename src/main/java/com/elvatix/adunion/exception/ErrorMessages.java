/*
 * Builds the message reported when a platform has no adapter class.
 */
package com.elvatix.adunion.exception;

public class ErrorMessages {
	public static String getNoPlatformFound(String platformName) {
		return "Not found the ad platform " + platformName + ", please add its adapter";
	}
}
