package com.garterix.cash.a0;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface a {
    void setTint(int tint);

    void setTintList(ColorStateList tint);

    void setTintMode(PorterDuff.Mode tintMode);
}
