/*
 * Turns a search pick into navigation by fetching the root category asynchronously from the
 * metadata repository. The category is serialized to JSON for the navigation argument, and the
 * view model's inside-a-property flag picks the destination. A failed lookup shows a toast instead
 * of navigating.
 */
package com.calvitia.template_core.search;

import android.widget.Toast;

import androidx.navigation.NavController;

import com.google.gson.Gson;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.NavigationGraphDirections;
import com.calvitia.template_core.R;
import com.calvitia.template_core.ui.AppTemplateCoreViewModel;
import com.calvitia.template_core.utils.NavigationHelper;

/**
 * Opens a category picked from search, either in the explore screen when inside a
 * property or in the category store list otherwise.
 */
public class SearchCoreSdkCallbackImpl {

    private AppTemplateCoreViewModel mViewModel;
    private NavController navController;

    public SearchCoreSdkCallbackImpl(AppTemplateCoreViewModel viewModel, NavController navController) {
        mViewModel = viewModel;
        this.navController = navController;
    }

    public void openCategory(String rootCategoryId, String rootCategoryName, String primaryCategoryIdPath, int propertyId) {
        // The lookup delivers its result through this callback, so openCategory returns before any
        // navigation takes place.
        mViewModel.getCoreApi().utilities().getMetaDataRepository().getCategory(rootCategoryId, category -> {
          // A missing category ends with a short generic error toast and no navigation.
          if (category == null) {
            Toast.makeText(mViewModel.getApplication(), mViewModel.getApplication().getApplicationContext().getString(R.string.sorry_an_error_occurred),
                Toast.LENGTH_SHORT).show();
            return;
          }
          Logger.d("onCategoryClick: categoryId %s, category %s", rootCategoryId, category);

          // The category object is sent as a JSON string because the navigation arguments carry it
          // as text.
          String rootCategory = new Gson().toJson(category);
          if (mViewModel.isInsideAProperty()) {
              NavigationGraphDirections.ActionGlobalExploreFragment action =
                  NavigationGraphDirections.actionGlobalExploreFragment();
              // propertyId reaches only the explore screen; the store-list route does not receive
              // it.
              action.setPropertyId(propertyId);
              action.setCategoryJson(rootCategory);
              NavigationHelper.navigateSafelyToAction(navController, action);
          } else {
              NavigationGraphDirections.ActionGlobalCategoryStoreListFragment action =
                  NavigationGraphDirections.actionGlobalCategoryStoreListFragment(rootCategory, -1);
              NavigationHelper.navigateSafelyToAction(navController, action);
          }
        });

    }
}
