/*
 * Embeddable fragment that shows a given list of alerts in a vertical list under an optional
 * title. newInstance writes the list into the arguments bundle as a JSON string. onCreateView
 * reads it back, and onViewCreated hands it to AlertsPartialAdapter.
 */
package com.calvitia.alerts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvitia.alerts.R;
import com.calvitia.alerts.databinding.AlertsPartialFragmentBinding;
import com.calvitia.alerts.datasource.local.BaseAlert;

import java.lang.reflect.Type;
import java.util.List;

public class AlertsPartialFragment extends Fragment {

    private final static String ARG_ALERT_ROWS_JSON = "arg_alert_rows_json";
    private final static String ARG_SHOW_TITLE = "arg_show_title";
    private List<BaseAlert> alerts;
    private boolean showTitle;
    private AlertsPartialFragmentBinding binding;

    public static AlertsPartialFragment newInstance(List<BaseAlert> alerts, boolean showTitle) {
        Bundle arguments = new Bundle();
        Gson gson = new Gson();
        // Stored as JSON so the list is rebuilt from the arguments whenever the fragment is
        // recreated.
        arguments.putString(ARG_ALERT_ROWS_JSON, gson.toJson(alerts));
        arguments.putBoolean(ARG_SHOW_TITLE, showTitle);

        AlertsPartialFragment fragment = new AlertsPartialFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AlertsPartialFragmentBinding.inflate(inflater, container, false);

        String alertRowsJson = getArguments().getString(ARG_ALERT_ROWS_JSON, null);
        showTitle = getArguments().getBoolean(ARG_SHOW_TITLE);

        // A TypeToken captures the generic List<BaseAlert> type, which a plain class literal
        // cannot express because of erasure. Every element comes back as a BaseAlert.
        Type type = new TypeToken<List<BaseAlert>>() {}.getType();
        alerts = new Gson().fromJson(alertRowsJson, type);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AlertsPartialAdapter adapter = new AlertsPartialAdapter(alerts, new AlertsPartialAdapter.Listener() {
        });

        // The title text is set even when the title is hidden, so only its visibility depends on
        // showTitle.
        binding.tvTitle.setText(getString(R.string.alerts));

        if (showTitle) {
            binding.tvTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvTitle.setVisibility(View.GONE);
        }
        binding.alertsRecycler.setAdapter(adapter);
        binding.alertsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    }
}
