/*
 * STAND-IN for the host application's class of this name; the host application is not here. Plain:
 * the class loaders registered with the host, and findClass, which looks a class up through them.
 */
package com.mathworks.jmi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OpaqueJavaInterface {

    private static final List<ClassLoader> CLASS_LOADERS = new CopyOnWriteArrayList<>();

    private OpaqueJavaInterface() { }

    public static void registerClassLoader(ClassLoader classLoader) {
        CLASS_LOADERS.add(classLoader);
    }

    /** The class from the first registered loader that has it, in the order of registration. */
    public static Class<?> findClass(String className) throws ClassNotFoundException {
        for (ClassLoader classLoader : CLASS_LOADERS) {
            try {
                return classLoader.loadClass(className);
            } catch (ClassNotFoundException e) {
                // try the next loader
            }
        }
        throw new ClassNotFoundException(className);
    }
}
