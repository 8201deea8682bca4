/*
 * Declares an empty public class with no fields or methods.
 */
package com.renvovia.view;

public class JXToast {

}
