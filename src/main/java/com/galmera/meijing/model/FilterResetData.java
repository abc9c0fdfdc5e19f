/*
 * Declares an empty class with no state or behaviour of its own.
 */
package com.galmera.meijing.model;

public class FilterResetData {
}
