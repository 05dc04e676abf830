/*
 * Holds every texture, atlas region, font and sound the game draws or plays as public static
 * fields, so any class can reach them without passing references around. load builds them all in
 * one pass. It first hands assetsLoading to the UI thread, then reads each image file into a
 * Texture and cuts named pixel rectangles out of it as TextureRegions. It then creates the sounds,
 * restores a saved game when the activity asks for it, picks the stage backdrop through setStage,
 * starts music, and finally hands assetsLoaded to the UI thread. reload works only on the Texture
 * objects load created, so load must run first.
 */
package com.priberix.fearfighterlite.game;

import com.priberix.fearfighterlite.MusicManager;
import com.priberix.fearfighterlite.framework.Sound;
import com.priberix.fearfighterlite.framework.gl.Font;
import com.priberix.fearfighterlite.framework.gl.Texture;
import com.priberix.fearfighterlite.framework.gl.TextureRegion;
import com.priberix.fearfighterlite.game.stage.Stage;

/**
 * Every field starts as null and is filled by load; setStage and reload read fields that only load
 * assigns, so calling either beforehand dereferences null.
 */
public class Assets {

    /**
     * Atlas for the on-screen touch control: a 170x170 background at the origin and a 46x46 dot
     * placed right beside it at x 170.
     */
    public static Texture touchControlPanel;
    public static TextureRegion touchControlBackground;

    public static TextureRegion touchControlDot;
    /**
     * Built in load over the fonts texture with the numeric arguments 0, 0, 16, 32, 40.
     */
    public static Font font;
    public static Texture fonts;

    /**
     * Atlas of four 306x70 state labels stacked vertically at y 0, 70, 140 and 210, so each label
     * starts where the previous one ends.
     */
    public static Texture gameState;
    public static TextureRegion selectLabelRegion;
    public static TextureRegion pausedLabelRegion;
    public static TextureRegion clearedLabelRegion;
    public static TextureRegion gameOverLabelRegion;

    /**
     * Atlas shared by the HUD panels, energy bar, coin and pause icons and the weapon panel
     * slices.
     */
    public static Texture mainPanel;
    public static TextureRegion topPanelRegion;
    public static TextureRegion practiceLabelRegion;
    public static TextureRegion bottomPanelRegion;
    public static TextureRegion energyTubeRegion;
    public static TextureRegion energyBarRegion;

    /**
     * Three slices cut from consecutive rows of mainPanel, all 123 wide: top covers rows 887 to
     * 892, middle is the single row 893, and bottom covers rows 894 to 899.
     */
    public static TextureRegion weaponPanelTop;
    public static TextureRegion weaponPanelMiddle;
    public static TextureRegion weaponPanelBottom;

    public static TextureRegion coinRegion;
    public static TextureRegion pauseRegion;

    /**
     * Loaded from weapons.png. Each weapon has an off region at x 0 and an on region at x 71 in
     * the same 70-pixel-tall row.
     */
    public static Texture fireButtons;
    public static TextureRegion primaryWeaponOff;
    public static TextureRegion primaryWeaponOn;
    public static TextureRegion rocketWeaponOff;
    public static TextureRegion rocketWeaponOn;
    public static TextureRegion aBombWeaponOff;
    public static TextureRegion aBombWeaponOn;
    public static TextureRegion laserWeaponOff;
    public static TextureRegion laserWeaponOn;
    public static TextureRegion moreWeaponsButton;
    public static TextureRegion reinforcementButton;

    /**
     * Atlas for projectiles, rocket dust and explosion frames, laser pieces, the aBomb sprite, the
     * enemy bullet and the coin animation frames.
     */
    public static Texture bullets;
    public static TextureRegion primaryBullet;
    public static TextureRegion criticalIndicator;
    public static TextureRegion laser;
    public static TextureRegion laserHead;
    public static TextureRegion enemyLaser;
    public static TextureRegion enemyLaserHead;
    public static TextureRegion rocket;
    public static TextureRegion enemyRocket;
    public static TextureRegion rocketDust;

