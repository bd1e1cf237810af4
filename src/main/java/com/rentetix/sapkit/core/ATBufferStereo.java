/*
 * Wraps a native stereo buffer of shorts. Frames are pushed in and popped out, and mask, read,
 * write, firstframes and lastframes are kept as native fields. Each getter and setter reads or
 * writes the native field directly, so nothing is cached in Java and values always reflect the
 * native state. delete frees the native object once, and only when this wrapper owns it.
 */
package com.rentetix.sapkit.core;

public class ATBufferStereo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public ATBufferStereo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ATBufferStereo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Synchronized so finalize and an explicit call cannot free twice. After it runs, the address is
   * zero for every later call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        sapkitJNI.delete_ATBufferStereo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public int capacity() {
    return sapkitJNI.ATBufferStereo_capacity(swigCPtr, this);
  }
  
  public int size() {
    return sapkitJNI.ATBufferStereo_size(swigCPtr, this);
  }
  
  public void init() {
    sapkitJNI.ATBufferStereo_init(swigCPtr, this);
  }
  
  /**
   * Only a pointer is passed, with no count, so the native side decides how many shorts move. The
   * caller's buffer has to be large enough for that.
   */
  public void popframes(SWIGTYPE_p_short buf) {
    sapkitJNI.ATBufferStereo_popframes(swigCPtr, this, SWIGTYPE_p_short.getCPtr(buf));
  }
  
  public void pushframes(SWIGTYPE_p_short buf) {
    sapkitJNI.ATBufferStereo_pushframes(swigCPtr, this, SWIGTYPE_p_short.getCPtr(buf));
  }
  
  /**
   * Returns a non-owning view of the native vector, or null when the native pointer is zero. The
   * view depends on this object staying alive.
   */
  public SWIGTYPE_p_std__vectorT_short_t getBuffer() {
    long cPtr = sapkitJNI.ATBufferStereo_buffer_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__vectorT_short_t(cPtr, false);
  }
  
  /**
   * Hands the vector's address to native code for assignment. A null argument passes zero.
   */
  public void setBuffer(SWIGTYPE_p_std__vectorT_short_t value) {
    sapkitJNI.ATBufferStereo_buffer_set(swigCPtr, this, SWIGTYPE_p_std__vectorT_short_t.getCPtr(value));
  }
  
  public int getMask() {
    return sapkitJNI.ATBufferStereo_mask_get(swigCPtr, this);
  }
  
  /**
   * These setters overwrite the native mask and indexes with no checking on the Java side, so any
   * value given is stored as is.
   */
  public void setMask(int value) {
    sapkitJNI.ATBufferStereo_mask_set(swigCPtr, this, value);
  }
  
  public int getRead() {
    return sapkitJNI.ATBufferStereo_read_get(swigCPtr, this);
  }
  
  public void setRead(int value) {
    sapkitJNI.ATBufferStereo_read_set(swigCPtr, this, value);
  }
  
  public int getWrite() {
    return sapkitJNI.ATBufferStereo_write_get(swigCPtr, this);
  }
  
  public void setWrite(int value) {
    sapkitJNI.ATBufferStereo_write_set(swigCPtr, this, value);
  }
  
  public int getFirstframes() {
    return sapkitJNI.ATBufferStereo_firstframes_get(swigCPtr, this);
  }
  
  public void setFirstframes(int value) {
    sapkitJNI.ATBufferStereo_firstframes_set(swigCPtr, this, value);
  }
  
  public int getLastframes() {
    return sapkitJNI.ATBufferStereo_lastframes_get(swigCPtr, this);
  }
  
  public void setLastframes(int value) {
    sapkitJNI.ATBufferStereo_lastframes_set(swigCPtr, this, value);
  }
  
  /**
   * Allocates and owns a new native buffer.
   */
  public ATBufferStereo() {
    this(sapkitJNI.new_ATBufferStereo(), true);
  }
  
}
