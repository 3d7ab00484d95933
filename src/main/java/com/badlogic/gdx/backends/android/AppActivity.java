/*
 * Runs a libGDX application inside an AppCompatActivity. initializeForView builds the graphics,
 * input, files and clipboard backends for a listener and points the static Gdx fields at them; the
 * audio backend is created only on the first call. onPause and onResume pass the activity
 * lifecycle on to graphics, input and audio, and onResume points the Gdx fields back at this
 * activity's backends. The runnable queues and the lifecycle listener array are handed out through
 * getters, and each is guarded by synchronizing on the array itself. initializeForView has to run
 * before the first onResume or onPause, since both dereference input and graphics.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * libGDX's AndroidApplication on an AppCompatActivity, so the screens keep the support fragment
 * manager. It sits in libGDX's package to reach the backend's package-private parts. The view from
 * initializeForView is not set as content: the callers add it to the WindowManager themselves.
 */
public class AppActivity extends AppCompatActivity implements AndroidApplicationBase {
    static {
        // Runs once, when the class is first initialized, so the native libraries are loaded
        // before any backend built below can call into them.
        GdxNativesLoader.load();
    }

    protected AndroidGraphics graphics;
    protected AndroidInput input;
    protected AndroidAudio audio;
    protected AndroidFiles files;
    /** Supplied by the caller before each initializeForView (field or setNet). */
    protected AndroidNet net;
    protected AndroidClipboard clipboard;
    protected ApplicationListener listener;
    protected Handler handler;
    /**
     * Tells onResume to skip graphics.resume() on the resume that follows creation; every later
     * onResume follows a pause and does resume the graphics.
     */
    protected boolean firstResume = true;
    /**
     * postRunnable appends to this queue while holding its monitor; executedRunnables is the
     * second buffer handed out through getExecutedRunnables.
     */
    protected final Array<Runnable> runnables = new Array<Runnable>();
    protected final Array<Runnable> executedRunnables = new Array<Runnable>();
    /**
     * Adds and removals are synchronized on this array, and being a SnapshotArray it can be
     * iterated from a snapshot while it changes.
     */
    protected final SnapshotArray<LifecycleListener> lifecycleListeners = new SnapshotArray<LifecycleListener>(LifecycleListener.class);
    /**
     * Messages below this level are dropped: debug needs LOG_DEBUG, log needs LOG_INFO and error
     * needs LOG_ERROR.
     */
    protected int logLevel = LOG_INFO;
    protected ApplicationLogger applicationLogger;
    protected boolean useImmersiveMode = false;

    public void setNet(AndroidNet net) {
        this.net = net;
    }

    /**
     * Builds a new graphics view and input for the listener. The screens call it again in onResume
     * after a pause, since their previous view was removed from the window; the audio and its
     * lifecycle listener are made on the first call only.
     */
    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        // Each call installs a fresh logger, which replaces any logger set earlier through
        // setApplicationLogger.
        setApplicationLogger(new AndroidApplicationLogger());
        // If the config names no resolution strategy, a FillResolutionStrategy is used.
        graphics = new AndroidGraphics(this, config, config.resolutionStrategy == null ? new FillResolutionStrategy()
                : config.resolutionStrategy);
        // Input has to be created after graphics, because it is bound to graphics.view.
        input = createInput(this, this, graphics.view, config);
        // The audio kept from the first call means a repeat call neither makes a second audio
        // backend nor registers a second listener that would pause and dispose it again.
        if (audio == null) {
            audio = createAudio(this, config);
            addLifecycleListener(new LifecycleListener() {
                @Override
                public void resume() {
                    // No need to resume audio here
                }

                @Override
                public void pause() {
                    // Audio is paused here on pause, but it is resumed directly in onResume.
                    audio.pause();
                }

                @Override
                public void dispose() {
                    audio.dispose();
                }
            });
        }
        files = createFiles();
        this.listener = listener;
        // The no-argument Handler binds to the looper of the calling thread, and exit posts finish
        // through it.
        this.handler = new Handler();
        this.useImmersiveMode = config.useImmersiveMode;
        this.clipboard = new AndroidClipboard(this);

        // The Gdx fields are set only after every backend field is assigned, because setGdxGlobals
        // reads them through the getters; Gdx.net is whatever the caller set before this call.
        setGdxGlobals();

