// Stand-in for the game's pose stack: keeps only the scale, which the host reads.
package com.mojang.blaze3d.vertex;

public class PoseStack {

    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private float scaleZ = 1.0f;

    public void scale(float x, float y, float z) {
        this.scaleX *= x;
        this.scaleY *= y;
        this.scaleZ *= z;
    }

    /** For the host: the scale on each axis, multiplied up. */
    public float[] getScale() {
        return new float[] {this.scaleX, this.scaleY, this.scaleZ};
    }
}
