package com.calvitia.template_core.ui.splash;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvitia.positioning.core.utils.LogTime;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.SplashScreenFragmentBinding;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.ui.interfaces.OnActionCompleteCallback;
import com.calvitia.ui.map.PropertyListInitResult;

import java.util.Calendar;

/**
 * Fragment that shows the app's splash screen.
 * This fragment contains the following implementations:
 * <p>
 * - Get user's country info -> this is required for getting a list of properties
 * - Check if a forced update is required and report it to the activity
 * - Display a GIF on splash screen
 * - Get a list of properties from the SDK
 * - Keep track the time this fragment takes to display
 */
public class SplashScreenFragment extends BaseFragment {

    /**
     * Set in onCreateView and used by the Glide calls and every observer, so none of them may run
     * before the view is inflated.
     */
    private SplashScreenFragmentBinding mBinding;
    /**
     * Started in onCreate and ended in openApp, so the recorded time spans from fragment creation
     * to the app opening.
     */
    private LogTime.Ref splashScreenLogTime;
    /**
     * The host activity, assigned in onAttach; it receives the forced-update flag and the app-open
     * signal.
     */
    private SplashScreenFragmentListener listener;


    /**
     * Inside this method, listener is the callback parameter and hides the activity field of the
     * same name.
     */
    private void initPropertyIds(OnActionCompleteCallback listener) {
        Logger.d("initPropertyIds: ");

        LogTime.Ref logTime = LogTime.getInstance().start("initPropertyIds");

        String userCountryCode = activityViewModel.getUserCountryCode();
        Logger.d("initPropertyIds: userCountryCode=%s,  ", userCountryCode);
        // The property list depends on the country code, so a null code is treated as a broken
        // precondition and throws.
        if (userCountryCode == null) {
            throw new IllegalStateException("userCountryCode was null");
        }

        // The observer is tied to the fragment's lifecycle rather than its view's, and it is never
        // removed here, so each later emission calls the callback again until the fragment is
        // destroyed.
        activityViewModel.getPropertiesListItemsResultLiveData().observe(SplashScreenFragment.this, propertiesListItemsResult -> {
            boolean isSuccess = false;
            // Success means at least one property item; an empty list reports false.
            if (!propertiesListItemsResult.propertyListItems.isEmpty()) {
                isSuccess = true;
            }
            listener.onActionComplete(isSuccess);
            logTime.end();
        });
    }

    private void openApp() {
        Logger.d("openApp: ");
        splashScreenLogTime.end(); //record the fragment's execution time
        // The timing is ended even when the view is gone, but the activity is told to open the app
        // only while this fragment still has a view.
        if (getView() != null) {
            listener.onAppOpen();
        }
    }

    private void setUpGIFOnUI() {
        String lightModeGifUrl = Uri.parse(ContentResolver.SCHEME_FILE + "://" + "/android_asset/") + "splash_light.gif";

        // Masking keeps only the night-mode bits of uiMode, so a dark system theme selects
        // splash_dark.gif and any other value selects splash_light.gif.
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        String selectedGifUrl;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            String darkModeGifUrl = Uri.parse(ContentResolver.SCHEME_FILE + "://" + "/android_asset/") + "splash_dark.gif";
            selectedGifUrl = darkModeGifUrl;
        } else
            selectedGifUrl = lightModeGifUrl;