        useImmersiveMode(this.useImmersiveMode);
        return graphics.getView();
    }

    /** Points libGDX's globals at this activity's backends. */
    private void setGdxGlobals() {
        Gdx.app = this;
        Gdx.input = this.getInput();
        Gdx.audio = this.getAudio();
        Gdx.files = this.getFiles();
        Gdx.graphics = this.getGraphics();
        Gdx.net = this.getNet();
    }

    protected AndroidFiles createFiles() {
        this.getFilesDir(); // workaround for Android bug #10515463
        return new DefaultAndroidFiles(this.getAssets(), this, true);
    }

    @Override
    public void useImmersiveMode(boolean use) {
        // Does nothing when immersive mode is off or the device is older than API 19.
        if (!use || getVersion() < Build.VERSION_CODES.KITKAT) return;

        View view = getWindow().getDecorView();
        // Lays the content out behind the status and navigation bars and hides both; with sticky
        // immersive mode, a swipe shows the bars only briefly.
        int code = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        view.setSystemUiVisibility(code);
    }

    /**
     * As AndroidApplication.onPause, without its graphics.destroy() when finishing: the screens
     * dispose the listener and the lifecycle listeners themselves in onDestroy, and their view may
     * already be out of the window, where destroy() would wait for a frame that never comes.
     */
    @Override
    protected void onPause() {
        // Both rendering settings are saved so the app's own choice comes back once the pause has
        // been handled.
        boolean isContinuous = graphics.isContinuousRendering();
        boolean isContinuousEnforced = AndroidGraphics.enforceContinuousRendering;

        // from here we don't want non continuous rendering
        AndroidGraphics.enforceContinuousRendering = true;
        // graphics.pause() runs while rendering is forced continuous, whatever mode the app had
        // set.
        graphics.setContinuousRendering(true);
        graphics.pause();

        input.onPause();

        // A non-continuous app therefore stays non-continuous after it resumes.
        AndroidGraphics.enforceContinuousRendering = isContinuousEnforced;
        graphics.setContinuousRendering(isContinuous);

        // The GL surface is paused after the libGDX side, and super.onPause comes last.
        graphics.onPauseGLSurfaceView();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Done first, since the static Gdx fields may have been pointed elsewhere while this
        // activity was paused.
        setGdxGlobals();

        input.onResume();

        if (graphics != null) {
            graphics.onResumeGLSurfaceView();
        }

        if (!firstResume) {
            graphics.resume();
        } else
            firstResume = false;

        // This is where audio is resumed, since the lifecycle listener's resume does nothing.
        this.audio.resume();
        super.onResume();
    }

    @Override
    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public AndroidInput getInput() {
        return input;
    }

    @Override
    public Files getFiles() {
        return files;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Net getNet() {
        return net;
    }

    @Override
    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public int getVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    @Override
    public long getJavaHeap() {
        // Bytes in use on the Java heap: the memory the runtime holds minus the part of it that is
        // free.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    @Override
    public long getNativeHeap() {
        return Debug.getNativeHeapAllocatedSize();
    }

    @Override
    public Preferences getPreferences(String name) {
        // Each call wraps the app-private shared preferences file of that name in a new object.
        return new AndroidPreferences(getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Override
    public Clipboard getClipboard() {
        return clipboard;
    }

    @Override
    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
            // Rendering is requested so that a new frame follows the queued runnable even when
            // continuous rendering is off.
            Gdx.graphics.requestRendering();
        }
    }

    @Override
    public void exit() {
        // finish is posted to the handler's thread instead of being called directly, so exit can
        // be called from a thread other than that one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                AppActivity.this.finish();
            }
        });
    }

    @Override
    public void debug(String tag, String message) {
        if (logLevel >= LOG_DEBUG) getApplicationLogger().debug(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_DEBUG) getApplicationLogger().debug(tag, message, exception);
    }

    @Override
    public void log(String tag, String message) {
        if (logLevel >= LOG_INFO) getApplicationLogger().log(tag, message);
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_INFO) getApplicationLogger().log(tag, message, exception);
    }

    @Override
    public void error(String tag, String message) {
        if (logLevel >= LOG_ERROR) getApplicationLogger().error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
        if (logLevel >= LOG_ERROR) getApplicationLogger().error(tag, message, exception);
    }

    @Override
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    @Override
    public int getLogLevel() {
        return logLevel;
    }

    @Override
    public void setApplicationLogger(ApplicationLogger applicationLogger) {
        this.applicationLogger = applicationLogger;
    }

    @Override
    public ApplicationLogger getApplicationLogger() {
        return applicationLogger;
    }

    @Override
    public void addLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            lifecycleListeners.add(listener);
        }
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
        synchronized (lifecycleListeners) {
            // Passing true compares by identity, so only that exact listener object is removed.
            lifecycleListeners.removeValue(listener, true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Array<Runnable> getRunnables() {
        return runnables;
    }

    @Override
    public Array<Runnable> getExecutedRunnables() {
        return executedRunnables;
    }

    @Override
    public SnapshotArray<LifecycleListener> getLifecycleListeners() {
        return lifecycleListeners;
    }

    @Override
    public Window getApplicationWindow() {
        return this.getWindow();
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        return new DefaultAndroidAudio(context, config);
    }

    @Override
    public AndroidInput createInput(Application activity, Context context, Object view, AndroidApplicationConfiguration config) {
        return new DefaultAndroidInput(this, this, graphics.view, config);
    }
}
