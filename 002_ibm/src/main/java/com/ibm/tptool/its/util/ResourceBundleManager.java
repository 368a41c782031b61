package com.ibm.tptool.its.util;

import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

/**
 * Provides access to resource bundles.  It is a wrapper for the ResourceBundle class
 * and provides additional logic for loading resource bundles.  Specifically, it will
 * load all resource bundles listed in the InstalledLocales resource bundle.   In addition
 * to providing default locale style access to resources, access to the values of each
 * resource in all of the loaded resource bundles is provided.
 *
 */
public final class ResourceBundleManager 
{
    /**
     * Constant for holding the copyright string
     */
    public static final String COPYRIGHT =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "\n5725D70\n" +
        "\n(C) Copyright Example Corp. 2012 All Rights Reserved\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with\n" +
        "Example Corp.\n\n";

    /** The name of the default installedLocales bundle */
    private static final String DEFAULT_INSTALLED_LOCALES_BUNDLE = "com.ibm.tptool.its.util.InstalledLocales";
    
    /** The key for the list of locales inside of the installedLocales resource bundle */
    private static final String INSTALLED_LOCALES_KEY = "locales";

    // private fields
    private static  final TransCommonLogger logger = TPTLogger.singleton();

    private static boolean noHotConfig = false;
    private static boolean  hotConfig = false;
	private static boolean initConfig = false;
    private static XMLConfiguration xmlConfig;

	/** Messages cache */
	private static ResourceBundleManager internalMessages;
	/** Messages cache monitor */
	private static ThreadLocal internalMessagesMonitor = new ThreadLocal();

    /** The map of ResourceBundleManagers for each resource bundle.  The keys are the bases of the resource bundles */
    private static HashMap resourceManagers = new HashMap();

    /** The ThreadLocal used to notify the current thread that the ResourceManager has been loaded */
    private static ThreadLocal resourceManagersMonitor = new ThreadLocal();
        
	static void hotConfig () {
		final String method = "hotConfig";
		final String Class = "ResourceBundleManager";
		// Set before loading so a failed or empty load is not retried until reset().
		initConfig = true;
		// setNoHotConfig(true) turns XML overrides off; it must be set before the first lookup or
		// followed by reset() to take effect.
		if (noHotConfig ) {
			logger.debug(Class,method, "no hot config is set");
			hotConfig = false;
			return;
		}

		try {			
			xmlConfig = ConfigUtil.getConfigXML();
			// No XML file means lookups fall back to the resource bundles only.
			if (xmlConfig == null) {
				hotConfig = false;
			}else { 
				logger.info(Class,method, "hotconfig updated");
				hotConfig = true;
			}
		} catch (ConfigurationException e) {
			logger.exception(Class,method, 
					logger.formatMessage("CIHIT60054E",
							e.getMessage()));
			hotConfig = false;
		}
	}
	

	
	/** The singleton ResourceBundleManager instance holds the path to all of the messages */
    private static ResourceBundleManager internalRBM  = getMessageRBM();

    /** The base name of this resource bundle */
    private String baseName = "";

    /** The HashMap meant to hold the resource bundles */
    private HashMap resourceBundles = null;
    
    /** The ThreadLocal meant to hold list of resource bundles loaded by current thread */
    private ThreadLocal resourceBundlesMonitor = new ThreadLocal();
    
    /** If true then the union of all resource bundles listed in the InstalledLocales
     * will be added to the resourceBundles HashMap */
    private boolean installedLocaleLoaded = false;

    /** The ThreadLocal meant to notify the thread that installed locales have been loaded*/
    private ThreadLocal installedLocalesMonitor = new ThreadLocal();
    
    /** The name of the InstalledLocale bundle, usually the default, but can be changed */
    private String installedLocalesBundleName = DEFAULT_INSTALLED_LOCALES_BUNDLE;
    
    /**
     * Basic private constructor.  Sets the base name of the resource bundle and creates 
     * a new HashMap in which resource bundles will be stored
     * @param baseName
     * 			The base name of the resource bundle
     * 
     */
    private ResourceBundleManager(String baseName)
    {
        this.baseName = baseName;
        this.resourceBundles = new HashMap();
    }