    /**
     * Frames 1 to 5 sit side by side on row y 78 at a 50-pixel step (x 0, 50, 100, 150, 200);
     * frame 6 is taken from (191, 0) instead.
     */
    public static TextureRegion rocketExplosion1;
    public static TextureRegion rocketExplosion2;
    public static TextureRegion rocketExplosion3;
    public static TextureRegion rocketExplosion4;
    public static TextureRegion rocketExplosion5;
    public static TextureRegion rocketExplosion6;

    /**
     * Four 10x59 strips cut side by side from the fighters atlas at y 175 and x 0, 10, 20, 30.
     */
    public static TextureRegion afterFireShort1;
    public static TextureRegion afterFireShort2;
    public static TextureRegion afterFireLong1;
    public static TextureRegion afterFireLong2;

    public static TextureRegion migBullet;
    /**
     * Coin frames are 27x27 and cut from the bullets atlas in a row at y 42, stepping 27 pixels
     * from x 22 to x 130.
     */
    public static TextureRegion coin1;
    public static TextureRegion coin2;
    public static TextureRegion coin3;
    public static TextureRegion coin4;
    public static TextureRegion coin5;

    /**
     * A single region covering 480x800 from the origin of flash.png.
     */
    public static Texture flash;
    public static TextureRegion flashRegion;

    /**
     * Atlas of aircraft sprites, the rotor, explosion frames and after-fire strips. Most aircraft
     * have a base region plus Right and Left variants cut from the same sheet.
     */
    public static Texture fighters;
    public static TextureRegion raptor;
    public static TextureRegion raptorLeft;
    public static TextureRegion raptorRight;
    public static TextureRegion mig29;
    public static TextureRegion su27;
    public static TextureRegion su27Right;
    public static TextureRegion su27Left;
    public static TextureRegion wz10;

    public static TextureRegion f35;
    public static TextureRegion f35Right;
    public static TextureRegion f35Left;

    public static TextureRegion tu22;
    public static TextureRegion tu22Right;
    public static TextureRegion tu22Left;

    public static TextureRegion t4;
    public static TextureRegion t4Right;
    public static TextureRegion t4Left;

    public static TextureRegion mi24;
    public static TextureRegion grippen;
    public static TextureRegion grippenRight;
    public static TextureRegion grippenLeft;
    public static TextureRegion rotor;
    public static TextureRegion yak141;
    public static TextureRegion pakfat50;
    public static TextureRegion pakfat50Right;
    public static TextureRegion pakfat50Left;

    public static TextureRegion ka32;
    public static TextureRegion mig29sea;
    public static TextureRegion mig29seaRight;
    public static TextureRegion mig29seaLeft;

    public static TextureRegion su34;
    public static TextureRegion su34Right;
    public static TextureRegion su34Left;

    public static TextureRegion su35;
    public static TextureRegion su35Right;
    public static TextureRegion su35Left;

    public static TextureRegion su47;
    public static TextureRegion su47Right;
    public static TextureRegion su47Left;

    public static TextureRegion l39Albatros;

    public static TextureRegion mig31;
    public static TextureRegion mig31Right;
    public static TextureRegion mig31Left;

    public static TextureRegion mig21;
    public static TextureRegion mig21Right;
    public static TextureRegion mig21Left;

    public static TextureRegion tu160;
    public static TextureRegion tu160Right;
    public static TextureRegion tu160Left;

    public static TextureRegion mig23;
    public static TextureRegion mig23Left;
    public static TextureRegion mig23Right;

    public static TextureRegion mig39;
    public static TextureRegion efa2000;
    public static TextureRegion efa2000Right;
    public static TextureRegion efa2000Left;

    /**
     * Texture holding the ten aBomb explosion frames; the aBomb projectile itself is cut from the
     * bullets atlas instead.
     */
    public static Texture aBombExplosion;
    public static TextureRegion aBomb;
    public static TextureRegion aBombExplosion1;
    public static TextureRegion aBombExplosion2;
    public static TextureRegion aBombExplosion3;
    public static TextureRegion aBombExplosion4;
    public static TextureRegion aBombExplosion5;
    public static TextureRegion aBombExplosion6;
    public static TextureRegion aBombExplosion7;
    public static TextureRegion aBombExplosion8;
    public static TextureRegion aBombExplosion9;
    public static TextureRegion aBombExplosion10;

