/*
 * Builds and runs the level-selection screen. It loads atlases and boss animations, lays out a
 * sideways-scrolling map of 36 level markers with frames and buttons, and lets the player page
 * through six map pages, start the level or go back. init calls initRes first, because initRes
 * creates every group and sets the static mapIndex that the later draw steps read. mapIndex is the
 * shared page state: arrow taps, flings and touch release change it, and each path then slides the
 * map layers, moves the page indicator and updates the arrows. dispose clears the UI layer and
 * unloads the four atlases that loadRes loaded.
 */
package com.fc.leilong.gameLogic.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fc.leilong.GMain;
import com.fc.leilong.core.action.exAction.GSimpleAction;
import com.fc.leilong.core.animation.GAnimationManager;
import com.fc.leilong.core.animation.GSimpleAnimation;
import com.fc.leilong.core.exSprite.GShapeSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSprite;
import com.fc.leilong.core.exSprite.particle.GParticleSystem;
import com.fc.leilong.core.transitions.GTransition;
import com.fc.leilong.core.transitions.GTransitionSlice;
import com.fc.leilong.core.util.GAssetsManager;
import com.fc.leilong.core.util.GClipGroup;
import com.fc.leilong.core.util.GLayer;
import com.fc.leilong.core.util.GMessage;
import com.fc.leilong.core.util.GScreen;
import com.fc.leilong.core.util.GSound;
import com.fc.leilong.core.util.GStage;
import com.fc.leilong.core.util.GUI;
import com.fc.leilong.gameLogic.game.GData;
import com.fc.leilong.gameLogic.game.GPlaneAniData;
import com.fc.leilong.gameLogic.game.GPlayData;
import com.fc.leilong.gameLogic.game.GUITools;
import com.fc.leilong.gameLogic.scene.mainScene.GMap;
import com.fc.leilong.gameLogic.scene.mainScene.GScene;

/**
 * 类说明:关卡选择界面
 */
public class GSelectRank extends GScreen{

    /**
     * Set by the constructor and reset to null by dispose, so it refers to the live screen only
     * between construction and disposal.
     */
    public static GSelectRank me;

    public GSelectRank() {
        me = this;
    }

    Group bottomgGroup, topGroup;
    Group totalMapGroup; //地图总面板
    Group mapGroup, textGroup;
    Group mapBgGroup;

    /**
     * Static, so the gift panel's click handlers reach it without a screen reference; drawGift
     * replaces it with a new group each time it runs.
     */
    static Group giftGroup;

    TextureAtlas selecRankAtlas; //选择界面UI
    TextureAtlas selectAtlas; //选择界面背景最边缘的图片部分
    TextureAtlas selectBgAtlas;
    TextureAtlas selectBgAtlas2;
    TextureAtlas giftAtlas;

    GParticleSprite leftSprite;
    GParticleSprite rightSprite;

    /**
     * Blocks repeat start presses: only the first start click begins loading, and init sets it
     * back to false for each new visit to the screen.
     */
    static boolean isPressed = false; //开始游戏

    /**
     * 最小的单位地图整修块宽度
     */
    final static int EACH_MAPW = 480;
    /**
     * 当前选择的地图索引
     */
    static int mapIndex;
    static float moveX; //第一次选择平移的距离

    /**
     * Origin handed to drawStar; the background, page indicator and markers are placed relative to
     * it.
     */
    final int FIRST_STAR_X = 0, FIRST_STAR_Y = 0;

    Image mapIndexImage;//mapIndex的子图

    /**
     * Static, so it can run before the screen is built; it loads the four atlases that initRes
     * later fetches, plus the boss animations for the current rank.
     */
    public static void loadRes() {
        GAssetsManager.loadTextureAtlas("ui/select_rank.pack");
        GAssetsManager.loadTextureAtlas("ui/select_rank_bg.pack");
        GAssetsManager.loadTextureAtlas("ui/select_rank_bg2.pack");
        GAssetsManager.loadTextureAtlas("ui/select_plane.pack");

        // The boss animation is picked by rank modulo 12, which maps rank 14 to entry 1; the back
        // button unloads the same entries.
        int id = GPlayData.getRank()%12;

        if(id != 0){
            GData.loadAnimation(GData.bossAnimation[id-1]);
        }else{
            // On a rank that is a multiple of 12 (e.g. 12 or 24) the remainder is 0, so seven
            // entries, indices 5 through 11, are loaded instead of one.
            for(int i = 6 ; i <= 12 ; i ++){
                GData.loadAnimation(GData.bossAnimation[i-1]);
            }
        }

    }