	/**
	 * Get the resource bundle for "com.ibm.tptool.its.util.Messages"
	 * @return the ResourceBundleManager for Messages
	 */
	private static ResourceBundleManager getMessageRBM() {
		//need to cache and test for a null of the cache
		if (internalMessagesMonitor.get() == null) {
			// The first call on each thread takes this lock once; afterwards the per-thread flag
			// lets it return the cached manager without locking.
			synchronized ("com.ibm.tptool.its.util.Messages") {
				if (internalMessages == null) {
					// This runs while internalRBM is being initialized, so resourceManagers and
					// resourceManagersMonitor must stay declared above internalRBM for the static
					// initializers to have set them.
					internalMessages = internalGetResourceBundleManager("com.ibm.tptool.its.util.Messages");
				}
			}
			internalMessagesMonitor.set(Boolean.TRUE);
		}
		return internalMessages;
	}
	
    /**
     * Clears the resource bundle HashMap for this ResourceManager instance
     */
    void clear() {
        synchronized(this){
        resourceBundles.clear();
        // The ThreadLocals are replaced so every thread forgets what it loaded and goes through
        // the locks again instead of reading entries missing from the emptied map.
        resourceBundlesMonitor = new ThreadLocal();
        installedLocaleLoaded = false;
        installedLocalesMonitor = new ThreadLocal();
        installedLocalesBundleName = DEFAULT_INSTALLED_LOCALES_BUNDLE;
        }
    }
    
    /**
     * Set the active bundle name
     * @param bundleName
     * 			The bundle that will be used to determine what resource bundles will be loaded
     */
    void setInstalledLocalesBundleName(String bundleName) {
        // Takes effect only while installed locales are not yet loaded, i.e. before the first
        // getObjects/getStrings call or after clear().
        installedLocalesBundleName = bundleName;
    }
    
    /**
     * Compares locales.   We take the match if the language for the requested locale,
     * matches the returned locales on the basis that the locale may not have been
     * found so a default language should have been chosen. Whether the locale found is
     * valid or not (the default), there must be no mismatch between the language of the
     * requested locale and the language of the found locale. If the language is shown
     * to match then for the country and variant either (a) the returned locale has no
     * such component and thus it has deferred to its parent or (b) if there is such
     * a component in the requested locale then it must agree with the found component.
     * 
     * @param locale1
     * 			The locale of the returned bundle
     * @param locale2
     * 			The requested locale
     * @return true if the locales match
     */
    private boolean compareLocales(Locale locale1, Locale locale2) {
        // locale1 is the locale of the bundle found and locale2 the requested one, so
        // country1/variant1 below come from the request and country2/variant2 from the bundle. The
        // language must always match.
        boolean result = locale2.getLanguage().equals(locale1.getLanguage());

        if (result) {
            String country1 = locale2.getCountry();
            String country2 = locale1.getCountry();
            // A bundle without a country has deferred to its parent and is accepted, e.g.
            // requested en_US, found en gives true.
            result = country2 == null || country2.equals("");
            // The bundle has a country: it must equal a non-empty requested country. Requested en,
            // found en_US leaves result false.
            if (!result) {
                // no point testing country if country1 is null or the empty
                // string
                if (country1 != null && !country1.equals("")) {
                    result = country1.equals(locale1.getCountry());
                }
            }
        }
        if (result) {
            // Same rule for the variant: requested en_US_POSIX, found en_US passes; requested
            // en_US, found en_US_POSIX fails.
            String variant1 = locale2.getVariant();
            String variant2 = locale1.getVariant();
            result = variant2 == null || variant2.equals("");
            if (!result) {
                // no point testing variant if variant1 is null or the empty
                // string
                if (variant1 != null && !variant1.equals("")) {
                    result = variant1.equals(locale1.getVariant());
                }
            }
        }
        // This case will be valid if the default locale and the requested
        // locale are the same
        // even if there is an absence of resource bundles - or at least an
        // absence of the one resource
        // bundle that the test maps to.
        if (!result && locale2.equals(Locale.getDefault())) {
            result = true;
        }
        return result;
    }
    
