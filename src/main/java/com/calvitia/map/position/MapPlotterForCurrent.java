/*
 * Forwards position, heading and visibility changes to one BlueDot created in the constructor, and
 * serialises the updates through synchronized methods. The first position to arrive by either path
 * sets both the dot's position and its visibility. After that, position changes only refresh
 * visibility and animation changes only move the dot.
 */
package com.calvitia.map.position;

import android.content.Context;

import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.map.MapApi;
import com.calvitia.map.views.MainMapFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public class MapPlotterForCurrent {

   private final BlueDot blueDot;
   /**
    * Set by whichever of onPositionChanged or onPositionAnimationChanged runs first and never
    * reset, so the cross-update happens only for the very first position.
    */
   private final AtomicBoolean initialPositionApplied = new AtomicBoolean(false);

   public MapPlotterForCurrent(MainMapFragment mainMapFragment, Context context, MapApi mapApi) {
      this.blueDot = new BlueDot(context, mapApi, mainMapFragment);
   }

   public boolean hasSetup(){
      // blueDot is final and assigned in the constructor, so any constructed instance returns
      // true.
      return (blueDot!=null);
   }

   public boolean isBlueDotOnScreen(){
      return blueDot.isOnScreen();
   }

   public synchronized void onPositionChanged(Position position) {
      blueDot.updateBlueDotVisibility(position);

      if (!initialPositionApplied.get()) {
         blueDot.updateBlueDotPosition(position);
         initialPositionApplied.set(true);
      }
   }

   public synchronized void onPositionAnimationChanged(Position position) {
      blueDot.updateBlueDotPosition(position);

      if (!initialPositionApplied.get()) {
         blueDot.updateBlueDotVisibility(position);
         initialPositionApplied.set(true);
      }
   }

   //enables/disables the blue dot that shows current location
   public synchronized void setPositionVisibility(boolean visible) {
      if (visible) {
         blueDot.enable();
      } else {
         blueDot.disable();
      }
   }

   public synchronized void updateUserHeading(float heading) {
      blueDot.updateRotation(heading);
   }

   public void onDestroy() {
      blueDot.onDestroy();
   }
}
