// Stand-in for the native sapkit engine (libsapkit, not shipped): a plain Java engine behind the SWIG wrappers.
// It keeps each native object's state and the recognizer state machine the app drives, plays its audio on a clock,
// and calls the registered observer the way the engine does. It cannot listen: what the microphone hears is handed
// to it through hear() (the device's part), and it recognises only what the app loaded: a heard sound matches the
// waiting audio (a 16-bit PCM WAV) when their samples match, a heard film position the film whose data it loaded.
package com.rentetix.sapkit.core;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class sapkitJNI {
  public static final int FRAMES_PER_SECOND = 48000;

  private static final AtomicLong nextHandle = new AtomicLong(0x1000);
  private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
  private static ScheduledExecutorService clock;
  private static volatile long currentEngine;

  static final class Engine {
    int state;
    EVXAudioManagerCPPObserver observer;
    String fpName, fpKey, fpDatabase;
    int fpDuration, fpPatterns, fpMode, fpLength;
    String eawKey;
    final List<String> datasets = new ArrayList<>();
    boolean recognizerReady;
    final TreeMap<Long, Double> eawTimes = new TreeMap<>();
    String audioPath;
    long audioKey, audioStart;
    int sectionOffset, sectionLength;
    boolean waitingValid, muted;
    String waitingPath;
    int waitingOffset, waitingLength;
    int heardVersion = -1;
    int preset, performanceMode, calibrationMs;
    boolean over44;
    double detectTime, contentTime, latency, deviceLatency;
    boolean completed;
  }

  static final class Cipher {
    long seed, offset;
  }

  static final class AudioFile {
    String path;
    long offset, size, from, to, position;
  }

  static final class Buffer {
    long vector;
    int mask, read, write, firstframes, lastframes;
  }

  private static long register(Object o) {
    long handle = nextHandle.incrementAndGet();
    objects.put(handle, o);
    return handle;
  }

  private static <T> T get(long handle, Class<T> type) {
    Object o = objects.get(handle);
    if (!type.isInstance(o)) {
      throw new IllegalStateException("no native " + type.getSimpleName() + " at " + handle);
    }
    return type.cast(o);
  }

  private static Engine engine(long handle) {
    return get(handle, Engine.class);
  }

  private static synchronized void startClock() {
    if (clock == null) {
      clock = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sapkit-audio");
        t.setDaemon(true);
        return t;
      });
      clock.scheduleAtFixedRate(sapkitJNI::tick, 250, 250, TimeUnit.MILLISECONDS);
    }
  }

  private static double now() {
    return System.currentTimeMillis() / 1000.0;
  }

  private static double playPosition(Engine e) {
    return e.contentTime + (now() - e.detectTime) + e.latency;
  }

  private static double totalSeconds(Engine e) {
    return (double) (e.sectionLength / 2) / FRAMES_PER_SECOND;
  }

  /** The engine of the running app: the device hooks and the audio clock act on the newest one. */
  private static Engine current() {
    Object o = objects.get(currentEngine);
    return o instanceof Engine ? (Engine) o : null;
  }

  /**
   * A listening engine tries what the microphone hears (once for each hand-over and each state), then the guide
   * audio plays while in play_and_recog: the offset is reported, then the end of the audio.
   */
  static void tick() {
    Engine e = current();
    if (e != null && listener() != null && e.heardVersion != heardVersion) {
      e.heardVersion = heardVersion;
      listen(e, heardSound);
    }
    if (e == null || e.observer == null || e.state != play_and_recog_get() || e.detectTime <= 0) {
      return;
    }
    double position = playPosition(e);
    double total = totalSeconds(e);
    if (total > 0 && position >= total) {
      if (!e.completed) {
        e.completed = true;
        e.observer.audioPlayCompletion();
      }
    } else if (position >= 0) {
      e.observer.currentOffset(position);
    }
  }

  private static EVXAudioManagerCPPObserver listener() {
    Engine e = current();
    if (e == null || e.observer == null) {
      return null;
    }
    boolean listening = e.state == recognizing_get() || e.state == wait_and_recog_get()
        || e.state == play_and_recog_get() || e.state == show_and_recog_get();
    return listening ? e.observer : null;
  }

  private static volatile short[] heardSound;
  private static volatile double heardFilm = -1, heardSince;
  private static volatile int heardVersion;

  /**
   * From now on the microphone hears the film playing, at contentSeconds now; a listening engine recognises the
   * position only when the app loaded the film's data (its fingerprint database and a time table that reaches it).
   */
  public static void hear(double contentSeconds) {
    heardSound = null;
    heardFilm = contentSeconds;
    heardSince = now();
    heardVersion++;
  }

  /** From now on the microphone hears this sound (16-bit samples at 48 kHz); a listening engine tries it once. */
  public static void hear(short[] samples) {
    heardFilm = -1;
    heardSound = samples;
    heardVersion++;
  }

  /** The microphone hears the sound of a 16-bit PCM WAV file. */
  public static void hear(File wav) throws IOException {
    byte[] bytes = Files.readAllBytes(wav.toPath());
    hear(wavSamples(bytes));
  }

  /** The samples of a 16-bit PCM WAV (the first channel), or null when the bytes are not one. */
  static short[] wavSamples(byte[] bytes) {
    ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    if (bytes.length < 12 || in.getInt(0) != 0x46464952 || in.getInt(8) != 0x45564157) {
      return null;
    }
    int channels = 1;
    for (int at = 12; at + 8 <= bytes.length; at += 8 + ((in.getInt(at + 4) + 1) & ~1)) {
      int id = in.getInt(at), size = Math.min(in.getInt(at + 4), bytes.length - at - 8);
      if (id == 0x20746d66) {
        channels = in.getShort(at + 10);
      } else if (id == 0x61746164) {
        short[] samples = new short[size / 2 / channels];
        for (int i = 0; i < samples.length; i++) {
          samples[i] = in.getShort(at + 8 + 2 * i * channels);
        }
        return samples;
      }
    }
    return null;
  }

  /** What a listening engine makes of what it hears: a position of the loaded film, silence, or the waiting audio. */
  private static void listen(Engine e, short[] heard) {
    if (heardFilm >= 0) {
      double position = heardFilm + now() - heardSince;
      if (e.recognizerReady && !e.eawTimes.isEmpty() && position <= Collections.max(e.eawTimes.values())) {
        e.observer.recognized(e.datasets.size(), position);
      }
      return;
    }
    if (heard == null) {
      return;
    }
    int start = 0;
    while (start < heard.length && Math.abs(heard[start]) < 64) {
      start++;
    }
    if (start == heard.length) {
      e.observer.audioInputIsZero100msec();
      return;
    }
    short[] reference = e.waitingPath == null ? null : wavSamples(section(e.waitingPath, e.waitingOffset, e.waitingLength));
    int length = Math.min(FRAMES_PER_SECOND / 10, heard.length - start);
    if (reference == null || length < FRAMES_PER_SECOND / 100) {
      return;
    }
    double heardEnergy = 0;
    for (int i = 0; i < length; i++) {
      heardEnergy += (double) heard[start + i] * heard[start + i];
    }
    for (int k = 0; k + length <= reference.length; k++) {
      double dot = 0, energy = 0;
      for (int i = 0; i < length; i++) {
        dot += (double) heard[start + i] * reference[k + i];
        energy += (double) reference[k + i] * reference[k + i];
      }
      if (energy > 0 && dot / Math.sqrt(heardEnergy * energy) > 0.95) {
        e.observer.recognized(e.datasets.size(), (double) k / FRAMES_PER_SECOND);
        return;
      }
    }
  }

  private static byte[] section(String path, long offset, int length) {
    try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
      byte[] bytes = new byte[(int) Math.max(0, Math.min(length, file.length() - offset))];
      file.seek(offset);
      file.readFully(bytes);
      return bytes;
    } catch (IOException ex) {
      return new byte[0];
    }
  }

  public static final int stop_get() { return 0; }
  public static final int recognizing_get() { return 1; }
  public static final int wait_and_recog_get() { return 2; }
  public static final int play_and_recog_get() { return 3; }
  public static final int show_and_recog_get() { return 4; }
  public static final int calibration_get() { return 5; }
  public static final int playing_get() { return 6; }

  public static final long new_EVXAudioManagerCPP() {
    startClock();
    currentEngine = register(new Engine());
    return currentEngine;
  }

  public static final void delete_EVXAudioManagerCPP(long jarg1) {
    objects.remove(jarg1);
  }

  public static final void EVXAudioManagerCPP_setCalibration(long jarg1, EVXAudioManagerCPP jarg1_, int jarg2) {
    engine(jarg1).calibrationMs = jarg2;
  }

  public static final void EVXAudioManagerCPP_setObserver(long jarg1, EVXAudioManagerCPP jarg1_, long jarg2, EVXAudioManagerCPPObserver jarg2_) {
    engine(jarg1).observer = jarg2_;
  }

  public static final void EVXAudioManagerCPP_updateDeviceLatency(long jarg1, EVXAudioManagerCPP jarg1_, double jarg2) {
    engine(jarg1).deviceLatency = jarg2;
  }

  public static final void EVXAudioManagerCPP_testPlay(long jarg1, EVXAudioManagerCPP jarg1_) {
    engine(jarg1).state = playing_get();
  }

  public static final void EVXAudioManagerCPP_updateEAWRecognizer(long jarg1, EVXAudioManagerCPP jarg1_, String jarg2) {
    engine(jarg1).eawKey = jarg2;
  }

  public static final void EVXAudioManagerCPP_updateFPRecognizer(long jarg1, EVXAudioManagerCPP jarg1_, String jarg2, String jarg3, int jarg4, int jarg5, String jarg6, int jarg7, int jarg8) {
    Engine e = engine(jarg1);
    e.fpName = jarg2;
    e.fpKey = jarg3;
    e.fpDuration = jarg4;
    e.fpPatterns = jarg5;
    e.fpDatabase = jarg6;
    e.fpMode = jarg7;
    e.fpLength = jarg8;
    e.eawTimes.clear();
  }

  public static final void EVXAudioManagerCPP_updateRecognizerBegin(long jarg1, EVXAudioManagerCPP jarg1_) {
    Engine e = engine(jarg1);
    e.recognizerReady = false;
    e.datasets.clear();
  }

  public static final void EVXAudioManagerCPP_updateRecognizerAppend(long jarg1, EVXAudioManagerCPP jarg1_, String jarg2, int jarg3) {
    engine(jarg1).datasets.add(jarg2);
  }

  public static final void EVXAudioManagerCPP_updateRecognizerEnd(long jarg1, EVXAudioManagerCPP jarg1_) {
    Engine e = engine(jarg1);
    e.recognizerReady = e.fpDatabase != null && new File(e.fpDatabase).isFile();
  }

  public static final void EVXAudioManagerCPP_updateTimeParameter(long jarg1, EVXAudioManagerCPP jarg1_, double jarg2, double jarg3, double jarg4) {
    Engine e = engine(jarg1);
    e.detectTime = jarg2;
    e.contentTime = jarg3;
    e.latency = jarg4;
  }

  public static final void EVXAudioManagerCPP_updateWaitingAudioValid(long jarg1, EVXAudioManagerCPP jarg1_, boolean jarg2) {
    Engine e = engine(jarg1);
    e.waitingValid = jarg2;
    e.waitingPath = jarg2 ? e.audioPath : null;
    e.waitingOffset = e.sectionOffset;
    e.waitingLength = e.sectionLength;
  }

  public static final void EVXAudioManagerCPP_updateMuteState(long jarg1, EVXAudioManagerCPP jarg1_, boolean jarg2) {
    engine(jarg1).muted = jarg2;
  }

  public static final void EVXAudioManagerCPP_updateAudioInfo__SWIG_0(long jarg1, EVXAudioManagerCPP jarg1_, String jarg2, long jarg3, long jarg4, int jarg5, int jarg6) {
    Engine e = engine(jarg1);
    e.audioPath = jarg2;
    e.audioKey = jarg3;
    e.audioStart = jarg4;
    e.sectionOffset = jarg5;
    e.sectionLength = jarg6;
    e.completed = false;
  }

  public static final void EVXAudioManagerCPP_updateAudioInfo__SWIG_1(long jarg1, EVXAudioManagerCPP jarg1_, String jarg2, long jarg3, long jarg4, int jarg5) {
    EVXAudioManagerCPP_updateAudioInfo__SWIG_0(jarg1, jarg1_, jarg2, jarg3, jarg4, jarg5, (int) Math.max(0, new File(jarg2).length() - jarg4 - jarg5));
  }

  public static final void EVXAudioManagerCPP_updateAudioInfo__SWIG_2(long jarg1, EVXAudioManagerCPP jarg1_, String jarg2, long jarg3, long jarg4) {
    EVXAudioManagerCPP_updateAudioInfo__SWIG_1(jarg1, jarg1_, jarg2, jarg3, jarg4, 0);
  }

  public static final long EVXAudioManagerCPP__inputBridge(long jarg1) {
    return jarg1;
  }

  public static final long EVXAudioManagerCPP__outputBridge(long jarg1) {
    return jarg1;
  }

  public static final boolean EVXAudioManagerCPP__inputCallback(long jarg1, EVXAudioManagerCPP jarg1_, long jarg2, int jarg3, int jarg4, double jarg5) {
    return objects.containsKey(jarg1);
  }

  public static final boolean EVXAudioManagerCPP__outputCallback(long jarg1, EVXAudioManagerCPP jarg1_, long jarg2, int jarg3, int jarg4, double jarg5) {
    return objects.containsKey(jarg1);
  }

  public static final boolean EVXAudioManagerCPP__inputPrepare(long jarg1, EVXAudioManagerCPP jarg1_, long jarg2, int jarg3, int jarg4) {
    return objects.containsKey(jarg1);
  }

  public static final boolean EVXAudioManagerCPP__outputPrepare(long jarg1, EVXAudioManagerCPP jarg1_, long jarg2, int jarg3, int jarg4) {
    return objects.containsKey(jarg1);
  }

  public static final void EVXAudioManagerCPP_setPerformanceMode(long jarg1, EVXAudioManagerCPP jarg1_, int jarg2) {
    engine(jarg1).performanceMode = jarg2;
  }

  public static final void EVXAudioManagerCPP_setOver44(long jarg1, EVXAudioManagerCPP jarg1_, boolean jarg2) {
    engine(jarg1).over44 = jarg2;
  }

  public static final void EVXAudioManagerCPP_changeState(long jarg1, EVXAudioManagerCPP jarg1_, int jarg2) {
    Engine e = engine(jarg1);
    if (jarg2 == play_and_recog_get() && e.state != jarg2) {
      e.completed = false;
    }
    if (e.state != jarg2) {
      e.heardVersion = -1;
    }
    e.state = jarg2;
  }

  public static final void EVXAudioManagerCPP_addEAWTime(long jarg1, EVXAudioManagerCPP jarg1_, long jarg2, double jarg3) {
    engine(jarg1).eawTimes.put(jarg2, jarg3);
  }

  public static final void EVXAudioManagerCPP_changedPlayTime(long jarg1, EVXAudioManagerCPP jarg1_) {
    engine(jarg1).completed = false;
  }

  public static final int EVXAudioManagerCPP_playbackPosition(long jarg1, EVXAudioManagerCPP jarg1_) {
    Engine e = engine(jarg1);
    return e.state == play_and_recog_get() ? (int) (Math.max(0, playPosition(e)) * FRAMES_PER_SECOND) : 0;
  }

  public static final int EVXAudioManagerCPP_getState(long jarg1, EVXAudioManagerCPP jarg1_) {
    return engine(jarg1).state;
  }

  public static final void EVXAudioManagerCPP_setAudioDevicePreset(long jarg1, EVXAudioManagerCPP jarg1_, int jarg2) {
    engine(jarg1).preset = jarg2;
  }

  public static final double EVXAudioManagerCPP_timeIntervalSince1970() {
    return now();
  }

  /** Frames of the guide audio: the engine reads its section as 16-bit mono samples at 48 kHz. */
  public static final long EVXAudioManagerCPP_audioFrames(long jarg1, EVXAudioManagerCPP jarg1_) {
    return engine(jarg1).sectionLength / 2;
  }

  public static final boolean EVXAudioManagerCPP_inputCallback(long jarg1, long jarg2, int jarg3, int jarg4) {
    return objects.containsKey(jarg1);
  }

  public static final boolean EVXAudioManagerCPP_outputCallback(long jarg1, long jarg2, int jarg3, int jarg4) {
    return objects.containsKey(jarg1);
  }

  public static final long new_EVXAudioManagerCPPObserver() {
    return register(new Object());
  }

  public static final void delete_EVXAudioManagerCPPObserver(long jarg1) {
    objects.remove(jarg1);
  }

  public static final void EVXAudioManagerCPPObserver_audioRMS(long jarg1, EVXAudioManagerCPPObserver jarg1_, double jarg2) {
  }

  public static final void EVXAudioManagerCPPObserver_currentOffset(long jarg1, EVXAudioManagerCPPObserver jarg1_, double jarg2) {
  }

  public static final void EVXAudioManagerCPPObserver_recognized(long jarg1, EVXAudioManagerCPPObserver jarg1_, int jarg2, double jarg3) {
  }

  public static final void EVXAudioManagerCPPObserver_recognizedEAW(long jarg1, EVXAudioManagerCPPObserver jarg1_, double jarg2) {
  }

  public static final void EVXAudioManagerCPPObserver_recognizedFP(long jarg1, EVXAudioManagerCPPObserver jarg1_, String jarg2, double jarg3) {
  }

  public static final void EVXAudioManagerCPPObserver_audioPlayCompletion(long jarg1, EVXAudioManagerCPPObserver jarg1_) {
  }

  public static final void EVXAudioManagerCPPObserver_audioInputIsZero100msec(long jarg1, EVXAudioManagerCPPObserver jarg1_) {
  }

  public static final void EVXAudioManagerCPPObserver_director_connect(EVXAudioManagerCPPObserver obj, long cptr, boolean mem_own, boolean weak_global) {
    objects.put(cptr, obj);
  }

  public static final void EVXAudioManagerCPPObserver_change_ownership(EVXAudioManagerCPPObserver obj, long cptr, boolean take_or_release) {
  }

  public static final long new_EVXPNGCipher() {
    return register(new Cipher());
  }

  public static final void delete_EVXPNGCipher(long jarg1) {
    objects.remove(jarg1);
  }

  public static final boolean EVXPNGCipher_init(long jarg1, EVXPNGCipher jarg1_, long jarg2, long jarg3) {
    Cipher c = get(jarg1, Cipher.class);
    c.seed = jarg2;
    c.offset = jarg3;
    return true;
  }

  private static byte keyByte(Cipher c, int index) {
    long x = (c.seed * 0x9E3779B97F4A7C15L) ^ (c.offset * 0xC2B2AE3D27D4EB4FL) ^ ((long) index * 0x165667B19E3779F9L);
    x ^= x >>> 29;
    x *= 0xBF58476D1CE4E5B9L;
    x ^= x >>> 32;
    return (byte) x;
  }

  public static final byte EVXPNGCipher_decrypt(long jarg1, EVXPNGCipher jarg1_, int jarg2, byte jarg3) {
    return (byte) (jarg3 ^ keyByte(get(jarg1, Cipher.class), jarg2));
  }

  public static final byte EVXPNGCipher_encrypt(long jarg1, EVXPNGCipher jarg1_, int jarg2, byte jarg3) {
    return (byte) (jarg3 ^ keyByte(get(jarg1, Cipher.class), jarg2));
  }

  public static final long new_ATAudioFile() {
    return register(new AudioFile());
  }

  public static final void delete_ATAudioFile(long jarg1) {
    objects.remove(jarg1);
  }

  public static final void ATAudioFile_detach(long jarg1, ATAudioFile jarg1_) {
    get(jarg1, AudioFile.class).path = null;
  }

  public static final boolean ATAudioFile_isAttached(long jarg1, ATAudioFile jarg1_) {
    return get(jarg1, AudioFile.class).path != null;
  }

  public static final int ATAudioFile_attach__SWIG_0(long jarg1, ATAudioFile jarg1_, String jarg2, long jarg3, long jarg4, long jarg5, long jarg6) {
    AudioFile f = get(jarg1, AudioFile.class);
    if (jarg2 == null || !new File(jarg2).isFile()) {
      f.path = null;
      return -1;
    }
    f.path = jarg2;
    f.offset = jarg3;
    f.size = jarg4;
    f.from = jarg5;
    f.to = jarg6;
    f.position = 0;
    return 0;
  }

  public static final int ATAudioFile_attach__SWIG_1(long jarg1, ATAudioFile jarg1_, String jarg2, long jarg3, long jarg4, long jarg5) {
    return ATAudioFile_attach__SWIG_0(jarg1, jarg1_, jarg2, jarg3, jarg4, jarg5, jarg4 / 2);
  }

  public static final int ATAudioFile_attach__SWIG_2(long jarg1, ATAudioFile jarg1_, String jarg2, long jarg3, long jarg4) {
    return ATAudioFile_attach__SWIG_1(jarg1, jarg1_, jarg2, jarg3, jarg4, 0);
  }

  public static final int ATAudioFile__op_read(long jarg1, ATAudioFile jarg1_, long jarg2, int jarg3) {
    AudioFile f = get(jarg1, AudioFile.class);
    int n = (int) Math.max(0, Math.min(jarg3, f.size - f.position));
    f.position += n;
    return n;
  }

  public static final int ATAudioFile__op_seek(long jarg1, ATAudioFile jarg1_, long jarg2, int jarg3) {
    return 0;
  }

  public static final int ATAudioFile__op_close(long jarg1, ATAudioFile jarg1_) {
    ATAudioFile_detach(jarg1, jarg1_);
    return 0;
  }

  public static final long ATAudioFile__op_tell(long jarg1, ATAudioFile jarg1_) {
    return get(jarg1, AudioFile.class).position;
  }

  public static final int ATAudioFile_nch(long jarg1, ATAudioFile jarg1_) {
    return 1;
  }

  public static final int ATAudioFile_fs(long jarg1, ATAudioFile jarg1_) {
    return FRAMES_PER_SECOND;
  }

  public static final int ATAudioFile_nframes(long jarg1, ATAudioFile jarg1_) {
    return (int) (get(jarg1, AudioFile.class).size / 2);
  }

  public static final void ATAudioFile_getframes(long jarg1, ATAudioFile jarg1_, int jarg2, int jarg3, long jarg4) {
  }

  public static final int ATAudioFile_op_read(long jarg1, long jarg2, int jarg3) {
    return ATAudioFile__op_read(jarg1, null, jarg2, jarg3);
  }

  public static final int ATAudioFile_op_seek(long jarg1, long jarg2, int jarg3) {
    return 0;
  }

  public static final int ATAudioFile_op_close(long jarg1) {
    return ATAudioFile__op_close(jarg1, null);
  }

  public static final long ATAudioFile_op_tell(long jarg1) {
    return ATAudioFile__op_tell(jarg1, null);
  }

  public static final long new_ATBufferStereo() {
    return register(new Buffer());
  }

  public static final void delete_ATBufferStereo(long jarg1) {
    objects.remove(jarg1);
  }

  private static Buffer buffer(long handle) {
    return get(handle, Buffer.class);
  }

  public static final int ATBufferStereo_capacity(long jarg1, ATBufferStereo jarg1_) {
    return buffer(jarg1).mask + 1;
  }

  public static final int ATBufferStereo_size(long jarg1, ATBufferStereo jarg1_) {
    Buffer b = buffer(jarg1);
    return (b.write - b.read) & b.mask;
  }

  public static final void ATBufferStereo_init(long jarg1, ATBufferStereo jarg1_) {
    Buffer b = buffer(jarg1);
    b.read = 0;
    b.write = 0;
  }

  public static final void ATBufferStereo_popframes(long jarg1, ATBufferStereo jarg1_, long jarg2) {
    Buffer b = buffer(jarg1);
    b.read = b.write;
  }

  public static final void ATBufferStereo_pushframes(long jarg1, ATBufferStereo jarg1_, long jarg2) {
  }

  public static final void ATBufferStereo_buffer_set(long jarg1, ATBufferStereo jarg1_, long jarg2) {
    buffer(jarg1).vector = jarg2;
  }

  public static final long ATBufferStereo_buffer_get(long jarg1, ATBufferStereo jarg1_) {
    return buffer(jarg1).vector;
  }

  public static final void ATBufferStereo_mask_set(long jarg1, ATBufferStereo jarg1_, int jarg2) {
    buffer(jarg1).mask = jarg2;
  }

  public static final int ATBufferStereo_mask_get(long jarg1, ATBufferStereo jarg1_) {
    return buffer(jarg1).mask;
  }

  public static final void ATBufferStereo_read_set(long jarg1, ATBufferStereo jarg1_, int jarg2) {
    buffer(jarg1).read = jarg2;
  }

  public static final int ATBufferStereo_read_get(long jarg1, ATBufferStereo jarg1_) {
    return buffer(jarg1).read;
  }

  public static final void ATBufferStereo_write_set(long jarg1, ATBufferStereo jarg1_, int jarg2) {
    buffer(jarg1).write = jarg2;
  }

  public static final int ATBufferStereo_write_get(long jarg1, ATBufferStereo jarg1_) {
    return buffer(jarg1).write;
  }

  public static final void ATBufferStereo_firstframes_set(long jarg1, ATBufferStereo jarg1_, int jarg2) {
    buffer(jarg1).firstframes = jarg2;
  }

  public static final int ATBufferStereo_firstframes_get(long jarg1, ATBufferStereo jarg1_) {
    return buffer(jarg1).firstframes;
  }

  public static final void ATBufferStereo_lastframes_set(long jarg1, ATBufferStereo jarg1_, int jarg2) {
    buffer(jarg1).lastframes = jarg2;
  }

  public static final int ATBufferStereo_lastframes_get(long jarg1, ATBufferStereo jarg1_) {
    return buffer(jarg1).lastframes;
  }
}
