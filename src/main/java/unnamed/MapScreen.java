/*
 * Shows a horizontally scrolling map with an animated cursor on a waypoint chosen from the saved
 * chapter and stage, and on confirm pushes the screens and level for that saved stage onto the
 * game engine. pause reads chapter and stage from game.saveStore and sets pointIndex; show loads
 * the map, corner images and cursor sprite and centres the map vertically; tick recomputes scrollX
 * and the cursor position each frame; draw paints from those fields; hide drops the images. show
 * must have run before tick or draw, since both use what it loads. Both key paths in update end
 * with exit().
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen extends com.rennevex.Scene
{

    /**
     * Apart from setting the hold threshold and both fade times, this is the only place chapter
     * and stage are loaded. update branches on them, so if update ran first both would be 0: the
     * default arm would match no stage and the screen would simply exit.
     */
    public final void pause() {
        super.pause();
        setHoldThreshold(500);
        fadeInTime = 300;
        fadeOutTime = 300;
        
        // Both values must be read before resolveIconIndex is called. Until then pointIndex keeps
        // its field default of 1. A stage that is not listed gives 17, one past the last
        // waypoint, so the cursor then sits on the last one.
        chapter = game.saveStore.getInt(com.rennevex.minigame.StatKeys.character);
        stage = game.saveStore.getInt(com.rennevex.minigame.StatKeys.stage);
        // For example, chapter 1 stage 12 resolves to 4, below the cap of 16, so the cursor starts
        // on the waypoint at (394, 133); chapter 2 stage 99 resolves to 17 and is capped to 16,
        // the waypoint at (71, 130).
        pointIndex = Math.min(resolveIconIndex(chapter, stage), waypoints.length - 1);
    }
    
    // Maps a chapter and stage to the waypoint the cursor sits on.
    public static int resolveIconIndex(int chapter, int stage) {
        // Chapter 1 has its own table for stages 1 to 37, and every other chapter value, including
        // 0 and negatives, shares the second table for stages 1 to 30. The later entries of the
        // two tables line up with a shift of seven: chapter 1 stage 24 and other-chapter stage 17
        // both give 10, and so on up to 16. Chapter 1 never returns 3, while the other table never
        // returns 2 or 4 to 9.
        switch (chapter) {
        case 1:
            switch (stage) {
            // An unlisted stage such as 0 or 38 breaks here and then out of the outer switch, so
            // it reaches the final return of 17.
            default:
                break;

            case 1:
            case 2:
            case 3:
                return 0;

            case 4:
            case 5:
            case 6:
                return 1;

            case 7:
            case 8:
            case 9:
            case 10:
                return 2;

            case 11:
            case 12:
            case 13:
                return 4;

            case 14:
            case 15:
                return 5;

            case 16:
            case 17:
                return 6;

            case 18:
                return 7;

            case 19:
            case 20:
                return 8;

            case 21:
            case 22:
            case 23:
                return 9;

            case 24:
                return 10;

            case 25:
            case 26:
                return 11;

            case 27:
            case 28:
            case 29:
                return 12;

            case 30:
                return 13;

            case 31:
            case 32:
            case 33:
                return 14;

            case 34:
            case 35:
                return 15;

            case 36:
            case 37:
                return 16;
            }
            // Leaves the outer switch so an unlisted chapter-1 stage goes straight to the final
            // return instead of falling into the default arm's table.
            break;

        // Chapters other than 1 land here; the inner default label is written first but only
        // catches stages that no case lists.
        default:
            switch (stage) {
            default:
                break;

            case 1:
            case 2:
            case 3:
                return 0;

            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return 1;

            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                // Eight stages, 9 to 16, share waypoint 3 at (417, 99), the one index chapter 1
                // never returns.
                return 3;

            case 17:
                return 10;

            case 18:
            case 19:
                return 11;

            case 20:
            case 21:
            case 22:
                return 12;

            case 23:
                return 13;

            case 24:
            case 25:
            case 26:
                return 14;

            case 27:
            case 28:
                return 15;

            case 29:
            case 30:
                return 16;
            }
            break;
        }
        return 17;
    }

    /**
     * Loads everything tick and draw rely on; calling it again after hide reloads the references
     * hide cleared.
     */
    public final void show() {
        super.show();
        // This sets the inherited saveStore field from a resource path; pause and update read
        // game.saveStore, not this field.
        saveStore = com.rennevex.SaveStore.fromResource(com.rennevex.minigame.StatKeys.shareDescPath);
        mapImage = loadImage(31);
        // bottomLeftImage briefly holds the whole of image 29 so both corner tiles can be cut from
        // it. rightImage must be cut first, because the following line replaces that reference
        // with the tile cut with last argument 0.
        bottomLeftImage = loadImage(29);
        rightImage = ImageTools.getTile(bottomLeftImage, 4, 1, 3);
        bottomLeftImage = ImageTools.getTile(bottomLeftImage, 4, 1, 0);
        cursor = new AnimatedSprite(loadImage(32), 5, 1);
        cursor.setFrameDelay(150);
        // This centres the map image vertically. For example, a 320-pixel screen and a 200-pixel
        // image give a mapY of 60. If the image is taller than the screen, mapY is negative.
        mapY = (screenHeight - mapImage.getHeight()) / 2;
    }

    /**
     * Confirm and the right soft key share one path: push the saved stage's screens, then exit.
     * The left soft key pushes the main menu and exits. With neither key, nothing happens this
     * frame.
     */
    public final void update(com.rennevex.KeyState keys, int milliseconds) {
        // The non-short-circuit | calls both key queries on every frame before combining the
        // results.
        if (keys.isRightSoftKey() | keys.isFirePressed()) {
            try {
                // The default arm is written before case 1, but Java still routes chapter 1 to
                // case 1; every other chapter value uses the default arm's stage table, which
                // covers stages 1 to 30.
                switch (chapter) {
                default:
                    switch (stage) {
                    // Stages 1 to 4 call the same four helpers in both chapter tables, passing the
                    // engine instead of building a level here.
                    case 1:
                        com.rennevex.minigame.DamageNumber.addOpeningScene(game);
                        break;

                    case 2:
                        com.rennevex.minigame.DamageNumber.addTruongAnScene(game);
                        break;

                    case 3:
                        com.rennevex.minigame.DamageNumber.addTruongAnScene2(game);
                        break;

                    case 4:
                        com.rennevex.minigame.DamageNumber.addLanChauScene(game);
                        break;

                    // From here each block follows one pattern. It builds the level first, since
                    // its getTargetScore feeds the ResultScreen. If the saved flag is false, it
                    // pushes the lead-in screens in the order written. It then pushes the level in
                    // every case, so with the flag true the level is the only push.
                    case 5:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelF();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new SelectionListScreen(2));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 2, 3));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 6:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new HarborStage();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkInScene(2));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 2, 31));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 7:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new StageBoardO();
                        
                        // Stages 7 and 8 of this table push no lead-in screen before the
                        // ResultScreen; only the result screen and the level go on.
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 2, 30));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 8:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new GlacierStage();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 2, 32));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 9:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new LevelThreeScene();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            // ProgressScreen and ResultScreen receive the same pair 10, 33 here;
                            // stages 12 and 14 give both of them 10, 0.
                            engine.push(new ProgressScreen(10, 33));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 10, 33));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 10:
                    {
                        com.rennevex.GameEngine engine = game;
                        // FortressStage is held by its own type and its target score is never
                        // read: the unsaved path pushes an IntroScreen with a dialogue key and two
                        // image paths in place of a ResultScreen. Stage 15 below does the same
                        // with StageBoardB.
                        FortressStage nextStage = new FortressStage();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkInScene(10));
                            engine.push(new IntroScreen("TalkKarakorumPillage1", com.rennevex.minigame.StatKeys.poImagePath, com.rennevex.minigame.StatKeys.charImagePath2, 10, 4));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 11:
                        {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new StageBoardL();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkOutScene(10));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 10, 34));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 12:
                        {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new StageBoardA();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ProgressScreen(10, 0));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 10, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 13:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new StageLayoutOne();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new GameIntroScreen(10));
                            // Silver drops by 10000 only on the unsaved path, between the two
                            // pushes; with the flag set, silver is unchanged and only the level is
                            // pushed.
                            engine.saveStore.addInt(com.rennevex.minigame.StatKeys.silver, -10000);
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 10, 35));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 14:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelC();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ProgressScreen(10, 0));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 10, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 15:
                        {
                        com.rennevex.GameEngine engine = game;
                        StageBoardB nextStage = new StageBoardB();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkInScene(10));
                            engine.push(new IntroScreen("TalkKarakorumPillage2", com.rennevex.minigame.StatKeys.poImagePath, com.rennevex.minigame.StatKeys.charImagePath3, 10, 5));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 16:
                        {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new TileLevel();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkOutScene(10));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 10, 36));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    // Stages 17 to 30 call the same helpers, in the same order, as chapter 1
                    // stages 24 to 37, matching the seven-stage shift in resolveIconIndex.
                    case 17:
                        com.rennevex.minigame.DamageNumber.addSamarkandScene(game);
                        break;

                    case 18:
                        com.rennevex.minigame.DamageNumber.addMervScene(game);
                        break;

                    case 19:
                        com.rennevex.minigame.DamageNumber.addScene12A(game);
                        break;

                    case 20:
                        com.rennevex.minigame.DamageNumber.addScene12B(game);
                        break;

                    case 21:
                        com.rennevex.minigame.DamageNumber.addBamyanScene(game);
                        break;

                    case 22:
                        com.rennevex.minigame.DamageNumber.addBamyanScene2(game);
                        break;

                    case 23:
                        com.rennevex.minigame.DamageNumber.addBamyanScene3(game);
                        break;

                    case 24:
                        com.rennevex.minigame.DamageNumber.addScene15A(game);
                        break;

                    case 25:
                        com.rennevex.minigame.DamageNumber.addScene15B(game);
                        break;

                    case 26:
                        com.rennevex.minigame.DamageNumber.addScene15C(game);
                        break;

                    case 27:
                        com.rennevex.minigame.DamageNumber.addScene16A(game);
                        break;

                    case 28:
                        com.rennevex.minigame.DamageNumber.addScene16B(game);
                        break;

                    case 29:
                        com.rennevex.minigame.DamageNumber.addScene17A(game);
                        break;

                    case 30:
                        com.rennevex.minigame.DamageNumber.addConsPlgScene(game);
                        break;
                    }

                    // This break is required. Without it, a chapter other than 1 would fall
                    // through into case 1 and run the chapter-1 switch on the same stage. For
                    // stage 5 that would push both PuzzleLevelF and LevelTwoScene with their
                    // lead-in screens.
                    break;

                // Chapter 1's table runs to stage 37: stages 1 to 4 and 24 to 37 call helpers, and
                // stages 5 to 23 build a level.
                case 1:
                    switch (stage) {
                    case 1:
                        com.rennevex.minigame.DamageNumber.addOpeningScene(game);
                        break;

                    case 2:
                        com.rennevex.minigame.DamageNumber.addTruongAnScene(game);
                        break;

                    case 3:
                        com.rennevex.minigame.DamageNumber.addTruongAnScene2(game);
                        break;

                    case 4:
                        com.rennevex.minigame.DamageNumber.addLanChauScene(game);
                        break;

                    case 5:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new LevelTwoScene();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            // Unlike the other table's stage 5, this path also pushes a
                            // ListMenuScreen before the SelectionListScreen, so three screens
                            // precede LevelTwoScene.
                            engine.push(new ListMenuScreen(63, null));
                            engine.push(new SelectionListScreen(2));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 2, 3));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 6:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new BlockedLevelA();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new GameIntroScreen(2));
                            // As with the other table's stage 13, silver is charged only on the
                            // unsaved path, here 1000.
                            engine.saveStore.addInt(com.rennevex.minigame.StatKeys.silver, -1000);
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 2, 14));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 7:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new StageBoardC();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            // Here ProgressScreen gets 3, 4 but the ResultScreen's last argument
                            // is 0, unlike the other table's stage 9, where both get 10, 33.
                            engine.push(new ProgressScreen(3, 4));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 3, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 8:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new StageBoardE();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new SelectionListScreen(3));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 3, 5));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 9:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new BlockedLevelF();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 3, 6));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 10:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new LevelOneScene();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 3, 7));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 11:
                        {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new MarshStage();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ProgressScreen(4, 8));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 4, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 12:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new FixedLayoutLevel();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 4, 9));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 13:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelG();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkInScene(4));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 4, 10));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 14:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelK();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ProgressScreen(5, 11));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 5, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 15:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new StageBoardD();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ProgressScreen(5, 0));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 5, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 16:
                        {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new LevelFourScene();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkOutScene(7));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 7, 13));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 17:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelL();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            // Stages 17 and 18 both lead with SnowfallScreen2(6); they differ in
                            // the level and in the ResultScreen's last argument, 12 versus 0.
                            engine.push(new SnowfallScreen2(6));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 6, 12));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }
                    
                    case 18:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelI();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new SnowfallScreen2(6));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 6, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 19:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelD();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ProgressScreen(8, 15));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 8, 15));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 20:
                        {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelN();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new WalkInScene(8));
                            // Unlike the IntroScreen blocks in the other table, this one also
                            // pushes a ResultScreen, so the level's target score is still read.
                            engine.push(new IntroScreen("TalkKashgarPillage", com.rennevex.minigame.StatKeys.piImagePath, com.rennevex.minigame.StatKeys.charImagePath1, 8, 4));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 8, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                        }

                    case 21:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new BlockedLevelC();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            // Stages 21 and 23 both lead with StarfieldPanel(9), while stage 22
                            // between them uses a ProgressScreen.
                            engine.push(new StarfieldPanel(9));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 9, 16));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 22:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new TowerStage();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new ProgressScreen(9, 0));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 9, 0));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    case 23:
                    {
                        com.rennevex.GameEngine engine = game;
                        com.rennevex.minigame.Level nextStage = new PuzzleLevelJ();
                        
                        if (engine.saveStore.getBoolean(com.rennevex.minigame.StatKeys.saved) == false) {
                            engine.push(new StarfieldPanel(9));
                            engine.push(new ResultScreen(nextStage.getTargetScore(), 9, 17));
                        }
                            
                        engine.push(nextStage);
                        break;
                    }

                    // These helper calls mirror the other table's stages 17 to 30.
                    case 24:
                        com.rennevex.minigame.DamageNumber.addSamarkandScene(game);
                        break;

                    case 25:
                        com.rennevex.minigame.DamageNumber.addMervScene(game);
                        break;

                    case 26:
                        com.rennevex.minigame.DamageNumber.addScene12A(game);
                        break;

                    case 27:
                        com.rennevex.minigame.DamageNumber.addScene12B(game);
                        break;

                    case 28:
                        com.rennevex.minigame.DamageNumber.addBamyanScene(game);
                        break;

                    case 29:
                        com.rennevex.minigame.DamageNumber.addBamyanScene2(game);
                        break;

                    case 30:
                        com.rennevex.minigame.DamageNumber.addBamyanScene3(game);
                        break;

                    case 31:
                        com.rennevex.minigame.DamageNumber.addScene15A(game);
                        break;

                    case 32:
                        com.rennevex.minigame.DamageNumber.addScene15B(game);
                        break;

                    case 33:
                        com.rennevex.minigame.DamageNumber.addScene15C(game);
                        break;

                    case 34:
                        com.rennevex.minigame.DamageNumber.addScene16A(game);
                        break;

                    case 35:
                        com.rennevex.minigame.DamageNumber.addScene16B(game);
                        break;

                    case 36:
                        com.rennevex.minigame.DamageNumber.addScene17A(game);
                        break;

                    case 37:
                        com.rennevex.minigame.DamageNumber.addConsPlgScene(game);
                        break;
                    }

                    break;
                }
            }
            
            catch (Exception e) {}
            
            // exit() follows every confirm, including a stage that matched no case, in which case
            // the map closes with nothing new pushed.
            exit();
        }
        
        else if (keys.isLeftSoftKey()) {
            // The main menu is pushed before exit(), the same push-then-exit order as the confirm
            // path.
            game.push(new com.rennevex.minigame.MainMenuScreen());
            exit();
        }
    }

    /**
     * Runs every frame. It recomputes scrollX only during fade-in and acting, then advances the
     * cursor and places it on the current waypoint.
     */
    public final void tick(int milliseconds) {
        int newScrollX = 0;
    
        // scrollX is recomputed only in scFadeIn and scActing; in any other state, such as
        // scFadeOut, it keeps its last value, so the map holds still while fading out.
        switch (transitionState) {
        case scFadeIn:
        case scActing:
            // This centres the current waypoint horizontally. For example, a 240-pixel screen and
            // waypoint 1 at x 450 give 120 - 450 = -330.
            newScrollX = screenWidth / 2 - waypoints[pointIndex].getX();

            // If that would leave a gap on the right, the map's right edge is pinned to the
            // screen's right edge. With a 600-pixel map and waypoint 0 at x 484, 120 - 484 = -364
            // and -364 + 600 = 236 < 240, so the offset becomes 240 - 600 = -360. Otherwise a
            // positive offset is cut to 0 so the map's left edge stays at the screen's left:
            // waypoint 16 at x 71 gives 120 - 71 = 49, which becomes 0.
            if (newScrollX + mapImage.getWidth() < screenWidth)
                newScrollX = screenWidth - mapImage.getWidth();
            
            else if (newScrollX > 0)
                newScrollX = 0;
            
            // This slides the map in from the right as the fade runs. An easedFadeLevel of 0.25
            // shifts it 87 pixels left, because the cast truncates 87.5. At 0 there is no shift.
            scrollX = newScrollX - (int)(350 * easedFadeLevel);
            break;
        }
        
        // The cursor is advanced and repositioned on every frame, whatever the transition state.
        cursor.advance(milliseconds, true);
        // Waypoints are in map-image pixels, so the same scrollX and mapY used to draw the map
        // are added to them here.
        cursor.setPosition(waypoints[pointIndex].getX() + scrollX, mapY + waypoints[pointIndex].getY());
    }

    /**
     * Paints only from fields set by show and tick; the one state it touches is a temporary shift
     * of the cursor position, undone before it returns.
     */
    public final void draw(Graphics g, int interpolation) {
        // Layering follows call order: the map first, then the two corner images, then the cursor,
        // with the fade drawn last over all of them. An anchor of 0 is treated as TOP | LEFT in
        // MIDP.
        g.drawImage(mapImage, scrollX, mapY, 0);
        // Each corner tile is placed by its own size: its top sits its height above the bottom
        // edge, and rightImage is also inset by its width from the right edge.
        g.drawImage(bottomLeftImage, 0, screenHeight - bottomLeftImage.getHeight(), 0);
        g.drawImage(rightImage, screenWidth - rightImage.getWidth(), screenHeight - rightImage.getHeight(), 0);        
        // paint the cursor centred on its position, then restore it
        cursor.setPosition(cursor.getX() - cursor.getWidth() / 2, cursor.getY() - cursor.getHeight() / 2);
        cursor.paint(g);
        // Using the same halves both ways makes the round trip exact even for odd sizes: a
        // 15-pixel-wide sprite moves left 7 and back 7.
        cursor.setPosition(cursor.getX() + cursor.getWidth() / 2, cursor.getY() + cursor.getHeight() / 2);
        
        // The overlay is drawn only while fading in or out; in any other state, including
        // scActing, no fade is painted.
        switch (transitionState) {
        case scFadeIn:
        case scFadeOut:
            drawFadeAlpha(g, 0);
            break;
        }
    }

    /**
     * Drops the references show created. show must run again before the next tick or draw, since
     * both dereference these fields.
     */
    public final void hide() {
        super.hide();
        mapImage        = null;
        bottomLeftImage = null;
        rightImage      = null;
        cursor          = null;
    }
    /**
     * The full map, drawn at (scrollX, mapY); its width bounds the scroll clamp in tick.
     */
    private Image          mapImage;
    private AnimatedSprite cursor;
    private Image          rightImage;
    private Image          bottomLeftImage;
    /**
     * Horizontal map offset set by tick and read by draw and by the cursor position; it is the
     * clamped value minus the fade slide.
     */
    private int scrollX;
    /**
     * Vertical map offset, fixed once in show; unlike scrollX it has no clamp.
     */
    private int mapY;
    /**
     * Index into waypoints; pause keeps it between 0 and 16 with Math.min, and tick reads it each
     * frame.
     */
    private int pointIndex = 1;
    /**
     * Seventeen positions in map-image pixels. x falls strictly from 484 at index 0 to 71 at index
     * 16, so a later index puts the cursor further left on the map.
     */
    private final TilePos[] waypoints = {
        new TilePos(484, 166),
        new TilePos(450, 153),
        new TilePos(423, 146),
        new TilePos(417, 99),
        new TilePos(394, 133),
        new TilePos(370, 123),
        new TilePos(359, 121),
        new TilePos(346, 119),
        new TilePos(322, 122),
        new TilePos(298, 127),
        new TilePos(250, 117),
        new TilePos(240, 120),
        new TilePos(230, 122),
        new TilePos(225, 154),
        new TilePos(156, 150),
        new TilePos(107, 153),
        new TilePos(71, 130),
    };
    /**
     * Saved chapter, read in pause; resolveIconIndex and update only test whether it equals 1.
     */
    private int chapter;
    /**
     * Saved stage, read in pause; it picks the case in both resolveIconIndex and update.
     */
    private int stage;
}
