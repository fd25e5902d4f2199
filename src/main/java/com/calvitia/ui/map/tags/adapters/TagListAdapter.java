/*
 * Shows a list of Tag rows in a RecyclerView, inflating each row through data binding and filling
 * it from the Tag at that position. The owner passes the listener once in the constructor and
 * replaces the whole list with setTagsList. Each holder sends row, edit and delete clicks back
 * through that one listener, together with the tag and the row's position at the moment of the
 * click.
 */
package com.calvitia.ui.map.tags.adapters;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.ui.R;
import com.calvitia.ui.data.local.db.repositories.tags.Tag;
import com.calvitia.ui.databinding.TagItemViewBinding;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends RecyclerView.Adapter<TagListAdapter.TagViewHolder> {

    /**
     * Starts empty, so the count is zero before the first setTagsList; a list passed in later is
     * held as given, so the adapter sees later changes the caller makes to it.
     */
    private List<Tag> tags = new ArrayList<Tag>();
    /**
     * Created from the first parent's context and reused for every later row.
     */
    private LayoutInflater layoutInflater;
    private TagListAdapterListener listener;

    public TagListAdapter(TagListAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row is rebound; a null
     * list shows no rows because getItemCount guards it.
     */
    public void setTagsList(List<Tag> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToParent is false because the RecyclerView adds the row view itself when it lays
        // it out.
        TagItemViewBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.tag_item_view, parent, false);
        return new TagViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        holder.bind(tags.get(position));
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setTagsList, showing zero rows instead of failing.
        return tags != null ? tags.size() : 0;
    }

    /**
     * Holds one row's binding and the shared listener; a recycled holder has bind called again for
     * each tag it shows.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        private TagItemViewBinding binding;
        private final TagListAdapterListener listener;

        TagViewHolder(@NonNull TagItemViewBinding binding, TagListAdapterListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        public final void bind(final Tag tag) {
            switch (tag.getTagType()) {
                case "type1":
                    binding.tagItemIcon.setImageResource(R.drawable.ic_icon_tag);
                    break;
                case "type2":
                    binding.tagItemIcon.setImageResource(R.drawable.ic_icon_tag);
                    break;
                case "type3":
                    binding.tagItemIcon.setImageResource(R.drawable.ic_icon_tag);
                    break;
                case "type4":
                    binding.tagItemIcon.setImageResource(R.drawable.ic_icon_tag);
                    break;
                case "default":
                    binding.tagItemIcon.setImageResource(R.drawable.ic_icon_tag);
                    break;
                default:
                    binding.tagItemIcon.setImageResource(R.drawable.ic_icon_tag);
                    break;
            }
            binding.tagItemTitle.setText(tag.getTitle());
            // DateUtils reads the timestamp as epoch milliseconds and renders it relative to now,
            // such as a phrase like "5 minutes ago".
            binding.tagItemSubtitle.setText(DateUtils.getRelativeTimeSpanString(tag.getLastUpdatedTimeStamp()));
            // Listeners are set on each bind, replacing those left from the row's previous tag.
            // The position is read at click time, so it follows moves made after binding, and can
            // be NO_POSITION (-1) for a row being removed.
            binding.getRoot().setOnClickListener(v -> {
                listener.onItemClick(tag, getAbsoluteAdapterPosition());
            });

            binding.btnEdit.setOnClickListener(v -> {
                listener.onEditClicked(tag, getAbsoluteAdapterPosition());
            });
            binding.btnDelete.setOnClickListener(v -> {
                listener.onDeleteClicked(tag, getAbsoluteAdapterPosition());
            });
        }
    }



    public interface TagListAdapterListener {
        void onItemClick(Tag tag, int index);

        void onEditClicked(Tag tag, int index);

        void onDeleteClicked(Tag tag, int index);
    }
}