    /**
     * The draw calls depend on this order: drawStar puts the page indicator into bottomgGroup
     * before drawAdge adds that group to the stage, and drawArrow reads mapIndex, which initRes
     * sets.
     */
    @Override
    public void init() {
        GMain.setScreenId(GMain.SELECT_RANK_ID);

        initRes();

        drawStar(FIRST_STAR_X, FIRST_STAR_Y);

        moveMap();

        drawAdge();

        drawButton();

        drawArrow();

        // The gift panel appears only from rank 4 upward and is added last, on top of the rest of
        // the screen.
        if (GPlayData.getRank() >= 4) {
            drawGift();
        }

        // Clears the guard left set by a start press on an earlier visit, so the start button
        // works again.
        isPressed = false;
    }
/**
 * boss偏移量
 */
    float[][] info = new float[][]{
            {40,0,0.55f},
            {30,-10,0.8f},
            {40,-3,0.5f},
            {30,10,0.8f},
            {30,-10,0.8f},
            {30,0,0.65f},
            {30,-10,0.65f},
            {30,-10,0.8f},
            {30,0,0.65f},
            {40,10,0.8f},
            {30,-10,0.8f},
            {30,0,0.65f},
    };


    /**
     * Fetches the atlases and creates fresh groups for this visit. It must run before any draw
     * method, because they all add children to these groups.
     */
    void initRes() {
        selecRankAtlas = GAssetsManager.getTextureAtlas("ui/select_rank.pack");
        selectBgAtlas = GAssetsManager.getTextureAtlas("ui/select_rank_bg.pack");
        selectBgAtlas2 = GAssetsManager.getTextureAtlas("ui/select_rank_bg2.pack");
        selectAtlas = GAssetsManager.getTextureAtlas("ui/select_plane.pack");
        giftAtlas = GAssetsManager.getTextureAtlas("ui/gift.pack");

        kuangGroup = new Group();
        topGroup = new Group();
        bottomgGroup = new Group();

        mapGroup = new Group();
        textGroup =new Group();
        totalMapGroup = new Group();
        mapBgGroup = new Group();

        // Page of the current level's marker: its x divided by the 480-wide page, capped at 5. For
        // rank 20 the x is 1245, and 1245/480 gives page 2 in integer division. The rank must be
        // between 1 and 36 to index starPosition.
        mapIndex = Math.min(starPosition[GPlayData.getRank() - 1][0] / EACH_MAPW, 5);

    }

