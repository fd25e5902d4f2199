/*
 * Collects a name for a map tag, either a new tag at a MercatorZone or an edit of an existing Tag,
 * and hands the result back through Listener. Each factory stores ids and coordinates in the
 * argument bundle, and onViewCreated reads them back into fields and prefills the name box. On
 * Save, MapViewModel checks that the name is not already taken before the dialog closes and calls
 * the listener. The listener and view model are passed only through the constructor, not the
 * bundle, so a system-recreated instance has neither and closes itself.
 */
package com.calvitia.ui.map.tags;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.calvitia.corepositioning.cppObjects.swig.MercatorZone;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.databinding.TagCreationBinding;
import com.calvitia.ui.map.MapViewModel;

public class TagCreationDialogFragment extends DialogFragment {
    public static final String TAG = "TagCreationDialogFragment";

    private final static String ARG_TAG_ID = "ARG_TAG_ID";
    private final static String ARG_PROPERTY_ID = "ARG_PROPERTY_ID";
    private final static String ARG_BUILDING_ID = "ARG_BUILDING_ID";
    private final static String ARG_FLOOR_ID = "ARG_FLOOR_ID";
    private final static String ARG_TAG_NAME = "ARG_TAG_NAME";
    private final static String ARG_X = "ARG_X";
    private final static String ARG_Y = "ARG_Y";
    private final static String ARG_Z = "ARG_Z";

    /**
     * -1 marks a new tag; only values above 0 are copied onto the saved Tag's id.
     */
    private int tagId = -1;
    private int propertyId;
    private int buildingId;
    private int floorId;
    private String tagName;
    private double x, y, z;

    private TagCreationBinding binding;
    private Listener listener;
    private CoreApi coreApi;

    MapViewModel mapViewModel;

    /**
     * Used when the system recreates the fragment; listener and mapViewModel stay null, which
     * onViewCreated treats as a reason to dismiss.
     */
    public TagCreationDialogFragment() {
        super();
    }

    public TagCreationDialogFragment(Listener listener, MapViewModel mapViewModel) {
        super();
        this.listener = listener;
        this.mapViewModel = mapViewModel;
    }

    /**
     * No tag id or name is stored, so tagId stays -1 and the name box starts empty.
     */
    public static TagCreationDialogFragment newInstance(MercatorZone mercatorZone, Listener listener,
                                                        MapViewModel mapViewModel) {
        TagCreationDialogFragment fragment = new TagCreationDialogFragment(listener, mapViewModel);
        Bundle args = new Bundle();
        args.putInt(ARG_PROPERTY_ID, mercatorZone.getPropertyId());
        args.putInt(ARG_BUILDING_ID, mercatorZone.getBuildingId());
        args.putInt(ARG_FLOOR_ID, mercatorZone.getFloorId());
        args.putDouble(ARG_X, mercatorZone.getX());
        args.putDouble(ARG_Y, mercatorZone.getY());
        args.putDouble(ARG_Z, mercatorZone.getZ());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the tag's id and name as well, so that Save produces a Tag carrying the same id.
     */
    public static TagCreationDialogFragment newInstance(Tag tag, Listener listener,
                                                        MapViewModel mapViewModel) {
        TagCreationDialogFragment fragment = new TagCreationDialogFragment(listener, mapViewModel);
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_ID, tag.getId());
        args.putInt(ARG_PROPERTY_ID, tag.getPropertyId());
        args.putInt(ARG_BUILDING_ID, tag.getBuildingId());
        args.putInt(ARG_FLOOR_ID, tag.getFloorId());
        args.putString(ARG_TAG_NAME, tag.getName());
        args.putDouble(ARG_X, tag.getX());
        args.putDouble(ARG_Y, tag.getY());
        args.putDouble(ARG_Z, tag.getZ());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Casting the activity throws ClassCastException if it does not implement
        // CalvitiaMapUiApiProvider; coreApi set here is used for analytics in onViewCreated.
        MapUiApi calvitiaUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        coreApi = calvitiaUiApi.getMapApi().getCoreApi();
        binding = DataBindingUtil.inflate(inflater, R.layout.tag_creation, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listener == null || mapViewModel == null) {
            // Recreated by the system without its listener and view model; it cannot save.
            dismiss();
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to -1 when the zone factory left the id out; the other int keys default to
            // 0 if absent.
            tagId = args.getInt(ARG_TAG_ID, -1);
            propertyId = args.getInt(ARG_PROPERTY_ID);
            buildingId = args.getInt(ARG_BUILDING_ID);
            floorId = args.getInt(ARG_FLOOR_ID);
            x = args.getDouble(ARG_X);
            y = args.getDouble(ARG_Y);
            z = args.getDouble(ARG_Z);
            tagName = args.getString(ARG_TAG_NAME);
        }

        // Back presses and outside touches do not close the dialog; only Cancel or a successful
        // Save do.
        setCancelable(false);

        binding.etName.setText(tagName);

        binding.btnCancel.setOnClickListener(v -> dismiss());
        binding.btnSave.setOnClickListener(v -> {
            String name = binding.etName.getText().toString();
            if (!name.isEmpty()) {
                // The toast goes through runOnUiThread, so it is shown on the main thread
                // whichever thread runs this callback.
                mapViewModel.isTagNameExist(name, isExist -> {
                    if (isExist) {
                        getActivity().runOnUiThread(() ->
                                Toast.makeText(getContext(), getContext().getString(R.string.duplicate_tag_name),
                                        Toast.LENGTH_SHORT).show());
                    } else {
                        // Dismisses first and then builds the Tag with type "default" from the
                        // typed name and the stored ids and coordinates.
                        dismiss();
                        Tag tag = new Tag("default", name, propertyId, buildingId,
                                floorId, x, y, z);
                        // For example, editing tag 12 gives tag.id = 12, while a new tag with
                        // tagId -1 keeps whatever id the Tag constructor set.
                        if (tagId > 0)
                            tag.id = tagId;
                        listener.onSaveClicked(tag);
                    }
                });
            } else {
                // Only an empty string is rejected; the name is not trimmed, so a name of spaces
                // passes to the duplicate check.
                Toast.makeText(getContext(), getContext().getString(R.string.invalid_name), Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // open the keyboard
        binding.etName.requestFocusFromTouch();
        // Shows the keyboard after 1000 ms; the null context check skips this if the fragment has
        // been detached in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Context context = getContext();
            if (context != null) {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(binding.etName, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 1000);

        coreApi.analytics().updateScreen("MAP:TAGS_CREATE");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the Tag built from the entered name and the position carried in the arguments.
     */
    public interface Listener {
        void onSaveClicked(Tag tag);
    }
}
