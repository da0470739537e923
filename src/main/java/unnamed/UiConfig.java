package unnamed;

/**
 * Build switch of the settings screens: true picks each screen's alternative layout.
 */
public class UiConfig {
    public static boolean useAltLayout = false;
}
