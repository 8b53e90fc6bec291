/*
 * Holds one long content string with a public getter and no setter.
 */
package com.mathworks.eps.notificationclient.messages.response.metadata;

public class GetLongContentResponseMetadata {
	
	private String longContent;
	
	public GetLongContentResponseMetadata() { }
	
	public String getLongContent() { return this.longContent; }

}
