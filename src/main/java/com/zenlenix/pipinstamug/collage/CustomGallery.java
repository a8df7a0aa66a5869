package com.zenlenix.pipinstamug.collage;

/**
 * sdcardPath is the entry's file path. isSelected starts false, meaning not selected.
 */
public class CustomGallery {

    public String sdcardPath;
    public boolean isSelected = false;

}
