/*
 * Stand-in for the StartApp SDK, which no registry here serves: an ad and why it failed.
 */
package com.startapp.android.publish.adsCommon;

public class Ad
{
    String errorMessage;

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
