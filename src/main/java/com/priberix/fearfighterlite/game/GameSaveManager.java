/*
 * Saves and restores a running game as one Java-serialized ArrayList in a single file in the app's
 * files directory. saveGame copies sixteen GameActivity fields into the list in a fixed order and
 * writes it. loadGame reads the list back, and restoreGame assigns each slot by index, then calls
 * restore(game) on the restored objects that have one. The order in buildGameToSave and the
 * indices in restoreGame must stay in step, or casts fail on load. A failed save is only logged to
 * Crashlytics. A failed load is logged and shows a dialog that relaunches the activity as a fresh
 * game.
 */
package com.priberix.fearfighterlite.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.priberix.fearfighterlite.R;
import com.priberix.fearfighterlite.game.entities.Cloud;
import com.priberix.fearfighterlite.game.entities.EnemyManager;
import com.priberix.fearfighterlite.game.entities.Entity;
import com.priberix.fearfighterlite.game.entities.Player;
import com.priberix.fearfighterlite.game.stage.Stage;
import com.priberix.fearfighterlite.view.DialogWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.inject.Inject;

public class GameSaveManager {
    @Inject
    public GameSaveManager() {
    }

    /**
     * Any exception lands in the catch: a missing file, an unreadable or incompatible stream, a
     * bad cast, or a failure inside restoreGame. In the last case the fields assigned before the
     * failure stay replaced.
     */
    public void loadGame(final GameActivity game) {
        final File stageFile = getStageFile(game);

        FileInputStream fileInputStream = null;
        ObjectInputStream ois = null;
        try {
            fileInputStream = new FileInputStream(stageFile);
            ois = new ObjectInputStream(fileInputStream);
            restoreGame(game, (ArrayList< Object >) ois.readObject());
        } catch (final Exception e) {
            Crashlytics.logException(e);

            // Dialogs have to be shown on the UI thread, so the dialog is posted there from
            // whatever thread called loadGame.
            game.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final DialogWrapper dialog = new DialogWrapper(game);
                    dialog.setTitle(R.string.error)
                        .setMessage("Unable to load previous game state!")
                        .setPositiveButton(R.string.ok)
                        .setCancellable(false)
                        .setPositiveListener(new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Restart the activity as a fresh game
                                Intent intent = game.getIntent();
                                // The same intent is reused with isSavedGame set to false, so the
                                // relaunched activity gets the fresh-game flag.
                                intent.putExtra("isSavedGame", false);
                                game.finish();
                                game.startActivity(intent);
                                dialog.dismiss();
                            }
                        })
                        .show();
                }
            });
        } finally {
            // Errors while closing are swallowed so they can't hide the load result or the dialog.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * FileOutputStream truncates the old file on open, so each save replaces the previous one.
     * Write errors are logged inside saveToFile and are never reported to the caller.
     */
    public void saveGame(final GameActivity game) {
        saveToFile(buildGameToSave(game), getStageFile(game));
    }

    public void removeSavedGame(Context context) {
        File stageFile = getStageFile(context);
        if (stageFile.exists()) {
            // The result of delete is ignored, so a file that fails to delete still counts as a
            // saved game.
            stageFile.delete();
        }
    }

    /**
     * Only checks that the file exists; a truncated or corrupt file still returns true, and
     * loadGame then takes its error path.
     */
    public boolean hasSavedGame(Context context) {
        return getStageFile(context).exists();
    }

    // Indices must match the order used in buildGameToSave
    private void restoreGame(GameActivity game, ArrayList< Object > stageObjects) {
        game.sectionLength = (Integer) stageObjects.get(0);
        game.runningFor = (Float) stageObjects.get(1);
        // Raw casts: the element types are only checked while iterating, where a wrong element
        // throws ClassCastException into loadGame's catch.
        game.bullets = (ArrayList) stageObjects.get(2);
        for (Entity bullet : game.bullets) {
            bullet.restore(game);
        }
        game.clouds = (ArrayList) stageObjects.get(3);
        for (Cloud cloud : game.clouds) {
            cloud.restore(game);
        }
        game.islands = (ArrayList) stageObjects.get(4);
        for (Entity island : game.islands) {
            island.restore(game);
        }
        game.enemies = (ArrayList) stageObjects.get(5);
        for (Entity enemy : game.enemies) {
            enemy.restore(game);
        }
        game.reinforcementFighters = (ArrayList) stageObjects.get(6);
        for (Entity rf : game.reinforcementFighters) {
            rf.restore(game);
        }
        game.coins = (ArrayList) stageObjects.get(7);
        for (Entity coin : game.coins) {
            coin.restore(game);
        }
        game.background = (Background) stageObjects.get(8);
        game.background.restore(game);

        game.player = (Player) stageObjects.get(9);
        // The fighter image is set from the saved fighterType before the player's own restore
        // runs.
        game.player.setFighterImage(game.player.fighterType);
        game.player.restore(game);
        // Unboxing casts: a null in slots 10 or 14 would throw NullPointerException.
        game.isSectionFinished = (boolean) stageObjects.get(10);
        game.sectionCount = (Integer) stageObjects.get(11);
        game.enemyManager = (EnemyManager) stageObjects.get(12);
        game.enemyManager.restore(game);

        game.phase = (GameActivity.Phase) stageObjects.get(13);
        game.isBossAdded = (boolean) stageObjects.get(14);
        // phase and currentStage are assigned as read, with no restore call.
        game.currentStage = (Stage) stageObjects.get(15);

        // This runs last because updateLevelString reads game.sectionCount, which is only set from
        // slot 11 above.
        game.enemyManager.upgradeEnemies();
        game.mainPanel.updateLevelString();
    }

    /**
     * If writeObject fails partway, the truncated file stays on disk; hasSavedGame then returns
     * true and a later load fails.
     */
    private void saveToFile(ArrayList< Object > objects, File pathname) {
        FileOutputStream fileOutputStream = null;
        ObjectOutputStream oos = null;
        try {
            fileOutputStream = new FileOutputStream(pathname);
            oos = new ObjectOutputStream(fileOutputStream);
            oos.writeObject(objects);
        } catch (Exception e) {
            Crashlytics.logException(e);
        } finally {
            try {
                // oos is closed before the file stream so its buffered bytes are flushed into the
                // file first.
                if (oos != null) {
                    oos.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Indices 0 to 15, in this order. Every element and everything it references must be
     * Serializable for writeObject to succeed. Primitive fields are autoboxed into the list.
     */
    private ArrayList< Object > buildGameToSave(GameActivity game) {
        ArrayList< Object > stageObjects = new ArrayList<>();
        stageObjects.add(game.sectionLength);
        stageObjects.add(game.runningFor);
        stageObjects.add(game.bullets);
        stageObjects.add(game.clouds);
        stageObjects.add(game.islands);
        stageObjects.add(game.enemies);
        stageObjects.add(game.reinforcementFighters);
        stageObjects.add(game.coins);
        stageObjects.add(game.background);
        stageObjects.add(game.player);
        stageObjects.add(game.isSectionFinished);
        stageObjects.add(game.sectionCount);
        stageObjects.add(game.enemyManager);
        stageObjects.add(game.phase);
        stageObjects.add(game.isBossAdded);
        stageObjects.add(game.currentStage);

        return stageObjects;
    }

    /**
     * getFilesDir is the app's internal storage, so the save is kept per app.
     */
    private File getStageFile(Context context) {
        return new File(context.getFilesDir(), getStagePath());
    }

    private String getStagePath() {
        return "sg";
    }
}
