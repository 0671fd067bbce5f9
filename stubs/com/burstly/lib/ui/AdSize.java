package com.burstly.lib.ui;

/** Stand-in for the ad network's AdSize: only its type is used. */
public class AdSize
{
}
