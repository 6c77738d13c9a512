/*
 * Loads enemy and boss animation records from a binary stream into two static tables and serves
 * them by index. Each text field is a big-endian short byte count followed by that many UTF-8
 * bytes, and the literal "Null" marks an absent value. Enemies get a fixed pack and one hit
 * rectangle read as four shorts. Bosses get pack, name and two optional hit-rectangle lists parsed
 * from text. The loaders must run before getEnemy or getBoss, whose tables stay null until then.
 */
package com.fc.leilong.gameLogic.game;

import com.fc.leilong.core.util.GTools;

import java.io.DataInputStream;
import java.io.IOException;

public class GPlaneAniData {
    private String pack;
    private String name;
    private int[][] hitArea;
    private int[][] hitArea2;
    private String boomEffect;
    private String[] deathAnimation;
    /**
     * Indexed by record position in the stream; each load replaces the whole table.
     */
    private static GPlaneAniData[] bossData;
    private static GPlaneAniData[] enemyData;

    public static GPlaneAniData getEnemy(int i) {
        return enemyData[i];
    }

    public static GPlaneAniData getBoss(int i) {
        return bossData[i];
    }

    /**
     * Reads a short count, then per enemy: name, four hit-box shorts, boom effect and death list.
     * The stream has no field markers, so this read order must match the data exactly.
     */
    public static void loadEnemyData(DataInputStream dis) throws IOException {
        try {
            int len = dis.readShort();
            enemyData = new GPlaneAniData[len];
            for (int i = 0; i < len; i++) {
                enemyData[i] = new GPlaneAniData();
                enemyData[i].pack = "dijiall";
                byte[] buff = new byte[dis.readShort()];
                dis.readFully(buff);
                String string = new String(buff, "UTF-8");
                // "Null" becomes null; any other text is kept as read.
                enemyData[i].name = string.equals("Null") ? null : string;
                // Wrapped as a one-row int[][], the same shape the boss loader builds from its
                // text lists.
                int[][] hitArea = new int[1][4];
                hitArea[0][0] = dis.readShort();
                hitArea[0][1] = dis.readShort();
                hitArea[0][2] = dis.readShort();
                hitArea[0][3] = dis.readShort();
                enemyData[i].hitArea = hitArea;

                buff = new byte[dis.readShort()];
                dis.readFully(buff);
                // Kept as read, with no "Null" check.
                enemyData[i].boomEffect = new String(buff, "UTF-8");
                buff = new byte[dis.readShort()];
                dis.readFully(buff);
                string = new String(buff, "UTF-8");
                if (!string.equals("Null")) {
                    // Split on commas into separate names; left null when the field is "Null".
                    String[] death = GTools.splitString(string, ",");
                    enemyData[i].deathAnimation = death;
                }
            }
        } catch (Exception e) {
            System.err.println("read enemyAni error!");
            e.printStackTrace();
        }
    }

    /**
     * Per boss, the read order is pack, name, hit areas, second hit areas, boom effect and death
     * list.
     */
    public static void loadBossData(DataInputStream dis) throws IOException {
        try {
            int len = dis.readShort();
            bossData = new GPlaneAniData[len];
            for (int i = 0; i < len; i++) {
                bossData[i] = new GPlaneAniData();
                byte[] buff = new byte[dis.readShort()];
                dis.readFully(buff);
                String string = new String(buff, "UTF-8");
                bossData[i].pack = string.equals("Null") ? null : string;
                buff = new byte[dis.readShort()];
                dis.readFully(buff);
                string = new String(buff, "UTF-8");
                bossData[i].name = string.equals("Null") ? null : string;

                buff = new byte[dis.readShort()];
                dis.readFully(buff);
                string = new String(buff, "UTF-8");
                if (!string.equals("Null")) {
                    // Slash-separated groups of comma-separated integers, so "0,0,10,20/5,5,8,8"
                    // yields two rows of four. Row lengths follow the text and are not checked.
                    String[] hitAreas = GTools.splitString(string, "/");
                    int[][] areas = new int[hitAreas.length][];
                    for (int j = 0; j < hitAreas.length; j++) {
                        String[] each = GTools.splitString(hitAreas[j], ",");
                        areas[j] = GMath.toIntArray(each);
                    }
                    bossData[i].hitArea = areas;
                }
                buff = new byte[dis.readShort()];
                dis.readFully(buff);
                string = new String(buff, "UTF-8");
                if (!string.equals("Null")) {
                    String[] hitAreas = GTools.splitString(string, "/");
                    int[][] areas = new int[hitAreas.length][];
                    for (int j = 0; j < hitAreas.length; j++) {
                        String[] each = GTools.splitString(hitAreas[j], ",");
                        areas[j] = GMath.toIntArray(each);
                    }
                    bossData[i].hitArea2 = areas;
                }
                buff = new byte[dis.readShort()];
                dis.readFully(buff);
                bossData[i].boomEffect = new String(buff, "UTF-8");

                buff = new byte[dis.readShort()];
                dis.readFully(buff);
                string = new String(buff, "UTF-8");
                if (!string.equals("Null")) {
                    String[] death = GTools.splitString(string, ",");
                    bossData[i].deathAnimation = death;
                }
                // Logs each boss name and pack to standard error as it loads.
                System.err.println("name = " + bossData[i].name);
                System.err.println("pack = " + bossData[i].pack);
            }
        } catch (Exception e) {
            System.err.println("read bossAni error!");
            e.printStackTrace();
        }
    }

    public String getPack() {
        return pack;
    }

    public String getName() {
        return name;
    }

    public int[][] getHitArea() {
        return hitArea;
    }

    public int[][] getHitArea2() {
        return hitArea2;
    }

    public String getBoomEffect() {
        return boomEffect;
    }

    public void setBoomEffect(String boomEffect) {
        this.boomEffect = boomEffect;
    }

    public String[] getDeathAnimation() {
        return deathAnimation;
    }
}
