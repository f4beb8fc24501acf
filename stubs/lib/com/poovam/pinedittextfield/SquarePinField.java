// Stand-in for the PIN field library (com.poovam.pinedittextfield), which no registry serves:
// the square-celled PIN field of the layouts; it behaves as PinField (no cells are drawn).
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

public class SquarePinField extends PinField {
    public SquarePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
