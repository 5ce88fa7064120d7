/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.syrofen.wiz2.app_controls.utils;

public class JSON {
}
