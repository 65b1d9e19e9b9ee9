/*
 * Forwards each IVideoPlayer control and query to the engine from getMPlayerEngine, so the first
 * call of almost any kind builds that engine from fields read out of the XML attributes. The
 * SurfaceView's holder callbacks pass the surface to the engine as it is created and destroyed.
 * The engine's size callback stores the video size, so onMeasure can fit the SurfaceView to the
 * picture's aspect ratio. Status callbacks arrive at mediaPlayerListener and are copied to each
 * listener added with addStatusListener. Window queries report a fixed normal window, and
 * orientation handling exists only when autoChangeOrientation is set.
 */
package com.fenrinor.player.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrinor.player.AbsPlayerEngine;
import com.fenrinor.player.PlayerConfig;
import com.fenrinor.player.PlayerStatusListener;
import com.fenrinor.player.R;
import com.fenrinor.player.engine.EngineType;
import com.fenrinor.player.engine.HappyEngineFactor;
import com.fenrinor.player.utils.PalyerUtil;
import com.fenrinor.player.video.contronller.IController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

/**
 * A player view drawing into a SurfaceView child. By default it owns one engine, created on first
 * use; subclasses may hand out a shared one from getMPlayerEngine(). Listeners added to the view
 * are kept here and reached through mediaPlayerListener, so they survive an engine change.
 */
public abstract class AbsVideoPlayer extends FrameLayout implements IVideoPlayer {

    /**
     * The only window mode value this view reports, returned by getPlayerWindowStatus.
     */
    private static final int MODE_NORMAL = 21;

    /**
     * Built by getMPlayerEngine and not cleared by releaseEngine, so calls after a release reach
     * the same released engine.
     */
    private AbsPlayerEngine ownEngine;
    /**
     * Default when no attributes are given; readAttributes switches to IJK_PLAYER only for that
     * exact type value.
     */
    private EngineType engineType = EngineType.MEDIA_PLAYER;

    private IController mController;
    private OrientationDetector mOrientationDetector;
    private final SurfaceView surfaceView;
    /**
     * Taken from the holder in the constructor and given to the engine when it is created,
     * possibly before the surface exists. NativeEngine's setSurfaceSafely swallows MediaPlayer's
     * refusal in that case, and surfaceCreated hands the surface over again.
     */
    private Surface mSurface;

    /**
     * Last source passed to setDataSource, kept for subclasses through getUir and getHeaders; the
     * engine keeps its own copy.
     */
    private Uri uir;
    private Map<String, String> headers;
    private boolean fromLastPosition;
    private boolean loop;
    private boolean cache;
    private boolean autoChangeOrientation;
    /**
     * Last positive video size from the engine; while it is 0, onMeasure keeps the default
     * FrameLayout measurement.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * A CopyOnWriteArrayList lets a listener add or remove listeners from inside a callback
     * without a ConcurrentModificationException; each dispatch loop sees the list as it was when
     * the loop began.
     */
    private final List<PlayerStatusListener> statusListeners = new CopyOnWriteArrayList<>();

    /**
     * Registered on the engine as a single listener; it passes each callback on to statusListeners
     * in the order they were added, so the view's list does not depend on which engine exists.
     */
    private PlayerStatusListener mediaPlayerListener = new PlayerStatusListener() {
        @Override
        public void onPlayStateChanged(int status) {
            for (PlayerStatusListener l : statusListeners) {
                l.onPlayStateChanged(status);
            }
        }

        @Override
        public void onPlayModeChanged(int mode) {
            for (PlayerStatusListener l : statusListeners) {
                l.onPlayModeChanged(mode);
            }
        }
    };

    /**
     * Keeps the picture's aspect ratio inside this view.
     */
    private final AbsPlayerEngine.OnVideoSizeChangedListener mOnVideoSizeChangedListener =
            new AbsPlayerEngine.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(AbsPlayerEngine mp, int width, int height) {
                    // Zero or negative sizes are dropped, so the previous valid size stays;
                    // requestLayout reruns onMeasure to resize the SurfaceView.
                    if (width > 0 && height > 0) {
                        videoWidth = width;
                        videoHeight = height;
                        requestLayout();
                    }
                }

