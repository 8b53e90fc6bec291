/*
 * A URL class loader that skips parent-first lookup for the listed package prefixes. Classes and
 * resources whose names start with one of these prefixes are looked up only in its own URLs. All
 * other names go to the parent first, as usual.
 */
package com.mathworks.eps.notificationclient.api.classloader;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;

public class DirectLoadURLClassLoader extends URLClassLoader {

	private String[] packagesToDirectlyLoad;

	public DirectLoadURLClassLoader(String[] packagesToDirectlyLoad, URL[] urls, ClassLoader parent) {
		super(urls, parent);

		this.packagesToDirectlyLoad = packagesToDirectlyLoad;
	}
	@Override
	public Class<?> loadClass(String name) throws ClassNotFoundException {
		Class loadedClass = findLoadedClass(name);
		if (loadedClass == null) {
			for (String pack : packagesToDirectlyLoad) {
				// This is a plain startsWith test. A matching class missing from the URLs throws
				// ClassNotFoundException, with no parent fallback.
				if (name.startsWith(pack)) {
					return findClass(name);
				}
			}
			loadedClass = super.loadClass(name);
		}

		return loadedClass;
	}

	@Override
	public Enumeration<URL> getResources(String name) throws IOException {
		for (String pack : packagesToDirectlyLoad) {
			// Resource names use "/" where the package prefixes use ".".
			if (name.replace('/', '.').startsWith(pack)) {
				return findResources(name);
			}
		}

		return super.getResources(name);
	}

	@Override
	public URL getResource(String name) {
		for (String pack : packagesToDirectlyLoad) {
			// Same prefix test as getResources. A null from findResource is returned as is, with
			// no parent lookup.
			if (name.replace('/', '.').startsWith(pack)) {
				return findResource(name);
			}
		}

		return super.getResource(name);
	}
}
