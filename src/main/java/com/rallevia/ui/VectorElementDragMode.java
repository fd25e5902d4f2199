/*
 * Enum that pairs each constant with an int swigValue and maps ints back to constants. The
 * no-argument constructor numbers constants from a shared counter, so VERTEX gets 0 and ELEMENT
 * gets 1.
 */
package com.rallevia.ui;

public enum VectorElementDragMode {

  VECTOR_ELEMENT_DRAG_MODE_VERTEX,
  VECTOR_ELEMENT_DRAG_MODE_ELEMENT;

  public final int swigValue() {
    return swigValue;
  }

  public static VectorElementDragMode swigToEnum(int swigValue) {
    VectorElementDragMode[] swigValues = VectorElementDragMode.class.getEnumConstants();
    // Tries the value as an array index first, then falls back to a linear scan; an unmatched
    // value throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VectorElementDragMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VectorElementDragMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private VectorElementDragMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private VectorElementDragMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private VectorElementDragMode(VectorElementDragMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
