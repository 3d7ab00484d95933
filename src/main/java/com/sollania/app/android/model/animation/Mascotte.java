/*
 * Draws the mascot Spine animation through libGDX, choosing between a winter and a regular asset
 * set by comparing the current date with a fixed cut-off parsed at the start of create(). create()
 * builds the camera, batch and renderers, loads the chosen atlas and skeleton at the constructor's
 * position and scale, and starts a looping idle; render() then advances and draws it each frame.
 * setOuvertureAnimate switches to a one-shot success clip followed by a looping success idle.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Mascotte extends Animation {

 int xPosition;
 int yPosition;
 float scale;



    public Mascotte(int xPosition, int yPosition, float scale) {
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.scale = scale;
    }

    @Override
    public void create() {
        Date dateHiver = null;
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        try {
            // Pattern and literal match, so parsing yields midnight local time of that day; both
            // the atlas and the JSON choice below depend on this value.
            dateHiver = formatDate.parse("2021-03-21");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        camera = new OrthographicCamera();
        batch = new PolygonSpriteBatch();
        renderer = new SkeletonRenderer();
        renderer.setPremultipliedAlpha(true);


        debugRenderer = new SkeletonRendererDebug();
        debugRenderer.setBoundingBoxes(false);
        debugRenderer.setRegionAttachments(false);

        // Winter skin is used until the given date
        if(dateHiver.compareTo(now) > 0){
            // compareTo greater than zero means the cut-off is still ahead of now, so the winter
            // atlas loads; from the cut-off onward the regular one does.
            atlas = new TextureAtlas(Gdx.files.internal("mascotteHiver/mascotte_tanzen.atlas"));
        } else {
            atlas = new TextureAtlas(Gdx.files.internal("mascotte/mascotte_tanzen.atlas"));
        }
        json = new SkeletonJson(atlas);
        json.setScale(scale);
        SkeletonData skeletonData;
        if(dateHiver.compareTo(now) > 0){
            // Takes the same branch as the atlas choice, so the skeleton JSON matches the region
            // names in the loaded atlas.
            skeletonData = json.readSkeletonData(Gdx.files.internal("mascotteHiver/mascotte_tanzen.json"));
        }else{
            skeletonData = json.readSkeletonData(Gdx.files.internal("mascotte/mascotte_tanzen.json"));
        }

        skeleton = new Skeleton(skeletonData);
        skeleton.setPosition(xPosition, yPosition);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        stateData.setMix("idle","idle",0.2F);

        state = new AnimationState(stateData);

        state.setTimeScale(1);
        // Unlike the other animations there is no opening clip: idle is queued on the empty track,
        // starts immediately and loops.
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
        camera.setToOrtho(false);
    }

    public void setAnimate(String animate){
        // Requires create() first; the animation is queued on track 0 after the current entry and
        // then loops.
        state.addAnimation(0, animate, true, 0);
    }

    public void setOuvertureAnimate(){
        if(state != null){
            // Clearing first discards the looping idle so the success clip starts at once instead
            // of waiting behind it.
            state.clearTracks();
            state.setAnimation(0,"succes", false);
            state.addAnimation(0,"idle succes", true, 0);
        }
    }

    public void zoomBig(){
        camera.zoom = 0.5F;
    }

    public void zoomSmall(){
        camera.zoom = 1.0F;
    }
}
