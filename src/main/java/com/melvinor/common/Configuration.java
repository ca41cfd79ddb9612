package com.melvinor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.text.format.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;

/**
 * Configuration keeps the configuration values of the app in the shared preferences.
 * Default values are set when no values are stored yet or on reset.
 *
 */
public class Configuration {

    private static final String KEY_API_SERVER = "api_server";
    private static final String KEY_MEDIA_SERVER = "media_server";
    private static final String KEY_LOGGER = "logger";
    private static final String KEY_UPDATE_INTERVAL = "update_interval";
    private static final String KEY_PING_INTERVAL = "ping_interval";
    private static final String KEY_CACHE_IMAGES = "cache_images";
    private static final String KEY_API_CACHE = "api_cache";
    private static final String KEY_API_PROTOCOL = "api_protocol";
    private static final String KEY_PARTNER_ID = "partner_id";
    private static final String KEY_SHOW_API_RESPONSE = "show_api_response";
    private static final String KEY_FAST_ALARMS = "use_fast_alarms";
    private static final String KEY_ENEABLE_GOOGLE_ANALYTICS = "google_analytics";
    private static final String KEY_BUG_SENSE = "bugsense";
    private static final String KEY_NETWORK_OPERATOR_NAME = "network_operator_name";
    private static final String KEY_NETWORK_OPERATOR_CODE = "network_operator_code";
    private static final String KEY_SIM_OPERATOR_CODE = "sim_operator_code";
    private Context mContext;
    private SharedPreferences mPref;
    
    /**
     * Constructor
     * 
     * @param context
     */
    public Configuration(Context context){
        // Defaults are written only when the "configuration" file holds no entries at all, so a
        // partly filled file keeps its gaps and the getters fall back to their own defaults.
        mContext = context;
        mPref = mContext.getSharedPreferences("configuration", Context.MODE_PRIVATE);
        if(mPref.getAll().isEmpty()){
            setDefaultValues();
        }
    }
    
    /**
     * Reset the preferences to their default values
     */
    public void resetToDefault(){
         // This overwrites every default key and recomputes the partner id, but keys with no
         // default, such as the operator overrides, keep their stored values.
         setDefaultValues();
    }
    
