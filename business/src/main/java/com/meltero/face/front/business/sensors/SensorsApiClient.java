/*
 * Wraps two calls to a remote analytics HTTP API: a GET that lists the user tag directory and a
 * POST that lists the values a user property can take. Both send the headers from getHeaders and
 * open a fresh default HttpClient per call, closing it together with the response. Each reads the
 * body as text and pulls its payload out of the top-level data object with fastjson. Any failure,
 * such as a network error or a missing data field, is logged and turned into a null return, so
 * callers must check for null.
 */
package com.meltero.face.front.business.sensors;

import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.ArrayUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.mortbay.util.ajax.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 调用神策API
 */
public class SensorsApiClient {
    static final Logger logger = LoggerFactory.getLogger(SensorsApiClient.class);

    private static final String API_KEY = "YOUR_API_KEY";
    private static final String PROJECT_NAME = "production";
    private static final String TAG_URL = "https://sensors.example/api/v3/analytics/v1/property-meta/user-tags/dir";
    private static final String PROPERTY_VALUE_URL = "https://sensors.example/api/v3/analytics/v1/property-meta/property/values";

    /**
     * Builds a new array on each call carrying the api-key and project headers that both requests
     * send.
     */
    private static Header[] getHeaders() {
        List<Header> headers = Lists.newArrayList(
                new BasicHeader("api-key", API_KEY),
                new BasicHeader("sensorsdata-project", PROJECT_NAME));
        return ArrayUtil.toArray(headers, Header.class);
    }

    /**
     * Expects a body shaped like {data:{user_tags:[...]}}. The user_tags field is read back as a
     * string and parsed again into UserTagDir objects. A body without data causes a
     * NullPointerException, which the outer catch turns into null.
     */
    public static List<UserTagDir> getUserTags() {
        try {
            logger.info("调用神策API查询用户标签");

            HttpGet httpGet = new HttpGet(TAG_URL);
            httpGet.setHeaders(getHeaders());

            // try-with-resources closes the response first and then the client, in reverse order
            // of opening.
            try (CloseableHttpClient httpClient = HttpClients.createDefault();
                 CloseableHttpResponse response = httpClient.execute(httpGet)) {

                String responseBody = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = JSONObject.parseObject(responseBody);

                JSONObject responseData = jsonObject.getJSONObject("data");
                String user_tags = responseData.getString("user_tags");

                return JSONArray.parseArray(user_tags, UserTagDir.class);
            }
        } catch (Exception e) {
            logger.error("获取神策标签异常", e);
            return null;
        }

    }

    /**
     * Requests the values of a USER-table property by name and expects {data:{values:[...]}}. It
     * returns those values as strings, or null on any exception.
     */
    public static List<String> getPropertyValues(String property_name) {
        try {
            Map<Object, Object> requestBody = MapUtil.builder()
                    .put("table_type", "USER")
                    .put("property_name", property_name)
                    .build();
            // Serializes the body with Jetty's JSON utility and encodes it as UTF-8, for example
            // {"table_type":"USER","property_name":"city"}.
            StringEntity jsonEntity = new StringEntity(JSON.toString(requestBody), "utf-8");

            HttpPost httpPost = new HttpPost(PROPERTY_VALUE_URL);
            httpPost.setHeaders(getHeaders());
            httpPost.setEntity(jsonEntity);

            try (CloseableHttpClient httpClient = HttpClients.createDefault();
                 CloseableHttpResponse response = httpClient.execute(httpPost)) {

                String responseBody = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = JSONObject.parseObject(responseBody);

                JSONObject responseData = jsonObject.getJSONObject("data");

                // If values is absent, getString yields null and parseArray of null returns null,
                // so the method returns null without logging anything.
                return JSONArray.parseArray(responseData.getString("values"), String.class);
            }
        } catch (Exception e) {
            logger.error("获取神策标签可选值异常", e);
            return null;
        }

    }

}
