/*
 * Part of the native stand-in (see README, "Stand-ins"): the native INI functions of
 * CRIniFileHelper, over real files.
 */
package nativestub;

import com.norravo.crminterface.CRIniFileHelper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CRIniFileHelper.class)
public class ShadowCRIniFileHelper {
    @Implementation
    protected static boolean SetInifileString(String segment, String key, String value, String strFileName) {
        return IniFiles.write(strFileName, segment, key, value);
    }

    @Implementation
    protected static String GetInifileString(String segment, String key, String strFileName, String lpDefautValue) {
        Map<String, String> keys = IniFiles.read(strFileName).get(segment);
        String value = keys == null ? null : keys.get(key);
        return value == null ? lpDefautValue : value;
    }

    @Implementation
    protected static Map<String, String> GetIniFileSection(String strFileName, String segment) {
        Map<String, String> keys = IniFiles.read(strFileName).get(segment);
        return keys == null ? new HashMap<>() : new HashMap<>(keys);
    }
}
