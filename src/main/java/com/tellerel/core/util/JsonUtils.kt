/*
 * Turns a flat JSON object into a map of strings: getString renders numbers, booleans and nested
 * values as text, and bad JSON throws JSONException.
 */
package com.tellerel.core.util

import org.json.JSONObject

object JsonUtils {
    /**
     * json转Map
     */
    fun parseJsonToMap(objectJsonData: String): HashMap<String, String>? {
        val keyValue = HashMap<String, String>()
        val job = JSONObject(objectJsonData.trim())
        val keys =job.keys()
        var key: String
        while (keys.hasNext()) {
            key = keys.next()
            keyValue[key] = job.getString(key)
        }
        return keyValue
    }
}
