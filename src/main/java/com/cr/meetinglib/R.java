package com.cr.meetinglib;

public final class R
{
    private R()
    {
    }
}
