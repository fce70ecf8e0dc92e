package com.garterix.cash.a;

public interface a {
  public abstract void cancel();
}
