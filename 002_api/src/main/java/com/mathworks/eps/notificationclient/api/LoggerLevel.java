package com.mathworks.eps.notificationclient.api;

/**
 * An enum that describes the supported logging levels.
 */
public enum LoggerLevel {

	/**
	 * Declared order is not severity order, so ordinal() values do not rank levels.
	 */
	WARN,

	DEBUG,

	INFO,

	ERROR;
}
