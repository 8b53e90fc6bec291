package com.mathworks.eps.notificationclient.impl.utils;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.LoggerListener;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Delivers one log message on a pool thread, using only the values captured when it was created.
 */
public class NotificationLog implements Callable<Void> {
	
	/**
	 * Minimum Logger Level of APS Client
	 */
	private final LoggerLevel loggerMinimumLevel;
	
	/**
	 * Logger Listener of the APS Client
	 */
	private final LoggerListener loggerListener;
	
	/**
	 * Incoming Log Message Level
	 */
	private final LoggerLevel incomingMessageLevel;
	
	/**
	 * Incoming Log Message for the APS Client
	 */
	private final String incomingLogMessage;
	
	/**
	 * Logger Level Mapping
	 */
	private final Map<LoggerLevel, Integer> loggerLevelMap;
	
	/**
	 * NotificationLog Constructor
	 * @param minLogLevel Minimum Log Level of APS Client
	 * @param loggerListener Logger Listener of APS Client
	 * @param loggerLevelMap Logger Level Mapping for APS Client
	 * @param incomingLogMsgLevel Log Level of incoming message for APS Client
	 * @param incomingLogMessage Incoming Log Message for the APS Client
	 */
	public NotificationLog(LoggerLevel minLogLevel, LoggerListener loggerListener,
			Map<LoggerLevel, Integer> loggerLevelMap, LoggerLevel incomingLogMsgLevel, String incomingLogMessage) {
		this.loggerMinimumLevel = minLogLevel;
		this.loggerListener = loggerListener;
		this.loggerLevelMap = loggerLevelMap;
		this.incomingMessageLevel = incomingLogMsgLevel;
		this.incomingLogMessage = incomingLogMessage;
	}

	@Override
	public Void call() throws Exception {
		// If the listener or the level is missing, or the message is null or empty, the message is
		// dropped without notice.
		if (!isValidConditionToLogMessage())
			return null;
		
		// With no minimum level set, every message is passed on.
		if (loggerMinimumLevel != null) {
			final Integer minimumLevelValue = loggerLevelMap.get(loggerMinimumLevel);
			final Integer incomingMessageLevelValue = loggerLevelMap.get(incomingMessageLevel);
			
			// Equal priorities pass. A minimum of INFO (1) accepts INFO, WARN (2) and ERROR (3),
			// and drops DEBUG (0).
			if (minimumLevelValue <= incomingMessageLevelValue)
				loggerListener.onLoggedMessage(incomingMessageLevel, incomingLogMessage);
		} else
			loggerListener.onLoggedMessage(incomingMessageLevel, incomingLogMessage);
		
		return null;

	}
	
	/**
	 * Protected method for validating log message & logger listener
	 * @return true when listener, message level and message are all present
	 */
	protected boolean isValidConditionToLogMessage() {
		return !(loggerListener == null
				|| 	incomingMessageLevel == null
				|| 	APSUtils.isNullOrEmpty(incomingLogMessage)
				);
	}
}
