/*
 * Callback that LevelButton calls with the new level after each tap.
 */
package app.ui;

public interface ValueListener {
  public void onValueChanged(int value);
}
