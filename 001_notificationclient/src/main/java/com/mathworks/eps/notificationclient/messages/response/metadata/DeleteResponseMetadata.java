/*
 * Holds a delete response's nullable Boolean success flag, readable only by this package and
 * subclasses.
 */
package com.mathworks.eps.notificationclient.messages.response.metadata;

public class DeleteResponseMetadata {

	private Boolean isSuccess;
	
	protected Boolean isSuccess() { return this.isSuccess; }
	
	public DeleteResponseMetadata() { }

}
