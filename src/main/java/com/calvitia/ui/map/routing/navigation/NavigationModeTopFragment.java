/*
 * Shows the current navigation instruction at the top of the map, with its icon and distance, and
 * can add a smaller "then" line for the node after it. It starts in a "calculating" state and
 * leaves it only when updateInstruction runs. That happens when the shared MapViewModel publishes
 * a routing response, or when outside code calls the public update methods. Every public update
 * method returns early while the fragment has no view. Each new instruction is spoken aloud, and
 * the distance text is later refreshed in place by rewriting the displayed string.
 */
package com.calvitia.ui.map.routing.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TtsSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.corepositioning.cppObjects.swig.InstructionType;
import com.calvitia.positioning.core.utils.LogTime;
import com.calvitia.positioning.coreObjects.DistanceTime;
import com.calvitia.positioning.coreObjects.Route;
import com.calvitia.positioning.coreObjects.RouteNode;
import com.calvitia.ui.CalvitiaMapUiApiProvider;
import com.calvitia.ui.R;
import com.calvitia.ui.base.BaseFragment;
import com.calvitia.ui.databinding.NavigationModeTopFragmentBinding;
import com.calvitia.ui.map.MapViewModel;
import com.calvitia.ui.utils.DistanceStringHelper;
import com.calvitia.ui.utils.common.Settings;
import com.calvitia.ui.utils.helpers.TextToSpeechHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Top card shown while navigating: the current instruction with its distance, plus an optional
 * "then …" instruction for the node after. Instructions are spoken through TextToSpeechHelper. The
 * host activity must implement CalvitiaMapUiApiProvider.
 */
public class NavigationModeTopFragment extends BaseFragment<MapViewModel> {
    public static final String TAG = "NavigationModeTopFragment";

    /**
     * View binding, created in onCreateView; the update methods read it only after checking
     * getView(), so it is never touched before inflation.
     */
    private NavigationModeTopFragmentBinding binding;
    /**
     * Cached distance unit, read from Settings on the first getDistance call and reused for the
     * rest of this instance's life.
     */
    private Integer distanceUnit = null;

    /**
     * Captured in onCreateView and used by updateInstruction to build instruction text.
     */
    private Context activityContext;

    public NavigationModeTopFragment() {
    }

    public static NavigationModeTopFragment newInstance() {
        final Bundle args = new Bundle();
        final NavigationModeTopFragment fragment = new NavigationModeTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The check runs here so that createViewModel's cast of the activity to
        // CalvitiaMapUiApiProvider cannot fail later.
        if (!(context instanceof CalvitiaMapUiApiProvider)) {
            throw new IllegalStateException("activity must implement " + CalvitiaMapUiApiProvider.class);
        }
    }

    @Override
    public void createViewModel() {
        final ViewModelProvider.Factory factory = MapViewModel.createProvider(requireActivity().getApplication(), ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi());
        // The view model is scoped to the activity, so this fragment shares one MapViewModel
        // instance with any other fragment of the same activity that requests it.
        mViewModel = new ViewModelProvider(requireActivity(), factory).get(MapViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.navigation_mode_top_fragment, container, false);

        // Shows "calculating" with the progress bar until the first updateInstruction swaps in the
        // instruction icon.
        binding.textView.setText(getString(R.string.calculating));
        binding.pbRecalculating.setVisibility(View.VISIBLE);
        binding.imageView.setVisibility(View.GONE);

        this.activityContext = getActivity();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        // Only the route's start node is shown; it is the instruction the user must act on next.
        mViewModel.getLastRoutingResponseLiveData().observe(getViewLifecycleOwner(), response -> {
            if (response == null) {
                return;
            }

            final Route curRoute = response.getCurRoute();
            final RouteNode firstNode = curRoute != null ? curRoute.getStartRouteNode() : null;
            if(firstNode != null) {
                // update what is displayed
                updateInstruction(firstNode);
            }
        });

        // Keep screen on while navigating.
        view.setKeepScreenOn(true);
    }

