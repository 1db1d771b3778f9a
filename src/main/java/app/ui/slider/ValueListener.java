/*
 * Callback that receives the slider value as a double whenever it is reported.
 */
package app.ui.slider;

public interface ValueListener {
    void onValueChanged(double value);
}
