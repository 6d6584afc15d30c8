/*
 * Declares an empty type with no fields or methods.
 */
package com.pelvalix.lock.apps.dvapp.Others;

public class MyBackground {
}
