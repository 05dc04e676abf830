/*
 * Supplies GameSaveManager instances to Dagger under the class's key and its members key, with the
 * singleton flag false; each get call builds a new instance through the no-argument constructor.
 */
package com.priberix.fearfighterlite.game;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class GameSaveManager$$InjectAdapter extends Binding<GameSaveManager> implements Provider<GameSaveManager> {
  public GameSaveManager$$InjectAdapter() {
    super("com.priberix.fearfighterlite.game.GameSaveManager", "members/com.priberix.fearfighterlite.game.GameSaveManager", false, GameSaveManager.class);
  }

  @Override
  public GameSaveManager get() {
    return new GameSaveManager();
  }
}
