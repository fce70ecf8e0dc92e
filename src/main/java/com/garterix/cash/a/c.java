package com.garterix.cash.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

public interface c extends LifecycleOwner
{
	public abstract OnBackPressedDispatcher b();
}
