package com.beltetix.module.player;

public final class R {
   private R() {
   }
}
