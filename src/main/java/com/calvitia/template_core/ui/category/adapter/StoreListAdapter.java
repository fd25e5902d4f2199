/*
 * Lists store groups, one row per EntityGroup. Each row shows the group's key as the name, the
 * number of entities as pluralised text, and a logo. The logo URL is IMAGE_BASE_URL plus the first
 * entity's iconImage entry for the device language, with English as the fallback. The View button
 * passes the whole group to the listener. Until setData is called, the list is null and the
 * adapter reports no rows.
 */
package com.calvitia.template_core.ui.category.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.CategoryStoreItemBinding;
import com.calvitia.template_core.ui.base.CustomBindingAdapters;
import com.calvitia.ui.search.EntityGroup;

import java.util.List;
import java.util.Locale;

public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.StoreListViewHolder> {

    private StoreListAdapterListener mListener;
    /**
     * The list is stored by reference, without a copy, and stays null until setData is called.
     */
    private List<EntityGroup> data;


    public StoreListAdapter(StoreListAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }


    /**
     * Every row is rebound. Passing null empties the list, because getItemCount then returns 0.
     */
    public void setData(List<EntityGroup> pois) {
        data = pois;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StoreListViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @NonNull
    @Override
    public StoreListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryStoreItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.category_store_item, parent, false);
        return new StoreListViewHolder(binding, mListener);
    }

    public interface StoreListAdapterListener {
        void onItemClick(EntityGroup store);
    }

    static class StoreListViewHolder extends RecyclerView.ViewHolder {
        private CategoryStoreItemBinding binding;
        private final StoreListAdapterListener listener;


        StoreListViewHolder(@NonNull CategoryStoreItemBinding categoryStoreItemBinding, StoreListAdapterListener listener) {
            super(categoryStoreItemBinding.getRoot());
            binding = categoryStoreItemBinding;
            this.listener = listener;
        }

        /**
         * Only the first entity's iconImage map is read, so poi.entities must not be empty. For
         * example, with the device set to "fr" and only an "en" key, the "en" value is used. With
         * neither key present, an empty string is returned and the URL becomes the bare base.
         */
        public static String findValueForDefaultOrEnglishLanguage(EntityGroup poi) {
            String defaultLanguage = Locale.getDefault().getLanguage();
            String selectedLanguageTitle = poi.entities.get(0).iconImage.get(defaultLanguage);
            if (selectedLanguageTitle == null || selectedLanguageTitle.isEmpty()) {
                selectedLanguageTitle = poi.entities.get(0).iconImage.get("en");
            }
            return selectedLanguageTitle == null ? "" : selectedLanguageTitle;
        }

        public void bind(EntityGroup poi) {
            //  Get the image that matches current language setting
            String selectedLanguageTitle = findValueForDefaultOrEnglishLanguage(poi);
            // No separator is added, so the stored value must be a path that follows directly
            // after IMAGE_BASE_URL.
            String imageUrl = Params.IMAGE_BASE_URL +
                    selectedLanguageTitle;
            // Initialise image
            CustomBindingAdapters.loadStoreImageByCategory(binding.ivStoreLogo, imageUrl);
            binding.tvStoreName.setText(poi.key);
            binding.btnView.setOnClickListener(view -> listener.onItemClick(poi));
            int numberOfStores = poi.entities.size();
            // The count both selects the plural form and fills the format argument. For example, 1
            // picks the singular text and 5 the plural, each showing the number.
            String numberOfStoresText = binding.btnView.getContext().getResources().getQuantityString(
                    R.plurals.stores, numberOfStores, numberOfStores);
            binding.tvNumberOfStores.setText(numberOfStoresText);

        }
    }

}
