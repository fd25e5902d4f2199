/*
 * Builds the attribution screen from two parts: a list of library rows that LibraryAdapter draws
 * from this fragment's libraryItems, and a LibsSupportFragment set up by LibsBuilder and nested
 * through the child fragment manager. onCreate captures the application context, and onCreateView
 * later uses it for the list's layout manager, so onCreate must run first.
 */
package com.calvitia.map.views.about.attribution;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.LibraryInfo;
import com.calvitia.map.R;
import com.mikepenz.aboutlibraries.LibsBuilder;
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment;

import java.util.ArrayList;

public class AttributionSettingsFragment extends Fragment {
    private Context context;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private LibsSupportFragment libsFragment;

    /**
     * Handed to the adapter by reference, so the list shows as many rows as this holds, and none
     * while it is empty.
     */
    private ArrayList<LibraryItem> libraryItems = new ArrayList<>();

    public AttributionSettingsFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context outlives the host activity, so keeping it in a field does not
        // hold that activity in memory.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(false);

        View root = inflater.inflate(R.layout.fragment_attribution_settings, container, false);

        recyclerView = root.findViewById(R.id.rv_libraries);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // The string resource fields are passed so the library can find library descriptions among
        // them. Auto-detection adds the libraries it finds, and the named libraries are added on
        // top.
        libsFragment = new LibsBuilder()
                .withFields(R.string.class.getFields())
                .withAutoDetect(true)
                .withLibraries("AndroidSlidingUpPanel", "circularimageview",
                        "zxing", "taptargetview",
                        "androidimagecropper", "searchablespinner",
                        "androiddevicenames")
                .withAboutVersionShown(true)
                .withAboutVersionString("Version " + LibraryInfo.VERSION_NAME)
                .withLicenseShown(true)
                .withAboutAppName(getString(R.string.app_name))
                .withAboutIconShown(true)
                .withAboutVersionShown(true)
                .supportFragment();

        // The child fragment manager ties the nested fragment's lifecycle to this one, and replace
        // rather than add keeps a single copy in fl_attribution each time the view is rebuilt.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_attribution, libsFragment)
                .commit();

        adapter = new LibraryAdapter(libraryItems);
        recyclerView.setAdapter(adapter);

        root.setVisibility(View.VISIBLE);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
