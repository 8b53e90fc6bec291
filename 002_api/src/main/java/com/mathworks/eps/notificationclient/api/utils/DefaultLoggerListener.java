package com.mathworks.eps.notificationclient.api.utils;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.LoggerListener;

/**
 * An Implementation of LoggerListener that will print out the LoggerLevel and Logger Message to System.Out
 */
public class DefaultLoggerListener implements LoggerListener {
	/**
	 * Implementation of LoggerListener method
	 * 
	 * @param severity the level of the log message
	 * @param logMessage the pre-formatted log message
	 */
	@Override
	public void onLoggedMessage(LoggerLevel severity, String logMessage) {
		// Prints one line per message in the form "level : message"; severity must not be null
		// because toString is called on it.
		System.out.println(severity.toString() + " : " + logMessage);
	}
	
}