    /**
     * Return a resource bundle based on locale
     * @param locale
     * 			The desired locale
     * @return the resource bundle for the locale
     * @throws MissingResourceException if no bundle was found
     */
    private ResourceBundle getBundle(Locale locale)
    {
        // Throws rather than returning null; the message gets the requested locale as {0} and the
        // base name as {1}.
        ResourceBundle result = internalGetBundle(locale);
        if (result == null) {
            String message = MessageConstants.getString("missing.bundle",Locale.getDefault());
            throw new MissingResourceException(MessageFormat.format(
                message, new String[]{locale.toString(),
                baseName}), baseName, null);
        }
        
        return result;
    }
    
    
    
    /**
     * Return a resource bundle using a list of locales.   The first locale in the 
     * list to return a resource bundle containing the key will be returned.
     * @param locales
     * 			The list of desired locales
     * @param stringKey
     * 			The key that the bundle must contain
     * @return the first resource bundle found in the list of locales
     * @throws MissingResourceException if no bundle for any of the locales contains the key
     * 
     */
    private ResourceBundle getBundle(List locales, String stringKey)
    {
        ResourceBundle result = null;
        int i = 0;
        // Locales are tried in list order; a bundle is skipped unless the key is listed in it, so
        // a later locale can win. With [fr, en] and the key only in the en bundle, the en bundle
        // is returned.
        for (i = 0; result == null && i < locales.size(); i++) {
            
            result = internalGetBundle((Locale)locales.get(i));
            // test that I can use the key from the string key to access the bundle for this locale
            if (result != null && !keyExistsInBundle(stringKey, result)) {
                result = null;
            }
        }
        if (result == null) {
            // Message arguments: {0} key, {1} base name, {2} display names, {3} locale codes.
            String message = MessageConstants.getString("missing.bundle.list", Locale.getDefault());
            List displayNames = getDisplayNamesForLocales(locales);
            String codes = ListUtils.createDelimitedString(locales);
            String names = ListUtils.createDelimitedString(displayNames);
            throw new MissingResourceException(MessageFormat.format(
                message, 
                new String[]{stringKey, 
                baseName, names, codes}), baseName, null);
        }
        
        
        return result;
    }
    
    
    /**
     * Returns a ResourceBundle based on a string name for the locale.
     * @param locale
     * 			The string name for the locale to use
     * @return the resource bundle associated with the string locale name
     */
    private ResourceBundle getBundleFromLocaleName(String locale) {
        // Accepts both "en-US" and "en_US". StringTokenizer skips empty tokens, so "en__POSIX"
        // gives country "POSIX" and no variant; tokens after the third are dropped. Names are not
        // trimmed, so " fr" becomes language " fr".
        String localeName = locale.replaceAll("-", "_");
        String language = "";
        String country = "";
        String variant = "";
        StringTokenizer localeCode = new StringTokenizer(localeName, "_");
        if (localeCode.hasMoreTokens()) {
            language = localeCode.nextToken();
        }
        if (localeCode.hasMoreTokens()) {
            country = localeCode.nextToken();
        }
        if (localeCode.hasMoreTokens()) {
            variant = localeCode.nextToken();
        }
        // Goes through internalGetBundle, so a matching bundle is cached in resourceBundles under
        // this requested locale.
        return  internalGetBundle(new Locale(language, country, variant));
    }
    
    /**
     * Get the display names for a list of locales
     * @param locales
     * 			The list of locales to get display names
     * @return a list of display names
     */
    private List getDisplayNamesForLocales(List locales) {
        List names = new ArrayList();
        int i = 0;
        for (i = 0; i < locales.size(); i++) {
            Locale locale = (Locale)locales.get(i);
            names.add(locale.getDisplayName());
        }
        return names;
    }

    private interface ResourceRetriever {
    	Object getResource(ResourceBundle rb, String key);
    }
    
