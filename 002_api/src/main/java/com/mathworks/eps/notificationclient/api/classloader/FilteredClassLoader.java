package com.mathworks.eps.notificationclient.api.classloader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class loader over the implementation jars. Names under a whitelisted package are loaded from
 * the jars, together with the directly loaded packages they use, through a
 * {@link DirectLoadURLClassLoader}; every other name, such as the api or the JDK, is left to the
 * parent.
 */
public class FilteredClassLoader extends ClassLoader {

	private final String[] whitelist;
	private final DirectLoadURLClassLoader jarLoader;

	public FilteredClassLoader(String[] jarPaths, String[] whitelist, String[] directLoading, ClassLoader parent)
			throws MalformedURLException {
		super(parent);
		this.whitelist = whitelist;

		URL[] urls = new URL[jarPaths.length];
		for (int i = 0; i < jarPaths.length; i++) {
			urls[i] = new File(jarPaths[i]).toURI().toURL();
		}

		// Whitelisted and directly loaded packages both come from the jars, never from the parent.
		String[] fromJars = new String[whitelist.length + directLoading.length];
		System.arraycopy(whitelist, 0, fromJars, 0, whitelist.length);
		System.arraycopy(directLoading, 0, fromJars, whitelist.length, directLoading.length);
		this.jarLoader = new DirectLoadURLClassLoader(fromJars, urls, parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		for (String pack : whitelist) {
			if (name.startsWith(pack)) {
				return jarLoader.loadClass(name);
			}
		}

		return super.loadClass(name, resolve);
	}
}
