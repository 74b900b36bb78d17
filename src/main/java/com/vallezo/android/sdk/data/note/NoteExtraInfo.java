/*
 * Holds the id of the active note scene, which starts as the scribble scene.
 */
package com.vallezo.android.sdk.data.note;

public class NoteExtraInfo {
    private int activeScene = NoteScene.SCRIBBLE_SCENE;

    public int getActiveScene() {
        return activeScene;
    }

    public void setActiveScene(int activeScene) {
        this.activeScene = activeScene;
    }
}
