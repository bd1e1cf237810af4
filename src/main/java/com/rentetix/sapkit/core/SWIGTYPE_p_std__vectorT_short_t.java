package com.rentetix.sapkit.core;

/**
 * Opaque handle to a native pointer.
 */
public class SWIGTYPE_p_std__vectorT_short_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__vectorT_short_t(long cPtr, @SuppressWarnings("unused") boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_short_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_short_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
