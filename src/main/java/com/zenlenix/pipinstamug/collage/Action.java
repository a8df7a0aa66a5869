/*
 * Holds the two intent action strings for single and multiple image picks.
 */
package com.zenlenix.pipinstamug.collage;

public class Action {

    public final static String ACTION_MULTIPLE_PICK = "example.ACTION_MULTIPLE_PICK";

    public final static String ACTION_PICK = "example.ACTION_PICK";

}
