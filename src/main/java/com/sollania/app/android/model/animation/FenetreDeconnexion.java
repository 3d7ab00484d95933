/*
 * Plays a pop-up window Spine animation inside a libGDX application: create() loads the atlas and
 * skeleton from the fenetreDeconnexion assets and queues a one-shot opening followed by a looping
 * idle, and render() advances and draws that state every frame. Position and scale come from the
 * constructor and are applied only in create(), so changing them afterwards has no effect until
 * create() runs again. The zoom and animation helpers change the camera or the track 0 queue and
 * show up on the next render().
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

public class FenetreDeconnexion extends Animation {
    int xPosition;
    int yPosition;
    float scale;


    public FenetreDeconnexion(int xPosition, int yPosition, float scale) {
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.scale = scale;
    }

    @Override
    public void create() {
        camera = new OrthographicCamera();
        batch = new PolygonSpriteBatch();
        renderer = new SkeletonRenderer();

        // Tells the renderer the atlas textures use premultiplied alpha, which selects the
        // matching blend function when drawing.
        renderer.setPremultipliedAlpha(true);

        debugRenderer = new SkeletonRendererDebug();
        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);



        atlas = new TextureAtlas(Gdx.files.internal("fenetreDeconnexion/pop_up_deco.atlas"));
        json = new SkeletonJson(atlas);
        // Scale must be set before readSkeletonData, because it is baked into bone and attachment
        // sizes as the data is read.
        json.setScale(scale);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("fenetreDeconnexion/pop_up_deco.json"));

        skeleton = new Skeleton(skeletonData);
        skeleton.setPosition(xPosition, yPosition);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        stateData.setMix("idle","idle",0.2F);

        state = new AnimationState(stateData);

        state.setTimeScale(1);
        // The opening plays once, then idle is queued with delay 0 so it starts when the opening
        // ends and loops from there.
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
        // The clear colour set after glClear takes effect on the following frame's clear.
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
        camera.setToOrtho(false);
    }

    public void setAnimate(String animate){
        // Requires create() first; the animation is appended on track 0 behind the current entry
        // and loops.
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
        camera.zoom = 0.5F;
    }

    public void zoomSmall(){
        camera.zoom = 1.0F;
    }
}