    /**
     * Six 48x48 frames taken from the fighters atlas along row y 127, at x 0, 48, 96, 144, 192 and
     * 240.
     */
    public static TextureRegion fighterExplosion1;
    public static TextureRegion fighterExplosion2;
    public static TextureRegion fighterExplosion3;
    public static TextureRegion fighterExplosion4;
    public static TextureRegion fighterExplosion5;
    public static TextureRegion fighterExplosion6;

    /**
     * Three island regions of different sizes; island3 starts at y 639, directly below island1,
     * which is 639 tall.
     */
    public static Texture islands;
    public static TextureRegion island1;
    public static TextureRegion island2;
    public static TextureRegion island3;

    public static Texture shields;
    public static TextureRegion raptorShield;

    /**
     * All five stage background textures are loaded up front. background1, background2 and the two
     * regions are the current selection, which setStage reassigns.
     */
    public static Texture cityBackground1;
    public static Texture cityBackground2;
    public static Texture seaBackground;
    public static Texture forestBackground1;
    public static Texture forestBackground2;
    public static Texture background1;
    public static Texture background2;
    public static TextureRegion backgroundRegion1;
    public static TextureRegion backgroundRegion2;

    /**
     * Three 512x300 cloud regions stacked vertically at y 0, 300 and 600.
     */
    public static Texture clouds;
    public static TextureRegion cloud1;
    public static TextureRegion cloud2;
    public static TextureRegion cloud3;

    /**
     * Created in load through game.getAudio().newSound. reload does not touch them.
     */
    public static Sound primaryShotSound;
    public static Sound explosionSound;
    public static Sound coinSound;
    public static Sound missileSound;

    /**
     * Only repoints the current background fields at textures load already created; no file is
     * read here. CITY and SEA select their own textures. Every other value, including null, falls
     * through to the forest pair. Each region is the same 512x800 rectangle starting at y 2048 of
     * its texture.
     */
    public static void setStage(Stage stage) {
        if (stage == Stage.CITY) {
            background1 = cityBackground1;
            background2 = cityBackground2;
            backgroundRegion1 = new TextureRegion(background1, 0, 2048, 512, 800);
            backgroundRegion2 = new TextureRegion(background2, 0, 2048, 512, 800);
        } else if (stage == Stage.SEA) {
            background1 = seaBackground;
            background2 = seaBackground;
            backgroundRegion1 = new TextureRegion(background1, 0, 2048, 512, 800);
            // Shares the same region object rather than cutting a second identical one, so both
            // slots draw the same rectangle of sea.jpg.
            backgroundRegion2 = backgroundRegion1;
        } else {
            background1 = forestBackground1;
            background2 = forestBackground2;
            backgroundRegion1 = new TextureRegion(background1, 0, 2048, 512, 800);
            backgroundRegion2 = new TextureRegion(background2, 0, 2048, 512, 800);
        }
    }

