/*
 * Shows the welcome intro as swipeable pages, with a row of dots marking the current page, and
 * records in shared preferences once the user finishes or skips it. The hosting activity supplies
 * the page list, the theme and the completion callback through WelcomeIntroFragmentListener.
 * onAttach also opens the preferences that hold the completion flag. The pager adapter receives
 * this fragment as its Listener, and onNextScreen and onSkipIntro move forward or finish the
 * intro. Every page change rebuilds the dot row through addDot.
 */
package com.calvitia.template_core.ui.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.base.BaseFragment;
import com.calvitia.template_core.ui.welcome.adapter.WelcomePagerAdapter;
import com.calvitia.template_core.ui.welcome.model.WelcomePageTheme;
import com.calvitia.template_core.ui.welcome.model.WelcomePagerModel;
import com.calvitia.ui_components.property.PropertyListLayout;

import java.util.List;

/**
 * Welcome intro pager with a slide indicator
 */
public class WelcomeIntroFragment extends BaseFragment implements WelcomePagerAdapter.Listener {

    /**
     * Set in onAttach; every other method reads the pages and theme through it.
     */
    private WelcomeIntroFragmentListener listener;
    private ViewPager viewPager;
    private LinearLayout layoutDot;
    /**
     * Replaced by a new array on each addDot call, with one ImageView per page.
     */
    private ImageView[] dot;
    /**
     * Opened in onAttach and shared by isCompletedWelcomeIntro and saveWelcomeIntroCompleted,
     * which use the same COMPLETE_WELCOME_INTRO key.
     */
    private SharedPreferences prefs;
    private PropertyListLayout propertyListLayout;

    /**
     * Checks if user has already completed the welcome intro
     *
     * @return if completed welcome intro.
     */
    private boolean isCompletedWelcomeIntro() {
        // Reads false until saveWelcomeIntroCompleted has run once for this preferences file.
        return prefs.getBoolean("COMPLETE_WELCOME_INTRO", false);
    }

    /**
     * Add intro slide dot
     *
     * @param page_position position of pager
     */
    public void addDot(int page_position) {
        // page_position must be a valid index into the pager list, so the first call with 0 needs
        // at least one page.
        dot = new ImageView[listener.getWelcomePagerList().size()];
        // Clearing first keeps repeated calls from piling up dots.
        layoutDot.removeAllViews();
        for (int i = 0; i < dot.length; i++) {
            dot[i] = new ImageView(getContext());
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.welcome_pager_dot, null);
            dot[i].setImageDrawable(drawable);
            dot[i].setImageTintList(ResourcesCompat.getColorStateList(getResources(), R.color.list_item_background, null));
            layoutDot.addView(dot[i]);
            // A 20-pixel Space goes between dots but not after the last one; for example, three
            // pages give dot, space, dot, space, dot, which is five children.
            if (i < dot.length - 1) {
                Space spaceView = new Space(getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, ViewGroup.LayoutParams.WRAP_CONTENT);
                spaceView.setLayoutParams(params);
                layoutDot.addView(spaceView);
            }
        }
        // Every dot was tinted list_item_background above; only the selected one is retinted here
        // with the theme color.
        dot[page_position].setImageTintList(getContext().getResources().getColorStateList(listener
                .getWelcomePageThemeDetail()
                .getColor(), null));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(getActivity() instanceof WelcomeIntroFragmentListener)) {
            throw new IllegalStateException("activity must implement " +
                    WelcomeIntroFragmentListener.class);
        }
        listener = (WelcomeIntroFragmentListener) getActivity();

        // MODE_PRIVATE keeps the file to this app; it must be opened here before onNextScreen or
        // onSkipIntro read or write it.
        prefs = context.getSharedPreferences("CALVITIA_PREFERENCES", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.welcome_intro_fragment, container, false);

        viewPager = view.findViewById(R.id.welcome_view_pager);
        layoutDot = view.findViewById(R.id.slide_indicator);

        WelcomePagerAdapter welcomePagerAdapter = new WelcomePagerAdapter(getContext()
                .getApplicationContext(),
                listener.getWelcomePagerList(),
                listener.getWelcomePageThemeDetail(),
                this);

        viewPager.setAdapter(welcomePagerAdapter);
        // The first page is marked here because the page-change listener below only reacts to
        // later selections.
        addDot(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for the setCurrentItem call in onNextScreen alike, which
                // keeps the dots in step.
                addDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    @Override
    public void onNextScreen() {
        int currentItem = viewPager.getCurrentItem();
        // On the last page (index 2 of three pages) the intro is marked complete and the host is
        // notified; on any other page the pager moves one page on, for example from 0 to 1.
        if (currentItem == listener.getWelcomePagerList().size() - 1) {
            saveWelcomeIntroCompleted();
            listener.onWelcomeComplete();
        } else {
            viewPager.setCurrentItem(currentItem + 1);
        }
    }

    @Override
    public void onSkipIntro() {
        // The flag is written only if it is not yet set; the host is notified in both cases.
        if (!isCompletedWelcomeIntro()) {
            saveWelcomeIntroCompleted();
            listener.onWelcomeComplete();
        } else {
            listener.onWelcomeComplete();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This is the same one-shot observer as on the first welcome screen: onCreate is replayed
        // at once if the activity is already created, and then the observer removes itself.
        getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                getActivity().getLifecycle().removeObserver(this);
                if (activityHandler != null) {
                    activityHandler.hideToolbar();
                    activityHandler.hideBottombar();
                    activityHandler.hideMapContainer();
                    activityHandler.enableInAppNotificationBar(false);
                }
            }
        });

        coreApi.analytics().updateScreen("WELCOME:INTRO");
    }


    /**
     * Save the information that User has successfully completed Welcome Intro.
     */
    public void saveWelcomeIntroCompleted() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later isCompletedWelcomeIntro reads true right away.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("COMPLETE_WELCOME_INTRO", true);
        editor.apply();
    }

    /**
     * Contract for the hosting activity; the size of getWelcomePagerList sets the number of dots
     * and decides which page counts as the last.
     */
    public interface WelcomeIntroFragmentListener {

        /**
         * Get the welcome intro screen pager list
         *
         * @return a list of all information on welcome intro screen
         */
        List<WelcomePagerModel> getWelcomePagerList();

        /**
         * Get the welcome page theme detail for customer to style welcome screen
         *
         * @return the welcome page theme
         */
        WelcomePageTheme getWelcomePageThemeDetail();

        /**
         * Callback function to trigger action when user have finished welcome intro screen.
         */
        void onWelcomeComplete();
    }
}
