/*
 * A singleton returns the current system time in milliseconds for callers.
 */
package sk.seldanex.sklad.model;

public final class TimeHelper {
	
	public static final TimeHelper INSTANCE;
	
	public final long getNow() {
		return System.currentTimeMillis();
	}
	
	static {
	INSTANCE = new TimeHelper();
}
	private TimeHelper() {
	}
}