                @Override
                public void onRatioChanged(float ratio) {
                }
            };

    public AbsVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before any engine exists, because getMPlayerEngine later builds the
        // engine from these fields.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.happyVideo);
            readAttributes(typedArray);
            typedArray.recycle();
        }
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Goes through getMPlayerEngine, so a surface that appears before any other call
                // also creates the engine.
                AbsPlayerEngine engine = getMPlayerEngine();
                if (engine != null) {
                    engine.setSurface(holder.getSurface());
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                AbsPlayerEngine engine = getMPlayerEngine();
                if (engine != null) {
                    // Passing null keeps the engine from holding a surface that is being
                    // destroyed.
                    engine.setSurface(null);
                }
            }
        });
        mSurface = surfaceView.getHolder().getSurface();
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Center gravity lets FrameLayout centre the SurfaceView when onMeasure makes it smaller
        // than this view, leaving equal bars on both sides.
        lp.gravity = Gravity.CENTER;
        addView(surfaceView, lp);
    }

    /**
     * Same attribute slots as TranspVideoPlayer: isFromLastPosition feeds looping, loop feeds auto
     * play and isUseCache feeds mute (see startPlay of HappyListVideoPlayer).
     */
    public void readAttributes(TypedArray typedArray) {
        int type = typedArray.getInt(R.styleable.happyVideo_engine, EngineType.MEDIA_PLAYER.getTypeValue());
        // Any stored value other than IJK_PLAYER's falls back to MEDIA_PLAYER. The engine settings
        // read here only count if this runs before getMPlayerEngine first builds the engine.
        engineType = type == EngineType.IJK_PLAYER.getTypeValue() ? EngineType.IJK_PLAYER : EngineType.MEDIA_PLAYER;
        fromLastPosition = typedArray.getBoolean(R.styleable.happyVideo_isFromLastPosition, false);
        loop = typedArray.getBoolean(R.styleable.happyVideo_loop, false);
        cache = typedArray.getBoolean(R.styleable.happyVideo_isUseCache, false);
        autoChangeOrientation = typedArray.getBoolean(R.styleable.happyVideo_autoChangeOrientation, false);
    }

    /**
     * The view's own engine, created on first use with the listeners of this view.
     */
    public AbsPlayerEngine getMPlayerEngine() {
        if (ownEngine == null) {
            // The application context keeps the engine from holding this view's Activity; the
            // engine is created once and returned on every later call.
            ownEngine = HappyEngineFactor.INSTANCE.createEngine(getContext().getApplicationContext(), engineType);
            ownEngine.getPlayerConfig().withLooping(fromLastPosition).withAutoPlay(loop).withMuted(cache);
            ownEngine.setSurface(mSurface);
            ownEngine.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            // Both mediaPlayerListener and a controller stored earlier through setMController are
            // registered here, at creation.
            ownEngine.addStatusListener(mediaPlayerListener, true);
            if (mController != null) {
                ownEngine.addStatusListener(mController, true);
            }
        }
        return ownEngine;
    }

    public abstract void startPlay();

    /**
     * Releases the view's own engine (a shared engine is left to its owner) and stops the
     * orientation detector.
     */
    public void releaseEngine() {
        if (mOrientationDetector != null) {
            mOrientationDetector.disable(true);
        }
        // The engine is released but kept. For NativeEngine, a later start or setDataSource
        // reopens the stored source with a new MediaPlayer through obtainPlayer.
        if (ownEngine != null) {
            ownEngine.release();
        }
    }

    /**
     * true registers the controller on the engine, false removes it.
     */
    public void attachController(IController controller, boolean attach) {
        // Goes through getMPlayerEngine, so attaching or removing a controller also builds the
        // engine if none exists yet.
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.addStatusListener(controller, attach);
        }
    }

    public IController getMController() {
        return mController;
    }

    /**
     * Only stores the controller, which is registered just when getMPlayerEngine builds the engine
     * afterwards; setController also attaches it to an existing engine.
     */
    public void setMController(IController controller) {
        mController = controller;
    }

    public PlayerStatusListener getMediaPlayerListener() {
        return mediaPlayerListener;
    }

    /**
     * On an existing engine, the old listener is removed before the new one is added. Without an
     * engine only the field changes, and getMPlayerEngine registers the new listener later. The
     * replacement takes over from the default dispatcher, so statusListeners hear nothing unless
     * the new listener forwards to them.
     */
    public void setMediaPlayerListener(PlayerStatusListener listener) {
        if (ownEngine != null) {
            ownEngine.addStatusListener(mediaPlayerListener, false);
            ownEngine.addStatusListener(listener, true);
        }
        mediaPlayerListener = listener;
    }

    /**
     * Created only when the view asks for automatic orientation changes.
     */
    public OrientationDetector getMOrientationDetector() {
        // Returns null while autoChangeOrientation is off, which changeOrientation and
        // isOrientationEnabled report as false. scanForActivity throws when the view's context has
        // no Activity behind it.
        if (mOrientationDetector == null && autoChangeOrientation) {
            mOrientationDetector = new OrientationDetector(PalyerUtil.INSTANCE.scanForActivity(getContext()), rotate -> {
                // Only rotations of 90 or 270 degrees, and only from the normal window, ask for
                // full screen.
                if ((rotate == 90 || rotate == 270) && isNormalWindow()) {
                    enterFullScreen();
                }
                // The callback is a Kotlin function type returning Unit, so the Java lambda must
                // return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
            mOrientationDetector.disable(false);
        }
        return mOrientationDetector;
    }

    public Surface getMSurface() {
        return mSurface;
    }

    public AbsPlayerEngine.OnVideoSizeChangedListener getMOnVideoSizeChangedListener() {
        return mOnVideoSizeChangedListener;
    }

    public Uri getUir() {
        return uir;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean getLoop() {
        return loop;
    }

    public boolean getCache() {
        return cache;
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }

    public void clearCachedViews() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a known video size, the measurement from super.onMeasure stands.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        // Fit to the width first and fall back to the height. With a 1080x1920 view and a
        // 1920x1080 video, the height is 1080*1080/1920 = 607. With a 1080x500 view and a
        // 1080x1920 video, the height of 1920 is too tall, so it becomes 500 and the width
        // 500*1080/1920 = 281.
        int surfaceWidth = width;
        // The long products keep width times video size from overflowing int; integer division
        // rounds down.
        int surfaceHeight = (int) ((long) width * videoHeight / videoWidth);
        if (surfaceHeight > height) {
            surfaceHeight = height;
            surfaceWidth = (int) ((long) height * videoWidth / videoHeight);
        }
        // Only the SurfaceView is measured again; this view keeps the size that super.onMeasure
        // gave it.
        surfaceView.measure(MeasureSpec.makeMeasureSpec(surfaceWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(surfaceHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void setCover(Uri uir) {
    }

    @Override
    public void setDataSourceWithCover(Uri uir, Map<String, String> map, Uri cover, boolean isCached) {
        setDataSource(uir, map, isCached);
    }

    @Override
    public void setDataSource(Uri uir, Map<String, String> map, boolean isCached) {
        this.uir = uir;
        this.headers = map;
        // Stores the source before forwarding it, so getUir and getHeaders return it even though
        // the engine may be created by this call.
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.setDataSource(uir, map, isCached);
        }
    }

    @Override
    public void addStatusListener(PlayerStatusListener listener, boolean backgroundCallback) {
        // True adds the listener once and ignores duplicates; false removes it. These listeners
        // are reached through mediaPlayerListener and are never registered on the engine directly.
        if (backgroundCallback) {
            if (!statusListeners.contains(listener)) {
                statusListeners.add(listener);
            }
        } else {
            statusListeners.remove(listener);
        }
    }

    @Override
    public boolean isIdle() {
        // Like the getters below, this builds the engine on first use; without an engine, the view
        // reports idle.
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null || engine.isIdle();
    }

    @Override
    public boolean isPlaying() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.isPlaying();
    }

    @Override
    public void pause() {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.pause();
        }
    }

    @Override
    public void start() {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.start();
        }
    }

    @Override
    public void stop() {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.stop();
        }
    }

    @Override
    public void reset() {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.reset();
        }
    }

    @Override
    public void release() {
        releaseEngine();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void seekTo(int pos) {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.seekTo(pos);
        }
    }

    @Override
    public boolean isPrepared() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.isPrepared();
    }

    @Override
    public boolean isBuffering() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.isBuffering();
    }

    @Override
    public boolean isCompleted() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.isCompleted();
    }

    @Override
    public int getCurrentPlayStatus() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null ? AbsPlayerEngine.STATE_IDLE : engine.getCurrentPlayStatus();
    }

    @Override
    public void setController(IController controller) {
        // The old controller is removed before the new one is added, so the engine never reports
        // to both; passing the same controller detaches it and attaches it again.
        if (mController != null) {
            attachController(mController, false);
        }
        attachController(controller, true);
        mController = controller;
    }

    @Override
    public void setPlayerConfig(PlayerConfig playerConfig) {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.setPlayerConfig(playerConfig);
        }
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        AbsPlayerEngine engine = getMPlayerEngine();
        // A fresh PlayerConfig returned without an engine is not stored, so changes made to it
        // reach nothing.
        return engine == null ? new PlayerConfig() : engine.getPlayerConfig();
    }

    @Override
    public boolean isSeeking() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.isSeeking();
    }

    /**
     * The looping wish of this view (its isFromLastPosition slot), not the engine's state.
     */
    @Override
    public boolean isLooping() {
        return fromLastPosition;
    }

    @Override
    public long getDuration() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null ? 0L : engine.getDuration();
    }

    @Override
    public float getMaxVolume() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null ? 1f : engine.getMaxVolume();
    }

    @Override
    public boolean isMuted() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.isMuted();
    }

    @Override
    public Uri getCurrentUrl() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null ? null : engine.getCurrentUrl();
    }

    @Override
    public int getBufferPercentage() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null ? 0 : engine.getBufferPercentage();
    }

    @Override
    public boolean canPause() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.canPause();
    }

    @Override
    public boolean canSeekForward() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.canSeekForward();
    }

    @Override
    public boolean canSeekBackward() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine != null && engine.canSeekBackward();
    }

    @Override
    public float getVolume() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null ? 0f : engine.getVolume();
    }

    @Override
    public long getCurrentPosition() {
        AbsPlayerEngine engine = getMPlayerEngine();
        return engine == null ? 0L : engine.getCurrentPosition();
    }

    @Override
    public void setMute(boolean mute) {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.setMute(mute);
        }
    }

    @Override
    public void setVolume(float volume) {
        AbsPlayerEngine engine = getMPlayerEngine();
        if (engine != null) {
            engine.setVolume(volume);
        }
    }

    @Override
    public boolean changeOrientation(boolean result) {
        // False when automatic orientation is off, because no detector then exists.
        OrientationDetector detector = getMOrientationDetector();
        return detector != null && detector.changeOrientation(result);
    }

    @Override
    public boolean isNormalWindow() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * This view has no full screen mode; it always stays in the normal window.
     */
    @Override
    public void enterFullScreen() {
    }

    @Override
    public boolean isTinyWindow() {
        return false;
    }

    @Override
    public boolean isLockedFullScreen() {
        return false;
    }

    @Override
    public boolean isOrientationEnabled() {
        OrientationDetector detector = getMOrientationDetector();
        // False whenever no detector exists, that is while autoChangeOrientation is off.
        return detector != null && detector.isEnabled();
    }

    @Override
    public int getPlayerWindowStatus() {
        return MODE_NORMAL;
    }

    @Override
    public boolean exitTinyWindow() {
        // With no tiny window mode, there is never anything to leave, so this reports false.
        return false;
    }
}
