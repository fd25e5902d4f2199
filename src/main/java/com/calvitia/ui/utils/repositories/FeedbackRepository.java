/*
 * Keeps one set of feedback ratings and a free-text comment in a FeedbackItem, which persists as
 * JSON under the key "FEEDBACK_ITEM" through DiskUtils. The constructor loads that item or creates
 * a new one sized to the rate ids. Each changeRate saves it at once. submitAnalytics then reports
 * rates and the comment as screen events. Position i of the item's rates pairs with rateIds[i], so
 * the two lengths must match.
 */
package com.calvitia.ui.utils.repositories;

import android.content.Context;

import com.calvitia.positioning.AnalyticsImpl;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.R;
import com.calvitia.ui.models.internal.FeedbackItem;
import com.calvitia.ui.utils.ui.DiskUtils;

public class FeedbackRepository {
    /**
     * Custom dimension ids, one per rate; the constructor sizes the item from this array's length.
     */
    private final int[] rateIds;
    private FeedbackItem feedbackItem;
    private DiskUtils diskUtils;

    public FeedbackRepository(DiskUtils diskUtils, int[] mRateIds) {
        this.rateIds = mRateIds;
        this.diskUtils = diskUtils;
        this.feedbackItem = diskUtils.loadFromDisk("FEEDBACK_ITEM", FeedbackItem.class);

        if (this.feedbackItem == null) {
            this.feedbackItem = new FeedbackItem(mRateIds.length);
        }

        if (this.feedbackItem.getRateSize() != mRateIds.length) {
            // The stored item was saved with a different number of rates, so start over with a fresh one
            diskUtils.clearDisk("FEEDBACK_ITEM");
            this.feedbackItem = new FeedbackItem(mRateIds.length);
        }
    }

    /**
     * The index selects the same position in rateIds. Each call rewrites the whole item to disk,
     * so the rating survives a restart.
     */
    public void changeRate(int rateIndex, float value) {
        this.feedbackItem.setRate(rateIndex, value);
        diskUtils.saveToDisk("FEEDBACK_ITEM", this.feedbackItem);
    }

    public float getRate(int rateIndex) {
        return this.feedbackItem.getRate(rateIndex);
    }

    /**
     * Sets the comment on the in-memory item, where both submit methods read it.
     */
    public void tellUsMore(String comment) {
        this.feedbackItem.setTellUsMore(comment);
    }

    /**
     * Sends each changed rate above zero and the comment through the core's analytics, as a screen
     * event named by its header whose bundle holds "custom dimension id:value".
     */
    public void submitAnalytics(Context context, CoreApi.Analytics analytics) {
        for (int i = 0; i < this.feedbackItem.getRateSize(); ++i) {
            // A rate of 0 counts as unset. For example, rateIds[1]=7 with rate 4.0 sends the
            // category name "7:4.0".
            if (this.feedbackItem.getRate(i) > 0 && this.feedbackItem.isChanged(i)) {
                analytics.updateScreen(context.getString(R.string.feedback_submission_rates_screen_header),
                        new AnalyticsImpl.AnalyticsBundleBuilder().setCategoryName(this.rateIds[i] + ":" + this.feedbackItem.getRate(i)).build());
            }
        }
        if (!this.feedbackItem.getTellUsMore().isEmpty()) {
            analytics.updateScreen(context.getString(R.string.feedback_submission_tell_us_more_screen_header),
                    new AnalyticsImpl.AnalyticsBundleBuilder().setCategoryName(context.getResources().getInteger(
                            R.integer.feedbackTellMeMoreCustomDimensionID) + ":" + this.feedbackItem.getTellUsMore()).build());
        }
    }

    public void submitToServer(Context context) {
        // If the rate count differs from rateIds, the method leaves without marking the item
        // submitted.
        if (this.feedbackItem.getRateSize() != this.rateIds.length) {
            return;
        }
        for (int i = 0; i < this.feedbackItem.getRateSize(); ++i) {
            if (this.feedbackItem.getRate(i) > 0 && this.feedbackItem.isChanged(i)) {
                context.getString(R.string.feedback_submission_rates_screen_header);
                this.feedbackItem.getRate(i);
            }
        }

        if (!this.feedbackItem.getTellUsMore().isEmpty() && !this.feedbackItem.getTellUsMore().equals("")) {
            context.getString(R.string.feedback_submission_tell_us_more_screen_header);
            context.getResources().getInteger(R.integer.feedbackTellMeMoreCustomDimensionID);
            this.feedbackItem.getTellUsMore();
        }

        // Reached only after the size check passes; the flag is set on the in-memory item.
        this.feedbackItem.setSubmited();
    }
}
