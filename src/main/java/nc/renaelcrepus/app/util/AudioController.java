package nc.renaelcrepus.app.util;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// The host's graphics: a GLES 2 surface view whose renderer creates, resizes and renders the scene.
public final class AudioController implements AudioPlayer, GLSurfaceView.Renderer {
    public final AppHost host;
    public final AudioConfig config;
    public final Clock clock;
    // The GL view the scene draws into.
    public final GLSurfaceView taskProvider;
    public int width;
    public int height;
    public float deltaTime;
    private boolean created;

    public AudioController(AppHost host, AudioConfig config, Clock clock) {
        this.host = host;
        this.config = config;
        this.clock = clock;
        this.taskProvider = new GLSurfaceView(host.getApplication());
        taskProvider.setEGLContextClientVersion(2);
        // Red, green, blue and alpha bits, then 16 depth and no stencil bits.
        taskProvider.setEGLConfigChooser(config.trackCount, config.bufferCount, config.bufferSize,
                config.channelCount, 16, 0);
        taskProvider.setRenderer(this);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig eglConfig) {
        // GL calls can be made from here on; GLES 2 has no vertex array objects.
        ArrayUtils.glBlend = new TextureBufferHolder();
        ArrayUtils.vaoSupported = null;
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        this.width = width;
        this.height = height;
        if (!created) {
            created = true;
            host.getAdapter().create();
        }
        host.getAdapter().resize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        deltaTime = clock.tick();
        host.getAdapter().render();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }

    @Override
    public Size getSize() {
        return new Size(width, height);
    }

    @Override
    public void requestRender() {
        taskProvider.requestRender();
    }
}
