/*
 * Shows a contact panel over the current screen. Tapping the link image opens the main contact
 * link in another app and removes the fragment. Any touch on the surrounding area removes it at
 * once, while touches on the panel itself are consumed so they do not close it. Removal goes
 * through removeThisFragment, which clears every ContactUsFragment held by the same manager.
 */
package com.calvitia.map.views.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calvitia.map.R;

public class ContactUsFragment extends Fragment {

    RelativeLayout contactOtherPlace;
    RelativeLayout contactUsLayout;
    ImageView contactUsUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);

        contactOtherPlace = view.findViewById(R.id.rl_contact_other_place);
        contactUsLayout = view.findViewById(R.id.rl_contact_us);
        // Only this image acts on a tap; the two layouts react to raw touch events instead.
        contactUsUrl = view.findViewById(R.id.iv_contact_us_url);

        contactUsUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_main_calvitia)));
                startActivity(intent);
                // Removed after starting the activity, so the panel is gone when the user returns.
                removeThisFragment();
            }
        });

        // Consumes touches on the contact panel so they do not reach the area behind it.
        contactUsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
                return true;
            }
        });

        contactOtherPlace.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
                // Runs on the first touch event of a gesture, ACTION_DOWN, rather than on a
                // finished tap; returning true keeps the gesture from reaching other views.
                removeThisFragment();
                return true;
            }
        });

        return view;
    }

    /**
     * Returns early when detached (null manager). It otherwise removes all ContactUsFragment
     * instances, so a duplicate added twice is also cleared.
     */
    final void removeThisFragment() {
        if (getFragmentManager() == null) return;

        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        for (final Fragment fragment : getFragmentManager().getFragments()) {
            if(fragment instanceof ContactUsFragment)
                transaction.remove(fragment);
        }
        // Commits even when nothing was queued; the removal runs later on the main thread, not
        // during this call.
        transaction.commit();
    }
}
