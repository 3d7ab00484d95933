/*
 * Shared base for the Spine animations drawn with libGDX: each subclass builds the camera, batch,
 * renderers, atlas, skeleton and animation state in create(), and this class holds those objects
 * and offers reset and teardown on top of them.
 */
package com.sollania.app.android.model.animation;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.SkeletonRendererDebug;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Animation extends ApplicationAdapter {
    OrthographicCamera camera;
    PolygonSpriteBatch batch;
    SkeletonRenderer renderer;
    SkeletonRendererDebug debugRenderer;
    TextureAtlas atlas;
    Skeleton skeleton;
    AnimationState state;
    SkeletonJson json;

    /**
     * Needs create() to have run, since state, batch and atlas are used without null checks;
     * afterwards the batch and atlas cannot be drawn with again.
     */
    public void clear(){
        state.clearTracks();
        batch.dispose();
        atlas.dispose();
    }

    public TextureAtlas getAtlas() {
        return atlas;
    }

    public void setAtlas(TextureAtlas atlas) {
        this.atlas = atlas;
    }

    /**
     * Does nothing before create(); otherwise it drops every queued entry and loops idle.
     */
    public void setOuvertureAnimate(){
        if(state != null){
            state.clearTracks();
            state.addAnimation(0,"idle", true, 0);
        }
    }



}
