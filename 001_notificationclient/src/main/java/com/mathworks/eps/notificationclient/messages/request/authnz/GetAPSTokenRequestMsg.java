/*
 * Describes one token request. Its type is always APSConstants.GET_APS_TOKEN_REQUEST_MSG, and the
 * application and service names are each wrapped in a small object that holds just a name. The
 * class exposes no getters for any of its fields.
 */
package com.mathworks.eps.notificationclient.messages.request.authnz;

import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

public class GetAPSTokenRequestMsg {

    private String version;
    private String uuid;
    private String msgType;
    private Application application;
    private Service service;
    private GetTokenRequestMetadata data;
    
    public GetAPSTokenRequestMsg(final String version, 
                                 final String uuid,
                                 final String applicationName, 
                                 final String serviceName,
                                 final GetTokenRequestMetadata data) {
        
        this.version = version;
        this.uuid = uuid;
        this.msgType = APSConstants.GET_APS_TOKEN_REQUEST_MSG;
        // Wrapping the plain names gives application and service each a nested object with a
        // single name field, instead of a bare string.
        this.application = new Application(applicationName);
        this.service = new Service(serviceName);
        this.data = data;
    }
    
    private class Service {

        private String name;
        
        private Service(final String serviceName) {
            this.name = serviceName;
        }
    }
    
    private class Application {
        private String name;
        
        private Application(final String applicationName) {
            this.name = applicationName;
        }
    }
}
