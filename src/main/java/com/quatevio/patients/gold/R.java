package com.quatevio.patients.gold;

public final class R {
  private R() {}
}
