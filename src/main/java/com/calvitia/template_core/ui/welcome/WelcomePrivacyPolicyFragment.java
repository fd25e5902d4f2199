/*
 * Shows the privacy policy as a web page inside a screen with a title and a back button, taking
 * the page address from a string resource. The host activity must implement the nested listener;
 * onAttach checks this and keeps the reference, and the back button calls it. onCreateView
 * inflates the layout shared with the terms screen and binds its views. onViewCreated then
 * arranges for the toolbar to be hidden, enables JavaScript, loads the page and reports the screen
 * to analytics.
 */
package com.calvitia.template_core.ui.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.base.BaseFragment;

public class WelcomePrivacyPolicyFragment extends BaseFragment {
    private TextView tvTitle;
    private ImageButton btGoBack;
    private WebView webView;
    private WelcomePrivacyPolicyFragmentListener listener;


    public WelcomePrivacyPolicyFragment() {
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time with IllegalStateException rather than later with a
        // ClassCastException or a null listener when the back button is pressed.
        if (!(getActivity() instanceof WelcomePrivacyPolicyFragmentListener)) {
            throw new IllegalStateException("activity must implement " + WelcomePrivacyPolicyFragmentListener.class);
        }
        listener = (WelcomePrivacyPolicyFragmentListener) getActivity();

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_and_privacy_policy_fragment, container, false);

        btGoBack = view.findViewById(R.id.iv_go_back);
        tvTitle = view.findViewById(R.id.tv_title);
        webView = view.findViewById(R.id.wv_tos);

        // The layout is shared with the terms screen, so the title text is what tells the two
        // apart.
        tvTitle.setText(getContext().getString(R.string.privacy_policy));
        btGoBack.setOnClickListener(v ->
            listener.navigateToWelcomeCalvitiaFragment()
        );

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Hide the toolbar during onboarding flow
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {

            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                // An observer added to a lifecycle that is already created gets onCreate right
                // away, so this runs once, either now or when the activity is created, and then
                // unregisters itself.
                getActivity().getLifecycle().removeObserver(this);
                // activityHandler is inherited from BaseFragment; when it is null the toolbar is
                // left as it is.
                if (activityHandler != null) {
                    activityHandler.hideToolbar();
                }
            }

        });

        // Set before loadUrl so the page's scripts run on its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getResources().getString(R.string.welcome_link_privacy_policy));
        // Fixed screen key that analytics records for this page.
        coreApi.analytics().updateScreen("WELCOME:PRIVACY_POLICY");
    }



    public interface WelcomePrivacyPolicyFragmentListener {

        void navigateToWelcomeCalvitiaFragment();
    }
}
