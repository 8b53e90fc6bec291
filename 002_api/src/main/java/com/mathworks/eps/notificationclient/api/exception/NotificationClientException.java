package com.mathworks.eps.notificationclient.api.exception;

/**
 * Checked exception for exceptions thrown from the Notification Client
 */
public class NotificationClientException extends Exception {
	/**
	 * Fixed serialization version; change it only when the serialized form changes incompatibly,
	 * or instances serialized earlier will fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for NotificationClientException
	 * 
	 * @param message detailed message to the exception
	 * @param cause cause for the exception
	 */
	public NotificationClientException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Constructor for NotificationClientException
	 * 
	 * @param message detailed message to the exception
	 */
	public NotificationClientException(String message) {
		super(message);
	}

	/**
	 * Constructor for NotificationClientException
	 * 
	 * @param cause cause for the exception
	 */
	public NotificationClientException(Throwable cause) {
		super(cause);
	}
}
