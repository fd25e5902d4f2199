/*
 * Shows the terms of service as a web page, using the same layout as the privacy policy screen but
 * with its own title, link resource and analytics key. onAttach requires the host activity to
 * implement WelcomeTermsFragmentListener and stores it; the back button is the only caller. Views
 * are bound in onCreateView. After that, onViewCreated registers a one-shot lifecycle observer
 * that hides the toolbar, turns on JavaScript and loads the page.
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

public class WelcomeTermsFragment extends BaseFragment {
    private TextView tvTitle;
    private ImageButton btGoBack;
    private WebView webView;

    private WelcomeTermsFragmentListener listener;


    public WelcomeTermsFragment() {
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Checks the activity rather than the context argument, so a host activity without the
        // listener stops the fragment at attach time.
        if (!(getActivity() instanceof WelcomeTermsFragmentListener)) {
            throw new IllegalStateException("activity must implement " + WelcomeTermsFragmentListener.class);
        }
        listener = (WelcomeTermsFragmentListener) getActivity();

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.terms_and_privacy_policy_fragment, container, false);

        btGoBack = view.findViewById(R.id.iv_go_back);
        tvTitle = view.findViewById(R.id.tv_title);
        webView = view.findViewById(R.id.wv_tos);

        // The title string is the only thing that marks this shared layout as the terms screen.
        tvTitle.setText(getContext().getString(R.string.terms_of_service));
        // The listener is set in onAttach, which runs before onCreateView, so it is not null when
        // the button is clicked.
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
                // Removing itself inside the callback keeps the toolbar from being hidden again on
                // later lifecycle events of the activity.
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null) {
                    // activityHandler comes from BaseFragment and may be null, in which case
                    // nothing is hidden.
                    activityHandler.hideToolbar();
                }
            }

        });

        webView.getSettings().setJavaScriptEnabled(true);
        // The page address is read from a string resource at load time, so it can differ per build
        // or locale.
        webView.loadUrl(getResources().getString(R.string.welcome_link_terms_of_service));
        coreApi.analytics().updateScreen("WELCOME:TERMS");
    }


    public interface WelcomeTermsFragmentListener {

        void navigateToWelcomeCalvitiaFragment();
    }
}
