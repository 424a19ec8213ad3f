/*
 * Stand-in for the log forwarder that the phone IDE the app was written in adds to its builds.
 * That IDE is not here to receive the log, so onContext does nothing.
 */
package adrt;

import android.content.Context;

public class ADRTLogCatReader {

	public static void onContext(Context context, String ide) {
	}
}
