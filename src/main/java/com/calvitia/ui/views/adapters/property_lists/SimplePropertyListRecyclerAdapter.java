/*
 * Lists properties in a RecyclerView and lets the user download, stop, open or delete each one.
 * Every bind reads the property's DownloadStatus from CoreApi and hands the row to one of three
 * binders (available, in progress, complete). Each binder sets the row's icon, text style and
 * click actions; a status of 0 is polled again each second. Actions call into CoreApi or MapApi
 * and then call notifyDataSetChanged, mostly after refreshDelayMs, so rows are rebound from the
 * status CoreApi reports. Delayed work captures the holder's bindGeneration and is dropped once
 * the holder has been bound again.
 */
package com.calvitia.ui.views.adapters.property_lists;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.models.internal.DownloadStatus;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.ui.MapUiApi;
import com.calvitia.ui.R;
import com.calvitia.ui.fragments.dialogs.CalvitiaDialog;
import com.calvitia.ui.interfaces.DialogListener;
import com.calvitia.ui.utils.helpers.AndroidHelper;

import java.util.ArrayList;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class SimplePropertyListRecyclerAdapter extends RecyclerView.Adapter<SimplePropertyListRecyclerAdapter.DatabaseDataViewHolder> {

    Context context;
    PropertySelectedListener listener;
    // Holds the row view most recently inflated by onCreateViewHolder.
    View rootView;
    CoreApi coreApi;
    private MapApi mapApi;
    // refreshDelayMs spaces each action from the list refresh that follows it. plotTimeoutMs (50
    // s) is how long a plot progress dialog may stay open after caching.
    long refreshDelayMs = 500;
    long plotTimeoutMs = 50000;

    private ArrayList<PropertyInfo> properties;

    // Both APIs are taken from mapUiApi once, here, so it must already return a MapApi whose
    // getCoreApi can be called.
    public SimplePropertyListRecyclerAdapter(Context context, ArrayList<PropertyInfo> properties, PropertySelectedListener listener, MapUiApi mapUiApi) {
        this.context = context;
        this.properties = properties;
        this.listener = listener;
        mapApi = mapUiApi.getMapApi();
        coreApi = mapApi.getCoreApi();
    }

    @NonNull
    @Override
    public DatabaseDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_simple_property_list_recycler_view_holder, parent, false);
        return new DatabaseDataViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull DatabaseDataViewHolder holder, int position) {

        // set basic info about dataset
        PropertyInfo propertyInfo = properties.get(position);
        holder.nameText.setText(propertyInfo.getLongName());

        // bind the cell according to the download status
        holder.bindGeneration++;
        // bindGeneration is increased before binding so that callbacks left from the holder's
        // previous item see a different number and stop. For example, a holder bound at 4 for one
        // property and rebound at 5 for another ignores the first property's pending status checks
        // and progress updates.
        bindProperty(holder, propertyInfo);
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    //
    // Cell binding by property download status
    //

    private void bindProperty(DatabaseDataViewHolder holder, PropertyInfo info) {
        int propertyId = info.getPropertyId();

        // defining status of the property (do we have it on device)
        DownloadStatus status = coreApi.properties().getDownloadStatus(propertyId);

        // status 0: show progress and check the status again shortly
        if (status.getStatus() == 0) {
            // While the status is 0 the row shows only the spinner and checks again after 1000 ms.
            // This loop ends once another status comes back or the holder is rebound.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.actionIcon.setVisibility(View.GONE);
            int generation = holder.bindGeneration;
            new Handler().postDelayed(() -> {
                if (holder.bindGeneration == generation) {
                    bindProperty(holder, info);
                }
            }, 1000);
            return;
        }

        // 3 or 4: complete, 2: in progress, anything else: available
        if (status.getStatus() != 1) {
            if (status.getStatus() == 3 || status.getStatus() == 4) {
                bindComplete(holder, propertyId);
                return;
            }
            if (status.getStatus() == 2) {
                bindInProgress(holder, propertyId);
                return;
            }
        }
        bindAvailable(holder, propertyId);
    }

    // Shows the download icon and gives both the row and the icon the same action. That action
    // checks connectivity, then either shows a toast and refreshes, or switches the row to the
    // in-progress layout at once and starts the download.
    private void bindAvailable(DatabaseDataViewHolder holder, int propertyId) {
        // set icon
        holder.actionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_download_red));
        holder.progressBar.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.VISIBLE);

        // onclick start download if connected
        holder.itemLayout.setOnClickListener(v -> {
            AndroidHelper.checkConnectionAndNotify(context, result -> {
                if (!result) {
                    // Posting to the main looper lets the toast show from whichever thread
                    // delivers the connection result.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(context, context.getString(R.string.err_no_connection_try_again), Toast.LENGTH_SHORT).show());
                    notifyDataSetChanged(); // Just refresh adapter.
                } else {
                    // Switching the row before the download starts gives immediate feedback. The
                    // refresh after refreshDelayMs then rebinds it from the status CoreApi
                    // reports.
                    bindInProgress(holder, propertyId); // set progress
                    coreApi.properties().startDownload(propertyId, new PropertyDownloadManager.OnCompleteListener() {
                        @Override
                        public void onComplete(int propertyId) {
                            // On completion, rootView is tagged with a status of 3 and the list is
                            // refreshed after refreshDelayMs, so rows are rebound from the status
                            // CoreApi then reports.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                rootView.setTag(new DownloadStatus((short) 3));
                                notifyDataSetChanged();
                            }, refreshDelayMs);
                        }

                        @Override
                        public void onFail(int propertyId, Exception exe) {
                            // A failure shows a toast and still refreshes, so the row returns to
                            // whatever status CoreApi reports afterwards.
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show());
                            new Handler(Looper.getMainLooper()).postDelayed(() -> notifyDataSetChanged(), refreshDelayMs);
                        }
                    });
                    new Handler().postDelayed(() -> notifyDataSetChanged(), refreshDelayMs);
                }
            });
        });

        // Uses the same flow as the row click above, so tapping either target starts a download.
        holder.actionIcon.setOnClickListener(v -> {
            AndroidHelper.checkConnectionAndNotify(context, result -> {
                if (!result) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Toast.makeText(context, context.getString(R.string.err_no_connection_try_again), Toast.LENGTH_SHORT).show());
                    notifyDataSetChanged(); // Just refresh adapter.
                } else {
                    bindInProgress(holder, propertyId); // set progress
                    coreApi.properties().startDownload(propertyId, new PropertyDownloadManager.OnCompleteListener() {
                        @Override
                        public void onComplete(int propertyId) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                rootView.setTag(new DownloadStatus((short) 3));
                                notifyDataSetChanged();
                            }, refreshDelayMs);
                        }

                        @Override
                        public void onFail(int propertyId, Exception exe) {
                            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getString(R.string.download_failed), Toast.LENGTH_SHORT).show());
                            new Handler(Looper.getMainLooper()).postDelayed(() -> notifyDataSetChanged(), refreshDelayMs);
                        }
                    });
                    new Handler().postDelayed(() -> notifyDataSetChanged(), refreshDelayMs);
                }
            });
        });

        // set style
        holder.sizeText.setTextAppearance(R.style.ItemPropertyData_Available);
        holder.sizeText.setText(context.getResources().getString(R.string.property_data_before_size_available));
    }

    // A downloaded property shows a cross icon. Tapping the row selects the property and draws it
    // on the map; tapping the icon asks for confirmation before deleting it.
    private void bindComplete(DatabaseDataViewHolder holder, int propertyId) {
        // set icon
        holder.actionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_cross));
        holder.progressBar.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.VISIBLE);

        // onclick start plotting
        holder.itemLayout.setOnClickListener(v -> {
            // This dialog stays open until onPlotted closes it after refreshDelayMs, or until the
            // plotTimeoutMs check started in onCached finds it still showing.
            AlertDialog progressAlertDialog = AndroidHelper.startProgressAlertDialog(context, context.getString(R.string.loading), 10, 12.0F, false);

            mapApi.mapView().data().selectPropertyAndDrawIfNeeded(propertyId, new MapApi.DefaultPropertyPlotListener() {
                @Override
                public void onCached(boolean success) {
                    super.onCached(success);

                    // dismiss the progress dialog if plotting times out
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (progressAlertDialog.isShowing()) {
                            progressAlertDialog.dismiss();
                        }
                    }, plotTimeoutMs);
                }
                @Override
                public void onPlotted(boolean success) {
                    super.onPlotted(success);
                    new Handler(Looper.getMainLooper()).postDelayed(progressAlertDialog::dismiss, refreshDelayMs);
                    // The selection listener is told only once plotting has reported back,
                    // whatever the success flag.
                    if (listener != null) {
                        listener.onPropertySelected(propertyId);
                    }
                }
            });
        });

        // onclick start delete
        holder.actionIcon.setOnClickListener(v -> {
            PropertyInfo info = coreApi.properties().getInfo(propertyId);

            String defaultName;
            defaultName = String.valueOf(propertyId);

            // If CoreApi has no info for the id, the numeric id is shown in the confirmation text
            // instead of a name.
            String displayedName = info != null ? info.getLongName() : defaultName;
            String messageDeleteDataset = context.getString(R.string.are_you_sure_you_want_to_delete, displayedName) + "?";
            CalvitiaDialog.show(context, messageDeleteDataset, context.getResources().getString(R.string.delete),
                    context.getResources().getString(android.R.string.cancel), false, new DialogListener() {
                        @Override
                        public void onPositiveClick(Dialog dialog) {
                            dialog.dismiss();
                            // Delete action
                            coreApi.properties().delete(propertyId, isSuccess -> {
                                // Only a successful delete refreshes the list; on failure the row
                                // keeps its complete layout.
                                if (isSuccess)
                                    new Handler(Looper.getMainLooper()).post(() -> notifyDataSetChanged());
                            });
                        }
                        @Override
                        public void onNegativeClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
        });

        // set style
        holder.sizeText.setTextAppearance(R.style.ItemPropertyData_Complete);
        holder.sizeText.setText(context.getResources().getString(R.string.property_data_before_size_complete));
    }

    // Shows the stop icon and removes the row click, so tapping the row does nothing during the
    // download. The icon stops the download and refreshes after refreshDelayMs.
    private void bindInProgress(DatabaseDataViewHolder holder, int propertyId) {

        // set icon
        holder.actionIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_download_stop));
        holder.progressBar.setVisibility(View.GONE);
        holder.actionIcon.setVisibility(View.VISIBLE);
        holder.itemLayout.setOnClickListener(null);

        // onclick stop download
        holder.actionIcon.setOnClickListener(v -> {
            coreApi.properties().stopDownload(propertyId);
            new Handler().postDelayed(() -> notifyDataSetChanged(), refreshDelayMs);
        });

        // set style
        holder.sizeText.setTextAppearance(R.style.ItemPropertyData_InProgress);

        // set the Progress
        final int generation = holder.bindGeneration;
        // The startDownload overload taking an OnProgressListener is used to receive progress for
        // this row. Updates stop once the holder is rebound, since the captured generation no
        // longer matches.
        coreApi.properties().startDownload(propertyId, new PropertyDownloadManager.OnProgressListener() {
            @Override
            public void onProgress(int propertyId, int bytesDownloaded, int totalSize) {
                if (holder.bindGeneration != generation) {
                    return;
                }
                // Multiplying by 100.0 keeps the math in double, so large byte counts cannot
                // overflow int. For example, 512 of 2048 bytes gives round(25.0) = 25, shown as
                // the in-progress label followed by ": 25%".
                int progressPercentage = (int) Math.round(bytesDownloaded * 100.0 / totalSize);
                String resultString = context.getString(R.string.property_data_before_percent_in_progress) + ": " + progressPercentage + "%";
                holder.sizeText.setText(resultString);
            }
        });
    }

    // Receives the property id after that property has been plotted from a row click.
    public interface PropertySelectedListener {
        void onPropertySelected(int propertyId);
    }

    public static class DatabaseDataViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView sizeText;
        ImageView actionIcon;
        ProgressBar progressBar;
        LinearLayout itemLayout;
        /**
         * Starts at 0 and is increased by onBindViewHolder on each bind. Delayed callbacks compare
         * against it to tell whether they still belong to this holder's current item.
         */
        int bindGeneration;

        DatabaseDataViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item_property_data);
            nameText = itemView.findViewById(R.id.tv_data_name);
            sizeText = itemView.findViewById(R.id.tv_data_size);
            actionIcon = itemView.findViewById(R.id.iv_data_action);
            progressBar = itemView.findViewById(R.id.pb_data_action);
        }
    }
}
