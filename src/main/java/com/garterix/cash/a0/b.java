package com.garterix.cash.a0;

import android.graphics.drawable.Drawable;

public interface b {
    void a(Drawable drawable);
    Drawable a();
}
