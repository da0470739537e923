package unnamed;

/**
 * Build switch of the about and policy screens: true picks their alternative layout, which hides
 * the return button.
 */
public class BuildFlags {
    public static boolean useAltLayout = false;
}
