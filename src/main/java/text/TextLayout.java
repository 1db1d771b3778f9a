/*
 * Gives the left x that centers fixed-width text within a panel.
 */
package text;

public abstract class TextLayout {

  public static float centerOffset(int panelWidth, String text, int fontWidth) {
    return ((float) panelWidth - text.length() * fontWidth) / 2f;
  }

}
