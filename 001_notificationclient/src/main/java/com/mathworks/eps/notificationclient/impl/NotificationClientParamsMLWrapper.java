package com.mathworks.eps.notificationclient.impl;

import com.mathworks.eps.notificationclient.api.LoggerLevel;
import com.mathworks.eps.notificationclient.api.ProxyDetails;
import com.mathworks.eps.notificationclient.impl.executors.ExecutorServiceGroup;
import com.mathworks.eps.notificationclient.impl.utils.APSUtils;
import com.mathworks.eps.notificationclient.impl.utils.LogMessageTask;
import com.mathworks.eps.notificationclient.messages.utils.APSConstants;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Map;

/**
 * This class is a wrapper class to simplify the loading and interaction with the
 * MATLABNotificationClientParams class.
 *
 */
public class NotificationClientParamsMLWrapper {
    /*MATLABNotificationClientParams class details*/
    private static String matlabNotificationClientParams_class_name
                            = "com.mathworks.notification_client_util.MATLABNotificationClientParams";
    /*ProxyInfo class details*/
    private static String proxyInfo_class_name
                                = "com.mathworks.notification_client_util.ProxyInfo";
    /**
     * Both event classes are resolved by name at runtime, so this class compiles and runs without
     * them; if either is missing, no shutdown listener is registered.
     */
    private static String globalEventManagerClassName = "com.mathworks.util.event.GlobalEventManager";
    private static String globalEventListenerClassName = "com.mathworks.util.event.GlobalEventListener";

    /**
     * These references stay null when a lookup fails. Invoking a null Method throws
     * NullPointerException, which each getter below catches, logs and turns into null or a
     * default.
     */
    private static Class matlabNotificationClientParamsClass = null;
    private static Class proxyInfoClass = null;
    private static Method getNotificationServerUrlMethod = null;
    private static Method getNotificationAuthNZUrlMethod = null;
    private static Method getUniqueInstallationIDMethod = null;
    private static Method getMwaTokenMethod = null;
    private static Method getEntitlementIDMethod = null;
    private static Method getProxyInfoMethod = null;
    private static Method getClientInfoMethod = null;
    private static Method getProxyMethod = null;
    private static Method getPasswordAuthenticationMethod = null;

    //Singleton instance of this class to be used thru the lifecycle of JVM
    private static NotificationClientParamsMLWrapper matlabWrapper = null;
    private LogMessageTask logMessageTask;

    /**
     * Parameter signature for getProxyInfo(URL); every other method is looked up with no
     * parameters.
     */
    private static Class[] paramUrl = new Class[] { URL.class };


    /**
     * Constructor
     * Loads MATLABNotificationClientParamsClass
     */
    protected NotificationClientParamsMLWrapper(LogMessageTask logMessageTask){
        // The static lookups do not log, so they can run before logMessageTask is stored.
        loadMATLABNotificationClientParamsClass();
        this.logMessageTask = logMessageTask;
    }

    /**
     * Get the Singleton instance of this class.
     */
    public static synchronized NotificationClientParamsMLWrapper getInstance(LogMessageTask logMessageTask){
        // Later calls return the first instance, and the logMessageTask they pass is ignored.
        if(matlabWrapper == null){
            //instantiate the wrapper class, cache the MATLABNotificationClientParamsClass reference
            matlabWrapper = new NotificationClientParamsMLWrapper(logMessageTask);
        }
        return matlabWrapper;
    }

