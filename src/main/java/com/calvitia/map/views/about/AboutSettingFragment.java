/*
 * Shows an about screen with three rows. Terms opens a link in another app, attribution opens an
 * activity, and contact replaces this fragment with ContactUsFragment in the same container. The
 * screen also removes itself with a slide animation through removeAboutFragments. This happens
 * when a three-second timer ends, after the terms or attribution tap, and when the fragment
 * pauses.
 */
package com.calvitia.map.views.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.calvitia.map.R;
import com.calvitia.map.views.about.attribution.AttributionActivity;

public class AboutSettingFragment extends Fragment {

  private Context context;
  private RelativeLayout termsLayout;
  private RelativeLayout attributionLayout;
  private RelativeLayout contactUsLayout;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept so onAttribution can build its intent without calling getContext again.
    context = getContext();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    setHasOptionsMenu(true);


    View view = inflater.inflate(R.layout.fragment_about_setting, container, false);

    termsLayout = view.findViewById(R.id.rl_terms_service);
    attributionLayout = view.findViewById(R.id.rl_attribution);
    contactUsLayout = view.findViewById(R.id.rl_contact_us);

    termsLayout.setOnClickListener(v -> onTermsOfService());
    attributionLayout.setOnClickListener(v -> onAttribution());
    contactUsLayout.setOnClickListener(v -> onContactUs());


    // Removes this screen automatically after three seconds.
    new CountDownTimer(3000, 3000) {
      // Interval equals the total duration, so onTick does no work and only onFinish matters.
      @Override
      public void onTick(long l) {
      }

      @Override
      public void onFinish() {
        // May run after the fragment has already left its manager; removeAboutFragments then
        // returns early on a null manager.
        removeAboutFragments();
      }
    }.start();

    return view;
  }

  /**
   * Queues removal of every AboutSettingFragment in this manager, but only while this fragment is
   * at least STARTED. It commits only when something was queued, so a call from a stopped fragment
   * does nothing.
   */
  final void removeAboutFragments() {
    if (getFragmentManager() == null) return;

    final FragmentTransaction transaction = getFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.slide_down, R.anim.slide_up);
    boolean removed = false;
    for (final Fragment fragment : getFragmentManager().getFragments()) {
      if(fragment instanceof AboutSettingFragment &&
              getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
        transaction.remove(fragment);
        removed = true;
      }
    }
    if (removed) transaction.commit();
  }

  public void onContactUs() {
    Fragment fragment = new ContactUsFragment();
    if (getFragmentManager() == null) return;
    // Replacing in this fragment's own container removes it; with no back-stack entry, Back does
    // not return to the about screen.
    getFragmentManager().beginTransaction().replace(getId(), fragment).commit();
  }

  public void onTermsOfService() {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_term_of_service)));
    startActivity(intent);
    removeAboutFragments();
  }

  public void onAttribution() {
    startActivity(new Intent(context, AttributionActivity.class));
    removeAboutFragments();
  }

  @Override
  public void onPause() {
    // Pausing, such as leaving for the browser, removes the screen so it is not shown again on
    // return.
    removeAboutFragments();
    super.onPause();
  }
}
