/*
 * Shows the tags of one property in a RecyclerView backed by the activity-scoped MapViewModel.
 * newInstance stores the property id in the arguments and keeps the listener on the instance.
 * onCreateView gets the API from the host activity, obtains the view model, and wires the
 * adapter's click, edit and delete actions to it. onViewCreated observes the tag list, switches
 * between the list and the empty view, and asks the view model to load the property's tags. The
 * show-tags switch starts from a value read once in onCreateView and writes changes back to the
 * view model.
 */
package com.calvitia.ui.map.tags;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.databinding.TagsListFragmentBinding;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.map.tags.adapters.TagListAdapter;

/**
 * Fragment showing the list of {@link Tag}s of a property.
 * <p>
 * When this fragment is destroyed, {@link Listener#onTagsListFragmentDestroyed()} is called.
 */
public class TagsListFragment extends Fragment {
    public static final String TAG = TagsListFragment.class.getSimpleName();
    private static final String ARG_PROPERTY_ID = "ARG_PROPERTY_ID";

    private TagsListFragmentBinding binding;
    private TagListAdapter tagListAdapter;

    private Listener listener;
    MapViewModel mapViewModel;
    private CoreApi coreApi;

    /**
     * Snapshot of the view model's show-tag value taken in onCreateView. It is null when that
     * LiveData holds no value, and later changes are not observed.
     */
    Boolean showTagOption;

    public static TagsListFragment newInstance(int propertyId, @NonNull Listener listener) {
        Bundle args = new Bundle();
        args.putInt(ARG_PROPERTY_ID, propertyId);
        TagsListFragment fragment = new TagsListFragment();
        fragment.setArguments(args);

        // The listener is kept only on this instance, not in the arguments bundle. A fragment
        // re-instantiated by the framework from its arguments starts with no listener, so
        // onDestroy and onCreateView call it only when it is set.
        fragment.listener = listener;

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onCreateView casts the activity to CalvitiaMapUiApiProvider. Failing here, at attach
        // time, surfaces a wrong host early.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (listener != null) {
            listener.onTagsListFragmentDestroyed();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tags_list_fragment, container, false);


        // The cast is guarded by the check in onAttach.
        final MapUiApi calvitiaUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
        final MapApi mapApi = calvitiaUiApi.getMapApi();
        coreApi = mapApi.getCoreApi();

        // Scoped to the activity, so this fragment shares one MapViewModel with anything else in
        // that activity. The factory is used only if none exists yet.
        mapViewModel = new ViewModelProvider(requireActivity(), MapViewModel.createProvider(requireActivity().getApplication(), calvitiaUiApi)).get(MapViewModel.class);

        showTagOption = mapViewModel.getShowTagOptionLiveData().getValue();
        // Runs on every view creation, for example when returning from the back stack, and only
        // when the option is on and a listener is set.
        if (showTagOption != null && showTagOption && listener != null) {
            listener.onTagsListFragmentCreated();
        }

        tagListAdapter = new TagListAdapter(new TagListAdapter.TagListAdapterListener() {
            @Override
            public void onItemClick(@Nullable final Tag tag, final int position) {
                mapViewModel.showTagDetail(tag);
            }

            @Override
            public void onDeleteClicked(@Nullable final Tag tag, final int position) {
                // show confirm dialog
                if (tag != null && !TextUtils.isEmpty(tag.getName())) {
                    // The dialog opens only for a non-null tag with a non-empty name; otherwise
                    // the click does nothing. The title and message join the delete string with
                    // the tag name.
                    new AlertDialog.Builder(getContext(), R.style.TagDeleteAlertDialogTheme)
                            .setTitle(getContext().getString(R.string.delete) + " " + tag.getName())
                            .setMessage(getContext().getString(R.string.delete) + " " + tag.getName() + "?")
                            .setPositiveButton(getContext().getString(R.string.delete), (dialogInterface, i) -> {
                                // Deletion happens only on the positive button; cancelling just
                                // dismisses the dialog.
                                mapViewModel.deleteTag(tag);
                                dialogInterface.dismiss();
                            })
                            .setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss()).show();

                }
            }

            @Override
            public void onEditClicked(@Nullable final Tag tag, final int position) {
                mapViewModel.showEditTag(tag);
            }
        });
        binding.rvTags.setAdapter(tagListAdapter);
        binding.rvTags.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        binding.tagsCreate.setOnClickListener(view -> mapViewModel.showCreateTag());

        // Lets LiveData used in the layout's binding expressions follow the view lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.emptyViewIncludeLayout.tvMessage2.setText(R.string.create_new_tag_instruction);
        // observe tag list live data
        mapViewModel.getTagsListLiveData().observe(getViewLifecycleOwner(), tags -> {
            tagListAdapter.setTagsList(tags);

            // An empty list hides the RecyclerView and shows the empty view, with its instruction
            // text set just above.
            if (tags.isEmpty()) {
                binding.rvTags.setVisibility(View.GONE);
                binding.errorView.setVisibility(View.VISIBLE);
            } else {
                binding.rvTags.setVisibility(View.VISIBLE);
                binding.errorView.setVisibility(View.GONE);
            }
        });

        // Fetch tags
        Bundle arguments = getArguments();
        // Arguments exist only when the fragment was built through newInstance or restored with
        // them; without them nothing is loaded.
        if (arguments != null) {
            // getInt returns 0 if the key is absent.
            int propertyId = arguments.getInt(ARG_PROPERTY_ID);
            mapViewModel.loadTags(propertyId);
        }

        // show tag option
        if (showTagOption != null && showTagOption) {
            binding.switchShowTags.setChecked(true);
        } else {
            binding.switchShowTags.setChecked(false);
        }
        // change show tag option
        binding.switchShowTags.setOnCheckedChangeListener((compoundButton, b) -> {
            mapViewModel.updateMapTagSetting(b);
        });

        // Reported on every view creation, not once per fragment instance.
        coreApi.analytics().updateScreen("MAP:TAGS_LIST");
    }

    /**
     * Interface for listening lifecycle step of {@link TagsListFragment}
     */
    public interface Listener {
        /**
         * Called from onCreateView, only while the map's show-tag option is on.
         */
        void onTagsListFragmentCreated();

        /**
         * Called from onDestroy, before the superclass runs.
         */
        void onTagsListFragmentDestroyed();
    }
}
