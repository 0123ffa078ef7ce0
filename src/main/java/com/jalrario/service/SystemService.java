/*
 * Runs a background thread that, once a minute, asks the server for system info while a token is
 * stored and the network is connected. Each successful result is rebroadcast locally as a
 * "system_message" intent with the data under "message". The syncing flag is shared between the
 * poller thread and the Retrofit callback: the poller enqueues only while it is false and sets it
 * first, and each of the three callback outcomes clears it. onCreate must create the ApiService
 * before the poller's first request, and onDestroy interrupts the poller, which exits during its
 * sleep.
 */
package com.jalrario.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.jalrario.application.MyApplication;
import com.jalrario.model.SystemModel;
import com.jalrario.network.ApiCallback;
import com.jalrario.network.ApiClient;
import com.jalrario.network.ApiService;
import com.jalrario.network.BaseResponseEntity;

public class SystemService extends Service {
    private boolean syncing;
    private ApiService apiService;
    private Thread poller;

    public SystemService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be used by starting it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        apiService = ApiClient.getInstance().getApiService();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first onStartCommand starts the polling thread; onDestroy interrupts it, which ends
        // the loop.
        if (poller != null) {
            return Service.START_STICKY;
        }
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("sync");
                while (true) {
                    LogUtils.d("syncwaitering");
                    // A request is made only when a token is stored and the network is connected;
                    // otherwise the tick just sleeps.
                    if (!TextUtils.isEmpty(MyApplication.spUtils.getString("token"))) {
                        if (NetworkUtils.isConnected()) {
                            LogUtils.d("syncing");
                            if (!syncing) {
                                syncing = true;
                                apiService.getSystemInfo().enqueue(systemCallback);
                            }
                        }
                    }
                    try {
                        // The first check runs right away; after that there is one check per 60000
                        // ms, one minute.
                        Thread.sleep(60000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        poller.start();
        // START_STICKY lets the system recreate the service after killing it; a recreated instance
        // has a null poller and starts a new thread.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (poller != null) {
            poller.interrupt();
        }
        super.onDestroy();
    }

    Callback<BaseResponseEntity<SystemModel>> systemCallback = new ApiCallback<BaseResponseEntity<SystemModel>>() {
        @Override
        protected void handleSuccess(Call<BaseResponseEntity<SystemModel>> call, Response<BaseResponseEntity<SystemModel>> response) {
            syncing = false;
            LocalBroadcastManager.getInstance(SystemService.this).sendBroadcast(new Intent("system_message")
                    .putExtra("message", response.body().getData()));
        }

        @Override
        protected void handleFailure(Call<BaseResponseEntity<SystemModel>> call, Throwable t) {
            // Failure and error outcomes also clear syncing, so the next tick requests again; they
            // send no broadcast.
            syncing = false;
        }

        @Override
        protected void handleError(String msg, int code, Call<BaseResponseEntity<SystemModel>> call) {
            syncing = false;
        }
    };
}