    /**
     * Must run before reload or setStage can be used. The numbers passed to TextureRegion are x,
     * y, width and height in texture pixels, and many regions are laid out edge to edge, so moving
     * one region usually means checking its neighbours.
     */
    public static void load(final GameActivity game) {

        // Hands assetsLoading to the UI thread through runOnUiThread instead of calling it on the
        // thread that runs load.
        game.runOnUiThread(new Runnable() {
            public void run() {
                game.assetsLoading();
            }
        });

        gameState = new Texture(game, "game_state.png");
        selectLabelRegion = new TextureRegion(gameState, 0, 0, 306, 70);
        pausedLabelRegion = new TextureRegion(gameState, 0, 70, 306, 70);
        clearedLabelRegion = new TextureRegion(gameState, 0, 140, 306, 70);
        gameOverLabelRegion = new TextureRegion(gameState, 0, 210, 306, 70);

        fonts = new Texture(game, "fonts.png");
        font = new Font(fonts, 0, 0, 16, 32, 40);

        touchControlPanel = new Texture(game, "touch_control_panel.png");
        touchControlBackground = new TextureRegion(touchControlPanel, 0, 0, 170, 170);
        touchControlDot = new TextureRegion(touchControlPanel, 170, 0, 46, 46);

        // forestBackground1 comes from forest-2.jpg and forestBackground2 from forest-1.jpg, so
        // setStage's forest pair shows the images in that order.
        cityBackground1 = new Texture(game, "city-1.jpg");
        cityBackground2 = new Texture(game, "city-2.jpg");
        seaBackground = new Texture(game, "sea.jpg");
        forestBackground1 = new Texture(game, "forest-2.jpg");
        forestBackground2 = new Texture(game, "forest-1.jpg");
        islands = new Texture(game, "islands.png");
        island1 = new TextureRegion(islands, 0, 0, 512, 639);
        island2 = new TextureRegion(islands, 512, 0, 437, 291);
        island3 = new TextureRegion(islands, 0, 639, 880, 329);

        clouds = new Texture(game, "clouds.png");
        cloud1 = new TextureRegion(clouds, 0, 0, 512, 300);
        cloud2 = new TextureRegion(clouds, 0, 300, 512, 300);
        cloud3 = new TextureRegion(clouds, 0, 600, 512, 300);

        shields = new Texture(game, "shields.png");
        raptorShield = new TextureRegion(shields, 0, 0, 87, 126);

        mainPanel = new Texture(game, "main_panel.png");
        // The top panel's rows 944 to 1023 sit at the bottom of the atlas, while the 480x720
        // bottom panel starts at the origin. The practice label fills the band just below it, from
        // (1, 721).
        topPanelRegion = new TextureRegion(mainPanel, 0, 944, 480, 80);
        bottomPanelRegion = new TextureRegion(mainPanel, 0, 0, 480, 720);
        practiceLabelRegion = new TextureRegion(mainPanel, 1, 721, 308, 71);

        weaponPanelTop = new TextureRegion(mainPanel, 0, 887, 123, 6);
        weaponPanelMiddle = new TextureRegion(mainPanel, 0, 893, 123, 1);
        weaponPanelBottom = new TextureRegion(mainPanel, 0, 894, 123, 6);

        // The coin and pause icons (32x32 each), the energy tube and the energy bar (200x15 each)
        // are stacked downward from y 793. Each starts where the previous one ends: 793, 825, 857,
        // 872.
        coinRegion = new TextureRegion(mainPanel, 0, 793, 32, 32);
        pauseRegion = new TextureRegion(mainPanel, 0, 825, 32, 32);
        energyTubeRegion = new TextureRegion(mainPanel, 0, 857, 200, 15);
        energyBarRegion = new TextureRegion(mainPanel, 0, 872, 200, 15);

        fireButtons = new Texture(game, "weapons.png");
        // Rows are primary at y 0, rocket at 140, aBomb at 210 and laser at 280. A third column at
        // x 140 holds the more-weapons and reinforcement buttons at y 0 and 70.
        primaryWeaponOff = new TextureRegion(fireButtons, 0, 0, 70, 70);
        primaryWeaponOn = new TextureRegion(fireButtons, 71, 0, 70, 70);
        rocketWeaponOff = new TextureRegion(fireButtons, 0, 140, 70, 70);
        rocketWeaponOn = new TextureRegion(fireButtons, 71, 140, 70, 70);
        aBombWeaponOff = new TextureRegion(fireButtons, 0, 210, 70, 70);
        aBombWeaponOn = new TextureRegion(fireButtons, 71, 210, 70, 70);
        laserWeaponOff = new TextureRegion(fireButtons, 0, 280, 70, 70);
        laserWeaponOn = new TextureRegion(fireButtons, 71, 280, 70, 70);
        moreWeaponsButton = new TextureRegion(fireButtons, 140, 0, 70, 70);
        reinforcementButton = new TextureRegion(fireButtons, 140, 70, 70, 70);

        bullets = new Texture(game, "bullets.png");
        // The primary bullet is 5x20 at the origin. The rocket dust (40x40) starts at x 20 and the
        // critical indicator (112x30) at x 60 on the same top row.
        primaryBullet = new TextureRegion(bullets, 0, 0, 5, 20);
        criticalIndicator = new TextureRegion(bullets, 60, 0, 112, 30);
        rocket = new TextureRegion(bullets, 0, 20, 20, 40);
        enemyRocket = new TextureRegion(bullets, 0, 194, 10, 47);
        rocketDust = new TextureRegion(bullets, 20, 0, 40, 40);
        rocketExplosion1 = new TextureRegion(bullets, 0, 78, 50, 50);
        rocketExplosion2 = new TextureRegion(bullets, 50, 78, 50, 50);
        rocketExplosion3 = new TextureRegion(bullets, 100, 78, 50, 50);
        rocketExplosion4 = new TextureRegion(bullets, 150, 78, 50, 50);
        rocketExplosion5 = new TextureRegion(bullets, 200, 78, 50, 50);
        rocketExplosion6 = new TextureRegion(bullets, 191, 0, 50, 50);
        // Each laser is split into a one-pixel-tall body and a 16-pixel head placed directly below
        // it. The player laser uses rows 60 and 61 to 76; the enemy laser uses rows 194 and 195 to
        // 210, in the column at x 10.
        laser = new TextureRegion(bullets, 0, 60, 20, 1);
        laserHead = new TextureRegion(bullets, 0, 61, 20, 16);
        enemyLaser = new TextureRegion(bullets, 10, 194, 20, 1);
        enemyLaserHead = new TextureRegion(bullets, 10, 195, 20, 16);
        aBomb = new TextureRegion(bullets, 0, 128, 33, 66);

        aBombExplosion = new Texture(game, "abombexplosion.png");
        // Frames run along y 0 and each x is the previous x plus the previous width: 0 + 62 = 62,
        // 62 + 150 = 212, 212 + 195 = 407, and so on up to 1777 + 271 = 2048. Changing one frame's
        // size shifts every later frame.
        aBombExplosion1 = new TextureRegion(aBombExplosion, 0, 0, 62, 62);
        aBombExplosion2 = new TextureRegion(aBombExplosion, 62, 0, 150, 150);
        aBombExplosion3 = new TextureRegion(aBombExplosion, 212, 0, 195, 195);
        aBombExplosion4 = new TextureRegion(aBombExplosion, 407, 0, 235, 235);
        aBombExplosion5 = new TextureRegion(aBombExplosion, 642, 0, 198, 198);
        aBombExplosion6 = new TextureRegion(aBombExplosion, 840, 0, 176, 176);
        aBombExplosion7 = new TextureRegion(aBombExplosion, 1016, 0, 200, 200);
        aBombExplosion8 = new TextureRegion(aBombExplosion, 1216, 0, 290, 290);
        aBombExplosion9 = new TextureRegion(aBombExplosion, 1506, 0, 271, 271);
        aBombExplosion10 = new TextureRegion(aBombExplosion, 1777, 0, 271, 271);

        // The enemy bullet is the same 5x20 size as primaryBullet and is cut from the bullets
        // atlas at (0, 77).
        migBullet = new TextureRegion(bullets, 0, 77, 5, 20);
        coin1 = new TextureRegion(bullets, 22, 42, 27, 27);
        coin2 = new TextureRegion(bullets, 49, 42, 27, 27);
        coin3 = new TextureRegion(bullets, 76, 42, 27, 27);
        coin4 = new TextureRegion(bullets, 103, 42, 27, 27);
        coin5 = new TextureRegion(bullets, 130, 42, 27, 27);

        flash = new Texture(game, "flash.png");
        flashRegion = new TextureRegion(flash, 0, 0, 480, 800);

        fighters = new Texture(game, "fighters.png");
        // Sprite rectangles vary in width per aircraft but most are 126 or 125 tall. Variants for
        // one aircraft are usually adjacent, so a width change here affects the x of the following
        // regions.
        raptor = new TextureRegion(fighters, 0, 0, 87, 126);
        raptorRight = new TextureRegion(fighters, 0, 234, 87, 126);
        raptorLeft = new TextureRegion(fighters, 87, 234, 87, 126);
        mig29 = new TextureRegion(fighters, 88, 0, 91, 126);
        su27 = new TextureRegion(fighters, 178, 0, 84, 126);
        su27Right = new TextureRegion(fighters, 604, 487, 86, 126);
        su27Left = new TextureRegion(fighters, 517, 487, 86, 126);
        grippen = new TextureRegion(fighters, 265, 0, 84, 126);
        grippenRight = new TextureRegion(fighters, 970, 365, 86, 126);
        grippenLeft = new TextureRegion(fighters, 1056, 365, 86, 126);
        f35 = new TextureRegion(fighters, 348, 0, 87, 126);
        f35Right = new TextureRegion(fighters, 174, 234, 87, 126);
        f35Left = new TextureRegion(fighters, 261, 234, 87, 126);
        su34 = new TextureRegion(fighters, 435, 0, 77, 126);
        su34Left = new TextureRegion(fighters, 726, 360, 77, 126);
        su34Right = new TextureRegion(fighters, 803, 360, 77, 126);

        // The larger sprites sit lower in the atlas: tu22 variants are 162x200, t4 variants are
        // 121x250, and tu160 variants further down are 262x250, all starting on row y 612.
        tu22 = new TextureRegion(fighters, 513, 0, 162, 200);
        tu22Right = new TextureRegion(fighters, 0, 612, 162, 200);
        tu22Left = new TextureRegion(fighters, 162, 612, 162, 200);
        t4 = new TextureRegion(fighters, 324, 612, 121, 250);
        t4Right = new TextureRegion(fighters, 445, 612, 121, 250);
        t4Left = new TextureRegion(fighters, 566, 612, 121, 250);

        mi24 = new TextureRegion(fighters, 675, 0, 40, 126);
        mig21 = new TextureRegion(fighters, 348, 230, 60, 130);
        mig21Right = new TextureRegion(fighters, 408, 230, 60, 130);
        mig21Left = new TextureRegion(fighters, 468, 230, 60, 130);
        // The 100x100 rotor region sits below mi24 at (675, 126), separate from the helicopter
        // body sprites.
        rotor = new TextureRegion(fighters, 675, 126, 100, 100);
        yak141 = new TextureRegion(fighters, 0, 360, 80, 126);
        ka32 = new TextureRegion(fighters, 80, 360, 80, 126);
        mig29sea = new TextureRegion(fighters, 160, 360, 80, 126);
        mig29seaLeft = new TextureRegion(fighters, 566, 360, 80, 126);
        mig29seaRight = new TextureRegion(fighters, 646, 360, 80, 126);
        pakfat50 = new TextureRegion(fighters, 240, 360, 80, 126);
        pakfat50Left = new TextureRegion(fighters, 406, 360, 80, 126);
        pakfat50Right = new TextureRegion(fighters, 486, 360, 80, 126);
        su35 = new TextureRegion(fighters, 320, 360, 86, 126);
        su35Right = new TextureRegion(fighters, 0, 486, 86, 126);
        su35Left = new TextureRegion(fighters, 86, 486, 86, 126);
        su47 = new TextureRegion(fighters, 171, 486, 85, 125);
        su47Left = new TextureRegion(fighters, 256, 486, 85, 125);
        su47Right = new TextureRegion(fighters, 341, 486, 85, 125);
        wz10 = new TextureRegion(fighters, 892, 317, 61, 170);
        l39Albatros = new TextureRegion(fighters, 427, 486, 90, 125);
        mig31 = new TextureRegion(fighters, 690, 487, 80, 125);
        mig31Right = new TextureRegion(fighters, 770, 487, 80, 125);
        mig31Left = new TextureRegion(fighters, 845, 487, 80, 125);
        tu160 = new TextureRegion(fighters, 687, 612, 262, 250);
        tu160Right = new TextureRegion(fighters, 949, 612, 262, 250);
        tu160Left = new TextureRegion(fighters, 1211, 612, 262, 250);
        efa2000 = new TextureRegion(fighters, 927, 492, 78, 120);
        efa2000Right = new TextureRegion(fighters, 1005, 492, 78, 120);
        efa2000Left = new TextureRegion(fighters, 1083, 492, 78, 120);
        mig39 = new TextureRegion(fighters, 1161, 492, 101, 120);
        mig23 = new TextureRegion(fighters, 1262, 492, 90, 120);
        mig23Right = new TextureRegion(fighters, 1352, 492, 90, 120);
        mig23Left = new TextureRegion(fighters, 1442, 492, 90, 120);

        // Fighter explosion frames come from the fighters atlas, unlike the rocket and aBomb
        // explosions, which use their own sheets.
        fighterExplosion1 = new TextureRegion(fighters, 0, 127, 48, 48);
        fighterExplosion2 = new TextureRegion(fighters, 48, 127, 48, 48);
        fighterExplosion3 = new TextureRegion(fighters, 96, 127, 48, 48);
        fighterExplosion4 = new TextureRegion(fighters, 144, 127, 48, 48);
        fighterExplosion5 = new TextureRegion(fighters, 192, 127, 48, 48);
        fighterExplosion6 = new TextureRegion(fighters, 240, 127, 48, 48);

        afterFireShort1 = new TextureRegion(fighters, 0, 175, 10, 59);
        afterFireShort2 = new TextureRegion(fighters, 10, 175, 10, 59);
        afterFireLong1 = new TextureRegion(fighters, 20, 175, 10, 59);
        afterFireLong2 = new TextureRegion(fighters, 30, 175, 10, 59);

        // Sound files live under the sounds/ asset folder. The primary shot uses an mp3 while the
        // others are ogg.
        primaryShotSound = game.getAudio().newSound("sounds/laser2.mp3");
        explosionSound = game.getAudio().newSound("sounds/explosion.ogg");
        coinSound = game.getAudio().newSound("sounds/coin.ogg");
        missileSound = game.getAudio().newSound("sounds/missile.ogg");

        // Runs after every asset exists and before setStage reads game.currentStage, so any stage
        // that loadGame sets on game decides which backdrop is chosen.
        if (game.isSavedGame) {
            game.gameSaveManager.loadGame(game);
        }

        // Background fields stay null until this call, so drawing the backdrop before load reaches
        // this point would find no texture.
        setStage(game.currentStage);
        startBackgroundMusic(game);

        // Queued last, after textures, sounds, the saved game, the stage and music are all set up.
        game.runOnUiThread(new Runnable() {
            public void run() {
                game.assetsLoaded();
            }
        });
    }

