/*
 * Holds static OEM, product and company strings read from app resources, with an optional override
 * for the OEM name. init must run first, since every getter reads appContext.
 */
package com.norravo.ui_common;

import android.content.Context;
import android.text.TextUtils;

import com.norravo.cloudmeeting.R;

public class OEMInfo {
    private static String customOemName;
    private static Context appContext;

    public static void init(Context context)
    {
        appContext = context.getApplicationContext();
    }

    public static String getOEMName()
    {
        // A null or empty override falls back to the OEMNAME resource, which is then cached here,
        // so setCustomOemName(null) brings back the resource value on the next call.
        if(TextUtils.isEmpty(customOemName))
        {
            customOemName = appContext.getString(R.string.OEMNAME);
        }
        return customOemName;
    }

    public static void setCustomOemName(String customOemName)
    {
        OEMInfo.customOemName = customOemName;
    }

    public static boolean isOEM(OEMDEF oem_def)
    {
        return isOEM(oem_def.toString());
    }

    public static boolean isOEM(String oem_def)
    {
        // An exact, case-sensitive comparison; the enum overload compares the constant's name.
        return getOEMName().equals(oem_def);
    }

    public static String getProductName()
    {
        return appContext.getString(R.string.PRODUCTNAME_NETMT);
    }

    public static String getCompanyName()
    {
        return appContext.getString(R.string.COMPANYNAME);
    }

    public static String getCompanyDomain()
    {
        return appContext.getString(R.string.COMPANYDOMAIN);
    }
}
