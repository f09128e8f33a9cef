package com.renvanor.calcultr.fragment;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.renvanor.calcultr.helper.AppConfig;

import renvanor.calcultr.api.ApiService;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The screens of the main screen's drawer: each asks the server through createApi().
 */
public class BaseFragment extends Fragment {
    /**
     * The server's calls at the base URL the splash stored; replies come back on the main thread.
     */
    public ApiService createApi() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(AppConfig.INSTANCE.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build()
                .create(ApiService.class);
    }

    public void clearCache() {
    }
}
