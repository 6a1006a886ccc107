/*
 * Process-wide flag that lets other code cancel the next app-open ad once.
 */
package com.alvanex.quiz_de_culture_generale;

public class AdControl {
    public static boolean skipNextAppOpenAd = false;
}
