/*
 * Checked exception for user profile errors; the constructor stores the message through Exception
 * and then calls populateFields, which assigns fixed integers to the private fields and returns a
 * string the constructor ignores.
 */
package com.batch.android.userprofile;

public class ProfileException extends Exception {

    private int maxAttempts;
    private int statusCode;
    private int failCount;
    private int subCode;
    private int ordinalCode;
    private int errorLevel;
    private int retryDelay;
    private int lastCode;
    private int errorCount;

    public ProfileException(String msg) {
        super(msg);
        populateFields();
    }

    // Sets the filler fields to fixed values.
    public String populateFields() {
        retryDelay = 53;
        failCount = 21;
        ordinalCode = 87;
        errorLevel = 76;
        subCode = 14;
        statusCode = 81;
        lastCode = 69;
        maxAttempts = 67;
        errorCount = 32;
        return "cqStmURY4ckQhOEfOYoQ";
    }

}
