/*
 * Keeps one float rating and one changed flag per slot, plus free text, for a feedback form. Slots
 * start at 0 with changed false; setRate marks its slot changed, and setSubmited marks every slot
 * changed and clears the text.
 */
package com.calvitia.ui.models.internal;

public class FeedbackItem {
    private Float[] rates;
    private Boolean[] changed;
    private String tellUsMore;

    public FeedbackItem(int size) {
        rates = new Float[size];
        changed = new Boolean[size];

        for (int i=0; i<size; i++) {
            rates[i] = 0.0F;
            changed[i] = false;
        }
        tellUsMore = "";
    }

    public void setRate(int rateId, float value) {
        // Ids at or past the slot count are ignored, e.g. setRate(5, 4f) on a size-5 item changes
        // nothing.
        if (rateId >= rates.length) {
            return;
        }

        rates[rateId] = value;
        changed[rateId] = true;
    }

    public int getRateSize() {
        return rates.length;
    }
    public float getRate(int rateId) {
        return rates[rateId];
    }

    public void setTellUsMore(String txt) {
        tellUsMore = txt;
    }
    public void setSubmited() {
        for (int i=0; i<changed.length; i++) {
            changed[i] = true;
        }
        tellUsMore = "";
    }
    public Boolean isChanged(int rateId) {
        return changed[rateId];
    }
    public String getTellUsMore() {
        return tellUsMore;
    }
}
