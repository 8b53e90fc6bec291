/*
 * Holds one message of an APS token reply: its header fields, the service and application names,
 * its faults and the token data. The getters flatten the nested objects so callers get plain
 * strings, and they return null whenever a nested object is absent instead of throwing.
 */
package com.mathworks.eps.notificationclient.messages.response.authnz;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;

import java.util.List;

/**
 * This class represents the get aps token response
 * 
 *
 */
public class GetAPSTokenResponseMsg {

    private String version;
    private String uuid;
    private String msgType;
    private Service service;
    private Application application;
    private GetTokenInfoResponseMetadata data;
    private List<MessageFault> messageFaults;
    
    /**
     * Nested holder for the service name alone; getServiceName reads its field directly, and
     * Application below follows the same pattern.
     */
    public static class Service {
        private String name;
        
        public Service (String serviceName){
            this.name = serviceName;
        }
    }
    
    public static class Application {
        private String name;
        
        public Application (String applicationName){
            this.name = applicationName;
        }
    }

    public String getMessageType() {
        return msgType;
    }

    public String getMessageUuid(){
        return uuid;
    }

    public String getMessageVersion() {
        return version;
    }

    public String getServiceName() {
        if (service == null){
            return null;
        }
        return service.name;
    }

    public String getApplicationName(){
        if (application == null) {
            return null;
        }
        return application.name;
    }

    public List<MessageFault> getMessageFaults(){
        return messageFaults;
    }

    /**
     * Two null checks guard this chain. This one covers a missing data object, and
     * GetTokenInfoResponseMetadata returns null by itself when its map is absent. So a reply that
     * has data but no token map also yields null here, as do the expiration and user id getters
     * below.
     */
    public String getAPSToken(){
        if(data == null){
            return null;
        }
        return data.getApsToken();
    }

    public String getAPSTokenExpirationDateTime(){
        if(data == null){
            return null;
        }
        return data.getTokenExpirationDateTime();
    }

    public String getUserId(){
        if(data == null){
            return null;
        }
        return data.getUserId();
    }

    public GetTokenInfoResponseMetadata getTokenInfoResponseMetadata(){
        return data;
    }
}
