/*
 * Builds the body of a login message, carrying either a token or a username and password inside a
 * Credentials object, depending on which constructor is used. Each constructor fills exactly one
 * of the two credential kinds and leaves the other null.
 */
package com.mathworks.eps.notificationclient.messages.request.authnz;

public class LoginRequestMsg {

    private String loginContext = "apsClient";
    private Credentials credentials;
    private String version;
    private String UUID;
    
    /**
     * LoginRequest uses this fixed name as the key of the one-entry map that holds the message.
     */
    public String getMessageName() {
        return "apsLogin";
    }
    
    /**
     * Declared as a non-static inner class, so it can only be created from an instance of
     * LoginRequestMsg, as both constructors do.
     */
    private class Credentials {
        private UserPassword userPassword;
        private MwaToken mwaToken;
    }
    
    private static class UserPassword {
        private String user;
        private String password;
    }
    
    private static class MwaToken {
        private String token;
    }
    
    public LoginRequestMsg(final String msgVersion, 
                           final String msgUUID, 
                           final String mwaToken, 
                           final String loginContext) {
        
        this.version = msgVersion;
        this.UUID = msgUUID;
        
        this.credentials = new Credentials();
        
        final MwaToken mwaTokenObject = new MwaToken();
        mwaTokenObject.token = mwaToken;
        this.credentials.mwaToken = mwaTokenObject;
        
        this.loginContext = loginContext;
    }
    
    public LoginRequestMsg(final String msgVersion, 
                           final String msgUUID, 
                           final String username, 
                           final String password,
                           final String loginContext) {
        this.version = msgVersion;
        this.UUID = msgUUID;
        
        this.credentials = new Credentials();
        
        final UserPassword userPassword = new UserPassword();
        userPassword.user = username;
        userPassword.password = password;
        this.credentials.userPassword = userPassword;
        
        this.loginContext = loginContext;
    }
}
