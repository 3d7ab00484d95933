/*
 * Draws the mascot in its success pose with libGDX and Spine: create() picks the winter or regular
 * asset set by comparing now with a fixed cut-off, loads the atlas and skeleton at the
 * constructor's position and scale, then plays the success clip once and loops the success idle.
 * render() advances the state by the frame delta and draws it, and setOuvertureAnimate replays the
 * same sequence from the start.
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

public class MascotteSucces extends Animation {

    int xPosition;
    int yPosition;
    float scale;


    public MascotteSucces(int xPosition, int yPosition, float scale) {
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
            // Parsed once per create(), so the asset choice stays fixed for this instance even if
            // the cut-off passes while it runs.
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
            // A cut-off greater than now selects the winter folder; both folders use the same file
            // names.
            atlas = new TextureAtlas(Gdx.files.internal("mascotteHiver/mascotte_tanzen.atlas"));
        } else {
            atlas = new TextureAtlas(Gdx.files.internal("mascotte/mascotte_tanzen.atlas"));
        }
        json = new SkeletonJson(atlas);
        json.setScale(scale);
        SkeletonData skeletonData;
        if(dateHiver.compareTo(now) > 0){
            // Repeats the same test so the JSON is read from the same folder as the atlas whose
            // regions it references.
            skeletonData = json.readSkeletonData(Gdx.files.internal("mascotteHiver/mascotte_tanzen.json"));
        }else{
            skeletonData = json.readSkeletonData(Gdx.files.internal("mascotte/mascotte_tanzen.json"));
        }

        skeleton = new Skeleton(skeletonData);
        skeleton.setPosition(xPosition, yPosition);

        AnimationStateData stateData = new AnimationStateData(skeletonData);
        // Sets a 0.2 second crossfade only for idle following idle; the success sequence here uses
        // other animation names, so it blends with the default mix.
        stateData.setMix("idle","idle",0.2F);

        state = new AnimationState(stateData);

        state.setTimeScale(1);
        // setAnimation replaces whatever is on track 0, and the looping success idle is queued to
        // begin when the one-shot ends.
        state.setAnimation(0, "succes", false);
        state.addAnimation(0, "idle succes", true, 0);


    }

    @Override
    public void dispose() {
        atlas.dispose();
    }


    @Override
    public void render() {
        // State is advanced before apply so the pose reflects this frame's elapsed time.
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
        state.addAnimation(0, animate, true, 0);
    }

    public void setOuvertureAnimate(){
        if(state != null){
            // Clearing the tracks restarts the sequence from the one-shot success clip.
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
