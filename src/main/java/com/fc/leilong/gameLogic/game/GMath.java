/*
 * Maps an actor's local rectangles and points into its parent's coordinates by applying origin,
 * scale, rotation and position, and adds angle, segment-crossing and string-parsing helpers.
 * Results land in static buffers: rect for rectangles, and point for setPoint/getPoint and the
 * buffer-less isCross. Each call therefore overwrites the last result, so a caller must read or
 * copy it before the next call. Points follow the order setPoint, getPoint, then
 * getPointX/getPointY.
 */
package com.fc.leilong.gameLogic.game;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fc.leilong.gameLogic.flyer.base.Flyer;

public class GMath {
    /**
     * 数学函数工具类
     */
    private static final float[] point = new float[2];// 进行点的坐标变换的结果
    /**
     * Four corners as x,y pairs. The buffer-less getRect and getHitRect write here, and
     * getRect(int) reads back from it.
     */
    private static final float[] rect = new float[8];// 进行矩形变换的结果
    /**
     * Per-corner scratch for toParentRect: each corner's offset from the actor origin, and where
     * that origin sits in parent space.
     */
    private static float[] localX = new float[4],// 记录矩形各点相对原点的坐标
            localY = new float[4],// 记录矩形各点相对原点的坐标
            worldOriginX = new float[4],//记录矩形原点坐标
            worldOriginY = new float[4];//记录矩形原点坐标

    public static float[] getRect(Actor actor) {
        return getRect(actor, rect);
    }

    /**
     * Fills r with the unscaled bounds as corners (0,0), (w,0), (w,h), (0,h), then transforms them
     * in place; r needs at least eight slots.
     */
    public static float[] getRect(Actor actor, float[] r) {
        r[0] = 0;
        r[6] = 0;
        r[1] = 0;
        r[3] = 0;
        r[4] = r[2] = r[0] + actor.getWidth();
        r[7] = r[5] = r[1] + actor.getHeight();
        return toParentRect(actor, r);
    }

    public static float[] getHitRect(Flyer actor, int[] data) {
        return getHitRect(actor, data, rect);

    }

    /**
     * data gives x, y, width and height of the box in local space, so the corners are (x,y),
     * (x+w,y), (x+w,y+h), (x,y+h).
     */
    public static float[] getHitRect(Flyer actor, int[] data, float[] r) {
        r[6] = r[0] = data[0];
        r[3] = r[1] = data[1];
        r[4] = r[2] = r[0] + data[2];
        r[7] = r[5] = r[1] + data[3];
        float ox = actor.getOriginX(), oy = actor.getOriginY();
        // Zeroing the origin makes the box scale and rotate about the actor's local (0,0) instead
        // of its set origin; the saved origin is put back right after.
        actor.setOrigin(0, 0);
        toParentRect(actor, r);
        actor.setOrigin(ox, oy);
        return r;
    }

    /**
     * Reflects whichever getRect or getHitRect call last wrote the shared rect buffer.
     */
    public static float getRect(int i) {
        return rect[i];
    }

    public static void setPoint(float x, float y) {
        point[0] = x;
        point[1] = y;
    }

    public static float getPointX() {
        return point[0];
    }

    public static float getPointY() {
        return point[1];
    }

    /**
     * 将矩形转换到父窗体的坐标中
     */
    public static float[] toParentRect(Actor actor, float[] r) {
        // Each corner is offset from the origin, scaled, rotated about it, then shifted by actor
        // position plus origin. Example: actor at (10,20), origin (5,5), rotation 90, corner
        // (0,0): offset (-5,-5), origin at (15,25), rotated offset (5,-5), result (20,20).
        float scaleX = actor.getScaleX(), scaleY = actor.getScaleY();
        float rotation = actor.getRotation();
        for (int i = 0; i < 4; i++) {
            float x = r[i * 2], y = r[i * 2 + 1];
            // 第一步，将图片中心点移到远点
            localX[i] = x - actor.getOriginX();
            localY[i] = y - actor.getOriginY();
            // This reduces to actor X plus origin X for every corner, since the corner's x cancels
            // out.
            worldOriginX[i] = actor.getX() + x - localX[i];
            worldOriginY[i] = actor.getY() + y - localY[i];
            // 第二步，缩放
            if (scaleX != 1 || scaleY != 1) {
                localX[i] = localX[i] * scaleX;
                localY[i] = localY[i] * scaleY;
            }
        }
        // 第三步，旋转
        if (rotation != 0) {
            float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
            for (int i = 0; i < 4; i++) {
                r[i * 2] = localX[i] * cos - localY[i] * sin + worldOriginX[i];
                r[i * 2 + 1] = localX[i] * sin + localY[i] * cos + worldOriginY[i];
            }
            return r;
        }
        // With no rotation the offsets are only shifted back, skipping the trig.
        for (int i = 0; i < 4; i++) {
            r[i * 2] = localX[i] + worldOriginX[i];
            r[i * 2 + 1] = localY[i] + worldOriginY[i];
        }
        return r;
    }

