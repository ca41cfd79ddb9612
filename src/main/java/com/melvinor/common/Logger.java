package com.melvinor.common;

import android.util.Log;

/**
 * Generic logging class to allow conditional logging dependending of app-state and log/severity-levels
 *
 */
public class Logger {
    /**
     * Messages are always logged at info level; severity only filters them. With the default
     * filter of 0 only severity 0 or lower passes.
     */
    static public final String TAG = "pops";
    static private boolean mEnabled = false;
    
    static private int mSeverity = 0;
    
    /**
     * Switch debug-logging on or off
     * @param enable boolean parameter for debug-logging
     */
    static public void setEnabled(boolean enable){
        mEnabled = enable;
    }
    
    /**
     * Set the severity filter-level 
     * @param severity
     */
    static public void setSeverity(int severity){
        mSeverity = severity;
    }
    
    /**
     * Generic log with tag and severity
     * @param tag
     * @param severity
     * @param message
     */
    static public void l(String tag, int severity, String message){
        // Severity is compared with "less or equal", so a higher number means a more detailed
        // message; those are dropped unless the filter is raised.
        if (mEnabled && severity <= mSeverity && message != null){
            String TAG = Logger.TAG; 
            if(tag != null){
                TAG += "-"+tag;
            }
            // Logging for max 130 letters to prevent re-wrapping by logcat
            final int maxLetters = 130;
            // The message is split into 130-character chunks. For example, 300 characters print as
            // 130, 130 and 40, each chunk as its own log line; an empty message prints nothing.
            for(int lettersPrinted = 0; lettersPrinted < message.length();){
                // calculating max index
                int maxIndex = lettersPrinted + maxLetters;
                if(maxIndex >= message.length()){
                    maxIndex = message.length();
                }
                Log.i(TAG, message.substring(lettersPrinted, maxIndex));
                lettersPrinted = maxIndex;
            }
        }
    }
    
    /**
     * Log message with severity with auto-generated tag
     * @param severity
     * @param message
     */
    static public void l(int severity, String message){
        l(null, severity, message);
    }
    
    /**
     * Generic info log
     * @param message
     */
    static public void l(String message){
        l(0, message);
    }
    
    static public void l(Exception e){
        // Each line goes through l(String) at severity 0, so it also depends on the severity
        // filter being at least 0.
        if(mEnabled){
            l(e.toString());
            StackTraceElement[] stackTrace = e.getStackTrace();
            if(stackTrace != null){
                for(StackTraceElement trace : stackTrace){
                    if(trace != null){
                        l(trace.toString());
                    }
                }
            }
        }
    }
}
