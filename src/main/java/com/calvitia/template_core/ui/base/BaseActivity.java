/*
 * Generic activity base where each subclass builds its view model in onCreate, right after
 * platform setup; mViewModel stays null before that and after onDestroy.
 */
package com.calvitia.template_core.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity<VM extends AppBaseViewModel> extends AppCompatActivity {

    @SuppressWarnings("NullableProblems")
    @Nullable
    protected VM mViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createViewModel();
    }

    /**
     * Called once per onCreate; it should assign mViewModel.
     */
    protected abstract void createViewModel();

    @Override
    public void onDestroy() {
        mViewModel = null;

        super.onDestroy();
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
