package com.mathworks.eps.notificationclient.api;

import com.mathworks.eps.notificationclient.api.classloader.ClassLoaderHelper;
import com.mathworks.eps.notificationclient.api.exception.NotificationClientException;
import com.mathworks.eps.notificationclient.api.filters.NotificationFilterClient;
import com.mathworks.eps.notificationclient.api.utils.ClassLoaderUtils;

import java.net.URL;
import java.net.URLDecoder;

/**
 * A factory to create notification clients.
 * A client can be created according to the given parameters.
 */
public class ClientFactory {
	private static final String UTF_8 = "UTF-8";
	private static final String CORE_JAR_NAME = "epsnotificationclient_impl.jar";
	private static final String CORE_FOLDER_NAME = "epsnotificationclient_impl";
	private static final String NOTIFICATIONCLIENT_CLASS_NAME = "com.mathworks.eps.notificationclient.impl.NotificationClientImpl";
	private static final String REMOTE_CLIENT_BUILDER_CLASS_NAME = "com.mathworks.eps.notificationclient.impl.RemoteClientCreator";
    /**
     * Set once on first use and then shared by every factory call; a failed load leaves it null,
     * so the next call tries again.
     */
    private static volatile ClientCreator remoteClientCreator;

	private ClientFactory() { }

	/**
	 * Creates a notification client with the given parameters.
	 * 
	 * @param params
	 *            The parameters to use in the process of creating the
	 *            notification client
	 * @return A new notification client
	 * @throws NotificationClientException
	 *             In case a problem occurred during the creation of the
	 *             notification client
	 */
	public static NotificationClient createClient(ClientParamsBuilder params) throws NotificationClientException {
		// Rejected before any loading, so a null argument never triggers the class-loader setup.
		if(params == null){
			throw new NotificationClientException("Invalid parameters");
		}

        // Load the remoteclientcreator via a class loader which is initialised with the implementation jar file
		if (remoteClientCreator == null) {
            loadRemoteClientCreator();
        }

		return remoteClientCreator.createClient(params);
	}

    /**
     * Creates a notification filter client with the given parameters.
     *
     * @param params The parameters to use in the process of creating the notification client.
     * @return A new notification filter client.
     * @throws NotificationClientException In case a problem occurred during the creation of the
     *             notification filter client
     */
    public static NotificationFilterClient createFilterClient(ClientParamsBuilder params) throws NotificationClientException {
        if(params == null){
            throw new NotificationClientException("Invalid parameters");
        }

        // Load the remoteclientcreator via a class loader which is initialised with the implementation jar file
        if (remoteClientCreator == null) {
            loadRemoteClientCreator();
        }

        return remoteClientCreator.createFilterClient(params);
    }

	/**
	 * Synchronized with a second null check so threads racing on the first call build only one
	 * creator.
	 */
	private synchronized static void loadRemoteClientCreator() throws NotificationClientException {
        if (remoteClientCreator == null) {
            try {
                remoteClientCreator = (ClientCreator) createInstance(REMOTE_CLIENT_BUILDER_CLASS_NAME);
            } catch(Exception ex){
                throw new NotificationClientException(ex);
            }
        }
	}

    /**
     * Tries the caller's class path first; any failure there, including a constructor exception,
     * falls back to the implementation jar loaded through ClassLoaderHelper.
     */
    public static Object createInstance(String className) throws Exception {
        try{
            Class clazz = Class.forName(className);

            return clazz.newInstance();
        } catch(Exception e){
            if(!ClassLoaderHelper.isInitialized()) {
                final URL implJarUrl = ClassLoaderUtils.getCoreJarURL(UTF_8, CORE_JAR_NAME, CORE_FOLDER_NAME);
                // URL paths are percent-encoded, so decoding turns
                // "/opt/my%20app/epsnotificationclient_impl.jar" into "/opt/my
                // app/epsnotificationclient_impl.jar" before it is used as a file path. A "+" stands
                // for itself in a path, so it is escaped before the form decoding would make it a space.
                ClassLoaderHelper.initialize(new String[]{URLDecoder.decode(implJarUrl.getPath().replace("+", "%2B"), UTF_8)});
            }

            return ClassLoaderHelper.createInstance(className);
        }
	}
}
