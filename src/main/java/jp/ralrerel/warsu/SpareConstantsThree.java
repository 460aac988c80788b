/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package jp.ralrerel.warsu;

public abstract class SpareConstantsThree {

}
