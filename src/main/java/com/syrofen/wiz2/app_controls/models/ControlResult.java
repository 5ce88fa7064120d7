/*
 * Generic interface that declares no methods, so it serves only as a type.
 */
package com.syrofen.wiz2.app_controls.models;

public interface ControlResult<T> {
}
