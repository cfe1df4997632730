/*
 * Reads and writes INI settings through native functions, with typed wrappers that turn stored
 * text into int and boolean values and back. Each wrapper ends in the native string write, the
 * native string read or the native section read. The int readers parse the text they get back, the
 * bool readers map an int result to true or false, and the setters format values as text before
 * writing. The two static fields supply the segment and file name that the shorter overloads leave
 * out, so changing them retargets every such overload.
 */
package com.norravo.crminterface;

import java.util.Map;

/**
 * Static wrappers over the native INI functions. Overloads without a file name use
 * DEF_CFG_FILENAME, and overloads without a segment use GROUP_CFG.
 */
public class CRIniFileHelper {
	private static String GROUP_CFG = "CFG";//主要针对用户需要保存那些数据缺没有定段
	private static String DEF_CFG_FILENAME = "";
	/**
	 * Single native write path; the delete helpers also go through it with empty values.
	 */
	public static native boolean SetInifileString(String segment,String key,String value,String strFileName);
	/**
	 * The last argument is the default text handed to the native read, which the int and bool
	 * wrappers then parse.
	 */
	public static native String  GetInifileString(String segment,String key,String strFileName,String lpDefautValue);
	/**
	 * Takes the file name before the segment, unlike the other two natives.
	 */
	public static native Map<String,String> GetIniFileSection(String strFileName, String segment);    //! 读取所有的key
	
	//删除该Key
	public static boolean DelInifileKey(String segment, String key)
	{
		// A key is removed by writing an empty value.
		return SetInifileString(segment,key,"",DEF_CFG_FILENAME);
	}
	
	public static String GetInifileString(String SegMent, String key)
	{
		return GetInifileString(SegMent,key,DEF_CFG_FILENAME,"");
	}

	public static String GetInifileString(String SegMent, String key, String strFileName)
	{
		return GetInifileString(SegMent,key,strFileName,"");
	}
	
    public static int GetInifileInt(String SegMent, String Ident)
    {
        String val = GetInifileString(SegMent, Ident, DEF_CFG_FILENAME);
        // Null, empty or non-numeric text all give 0; "12" gives 12, "abc" gives 0.
        if (val != null)
        {
            try
            {
                // Integer.parseInt accepts an optional sign, so "-3" gives -3, but "3.0" or " 3"
                // with a space throws and yields 0.
                return Integer.parseInt(val);
            }
            catch (Exception e)
            {
                return 0;
            }
        }
        return 0;
    }
    
    public static int GetInifileInt(String SegMent, String key, String strFileName)
    {
        // An empty default cannot be parsed, so if the native read falls back to it the result is
        // 0.
        String val = GetInifileString(SegMent, key, strFileName,"");
        if (val != null)
        {
            try
            {
                return Integer.parseInt(val);
            }
            catch (Exception e)
            {
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * The default goes to the native read as text; a stored non-numeric value still gives 0, not
     * the default.
     */
    public static int GetInifileInt(String SegMent, String key, String strFileName, String lpDefautValue)
    {
        String val = GetInifileString(SegMent, key, strFileName,lpDefautValue);
        if (val != null)
        {
            try
            {
                return Integer.parseInt(val);
            }
            catch (Exception e)
            {
                return 0;
            }
        }
        return 0;
    }
    
    public static boolean GetInifileBool(String SegMent, String Ident)
    {
        // Reads through the three-argument int reader, so it uses DEF_CFG_FILENAME and an empty
        // default; "2" or "-1" both give true.
        int res = GetInifileInt(SegMent,Ident,DEF_CFG_FILENAME);
        // Any non-zero number is true; a missing key reads as 0 and so false.
        return (res == 0)?false:true;
    }
    
    public static boolean SetInifileBool(String segment, String key, boolean value)
    {
    	// Booleans are stored as "1" or "0".
    	String strX ="" + (value?1:0);
    	return SetInifileString(segment,key,strX,DEF_CFG_FILENAME);
    }
    
    public static boolean SetInifileInt(String segment, String key, int value)
    {
    	// For example, -12 is stored as "-12", which the int readers parse back exactly.
    	String strX ="" + value;
    	return SetInifileString(segment,key,strX,DEF_CFG_FILENAME);
    }
    
    public static boolean SetInifileString(String segment, String key, String value)
    {
    	return SetInifileString(segment,key,value,DEF_CFG_FILENAME);
    }
    
    public static boolean DelInifileSection(String segment)
    {
		// An empty key and value address the whole section.
		return SetInifileString(segment,"","",DEF_CFG_FILENAME);
	}

    public static boolean DelInifileSection(String segment, String strFileName)
    {
		return SetInifileString(segment,"","",strFileName);
	}
    
	public static Map<String,String> GetIniFileSection(String strSegName)
	{
		// Swaps the argument order to match the native, which wants the file name first.
		return GetIniFileSection(DEF_CFG_FILENAME,strSegName);
	}

	//删除该Key
	public static boolean DelInifileKey(String segment, String key, String strFileName)
	{
		return SetInifileString(segment,key,"",strFileName);
	}
	
	public static boolean DelDefaultInifileKey(String key, String strFileName)
	{
		return SetInifileString(GROUP_CFG,key,"",strFileName);
	}
	
	
	public static String GetInifileString(String key) 
	{
		return GetInifileString(GROUP_CFG,key,DEF_CFG_FILENAME);
	}
	
	public static int GetInifileInt(String key,int defaultValue)
	{
		// The default is converted to text, so 5 is passed as "5".
		return GetInifileInt(GROUP_CFG,key,DEF_CFG_FILENAME,"" + defaultValue);
	}
	
	public static int GetInifileInt(String key) 
	{
		return GetInifileInt(GROUP_CFG,key,DEF_CFG_FILENAME);
	}
	public static boolean DelInifileKey(String key)
	{
		return SetInifileString(GROUP_CFG,key,"",DEF_CFG_FILENAME);
	}
	
	public static boolean GetInifileBool(String key)
	{
		// Same mapping as the two-argument bool reader but always in GROUP_CFG.
		int res = GetInifileInt(GROUP_CFG,key,DEF_CFG_FILENAME);
		return (res == 0)?false:true;
	}

	public static boolean SetInifileBool(String key, boolean value)
	{
		String strX ="" + (value?1:0);
		return SetInifileString(GROUP_CFG,key,strX,DEF_CFG_FILENAME);
	}
	
	public static boolean GetInifileBool(String key, boolean defaultValue)
	{
		// The default becomes "1" or "0", so if the native read falls back to it the result parses
		// to the requested bool; a stored "yes" still parses to 0 and gives false.
		int res =GetInifileInt(GROUP_CFG,key,DEF_CFG_FILENAME,defaultValue?"1":"0");
		return (res == 0)?false:true;
	}

	public static boolean SetInifileInt(String key, int value)
	{
		String strX ="" + value;
		// Same formatting as the segment overload, e.g. 7 becomes "7", written into GROUP_CFG.
		return SetInifileString(GROUP_CFG,key,strX,DEF_CFG_FILENAME);
	}
	
	public static boolean SetInifileString(String key, String value)
	{
		return SetInifileString(GROUP_CFG,key,value,DEF_CFG_FILENAME);
	}

	//删除CFG段
	public static boolean DelInifileSection()
	{
		// Same effect as DelInifileSection(GROUP_CFG): the whole GROUP_CFG segment in the default
		// file is addressed.
		return SetInifileString(GROUP_CFG,"","",DEF_CFG_FILENAME);
	}
}
