/*
 * Enum-like class with seven constants. Their int values come from native getters when the class
 * loads, so the numbering follows the native side. swigValue gives the int passed to native calls,
 * and swigToEnum maps a native int back to its constant.
 */
package com.rentetix.sapkit.core;

public final class EVX_APP_STATE {
  public final static EVX_APP_STATE stop = new EVX_APP_STATE("stop", sapkitJNI.stop_get());
  public final static EVX_APP_STATE recognizing = new EVX_APP_STATE("recognizing", sapkitJNI.recognizing_get());
  public final static EVX_APP_STATE wait_and_recog = new EVX_APP_STATE("wait_and_recog", sapkitJNI.wait_and_recog_get());
  public final static EVX_APP_STATE play_and_recog = new EVX_APP_STATE("play_and_recog", sapkitJNI.play_and_recog_get());
  public final static EVX_APP_STATE show_and_recog = new EVX_APP_STATE("show_and_recog", sapkitJNI.show_and_recog_get());
  public final static EVX_APP_STATE calibration = new EVX_APP_STATE("calibration", sapkitJNI.calibration_get());
  public final static EVX_APP_STATE playing = new EVX_APP_STATE("playing", sapkitJNI.playing_get());

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  /**
   * First tries the value as an array index and checks that the entry matches; if not, it scans
   * every entry. With values 0 to 6, swigToEnum(3) returns swigValues[3] directly. A value of 9
   * fails both checks and throws.
   */
  public static EVX_APP_STATE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EVX_APP_STATE.class + " with value " + swigValue);
  }

  /**
   * Assigns the value after the last one set, by taking and then advancing swigNext.
   */
  private EVX_APP_STATE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private EVX_APP_STATE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Records the following value, so a later constant created without an explicit value would
    // continue from this one.
    swigNext = swigValue+1;
  }

  private EVX_APP_STATE(String swigName, EVX_APP_STATE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Comes after the constant declarations in the source, so those static initializers have already
   * run and the array holds non-null entries.
   */
  private static EVX_APP_STATE[] swigValues = { stop, recognizing, wait_and_recog, play_and_recog, show_and_recog, calibration, playing };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
