/*
 * Shows the slider Spine animation with libGDX, loaded from the slider asset folder at the
 * position and scale given to the constructor. create() sets up the camera, batch and renderers,
 * reads the atlas and skeleton, and queues a one-shot opening followed by a looping idle; render()
 * then steps and draws the skeleton each frame. The zoom methods and setAnimate change the camera
 * or the track 0 queue and show up on the next render(), and setOuvertureAnimate restarts the
 * opening.
 */
package com.sollania.app.android.model.animation;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Slider extends Animation {
    int xPosition;
    int yPosition;
    float scale;


    public Slider(int xPosition, int yPosition, float scale) {
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.scale = scale;
    }

    @Override
    public void create() {
        camera = new OrthographicCamera();
        batch = new PolygonSpriteBatch();
        renderer = new SkeletonRenderer();

        renderer.setPremultipliedAlpha(true);

        debugRenderer = new SkeletonRendererDebug();
        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);



        atlas = new TextureAtlas(Gdx.files.internal("slider/slider.atlas"));
        json = new SkeletonJson(atlas);
        json.setScale(scale);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("slider/slider.json"));

        skeleton = new Skeleton(skeletonData);
        // Position is in the camera's world units, which after resize() match screen pixels from
        // the bottom-left corner at zoom 1.
        skeleton.setPosition(xPosition, yPosition);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        // The 0.2 second crossfade applies only when idle follows idle; the opening to idle change
        // uses the default mix.
        stateData.setMix("idle","idle",0.2F);

        state = new AnimationState(stateData);

        state.setTimeScale(1);
        state.setAnimation(0, "ouverture", false);
        state.addAnimation(0, "idle", true, 0);

    }

    @Override
    public void dispose() {
        atlas.dispose();
    }


    @Override
    public void render() {
        state.update(Gdx.graphics.getDeltaTime());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0,0,0,0);

        state.apply(skeleton);
        skeleton.updateWorldTransform();

        camera.update();
        batch.getProjectionMatrix().set(camera.combined); // HUD
        debugRenderer.getShapeRenderer().setProjectionMatrix(camera.combined); // world units

        batch.begin();
        renderer.draw(batch, skeleton);
        batch.end();

    }

    @Override
    public void resize(int width, int height) {
        // The viewport comes from the current Gdx.graphics size, with y pointing up and the camera
        // centred on it.
        camera.setToOrtho(false);
    }

    public void setAnimate(String animate){
        state.addAnimation(0, animate, true, 0);
    }

    public void setOuvertureAnimate(){
        if(state != null){
            state.clearTracks();
            state.setAnimation(0,"ouverture", false);
            state.addAnimation(0,"idle", true, 0);
        }
    }

    public void zoomBig(){
        // A zoom of 0.5 shows half the world width and height, so the skeleton is drawn twice as
        // large once camera.update() runs in render().
        camera.zoom = 0.5F;
    }

    public void zoomSmall(){
        camera.zoom = 1.0F;
    }
}