    /**
     * Puts the card back into its progress state and announces the recalculation; the next
     * updateInstruction hides the progress bar again.
     */
    public void onRouteRecalculation(@Nullable Route route) {
        if (this.getView() == null) {
            return;
        }

        if (mViewModel != null) {
            binding.textView.setText(getString(R.string.recalculating));
            binding.pbRecalculating.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.GONE);

            //say that recalculation is in progress
            String text = getString(R.string.recalculating);
            TextToSpeechHelper.getInstance().say(getContext(), text);
        }
    }

    /**
     * Example: the current node is STAIRS_UP and the next is a turn 35 m away, so the "then" line
     * is hidden; at 12 m, or with no estimate, it is shown. A null curNode counts as a level
     * change.
     */
    public void updateNextNodeInstruction(@Nullable RouteNode curNode, @Nullable RouteNode nextNode) {
        if (this.getView() == null) {
            return;
        }

        if (nextNode != null) {
            final RouteNode.Instruction instruction = nextNode.getInstruction(getContext());

            // forceStart/end wrap only requestEstimate, timing that single call under the
            // "requestEstimate" key.
            LogTime.getInstance().forceStart("requestEstimate");
            final DistanceTime distanceToNextNode = nextNode.requestEstimate();
            LogTime.getInstance().end("requestEstimate");

            // Hide the next instruction when the current node changes level, the next one does not,
            // and a significant distance (20 m or more) remains to the next node.
            final boolean nodeAfterNextGoesUpOrDown = isLevelChange(instruction.instructionType);
            final boolean showCurNodeInstructions = (curNode != null) ? isLevelChange(curNode.getInstruction(getContext()).instructionType) : true;

            // A null estimate counts as not significant, so the "then" line is shown when the
            // distance is unknown.
            boolean distanceToNodeSignificant = distanceToNextNode != null && !(distanceToNextNode.getDistanceMeters() < 20);
            if (showCurNodeInstructions && !nodeAfterNextGoesUpOrDown && distanceToNodeSignificant) {
                hideSupplementaryInstruction();
                return;
            }

            String instructionString = getString(R.string.prepend_then_to_instruction, instruction.text);
            binding.textView1.setText(instructionString);
            binding.imageView1.setImageResource(instruction.drawableResId);
            // A resource id of 0 or less means no icon, so the image view is removed from the
            // layout rather than left empty.
            if (instruction.drawableResId > 0) {
                binding.imageView1.setVisibility(View.VISIBLE);
            } else {
                binding.imageView1.setVisibility(View.GONE);
            }
            binding.supplementaryInstructionContainer.setVisibility(View.VISIBLE);
        } else {
            hideSupplementaryInstruction();
        }
    }

    /**
     * Clears the text and icon as well as hiding the container, so no old instruction is left
     * behind when it is shown again.
     */
    private void hideSupplementaryInstruction() {
        binding.textView1.setText("");
        binding.imageView1.setImageResource(0);
        binding.supplementaryInstructionContainer.setVisibility(View.GONE);
    }

    /**
     * Text is chosen in order: a "Start At" instruction (trimmed, case-insensitive) gets the
     * your_location string appended directly; otherwise the localized "in" format with the rounded
     * distance; otherwise the bare instruction text when there is no estimate or no distance.
     */
    public void updateInstruction(@Nullable RouteNode node) {
        if (this.getView() == null) {
            return;
        }

        final RouteNode.Instruction instruction = node.getInstruction(activityContext);
        final DistanceTime distanceTime = node.requestEstimate();

        String instructionString;
        SpannableString dispString = null;
        if (instruction.text.trim().equalsIgnoreCase("Start At")) {
            instructionString = instruction.text + getString(R.string.your_location);
        } else if (distanceTime != null) {
            final DistanceStringHelper.Distance distance = getDistance(distanceTime);
            if (distance != null) {
                instructionString = getString(R.string.in, instruction.text, distance.asString());
                dispString = highlightDistance(instructionString, distance.asSpan());
            } else {
                instructionString = instruction.text;
            }
        } else {
            instructionString = instruction.text;
        }

        // The screen shows the plain string, while speech uses the text of the span-marked string
        // when a distance was found.
        binding.textView.setText(instructionString);
        if (dispString != null) {
            //say the instruction
            TextToSpeechHelper.getInstance().say(getContext(), dispString.toString());
        } else {
            TextToSpeechHelper.getInstance().say(getContext(), instructionString);
        }

        binding.imageView.setImageResource(instruction.drawableResId);

        // Leaves the calculating or recalculating state entered by onCreateView or
        // onRouteRecalculation.
        binding.pbRecalculating.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.VISIBLE);
    }

    // Mark the distance in the string with a TtsSpan so it is spoken correctly
    @NonNull
    private static SpannableString highlightDistance(@NonNull String textToHighlight, TtsSpan ttsSpan) {
        // The pattern starts at the first word boundary before a run of digits and, because .* is
        // greedy, runs to the last word boundary. For "Turn left in 30 m" the span covers "30 m".
        SpannableString spannable = new SpannableString(textToHighlight);
        Pattern searchPattern = Pattern.compile("\\b\\d+.*\\b");
        Matcher matcher = searchPattern.matcher(textToHighlight);
        while (matcher.find()) {
            spannable.setSpan(
                    ttsSpan,
                    matcher.start(),
                    matcher.end(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static boolean isLevelChange(@NonNull InstructionType instructionType) {
        // True for eight types: elevators, stairs and escalators going up or down, plus entering
        // or leaving a building.
        return (instructionType == InstructionType.ELEVATOR_DOWN ||
                instructionType == InstructionType.ELEVATOR_UP ||
                instructionType == InstructionType.STAIRS_DOWN ||
                instructionType == InstructionType.STAIRS_UP ||
                instructionType == InstructionType.ESCALATOR_DOWN ||
                instructionType == InstructionType.ESCALATOR_UP ||
                instructionType == InstructionType.EXIT_BUILDING ||
                instructionType == InstructionType.ENTER_BUILDING
        );
    }

    /**
     * Edits the displayed text in place instead of rebuilding it: the first "in " followed by
     * digits, through to the end of the text, is replaced. "Turn left in 30 m" becomes "Turn left
     * in 25 m"; text without such a match is left unchanged.
     */
    public void updateDistanceTimeToNextKeyPoint(@NonNull DistanceTime distanceTime) {
        if (this.getView() == null) {
            return;
        }

        final DistanceStringHelper.Distance distance = getDistance(distanceTime);
        if (distance != null) {
            final String instruction = binding.textView.getText().toString()
                    .replaceFirst("in \\d+.*$", "in " + distance.asString());
            binding.textView.setText(instruction);
        }
    }

    @Nullable
    private DistanceStringHelper.Distance getDistance(@NonNull DistanceTime distanceTime) {
        // The unit is read once, so a settings change made while this fragment exists is not
        // picked up.
        if (distanceUnit == null) {
            distanceUnit = Settings.getDistanceUnit(getContext());
        }
        // METRIC selects metric, any other unit imperial
        return distanceUnit.intValue() != Settings.DistanceUnits.METRIC
                ? DistanceStringHelper.getRoundedImperialDistanceString(distanceTime.getDistanceMeters())
                : DistanceStringHelper.getRoundedMetricDistanceString(distanceTime.getDistanceMeters());
    }
}
