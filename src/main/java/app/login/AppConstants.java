/*
 * Fixed build values: release build type, application id, debugging off.
 */
package app.login;

public final class AppConstants {
	public static final String BUILD_TYPE = "release";

	public static final String APPLICATION_ID = "com.example.app";

	public static final boolean DEBUG = false;
}
