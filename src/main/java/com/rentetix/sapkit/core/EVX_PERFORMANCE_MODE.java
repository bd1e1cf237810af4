package com.rentetix.sapkit.core;

/**
 * Performance mode of the native audio streams (the Oboe/AAudio performance modes).
 */
public final class EVX_PERFORMANCE_MODE {
  public final static EVX_PERFORMANCE_MODE NONE = new EVX_PERFORMANCE_MODE("NONE", 10);
  public final static EVX_PERFORMANCE_MODE PWR_SAVING = new EVX_PERFORMANCE_MODE("PWR_SAVING", 11);
  public final static EVX_PERFORMANCE_MODE LOW_LATENCY = new EVX_PERFORMANCE_MODE("LOW_LATENCY", 12);

  public final int swigValue() {
    return swigValue;
  }

  @Override
  public String toString() {
    return swigName;
  }

  public static EVX_PERFORMANCE_MODE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + EVX_PERFORMANCE_MODE.class + " with value " + swigValue);
  }

  private EVX_PERFORMANCE_MODE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private static EVX_PERFORMANCE_MODE[] swigValues = { NONE, PWR_SAVING, LOW_LATENCY };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