        Glide.with(this)
                .asGif()
                .load(selectedGifUrl)
                .addListener(new RequestListener<GifDrawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        Logger.d("onLoadFailed : isFirstResource=%s", isFirstResource);
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        Logger.d("onResourceReady : isFirstResource=%s", isFirstResource);
                        // A loop count of 1 makes the GIF play once and stop on its last frame
                        // instead of repeating.
                        resource.setLoopCount(1);
                        // Returning false lets Glide still place the drawable into splashIcon.
                        return false;
                    }
                })
                .into(mBinding.splashIcon);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (getActivity() instanceof SplashScreenFragmentListener) {
            listener = (SplashScreenFragmentListener) getActivity();
        } else {
            throw new IllegalStateException("activity must implement " + SplashScreenFragmentListener.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d("onCreate: savedInstanceState=%s,  ", savedInstanceState);
        super.onCreate(savedInstanceState);
        splashScreenLogTime = LogTime.getInstance().start("SplashScreen");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.splash_screen_fragment, container, false);

        setUpGIFOnUI();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mBinding.calvitiaCopyrightMessage.setText(Html.fromHtml(getContext().getString(R.string.copyright_2014) + year + getContext().getString(R.string.calvitia_corp_all_right_reserve), Html.FROM_HTML_MODE_LEGACY));

        return mBinding.getRoot();
    }


    @Override
    public void onResume() {
        Logger.d("onResume:  ");
        // onStop clears the image request, so the GIF is loaded again here and plays once more
        // when the screen comes back.
        setUpGIFOnUI();
        mBinding.splashIcon.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public void onStop() {
        Logger.d("onStop:  ");
        // Clearing the request stops the animation and frees the drawable while the screen is not
        // visible.
        Glide.with(this).clear(mBinding.splashIcon);
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Logger.d("onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // The observer removes itself on its first onCreate, so the toolbar, map, bottom bar and
        // notification bar are hidden only once per view creation.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                // activityHandler can be null, in which case the surrounding UI is left as it is.
                if (activityHandler != null) {
                    activityHandler.hideToolbar();
                    activityHandler.hideMapContainer();
                    activityHandler.hideBottombar();
                    activityHandler.enableInAppNotificationBar(false);
                }
            }
        });


        coreApi.analytics()
                .updateScreen("SPLASH");
        PackageManager manager = getContext().getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(getContext().getPackageName(), 0);
            // If the package lookup fails, the error is only logged and the version text stays
            // unchanged.
            mBinding.tvVersion.setText(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e, "onViewCreated: ");
        }


        activityViewModel.getConnectionLiveData().observe(getViewLifecycleOwner(), isConnected -> {
            Logger.d("ConnectionLiveData: isConnected=%s", isConnected);
            // The loading indicator is only ever shown from here, and a false value leaves it as
            // it was.
            if (isConnected) {
                mBinding.splashLoading.setVisibility(View.VISIBLE);
            }
        });

        activityViewModel.getStartupProgressMessageLiveData()
                .observe(getViewLifecycleOwner(), message -> {
                    mBinding.splashProgressMessage.setText(message);
                });

        activityViewModel.isForceUpdateRequired().observe(getViewLifecycleOwner(), isForceUpdate -> {
            Logger.d("isForceUpdateRequired onChange %s", isForceUpdate);
            // The forced-update flag is passed to the activity on every change, true or false.
            listener.onHasNewVersion(isForceUpdate);
        });

        activityViewModel.getPropertyListInitResult().observe(getViewLifecycleOwner(), new Observer<PropertyListInitResult>() {
            // Shows the error panel with the given text, using a generic internal-error string
            // when the text is null or empty.
            private void showFailure(String message) {
                if (!TextUtils.isEmpty(message)) {
                    mBinding.tvErrorMessage.setText(message);
                }else{
                    mBinding.tvErrorMessage.setText(R.string.there_was_an_internal_error);
                }

                mBinding.splashLoading.setVisibility(View.GONE);
                mBinding.errorContainer.setVisibility(View.VISIBLE);

                String lightModeGifUrl = Uri.parse(ContentResolver.SCHEME_FILE + "://" + "/android_asset/") + "splash_light.gif";

                int currentNightMode = getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                String selectedGifUrl;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    String darkModeGifUrl = Uri.parse(ContentResolver.SCHEME_FILE + "://" + "/android_asset/") + "splash_dark.gif";
                    selectedGifUrl = darkModeGifUrl;
                } else
                    selectedGifUrl = lightModeGifUrl;

                // The same asset is decoded as a bitmap in RGB_565, so a still image replaces the
                // animation on failure.
                Glide.with(SplashScreenFragment.this)
                        .asBitmap()
                        .format(DecodeFormat.PREFER_RGB_565)
                        .load(selectedGifUrl)
                        .into(mBinding.splashIcon);

                // Stops observing, so any init result after a failure is ignored.
                activityViewModel.getPropertyListInitResult().removeObserver(this);
            }

            @Override
            public void onChanged(PropertyListInitResult propertyListInitResult) {

                Logger.d("onChanged: %s", propertyListInitResult);
                switch (propertyListInitResult.getResultType()) {
                    case SUCCESS:
                        // If the list comes back empty, the failure text is shown first and
                        // openApp still runs afterwards.
                        initPropertyIds(isSuccess -> {
                            if (!isSuccess) {
                                showFailure(getContext().getString(R.string.could_not_load_properties_please_try_again));
                            }
                            openApp();
                        });
                        // Removed right after starting the property load, so later init results do
                        // not start it again.
                        activityViewModel.getPropertyListInitResult().removeObserver(this);
                        break;
                    case MESSAGE:
                        // A message made only of whitespace hides the text view instead of showing
                        // a blank line.
                        if (!TextUtils.isEmpty(propertyListInitResult.getMessage().trim())) {
                            mBinding.tvMessage.setText(propertyListInitResult.getMessage());
                            mBinding.tvMessage.setVisibility(View.VISIBLE);
                        } else {
                            mBinding.tvMessage.setVisibility(View.GONE);
                        }

                        mBinding.splashLoading.setVisibility(View.VISIBLE);
                        // A MESSAGE result hides any earlier error panel and shows the loading
                        // indicator again.
                        mBinding.errorContainer.setVisibility(View.GONE);
                        break;
                    case FAILURE:
                        showFailure(propertyListInitResult.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Implemented by the host activity; onAttach throws IllegalStateException when it is missing.
     */
    public interface SplashScreenFragmentListener {
        void onHasNewVersion(boolean isNewVersionAvailable);

        void onAppOpen();
    }
}