    /**
     * Loads MATLABNotificationClientParamsClass if present
     */
    private static synchronized void loadMATLABNotificationClientParamsClass(){
        //load MATLABNotificationClientParamsClass and cache its reference
        try {
            // The steps run in order and stop at the first failure. A failure after this line
            // leaves the class set but later Method fields null, so isPresent() can be true while
            // some getters only log errors.
            matlabNotificationClientParamsClass = Class.forName(matlabNotificationClientParams_class_name);
            getNotificationServerUrlMethod = matlabNotificationClientParamsClass.getMethod("getNotificationServerUrl", null);
            getNotificationAuthNZUrlMethod = matlabNotificationClientParamsClass.getMethod("getNotificationAuthNZUrl", null);
            getUniqueInstallationIDMethod = matlabNotificationClientParamsClass.getMethod("getUniqueInstallationID", null);
            getMwaTokenMethod = matlabNotificationClientParamsClass.getMethod("getMwaToken", null);
            getEntitlementIDMethod = matlabNotificationClientParamsClass.getMethod("getEntitlementID", null);
            getClientInfoMethod = matlabNotificationClientParamsClass.getMethod("getClientInfo", null);
            getProxyInfoMethod = matlabNotificationClientParamsClass.getMethod("getProxyInfo", paramUrl);
        } catch (Exception e) {
            //do nothing, log msgs will be added by the calling classes
        }

        //load ProxyInfo class and cache its reference
        try {
            // Loaded independently of the block above, so proxy lookups can be absent while the
            // parameters class is present, and the other way round.
            proxyInfoClass = Class.forName(proxyInfo_class_name);
            getPasswordAuthenticationMethod = proxyInfoClass.getMethod("getPasswordAuthentication", null);
            getProxyMethod = proxyInfoClass.getMethod("getProxy", null);
        } catch (Exception e) {
            //do nothing, log msgs will be added by the calling classes
        }

        //get a listener for the shutdown notification
        try{
            Class globalEventManager = Class.forName(globalEventManagerClassName);
            Class globalEventListener = Class.forName(globalEventListenerClassName);

            Class [] interfaces = new Class[] { globalEventListener };
            ClassLoader cl = globalEventListener.getClassLoader();
            // The proxy receives every call made on the listener interface and its Object methods;
            // only actionPerformed with "shutdown" as first argument acts, and all calls return
            // null.
            Object object = Proxy.newProxyInstance(cl, interfaces, new InvocationHandler() {
                public Object invoke(Object object, Method method, Object [] args) throws Throwable {
                    // The null check covers calls that have no arguments.
                    if ((args != null) &&
                           (args[0].equals("shutdown")) &&
                           (method.getName().equals("actionPerformed"))) {
                        /*
                         shutdown signal is received via GlobalEventManager, shutdown the executors
                        */
                        ExecutorServiceGroup.shutdownNow();
                    }
                    return null;
                }
            });

            Method addListenerMethod = globalEventManager.getMethod("addListener", new Class[] { String.class, globalEventListener });
            // Static method, hence the null target; the listener is registered under the
            // "shutdown" event name.
            addListenerMethod.invoke(null, "shutdown", object);
        }catch (Exception ex){
             //do nothing, log msgs will be added by the calling classes
        }
    }

    /**
     * Checks if MATLABNotificationClientParams class is available
     * @return true if MATLABNotificationClientParams class is available
     */
    public boolean isPresent(){
        // Reflects only the class load; individual Method lookups may still have failed.
        return matlabNotificationClientParamsClass != null;
    }