    /**
     * 将点转换到父窗体的坐标中
     */
    public static float[] getPoint(Actor actor) {
        // Reads the local point stored by setPoint; the sums reduce to the same offset-from-origin
        // and parent origin that toParentRect uses, and the result overwrites point.
        float x = actor.getX() + point[0], y = actor.getY() + point[1];
        float originX = actor.getOriginX() - point[0], originY = actor.getOriginY() - point[1];
        float scaleX = actor.getScaleX(), scaleY = actor.getScaleY();
        float rotation = actor.getRotation();
        // 第一步，将图片中点移到原点
        float localX = -originX, localY = -originY;
        float worldOriginX = x - localX, worldOriginY = y - localY;
        // 第二步，缩放
        if (scaleX != 1 || scaleY != 1) {
            localX = localX * scaleX;
            localY = localY * scaleY;
        }
        // 第三步，旋转
        if (rotation != 0) {
            float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
            float localXCos = localX * cos, localXSin = localX * sin, localYCos = localY * cos, localYSin = localY * sin;
            point[0] = localXCos - localYSin + worldOriginX;
            point[1] = localYCos + localXSin + worldOriginY;
        } else {
            point[0] = localX + worldOriginX;
            point[1] = localY + worldOriginY;
        }
        return point;
    }

    /**
     * Gives the direction from the first point to the second in degrees, 0 to 360. acos yields 0
     * to 180 and a positive y difference turns it into 360 minus that, so toward (1,0) is 0,
     * toward (0,-1) is 90, toward (0,1) is 270. Equal points return 0 before a division by zero
     * length.
     */
    public static float getDegree(float x1, float y1, float x2, float y2) {
        float degree = 0;
        if (x1 == x2 && y1 == y2) return 0;
        float disX = x2 - x1, disY = y2 - y1;
        float r = (float) Math.sqrt(disX * disX + disY * disY);
        degree = (float) Math.acos(disX / r) * MathUtils.radiansToDegrees;
        if (disY > 0) degree = 360 - degree;
        return degree;
    }

    public static boolean isCross(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        return isCross(point, x1, y1, x2, y2, x3, y3, x4, y4);
    }

    public static boolean isCross(float[] point, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        // Orders each segment's ends by x so x1..x2 and x3..x4 act as ranges in the bounds check.
        if (x1 > x2) {
            float x = x1;
            x1 = x2;
            x2 = x;
            float y = y1;
            y1 = y2;
            y2 = y;
        }
        if (x3 > x4) {
            float x = x3;
            x3 = x4;
            x4 = x;
            float y = y3;
            y3 = y4;
            y4 = y;
        }
        float a1 = x1 - x2, a2 = x3 - x4, b1 = y1 - y2, b2 = y3 - y4;
        float sin = b1 * a2 - b2 * a1;
        // A zero value means parallel or collinear segments, which count as not crossing. It also
        // covers two vertical segments, so the later division by a2 never sees zero.
        if (sin == 0) return false;
        // Example: (0,0)-(2,2) and (0,2)-(2,0) give a1=-2, b1=-2, a2=-2, b2=2, sin=8, then x=1 and
        // y=1.
        float x = ((y3 - y1) * a1 * a2 + a2 * b1 * x1 - b2 * a1 * x3) / sin;
        float y;
        if (a1 != 0) y = (x - x1) * b1 / a1 + y1;
        else y = (x - x3) * b2 / a2 + y3;
        // A crossing up to one unit outside either segment's bounding box still counts.
        if (x1 - x > 1 || x - x2 > 1 || Math.min(y1, y2) - y > 1 || y - Math.max(y1, y2) > 1
                || x3 - x > 1 || x - x4 > 1 || Math.min(y3, y4) - y > 1 || y - Math.max(y3, y4) > 1)
            return false;
        // point changes only when a crossing is found.
        point[0] = x;
        point[1] = y;
        return true;
    }

    /**
     * Parses from start inclusive to end exclusive. A non-integer throws NumberFormatException.
     */
    public static int[] toIntArray(String[] string, int start, int end) {
        int[] r = new int[end - start];
        for (int i = 0; i < r.length; i++) {
            r[i] = Integer.parseInt(string[i + start]);
        }
        return r;
    }

    public static int[] toIntArray(String[] string) {
        return toIntArray(string, 0, string.length);
    }

    public static int[] toIntArray(String[] string, int start) {
        return toIntArray(string, start, string.length);
    }

    /**
     * Same range rule as toIntArray, parsing floats.
     */
    public static float[] toFloatArray(String[] string, int start, int end) {
        float[] r = new float[end - start];
        for (int i = 0; i < r.length; i++) {
            r[i] = Float.parseFloat(string[i + start]);
        }
        return r;
    }

    public static float[] toFloatArray(String[] string) {
        return toFloatArray(string, 0, string.length);
    }

    public static float[] toFloatArray(String[] string, int start) {
        return toFloatArray(string, start, string.length);
    }
}