    /**
     * Loops through the current bundles that have been loaded for this ResourceManager
     * instance and calls the ResourceRetriever.getResource(ResourceBundle, key) method
     * for each bundle.  A list of objects is returned.  If a key is missing from a
     * bundle, a MissingResourceException is caught and not rethrown.
     * @param key
     * 			The key to the resource
     * @param rr
     * 			The ResourceRetriever implementation to use
     * @return a list of all instances of the resource found for the different locales
     */
    private Object[] getResources(String key, ResourceRetriever rr)
    {
    	final String method = "getResources";
		final String Class = "ResourceBundleManager";
    	// Installed locales must be loaded first, since only bundles already in resourceBundles
    	// are searched.
    	ArrayList result = new ArrayList();
        // in order to do the search properly, I need to load all of the locale resources
        // to memory and then work with them.
        loadInstalledLocales();
        // Every cached bundle is visited, including ones added by single-locale lookups, in
        // HashMap order, so the order of the returned values is not stable.
        Iterator it = resourceBundles.keySet().iterator();
        while (it.hasNext()) {
            Locale loc = (Locale)it.next();
            ResourceBundle rb = (ResourceBundle)resourceBundles.get(loc);
            try {
            	Object o = rr.getResource(rb, key);               
            	if (o != null) {
            		result.add(o);
	            }
            } catch (MissingResourceException e) {
                String message = MessageConstants.getString("missing.key", Locale.getDefault());
                logger.warning(this,method, MessageFormat.format(
                    message,
                    new String[] {loc.toString(), key}));
            }
        }
        return result.toArray();
    }
    
    /**
     * Internal method to handle actually getting the resource bundle
     * @param locale
     * 			The desired Locale
     * @return the desired ResourceBundle if found or null
     */
    private ResourceBundle internalGetBundle(Locale locale) {
        ResourceBundle result = null;
        // test to ensure that this thread has not already opened this bundle.
        // If it has been opened by this thread, pull from cache instead.
        if (resourceBundlesMonitor.get() == null) {
            resourceBundlesMonitor.set(new ArrayList());
        }
        ArrayList bundlesLoadedByThread = (ArrayList)resourceBundlesMonitor.get();
        if (!bundlesLoadedByThread.contains(locale)) {
            // only synch on the hashmap when loading new bundles
            synchronized(resourceBundles) {
                // Map keys are the requested locales, not the locale the bundle reports.
                if (resourceBundles.containsKey(locale)) {
                    result = (ResourceBundle)resourceBundles.get(locale);
                } else {
                    boolean test = true;
                    try {
                        result = ResourceBundle.getBundle(baseName, locale);
                        // A bundle whose locale does not pass compareLocales is not cached and
                        // null is returned, so other threads will try it again.
                        test = compareLocales(result.getLocale(), locale);
                        if (test ){
                            resourceBundles.put(locale, result);
                        } else {
                            result = null;
                        }
                    } catch (MissingResourceException e) {
                        // result remains null
                        result = null;
                    }
                }
                
                // Recorded even when the lookup failed, so this thread returns null from the map
                // for that locale afterwards without retrying.
                bundlesLoadedByThread.add(locale);
            }
        } else {
            // Already attempted by this thread: read from the map without taking the lock.
            result = (ResourceBundle)resourceBundles.get(locale);
        }
        return result;
    }
    
    /**
     * Retrieve the ResourceBundleManager for the specified baseName.
     * @param baseName
     * 			The base name of the resource bundle
     * @return the ResourceBundleManager setup for the specific resource
     */
    static ResourceBundleManager internalGetResourceBundleManager(String baseName) {
        //if a given thread has already loaded the baseName, then I don't have to wait for the synch to release.  
        if (resourceManagersMonitor.get() == null) {
            // Per-thread list of base names this thread has already registered.
            resourceManagersMonitor.set(new ArrayList());
        }
        ArrayList basesLoadedByThread = (ArrayList)resourceManagersMonitor.get();
        if (!basesLoadedByThread.contains(baseName)) {
            synchronized(resourceManagers) {
                // Checked again under the lock so two threads never put two managers for the same
                // base name.
                if (resourceManagers.get(baseName) == null) {
                    ResourceBundleManager newmanager = new ResourceBundleManager(baseName);
                    resourceManagers.put(baseName, newmanager);
                }
                basesLoadedByThread.add(baseName);
            }
        }
        // Read outside the lock; after reset() clears the map a thread with an old list would get
        // null, which is why reset() also replaces the monitor.
        return (ResourceBundleManager)resourceManagers.get(baseName);
    }
    
    
    /**
     * Determines whether a specified key is found in a specific resource bundle
     * @param key
     * 			The key to search for
     * @param bundle
     * 			The ResourceBundle to search in
     * @return true if the key is found, otherwise false
     */
    private boolean keyExistsInBundle(String key, ResourceBundle bundle) {
        boolean result = false;
        // Linear scan over every key of the bundle.
        Enumeration i = bundle.getKeys();
        while (!result && i.hasMoreElements()) {
            String testKey = (String)i.nextElement();
            result = key.equals(testKey);
        }
        return result;
    }
    