    /**
     * Retrieves the value for NotificationServerUrl property from MATLABNotificationClientParams class
     * @return value of NotificationServerUrl if not empty /null
     */
    public String getNotificationServiceUrl(){
        try {
            // Static no-argument getter, hence the null target and arguments; a null value is
            // returned unchanged.
            return (String)getNotificationServerUrlMethod.invoke(null, null);
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR, "Error while retrieving NotificationServiceUrl...");
        }
        return null;
    }

    /**
     * Retrieves the value for NotificationAuthNZUrl property from MATLABNotificationClientParams class
     * @return value of NotificationAuthNZUrl if not empty /null
     */
    public String getNotificationAuthNZUrl(){
        try {
            return (String)getNotificationAuthNZUrlMethod.invoke(null, null);
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR, "Error while retrieving NotificationAuthNzUrl...");
        }
        return null;
    }

    /**
     * Retrieves the value for uniqueInstallationId property from MATLABNotificationClientParams class.
     * If the value is empty / null, defaults to "NC_NULL_DeviceId"; if retrieval fails, defaults to
     * "NC_defaultDeviceId".
     * @return value of UniqueInstallationId if not empty / null or a default value
     */
    public String getUniqueInstallationId(){
        // The two defaults tell cases apart: "NC_defaultDeviceId" remains when the call throws,
        // "NC_NULL_DeviceId" replaces a null or empty value.
        String deviceId = APSConstants.DEFAULT_DEVICE_ID;
        try {
            deviceId = (String)getUniqueInstallationIDMethod.invoke(null, null);
            if(APSUtils.isNullOrEmpty(deviceId)){
                deviceId = APSConstants.DEFAULT_NULL_DEVICE_ID;
            }
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR, "Error while retrieving UniqueInstallationId...");
        }
        return deviceId;
    }

    /**
     * Retrieves the MWA Token to be used for authentication and authorization for notification service.
     * @return value of MWA Token if not empty / null
     */
    public String getMwaToken(){
        try {
            return (String)getMwaTokenMethod.invoke(null, null);
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR, "Error while retrieving MWAToken...");
        }
        return null;
    }

    /**
     * Retrieves the entitlementId from MATLABNotificationClientParams class
     * @return value of entitlementIds if not empty/null
     */
    public String getEntitlementId(){
        try {
            return (String)getEntitlementIDMethod.invoke(null, null);
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR, "Error while retrieving EntitlementId...");
        }
        return null;
    }

    /**
     * Retrieves proxySettings (ProxyDetails Object) from MATLABNotificationClientParams class.
     * Use java reflection to get proxy host, proxy port and proxy credentials for the given url.
     *
     * @return ProxyDetails object
     */
    public ProxyDetails getProxyInfo(String urlString){
        // Stays null on any exception, so callers get null both for "no proxy" and for a failed
        // lookup; a malformed urlString also ends as a logged warning.
        ProxyDetails proxyDetails = null;

        try{
            URL url = new URL(urlString);
            Object proxyInfo = getProxyInfoMethod.invoke(null, url);
            if(proxyInfo == null){
                return null;
            }

            //received non-null ProxyInfo class containing proxy details for given connection url. Get the java.net.Proxy object
            //from returned ProxyInfo object
            java.net.Proxy proxy = (java.net.Proxy) getProxyMethod.invoke(proxyInfo, null);
            if(proxy == null){
                return null;
            }

            // A null or non-socket address throws here or at getHostName and ends in the catch
            // below, giving null.
            InetSocketAddress address = (InetSocketAddress)proxy.address();
            PasswordAuthentication passwordAuthentication = (PasswordAuthentication)getPasswordAuthenticationMethod.invoke(proxyInfo, null);
            if(passwordAuthentication == null){
                proxyDetails = new ProxyDetails(address.getHostName(), address.getPort(), null, null);
                return proxyDetails;
            }

            String authUser = passwordAuthentication.getUserName();
            char[] passwordChars = passwordAuthentication.getPassword();
            String authPassword = new String(passwordChars);

            // Credentials are passed on only when both user and password are non-empty; otherwise
            // host and port go through without them.
            if(APSUtils.isNullOrEmpty(authUser)||APSUtils.isNullOrEmpty(authPassword)){
                proxyDetails = new ProxyDetails(address.getHostName(), address.getPort(), null, null);
            }else{
                proxyDetails = new ProxyDetails(address.getHostName(), address.getPort(), authUser, authPassword);
            }
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.WARN, "Error while retrieving proxyInfo for url " + urlString);
        }

        return proxyDetails;
    }

    /**
     * Retrieves the clientInfo (Map<String,String>) details from MATLABNotificationClientParams class
     * @return clientInfo Map<String,String>
     */
    public Map<String,String> getClientInfo(){
        try {
            return (Map<String,String>)getClientInfoMethod.invoke(null, null);
        } catch (Exception e) {
            logMessageTask.logMessage(LoggerLevel.ERROR, "Error while retrieving clientInfo...");
        }
        return null;
    }

    /**
     * For internal tests.
     */
    protected void resetMLWrapperClass(){
        // Class.forName on a null name throws and is caught, so a later reload leaves the
        // parameters class absent; cached Method fields are not cleared here.
        matlabNotificationClientParamsClass = null;
        matlabNotificationClientParams_class_name = null;
        proxyInfo_class_name = null;
        globalEventManagerClassName = null;
        globalEventListenerClassName = null;
    }


    /**
     * For Internal tests.
     */
    protected static synchronized NotificationClientParamsMLWrapper getInstance(LogMessageTask logMessageTask, String wrapperClassName,
            String proxyInfoClassName, String globalEventManagerClass, String globalEventListenerClassName){
        if(matlabWrapper == null){
            //instantiate the wrapper class, cache the MATLABNotificationClientParamsClass reference
            matlabWrapper = new NotificationClientParamsMLWrapper(logMessageTask);
        }
        // Replaces the class names and reloads even when the instance already exists, so each call
        // re-resolves against the given names.
        NotificationClientParamsMLWrapper.matlabNotificationClientParams_class_name = wrapperClassName;
        NotificationClientParamsMLWrapper.proxyInfo_class_name = proxyInfoClassName;
        NotificationClientParamsMLWrapper.globalEventManagerClassName = globalEventManagerClass;
        NotificationClientParamsMLWrapper.globalEventListenerClassName = globalEventListenerClassName;
        NotificationClientParamsMLWrapper.matlabNotificationClientParamsClass=null;
        NotificationClientParamsMLWrapper.loadMATLABNotificationClientParamsClass();
        return matlabWrapper;
    }

}
