/*
 * Shows an about dialog whose buttons open the attribution activity, the terms link or the main
 * contact link, or simply close. Tapping the root layout around the content also closes it.
 */
package com.calvitia.map.views.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.calvitia.map.R;
import com.calvitia.map.views.about.attribution.AttributionActivity;

public class AboutSettingsDialogFragment extends DialogFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View v = inflater.inflate(R.layout.about_settings_dialog_fragment, container, false);

    ConstraintLayout outside = v.findViewById(R.id.parent);
    Button attributions = v.findViewById(R.id.attributions);
    Button legal = v.findViewById(R.id.legal);
    Button contact = v.findViewById(R.id.contact);
    Button cancel = v.findViewById(R.id.cancel);

    // The root layout fills the dialog, so a tap anywhere not caught by a button dismisses it.
    outside.setOnClickListener(view -> dismiss());

    attributions.setOnClickListener(view -> {
      // Dismissing after starting the activity means the dialog is gone when the user comes back.
      startActivity(new Intent(getContext(), AttributionActivity.class));
      dismiss();
    });

    legal.setOnClickListener(view -> {
      // ACTION_VIEW on the parsed string resource lets the system choose the app that opens the
      // link.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_term_of_service)));
      startActivity(intent);
      dismiss();
    });

    contact.setOnClickListener(view -> {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.link_main_calvitia)));
      startActivity(intent);
      dismiss();
    });

    cancel.setOnClickListener(view -> dismiss());

    return v;
  }
}
