/*
 * Runs the data-capture package list request on an AsyncTask worker thread and reports the outcome
 * through an optional listener. doInBackground delegates to GetDataCaptureListSync. It calls the
 * listener on the background thread, not the UI thread, with either the returned array or null
 * after an exception.
 */
package com.calvitia.positioning.core.network.gets;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvitia.positioning.core.models.Requests.DataCaptureListRequest;
import com.calvitia.positioning.core.models.beans.DataCaptureInfo;
import com.calvitia.positioning.core.network.WebApiClient;

import java.util.Arrays;
import java.util.stream.Collectors;

public class GetDataCaptureListAsync extends AsyncTask<DataCaptureListRequest, Void, Void> {

    private GetDataCaptureListSync sync;

    public interface DataCaptureListListener {
        void onDataCaptureListReady(DataCaptureInfo[] infos);
    }

    /**
     * Stays null until setListener is called, and results are dropped while it is null. The
     * listener must be set before execution reaches the check below.
     */
    private DataCaptureListListener listener = null;

    public GetDataCaptureListAsync(WebApiClient webApiManager) {
        sync = new GetDataCaptureListSync(webApiManager);
    }

    public void setListener(DataCaptureListListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(DataCaptureListRequest... requests) {
        // Only the first request argument is used.
        DataCaptureListRequest theRequest = requests[0];
        try {
            DataCaptureInfo[] theResult = sync.postRequest(theRequest);

            if (theResult != null && theResult.length > 0) {
                String theDeviceList = TextUtils.join(",", Arrays.stream(theResult).map(it -> String.valueOf(it.getDataCaptureId())).collect(Collectors.toList()));
                int thePropertyId = theRequest.getPropertyId();
            } else {
                int theId = theRequest.getPropertyId();
            }

            // The listener receives whatever postRequest returned, which may be null or an empty
            // array.
            if (listener != null) {
                listener.onDataCaptureListReady(theResult);
            }
        } catch (Exception e) {



            // A thrown exception is reported exactly like a null result, so listeners cannot tell
            // the two apart.
            if (listener != null) {
                listener.onDataCaptureListReady(null);
            }

        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
