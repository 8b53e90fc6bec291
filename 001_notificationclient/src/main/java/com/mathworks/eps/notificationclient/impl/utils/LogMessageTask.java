package com.mathworks.eps.notificationclient.impl.utils;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.LoggerListener;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

/**
 * @description : This class logic uses the client-specific logger-listener [which has methods for accepting customized logger-messages].
 *                Once the message is validated [upon the minimum logger-level], we dispatch the message to given logger-listener.
 */
public class LogMessageTask {
	
	private LoggerLevel loggerMinimumLevel;
	
	private LoggerListener loggerListener;
	
	/**
	 * Maps each level to a priority. A message is passed on when its priority is at least that of
	 * the minimum level. This map is filled once and shared by every instance.
	 */
	private static final HashMap<LoggerLevel, Integer> LOGGER_LEVEL_MAP = new HashMap<LoggerLevel, Integer>(4);
	
	/**
	 * Synchronized method for Intializing Logger-Message Task
	 *
	 * @param minLevel - minimum logger Level
	 * @param logListener -  loggerListener which will be used to pass the logger messages to client-application
	 * @return {@link LogMessageTask}
	 */
	public static synchronized LogMessageTask initializeLogMessageTask(final LoggerLevel minLevel, final LoggerListener logListener) {
		// The map is filled here under the class lock. Creating an instance through the
		// constructor alone leaves the map empty.
		initializeLoggerLevelMap();
		return new LogMessageTask(minLevel, logListener);
	}
	
	/**
	 * Protected constructor for LoggerMessageTask
	 * @param minLogLevel - minimum log-level
	 * @param loggerListener - logger-listener [which will be used to pass the logger messages to client-application]
	 */
	protected LogMessageTask(final LoggerLevel minLogLevel, final LoggerListener loggerListener) {
		this.loggerMinimumLevel = minLogLevel;
		this.loggerListener = loggerListener;
	}
	
	/**
	 * Static method, which initialize the LOGGER_LEVEL_MAP
	 */
	private static void initializeLoggerLevelMap() {
		// value represents the priority
		if (!LOGGER_LEVEL_MAP.isEmpty())
			return;
		
		// Ranked by severity, DEBUG 0 to ERROR 3. With a minimum of INFO, INFO, WARN and ERROR
		// messages are passed on, while DEBUG is dropped.
		LOGGER_LEVEL_MAP.put(LoggerLevel.DEBUG, 0);
		LOGGER_LEVEL_MAP.put(LoggerLevel.INFO, 1);
		LOGGER_LEVEL_MAP.put(LoggerLevel.WARN, 2);
		LOGGER_LEVEL_MAP.put(LoggerLevel.ERROR, 3);
	}
	
	/**
	 * Method to de-allocate resources in this class
	 */
	public void stop() {
		// lets null some of the class-objects
		loggerListener = null;
		// After stop, isInitialized returns false, and later logMessage tasks drop their messages
		// because the listener is null.
		loggerMinimumLevel = null;
	}
	
	public LoggerListener getLoggerListener() {
		return loggerListener;
	}
	
	public LoggerLevel getMinLoggerLevel() {
		return loggerMinimumLevel;
	}
	
	public boolean isInitialized() {
		return (loggerListener != null);
	}
	
	/**
	 * APS-Client specific method for logging user-specified messages
	 * Based upon minimum-logging level, APS-Client logs the message to the application which consumes APS-Client
	 * @param incomingLogMessageLevel  - incoming Log-message Level
	 * @param incomingLogMessage - incoming logger-message
	 */
	public void logMessage(LoggerLevel incomingLogMessageLevel, String incomingLogMessage) {
		// Lets log message in an asynchronous way
		final NotificationLog log = new NotificationLog(loggerMinimumLevel, loggerListener, LOGGER_LEVEL_MAP,
				incomingLogMessageLevel, incomingLogMessage);
		// The listener is called on the logger pool thread, not on the caller's thread. The
		// listener and level are captured when the task is built, so stop() does not affect tasks
		// already submitted.
		final ExecutorService apsLoggerService = ExecutorServiceGroup.getApsLoggerService();
		apsLoggerService.submit(log);
	}

}
