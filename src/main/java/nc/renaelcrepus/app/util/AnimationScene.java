/*
 * Loads a texture atlas and skeleton data from internal files, places the skeleton at the display
 * center and plays one named animation every frame. create must run first: it builds the camera,
 * batch, renderer and ColorPalette, then chains atlas to SkeletonLoader to Skeleton to
 * AnimationState. render advances the animation by frame time, poses the skeleton, copies the
 * camera's combined matrix into the batch and viewport, and draws between begin and end. resize
 * fits the camera to the screen, and dispose releases the atlas. Most steps guard a field with a
 * null check that calls Checks.fail and then throws.
 */
package nc.renaelcrepus.app.util;

import android.content.res.Resources;
import android.opengl.GLES20;
import android.util.DisplayMetrics;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Sets up and renders a skeleton animation.
 */

public final class AnimationScene extends NoOpLifecycle {
    /**
     * Drawing objects built in create and read by render; they stay null until create runs.
     */
    public OrthographicCamera camera;
    public Batch batch;
    public SkeletonRenderer renderer;
    public ColorPalette viewport;

    /**
     * Asset chain: the atlas feeds skeletonLoader, whose loaded data builds skeleton, whose data
     * in turn configures animationState.
     */
    public TextureAtlas atlas;
    public SkeletonLoader skeletonLoader;
    public Skeleton skeleton;
    public AnimationState animationState; // Control skeleton poses.

    @Override
    public void resize(int width, int height) {
        if (camera == null) {
            // throw null raises a NullPointerException, so resize called before create never
            // reaches the camera setup.
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            final float screenWidth = ArrayUtils.graphics.getWidth(), screenHeight = ArrayUtils.graphics.getHeight();

            camera.up.set(0, 1, 0);
            camera.direction.set(0, 0, -1);
            // Puts the camera at the middle of the zoomed screen so world (0,0) sits at the
            // bottom-left corner; for 1080x1920 at zoom 1 the position is (540, 960).
            camera.position.set(camera.zoom * screenWidth / 2, camera.zoom * screenHeight / 2, 0);
            camera.viewportWidth = screenWidth;
            camera.viewportHeight = screenHeight;
            camera.update();
        }
    }

    @Override
    public void create() {
        final Resources res = BaseApplication.appContext.getResources();
        final DisplayMetrics metrics = res.getDisplayMetrics();

        // Scale relative to a display density of 3.
        final float scale = metrics.density / 3;


        camera   = new OrthographicCamera();
        batch    = new PolygonBatch();
        renderer = new SkeletonRenderer();
        if (renderer == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            renderer.premultipliedAlpha = true;

        viewport = new ColorPalette();
        if (viewport == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (viewport == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        atlas = new TextureAtlas(ArrayUtils.fileStore.internal(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (atlas == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            skeletonLoader = new SkeletonLoader(atlas);
            if (skeletonLoader == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // Set before the skeleton data is loaded so the scale applies to it; a density of 2
            // gives 2/3.
            skeletonLoader.setScale(scale);
        }

        if (skeletonLoader == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            skeleton = new Skeleton(skeletonLoader.load(ArrayUtils.fileStore.internal(StringDecoder.decode(new byte[]{}, new byte[]{}))));

        if (skeleton == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else {
            // Center in display pixels from DisplayMetrics, e.g. 1080x1920 gives (540, 960), which
            // matches the camera's bottom-left origin.
            final float startLocationX = metrics.widthPixels / 2f;
            final float startLocationY = metrics.heightPixels / 2f;
            skeleton.setX(startLocationX);
            skeleton.setY(startLocationY);

            final AnimationStateData state
                    = new AnimationStateData(skeleton.data);
            // Registers a 0.2 mix value for one pair of named animations on the shared skeleton
            // data.
            state.setMix(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f);
            animationState = new AnimationState(state);
            if (animationState == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // A time scale of 1 leaves the frame delta passed to update unchanged.
            animationState.setTimeScale(1);
            if (animationState == null) {
                Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            } else
                animationState.setAnimation(0, StringDecoder.decode(new byte[]{}, new byte[]{}), false);
        }
    }

    @Override
    public void dispose(){
        // Releases the atlas textures; throws if create never ran.
        if (atlas == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            atlas.dispose();
    }

    @Override
    public void render() {
        // Advances animation time by the last frame's delta before the pose is applied.
        animationState.update(ArrayUtils.graphics.getDeltaTime());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glClearColor(0, 0, 0, 0);
        if (animationState == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (skeleton == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            animationState.apply(skeleton);

        // Runs after apply so bone world positions reflect the new pose before drawing.
        skeleton.updateWorldTransform();

        if (camera == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            camera.update();

        // The batch and viewport.palette both take the same combined matrix, so they share one
        // projection.
        if (batch == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            batch.getProjectionMatrix().set(camera.combined);

        if (viewport == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            viewport.palette.set(camera.combined);

        if (batch == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            batch.begin();

        // Drawing must happen between batch.begin and batch.end; the renderer adds the skeleton's
        // attachments to the open batch.
        if (renderer == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (batch == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (skeleton == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            renderer.draw(batch, skeleton);

        // Ends the batch opened above, closing the frame's drawing.
        if (batch == null) {
            Checks.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else
            batch.end();
    }
}
