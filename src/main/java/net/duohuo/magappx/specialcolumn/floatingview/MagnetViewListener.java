package net.duohuo.magappx.specialcolumn.floatingview;

/**
 * What the floating window tells its owner: its removal, a tap on it, and its buttons.
 */
public interface MagnetViewListener {

    /**
     * Called after the window is off the screen and FloatingView no longer holds it.
     */
    void onRemove(FloatingMagnetView magnetView);

    void onClickMenuShrink(FloatingMagnetView magnetView);

    void onClick(FloatingMagnetView magnetView);

    void onClickIcon(FloatingMagnetView magnetView);

    void onClickStop(FloatingMagnetView magnetView);

    void onClickNext(FloatingMagnetView magnetView);
}