    /**
     * Loads resource bundles based on a list of locale names
     * @param st
     * 			The StringTokenizer containing the list of locale names
     */
    private void loadBundlesFromTokens(StringTokenizer st) {
    	final String method = "loadBundlesFromTokens";
        int counter = 0;
        String loc = null;
        ResourceBundle result = null;
        while (st.hasMoreTokens()) {
            loc = st.nextToken();
            result = getBundleFromLocaleName(loc);
            // A locale without a bundle is reported only when tracing is on, and only as a
            // warning; loading goes on with the next name.
            if (result == null && logger.isTraceEnabled()) {
                //delay the creation of the message until here
                String message = MessageConstants.getString("missing.bundle", Locale.getDefault());
                logger.warning(this, method, MessageFormat.format(
                    message, new String[]{loc, baseName}));
            }
            counter++;
        }
    }
    

    /**
     * Adds the union of all resource bundles specified in this resource manager's
     * InstalledLocales bundle to the RBManager's resources HashMap.   The method only
     * needs to be called once per ResourceManager instance, and will run only the 
     * first time this method is called.  After that, it sets the installedLocaleLoaded
     * flag to true to allow it to be skipped.
     */
    private void loadInstalledLocales( ) {
        // Per-thread flag first, then the instance flag under the lock, so the list is read at
        // most once per manager until clear().
        if (installedLocalesMonitor.get() == null) {
            synchronized(this) {
                if (!installedLocaleLoaded) {
                    // Throws MissingResourceException if the bundle or its "locales" entry is
                    // absent; installedLocaleLoaded then stays false and the next call tries
                    // again.
                    ResourceBundle locRB = ResourceBundle.getBundle(this.installedLocalesBundleName);
                    String installedLocales = locRB.getString(INSTALLED_LOCALES_KEY);
                    // Comma-separated list of locale names, e.g. "en,fr_FR,de-DE".
                    StringTokenizer st = new StringTokenizer(installedLocales, ",");
                    loadBundlesFromTokens(st);
                    installedLocaleLoaded = true;
                }
                installedLocalesMonitor.set(Boolean.TRUE);
            }
        }
    }

    //getters / setters
    public static HashMap getResourceManagers() {
    	// The live map itself is returned; changes made through it affect every lookup.
    	return resourceManagers;
    }
    public static ThreadLocal getResourceManagersMonitor() {
    	return resourceManagersMonitor;
    }
    public String getBaseName() {
    	return baseName;
    }
    public boolean isInstalledLocaleLoaded() {
    	return installedLocaleLoaded;
    }
    public String getInstalledLocalesBundleName() {
    	return installedLocalesBundleName;
    }
    public HashMap getResourceBundles() {
    	return resourceBundles;
    }

    
    /**
     * Handle the String that is to be used to List the messages.
     *
     * @param messageBundle - the internal name of message bundle
     * @param key - the key into the String array - the static String
     */
    public static String getString(String key, String messageBundle) {
    	if ( ! initConfig) {
    		hotConfig ();
    	}
    	try {
    		if (hotConfig ) {
    			// A value in the XML configuration always wins over the bundle and is returned
    			// untrimmed.
    			String xmlValue = xmlConfig.getString(key);
    			if (xmlValue != null) {
    				return xmlValue;
    			}
    		}
    		// Uses the default locale. A missing key is already turned into "!no resource for key:
    		// k!" by the instance getString, so the catch below only sees a missing bundle.
    		return internalGetResourceBundleManager(messageBundle).getString(key).trim();
        } catch (MissingResourceException e) {
            // Prefix exception message value with message bundle and postfix
            // with the key delimited by !'s for quick recognition w/o degrading
            // performance by message retrieval from string bundle.
        	return messageBundle + ":"+'!'+key+'!';
        }
    }

