/*
 * The two button colours that HomeScanPanel.setColor chooses between.
 */
package cleaner;

/**
 * Colour of the home panel's button: blue after trash was found, yellow otherwise.
 */
public enum PanelColor {
    BLUE, YELLOW
}
