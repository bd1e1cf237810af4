package com.rentetix.sapkit.core;

/**
 * Microphone preset of the native audio input (the Oboe/AAudio input presets).
 */
public final class EVX_INPUT_DEVICE {
  public final static EVX_INPUT_DEVICE GENERIC = new EVX_INPUT_DEVICE("GENERIC", 1);
  public final static EVX_INPUT_DEVICE CAMCORDER = new EVX_INPUT_DEVICE("CAMCORDER", 5);
  public final static EVX_INPUT_DEVICE VOICE_RECOGNITION = new EVX_INPUT_DEVICE("VOICE_RECOGNITION", 6);
  public final static EVX_INPUT_DEVICE VOICE_COMMUNICATION = new EVX_INPUT_DEVICE("VOICE_COMMUNICATION", 7);
  public final static EVX_INPUT_DEVICE UNPROCESSED = new EVX_INPUT_DEVICE("UNPROCESSED", 9);

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static EVX_INPUT_DEVICE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EVX_INPUT_DEVICE.class + " with value " + swigValue);
  }

  private EVX_INPUT_DEVICE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private static EVX_INPUT_DEVICE[] swigValues = { GENERIC, CAMCORDER, VOICE_RECOGNITION, VOICE_COMMUNICATION, UNPROCESSED };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
