/*
 * Base class for one-shot form POST requests whose JSON reply carries a "code" field. Constructing
 * a subclass checks connectivity and sends the request at once, and the outcome comes back through
 * onSuccess or onFailure. Code "0" parses the whole body into T with Gson; "99" produces no
 * callback at all; any other code goes to onFailure with the reply's "msg". No network, transport
 * errors and unparsable bodies all report code "-1" with a localized string.
 */
package com.drasatia.tools.drinkminder.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import com.drasatia.tools.drinkminder.R;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkRequest<T> {
    /**
     * The context given to the constructor; the callbacks read it for localized strings.
     */
    public Context context;

    public NetworkRequest(Context context, final Class<T> clazz, Map<String, String> params, String url) {
        this.context = context;
        int networkType = getNetworkType(context);
        // When offline, onFailure runs inside this constructor, before the subclass constructor
        // body has run, so overrides should use only values available at that point.
        if (networkType == -1) {
            onFailure("-1", context.getString(R.string.no_network));
        } else {
            // The call is tagged with the context, so it can be cancelled by that tag through
            // OkHttpUtils.
            OkHttpUtils.post().url(url)
                    .params(params)
                    .tag(context)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            onFailure("-1", context.getString(R.string.request_failed_hint));
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onFailure("-1", context.getString(R.string.request_failed_hint));
                                return;
                            }
                            try {

                                // JSONObject.getString turns a numeric code into its text, so both
                                // 0 and "0" in the reply match here.
                                if (jsonObject.getString("code").equals("0")) {
                                    onSuccess(JsonUtils.fromJson(response, clazz));
                                } else if (!jsonObject.getString("code").equals("99"))
                                    onFailure(jsonObject.getString("code"),jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                // A reply without a "code" field, or a failing code without "msg",
                                // ends here, and then neither callback runs.
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    protected abstract void onFailure(String code, String msg);


    protected abstract void onSuccess(T bean);

    /**
     * Returns -1 when there is no active network and 1 for Wi-Fi. For mobile it returns 3 when the
     * extra info is "cmnet" in any case, 2 for other extra info and 4 when the extra info is
     * empty. Any other connected type also keeps -1, which the constructor treats as offline.
     */
    public static int getNetworkType(Context context) {
        int networkType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return networkType;
        }
        final int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            if (!TextUtils.isEmpty(networkInfo.getExtraInfo())) {
                if ("cmnet".equals(networkInfo.getExtraInfo().toLowerCase())) {
                    networkType = 3;
                } else {
                    networkType = 2;
                }
            } else {
                networkType = 4;
            }
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            networkType = 1;
        }
        return networkType;
    }
}
