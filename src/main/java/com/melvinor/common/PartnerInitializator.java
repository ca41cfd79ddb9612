package com.melvinor.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Chooses the partner id in a fixed order: carrier, then device model, then app version name, then
 * the default of 43.
 */
public class PartnerInitializator {

    public static final int PARTNER_ID_DEUTSCHE = 41;
    public static final int PARTNER_ID_ATNT = 42;
    public static final int PARTNER_ID_MB = 35;

    public static int getPartnerId(Context context, Configuration configuration) {
        // -1 means "not detected" in every step, so a detector must never return -1 as a real id.
        int retVal = getPartnerIdByCarrier(context, configuration);
        if (-1 == retVal) {
            retVal = getPartnerIdByDeviceName();
        }
        if (-1 == retVal) {
            retVal = getPartnerFromVersion(context);
        }
        if (-1 == retVal) {
            // Default partner id
            retVal = 43;
        }
        return retVal;
    }

    /**
     * Check operator code and name to detect the networks of Deutsche Telekom (also in AT)
     * 
     * @param context
     * @param configuration
     * @return telekom-network related partner-id (ids) if valid otherwise -1
     */
    private static int getPartnerIdByCarrier(Context context,
            Configuration configuration) {
        int retVal = -1;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String operatorName = getNetworkOperatorName(tm, configuration);
        Logger.l("operatorName=" + operatorName);
        boolean isDeutscheOperator = isDeutscheOperator(operatorName);
        if(isDeutscheOperator){
            String networkOperator = getNetworkOperator(tm, configuration);
            Logger.l("networkOperator=" + networkOperator);
            // Check if in Germany
            if (isDeutscheCountry(networkOperator)) {
                retVal = PARTNER_ID_DEUTSCHE;
            }
        }
        
        // The SIM check runs even when the network check has already matched and it can only set
        // the same id, so the order of the two checks does not change the result.
        String simOperator = getSimOperator(tm, configuration);
        Logger.l("simOperator=" + simOperator);
        // Check if in Austria
        if (isDeutscheAustria(simOperator)) {
            retVal = PARTNER_ID_DEUTSCHE;
        }

        
        return retVal;
    }

    /**
     * Checks the operator name against a list of Deutsche Telekom related operator names
     * 
     * @param name
     * @return true if the name is a Deutsche Telekom operator name
     */
    private static boolean isDeutscheOperator(String name) {
        if (!TextUtils.isEmpty(name)) {
            String[] deutscheNames = { "Telekom", "Telekom.de", "Telekom D",
                    "T-Mobile.de", "T-Mobile D", "T-Mobile" };
            for (int i = 0; i < deutscheNames.length; i++) {
                if (deutscheNames[i].equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the mobile country code (MCC) and mobile network code (MNC)
     * combination of the network operator
     * 
     * @param networkOperator
     * @return true if deutsche telekome network
     */
    private static boolean isDeutscheCountry(String networkOperator) {
        boolean retVal = false;
        try {
            if (!TextUtils.isEmpty(networkOperator)) {
                // The operator code is MCC (three digits) followed by MNC. For example, "26201"
                // splits into "262" and "01"; a string shorter than three characters throws and
                // counts as no match.
                String mcc = networkOperator.substring(0, 3);
                String mnc = networkOperator.substring(3);
                // The MNC is compared as text, so "262" with "1" does not match while "202"
                // accepts both "01" and "1".
                if ((mcc.equals("262") && mnc.equals("01"))
                        || (mcc.equals("202") && (mnc.equals("01") || mnc.equals("1")))) {
                    retVal = true;
                }
            }
        } catch (Exception e) {
            Logger.l("error parsing mmc+mnc in:" + networkOperator);
        }
        return retVal;
    }

    private static boolean isDeutscheAustria(String simNetworkOperator) {
        boolean retVal = false;
        try {
            if (!TextUtils.isEmpty(simNetworkOperator)) {
                String mcc = simNetworkOperator.substring(0, 3);
                String mnc = simNetworkOperator.substring(3);
                int _mcc = 0, _mnc = 0;
                try {
                    // Parsing as integers makes "23203" and "2323" equal. If parsing fails, _mcc
                    // and _mnc keep 0 (or just _mnc does), so the check cannot match.
                    _mcc = Integer.parseInt(mcc);
                    _mnc = Integer.parseInt(mnc);
                } catch (Exception e) {
                    Logger.l("error parsing to int "+mcc+"-"+mnc);
                }
                if ( (232 == _mcc && 3 == _mnc)
                        || (202 == _mcc && 1 == _mnc)) {
                    retVal = true;
                }
            }
        } catch (Exception e) {
            Logger.l("error parsing mmc+mnc in:" + simNetworkOperator);
        }
        return retVal;
    }


    /**
     * Some devices are partner-specific
     * 
     * @return partner-id if valid otherwise -1
     */
    private static int getPartnerIdByDeviceName() {
        int retVal = -1;
        String deviceName = android.os.Build.MODEL;
        if (!TextUtils.isEmpty(deviceName)) {
            // AT&T: Huawei-U8665
            if (deviceName.equals("Huawei-U8665")) {
                retVal = PARTNER_ID_ATNT;
            }
        }
        return retVal;
    }

    private static int getPartnerFromVersion(Context context) {
        int retVal = -1;
        // For example, version name "1.2.35" yields 35. With no version name, fewer than three
        // parts, or a part that is not a number, the exception is swallowed and -1 stays.
        // The third part of the version name holds the partner id
        try {
            String[] versionParts = getVersion(context).split("[.]");
            retVal = Integer.parseInt(versionParts[2]);
        } catch (Exception e) {
        }
        return retVal;
    }

    private static String getVersion(Context context) {
        String retVal = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // This can leave the value null, which the caller's try block catches.
            retVal = pInfo.versionName;
        } catch (Exception e) {
        }
        return retVal;
    }

    private static String getNetworkOperatorName(TelephonyManager tm,
            Configuration configuration) {
        String retVal = tm.getNetworkOperatorName();
        // If something non-empty has been configured, than use it
        String configValue = configuration.getNetworkOperatorName();
        if (!TextUtils.isEmpty(configValue)) {
            retVal = configValue;
        }
        return retVal;
    }

    private static String getNetworkOperator(TelephonyManager tm,
            Configuration configuration) {
        String retVal = tm.getNetworkOperator();
        // If something non-empty has been configured, than use it
        String configValue = configuration.getNetworkOperatorCode();
        if (!TextUtils.isEmpty(configValue)) {
            retVal = configValue;
        }
        return retVal;
    }
    
    

    private static String getSimOperator(TelephonyManager tm,
            Configuration configuration) {
        String retVal = tm.getSimOperator();
        // If something non-empty has been configured, than use it
        String configValue = configuration.getSimOperatorCode();
        if (!TextUtils.isEmpty(configValue)) {
            retVal = configValue;
        }
        return retVal;
    }
}
