/*
 * Wraps a native byte cipher. init takes a seed and an offset and returns a boolean; after that,
 * decrypt and encrypt each transform one byte at a given offset. delete frees the native object
 * once, and only when this wrapper owns it.
 */
package com.rentetix.sapkit.core;

public class EVXPNGCipher {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public EVXPNGCipher(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EVXPNGCipher obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        sapkitJNI.delete_EVXPNGCipher(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public boolean init(long seed, long offset) {
    return sapkitJNI.EVXPNGCipher_init(swigCPtr, this, seed, offset);
  }
  
  /**
   * Works on one byte per native call, so processing a buffer costs one JNI crossing per byte. The
   * offset here is an int, while init takes a long.
   */
  public byte decrypt(int offset, byte d) {
    return sapkitJNI.EVXPNGCipher_decrypt(swigCPtr, this, offset, d);
  }
  
  public byte encrypt(int offset, byte d) {
    return sapkitJNI.EVXPNGCipher_encrypt(swigCPtr, this, offset, d);
  }
  
  public EVXPNGCipher() {
    this(sapkitJNI.new_EVXPNGCipher(), true);
  }
  
}
