/*
 * Describes one login reply message: its header fields, its faults and three optional nested parts
 * for user info, the MWA token, and the APS token with its expiration. Each part is a static
 * nested class with public getters and protected setters, so code outside this package and its
 * subclasses can only read the data. A getter returns null when its part was never filled.
 */
package com.mathworks.eps.notificationclient.messages.response.authnz;

import com.mathworks.eps.notificationclient.api.faults.MessageFault;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.util.List;

/**
 * This class represents the login response message which may carry an aps token,
 * an mwa token or both, along with the user info.
 * 
 *
 */
public class LoginResponseMessage {
    private String                  version;
    private String                  UUID;
    private UserInfo                userInfo;
    private MWATokenInfo            mwaTokenInfo;
    private APSTokenInfo            apsTokenInfo;
    private List<MessageFault>      messageFaults;

    public APSTokenInfo getApsTokenInfo() {
        return apsTokenInfo;
    }

    public MWATokenInfo getMwaTokenInfo() {
        return mwaTokenInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }


    public static class UserInfo {
        private String userid;
        private String email;
        private String displayName;

        public String getUserId() {
            return this.userid;
        }

        public String getUserEmail() {
            return this.email;
        }

        public String getUserDisplayName() {
            return displayName;
        }

        protected void setUserId(String userid) {
            this.userid = userid;
        }

        protected void setUserEmail(String userEmail) {
            this.email = userEmail;
        }

        protected void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

    }

    public static class MWATokenInfo {
        private String mwaToken;

        public String getMwaToken() {
            return this.mwaToken;
        }

        protected void setMwaToken(String mwaToken) {
            this.mwaToken = mwaToken;
        }
    }

    public static class APSTokenInfo {
        private String apsToken;
        /**
         * The expiration date-time is kept as a raw string; nothing here parses it or checks it
         * against the current time.
         */
        private String apsTokenExpirationDateTime;


        public String getApsToken() {
            return this.apsToken;
        }

        public String getApsTokenExpirationDateTime() {
            return apsTokenExpirationDateTime;
        }

        protected void setApsToken(String apsToken) {
            this.apsToken = apsToken;
        }

        protected void setApsTokenExpirationDateTime(String apsTokenExpirationDateTime) {
            this.apsTokenExpirationDateTime = apsTokenExpirationDateTime;
        }

    }

    /**
     * Returns a fixed constant, not a value from the reply, so every instance reports the same
     * name whatever the JSON contained.
     */
    public String getMessageName(){
        return APSConstants.LOGIN_RESPONSE_MSG;
    }

    public String getMessageUUID() {
        return UUID;
    }

    public String getMessageVersion() {
        return version;
    }

    /**
     * Returned as the stored reference; it is null if the field was never filled.
     */
    public List<MessageFault> getMessageFaults() {
        return messageFaults;
    }

}
