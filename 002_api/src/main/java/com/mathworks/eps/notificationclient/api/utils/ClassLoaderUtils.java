package com.mathworks.eps.notificationclient.api.utils;

import com.mathworks.eps.notificationclient.api.ClientFactory;
import com.mathworks.eps.notificationclient.api.classloader.ClassLoaderHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * This class is used to load up the core Jar
 */
public class ClassLoaderUtils {
	
	/**
	 * Loads in the Core Classloader
	 * 
	 * @return core client object
	 */
	public static Object loadCoreJar( String className, String UTF_8, String CORE_JAR_NAME, String CORE_FOLDER_NAME )  throws Exception {
		// Initialization runs once; later calls reuse the existing loader, so different jar
		// arguments passed on later calls have no effect.
		if ( !ClassLoaderHelper.isInitialized() ) {
			URL coreJarUrl = getCoreJarURL( UTF_8, CORE_JAR_NAME, CORE_FOLDER_NAME );
			// URL paths are percent-encoded, for example a space appears as %20, so the path is
			// decoded before it is used as a file path; a "+" is kept as it is.
			ClassLoaderHelper.initialize( new String [] { URLDecoder.decode( coreJarUrl.getPath().replace("+", "%2B"), UTF_8) } );
		}
		return ClassLoaderHelper.createInstance( className );
	}

	/**
	 * Returns the core JAR file as a URL.
	 * 
	 * @return location of Core Classloader.
	 */
    public static URL getCoreJarURL( String UTF_8, String CORE_JAR_NAME, String CORE_FOLDER_NAME ) throws Exception {
    	// Location of the jar or folder holding ClientFactory, decoded the same way.
    	File apiJarFile = new File( 
    			URLDecoder.decode( ClientFactory.class.getProtectionDomain().getCodeSource().getLocation().getPath().replace("+", "%2B"), UTF_8));
        File sameDirectoryCoreJarFile = new File( apiJarFile.getParentFile( ), CORE_JAR_NAME );
    	
        // Lookup order: the system property first, then the core jar beside the API jar, then
        // ../CORE_FOLDER_NAME/CORE_JAR_NAME relative to the API jar's folder.
        String libraryPath = System.getProperty("notificationclient.impl.path");
        if (libraryPath != null) {
        	// The property path is used without an existence check, unlike the other two
        	// locations.
        	return new File(URLDecoder.decode(libraryPath.replace("+", "%2B"), "UTF-8")).toURI().toURL( );
        } else if ( sameDirectoryCoreJarFile.exists( ) )  {
            return sameDirectoryCoreJarFile.toURI().toURL( );  
        } else {
        	File coreJarFile = new File( apiJarFile.getParentFile( ), 
        			                     ".." + File.separator + CORE_FOLDER_NAME + File.separator + CORE_JAR_NAME );
        	if( !coreJarFile.exists( ) ) {
        		throw new FileNotFoundException("Unable to Load the CORE JAR");
        	}
            return coreJarFile.toURI().toURL( );  
        }
    }
}
