/*
 * Obtains a device location from Google Play services' fused provider and passes it to a Callback.
 * getCurrentLocation and getLastKnownLocation build a GoogleApiClient that uses this object for
 * its connection callbacks. onConnected then either accepts a recent cached fix or starts periodic
 * updates. onLocationChanged keeps the most accurate fix until enough updates arrive, reports it,
 * and calls stopLocationUpdates, which resets shared counters and disconnects. getLocationOneShot
 * uses a separate client with no callbacks, so mPollRunnable checks its connection every 100 ms
 * before requesting one high-accuracy update.
 */
package com.calvitia.positioning.cppObjects.modules.wireless;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.calvitia.positioning.R;

import java.util.Calendar;

public class FusedLocation implements  GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, com.google.android.gms.location.LocationListener {

    /**
     * Receives the final result; several failure paths pass null instead of a location, so
     * implementations must accept null.
     */
    public interface Callback {
        void onLocationResult(Location loc);
    }

    public static final String TAG = "FusedLocation";
    public Callback mCallback = null;
    /**
     * Most accurate fix seen since the last reset(); it is replaced by any new fix whose accuracy
     * radius is equal or smaller.
     */
    private Location mBestLocation = null;
    /**
     * Set by updatePriority() from the enabled providers and copied into mLocationRequest by
     * createLocationRequest().
     */
    private int mPriority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
    /**
     * Set by both request entry points, cleared only by reset(), and read through isInProgress().
     */
    private boolean mInProgress = false;
    /**
     * Number of onLocationChanged calls since the last reset(), compared against mRequiredUpdates.
     */
    private int mUpdateCount = 0;

    // The update interval
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 1000;

    // Fastest update interval
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 500;
    /**
     * Used only in last-known mode: a cached fix this many milliseconds old or older is ignored,
     * and live updates start instead.
     */
    private long mMaxLocationAgeMillis = 5000;
    /**
     * Used only in last-known mode: the largest accuracy radius, in meters, accepted for a cached
     * fix.
     */
    private float mMaxAccuracy = 50;
    /**
     * Number of fixes to collect before reporting; with the default of 1, the first fix is
     * reported at once.
     */
    private int mRequiredUpdates = 1;
    /**
     * Selects the onConnected branch that tries the cached fix first.
     */
    private boolean mLastKnownMode = false;

    // Parameters for continuous location updates
    protected LocationRequest mLocationRequest;

    // Stores the current instantiation of the location client in this object
    private GoogleApiClient mGoogleApiClient;
    /**
     * Used for the API clients, the provider and permission checks, string resources and the
     * settings dialog.
     */
    Context mContext;

    public FusedLocation(Context ctx, Callback callback) {
        mContext = ctx;
        mCallback = callback;
    }

