/*
 * Wraps a native observer that receives the manager's reports: RMS level, current offset,
 * recognition results, play completion and a zero-input event. The no-argument constructor
 * connects a director, so native calls to these methods can reach this Java object and its
 * overrides. Each method shown here forwards to the native implementation. Ownership can be moved
 * between the Java and native sides, and delete then frees the native object only if Java still
 * owns it.
 */
package com.rentetix.sapkit.core;

public class EVXAudioManagerCPPObserver {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public EVXAudioManagerCPPObserver(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EVXAudioManagerCPPObserver obj) {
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
        sapkitJNI.delete_EVXAudioManagerCPPObserver(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void audioRMS(double rms) {
    sapkitJNI.EVXAudioManagerCPPObserver_audioRMS(swigCPtr, this, rms);
  }
  
  public void currentOffset(double sec) {
    sapkitJNI.EVXAudioManagerCPPObserver_currentOffset(swigCPtr, this, sec);
  }
  
  public void recognized(int id, double sec) {
    sapkitJNI.EVXAudioManagerCPPObserver_recognized(swigCPtr, this, id, sec);
  }
  
  public void recognizedEAW(double sec) {
    sapkitJNI.EVXAudioManagerCPPObserver_recognizedEAW(swigCPtr, this, sec);
  }
  
  public void recognizedFP(String name, double score) {
    sapkitJNI.EVXAudioManagerCPPObserver_recognizedFP(swigCPtr, this, name, score);
  }
  
  public void audioPlayCompletion() {
    sapkitJNI.EVXAudioManagerCPPObserver_audioPlayCompletion(swigCPtr, this);
  }
  
  public void audioInputIsZero100msec() {
    sapkitJNI.EVXAudioManagerCPPObserver_audioInputIsZero100msec(swigCPtr, this);
  }
  
  public EVXAudioManagerCPPObserver() {
    this(sapkitJNI.new_EVXAudioManagerCPPObserver(), true);
    // Only the no-argument constructor links the native object back to this Java instance.
    // Wrappers built from a raw address are not connected.
    sapkitJNI.EVXAudioManagerCPPObserver_director_connect(this, swigCPtr, true, true);
  }
  
  /**
   * Changes ownership on both sides: Java stops freeing the native object, and native code is told
   * it now owns it.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    sapkitJNI.EVXAudioManagerCPPObserver_change_ownership(this, swigCPtr, false);
  }
  
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    sapkitJNI.EVXAudioManagerCPPObserver_change_ownership(this, swigCPtr, true);
  }
  
  /**
   * Clearing ownership first means delete only forgets the address and does not free the native
   * object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }
  
}
