/*
 * STAND-IN for the host application's class of this name; the host application is not here. Plain:
 * only the static getters the client's NotificationClientParamsMLWrapper calls, answering from the
 * run's settings (system properties host.notificationServerUrl, host.notificationAuthNZUrl,
 * host.uniqueInstallationID, host.mwaToken, host.entitlementID, host.clientInfo.<key>) and, for
 * proxies, from the JVM's standard proxy settings.
 */
package com.mathworks.notification_client_util;

import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class MATLABNotificationClientParams {

    private static final String CLIENT_INFO_PREFIX = "host.clientInfo.";

    private MATLABNotificationClientParams() { }

    public static String getNotificationServerUrl() {
        return System.getProperty("host.notificationServerUrl");
    }

    public static String getNotificationAuthNZUrl() {
        return System.getProperty("host.notificationAuthNZUrl");
    }

    public static String getUniqueInstallationID() {
        return System.getProperty("host.uniqueInstallationID");
    }

    public static String getMwaToken() {
        return System.getProperty("host.mwaToken");
    }

    public static String getEntitlementID() {
        return System.getProperty("host.entitlementID");
    }

    /** A new map of every host.clientInfo.<key> property, by key. */
    public static Map<String, String> getClientInfo() {
        Map<String, String> clientInfo = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(CLIENT_INFO_PREFIX)) {
                clientInfo.put(name.substring(CLIENT_INFO_PREFIX.length()), System.getProperty(name));
            }
        }
        return clientInfo;
    }

    /**
     * The HTTP proxy that java.net.ProxySelector chooses for the URL, with the credentials of
     * http.proxyUser and http.proxyPassword when both are set; null when the URL goes direct.
     */
    public static ProxyInfo getProxyInfo(URL url) throws URISyntaxException {
        for (Proxy proxy : ProxySelector.getDefault().select(url.toURI())) {
            if (proxy.type() == Proxy.Type.HTTP) {
                String user = System.getProperty("http.proxyUser");
                String password = System.getProperty("http.proxyPassword");
                return new ProxyInfo(proxy, user == null || password == null ? null : new PasswordAuthentication(user, password.toCharArray()));
            }
        }
        return null;
    }
}
