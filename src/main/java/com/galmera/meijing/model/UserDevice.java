/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.galmera.meijing.model;

public class UserDevice {
}