    LocationRequest mPollRequest = null;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object; mPollRunnable runs on that thread.
     */
    Handler mHandler = new Handler();
    LocationRequest mSingleUpdateRequest = null;
    GoogleApiClient mOneShotClient = null;
    int mPollCount = 0;
    /**
     * Polls every 100 ms until mOneShotClient connects, and reports null if it stops connecting
     * without success. Once it is connected, this requests
     * high-accuracy updates and stops re-posting itself. Without fine-location permission it
     * reports a null location instead.
     */
    Runnable mPollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPollRequest == null) {
                mPollRequest = LocationRequest.create()
                        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                        .setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                        .setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
            }

            // Alias for the outer instance, because inside the LocationCallback below "this"
            // refers to the callback.
            FusedLocation location = FusedLocation.this;
            boolean connectionExists = false;
            if(location.mOneShotClient != null && location.mOneShotClient.isConnected()){
                connectionExists = true;

                if(ContextCompat.checkSelfPermission(location.mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    // Requests a single high-accuracy update delivered on the current thread's
                    // Looper, which is the Handler's Looper because this Runnable runs there.
                    LocationServices.FusedLocationApi.requestLocationUpdates(location.mOneShotClient, location.mSingleUpdateRequest, new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult locationResult) {
                            // Here "this" is the LocationCallback, so this one registration is
                            // removed before the last location goes to onLocationChanged.
                            LocationServices.FusedLocationApi.removeLocationUpdates(location.mOneShotClient, this);
                            onLocationChanged(locationResult.getLastLocation());
                        }

                        @Override
                        public void onLocationAvailability(LocationAvailability locationAvailability) {
                        }
                    }, Looper.myLooper());
                }
                else{
                    // Without fine-location permission, the failure goes through
                    // onLocationChanged, so it counts as an update and may report the current best
                    // fix, which can be null.
                    location.onLocationChanged(null);
                }
            }

            if (!connectionExists) {
                // A client that is neither connected nor connecting has stopped trying, so null is
                // reported and polling ends; a null client falls through and keeps polling.
                if (location.mOneShotClient != null && !location.mOneShotClient.isConnecting()) {
                    if (mCallback != null)
                        mCallback.onLocationResult(null);
                    return;
                }
                // Client not connected yet, poll again shortly
                mPollCount++;
                // Re-posts itself, so the check repeats every 100 ms while the connection is
                // pending.
                mHandler.postDelayed(mPollRunnable, 100);
            } else {
                mPollCount++;
            }
        }
    };

    /**
     * Collects requiredUpdates live fixes and reports the most accurate one. For example, with
     * requiredUpdates 3 and accuracies of 20, 12 and 15 meters, the 12 m fix is reported after the
     * third update.
     */
    public void getCurrentLocation(int requiredUpdates) {
        mRequiredUpdates = requiredUpdates;
        updatePriority();
        buildGoogleApiClient();
        mLastKnownMode = false;
        mInProgress = true;

        // When neither GPS nor network is enabled, no connection is attempted and no callback
        // follows.
        if (canGetLocation())
            mGoogleApiClient.connect();
    }

    /**
     * Reports a cached fix if it is younger than maxAgeMillis and within maxAccuracy; otherwise it
     * falls back to live updates and keeps the previous mRequiredUpdates.
     */
    public void getLastKnownLocation(long maxAgeMillis, final float maxAccuracy) {
        mMaxLocationAgeMillis = maxAgeMillis;
        mMaxAccuracy = maxAccuracy;
        updatePriority();
        buildGoogleApiClient();
        mLastKnownMode = true;
        mInProgress = true;

        if (canGetLocation())
            mGoogleApiClient.connect();
    }

    /**
     * The single-update request and mOneShotClient are created on first use and reused afterwards;
     * reset() does not touch them, and every call schedules a new poll.
     */
    public void getLocationOneShot() {

        if(mSingleUpdateRequest == null){
            mSingleUpdateRequest = LocationRequest.create()
                    .setNumUpdates(1)
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(0);
        }

        if(mOneShotClient == null) {
            // The client is built only when a provider is enabled; otherwise the null result goes
            // through onLocationChanged.
            if(!canGetLocation()){
                onLocationChanged(null);
                return;
            }
            mOneShotClient = new GoogleApiClient.Builder(mContext)
                    .addApi(LocationServices.API)
                    .build();
            mOneShotClient.connect();
        }

        // The first connection check runs after 100 ms, and mPollRunnable repeats it from there.
        mHandler.postDelayed(mPollRunnable, 100);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Replaces both mGoogleApiClient and mLocationRequest; callers run updatePriority() first so
     * the new request carries the current priority.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }

    protected void createLocationRequest() {
        // Create a new global location parameters object
        mLocationRequest = new LocationRequest();

        // Set the update interval
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Set the fastest update interval
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // Set the priority chosen from the enabled providers
        mLocationRequest.setPriority(mPriority);
    }

    /**
     * Called from onConnected, so the client is connected by then; a missing permission raises
     * SecurityException, which is reported as null and clears the state.
     */
    @SuppressLint("MissingPermission")
    public void startLocationUpdates() {

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, this);

        } catch (SecurityException se) {
            if (mCallback != null)
                mCallback.onLocationResult(null);
            reset();
        }
    }

    /**
     * Removes updates only from a connected client, then always resets, which disconnects it.
     */
    public void stopLocationUpdates() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        reset();
    }

    /**
     * Counts every delivery, including the null ones from the one-shot path. Because the
     * comparison is <=, a tie in accuracy favours the newer fix. When the count reaches
     * mRequiredUpdates, the best fix is reported and everything stops; otherwise the priority is
     * recomputed, which affects only the next request that is built.
     */
    @Override
    public void onLocationChanged(Location location) {
        mUpdateCount++;

        if (mBestLocation == null)
            mBestLocation = location;

        else if (location.getAccuracy() <= mBestLocation.getAccuracy())
            mBestLocation = location;

        if (mUpdateCount >= mRequiredUpdates) {
            mCallback.onLocationResult(mBestLocation);
            stopLocationUpdates();
        } else {
            updatePriority();
        }
    }

    /**
     * Returns the best fix only after at least requiredUpdates fixes have been counted since
     * reset(); otherwise returns null.
     */
    public Location getLocation(int requiredUpdates) {
        if (mUpdateCount >= requiredUpdates)
            return mBestLocation;

        else
            return null;
    }


    @Override
    public void onConnected(Bundle bundle) {

        if (mLastKnownMode) {

            try {
                // A SecurityException is swallowed and leaves mBestLocation as it was, which is
                // null after a reset(), so live updates follow.
                mBestLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            } catch (SecurityException e) {

            }

            if (mBestLocation != null) {
                // The age is the current wall-clock time minus the fix time, both in epoch
                // milliseconds. With the defaults of 5000 ms and 50 m, a 30 m fix that is 3000 ms
                // old is reported at once, while a 6000 ms old fix is discarded and live updates
                // start.
                long timeDiffenceMs = Calendar.getInstance().getTime().getTime() - mBestLocation.getTime();
                if (timeDiffenceMs < mMaxLocationAgeMillis && mBestLocation.getAccuracy() <= mMaxAccuracy) {
                    mCallback.onLocationResult(mBestLocation);
                    reset();

                } else {
                    mBestLocation = null;
                    startLocationUpdates();
                }

            } else {
                startLocationUpdates();
            }

        } else {
            startLocationUpdates();
        }
    }

    /**
     * Reconnects the same client; on success onConnected runs again and requests updates anew.
     */
    @Override
    public void onConnectionSuspended(int bundle) {
        mGoogleApiClient.connect();
    }

    /**
     * Reports null but leaves the counters and the in-progress flag unchanged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if(mCallback != null){
            mCallback.onLocationResult(null);
        }
    }

    /**
     * An AlertDialog needs an Activity context, so for any other context this returns without
     * showing anything; the positive button opens the system location-source settings.
     */
    public void showSettingsAlert() {
        if(!(mContext instanceof Activity))
            return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle(mContext.getString(R.string.gps_settings));

        // Setting Dialog Message
        alertDialog.setMessage(mContext.getString(R.string.gps_not_enabled) + " " + mContext.getString(R.string.app_uses_gps_go_to_settings_menu));

        // On pressing Settings button
        alertDialog.setPositiveButton(mContext.getString(R.string.settings), new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mContext.startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Clears the per-request state and disconnects the main client; mOneShotClient and its polling
     * are left alone.
     */
    public void reset() {
        mUpdateCount = 0;
        mBestLocation = null;
        mInProgress = false;
        mLastKnownMode = false;
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    public boolean canGetLocation() {
        return (this.isNetworkEnabled() || this.isGPSEnabled());
    }

    public boolean isNetworkEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean isGPSEnabled() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * GPS takes precedence whenever it is enabled, even if network is also on; with no provider
     * enabled, PRIORITY_NO_POWER is used.
     */
    private void updatePriority() {
        if (isGPSEnabled())
            mPriority = LocationRequest.PRIORITY_HIGH_ACCURACY;
        else if (isNetworkEnabled())
            mPriority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        else
            mPriority = LocationRequest.PRIORITY_NO_POWER;
    }

    public boolean isInProgress() {
        return mInProgress;
    }
}