    /**
     * Clears all cached managers and reloads the hot configuration.
     */
    public static void reset() {
        synchronized(resourceManagers) {
            // internalRBM and internalMessages are not cleared here, so they keep pointing at the
            // Messages manager created earlier.
            resourceManagers.clear();
        }
        synchronized(resourceManagersMonitor) {
            resourceManagersMonitor = new ThreadLocal();
        }
        initConfig = false;
        // initConfig is cleared first so hotConfig() reloads the XML configuration.
        hotConfig();
    }

    // public methods with their own error messages and assertions

    /**
     * Returns the value for the specified key, using the default locale.
     * Assumes there is only a single value associated with the key.
     * @param key
     * 			The key for the resource
     * @return the value for the key in the default locale
     */
    public Object getObject(String key)
    {
        return getObject(key, Locale.getDefault());
    }

    /**
     * Returns the value for the specified key, using the specified locale.
     * Assumes there is only a single value associated with the key.
     * @param key
     * 			The key to get a resource for
     * @param locale
     * 			The Locale to return the resource in
     * @return the value for the specified key using the specified locale
     */
    public Object getObject(String key, Locale locale)
    {
    	DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
    	DbcSupport.isNull(locale, "locale.invalid", internalRBM);

        ResourceBundle rb = getBundle(locale);
        // Single-locale lookups do not consult the XML configuration; a missing key throws
        // MissingResourceException.
        return rb.getObject(key);
    }

  
    /**
     * Returns the value for the specified key, using the list of locales
     * passed in.  Assumes there is only a single value associated with the key.
     * See the discussion in getBundle(List, String) for some limitations on 
     * this method.
     * @param key
     * 			The key used to get the Object
     * @param locales
     * 			The list of locales to use for finding the first Object given the key
     * @return the value for the specified key using the list of locales
     */
    public Object getObject(String key, List locales)
    {
    	DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
    	DbcSupport.isNull(locales, "locale.list.invalid", internalRBM);
    	DbcSupport.isEmpty(locales, "locale.list.empty", internalRBM);
        ResourceBundle rb = getBundle(locales, key);
        return rb.getObject(key);
    }
    
    /**
     * Returns the value for the specified key, using the list of locales
     * provided in an enumeration.  Assumes there is only a single value associated with the
     * key.  See the discussion in getBundle(List, String) for some limitations on 
     * this method.
     * @param key
     * 			The key associated with the resource to get
     * @param locales
     * 			The enumeration of locales to try in finding the resource
     * @return the value for the specified key using the enumeration of locales
     */
    public Object getObject(String key, Enumeration locales)
    {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        DbcSupport.isNull(locales, "locale.list.invalid", internalRBM);
        DbcSupport.isEmpty(locales, "locale.list.empty", internalRBM);
        // convert to a list first and then call the appropriate method
        List localeList = new ArrayList();
        while (locales.hasMoreElements()) {
            // The enumeration is consumed here and cannot be reused by the caller.
            localeList.add(locales.nextElement());
        }
        ResourceBundle rb = getBundle(localeList, key);
        return rb.getObject(key);
    }
    
    /**
     * Retrieves the List of values for the given key, using all locales loaded by the ResourceManager
     * @param key
     * 			The key for the resource to get
     * @return a List containing each instance of the resource found
     */
    public Object[] getObjects(String key) {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);

