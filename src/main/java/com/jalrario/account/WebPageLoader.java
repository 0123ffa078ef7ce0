/*
 * Requests tracker URLs in the background and discards the answers, sending the device WebView's
 * user-agent string with each request. One instance is built when the class is initialised, so
 * MyApplication must already have set appContext. The instance reads the user agent from a
 * throwaway WebView once and reuses it for every request.
 */
package com.jalrario.account;

import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalrario.application.MyApplication;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 负责预加载网页
 */
public class WebPageLoader {

    private ApiService apiService;
    private String userAgent;
    private static WebPageLoader instance = new WebPageLoader();

    private WebPageLoader() {
        apiService = ApiClient.getInstance().getApiService();
        // Only the user-agent string from the settings is kept; the WebView itself is not stored.
        WebView webView = new WebView(MyApplication.appContext);
        WebSettings settings = webView.getSettings();
        userAgent = settings.getUserAgentString();
    }

    public static WebPageLoader getInstance() {
        if (instance == null) {
            instance = new WebPageLoader();
        }
        return instance;
    }

    /**
     * 预加载URL
     *
     * @param url URL
     */
    public void preloadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Both callbacks are empty, so neither the body nor any error is used. Null or empty
            // URLs send nothing.
            apiService.downloadFile(url, userAgent).enqueue(new Callback<ResponseBody>() {

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }
}
