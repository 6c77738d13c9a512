/*
 * Keeps all play state in static fields shared by every caller: run progress (rank, lives,
 * shields, bombs, score, crystals, kills), per-plane equipment and the owned bag, and boss and
 * tutorial records. The update methods read upgrade levels from GUpgradeData and derive start
 * level, attack power, wing count and power, burst time, shield cap, bomb power and crystal rate;
 * updatePlayData runs all of them. Equipment slots in planeEquipment index rows of EquipmentData,
 * and those same indices are used for bagHaveData and bagLevData. readPlayData and writePlayData
 * must handle the same fields in the same order.
 */
package com.fc.leilong.gameLogic.game;

import com.fc.leilong.gameLogic.flyer.plane.Boss;
import com.fc.leilong.gameLogic.flyer.plane.UserPlane;
import com.fc.leilong.gameLogic.scene.GMagicalPlane;
import com.fc.leilong.gameLogic.scene.GMenu;
import com.fc.leilong.gameLogic.scene.mainScene.GPlayUI;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class GPlayData {
    /**
     * Stored in the save as a single byte, so only values that fit a byte come back unchanged.
     */
    private static int rank = 1;
    private static int bossRank = 1;
    private static int life = 1;
    private static int shield = 0;
    private static int bomb = 0;
    private static int score;
    private static int crystal;
    private static int totalCrystal;
    private static int killNum;
    public static boolean isSilence = false;

    /**
     * Current level; levelUp and setLevel never raise it above MAX_LEVEL (4).
     */
    private static int level = 3;
    private static int curPlane;
    /**
     * Recomputed by updateShieldMax as SHIELD_MAX plus the shield upgrade level.
     */
    private static int shieldMax = 5;

    /**
     * Level that toStartLevel restores; updatePower derives it from the power upgrade.
     */
    private static int startLevel = 4;
    /**
     * Percentage bonus over ATTACK used by getAttack; the initial 4 gives 104.
     */
    private static int power = 4;
    private static int wingNum = 2;
    private static int wingPower = 0;
    private static int burstTime = 5;
    private static int bombPower = 100;

    /**
     * Extra crystals as a percentage, from 0 to 100 in steps of 20 (see getCrystalRate(int)).
     */
    private static int crystalRate = 0;
    private static Boss boss;
    /**
     * First byte of the save record; it is read back and then written out again unchanged.
     */
    private static byte saveVersion = 0;

    /**
     * Carries the hundredths of bonus crystals left over by addCrystalWithRate from one call to
     * the next.
     */
    private static int crystal100;
    /**
     * One counter per plane, indexed by curPlane; addBombUse stops it at Byte.MAX_VALUE.
     */
    private static byte[] bombUse = new byte[6];
    /**
     * Difficulty recorded for each of 12 boss ids; setBossDiff stores it as a byte.
     */
    private static byte[] bossDiff = new byte[12];
    /**
     * One flag per tutorial id (0..19), saved and loaded in index order.
     */
    private static boolean[] isTeached = new boolean[20];

    /**
     * One row for each of six planes, with four slots per row; each entry is an equipment index
     * into EquipmentData and the bag arrays, or -1 for an empty slot. GetAtk reads only slots 0
     * and 2.
     */
    public static int[][] planeEquipment = { { 0, 1, 2, -1 },
            { 0, 1, 2, -1 },
            { 0, 1, 2, -1 },
            { 0, 1, 2, -1 },
            { 0, 1, 2, -1 },
            { 0, 1, 2, -1 },
    };
    /**
     * Thirteen nonzero prices followed by two zeros; MAXLEV is also 13.
     */
    public static final int[] StrengPrice = { 500, 600, 700, 800, 1000, 1200, 1500, 2000, 2500, 3000, 4000, 5000, 8000, 0, 0, };
    public static final int ATTACK = 100;
    public static final int BURST_TIME = 5;
    public static final int BOMB_ATTACK = 5000;
    public static final int BOMB_TIME = 1;
    public static final int MAX_LEVEL = 4;
    public static final int SHIELD_MAX = 5;

    public static final int MAXLEV = 13;

    /**
     * One flag per EquipmentData row (42 entries), where 1 marks the item as owned; the first
     * three start owned. GetEquip sums these values to size its result.
     */
    public static int[] bagHaveData = { 1, 1, 1, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
    };

    /**
     * Rebuilt by each GetEquip call as the owned equipment indices in ascending order.
     */
    public static int[] realBag;
    /**
     * Strengthening level for each equipment index, passed to getStrengValue.
     */
    public static int[] bagLevData = { 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0,
    };

    /**
     * Adds the strengthened attack of slots 0 and 2, where each base value comes from parsing
     * column 1 of EquipmentData. With the default row, index 0 ("40", level 0) gives 40*6/5=48 and
     * index 2 ("30") gives 36, for a total of 84. An empty slot adds 0.
     */
    public static int GetAtk(int planeID) {

        int atk1 = (planeEquipment[planeID][0] >= 0) ? Integer.parseInt(EquipmentData[planeEquipment[planeID][0]][1]) : 0;
        atk1 = getStrengValue(atk1, (planeEquipment[planeID][0] >= 0) ? bagLevData[planeEquipment[planeID][0]] : 0);
        int atk2 = (planeEquipment[planeID][2] >= 0) ? Integer.parseInt(EquipmentData[planeEquipment[planeID][2]][1]) : 0;
        atk2 = getStrengValue(atk2, (planeEquipment[planeID][2] >= 0) ? bagLevData[planeEquipment[planeID][2]] : 0);
        int atk = atk1 + atk2;
        return atk;
    };

    /**
     * For qua 0, 1 or 2, returns owned indices up to 32 whose index % 3 equals qua; rows 0–32
     * cycle through types "1","2","3" in column 4, so qua selects one type. For qua 3, returns
     * owned indices above 32, which are the type "4" rows. Returns null when nothing matches. Each
     * call also replaces realBag.
     */
    public static int[] GetEquip(int qua) {
        int re = 0;
        int num = 0;
        for (int a = 0; a < bagHaveData.length; a++) {
            re += bagHaveData[a];
        }
        if (re > 0) {
            realBag = new int[re];
            int astep = 0;
            for (int a = 0; a < bagHaveData.length; a++) {
                // Only entries exactly equal to 1 are copied into realBag.
                if (bagHaveData[a] == 1) {
                    realBag[astep] = a;
                    astep++;
                }
            }
            if (realBag.length == 0) {
                System.err.print("bag null");
                return null;
            }
            // Indices above 32 are the last nine EquipmentData rows, which have attack "0" and
            // describe an effect.
            if (qua == 3) {
                for (int a = 0; a < realBag.length; a++) {
                    if (realBag[a] > 32)
                        num++;
                }
                if (num == 0) {
                    return null;
                } else {
                    int[] re1 = new int[num];
                    int step = 0;
                    for (int a1 = 0; a1 < realBag.length; a1++) {
                        if (realBag[a1] > 32) {
                            re1[step] = realBag[a1];
                            step++;
                        }
                    }
                    return re1;
                }

            }
            // For example, qua 1 matches indices 1, 4, 7 and so on, which are the type "2" rows.
            for (int a = 0; a < realBag.length; a++) {
                if (realBag[a] % 3 == qua && realBag[a] <= 32)
                    num++;
            }
            if (num == 0) {
                return null;
            } else {
                int[] re1 = new int[num];
                int step = 0;
                for (int a1 = 0; a1 < realBag.length; a1++) {
                    if (realBag[a1] % 3 == qua && realBag[a1] <= 32) {
                        re1[step] = realBag[a1];
                        step++;
                    }
                }
                return re1;
            }
        } else {
            return null;
        }
    };

    /**
     * Returns true only for index 1, whatever the bag holds.
     */
    public static boolean HaveEquipDrawing(int index) {
        if (index == 1)
            return true;
        return false;
    }

    public static void GetEquipDrawing(int index) {
        // Marks the equipment as owned; an index outside 0..41 throws.
        bagHaveData[index] = 1;
    };

    public static int getStrengValue(int ss, int lev) {
        // Each level adds a fifth of the base value, and integer division rounds down: ss=40 at
        // lev=2 gives 40*8/5=64.
        return ss * (lev + 1 + 5) / 5;

    }

    /**
     * Columns are name, attack as a string (parsed by GetAtk), description, a numeric string, and
     * a type from "1" to "4". Rows 0–32 cycle through types 1–3, and rows 33–41 are type 4 with
     * attack "0".
     */
    public static final String[][] EquipmentData = {
            { "静电之鞭", "40", "介绍", "100", "1", },
            { "勇气防护", "500", "介绍", "100", "2", },
            { "烧灼纹章", "30", "介绍", "100", "3", },
            { "腐蚀之喙", "60", "介绍", "200", "1", },
            { "荣耀守御", "600", "介绍", "200", "2", },
            { "凛冬号角", "40", "介绍", "200", "3", },
            { "死亡之咬", "100", "介绍", "400", "1", },
            { "信仰之墙", "1000", "介绍", "400", "2", },
            { "暗影邪能", "80", "介绍", "400", "3", },
            { "雷音战刃", "120", "介绍", "100", "1", },
            { "皇家守卫", "1200", "介绍", "100", "2", },
            { "冥火之拥", "100", "介绍", "100", "3", },
            { "削骨使者", "140", "介绍", "200", "1", },
            { "寒冰屏障", "1400", "介绍", "200", "2", },
            { "冰魄回响", "120", "介绍", "200", "3", },
            { "狂暴使徒", "180", "介绍", "400", "1", },
            { "心火壁垒", "1800", "介绍", "400", "2", },
            { "噬灵之爪", "150", "介绍", "400", "3", },
            { "闪电光戟", "220", "介绍", "100", "1", },
            { "太阳卫士", "2000", "介绍", "100", "2", },
            { "爆裂炎柱", "180", "介绍", "100", "3", },
            { "黯灭之击", "240", "介绍", "200", "1", },
            { "王国之心", "2200", "介绍", "200", "2", },
            { "霜火风暴", "200", "介绍", "200", "3", },
            { "嗜血白骨", "250", "介绍", "400", "1", },
            { "圣光涡流", "2500", "介绍", "400", "2", },
            { "虚空梦魇", "220", "介绍", "400", "3", },
            { "雷霆万钧", "300", "介绍", "100", "1", },
            { "折戟壁垒", "3300", "介绍", "100", "2", },
            { "永生烈焰", "250", "介绍", "100", "3", },
            { "地狱咆哮", "350", "介绍", "200", "1", },
            { "神圣庇护", "3500", "介绍", "200", "2", },
            { "永冻之寒", "300", "介绍", "200", "3", },

            { "贪婪之心", "0", "额外获得宝石数50%", "1000", "4", },
            { "山岩硬化", "0", "减少20%伤害", "1000", "4", },
            { "秘能之镜", "0", "增加护盾1个", "1000", "4", },
            { "英勇契约", "0", "暴走时间提升20%", "1000", "4", },
            { "致死打击", "0", "必杀时间提升20%", "1000", "4", },
            { "嗜血渴望", "0", "攻击提升15%", "1000", "4", },
            { "无尽渴望", "0", "额外获得宝石数100%", "1000", "4", },
            { "愈合祷言", "0", "自我修复", "1000", "4", },
            { "轮回寂灭", "0", "攻击提升30%", "1000", "4", },
    };

    public static int getRank() {
        return rank;
    }

    public static void setRank(int rank) {
        GPlayData.rank = rank;
    }

    public static int getBossRank() {
        return bossRank;
    }

    public static void setBossRank(int bossRank) {
        GPlayData.bossRank = bossRank;
    }

    public static void rankUp() {
        // No upper bound here, but the save writes rank as a byte.
        GPlayData.rank++;
    }

    public static boolean getIsTeached(int teachId) {
        // An id outside 0..19 throws ArrayIndexOutOfBoundsException.
        return isTeached[teachId];
    }

    public static int getIsTeachedLenth() {
        return isTeached.length;
    }

    public static void setIsTeached(int teachId, boolean isclose) {
        isTeached[teachId] = isclose;
    }

    public static int getAttack() {
        // Integer percent scaling: power 50 gives 100*150/100=150, and the highest value from
        // getPower (100) gives 200.
        return ATTACK * (100 + power) / 100;
    }

    public static int getWingAttack() {
        return ATTACK * (100 + wingPower) / 100;
    }

    public static int getBombAttack() {
        // With the initial bombPower of 100, this gives 5000*200/100=10000.
        return BOMB_ATTACK * (100 + bombPower) / 100;
    }

    public static int getScore() {
        return score;
    }

    public static void setScore(int score) {
        GPlayData.score = score;
    }

    public static void addScore(int score) {
        GPlayData.score += score;
    }

    public static int getCrystal() {
        return crystal;
    }

    public static void setCrystal(int crystal) {
        GPlayData.crystal = crystal;
    }

    public static void reduceCrystal(int crystal) {
        // Unlike addCrystal, this leaves totalCrystal alone, so totalCrystal only grows.
        GPlayData.crystal -= crystal;
    }

    public static void addCrystal(int crystal) {
        GPlayData.crystal += crystal;
        GPlayData.totalCrystal += crystal;
    }

    public static void addCrystalWithRate(int crystal) {
        // The bonus is kept in hundredths: crystal 7 at rate 20 gives add=140, so 8 crystals are
        // credited now and 40 is carried in crystal100.
        int add = crystal * crystalRate;
        addCrystal(crystal + add / 100);
        crystal100 += add % 100;
        // Once the carried hundredths reach 100, one crystal is paid out and the rest stays; three
        // calls like the one above carry 120, pay 1 and keep 20.
        if (crystal100 >= 100) {
            addCrystal(1);
            crystal100 -= 100;
        }

    }

    public static int getLife() {
        return life;
    }

    public static void setLife(int life) {
        GPlayData.life = life;
    }

    public static int addLife() {
        return (++GPlayData.life);
    }

    public static int reduceLife() {
        return (--GPlayData.life);
    }

    public static int getShield() {
        return shield;
    }

    public static void setShield(int shield) {
        GPlayData.shield = shield;
        // Calls methods on GScene.getUserPlane() directly, so a user plane must exist when this is
        // called; addShield has the same need.
        GScene.getUserPlane().updateShieldEffect();
    }

    public static int addShield() {
        GPlayData.shield += 1;
        GScene.getUserPlane().updateShieldEffect();
        return (GPlayData.shield);
    }

    public static int reduceShield() {
        // Unlike setShield and addShield, this does not call updateShieldEffect.
        return (--GPlayData.shield);
    }

    public static int getBomb() {
        return bomb;
    }

    public static int addBomb() {
        // Hides the tishiGroup hint, since the bomb count is about to become positive.
        if (GPlayUI.tishiGroup != null) {
            GPlayUI.tishiGroup.setVisible(false);
        }
        return (++GPlayData.bomb);
    }

    public static void setBomb(int bomb) {
        GPlayData.bomb = bomb;
        // The hint is hidden only when the new count is positive.
        if (GPlayUI.tishiGroup != null && bomb > 0) {
            GPlayUI.tishiGroup.setVisible(false);
        }
    }

    public static int getCurPlane() {
        return GPlayData.curPlane;
    }

    public static void setCurPlane(int curPlane) {
        GPlayData.curPlane = curPlane;
    }

    public static int getLevel() {
        return level;
    }

    public static boolean isMaxLevel() {
        return level == MAX_LEVEL;
    }

    public static void toStartLevel() {
        // Resets to the start level derived from the power upgrade and tells GUserData about it.
        level = startLevel;
        GUserData.updateUser();
    }

    public static int levelUp() {
        if (level < MAX_LEVEL) {
            level++;
            GUserData.updateUser();
        }
        return level;
    }

    public static void setLevel(int level) {
        // The parameter shadows the field and is capped at MAX_LEVEL, with no lower bound;
        // GUserData is notified only when the value actually changes.
        level = Math.min(level, MAX_LEVEL);
        if (GPlayData.level != level) {
            GPlayData.level = level;
            GUserData.updateUser();
        }
    }

    public static int getTotalCrystal() {
        return totalCrystal;
    }

    public static void setTotalCrystal(int tCrystal) {
        totalCrystal = tCrystal;
    }

    public static int getKillNum() {
        return killNum;
    }

    public static void setKillNum(int kill) {
        killNum = kill;
    }

    public static void addKillNum() {
        killNum++;
    }

    public static int getShieldMax() {
        return shieldMax;
    }

    public static void updateShieldMax() {
        GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_SHIELD);
        // Each shield upgrade level raises the cap by one over SHIELD_MAX.
        shieldMax = SHIELD_MAX + data.getLevel();
    }

    /*** start 飞机配置 ***/
    public static int getStartLevel() {
        return startLevel;
    }

    public static int getPower() {
        return power;
    }

    public static int getStartLevel(int v) {
        // Clamps v to 0..5 and then halves it rounding up, so levels 0–5 map to 0,1,1,2,2,3; for
        // example, v=3 gives 2.
        return (Math.max(0, Math.min(5, v)) + 1) / 2;
    }

    public static int getPower(int v) {
        // Levels 0–5 map to 0,0,50,50,100,100, because the clamped value is halved before being
        // multiplied.
        return Math.max(0, Math.min(5, v)) / 2 * 50;
    }

    public static void updatePower() {
        GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_POWER);
        int level = data.getLevel();
        // Start level and power both come from the same upgrade level; the new attack is then
        // pushed to the user plane, which must exist.
        startLevel = getStartLevel(level);
        power = getPower(level);
        GScene.getUserPlane().setAttack(getAttack());

    }

    public static int getBurstTime() {
        return burstTime;
    }

    public static void updateBurstTime() {
        GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_BURST);
        // One second per level is assumed by no one here; the value is simply BURST_TIME plus the
        // burst upgrade level.
        burstTime = BURST_TIME + data.getLevel();
    }

    public static float getCurBurstTime() {
        UserPlane plane = GScene.getUserPlane();
        // Returns 0 when no user plane exists.
        return plane == null ? 0 : plane.getBurstTime();
    }

    public static int getBombPower() {
        return bombPower;
    }

    public static void updateBombPower() {
        GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_BOMB);
        // Each level adds 20: level 3 gives 160, so getBombAttack returns 5000*260/100=13000.
        bombPower = 100 + data.getLevel() * 20;
    }

    /*** end 飞机配置 ***/

    /*** start 水晶 ***/
    public static int getCrystalRate() {
        return crystalRate;
    }

    public static void updateCrystalRate() {
        GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_CRYSTAL);
        crystalRate = getCrystalRate(data.getLevel());
    }

    public static int getCrystalRate(int v) {
        // Levels 0–5 map to 0,20,40,60,80,100 percent.
        return Math.max(0, Math.min(5, v)) * 20;
    }

    /*** end 水晶 ***/

    /*** start 翅膀 ***/
    public static void setWingNum(int number) {
        wingNum = number;
    }

    public static int getWingNum() {
        return wingNum;
    }

    public static int getWingPower() {
        return wingPower;
    }

    public static int getWingNum(int level) {
        // Levels 0–5 map to 0,2,2,4,4,6 wings.
        return (Math.max(0, Math.min(5, level)) + 1) / 2 * 2;
    }

    public static int getWingPower(int level) {
        // Same stepping as getPower(int): 0,0,50,50,100,100.
        return Math.max(0, Math.min(5, level)) / 2 * 50;
    }

    public static void updateWing() {
        GUpgradeData data = GUpgradeData.getData(GUpgradeData.T_WING);
        int level = data.getLevel();
        wingNum = getWingNum(level);
        wingPower = getWingPower(level);
    }

    /*** end 翅膀 ***/

    /*** start boss ***/
    public static void setBoss(Boss boss) {
        GPlayData.boss = boss;
    }

    public static Boss getBoss() {
        return boss;
    }

    public static byte getBossDiff(int id) {
        return bossDiff[id];
    }

    public static void setBossDiff(int id, int diff) {
        // The cast keeps only the low byte of diff.
        bossDiff[id] = (byte) diff;
        // Finds the lowest difficulty across all 12 bosses. If it is 2, achievements 27 and 28 are
        // completed; this runs again on every call.
        int min = bossDiff[0];
        for (int i : bossDiff) {
            min = Math.min(i, min);
        }

        // one achievement per difficulty cleared on every boss
        for (int i = 0; i < min; i++) {
            GAchieveData.complete(i + 27);
        }
    }

    public static void checkBossDiff(int diff) {
    }

    /*** end boss ***/

    /*** start 保存数据 ***/
    public static void addBombUse() {
        // The counter for the current plane stops at Byte.MAX_VALUE instead of wrapping to a
        // negative value.
        if (bombUse[curPlane] < Byte.MAX_VALUE) {
            bombUse[curPlane]++;
        }
        // Stops at the first plane with fewer than 3 uses, so achievement 9 is completed only when
        // all six counters reach 3.
        for (int i = 0; i < bombUse.length; i++) {
            if (bombUse[i] >= 3) {
                if (i == bombUse.length - 1) {
                    GAchieveData.complete(9);
                }
            } else {
                break;
            }
        }
    }

    public static void readPlayData(DataInputStream dis) throws IOException {
        // The read order must match writePlayData field for field. Array lengths come from the
        // arrays in memory, so resizing any of them changes the record layout. Fields read with
        // readByte are sign-extended.
        saveVersion = dis.readByte();
        GMenu.lastYear = dis.readInt();
        // writePlayData stores Calendar.MONTH plus one, so this value is 1-based.
        GMenu.lastMonth = dis.readInt();
        GMenu.lastDay = dis.readInt();
        GMenu.today = dis.readByte();
        GMagicalPlane.isShowMagic = dis.readBoolean(); // 显示幻化板
        GMenu.isShowCg = dis.readBoolean();// 显示CG

        rank = dis.readByte();
        life = dis.readByte();
        curPlane = dis.readByte();
        killNum = dis.readInt();
        shield = dis.readShort();
        crystal = dis.readInt();
        totalCrystal = dis.readInt();

        score = dis.readInt();
        bomb = dis.readShort();
        // readFully fills the whole 12-byte and 6-byte arrays, or throws EOFException if the
        // stream runs short.
        dis.readFully(bossDiff);
        dis.readFully(bombUse);
        for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
            GMagicalPlane.isLocked[i] = dis.readBoolean();
        }
        for (int i = 0; i < getIsTeachedLenth(); i++) {
            isTeached[i] = dis.readBoolean();
        }
        for (int i = 0; i < planeEquipment.length; i++) {
            for (int a = 0; a < planeEquipment[i].length; a++)
                planeEquipment[i][a] = dis.readInt();
        }
        for (int i = 0; i < bagHaveData.length; i++)
            bagHaveData[i] = dis.readInt();
        for (int i = 0; i < bagLevData.length; i++)
            bagLevData[i] = dis.readInt();
    }

    public static void writePlayData(DataOutputStream dos) throws IOException {
        dos.writeByte(saveVersion);
        // Writes the current date from GMenu.c, not the last* values that were read in.
        dos.writeInt(GMenu.c.get(Calendar.YEAR));
        dos.writeInt(GMenu.c.get(Calendar.MONTH) + 1);
        dos.writeInt(GMenu.c.get(Calendar.DAY_OF_MONTH));
        dos.writeByte(GMenu.today);
        dos.writeBoolean(GMagicalPlane.isShowMagic);
        dos.writeBoolean(GMenu.isShowCg);

        // writeByte keeps only the low 8 bits of rank, life and curPlane.
        dos.writeByte(rank);
        dos.writeByte(life);
        dos.writeByte(curPlane);
        dos.writeInt(killNum);
        dos.writeShort(shield);
        dos.writeInt(crystal);
        dos.writeInt(totalCrystal);

        dos.writeInt(score);
        dos.writeShort(bomb);
        dos.write(bossDiff);
        dos.write(bombUse);
        for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
            dos.writeBoolean(GMagicalPlane.isLocked[i]);
        }
        for (int i = 0; i < getIsTeachedLenth(); i++) {
            dos.writeBoolean(isTeached[i]);
        }
        for (int i = 0; i < planeEquipment.length; i++) {
            for (int a = 0; a < planeEquipment[i].length; a++)
                dos.writeInt(planeEquipment[i][a]);
        }
        for (int i = 0; i < bagHaveData.length; i++)
            dos.writeInt(bagHaveData[i]);
        for (int i = 0; i < bagLevData.length; i++)
            dos.writeInt(bagLevData[i]);
    }

    /**
     * Six rows of three values each, the same row count as planeEquipment.
     */
    public static int[][] planeBody = {
            { 300, 500, 200 },
            { 400, 600, 300 },
            { 600, 400, 400 },
            { 500, 800, 250 },
            { 800, 700, 400 },
            { 900, 800, 500 },
    };

    public static void updatePlayData() {
        // Recomputes every upgrade-derived value from GUpgradeData; updatePower touches the user
        // plane, so this needs one to exist.
        updateCrystalRate();
        updateWing();
        updatePower();
        updateBurstTime();
        updateShieldMax();
        updateBombPower();
    }

    /*** end 保存数据 ***/
}
