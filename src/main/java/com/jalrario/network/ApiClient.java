/*
 * Builds and holds the Retrofit ApiService used for every server call. getApiService builds the
 * OkHttp client and Retrofit the first time it is called and returns the same service afterwards.
 * reset swaps in a fresh ApiClient, so the next getApiService reads the server property again. The
 * client adds the stored token and user id as headers on requests to the app's own hosts and logs
 * every response. Bodies are parsed by the project's GsonConverterFactory, which turns any state
 * other than 1 into an error.
 */
package com.jalrario.network;

import android.text.TextUtils;

import com.jalrario.application.MyApplication;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

public class ApiClient {
    private Retrofit retrofit = null;
    private OkHttpClient client = null;
    private ApiService service;

    public static ApiClient getInstance() {
        return instance;
    }

    /**
     * Created when the class loads; getInstance returns whichever instance reset last stored.
     */
    private static ApiClient instance = new ApiClient();

    /**
     * Server base URL; the system property "jalrario.server" points the app at another server.
     */
    public static String getServerUrl() {
        // The property is read on every call, but a built service keeps its base URL, so a changed
        // value only takes effect after reset().
        return System.getProperty("jalrario.server", "https://www.app-server.example");
    }

    /**
     * Drops the built service, so the next getApiService() reads the server setting again.
     */
    public static void reset() {
        instance = new ApiClient();
    }

    private void initOkHttp() {
        Interceptor authHeaderInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request originalRequest = chain.request();

                Request.Builder builder = originalRequest.newBuilder();

                if ("https://www.app-server.example".contains(originalRequest.url().host()) || "https://m.app-server.example".contains(originalRequest.url().host())
                        || getServerUrl().contains(originalRequest.url().host()))

                    builder = builder
                            .header("sAuthToken", TextUtils.isEmpty(MyApplication.spUtils.getString("token")) ? "" : MyApplication.spUtils.getString("token"))
                            .addHeader("uid", TextUtils.isEmpty(MyApplication.spUtils.getString("user_id", "")) ? "0" : MyApplication.spUtils.getString("user_id", ""));

                Request request = builder
                        .build();

                return chain.proceed(request);
            }
        };

        // Interceptors run in the order added, so the logger sees the request after the auth
        // headers are set. Only the connect timeout is set here; the read and write timeouts keep
        // OkHttp's defaults.
        client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(authHeaderInterceptor)
                .addInterceptor(new LoggingInterceptor())
                .build();
    }

    public ApiService getApiService() {

        // The service is built once per ApiClient and reused for every later call.
        if (service == null) {
            initOkHttp();
            retrofit = new Retrofit.Builder()
                    .baseUrl(getServerUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            service = retrofit.create(ApiService.class);
            return service;
        }
        return service;
    }

    /**
     * Logs the URL, elapsed time, headers and full body of each response.
     */
    public static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            long t1 = System.nanoTime();
            Response response = chain.proceed(chain.request());
            long t2 = System.nanoTime();
            // Elapsed nanoseconds are divided by 1e6 to give milliseconds; for example, 12,345,678
            // ns is logged as 12.3ms.
            Logger.d(String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers()));

            MediaType mediaType = response.body().contentType();
            // string() consumes the body, so the response is rebuilt from the same text and media
            // type; without this, the converter further down would find the body already read.
            // Every body, file downloads included, is read fully into memory at this step.
            String content = response.body().string();
            Logger.d(content);
            response = response.newBuilder()
                    .body(ResponseBody.create(mediaType, content))
                    .build();
            return response;
        }
    }

}
