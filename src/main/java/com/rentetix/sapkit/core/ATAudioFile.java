/*
 * Holds the address of a native audio file object and forwards each call through static sapkitJNI
 * methods, passing that address and this wrapper. A caller attaches a path with a byte offset and
 * size, and optionally play bounds. It then reads nch, fs and nframes and copies frames into a
 * native short buffer with getframes. The instance _op_ methods act on this object, while the
 * static op_ methods do the same reads, seeks, tells and closes on an untyped handle. delete frees
 * the native object at most once, when called directly or from finalize.
 */
package com.rentetix.sapkit.core;

public class ATAudioFile {
  /**
   * Address of the native object; zero means none, as after delete. getCPtr also reports zero for
   * a null wrapper.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native object. delete clears it before freeing, so the
   * native delete runs at most once.
   */
  protected transient boolean swigCMemOwn;
  
  public ATAudioFile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(ATAudioFile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Synchronized so an explicit call and finalize cannot both free the same pointer. A non-owning
   * wrapper only forgets its address. Later calls pass zero to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        sapkitJNI.delete_ATAudioFile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void detach() {
    sapkitJNI.ATAudioFile_detach(swigCPtr, this);
  }
  
  public boolean isAttached() {
    return sapkitJNI.ATAudioFile_isAttached(swigCPtr, this);
  }
  
  /**
   * Each overload maps to its own native entry point. The shorter forms omit play_to, or both play
   * bounds, rather than passing a filler value.
   */
  public int attach(String path, long offset, long size, long play_from, long play_to) {
    return sapkitJNI.ATAudioFile_attach__SWIG_0(swigCPtr, this, path, offset, size, play_from, play_to);
  }
  
  public int attach(String path, long offset, long size, long play_from) {
    return sapkitJNI.ATAudioFile_attach__SWIG_1(swigCPtr, this, path, offset, size, play_from);
  }
  
  public int attach(String path, long offset, long size) {
    return sapkitJNI.ATAudioFile_attach__SWIG_2(swigCPtr, this, path, offset, size);
  }
  
  public int _op_read(SWIGTYPE_p_unsigned_char buf, int nbytes) {
    return sapkitJNI.ATAudioFile__op_read(swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(buf), nbytes);
  }
  
  public int _op_seek(SWIGTYPE_p_opus_int64 offset, int whence) {
    return sapkitJNI.ATAudioFile__op_seek(swigCPtr, this, SWIGTYPE_p_opus_int64.getCPtr(offset), whence);
  }
  
  public int _op_close() {
    return sapkitJNI.ATAudioFile__op_close(swigCPtr, this);
  }
  
  /**
   * The returned wrapper is built with its ownership flag set, unlike the non-owning views
   * returned elsewhere in these classes.
   */
  public SWIGTYPE_p_opus_int64 _op_tell() {
    return new SWIGTYPE_p_opus_int64(sapkitJNI.ATAudioFile__op_tell(swigCPtr, this), true);
  }
  
  public int nch() {
    return sapkitJNI.ATAudioFile_nch(swigCPtr, this);
  }
  
  public int fs() {
    return sapkitJNI.ATAudioFile_fs(swigCPtr, this);
  }
  
  public int nframes() {
    return sapkitJNI.ATAudioFile_nframes(swigCPtr, this);
  }
  
  public void getframes(int pos, int count, SWIGTYPE_p_short _dest) {
    sapkitJNI.ATAudioFile_getframes(swigCPtr, this, pos, count, SWIGTYPE_p_short.getCPtr(_dest));
  }
  
  /**
   * Works on an untyped handle rather than this wrapper, so it can act on a native object that has
   * no Java wrapper.
   */
  public static int op_read(SWIGTYPE_p_void hfp, SWIGTYPE_p_unsigned_char buf, int nbytes) {
    return sapkitJNI.ATAudioFile_op_read(SWIGTYPE_p_void.getCPtr(hfp), SWIGTYPE_p_unsigned_char.getCPtr(buf), nbytes);
  }
  
  public static int op_seek(SWIGTYPE_p_void hfp, SWIGTYPE_p_opus_int64 offset, int whence) {
    return sapkitJNI.ATAudioFile_op_seek(SWIGTYPE_p_void.getCPtr(hfp), SWIGTYPE_p_opus_int64.getCPtr(offset), whence);
  }
  
  public static int op_close(SWIGTYPE_p_void hfp) {
    return sapkitJNI.ATAudioFile_op_close(SWIGTYPE_p_void.getCPtr(hfp));
  }
  
  public static SWIGTYPE_p_opus_int64 op_tell(SWIGTYPE_p_void hfp) {
    return new SWIGTYPE_p_opus_int64(sapkitJNI.ATAudioFile_op_tell(SWIGTYPE_p_void.getCPtr(hfp)), true);
  }
  
  /**
   * Allocates a fresh native object and takes ownership, so delete or finalize frees it.
   */
  public ATAudioFile() {
    this(sapkitJNI.new_ATAudioFile(), true);
  }
  
}
