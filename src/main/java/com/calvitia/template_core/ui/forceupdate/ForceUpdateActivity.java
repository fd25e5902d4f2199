/*
 * Shows a full-screen layout with a dialog on top that the user cannot leave by pressing back;
 * pressing back closes the activity and the ones below it in its task. Before showing the dialog,
 * it calls getCoreApi on the application when the application is a CalvitiaBaseApplication.
 */
package com.calvitia.template_core.ui.forceupdate;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.calvitia.CalvitiaBaseApplication;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;

public class ForceUpdateActivity extends AppCompatActivity {

    /**
     * finishAffinity finishes this activity and every activity below it in the task that shares
     * its affinity, so back cannot return to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        Logger.d("onBackPressed: ");
        finishAffinity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("onCreate: ");

        DataBindingUtil.setContentView(this, R.layout.force_update_activity);

        Application application = getApplication();
        // With any other Application subclass the call is skipped and the dialog is still shown;
        // getCoreApi's return value is not used.
        if (application instanceof CalvitiaBaseApplication) {
            //initialize Core Api instance before the dialog is shown
            CalvitiaBaseApplication calvitiaApplication = (CalvitiaBaseApplication) application;
            calvitiaApplication.getCoreApi(this);
        }

        // A null tag means the dialog cannot later be looked up by tag.
        ForceUpdateDialog.newInstance().show(getSupportFragmentManager(), null);
    }
}
