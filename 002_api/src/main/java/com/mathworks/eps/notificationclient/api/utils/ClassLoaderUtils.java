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
	public static Object loadCoreJar( String className, String charsetName, String coreJarName, String coreFolderName )  throws Exception {
		// Initialization runs once; later calls reuse the existing loader, so different jar
		// arguments passed on later calls have no effect.
		if ( !ClassLoaderHelper.isInitialized() ) {
			URL coreJarUrl = getCoreJarURL( charsetName, coreJarName, coreFolderName );
			// URL paths are percent-encoded, for example a space appears as %20, so the path is
			// decoded before it is used as a file path; a "+" is kept as it is.
			ClassLoaderHelper.initialize( new String [] { URLDecoder.decode( coreJarUrl.getPath().replace("+", "%2B"), charsetName) } );
		}
		return ClassLoaderHelper.createInstance( className );
	}

	/**
	 * Returns the core JAR file as a URL.
	 * 
	 * @return location of Core Classloader.
	 */
    public static URL getCoreJarURL( String charsetName, String coreJarName, String coreFolderName ) throws Exception {
    	// Location of the jar or folder holding ClientFactory, decoded the same way.
    	File apiJarFile = new File( 
    			URLDecoder.decode( ClientFactory.class.getProtectionDomain().getCodeSource().getLocation().getPath().replace("+", "%2B"), charsetName));
        File sameDirectoryCoreJarFile = new File( apiJarFile.getParentFile( ), coreJarName );
    	
        // Lookup order: the system property first, then the core jar beside the API jar, then
        // ../coreFolderName/coreJarName relative to the API jar's folder.
        String libraryPath = System.getProperty("notificationclient.impl.path");
        if (libraryPath != null) {
        	// The property path is used without an existence check, unlike the other two
        	// locations.
        	return new File(URLDecoder.decode(libraryPath.replace("+", "%2B"), "UTF-8")).toURI().toURL( );
        } else if ( sameDirectoryCoreJarFile.exists( ) )  {
            return sameDirectoryCoreJarFile.toURI().toURL( );  
        } else {
        	File coreJarFile = new File( apiJarFile.getParentFile( ), 
        			                     ".." + File.separator + coreFolderName + File.separator + coreJarName );
        	if( !coreJarFile.exists( ) ) {
        		throw new FileNotFoundException("Unable to Load the CORE JAR");
        	}
            return coreJarFile.toURI().toURL( );  
        }
    }
}
