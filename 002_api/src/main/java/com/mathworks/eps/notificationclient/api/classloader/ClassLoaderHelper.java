/*
 * Builds one process-wide class loader from jar paths, a whitelist and a list of direct-loading
 * prefixes, and creates instances of named classes through it. Only the first initialize builds
 * the loader. If the OpaqueJavaInterface class can be found, the new loader is registered with it
 * by reflection. From then on, createInstance resolves classes through that class's findClass
 * instead of the loader. Failures to find or call OpaqueJavaInterface are swallowed.
 */
package com.mathworks.eps.notificationclient.api.classloader;

import java.lang.reflect.Method;

public final class ClassLoaderHelper {
	private static final String OPAQUE_JAVA_INTERFACE_CLASS_NAME = "com.mathworks.jmi.OpaqueJavaInterface"; 
	private static Class opaqueJavaInterfaceClass;
	/**
	 * Stays null until the first initialize; once it is non-null, later initialize calls do
	 * nothing.
	 */
	private static FilteredClassLoader loader = null;
	private static boolean isLoaded = false;
	private static String[] jarPaths;
	private static String[] whitelist = { "com.mathworks.eps.notificationclient.impl",
			"com.mathworks.eps.notificationclient.messages" };
	private static String[] directLoading = {"com.google.gson","org.apache.http","org.apache.commons"};

	/**
	 * Uses the default whitelist and direct-loading prefixes declared above.
	 */
	public static synchronized void initialize(String[] jarPaths) throws Exception {
		initialize(jarPaths, whitelist, directLoading);
	}

	public static synchronized void initialize(String[] jarPaths, String[] whitelist, String[] directLoading) throws Exception {
		// Later calls keep the first jar paths and lists, even if they pass different ones.
		if (loader == null) {
			ClassLoaderHelper.jarPaths = jarPaths;
			ClassLoaderHelper.whitelist = whitelist;
			ClassLoaderHelper.directLoading = directLoading;

			loader = new FilteredClassLoader(jarPaths, whitelist, directLoading, ClassLoader.getSystemClassLoader());

			// Register the classloader with the OpaqueJavaInterface class
			registerClassLoader(loader);

			isLoaded = true;
		}
	}

	private static synchronized void registerClassLoader(FilteredClassLoader classloader) {
		if (opaqueJavaInterfaceClass == null){
			try {
				loadOpaqueJavaInterface();
			} catch(ClassNotFoundException e){}
		}

		// Registration is skipped without notice when the class is absent or its
		// registerClassLoader call throws.
		if (opaqueJavaInterfaceClass != null) {
			try {
				Method registerClassLoaderMethod = opaqueJavaInterfaceClass.getMethod("registerClassLoader",
						ClassLoader.class);

				registerClassLoaderMethod.invoke(null, classloader);
			} catch (Exception e) {
			}
		}
	}

	public static synchronized boolean isInitialized() {
		return isLoaded;
	}

	public static synchronized String[] getJarPaths() {
		return jarPaths;
	}

	public static synchronized String[] getWhitelist() {
		return whitelist;
	}

	public static synchronized String[] getDirectLoading() {
		return directLoading;
	}

	private static synchronized void loadOpaqueJavaInterface() throws ClassNotFoundException {
        if (opaqueJavaInterfaceClass == null) {
            try{
                opaqueJavaInterfaceClass = Class.forName(OPAQUE_JAVA_INTERFACE_CLASS_NAME);
            }catch(Exception e){}
        }
	}

	/**
	 * Call initialize first: before it, loader is null and Class.forName would search the
	 * bootstrap loader instead.
	 */
	public static Object createInstance(String className) throws Exception {
		if (opaqueJavaInterfaceClass != null) {
			Method findClassMethod = opaqueJavaInterfaceClass.getMethod("findClass", String.class);

			Class clazz = (Class) findClassMethod.invoke(null, className);

			return clazz.newInstance();
		} else {
			Class clazz = Class.forName(className, true, loader);

			return clazz.newInstance();
		}
	}
}
