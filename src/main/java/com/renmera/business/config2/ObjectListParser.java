/*
 * Turns a JSON array string into a list of objects of the given class by parsing the array and
 * converting each element with Gson.
 */
package com.renmera.business.config2;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class ObjectListParser {

    public static <T> List<T> getObjectList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement elem : array) {
                list.add(gson.fromJson(elem, cls));
            }
        } catch (Exception e) {
            // Any failure, such as null input, text that is not an array or an element that does
            // not map, is printed and swallowed; elements converted before it stay in the returned
            // list.
            e.printStackTrace();
        }
        return list;
    }

}
