package unnamed;

import java.util.UUID;

public class AppUtil {

    /**
     * A build that must rewrite its defaults on every start returns true here; this one does not.
     */
    public static boolean shouldForceUpdate() {
        return false;
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
