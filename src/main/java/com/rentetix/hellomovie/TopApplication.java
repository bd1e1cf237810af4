package com.rentetix.hellomovie;

import android.app.Application;
import android.content.Context;

import com.rentetix.hellomovie.moviemanager.MovieManager;

import app.events.cache.PinpointEventCache;
import app.guide.AudioRecognitionManager;
import app.guide.TheaterLocationMonitor;

/**
 * The application: holds the application context and the recognizer that every screen shares.
 */
public final class TopApplication extends Application {
    public static TopApplication instance;
    public static AudioRecognitionManager recognitionManager;
    public static final TheaterLocationMonitor locationTracker = new TheaterLocationMonitor();
    public static final PinpointEventCache analytics = PinpointEventCache.INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MovieManager.INSTANCE.init(this);
        recognitionManager = new AudioRecognitionManager(this);
        analytics.start();
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}
