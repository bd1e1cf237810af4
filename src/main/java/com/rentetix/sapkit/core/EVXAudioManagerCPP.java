/*
 * Wraps a native audio manager and forwards every call through sapkitJNI with this object's
 * address. Java code configures it with calibration, device latency, performance mode, device
 * preset and recognizer settings. It moves the manager between EVX_APP_STATE values with
 * changeState, and reads back getState, playbackPosition and audioFrames. Reports come back
 * through the EVXAudioManagerCPPObserver given to setObserver. The underscore callback and prepare
 * methods, and the static inputCallback and outputCallback, exchange native short buffers and
 * return a boolean. The bridge methods pass untyped pointers only.
 */
package com.rentetix.sapkit.core;

public class EVXAudioManagerCPP {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  public EVXAudioManagerCPP(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(EVXAudioManagerCPP obj) {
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
        sapkitJNI.delete_EVXAudioManagerCPP(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setCalibration(int ms) {
    sapkitJNI.EVXAudioManagerCPP_setCalibration(swigCPtr, this, ms);
  }
  
  /**
   * Passes both the observer's native address and the Java object; a null observer passes address
   * zero. The observer's own finalize can free the native object it owns. If the native side keeps
   * that address, the caller must keep the observer reachable or call swigReleaseOwnership while
   * it is registered.
   */
  public void setObserver(EVXAudioManagerCPPObserver obs) {
    sapkitJNI.EVXAudioManagerCPP_setObserver(swigCPtr, this, EVXAudioManagerCPPObserver.getCPtr(obs), obs);
  }
  
  public void updateDeviceLatency(double sec) {
    sapkitJNI.EVXAudioManagerCPP_updateDeviceLatency(swigCPtr, this, sec);
  }
  
  public void testPlay() {
    sapkitJNI.EVXAudioManagerCPP_testPlay(swigCPtr, this);
  }
  
  public void updateEAWRecognizer(String ipport) {
    sapkitJNI.EVXAudioManagerCPP_updateEAWRecognizer(swigCPtr, this, ipport);
  }
  
  public void updateFPRecognizer(String name, String ipport, int duration, int vcon, String projectName, int recognitionMode, int previewMode) {
    sapkitJNI.EVXAudioManagerCPP_updateFPRecognizer(swigCPtr, this, name, ipport, duration, vcon, projectName, recognitionMode, previewMode);
  }
  
  /**
   * Begin, Append and End are separate native entry points. Append takes one dataset string and
   * lifemode per call, so several datasets take several Append calls.
   */
  public void updateRecognizerBegin() {
    sapkitJNI.EVXAudioManagerCPP_updateRecognizerBegin(swigCPtr, this);
  }
  
  public void updateRecognizerAppend(String dataset, int lifemode) {
    sapkitJNI.EVXAudioManagerCPP_updateRecognizerAppend(swigCPtr, this, dataset, lifemode);
  }
  
  public void updateRecognizerEnd() {
    sapkitJNI.EVXAudioManagerCPP_updateRecognizerEnd(swigCPtr, this);
  }
  
  public void updateTimeParameter(double tm, double rmsRMS, double rmsRate) {
    sapkitJNI.EVXAudioManagerCPP_updateTimeParameter(swigCPtr, this, tm, rmsRMS, rmsRate);
  }
  
  public void updateWaitingAudioValid(boolean valid) {
    sapkitJNI.EVXAudioManagerCPP_updateWaitingAudioValid(swigCPtr, this, valid);
  }
  
  public void updateMuteState(boolean mute) {
    sapkitJNI.EVXAudioManagerCPP_updateMuteState(swigCPtr, this, mute);
  }
  
  /**
   * As with attach, the shorter overloads omit nch and fs, or only fs, by calling different native
   * entry points.
   */
  public void updateAudioInfo(String path, long tell, long bytes, int nch, int fs) {
    sapkitJNI.EVXAudioManagerCPP_updateAudioInfo__SWIG_0(swigCPtr, this, path, tell, bytes, nch, fs);
  }
  
  public void updateAudioInfo(String path, long tell, long bytes, int nch) {
    sapkitJNI.EVXAudioManagerCPP_updateAudioInfo__SWIG_1(swigCPtr, this, path, tell, bytes, nch);
  }
  
  public void updateAudioInfo(String path, long tell, long bytes) {
    sapkitJNI.EVXAudioManagerCPP_updateAudioInfo__SWIG_2(swigCPtr, this, path, tell, bytes);
  }
  
  /**
   * A zero result comes back as null. A non-zero result is a non-owning wrapper, so dropping it
   * never frees native memory.
   */
  public static SWIGTYPE_p_void _inputBridge(SWIGTYPE_p_void bridge) {
    long cPtr = sapkitJNI.EVXAudioManagerCPP__inputBridge(SWIGTYPE_p_void.getCPtr(bridge));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  public static SWIGTYPE_p_void _outputBridge(SWIGTYPE_p_void bridge) {
    long cPtr = sapkitJNI.EVXAudioManagerCPP__outputBridge(SWIGTYPE_p_void.getCPtr(bridge));
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }
  
  /**
   * Instance form of the callbacks: it also passes run_time, and native code receives this
   * object's address rather than an untyped pointer.
   */
  public boolean _inputCallback(SWIGTYPE_p_short buf, int size, int fs, double run_time) {
    return sapkitJNI.EVXAudioManagerCPP__inputCallback(swigCPtr, this, SWIGTYPE_p_short.getCPtr(buf), size, fs, run_time);
  }
  
  public boolean _outputCallback(SWIGTYPE_p_short buf, int size, int fs, double run_time) {
    return sapkitJNI.EVXAudioManagerCPP__outputCallback(swigCPtr, this, SWIGTYPE_p_short.getCPtr(buf), size, fs, run_time);
  }
  
  public boolean _inputPrepare(SWIGTYPE_p_short buf, int frames, int nch) {
    return sapkitJNI.EVXAudioManagerCPP__inputPrepare(swigCPtr, this, SWIGTYPE_p_short.getCPtr(buf), frames, nch);
  }
  
  public boolean _outputPrepare(SWIGTYPE_p_short buf, int frames, int nch) {
    return sapkitJNI.EVXAudioManagerCPP__outputPrepare(swigCPtr, this, SWIGTYPE_p_short.getCPtr(buf), frames, nch);
  }
  
  /**
   * Enum arguments cross as their swigValue ints. A null argument throws NullPointerException
   * before any native call is made.
   */
  public void setPerformanceMode(EVX_PERFORMANCE_MODE mode) {
    sapkitJNI.EVXAudioManagerCPP_setPerformanceMode(swigCPtr, this, mode.swigValue());
  }
  
  public void setOver44(boolean over) {
    sapkitJNI.EVXAudioManagerCPP_setOver44(swigCPtr, this, over);
  }
  
  public void changeState(EVX_APP_STATE newState) {
    sapkitJNI.EVXAudioManagerCPP_changeState(swigCPtr, this, newState.swigValue());
  }
  
  public void addEAWTime(long playbackposition, double runtime) {
    sapkitJNI.EVXAudioManagerCPP_addEAWTime(swigCPtr, this, playbackposition, runtime);
  }
  
  public void changedPlayTime() {
    sapkitJNI.EVXAudioManagerCPP_changedPlayTime(swigCPtr, this);
  }
  
  public int playbackPosition() {
    return sapkitJNI.EVXAudioManagerCPP_playbackPosition(swigCPtr, this);
  }
  
  /**
   * Converts the native int with EVX_APP_STATE.swigToEnum, which throws IllegalArgumentException
   * if the int matches no constant.
   */
  public EVX_APP_STATE getState() {
    return EVX_APP_STATE.swigToEnum(sapkitJNI.EVXAudioManagerCPP_getState(swigCPtr, this));
  }
  
  public void setAudioDevicePreset(EVX_INPUT_DEVICE preset) {
    sapkitJNI.EVXAudioManagerCPP_setAudioDevicePreset(swigCPtr, this, preset.swigValue());
  }
  
  /**
   * Static, so it can be called without creating a manager.
   */
  public static double timeIntervalSince1970() {
    return sapkitJNI.EVXAudioManagerCPP_timeIntervalSince1970();
  }
  
  public long audioFrames() {
    return sapkitJNI.EVXAudioManagerCPP_audioFrames(swigCPtr, this);
  }
  
  /**
   * Static variant that takes the target as an untyped pointer in this_ and has no run_time
   * argument.
   */
  public static boolean inputCallback(SWIGTYPE_p_void this_, SWIGTYPE_p_short buf, int size, int fs) {
    return sapkitJNI.EVXAudioManagerCPP_inputCallback(SWIGTYPE_p_void.getCPtr(this_), SWIGTYPE_p_short.getCPtr(buf), size, fs);
  }
  
  public static boolean outputCallback(SWIGTYPE_p_void this_, SWIGTYPE_p_short buf, int size, int fs) {
    return sapkitJNI.EVXAudioManagerCPP_outputCallback(SWIGTYPE_p_void.getCPtr(this_), SWIGTYPE_p_short.getCPtr(buf), size, fs);
  }
  
  /**
   * Creates and owns a new native manager.
   */
  public EVXAudioManagerCPP() {
    this(sapkitJNI.new_EVXAudioManagerCPP(), true);
  }
  
}
