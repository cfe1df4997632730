/*
 * Static accessors that read OEM, product and company strings from app resources through an
 * application context stored by init. init must run first, since every getter reads through that
 * context.
 */
package com.qualerex.ui_common;

import android.content.Context;

import com.qualerex.CloudMeeting.R;

public class OEMInfo {
    private static Context appContext = null;


    public static void init(Context context){
        appContext = context.getApplicationContext();
    }

    public static String getOEMName(){
        return appContext.getString(R.string.OEMNAME);
    }

    public static String getProductName(){
        return appContext.getString(R.string.PRODUCTNAME_NETMT);
    }

    public static String getCompanyName(){
        return appContext.getString(R.string.COMPANYNAME);
    }
    public static String getCompanyDomain(){
        return appContext.getString(R.string.COMPANYDOMAIN);
    }
}
