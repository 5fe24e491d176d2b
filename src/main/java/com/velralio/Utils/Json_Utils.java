/*
 * Reads fields from the server's JSON reply envelope; each helper parses the whole response string
 * again, so reading several fields costs one parse per call.
 */
package com.velralio.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的统一格式：{"Code":0,"Message":"...","Template":...,"Count":n}
 * Code 0 表示成功。
 */
public class Json_Utils {

    /**
     * 返回码，0 为成功
     */
    public static int getCode(String response) throws JSONException {
        // Throws JSONException if the text is not a JSON object, or if Code is missing or not
        // numeric.
        return new JSONObject(response).getInt("Code");
    }

    /**
     * 返回数据的文本：对象/数组为其JSON文本，字符串为原文，数字为其文本
     */
    public static String getTemplate(String response) throws JSONException {
        // Throws if Template is absent; a JSON null comes back as the text "null".
        Object template = new JSONObject(response).get("Template");
        return String.valueOf(template);
    }

    /**
     * 服务器给出的提示信息
     */
    public static String getMessage(String response) throws JSONException {
        // Unlike Code and Template, a missing Message yields "" instead of an exception.
        return new JSONObject(response).optString("Message", "");
    }

    /**
     * 符合条件的总条数
     */
    public static int getCount(String response) throws JSONException {
        // A missing or non-numeric Count yields 0.
        return new JSONObject(response).optInt("Count", 0);
    }
}
