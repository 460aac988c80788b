/*
 * Holds one shared static object for use as a synchronization monitor.
 */
package jp.ralrerel.warsu;

abstract class Locks {
    static Object lock = new Object();

}
