package app.update;

/**
 * The update listener under the name MineFragment declares its eventListener with.
 */
public interface d_2 extends UpdateListener {
}
