/*
 * Builds the request message for fetching long content, fixing its type to
 * APSConstants.Get_LONG_CONTENT_REQUEST_MESSAGE; AbstractRequestMessage holds the version, id,
 * application, mode and metadata.
 */
package com.mathworks.eps.notificationclient.messages.request;

import com.mathworks.eps.notificationclient.messages.request.metadata.GetLongContentRequestMetadata;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.UUID;

public class GetLongContentRequestMsg extends AbstractRequestMessage implements NotificationRequestMessage {
    
    /**
     * Delegates to the uuid constructor with UUID.randomUUID().toString(), which gives a random
     * version 4 id in the 36-character hyphenated form.
     */
    public GetLongContentRequestMsg(final String version, final String application, final String mode,
                                    final GetLongContentRequestMetadata data) {
        this(version, UUID.randomUUID().toString(), application, mode, data);
    }
    
    public GetLongContentRequestMsg(final String version, final String uuid, final String application, final String mode,
                                    final GetLongContentRequestMetadata data) {
        super(version, uuid, APSConstants.Get_LONG_CONTENT_REQUEST_MESSAGE, application, mode, data);
    }
    
    /**
     * Must match the constant passed to super, which is the value Gson writes out.
     */
    @Override
    public String getMessageType() {
        return APSConstants.Get_LONG_CONTENT_REQUEST_MESSAGE;
    }
}
