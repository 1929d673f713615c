/*
 * Bundles the Context and FileRootProvider that EventsManager.enableEvents reads, through the
 * package-visible fields, to place the analytics file store.
 */
package com.app.detector;

import android.content.Context;

import app.kit.sdk.core.services.persistence.FileRootProvider;

final class FilesConfig {
    /**
     * Passed to both the FileStore and the EventFileWriter each time events are enabled.
     */
    final Context context;
    /**
     * Its getFilesDir() gives the root directory under which the analytics files are created.
     */
    final FileRootProvider files;


    // region Construction

    public FilesConfig(Context context, FileRootProvider files) {
        // Stores both references as given; nothing is checked or created at construction.
        this.context = context;
        this.files = files;
        resetConfig();
    }



    // endregion

    public String resetConfig(){
        scratchString3 = "e1nlWefpMNdO";
        scratchInt10 = 7;
        scratchDouble3 = 1.125899906842624E16;
        scratchDouble2 = -2.5082282550565593E205;
        scratchString2 = "HNrdeljBigyz";
        scratchInt4 = 48;
        scratchInt8 = 34;
        scratchInt7 = 92;
        scratchString1 = "ujMc9IAf94WR";
        scratchInt9 = 47;
        scratchDouble1 = -1.043182361375767e-90;
        scratchInt3 = 56;
        scratchInt2 = 23;
        scratchInt5 = 25;
        scratchInt6 = 68;
        scratchInt1 = 91;
        scratchString2.concat(scratchString1);
        int sum = scratchInt2 + scratchInt7;
        return "XNoeOfT19aPIf2C6FGOR";
    }

    private int scratchInt1;
    private double scratchDouble1;
    private String scratchString1;
    private double scratchDouble2;
    private int scratchInt2;
    private String scratchString2;
    private int scratchInt3;
    private int scratchInt4;
    private int scratchInt5;
    private int scratchInt6;
    private int scratchInt7;
    private int scratchInt8;
    private String scratchString3;
    private double scratchDouble3;
    private int scratchInt9;
    private int scratchInt10;
}
