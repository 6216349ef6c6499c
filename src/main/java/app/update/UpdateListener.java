package app.update;

/**
 * Handed to UpdateChecker.checkUpdate by the screens that check for a new version; it declares no
 * methods.
 */
public interface UpdateListener {
}