        if ( ! initConfig) {
        	hotConfig ();
        }
        return getResources(key, new ResourceRetriever() {
            public Object getResource(ResourceBundle rb, String key) {
                return rb.getObject(key);
            }
        });
    }
    
    /**
     * Returns the value for the specified string key using the default locale
     * @param key
     * 		The key to find the string for
     * @return the string available for the key in the default locale
     */
    public String getString(String key)
    {
        return getString(key, Locale.getDefault());
    }

    /**
     * Returns the value for the specified string key using the specified locale
     * @param key
     * 		The key used to find the string 
     * @param locale
     * 		The desired locale
     * @return the string value for the key in the specified locale
     */
    public String getString(String key, Locale locale)
    {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        DbcSupport.isNull(locale, "locale.invalid", internalRBM);

        if ( ! initConfig) {
        	hotConfig ();
        }
        // Fetched before the XML check, so a missing bundle throws even when the XML holds the
        // key.
        ResourceBundle rb = getBundle(locale);
        try {
        	if (hotConfig ) {
        		
        		String xmlValue = this.xmlConfig.getString(key);
        		if (xmlValue != null) {
        			return xmlValue;
        		}
        	}
            return rb.getString(key);
        } catch (MissingResourceException e) {
            // Only a missing key reaches here; the bundle itself was already found.
            return "!no resource for key: " +key+"!";
        }
    }
    
    /**
     * Returns the string for the specified key, using the list of locales
     * passed in.  
     * @param key
     * 			The key for the string
     * @param locales
     * 			The locales to search in
     * @return the resource value for the specified key using the list of locales
     */
    public String getString(String key, List locales)
    {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        DbcSupport.isNull(locales, "locale.list.invalid", internalRBM);
        DbcSupport.isEmpty(locales, "locale.list.empty", internalRBM);

        if ( ! initConfig) {
        	hotConfig ();
        }
	    // Checked before any bundle lookup, so an XML value is returned even when no listed locale
	    // has a bundle.
	    if (hotConfig ) {
            String xmlValue = this.xmlConfig.getString(key);
            if (xmlValue != null) {
            	return xmlValue;
            }
	    }
        // Throws MissingResourceException when no listed locale has a bundle containing the key.
        ResourceBundle rb = getBundle(locales, key);
        return rb.getString(key);
    }
    
    /**
     * Returns the value for the specified key, using the list of locales
     * provided in an enumeration.  
     * @param key
     * 			The key for the resource to get
     * @param locales
     * 			The locales to search in
     * @return the resource value for the specified key using the list of locales
     */
    public String getString(String key, Enumeration locales)
    {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        DbcSupport.isNull(locales, "locale.list.invalid", internalRBM);
        DbcSupport.isEmpty(locales, "locale.list.empty", internalRBM);

        if ( ! initConfig) {
        	hotConfig ();
        }
	    if (hotConfig ) {
            String xmlValue = this.xmlConfig.getString(key);
            if (xmlValue != null) {
            	return xmlValue;
            }
	    }

        // convert to a list first and then call the appropriate method
        List localeList = new ArrayList();
        while (locales.hasMoreElements()) {
            localeList.add(locales.nextElement());
        }
        ResourceBundle rb = getBundle(localeList, key);
        return rb.getString(key);
    }

    /**
     * Retrieves the List of values for the given key, using all locales loaded by the ResourceManager
     * @param key
     * 			The key to the resource
     * @return a String[] containing each value found for the resource
     */
    public String [] getStrings(String key) {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        
        if ( ! initConfig) {
        	hotConfig ();
        }
        Object [] o = getResources(key, new ResourceRetriever() {
            public Object getResource(ResourceBundle rb, String key) {
                return rb.getString(key);
            }
        });
        if (o == null) {
        	return new String[0];
        }
        String [] r = new String[o.length];
        for (int i = 0; i < o.length; i++) {
            // Each value is a String because the retriever above used getString.
            r[i] = (String)o[i];
        }
        return r;
    }
    
    /**
     * Returns the string array for the specified string key using the default locale
     * @param key
     * 		The key to find the string array for
     * @return the string array available for the key in the default locale
     */
    public String [] getStringArray(String key)
    {
        return getStringArray(key, Locale.getDefault());
    }
    
    /**
     * Returns the value for the specified string array key using the specified locale
     * @param key
     * 		The key used to find the string 
     * @param locale
     * 		The desired locale
     * @return the string array value for the key in the specified locale
     */
    public String [] getStringArray(String key, Locale locale)
    {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        DbcSupport.isNull(locale, "locale.invalid", internalRBM);

        ResourceBundle rb = getBundle(locale);
        return rb.getStringArray(key);
    }
    
    /**
     * Returns the value for the specified key, using the list of locales
     * passed in.  Returns the stringArray for the key of the value returned
     * by getObject(String, List)
     * @param key
     * 			The key for the string array
     * @param locales
     * 			The locales to search in
     * @return the resource value for the specified key using the list of locales
     */
    public String [] getStringArray(String key, List locales)
    {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        DbcSupport.isNull(locales, "locale.list.invalid", internalRBM);
        DbcSupport.isEmpty(locales, "locale.list.empty", internalRBM);

        ResourceBundle rb = getBundle(locales, key);
        return rb.getStringArray(key);
    }
    
    /**
     * Returns the array of string values for the specified key, using the list of locales
     * provided in an enumeration.  
     * @param key
     * 			The key for the resource to get
     * @param locales
     * 			The locales to search in
     * @return the resource value for the specified key using the list of locales
     */
    public String [] getStringArray(String key, Enumeration locales)
    {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        DbcSupport.isNull(locales, "locale.list.invalid", internalRBM);
        DbcSupport.isEmpty(locales, "locale.list.empty", internalRBM);

        // convert to a list first and then call the appropriate method
        List localeList = new ArrayList();
        while (locales.hasMoreElements()) {
            localeList.add(locales.nextElement());
        }
        ResourceBundle rb = getBundle(localeList, key);
        return rb.getStringArray(key);
    }
    
    public String [] getStringArrays(String key) {
        DbcSupport.isNullOrEmpty(key, "key.invalid", internalRBM);
        
        if ( ! initConfig) {
        	hotConfig ();
        }
        Object [] o = getResources(key, new ResourceRetriever() {
            public Object getResource(ResourceBundle rb, String key) {
                // getStringArray throws ClassCastException for a non-array value; only
                // MissingResourceException is caught in getResources.
                return rb.getStringArray(key);
            }
        });
        if (o == null) {
        	return new String[0];
        }
        // Arrays from all bundles are flattened: [a, b] and [c] give [a, b, c], in map iteration
        // order.
        List r = new ArrayList();
        for (int i = 0; i < o.length; i++) {
            String [] a = (String [])o[i];
            for (int j = 0; j < a.length; j++) {
                r.add(a[j]);
            }
        }
        return (String [])r.toArray(new String[r.size()]);
    }
	    /**
	     * Retrieve a ResourceBundleManager based on the name of the resource bundle
	     * @param baseName
	     * 			The name of the base resource bundle
	     * @return the ResourceBundleManager for the named resource bundle
	     */
	    public static ResourceBundleManager getResourceBundleManager(String baseName) {
	        DbcSupport.isNullOrEmpty(baseName, "baseName.invalid", internalRBM);
	        return internalGetResourceBundleManager(baseName);
	    }
	    
	    /**
	     * Get the parent of the supplied locale based on the JRE algorithm for determine parent locales.   This
	     * method is static because it does not depend on the resource bundle in question.
	     * @param base
	     * 			The base locale to get the parent for
	     * @return the parent locale
	     */
	    public static Locale getParentLocale(Locale base) {
	        DbcSupport.isNull(base, "locale.invalid", internalRBM);
	        // en_US_POSIX gives en_US and en_US gives en; a language-only locale has no parent
	        // here and yields null, not the root locale.
	        if (!base.getVariant().equals("")) {
	            return new Locale(base.getLanguage(), base.getCountry());
	        } else if (!base.getCountry().equals("")) {
	            return new Locale(base.getLanguage());
	        }
	        return null;
	    }

		public static boolean isHotConfig() {
			return hotConfig;
		}

		public static boolean isNoHotConfig() {
			return noHotConfig;
		}

		public static void setNoHotConfig(boolean noHotConfig) {
			// Only read at the next hotConfig() call, i.e. on first lookup or reset().
			ResourceBundleManager.noHotConfig = noHotConfig;
		}
	
}
