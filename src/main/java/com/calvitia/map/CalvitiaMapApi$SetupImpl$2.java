/*
 * Handles the outcome of core SDK initialization during map setup. On success it calls
 * DataBinderMapperImpl on the routing map manager, tells the map-init callbacks the core is ready
 * and starts the map package downloader. It then builds a new MainMapFragment with a setup
 * listener and the map view's event manager, and attaches it on the main thread. Status updates go
 * to the callbacks on the main thread. Failure resets both init flags, reports the error and
 * empties the callback list.
 */
package com.calvitia.map;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvitia.map.views.MainMapFragment;
import com.calvitia.positioning.CoreApi;
import com.calvitia.positioning.SdkError;
import com.calvitia.positioning.SdkStatusUpdate;

    final class CalvitiaMapApi$SetupImpl$2 implements CoreApi.CoreInitCallback {
	    final CalvitiaMapApi.SetupImpl owner;
	    final AppCompatActivity activity;
	    final View view;

	    CalvitiaMapApi$SetupImpl$2(CalvitiaMapApi.SetupImpl owner,
	                              AppCompatActivity activity,
	                              View view) {
		    this.owner = owner;
		    this.activity = activity;
		    this.view = view;
	    }

	    @Override
	    public final void onSuccess() {
		    owner.outer.routingMapManager.DataBinderMapperImpl();
		    owner.outer.mapInitCallbacks.forEach(callbackVar -> callbackVar.onCoreInitiated());
		    owner.outer.mapPackageDownloader.initialize();
		    owner.outer.mapFragment = null;
		    owner.outer.mapFragment = MainMapFragment.newInstance();
		    owner.outer.mapFragment.setMapViewSetupListener(owner.DataBinderMapperImpl(activity));
		    owner.outer.mapFragment.setMapEventManager(owner.outer.mapView.DataBinderMapperImpl);
		    // Attachment is posted to the main looper. The fragment is added into the container
		    // identified by view's id, and only if it is not already added when the runnable runs.
		    new Handler(Looper.getMainLooper()).post(() -> {
			    if (owner.outer.mapFragment.isAdded()) {
				    return;
			    }
			    owner.outer.addFragment(view.getId(), activity.getSupportFragmentManager().beginTransaction(), owner.outer.mapFragment);
		    });
	    }

	    @Override
	    public final void onStatusUpdate(SdkStatusUpdate statusUpdate) {
			// Each status update is posted to the main thread before any callback sees it.
			new Handler(Looper.getMainLooper()).post(() -> owner.outer.mapInitCallbacks.forEach(callbackVar -> callbackVar.onStatusUpdate(statusUpdate)));
	    }
    
	    @Override
	    public final void onFailure(SdkError error) {
		    Object[] objArr = {error};
		    // Both flags return to false, leaving setup neither initialized nor in progress.
		    owner.outer.isInitInProgress.set(false);
		    owner.outer.isInit.set(false);
		    // Unlike status updates, failure callbacks run on whichever thread calls onFailure.
		    owner.outer.mapInitCallbacks.forEach(callbackVar -> callbackVar.onFailure(error));
		    // The list is emptied after the error is reported, so callbacks registered before this
		    // failure are not told of it again.
		    owner.outer.mapInitCallbacks.clear();
	    }
    }