    /**
     * Calls reload on each Texture object load created and restarts music, bracketed by the same
     * assetsLoading and assetsLoaded UI-thread calls as load. It creates no new objects:
     * TextureRegions, the font and the current background fields keep referring to the same
     * Texture instances. Sounds, the saved game and setStage are not touched. Run before load, the
     * first reload call dereferences a null field.
     */
    public static void reload(final GameActivity game) {

        game.runOnUiThread(new Runnable() {
            public void run() {
                game.assetsLoading();
            }
        });

        // Every Texture field assigned in load is listed once here, seventeen in all. A texture
        // added to load needs a matching line here to be reloaded too.
        touchControlPanel.reload();
        fonts.reload();
        seaBackground.reload();
        forestBackground1.reload();
        forestBackground2.reload();
        cityBackground1.reload();
        cityBackground2.reload();
        clouds.reload();
        fighters.reload();
        mainPanel.reload();
        fireButtons.reload();
        bullets.reload();
        flash.reload();
        aBombExplosion.reload();
        shields.reload();
        islands.reload();
        gameState.reload();
        // Music is set up through the same helper as load, so reload also resets mode and volume
        // from the current config.
        startBackgroundMusic(game);

        game.runOnUiThread(new Runnable() {
            public void run() {
                game.assetsLoaded();
            }
        });
    }

    /**
     * Initializes the music manager for game first, then switches it to game mode, starts
     * playback, sets the public flag SHOULD_STOP to true, and applies the music volume read from
     * game.gameConfig. The volume is reapplied on every load and reload.
     */
    private static void startBackgroundMusic(final GameActivity game) {
        MusicManager.initialize(game);
        MusicManager.setMode(MusicManager.MODE_GAME);
        MusicManager.start(game);
        MusicManager.SHOULD_STOP = true;
        MusicManager.setVolume(game.gameConfig.getMusicVolume());
    }
}