    /**
     * 充值礼品
     */
    void drawGift() {
        // Full-screen 480×848 overlay. Its mask covers everything under it while it is shown.
        giftGroup = new Group();
        giftGroup.setVisible(true);
        giftGroup.setHeight(848);//屏高
        giftGroup.setWidth(480);//屏宽
        giftGroup.setPosition((480 - giftGroup.getWidth()) / 2, (GMain.screenHeight - giftGroup.getHeight()) / 2);//居中
        giftGroup.setOrigin(240, GMain.screenHeight / 2);

        //蒙层
        GShapeSprite mengSprite = new GShapeSprite();
        // Dark mask at 50% alpha over the whole screen, behind the panel art.
        mengSprite.createRectangle(true, 0, 0, 480, 848);
        mengSprite.setVisible(true);
        mengSprite.setColor(0, 0, 0, 0.5f);//黑色蒙层，透明度为0.5
        giftGroup.addActor(mengSprite);

        //礼品面板背景框
        Image backImage;
        backImage = new Image(giftAtlas.findRegion("easy_bg"));
        backImage.setOrigin(240, GMain.screenHeight / 2);
        backImage.setPosition(240-backImage.getWidth()/2  , GMain.screenHeight / 2  - backImage.getHeight() / 2 );
        giftGroup.addActor(backImage);

        //关闭按钮
        final Button cancleButton = GUI.creatButton(GAssetsManager.getTextureAtlas("ui/supply.pack").findRegion("cha"));
        cancleButton.setOrigin(240, GMain.screenHeight / 2);
        // Centres the close button on the panel's right edge. The y uses 424, which is half of the
        // 848 screen height, so the button sits on the panel's top or bottom edge depending on the
        // stage's y direction.
        cancleButton.setPosition(240-backImage.getWidth()/2+backImage.getWidth() - cancleButton.getWidth()/2, 424 - backImage.getHeight()/2 - cancleButton.getHeight()/2  );
        cancleButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                cancleButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                cancleButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            public void clicked(InputEvent event, float x, float y) {
                // Closing both hides the panel and removes it from the UI layer, so the panel no
                // longer draws or takes touches.
                giftGroup.setVisible(false);
                GStage.removeActor(GLayer.ui, giftGroup);
                super.clicked(event, x, y);
            }
        });
        giftGroup.addActor(cancleButton);

        //领取按钮
        final Button getButton = GUI.creatButton(giftAtlas.findRegion("apply_btn"));
        getButton.setOrigin(240, GMain.screenHeight / 2);
        getButton.setPosition(backImage.getX()+backImage.getWidth()/2 - getButton.getWidth()/2, backImage.getY() + backImage.getHeight() - getButton.getHeight()*1.5f);
        getButton.addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                getButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                getButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            public void clicked(InputEvent event, float x, float y) {
                // The apply button only hides the panel without removing it from the layer, then
                // sends message 19 through GMessage.
                giftGroup.setVisible(false);

                //调用平台指令
                GMessage.send(19);
                super.clicked(event, x, y);
            }
        });
        giftGroup.addActor(getButton);

        //资费背景描述
        Label zifeilabel =new Label("本次资费12元,由运营商代为收取", new Label.LabelStyle(
                GAssetsManager.getBitmapFont("zx.fnt"), Color.WHITE));
        zifeilabel.setOrigin(240, GMain.screenHeight / 2);
        zifeilabel.setColor(Color.WHITE);
        zifeilabel.setFontScale(1.5f);
        // The label's size is halved after the font is scaled by 1.5; only its layout box changes,
        // and the text is still drawn at the scaled font size.
        zifeilabel.setSize(zifeilabel.getWidth()/2, zifeilabel.getHeight()/2);
        zifeilabel.setPosition(getButton.getX()-80, getButton.getY()+80  );
        giftGroup.addActor(zifeilabel);

        GStage.addToLayer(GLayer.ui, giftGroup);
    }


    Group kuangGroup;

    /**
     * Builds the boss preview frame for the current rank and adds it to the UI layer. It reads
     * info with index rank-1, so the rank must be between 1 and 12.
     */
    void drawKuang(float delay) {
        int id = GPlayData.getRank() - 1;

        kuangGroup.setPosition(25, 124);
        kuangGroup.setWidth(433);
        kuangGroup.setHeight(248);

        kuangGroup.setOrigin(kuangGroup.getWidth() / 2, kuangGroup.getHeight() / 2);
        // The frame starts fully shrunk and transparent; the action added below fades it in and
        // scales it up.
        kuangGroup.setScale(0);
        kuangGroup.setColor(1, 1, 1, 0);

        GPlaneAniData data = GPlaneAniData.getBoss(id);
        GClipGroup clipGroup = new GClipGroup();
        GSimpleAnimation gSimpleAnimation = new GSimpleAnimation(data.getPack(), data.getName());

        // info rows hold x offset, y offset and scale. For rank 2 the row is {30,-10,0.8}, which
        // places the boss at (270,114) at 80% size.
        gSimpleAnimation.setScale(info[id][2]);
        gSimpleAnimation.setPosition(240 + info[id][0], 124 + info[id][1]);
        gSimpleAnimation.setOrigin(gSimpleAnimation.getWidth() / 2, gSimpleAnimation.getHeight() / 2);
        gSimpleAnimation.setTouchable(Touchable.disabled);

        Image kuangImage = new Image(selectAtlas.findRegion("007"));

        Action action = Actions.delay(delay);

        GParticleSystem gParticleSystem = GScene.getParticleSystem("ui_rank_scan");
        // The scan particle sits at the frame's horizontal centre less 2 px and plays only after
        // the scale-up in the sequence below.
        Action paAction = GUITools.getAction(gParticleSystem, kuangGroup.getWidth() / 2 - 2, 124, kuangGroup, 0);
        // Waits the given delay, pops the frame to full size over 0.3 s with swingOut, then starts
        // the scan particle.
        Action action2 = Actions.sequence(action, Actions.scaleTo(1f, 1f, 0.3f, Interpolation.swingOut), paAction);
        kuangImage.setOrigin(kuangImage.getWidth() / 2, kuangImage.getHeight() / 2);
        kuangImage.setPosition(0, 0);
        kuangGroup.addActor(kuangImage);

        // Region names come from getName: id 0 gives "004" for the rank image and "029" for the
        // name image.
        Image kuangRankImage = new Image(selecRankAtlas.findRegion(getName(4 + id)));
        kuangRankImage.setPosition(10, 170);

        Image kuangNameImage = new Image(selecRankAtlas.findRegion(getName(29 + id)));
        kuangNameImage.setPosition(3, 195);

        kuangGroup.addActor(kuangRankImage);
        kuangGroup.addActor(kuangNameImage);

        clipGroup.setWidth(433);
        clipGroup.setHeight(248);

        // Clips the boss animation to a 232-px band starting 8 px up, so it does not draw past the
        // frame.
        clipGroup.setClipArea(0, 8, 433, 232);

        clipGroup.addActor(gSimpleAnimation);
        kuangGroup.addActor(clipGroup);

        // The fade-in runs in parallel with the delayed sequence, so the alpha reaches 1 within
        // 0.1 s while the scale may still be 0 until the delay ends.
        kuangGroup.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(0.1f), (action2))));

        GStage.addToLayer(GLayer.ui, kuangGroup);
    }

    /**
     * 画画布边缘
     */
    void drawAdge() {
        // The bottom frame starts at y = screenHeight and later moves by -192 in y; the page
        // indicator added by drawStar moves with it.
        bottomgGroup.setPosition(0, GMain.screenHeight);
        Image bottomBgImage = new Image(selectAtlas.findRegion("002"));
        bottomBgImage.setPosition(0, 180);
        bottomgGroup.addActor(bottomBgImage);

        Image bottomBgImage_2 = new Image(selectAtlas.findRegion("003b"));
        bottomBgImage_2.setPosition(0, -72);
        bottomgGroup.addActor(bottomBgImage_2);

        Image bottomBgImage_2R = new Image(selectAtlas.findRegion("003b"));
        bottomBgImage_2R.setPosition(480, -72);
        // A scale of -1 flips the copy around its left origin, so placing it at x 480 makes it
        // mirror the left piece across the 480-wide screen.
        bottomBgImage_2R.setScaleX(-1);
        bottomgGroup.addActor(bottomBgImage_2R);

        Image bottomBgImageR = new Image(selectAtlas.findRegion("002"));
        bottomBgImageR.setPosition(480, 180);
        bottomBgImageR.setScaleX(-1);
        bottomgGroup.addActor(bottomBgImageR);

        Image tiltleImage = new Image(selecRankAtlas.findRegion("001"));
        tiltleImage.setPosition(0, -166);
        topGroup.addActor(tiltleImage);
        Image tiltleImage_2 = new Image(selectAtlas.findRegion("003"));
        tiltleImage_2.setPosition(0, -166);
        topGroup.addActor(tiltleImage_2);

        Image tiltleImage2 = new Image(selecRankAtlas.findRegion("001"));
        tiltleImage2.setPosition(480, -166);
        tiltleImage2.setScaleX(-1);
        topGroup.addActor(tiltleImage2);

        Image tiltleImage_2R = new Image(selectAtlas.findRegion("003"));
        tiltleImage_2R.setScaleX(-1);
        tiltleImage_2R.setPosition(480, -166);
        topGroup.addActor(tiltleImage_2R);

        // The title frame moves 168 up over 0.5 s.
        topGroup.addAction(Actions.moveBy(0, 168, 0.5f));
        GStage.addToLayer(GLayer.ui, topGroup);

        // The bottom frame takes 0.9 s, longer than the title frame.
        bottomgGroup.addAction(Actions.moveBy(0, -192, 0.9f));
        GStage.addToLayer(GLayer.ui, bottomgGroup);
    }

    /**
     * Adds the back and start buttons in their own group, which moves by -192 in y over 0.5 s.
     */
    void drawButton() {
        Group botButtonGroup = new Group();
        botButtonGroup.setPosition(0, GMain.screenHeight - 60);

        final Button backButton = GUI.creatButton(selecRankAtlas.findRegion("fanhui"));
        backButton.setPosition(480 - 130, 175);
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                backButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                backButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("back.ogg");
                GTransition transition;
                // Slice transition back to the plane-selection screen over 0.3 s.
                transition = GTransitionSlice.init(0.3f, 2, 240, Interpolation.circleOut);
                setScreen(GMain.selectPlaneScreen(), transition);

                // same boss animations as loaded in loadRes
                int id = GPlayData.getRank();
                // Same rule as in loadRes: a rank that is not a multiple of 12 frees one entry,
                // (rank-1)%12, and a multiple of 12 frees indices 5 to 11.
                if(id % 12 != 0){
                    GAnimationManager.unload(GData.bossAnimation[(id - 1)%12]);
                }else{
                    for(int i = 6 ; i <= 12 ; i ++){
                        GAnimationManager.unload(GData.bossAnimation[i-1]);
                    }
                }

                super.clicked(event, x, y);
            }
        });
        botButtonGroup.addActor(backButton);

        // The start button is centred horizontally on the 480-wide screen.
        final Button startButton = GUI.creatButton(selectAtlas.findRegion("005"));
        startButton.setPosition(240 - startButton.getWidth() / 2, 172);
        startButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y,
                                     int pointer, int button) {
                startButton.setColor(Color.GRAY);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                startButton.setColor(Color.WHITE);
                super.touchUp(event, x, y, pointer, button);
            }

            public void clicked(InputEvent event, float x, float y) {
                GSound.playSound("sure.ogg");
                // The game mode is set to 0 on every click, even on repeat presses that the guard
                // below ignores.
                GMap.setGameMode((byte) 0);
                // Only the first press starts loading with this screen passed to GLoad; later
                // presses do nothing until init clears the flag.
                if (!isPressed) {
                    isPressed = true;
                    GLoad.initLoadingGroup(0, GSelectRank.this);
                    super.clicked(event, x, y);
                }

            }
        });

        botButtonGroup.addActor(startButton);

        botButtonGroup.addAction(Actions.moveBy(0, -192, 0.5f));

        GStage.addToLayer(GLayer.ui, botButtonGroup);

    }



    /**
     * Map-space centres of the 36 level markers, three pages of twelve. The x values run up to
     * 2680, so dividing by the 480-wide page gives pages 0 to 5.
     */
    final int[][] starPosition = new int[][]{
            {114, 632}, {380, 588}, {330, 532}, {342, 423}, {250, 223}, {380, 254},
            {546, 205}, {650, 200}, {760, 350}, {630, 400}, {550, 530}, {575, 650},
            {785, 515}, {935, 500}, {980, 380},

            {1050, 330}, {1150, 230}, {1205, 380}, {1240, 460}, {1245, 620},
            {1315, 560}, {1405, 350}, {1490, 385}, {1525, 225}, {1605, 525},
            {1760, 600}, {1715, 470}, {1805, 340}, {1890, 170}, {2060, 385},

            {2135, 485}, {2230, 645}, {2260, 405}, {2445, 365}, {2455, 180}, {2680, 355}
    };

    /**
     * Builds the parallax background, the page indicator and every level marker. It queues the
     * unlock effects for the current level, then scrolls both map layers to the page in mapIndex.
     */
    void drawStar(int x, int y) {
        Image imgbgImage = new Image(selectBgAtlas.findRegion("bg"));
        Image imgbgImage2 = new Image(selectBgAtlas2.findRegion("bg"));

        imgbgImage.setPosition(x, y);
        imgbgImage.setScale(2);
        // The second background is scaled 1.5 and centred vertically: y = screenHeight/2 minus
        // half its scaled height.
        imgbgImage2.setPosition(x +100 , GMain.screenHeight / 2 -  imgbgImage2.getHeight() * 1.5f / 2 );
        imgbgImage2.setScale(1.5f);

        Image mapIndexBgImage = new Image(selecRankAtlas.findRegion("041"));
        mapIndexImage = new Image(selecRankAtlas.findRegion("042"));


        mapIndexBgImage.setPosition(x + 187, y + 89);
        // The indicator moves 13 px per page from x 212: page 0 is at 212 and page 5 at 277.
        mapIndexImage.setPosition(x + 212 + mapIndex * 13, y + 89);
        mapIndexImage.setOrigin(mapIndexImage.getWidth() / 2, mapIndexImage.getHeight() / 2);

        mapBgGroup.addActor(imgbgImage);
        mapGroup.addActor(imgbgImage2);
        bottomgGroup.addActor(mapIndexBgImage);
        bottomgGroup.addActor(mapIndexImage);

        Image imgStarImage;
        for (int i = 0; i < starPosition.length; i++) {
            // Every third marker (levels 3, 6, 9 …, i % 3 == 2) uses the large art, and the others
            // use the small art.
            if (i % 3 == 2) {
                // A marker is shown open when its level number i+1 is at most the rank; for rank
                // 4, levels 1 to 4 are open.
                if (GPlayData.getRank() > i) {
                    imgStarImage = new Image(selecRankAtlas.findRegion("016"));
                } else {
                    imgStarImage = new Image(selecRankAtlas.findRegion("dasuo"));
                }
            } else {
                if (GPlayData.getRank() > i) {
                    imgStarImage = new Image(selecRankAtlas.findRegion("xiaokai"));
                } else {
                    imgStarImage = new Image(selecRankAtlas.findRegion("xiaosuo"));
                }
            }
            // Centres the image on its map point.
            imgStarImage.setPosition(starPosition[i][0] - imgStarImage.getWidth() / 2, starPosition[i][1] - imgStarImage.getHeight() / 2);

            // Markers are added to the map only when the rank is positive.
            if (GPlayData.getRank() > 0) {
                if (i + 1 == GPlayData.getRank()) {
                    GParticleSystem currentSystem = GScene.getParticleSystem("ui_current_rank");
                    GParticleSystem suipianSystem = GScene.getParticleSystem("ui_rank_suipian");
                    GParticleSystem shineSystem = GScene.getParticleSystem("ui_rank_shine");

                    float x1 = starPosition[i][0];
                    float y1 = starPosition[i][1];
                    // The fragment effect is raised to 15 px beyond the marker's half height.
                    float y2 = imgStarImage.getHeight() / 2 + 15;

                    Action action1 = GUITools.getAction(currentSystem, x1, y1, mapGroup, 0);
                    Action action2 = GUITools.getAction(suipianSystem, x1, y1 + y2, mapGroup, 0.3f);
                    Action unVoiceAction = GUITools.addMusicAction("unlockrank.ogg");

                    // The first level has no previous marker for a shine to travel from, so its
                    // sequence skips that step.
                    if (i == 0) {
                        Action gSimpleAction = Actions.sequence(Actions.delay(0.8f), unVoiceAction, action2,
                                action1
                                );
                        mapGroup.addAction(gSimpleAction);
                    } else {
                        // The shine leaves the previous marker (index i-1) and reaches this one in
                        // 0.5 s. The sequence waits for it before it plays the unlock sound and
                        // the fragment and current-rank particles.
                        Action action3 = getShineAction(shineSystem, i - 1, 0.5f);
                        Action gSimpleAction = Actions.sequence(Actions.delay(0.8f), action3, unVoiceAction, action2,
                                action1
                                );
                        mapGroup.addAction(gSimpleAction);
                    }
                }
                mapGroup.addActor(imgStarImage);
            }
        }

        totalMapGroup.addActor(textGroup);
        totalMapGroup.addActor(mapGroup);
        // Scrolls the markers one full page (480 px) per index. For mapIndex 2 the map moves to x
        // -960.
        totalMapGroup.addAction(Actions.moveTo(mapIndex*-EACH_MAPW, totalMapGroup.getY(),0.2f));

        // The background layer scrolls at half the map's rate for a parallax effect; for mapIndex
        // 2 it moves to -480.
        mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*50/100, mapBgGroup.getY(),0.3f));

        GStage.addToLayer(GLayer.ui, mapBgGroup);
        GStage.addToLayer(GLayer.ui, totalMapGroup);
    }

    /**
     * Returns a one-frame action that schedules image1 to hide and image2 to show, then finishes
     * at once because act returns true.
     */
    Action getCurrentStarNameAction(final Image image1, final Image image2) {
        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
                                              public boolean act(float delta, Actor target) {
                                        image1.addAction(Actions.visible(false));
                                        image2.addAction(Actions.visible(true));
                                                  return true;

                                              }
                                          }
        );
    }

    /**
     * Returns an action that, on its first frame, creates a shine particle at marker index and
     * moves it to marker index+1 over the given time. It reports done only once elapsed time
     * reaches that time, so a sequence holding it waits for the full flight. index+1 must be a
     * valid marker.
     */
    Action getShineAction(final GParticleSystem particleSystem, final int index, final float time) {

        return GSimpleAction.simpleAction(new GSimpleAction.ActInterface() {
            float repeat;
            GParticleSprite shineSprite;

            public boolean act(float delta, Actor target) {
                // repeat holds elapsed seconds, so it is 0 only on the first call, which is when
                // the sprite is created.
                if (repeat == 0) {
                    shineSprite = particleSystem.create(mapGroup, starPosition[index][0], starPosition[index][1]);

                    int targetX = starPosition[index + 1][0];
                    int targetY = starPosition[index + 1][1];

                    shineSprite.addAction(Actions.moveTo(targetX, targetY, time));
                    mapGroup.addActor(shineSprite);
                }

                repeat += delta;

                // Returns true once the elapsed time reaches the flight time, which ends this step
                // in the sequence.
                if (repeat >= time) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Places looping arrow particles near the left and right screen edges. The arrow for a
     * direction is hidden on the end page (0 or 5), where paging that way is not possible.
     */
    void drawArrow() {
        GParticleSystem leftParticle = GScene.getParticleSystem("ui_leftarrow");
        GParticleSystem rightParticle = GScene.getParticleSystem("ui_rightarrow");

        leftSprite = leftParticle.create(48, GMain.screenHeight - 143);
        leftSprite.setLoop(true);

        rightSprite = rightParticle.create(432, GMain.screenHeight - 143);
        rightSprite.setLoop(true);

        GStage.addToLayer(GLayer.ui, leftSprite);
        GStage.addToLayer(GLayer.ui, rightSprite);

        if(mapIndex == 0){
            leftSprite.setVisible(false);
        }else {
            leftSprite.setVisible(true);
        }

        if(mapIndex == 5){
            rightSprite.setVisible(false);
        }else {
            rightSprite.setVisible(true);
        }
        addMovebutton();
    }

    /**
     * 添加移动按钮
     */
    void addMovebutton() {

        //左移
        Actor leftActor = new Actor();
        // This bare actor draws nothing and serves only as a 70×80 tap area over the left arrow.
        leftActor.setPosition(20 , GMain.screenHeight - 190);
        leftActor.setWidth(70);
        leftActor.setHeight(80);
        leftActor.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                // Clamped at 0. A tap on the first page leaves the index unchanged but still runs
                // the move, which snaps the map back to the page.
                mapIndex--;
                if(mapIndex <= 0){
                    mapIndex = 0;
                }
                getMoveMapIndex();
                super.clicked(event, x, y);
            }
        });
        GStage.addToLayer(GLayer.ui, leftActor);

        //右移
        Actor rightActor = new Actor();
        rightActor.setPosition(480 - 90 , GMain.screenHeight - 190);
        rightActor.setWidth(70);
        rightActor.setHeight(80);
        rightActor.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                mapIndex++;
                // Clamped at 5, the last of six pages.
                if(mapIndex >= 6){
                    mapIndex = 5;
                }
                getMoveMapIndex();
                super.clicked(event, x, y);
            }
        });
        GStage.addToLayer(GLayer.ui, rightActor);
    }

    /**
     * Applies mapIndex: both map layers slide over 0.3 s, and the indicator jumps to 212 + 13 ×
     * index with no duration. Arrow visibility is updated to match.
     */
    void getMoveMapIndex(){
        totalMapGroup.addAction(Actions.moveTo(mapIndex*-EACH_MAPW, totalMapGroup.getY(),0.3f));
        mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*50/100, mapBgGroup.getY(),0.3f));
        // moveTo without a duration completes on the next act, so the indicator jumps instead of
        // sliding.
        mapIndexImage.addAction(Actions.moveTo(mapIndex*13 + 212, mapIndexImage.getY()));
        if(mapIndex == 0){
            leftSprite.setVisible(false);
        }else {
            leftSprite.setVisible(true);
        }

        if(mapIndex == 5){
            rightSprite.setVisible(false);
        }else {
            rightSprite.setVisible(true);
        }
    }

    /**
     * 用来移动地图、组件
     */
    void moveMap() {
        // Invisible drag area, 465 px wide and 300 px tall, starting at (15, 372). It gets the
        // same gesture handling as the map group below.
        Actor actor = new Actor();
        actor.setPosition(15, 168 + 204);
        actor.setWidth(EACH_MAPW - 15);
        actor.setHeight(300);
        actor.addListener(new ActorGestureListener() {
            public void touchDown(InputEvent event, float x, float y,
                                  int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }

            // A positive x velocity (swipe to the right) goes to the previous page, anything else
            // to the next, clamped to 0 to 5. Only the index changes here; touchUp does the move.
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (velocityX > 0) {
                    //左
                    mapIndex--;
                    if (mapIndex <= 0) {
                        mapIndex = 0;
                    }
                } else {
                    //右
                    mapIndex++;
                    if (mapIndex >= 6) {
                        mapIndex = 5;
                    }
                }
                super.fling(event, velocityX, velocityY, button);
            }

            // While dragging, only the marker layer follows the finger; the background layer
            // catches up when touchUp snaps both.
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                totalMapGroup.setX(totalMapGroup.getX() + deltaX);
                super.pan(event, x, y, deltaX, deltaY);
            }

            // libGDX's gesture listener reports a fling while handling touch-up, before it calls
            // this method, so the snap uses the index the fling just set. A drag without a fling
            // snaps back to the current page.
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
                mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*50/100, mapBgGroup.getY(), 0.3f));
                mapIndexImage.addAction(Actions.moveTo(mapIndex*13 + 212, mapIndexImage.getY()));

                if(mapIndex == 0){
                    leftSprite.setVisible(false);
                }else {
                    leftSprite.setVisible(true);
                }
                if(mapIndex == 5){
                    rightSprite.setVisible(false);
                }else {
                    rightSprite.setVisible(true);
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });

        // Same handling attached to the map group itself, so drags that start on the markers also
        // page the map.
        totalMapGroup.addListener(new ActorGestureListener() {
            public void touchDown(InputEvent event, float x, float y,
                                  int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
            }

            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (velocityX > 0) {
                    //左
                    mapIndex--;
                    if (mapIndex <= 0) {
                        mapIndex = 0;
                    }
                } else {
                    //右
                    mapIndex++;
                    if (mapIndex >= 6) {
                        mapIndex = 5;
                    }
                }
                super.fling(event, velocityX, velocityY, button);
            }

            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                totalMapGroup.setX(totalMapGroup.getX() + deltaX);
                super.pan(event, x, y, deltaX, deltaY);
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                totalMapGroup.addAction(Actions.moveTo(-mapIndex * EACH_MAPW, totalMapGroup.getY(), 0.3f));
                mapBgGroup.addAction(Actions.moveTo(-mapIndex*EACH_MAPW*50/100, mapBgGroup.getY(), 0.3f));
                mapIndexImage.addAction(Actions.moveTo(mapIndex*13 + 212, mapIndexImage.getY()));
                if(mapIndex == 0){
                    leftSprite.setVisible(false);
                }else {
                    leftSprite.setVisible(true);
                }
                if(mapIndex == 5){
                    rightSprite.setVisible(false);
                }else {
                    rightSprite.setVisible(true);
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });

        GStage.addToLayer(GLayer.ui, actor);

    }


    /**
     * Left empty: the screen runs only through stage actions and listeners, with no per-frame
     * logic.
     */
    public void run() {

    }

    /**
     * Clears every actor on the UI layer, including the gift panel and effects, before it unloads
     * the atlases that the images used. It then marks no screen as active.
     */
    public void dispose() {
        GStage.clearLayer(GLayer.ui);

        GAssetsManager.unloadTextureAtlas("ui/select_rank.pack");
        GAssetsManager.unloadTextureAtlas("ui/select_rank_bg.pack");
        GAssetsManager.unloadTextureAtlas("ui/select_rank_bg2.pack");
        GAssetsManager.unloadTextureAtlas("ui/select_plane.pack");

        GMain.setScreenId(-1);
        me = null;
    }

    /**
     * Pads the index to three digits for region names: 4 gives "004" and 29 gives "029"; values of
     * 100 or more get a leading zero and four characters.
     */
    static String getName(int index) {
        String string;
        if (index >= 10) {
            string = "0" + index;
        } else {
            string = "00" + index;
        }
        return string;
    }


}
