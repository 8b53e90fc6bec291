package com.mathworks.eps.notificationclient.api;

/**
 * An interface for listening to logger messages.
 */
public interface LoggerListener {

	/**
	 * Called when the client library has logging data for logging.
	 * 
	 * @param level
	 *            The level which this message is logged
	 * @param message
	 *            The log message
	 */
	public void onLoggedMessage(LoggerLevel level, String message);
}
