/*
 * Shows category groups as an expandable list built on MultiTypeExpandableRecyclerViewAdapter.
 * Each group is typed by whether it has children. Groups with children get
 * ParentCategoryViewHolder, which has an arrow that toggles expansion. Groups without children get
 * EmptyChildrenParentCategoryViewHolder, and each child row gets ChildCategoryViewHolder. Every
 * row loads its icon through CustomBindingAdapters.loadCategoryImage, using fallbackIconUrl when
 * the category's own URL is empty, and reports taps to ExpandableCategoryAdapterListener. Each
 * holder copies the listener when it is created, so setListener must be called before rows are
 * created for them to pick it up.
 */
package com.calvitia.template_core.ui.category.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;

import com.calvitia.positioning.core.network.property_metadata.model.Category;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.template_core.R;
import com.calvitia.template_core.data.models.categories.ExpandableCategory;
import com.calvitia.template_core.data.models.categories.ExpandableCategoryGroup;
import com.calvitia.template_core.databinding.CategoryListItemBinding;
import com.calvitia.template_core.databinding.ChildCategoryListItemBinding;
import com.calvitia.template_core.databinding.EmptyParentCategoryListItemBinding;
import com.calvitia.template_core.ui.base.CustomBindingAdapters;
import com.calvitia.ui.views.widgets.expandablerecyclerview.MultiTypeExpandableRecyclerViewAdapter;
import com.calvitia.ui.views.widgets.expandablerecyclerview.models.ExpandableGroup;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.ChildViewHolder;
import com.calvitia.ui.views.widgets.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class ExpandableCategoryAdapter extends MultiTypeExpandableRecyclerViewAdapter<GroupViewHolder, ExpandableCategoryAdapter.ChildCategoryViewHolder> {

    /**
     * These two values are the only ones isGroup accepts as group types. Any other view type the
     * base adapter reports is handled as a child row.
     */
    private static final int GROUP_WITH_CHILDREN = 3;
    private static final int GROUP_WITHOUT_CHILDREN = 4;

    private Context mContext;
    private ExpandableCategoryAdapterListener listener;
    /**
     * This URL is passed to every holder and replaces a category image URL that is null or empty.
     */
    private final String fallbackIconUrl;
    private List<Integer> propertyIds;

    public ExpandableCategoryAdapter(List<ExpandableCategoryGroup> categories, Context context, List<Integer> propertyIds, final String fallbackIconUrl) {
        super(categories);
        this.mContext = context;
        this.propertyIds = propertyIds;
        this.fallbackIconUrl = fallbackIconUrl;
    }

    @Override
    public int getGroupViewType(int position, ExpandableGroup group) {
        // For example, a group with two children gets 3 (GROUP_WITH_CHILDREN) and a group with no
        // children gets 4 (GROUP_WITHOUT_CHILDREN). The result decides both the layout and the
        // holder class.
        return group.getItemCount() > 0 ? GROUP_WITH_CHILDREN : GROUP_WITHOUT_CHILDREN;
    }

    /**
     * Only holders created after this call receive the new listener, because each holder keeps its
     * own copy from construction.
     */
    public void setListener(ExpandableCategoryAdapterListener listener) {
        this.listener= listener;
    }

    @Override
    public void onBindChildViewHolder(ChildCategoryViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        Logger.d("onBindChildViewHolder: holder=%s, flatPosition=%s, group=%s, childIndex=%s,  ", holder, flatPosition, group, childIndex);
        // childIndex is the position within this group's items, not within the flat list. The cast
        // relies on every group being an ExpandableCategoryGroup.
        ExpandableCategory expandableCategory = ((ExpandableCategoryGroup) group).getItems().get(childIndex);
        holder.bind(expandableCategory);
    }

    @Override
    public ChildCategoryViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        Logger.d("onCreateChildViewHolder: parent=%s, viewType=%s,  ", parent, viewType);
        ChildCategoryListItemBinding childBindings = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.child_category_list_item, parent, false);
        return new ChildCategoryViewHolder(childBindings, listener, fallbackIconUrl);
    }

    @Override
    public boolean isGroup(int viewType) {
        // The base adapter uses this test to decide whether onCreateGroupViewHolder or
        // onCreateChildViewHolder builds the view.
        return viewType == GROUP_WITH_CHILDREN || viewType == GROUP_WITHOUT_CHILDREN;
    }


    /**
     * Shows one subcategory and opens it on tap. It has no expand state of its own.
     */
    static class ChildCategoryViewHolder extends ChildViewHolder {

        private final ChildCategoryListItemBinding childCategoryListItemBinding;
        private final ExpandableCategoryAdapterListener listener;
        private final String fallbackIconUrl;

        ChildCategoryViewHolder(@NonNull ChildCategoryListItemBinding childCategoryListItemBinding,
                                ExpandableCategoryAdapterListener listener,
                                String fallbackIconUrl) {
            super(childCategoryListItemBinding.getRoot());
            this.childCategoryListItemBinding = childCategoryListItemBinding;
            this.listener = listener;
            this.fallbackIconUrl = fallbackIconUrl;
        }

        /**
         * Listeners and the image are reset on every bind, so a recycled row never keeps the
         * previous category.
         */
        public void bind(ExpandableCategory expandableCategory) {
            childCategoryListItemBinding.tvCategoryName.setText(expandableCategory.getCategory().getName());
            String imageUrl = expandableCategory.getCategory().getImageUrl();
            String finalImageUrl = TextUtils.isEmpty(imageUrl) ? fallbackIconUrl : imageUrl;
            CustomBindingAdapters.loadCategoryImage(childCategoryListItemBinding.filterIcon, finalImageUrl);
            childCategoryListItemBinding.getRoot().setOnClickListener(view -> listener.onCategoryClicked(expandableCategory.getCategory()));
        }
    }

    /**
     * Used for a group with no children. The whole row opens the parent category, and there is no
     * arrow or expand state.
     */
    public static class EmptyChildrenParentCategoryViewHolder extends GroupViewHolder {

        private final EmptyParentCategoryListItemBinding binding;
        private final ExpandableCategoryAdapterListener listener;
        private final String fallbackIconUrl;

        EmptyChildrenParentCategoryViewHolder(@NonNull EmptyParentCategoryListItemBinding emptyParentCategoryListItemBinding,
                                              ExpandableCategoryAdapterListener listener, String fallbackIconUrl) {
            super(emptyParentCategoryListItemBinding.getRoot());
            this.listener = listener;
            binding = emptyParentCategoryListItemBinding;
            this.fallbackIconUrl = fallbackIconUrl;
        }

        public void bind(ExpandableCategoryGroup expandableCategoryGroup) {
            binding.tvCategoryName.setText(expandableCategoryGroup.getParentCategory().getName());
            String imageUrl = expandableCategoryGroup.getParentCategory().getImageUrl();
            String finalImageUrl = TextUtils.isEmpty(imageUrl) ? fallbackIconUrl : imageUrl;
            CustomBindingAdapters.loadCategoryImage(binding.filterIcon, finalImageUrl);
            binding.getRoot().setOnClickListener(view -> listener.onCategoryClicked(expandableCategoryGroup.getParentCategory()));
        }
    }

    /**
     * Used for a group with children. The row body opens the parent category, while the arrow
     * separately toggles the group's expansion.
     */
    public static class ParentCategoryViewHolder extends GroupViewHolder {

        private final CategoryListItemBinding binding;
        private final ExpandableCategoryAdapterListener listener;
        /**
         * The arrow's view tag holds the current state. It is set to collapse in the constructor,
         * follows the group's state on each bind (expand, collapse) and is flipped on each arrow
         * click.
         */
        private final String TAG_STATE_COLLAPSE = "collapse";
        private final String TAG_STATE_EXPAND = "expand";
        /**
         * The naming follows the action: arrowExpand is the down icon shown while the group is
         * collapsed, and arrowCollapse is the up icon shown while it is expanded.
         */
        private final Drawable arrowExpand;
        private final Drawable arrowCollapse;
        private final String fallbackIconUrl;

        ParentCategoryViewHolder(@NonNull CategoryListItemBinding categoryListItemBinding,
                                 ExpandableCategoryAdapterListener listener, final String fallbackIconUrl) {
            super(categoryListItemBinding.getRoot());
            this.binding = categoryListItemBinding;
            this.binding.ivArrow.setTag(TAG_STATE_COLLAPSE);
            this.listener = listener;
            Resources resources = binding.getRoot().getResources();
            // Both drawables are loaded once per holder and reused on every toggle.
            arrowExpand = ResourcesCompat.getDrawable(resources, R.drawable.ic_expand_circle_down, null);
            arrowCollapse = ResourcesCompat.getDrawable(resources, R.drawable.ic_expand_circle_up, null);
            this.fallbackIconUrl = fallbackIconUrl;
        }

        public void bind(ExpandableCategoryGroup expandableCategoryGroup) {
            Category category = expandableCategoryGroup.getParentCategory();
            // In case the url is empty, take it from the fallback
            String imageUrl = TextUtils.isEmpty(category.getImageUrl()) ? fallbackIconUrl : category.getImageUrl();
            CustomBindingAdapters.loadCategoryImage(binding.filterIcon, imageUrl);
            binding.tvCategoryName.setText(category.getName());
            // The arrow image and tag are flipped before toggleGroup is called. For example, a tag
            // of "collapse" switches to the up icon and "expand", and then the listener is asked
            // to expand the group. If the tag is ever missing, toString throws, which is why the
            // constructor always sets it.
            binding.ivArrow.setOnClickListener(view -> {
                String tag = view.getTag().toString();
                if (tag.equals(TAG_STATE_EXPAND)) {
                    binding.ivArrow.setImageDrawable(arrowExpand);
                    view.setTag(TAG_STATE_COLLAPSE);
                } else {
                    binding.ivArrow.setImageDrawable(arrowCollapse);
                    view.setTag(TAG_STATE_EXPAND);
                }
                // getAdapterPosition is read at click time, so the position stays correct even if
                // rows above have been added or removed since the bind.
                listener.toggleGroup(expandableCategoryGroup, getAdapterPosition());
            });
            binding.clCategoryListItem.setOnClickListener(view -> listener.onCategoryClicked(expandableCategoryGroup.getParentCategory()));
        }

        @Override
        public void expand() {
            binding.ivArrow.setImageDrawable(arrowCollapse);
            binding.ivArrow.setTag(TAG_STATE_EXPAND);
        }

        @Override
        public void collapse() {
            binding.ivArrow.setImageDrawable(arrowExpand);
            binding.ivArrow.setTag(TAG_STATE_COLLAPSE);
        }
    }

    /**
     * onCategoryClicked opens a category from any row. toggleGroup is called only from the arrow
     * and receives the group with its current adapter position.
     */
    public interface ExpandableCategoryAdapterListener {
        void onCategoryClicked(Category category);

        void toggleGroup(ExpandableCategoryGroup expandableCategoryGroup, int adapterPosition);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int flatPosition, ExpandableGroup group) {
        Logger.d("onBindGroupViewHolder: holder=%s, flatPosition=%s, group=%s,  ", holder, flatPosition, group);
        // The type is read again from the flat position, so the cast matches the holder class that
        // onCreateGroupViewHolder built for that same type. Any other type is silently left
        // unbound.
        int viewType = getItemViewType(flatPosition);
        switch (viewType) {
            case GROUP_WITH_CHILDREN:
                ((ParentCategoryViewHolder) holder).bind((ExpandableCategoryGroup) group);
                break;
            case GROUP_WITHOUT_CHILDREN:
                ((EmptyChildrenParentCategoryViewHolder) holder).bind((ExpandableCategoryGroup) group);
                break;
        }
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        Logger.d("onCreateGroupViewHolder: parent=%s, viewType=%s,  ", parent, viewType);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case GROUP_WITH_CHILDREN:
                CategoryListItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.category_list_item, parent, false);
                return new ParentCategoryViewHolder(binding, listener, fallbackIconUrl);
            case GROUP_WITHOUT_CHILDREN:
                EmptyParentCategoryListItemBinding emptyBinding = DataBindingUtil.inflate(layoutInflater, R.layout.empty_parent_category_list_item, parent, false);
                return new EmptyChildrenParentCategoryViewHolder(emptyBinding, listener, fallbackIconUrl);
            default:
                // This is reached only for a type that isGroup rejects, which the base adapter
                // would have routed to child creation.
                throw new IllegalArgumentException("Invalid viewType");
        }
    }

}
