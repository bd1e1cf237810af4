package app.guide;

/**
 * The caption screen's adjustments: size (SizeMinimum wraps the size cycle of the remote's centre key back to
 * small), brightness and vertical position.
 */
public enum CaptionAdjustment {
    SizePlus,
    SizeMinus,
    SizeMinimum,
    BrightnessPlus,
    BrightnessMinus,
    PositionUp,
    PositionDown
}
