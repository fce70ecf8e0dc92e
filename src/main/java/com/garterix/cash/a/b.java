package com.garterix.cash.a;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class b
{
	public CopyOnWriteArrayList<a> b;
	public boolean a;

	public b(boolean active)
	{
		b = new CopyOnWriteArrayList<>();
		this.a = active;
	}
}
