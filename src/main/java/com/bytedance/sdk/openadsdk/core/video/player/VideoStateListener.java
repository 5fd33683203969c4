/*
 * Declares the callbacks a video player reports to: an error with a state change and message,
 * buffering and playback progress, creation and destruction of the render surface, and lifecycle
 * and visibility changes of the player view. Every callback except the error callback receives a
 * ResultStore first.
 */
package com.bytedance.sdk.openadsdk.core.video.player;

import videoplayer.BaseVideoListener;
import videoplayer.ResultStore;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.widget.MediaWidget;

public interface VideoStateListener extends BaseVideoListener {

    void onErrorMessage(MediaWidget.StateChange stateChange, String message);

    void onBufferProgress(ResultStore resultStore, int progress);

    void onProgressChanged(ResultStore resultStore, int progress);

    void onProgressChangedByUser(ResultStore resultStore, int progress, boolean fromUser);

    /**
     * Texture-based surface; the SurfaceHolder pair below covers the holder-based alternative.
     */
    void onSurfaceTextureReady(ResultStore resultStore, SurfaceTexture surfaceTexture);

    void onSurfaceTextureDestroyed(ResultStore resultStore, SurfaceTexture surfaceTexture);

    void onSurfaceHolderReady(ResultStore resultStore, SurfaceHolder surfaceHolder);

    void onSurfaceHolderDestroyed(ResultStore resultStore, SurfaceHolder surfaceHolder);

    void onViewReady(ResultStore resultStore, View view);

    void onViewBound(ResultStore resultStore, View view);

    @Override
    void onViewReleased(ResultStore resultStore, View view);

    void onViewDetached(ResultStore resultStore, View view);

    void onViewHidden(ResultStore resultStore, View view);

    void onViewVisibilityChanged(ResultStore resultStore, View view, boolean visible, boolean immediate);
}