    /**
     * Delete all *.jpg|.gif|.png files under the apps private files dir
     */
    public void clearImageCache(){
        // Failures are logged and swallowed, so a partial deletion leaves the remaining images in
        // place without telling the caller.
        try {
            // Get list of files
            File[] files = mContext.getFilesDir().listFiles(new FilenameFilter() {
                
                @Override
                public boolean accept(File dir, String filename) {
                    // only select image files
                    return (filename.endsWith(".jpg") || filename.endsWith(".gif") || filename.endsWith(".png"));
                }
            });
            // delete files
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    Logger.l("delete: " + files[i].getName());
                    // deleteFile takes a bare name relative to the files dir, which is why only
                    // getName() is passed.
                    mContext.deleteFile(files[i].getName());
                }
            }
        } catch (Exception e) {
            Logger.l("Error while cleanup old image files");
        }
    }
    
    /**
     * Check build config if we are in debug mode
     * 
     * @return true if debug mode otherwise false
     */
    public boolean isInDebugMode(){
        boolean retVal = false;
        
        int flags = mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
        // Debug flag set
        if (flags != 0)
            retVal = true;

        return retVal;
    }
    
    /**
     * Get the currently used partnerId 
     * 
     * @return positive or negative integer
     */
    public int getPartnerId(){
        // 43 is the same fallback PartnerInitializator uses when no partner can be detected.
        return mPref.getInt(KEY_PARTNER_ID, 43);
    }
        
    /**
     * Update the partner id.  The change will be persisted 
     * @param partnerId positive or negative integer
     * @return true if partner id updated, false otherwise 
     */
    public boolean setPartnerId(int partnerId){
        // Zero and negative ids are rejected and the stored value stays unchanged, even though the
        // getter documents negative ids as possible.
        boolean retVal = false;
        // Only allow positive ids
        if (partnerId > 0) {
            // Persisting partner id
            mPref.edit().putInt(KEY_PARTNER_ID, partnerId).commit();
            retVal = true;
        }
        return retVal;
    }
    
    /**
     * Get the url of the api server
     * 
     * @return api server url
     */
    public String getAPIServer(){
        return mPref.getString(KEY_API_SERVER, null);
    }
    
    /**
     * Update the api server
     * @param apiServer
     * @return true if server updated, false otherwise 
     */
    public boolean setAPIServer(String apiServer){
        // A null server is ignored; an empty string is still accepted and stored.
        boolean retVal = false;
        if (apiServer != null){
            mPref.edit().putString(KEY_API_SERVER, apiServer).commit();
            retVal = true;
        }
        return retVal;
    }
        
    /**
     * Get the url of the media server
     * 
     * @return media server url
     */
    public String getMediaServer(){
        return mPref.getString(KEY_MEDIA_SERVER, null);
    }
    
    /**
     * Update the media server
     * @param mediaServer
     * @return true if server updated, false otherwise 
     */
    public boolean setMediaServer(String mediaServer){
        boolean retVal = false;
        if (mediaServer != null){
            mPref.edit().putString(KEY_MEDIA_SERVER, mediaServer).commit();
            retVal = true;
        }
        return retVal;
    }

    /**
     * Cheks if debug-logging is enabled
     * 
     * @return true is logging enabled, false otherwise
     */
    public boolean isLogEnabled(){
        return mPref.getBoolean(KEY_LOGGER, false);
    }
    
    /**
     * Enables or disables the debug-logging
     * 
     * @param isEnabled flag with value true to enable logging and vise-versa
     */
    public void setLogEnabled(boolean isEnabled){
        mPref.edit().putBoolean(KEY_LOGGER, isEnabled).commit();
    }

    /**
     * Gets the pops updates interval
     *  
     * @return positive long value 
     */
    public long getUpdateInterval(){
        // -1 marks an interval that was never stored; the setter only ever persists values above
        // zero.
        return mPref.getLong(KEY_UPDATE_INTERVAL, -1L);
    }
    
    /**
     * Updates the pops updates interval
     * 
     * @return true if interval updated, false otherwise 
     */
    public boolean setUpdateInterval(long interval){
        boolean retVal = false;
        // Only allow positive intervals
        if (interval > 0) {
            mPref.edit().putLong(KEY_UPDATE_INTERVAL, interval).commit();
            retVal = true;
        }
        return retVal;
    }
    
    /**
     * Gets the update stats interval
     *  
     * @return positive long value 
     */
    public long getPingInterval(){
        // -1 marks an interval that was never stored; the setter only ever persists values above
        // zero.
        return mPref.getLong(KEY_PING_INTERVAL, -1L);
    }
    
    /**
     * Updates the update stats interval
     * 
     * @return true if interval updated, false otherwise 
     */
    public boolean setPingInterval(long interval){
        boolean retVal = false;
        // Only allow positive intervals
        if (interval > 0) {
            mPref.edit().putLong(KEY_PING_INTERVAL, interval).commit();
            retVal = true;
        }
        return retVal;
    }

    /**
     * Get the configured protocol
     * 
     * @return http:// or https://
     */
    public String getAPIProtocol(){
        return mPref.getString(KEY_API_PROTOCOL, null);
    }
    
    public boolean setAPIProtocol(String protocol){
        boolean retVal = false;
        if(null != protocol && (protocol.equals("http://") || protocol.equals("https://"))){
            mPref.edit().putString(KEY_API_PROTOCOL, protocol).commit();
            retVal = true;
        }
        return retVal;
    }

    /**
     * Check if we should cache images
     * 
     * @return true if cachable, false otherwise
     */
    public boolean isCachingImages(){
        return mPref.getBoolean(KEY_CACHE_IMAGES, true);
    }
    
    /**
     * Enable or disable image cache
     * 
     * @param enableCache 
     */
    public void enableCacheImages(boolean enableCache){
        mPref.edit().putBoolean(KEY_CACHE_IMAGES, enableCache).commit();
    } 
    
    /**
     * Check if we should cache api-calls
     * 
     * @return true if cachable, false otherwise
     */
    public boolean isCachingAPICalls(){
        return mPref.getBoolean(KEY_API_CACHE, true);
    }
    
    /**
     * Enable or disable api-calls cache
     * 
     * @param enableCache 
     */
    public void enableCacheAPICalls(boolean enableCache){
        mPref.edit().putBoolean(KEY_API_CACHE, enableCache).commit();
    }
    
    /**
     * Gets a value whether api response handler should print debug info or not
     * 
     * @return true should be shown
     */
    public boolean shouldShowAPIResponse(){
        return mPref.getBoolean(KEY_SHOW_API_RESPONSE, false);        
    }
    
    /**
     * Set a value whether api response handler should print debug info or not
     * 
     * @param showResponse
     */
    public void setShowAPIReponse(boolean showResponse){
        mPref.edit().putBoolean(KEY_SHOW_API_RESPONSE, showResponse).commit();
    }
    
    /**
     * Gets a flag whether to use fast alarms on the device or not
     * The default value should always be false
     * 
     * @return flag value
     */
    public boolean isUsingFastAlarms(){
        return mPref.getBoolean(KEY_FAST_ALARMS, false);
    }
    
    /**
     * Sets a flag whether to use fast alarms on the device or not
     * 
     * @param flag
     */
    public void setUsingFastAlarms(boolean flag){
        mPref.edit().putBoolean(KEY_FAST_ALARMS, flag).commit();
    }

    
    /**
     * Gets a flag to know if google analytics are enabled
     * 
     * @return flag value
     */
    public boolean isGoogleAnalyticsEnabled(){
        return mPref.getBoolean(KEY_ENEABLE_GOOGLE_ANALYTICS, false);
    }
    
    /**
     * Enables or disables google analytics
     * 
     * @param enabled flag decide wheather ga should be enabled or not
     */
    public void setGoogleAnalyticsEnabled(boolean enabled){
        mPref.edit().putBoolean(KEY_ENEABLE_GOOGLE_ANALYTICS, enabled).commit();
    }
    
    /**
     * Gets a flag to know if bugsense enabled
     * 
     * @return flag value
     */
    public boolean isBugsenseEnabled(){
        return mPref.getBoolean(KEY_BUG_SENSE, false);
    }
    
    /**
     * Enables or disables bugsense
     * 
     * @param enabled
     */
    public void setBugsenseEnabled(boolean enabled){
        mPref.edit().putBoolean(KEY_BUG_SENSE, enabled).commit();
    }
    
    /**
     * The three operator getters have no setter or default here; a non-empty stored value
     * overrides what TelephonyManager reports during partner detection. In debug mode such a value
     * can come from the ini file through the string fall-back.
     */
    public String getNetworkOperatorName(){
        return mPref.getString(KEY_NETWORK_OPERATOR_NAME, null);
    }
    
    public String getNetworkOperatorCode(){
        return mPref.getString(KEY_NETWORK_OPERATOR_CODE, null);
    }
    
    public String getSimOperatorCode(){
        return mPref.getString(KEY_SIM_OPERATOR_CODE, null);
    }

    /**
     * Reset the configuration values to their defaults
     * 
     */
    private void setDefaultValues(){
        // The ini overrides must be applied to the same editor before commit so they replace the
        // hard-coded values in a single write.
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString(KEY_API_SERVER, "ws.getpo.ps");
        editor.putString(KEY_MEDIA_SERVER, "cdn.getpo.ps");
        editor.putBoolean(KEY_LOGGER, false);
        editor.putLong(KEY_UPDATE_INTERVAL, DateUtils.DAY_IN_MILLIS);
        editor.putLong(KEY_PING_INTERVAL, DateUtils.DAY_IN_MILLIS);
        editor.putString(KEY_API_PROTOCOL, "https://");
        editor.putBoolean(KEY_CACHE_IMAGES, true);
        editor.putBoolean(KEY_API_CACHE, true);
        editor.putBoolean(KEY_SHOW_API_RESPONSE, false);
        editor.putBoolean(KEY_FAST_ALARMS, false);
        editor.putBoolean(KEY_ENEABLE_GOOGLE_ANALYTICS, true);
        editor.putBoolean(KEY_BUG_SENSE, true);
        if (isInDebugMode()) {
            // In debug-mode the default values will be overwritten with 
            // values read from the pops_configuration.ini files
            setDefaultValuesFromFile(editor);
        }
        editor.commit();
        
        // Committed after the other defaults because partner detection reads the operator
        // overrides through this Configuration, and those must already be stored; this also
        // replaces any partner id read from the ini file.
        mPref.edit().putInt(KEY_PARTNER_ID, PartnerInitializator.getPartnerId(mContext, this)).commit();
    }
        
    /**
     * Only called when running in debug-mode, reads configuration values from 
     * the pops_configuration.ini file and set them as new default values
     * 
     * @param editor
     */
    private void setDefaultValuesFromFile(SharedPreferences.Editor editor) {
        try {
            // Default values will be overwritten by values from the provided config
            // file read from the external storage 
            final File configFile = new File(Environment.getExternalStorageDirectory(), "pops_configuration.ini");
            // A missing file throws here and is swallowed by the outer catch, leaving the
            // hard-coded defaults.
            BufferedReader reader = new BufferedReader(new FileReader(configFile));
            try {
                String line = reader.readLine();
                while (line != null) {
                    // split drops trailing empty strings, so "key=" yields one part and is
                    // skipped; a value that contains "=" yields more than two parts and is skipped
                    // as well.
                    String[] keyValue = line.split("=");
                    // Only accept key and value separated by a =
                    if (2 == keyValue.length)
                        addDefaultValue(editor, keyValue[0], keyValue[1]);
                    // Reading next line
                    line = reader.readLine();
                }
            } catch (Exception e) {
                // No action
            }
            // If reading fails the loop stops early, but the entries already added to the editor
            // are kept.
            reader.close();
        } catch (Exception e) {
            // No action
        }
    }

    /**
     * Add <key><value> to the default settings
     * Do necessary parsing for Booleans, Integers and Longs
     * 
     * @param editor
     * @param key
     * @param value
     */
    private void addDefaultValue(SharedPreferences.Editor editor, String key, String value) {
        // The ini file is parsed by key, so an unknown or misspelt key falls through to the string
        // branch and is stored as a string under that name.
        if(key.equals(KEY_PARTNER_ID)){
            try {
                int iValue = Integer.parseInt(value);
                if(iValue > 0){
                    editor.putInt(key, iValue); 
                }
            } catch (Exception e) { }  
        }else if (key.equals(KEY_LOGGER) || key.equals(KEY_CACHE_IMAGES)
                || key.equals(KEY_API_CACHE) || key.equals(KEY_SHOW_API_RESPONSE)
                || key.equals(KEY_FAST_ALARMS) || key.equals(KEY_ENEABLE_GOOGLE_ANALYTICS)
                || key.equals(KEY_BUG_SENSE)) {
            // Boolean values    
            try {
                // parseBoolean never throws: anything other than "true", ignoring case, becomes
                // false.
                editor.putBoolean(key, Boolean.parseBoolean(value)); 
            } catch (Exception e) { }
        } else if(key.equals(KEY_UPDATE_INTERVAL) || key.equals(KEY_PING_INTERVAL)){
            // long values    
            try {
                long lValue = Long.parseLong(value);
                if(lValue > 0){
                    editor.putLong(key, lValue); 
                }
            } catch (Exception e) { } 
        } else{
            // String values as fall-back    
            editor.putString(key, value); 
        }
    }
}
