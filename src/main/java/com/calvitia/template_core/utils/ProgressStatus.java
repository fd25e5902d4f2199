/*
 * Immutable pair of counts with a derived whole-number percentage.
 */
package com.calvitia.template_core.utils;

/**
 * Download progress of a property: current out of total.
 */
public class ProgressStatus {
    private final int totalProgress;
    private final int currentProgress;

    public ProgressStatus(int totalProgress, int currentProgress) {
        this.totalProgress = totalProgress;
        this.currentProgress = currentProgress;
    }

    public int getTotalProgress() {
        return totalProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public int getPercentage() {
        // Integer division truncates: 3 of 8 gives 300 / 8 = 37, and a total of 0 or less yields 0
        // instead of dividing.
        return totalProgress > 0 ? currentProgress * 100 / totalProgress : 0;
    }
}
