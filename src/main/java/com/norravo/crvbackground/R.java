package com.norravo.crvbackground;

public final class R {
    private R() {}
}
