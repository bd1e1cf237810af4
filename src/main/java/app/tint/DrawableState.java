/*
 * Holds the shared settings of a drawable as a Drawable.ConstantState: shape and bitmap sources,
 * tint lists and mode, padding, scale, alpha, rotation, offsets and paint style. The copy
 * constructor clones a state so a new drawable can diverge from it, and newDrawable hands this
 * state to a g_2 instance. Defaults give an unscaled, opaque, unrotated drawable tinted with
 * SRC_IN.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableState extends Drawable.ConstantState {

    public k_2 shape;
    public v4.a_2 bitmap;
    public float cornerRadius;
    public ColorStateList tint = null;
    public ColorStateList tintList = null;
    public ColorStateList tintListAlt = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    public float scaleX = 1.0f, scaleY = 1.0f;
    /**
     * Full opacity on the 0 to 255 scale.
     */
    public int alpha = 255;
    public float rotation = 0f;
    public float translationY = 0f;
    public int offsetX = 0, offsetY = 0;
    public Paint.Style style = Paint.Style.FILL_AND_STROKE; // default value

    public DrawableState(k_2 shape) {
        this.shape = shape;
        this.bitmap = null;
    }

    /**
     * Shape, bitmap and the ColorStateLists stay the same shared objects, while padding gets its
     * own Rect so changing one state's padding leaves the other's alone.
     */
    public DrawableState(DrawableState orig) {
        shape = orig.shape;
        bitmap = orig.bitmap;
        cornerRadius = orig.cornerRadius;
        tint = orig.tint;
        tintList = orig.tintList;
        tintMode = orig.tintMode;
        tintListAlt = orig.tintListAlt;
        alpha = orig.alpha;
        scaleX = orig.scaleX;
        scaleY = orig.scaleY;
        rotation = orig.rotation;
        translationY = orig.translationY;
        offsetX = orig.offsetX;
        offsetY = orig.offsetY;
        style = orig.style;

        if (orig.padding != null) {
            this.padding = new Rect(orig.padding);
        }
    }

    @Override
    public Drawable newDrawable() {
        // The new drawable wraps this state itself, not a copy, and has its s flag set before
        // return.
        var r = new g_2(this);
        r.s = true;
        return r;
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports no configuration changes as affecting this state.
        return 0;
    }
}
