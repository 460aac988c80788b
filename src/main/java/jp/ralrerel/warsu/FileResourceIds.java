/*
 * Publishes integer ids taken from R.raw fields as public, non-final static fields that
 * FileResourceResolver returns.
 */
package jp.ralrerel.warsu;

public abstract class FileResourceIds {
    public static int dataFileOne = R.raw.data1;
    public static int dataFileTwo = R.raw.data2;
    public static int hitSound = R.raw.hit;
    public static int mainSound = R.raw.main;

}
