package com.garterix.cash.a;

import androidx.activity.OnBackPressedDispatcher;

import com.garterix.cash.p0.h;

public interface c extends h
{
	public abstract OnBackPressedDispatcher b();
}
