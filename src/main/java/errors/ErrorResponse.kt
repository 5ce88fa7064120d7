package errors

/**
 * An API error body with one message.
 */
data class ErrorResponse(val message: String)
