package com.rentetix.sapkit.core;

/**
 * Opaque handle to a native pointer.
 */
public class SWIGTYPE_p_opus_int64 {
  private transient long swigCPtr;

  protected SWIGTYPE_p_opus_int64(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_opus_int64() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_opus_int64 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
