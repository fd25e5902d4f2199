package com.calvitia.template_core.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.calvitia.locmarketing.LocationMarketingApiProvider;
import com.calvitia.map.MapApi;
import com.calvitia.map.R;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.util.AndroidCoreHelper;
import com.calvitia.template_core.ui.ActivityHandler;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.template_core.ui.settingsdialog.SettingsDialogFragment;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.CalvitiaMapUiApiProvider;

/**
 * This is base fragment providing viewModel and commonly used methods
 */
public abstract class BaseFragment extends Fragment {

  /**
   * Minimum gap in milliseconds between two accepted clicks.
   */
  private static final int DELAY_BETWEEN_CLICK = 150;
  protected MapUiApi mapUiApi;
  protected MapApi mapApi;
  protected CoreApi coreApi;
  protected AppTemplateCoreViewModel activityViewModel;
  protected ActivityHandler activityHandler;
  private long mLastClickTime = 0;

  /**
   * elapsedRealtime is monotonic, so wall-clock changes don't affect the debounce. A rejected
   * click does not move mLastClickTime. Clicks at 1000, 1100 and 1160 ms accept the first and
   * third, since 1160 - 1000 = 160 >= 150.
   */
  protected boolean canClick() {
    long currentTimeMillis = SystemClock.elapsedRealtime();

    if (currentTimeMillis - mLastClickTime < DELAY_BETWEEN_CLICK) {
      return false;
    }

    mLastClickTime = currentTimeMillis;

    return true;
  }

  /**
   * In this function we try to find a provider in the following order:
   * <ul>
   * <li>parent Fragment
   * <li>attached Activity
   * <li>Context
   * </ul>
   *
   * @param iProvider The interface that is necessary to implement among parent fragment or attached activity
   */
  @Nullable
  protected <TProvider> TProvider fetchProviderOptional(Class<TProvider> iProvider) {
    // The parent fragment wins over activity and context, so a nested fragment takes its parent's
    // provider even when the activity implements it too.
    if (iProvider.isInstance(getParentFragment())) {
      return iProvider.cast(getParentFragment());
    }

    if (iProvider.isInstance(getActivity())) {
      return iProvider.cast(getActivity());
    }

    if (iProvider.isInstance(getContext())) {
      return iProvider.cast(getContext());
    }

    return null;
  }

  /**
   * In this function we try to find a provider in the following order:
   * <ul>
   * <li>parent Fragment
   * <li>attached Activity
   * <li>Context
   * </ul>
   *
   * @param iProvider The interface that is necessary to implement among parent fragment or attached activity
   */
  protected @NonNull
  <TProvider> TProvider fetchProviderRequired(Class<TProvider> iProvider) {

    TProvider provider = fetchProviderOptional(iProvider);

    // The message names the primary navigation child when there is one, otherwise this fragment.
    if (provider == null) {
      String className;
      if (getChildFragmentManager().getPrimaryNavigationFragment() != null) {
        className = getChildFragmentManager().getPrimaryNavigationFragment().getClass().getSimpleName();
      } else {
        className = this.getClass().getSimpleName();
      }
      throw new NullPointerException(className + " must implement " + iProvider.getSimpleName());
    }

    return provider;
  }

  /**
   * Listener for OnClose happening on SearchView and producing action of hiding keyboard
   */
  protected SearchView.OnCloseListener getSearchViewCloseButtonClickListener() {
    // Returning true overrides SearchView's default close handling of clearing and collapsing the
    // field.
    return () -> {
      AndroidCoreHelper.Companion.hideKeyboard(requireActivity());
      return true;
    };
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);

    // only to make sure we have correct types
    fetchProviderRequired(LocationMarketingApiProvider.class);
    activityHandler = fetchProviderOptional(ActivityHandler.class);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The host is not checked in onAttach here. An activity that isn't a CalvitiaMapUiApiProvider
    // fails at this cast with ClassCastException.
    mapUiApi = ((CalvitiaMapUiApiProvider) requireActivity()).provideCalvitiaUiApi();
    mapApi = mapUiApi.getMapApi();
    coreApi = mapApi.getCoreApi();

    activityViewModel = new ViewModelProvider(requireActivity(), AppTemplateCoreViewModel.createProvider(requireActivity().getApplication(), mapUiApi))
        .get(AppTemplateCoreViewModel.class);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // ADJUST_NOTHING stops the window from resizing or panning for the keyboard. It applies to the
    // whole activity and stays set after this fragment is gone.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
      @Override
      public void onCreate(@NonNull LifecycleOwner owner) {
        getActivity().getLifecycle().removeObserver(this);
      }
    });
  }

  protected void showSettingsDialog(boolean showChangeProperty) {
    DialogFragment settingsDialogFragment =
        SettingsDialogFragment.newInstance(showChangeProperty);
    int style = DialogFragment.STYLE_NO_FRAME;
    int theme = R.style.Translucent_Dialog;
    settingsDialogFragment.setStyle(style, theme);
    // Shown on the child fragment manager, so the dialog belongs to this fragment. The tag is
    // empty.
    settingsDialogFragment
        .show(getChildFragmentManager(), "");
  }

  protected void toast(String text) {
    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
  }

}
