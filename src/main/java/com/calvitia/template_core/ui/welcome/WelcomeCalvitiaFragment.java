/*
 * Builds the first welcome screen from content and theme supplied by the hosting activity, which
 * must implement WelcomeCalvitiaFragmentListener. onAttach captures that activity as the listener,
 * and onCreateView reads the headline, message, image, logo, colors and button style from it. It
 * also turns two phrases of the themed privacy statement into clickable links. The go button and
 * both links only call back into the listener, which decides where navigation goes, and
 * onViewCreated hides the surrounding app chrome once and reports the screen to analytics.
 */
package com.calvitia.template_core.ui.welcome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.welcome.model.WelcomePageTheme;
import com.calvitia.template_core.ui.welcome.model.WelcomePagerModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Welcome Screen for Calvitia Template
 */
public class WelcomeCalvitiaFragment extends BaseFragment {

    /**
     * Set in onAttach, which the Fragment lifecycle runs before onCreateView, so it is non-null in
     * onCreateView and in the click handlers.
     */
    private WelcomeCalvitiaFragmentListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Failing here keeps every later listener call from running on a null listener.
        if (!(getActivity() instanceof WelcomeCalvitiaFragmentListener)) {
            throw new IllegalStateException("activity must implement " +
                    WelcomeCalvitiaFragmentListener.class);
        }

        listener = (WelcomeCalvitiaFragmentListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_calvitia_fragment, container, false);
        Button buttonGo = view.findViewById(R.id.go_button);
        buttonGo.setBackgroundResource(listener.getWelcomePageThemeDetail().getButton());
        // Theme getters return resource ids; they are resolved here to color ints, and the null
        // Theme argument means no theme is used for the lookup.
        buttonGo.setTextColor(getContext().getResources().getColor(listener
                .getWelcomePageThemeDetail()
                .getButtonTextColor(), null));
        ImageView imageView = view.findViewById(R.id.iv_top_image);
        ImageView logoView = view.findViewById(R.id.calvitia_logo);
        TextView welcomeTitle = view.findViewById(R.id.tv_welcome_title);
        TextView welcomeMessage = view.findViewById(R.id.tv_welcome_message);

        // Image and texts come from getWelcomeScreenDetails, while logo, colors and button style
        // come from getWelcomePageThemeDetail.
        imageView.setBackgroundResource(listener.getWelcomeScreenDetails().getImage());
        logoView.setBackgroundResource(listener.getWelcomePageThemeDetail().getLogo());
        welcomeTitle.setText(listener.getWelcomeScreenDetails().getHeadline());
        welcomeTitle.setTextColor(getContext().getResources().getColor(listener
                .getWelcomePageThemeDetail()
                .getColor(), null));
        welcomeMessage.setText(listener.getWelcomeScreenDetails().getMessage());
        TextView textView = view.findViewById(R.id.tv_terms_statement);

        // The button does no navigation itself; the host handles it through the listener.
        buttonGo.setOnClickListener(v -> {
            listener.navigateToWelcomeIntroFragment();
        });
        // The link spans below are placed on the first place in this string where it holds the
        // words of each link (welcome_terms_link_words, welcome_privacy_link_words, in any case),
        // e.g. "Terms" and "privacy policy" in "Terms and privacy policy". A word the string
        // lacks gets no link.
        SpannableString spannableString = new SpannableString(getContext().getString(listener
                .getWelcomePageThemeDetail()
                .getPrivacy()));
        // super.updateDrawState first applies the default link color and underline, which are then
        // overridden with red text and no underline; both spans draw alike.
        ClickableSpan termOfServicesSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.navigateToWelcomeTermsFragment();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.navigateToWelcomePrivacyPolicyFragment();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);
            }
        };

        // Pattern.quote makes the link words match literally, so characters such as '.' or '(' in
        // a translated string are not read as regex syntax; UNICODE_CASE extends the
        // case-insensitive match beyond ASCII letters.
        Matcher terms = Pattern.compile(Pattern.quote(getString(R.string.welcome_terms_link_words)),
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(spannableString);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the match out of the
        // link.
        if (terms.find())
            spannableString.setSpan(termOfServicesSpan, terms.start(),
                    terms.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Matcher privacy = Pattern.compile(Pattern.quote(getString(R.string.welcome_privacy_link_words)),
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(spannableString);
        if (privacy.find())
            spannableString.setSpan(privacyPolicySpan, privacy.start(),
                    privacy.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and the links would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An observer added to a lifecycle that is already CREATED gets onCreate replayed at once;
        // it then removes itself, so the chrome is hidden once per onViewCreated.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                // With no activityHandler, the toolbar, map container and bottom bar are left as
                // they are.
                if (activityHandler != null) {
                    activityHandler.hideToolbar();
                    activityHandler.hideMapContainer();
                    activityHandler.hideBottombar();
                    activityHandler.enableInAppNotificationBar(false);
                }
            }
        });

        // WELCOME names this page for analytics; the intro page reports WELCOME:INTRO.
        coreApi.analytics().updateScreen("WELCOME");
    }

    /**
     * Contract for the hosting activity: the content and theme getters are read while the view is
     * built, and the three navigate methods receive the clicks from the button and the two links.
     */
    public interface WelcomeCalvitiaFragmentListener {

        /**
         * Get the welcome screen details
         *
         * @return the information shown on welcome screen
         */
        WelcomePagerModel getWelcomeScreenDetails();

        /**
         * Get the welcome page theme detail for customer to style welcome screen
         *
         * @return the welcome page theme
         */
        WelcomePageTheme getWelcomePageThemeDetail();

        /**
         * Callback function to trigger action when user is navigating to term fragment screen.
         */
        void navigateToWelcomeTermsFragment();

        /**
         * Callback function to trigger action when user is navigating to privacy fragment screen.
         */
        void navigateToWelcomePrivacyPolicyFragment();

        /**
         * Callback function to trigger action when user is navigating to intro fragment screen.
         */
        void navigateToWelcomeIntroFragment();
    }
}
