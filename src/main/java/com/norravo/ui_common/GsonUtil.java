/*
 * Wraps one shared Gson instance to turn objects into JSON and JSON into beans, lists and maps.
 * Most readers catch any parse exception, print its stack trace and return null, or an empty or
 * partly filled list for gsonToList, so callers must check the result. The Type overload of
 * gsonToBean and gsonToCookieMap let exceptions reach the caller.
 */
package com.norravo.ui_common;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class GsonUtil {
    /**
     * Set once in the static block below and not reassigned in this class, so the null checks in
     * each method pass once the class has loaded.
     */
    private static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    private GsonUtil() {
    }

    /**
     * Gson writes a null argument as the text "null", not as a null reference.
     */
    public static String gsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T gsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            try {
                t = gson.fromJson(gsonString, cls);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return t;
    }

    /**
     * Unlike the Class overload, JSON syntax or type errors propagate from here to the caller.
     */
    public static <T> T gsonToBean(String gsonString, Type type) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, type);
        }
        return t;
    }

    /**
     * Parses the text as a JSON array and converts each element on its own. Text that is not an
     * array throws inside the try, so the result is an empty list rather than null.
     */
    public static <T> List<T> gsonToList(String gsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        Gson gson = new Gson();
        try {
            JsonArray jsonArray = new JsonParser().parse(gsonString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> List<Map<String, T>> gsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            try {
                // T is erased at runtime, so Gson cannot see it and builds each value from its
                // JSON shape, with objects becoming maps and arrays becoming lists, rather than as
                // T.
                list = gson.fromJson(gsonString, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return list;
    }

    public static <T> Map<String, T> gsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            try {
                map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
                }.getType());
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static <T> Map<Short, T> gsonToShortMaps(String gsonString) {
        Map<Short, T> map = null;
        if (gson != null) {
            try {
                // JSON object keys are strings, and Gson parses each one as a Short, so {"7":...}
                // gives key 7. A non-numeric key, or one outside -32768..32767, fails and yields
                // null.
                map = gson.fromJson(gsonString, new TypeToken<Map<Short, T>>() {
                }.getType());
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static ConcurrentHashMap<String, Cookie> gsonToCookieMap(String gsonString){
        ConcurrentHashMap<String, Cookie> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<ConcurrentHashMap<String, Cookie>>() {
            }.getType());
        }
        return map;
    }
}
