/*
 * Metadata subtype with no fields; only its type distinguishes it.
 */
package app.image.cache;

public final class ErrorMetadata extends CacheSnapshot.Metadata {
}
