/*
 * Shows a full-screen dialog with a web page of instructions for this device's maker, and a close
 * button. Once the view exists it shows a progress bar and reads the maker name (manufacturer,
 * else brand). It then sends a HEAD request through the core API's shared OkHttp client. A
 * successful status loads that maker's page, while a network failure, another status or an unknown
 * maker loads the default page. OkHttp callbacks run off the main thread, so every view change is
 * posted through uiHandler. Closing dismisses the dialog and then tells the optional listener.
 */
package com.calvitia.map.views;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.calvitia.map.R;
import com.calvitia.map.databinding.DialogWifiThrottleInstructionBinding;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.CalvitiaCoreApiProvider;
import com.calvitia.positioning.core.utils.common.Params;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WifiThrottleDisableWebFragment extends DialogFragment {
    public static final String TAG = "WifiThrottleDisableWebFragment";

    /**
     * Created in onCreate with no Looper argument, so it posts to the main thread that runs
     * onCreate; OkHttp callbacks use it to touch views there.
     */
    Handler uiHandler;
    private DialogWifiThrottleInstructionBinding binding;
    /**
     * Stays null when neither the host activity nor the parent fragment implements the interface;
     * the close button then only dismisses.
     */
    private WifiThrottleDisableWebFragmentListener listener;
    private CoreApi coreApi;
    private OkHttpClient okHttpClient;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof WifiThrottleDisableWebFragmentListener) {
            listener = (WifiThrottleDisableWebFragmentListener) getActivity();
        } else if (getParentFragment() instanceof WifiThrottleDisableWebFragmentListener) {
            listener = (WifiThrottleDisableWebFragmentListener) getParentFragment();
        }
    }

    /**
     * The argument bundle is empty, and nothing in this class reads arguments.
     */
    public static WifiThrottleDisableWebFragment newInstance() {
        Bundle args = new Bundle();
        WifiThrottleDisableWebFragment fragment = new WifiThrottleDisableWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the full-screen theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        uiHandler = new Handler();
        // The hosting activity must implement CalvitiaCoreApiProvider, otherwise this cast throws
        // in onCreate.
        coreApi = ((CalvitiaCoreApiProvider) requireActivity()).provideCalvitiaCoreApi();
        // The HEAD probe reuses the core API's web client, so it shares that client's
        // configuration.
        okHttpClient = coreApi.utilities().getWebApiClient().getOkHttpClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_wifi_throttle_instruction, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress bar stays up until showWebView swaps it for the web view; INVISIBLE keeps
        // the web view's layout space.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.INVISIBLE);

        binding.btnClose.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onWifiDisableFragmentClose();
            }
        });

        // Null only when both manufacturer and brand equal Build.UNKNOWN.
        final String makeNameToSend = getMakeName();

        if (makeNameToSend != null) {
            callMakeUrlAndContinue(makeNameToSend);
        } else {
            fallbackToDefaultUrl();
        }
    }

    // Checks with a HEAD request whether a page exists for this make; otherwise shows the default page.
    private void callMakeUrlAndContinue(String make) {
        String makeUrl = Params.serverUrl("https://settings-host.example/wifi-throttle-setting/make/%s/");
        // The make is lowercased before it fills %s, so a manufacturer "Samsung" becomes the path
        // segment "samsung".
        final String url = String.format(makeUrl, make.toLowerCase());

        // HEAD fetches only the status, so the page body is downloaded once, by the web view.
        Request request = new Request.Builder().url(url).head().build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                // Errors such as no connectivity fall back to the default page instead of showing
                // an error.
                uiHandler.post(() -> fallbackToDefaultUrl());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                // isSuccessful means a 200–299 status; anything else, such as 404 for an unlisted
                // make, loads the default page.
                if (response.isSuccessful()) {
                    uiHandler.post(() -> showWebView(url));
                } else {
                    uiHandler.post(() -> fallbackToDefaultUrl());
                }
                // Closing releases the connection; posting only queues the UI work, so closing
                // here does not affect it.
                response.close();
            }
        });
    }

    void fallbackToDefaultUrl() {
        showWebView(Params.serverUrl("https://settings-host.example/wifi-throttle-setting/make/default/"));
    }

    void showWebView(String url) {
        binding.progressBar.setVisibility(View.INVISIBLE);
        binding.webView.setVisibility(View.VISIBLE);

        // Drops the WebView's cached resources, disk files included, so the page is fetched fresh.
        binding.webView.clearCache(true);
        binding.webView.loadUrl(url);
    }

    /**
     * Manufacturer is preferred and brand is the fallback; a null result sends the caller straight
     * to the default page with no request.
     */
    private String getMakeName() {
        String make = Build.MANUFACTURER;
        if (make.equals(Build.UNKNOWN)) {
            make = Build.BRAND;
        }

        if (make.equals(Build.UNKNOWN)) {
            return null;
        }
        return make;
    }

    public interface WifiThrottleDisableWebFragmentListener {
        void onWifiDisableFragmentClose();
    }
}
