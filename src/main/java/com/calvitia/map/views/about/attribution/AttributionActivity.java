/*
 * Hosts the attribution screen: inflates its layout and, on first creation only, places an
 * AttributionSettingsFragment into the content frame.
 */
package com.calvitia.map.views.about.attribution;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calvitia.map.R;

public class AttributionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attribution);

        // A recreated activity gets its fragment back from the fragment manager, so adding one
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new AttributionSettingsFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content_attribution, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
